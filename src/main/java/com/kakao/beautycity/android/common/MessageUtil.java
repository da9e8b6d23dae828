/*
 * Shows feedback on screen: a short toast, an error toast built from the HTTP status, the Kakao
 * status and the error's message, and an alert with a single button.
 */
package com.kakao.beautycity.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageUtil {
	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void toastForError(Context context, int httpStatus, int kakaoStatus, JSONObject errorInfo) {
		// optString gives an empty string when the error JSON has no "message", so the toast still
		// shows both statuses.
		toast(context, "httpStatus: " + httpStatus + ", kakaoStatus: " + kakaoStatus + ", "
				+ errorInfo.optString("message"));
	}

	public static void alert(Activity activity, String message) {
		alert(activity, null, message);
	}

	public static void alert(Activity activity, String title, String message) {
		// A null title shows no title, and the button's null listener means pressing it only
		// dismisses the dialog.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("확인", null).show();
	}
}
