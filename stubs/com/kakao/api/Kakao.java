package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao SDK's client: Kakao's servers and KakaoTalk can't be reached here. It
 * holds the tokens, and answers requests from the data set on it: the user's profile, the friends
 * answer, and a Kakao status that fails the next request.
 */
public class Kakao {
	public static final String LOGIN_ACTION = "com.kakao.talk.action.LOGIN";
	public static final int LOGIN_REQUEST = 0x4b4b;

	public static JSONObject profile = new JSONObject();
	public static JSONObject friends = new JSONObject();
	public static int failStatus;
	/** What sendLinkMessage sent, as "receiver id:template id". */
	public static final List<String> sent = new ArrayList<>();

	public interface TokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private String accessToken;
	private TokenListener tokenListener;

	public Kakao(Context context, String clientId) {
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		if (tokenListener != null) {
			tokenListener.onSetTokens(accessToken, refreshToken);
		}
	}

	public void setTokenListener(TokenListener listener) {
		tokenListener = listener;
	}

	public boolean hasTokens() {
		return accessToken != null;
	}

	public void login(Activity activity, KakaoResponseHandler handler) {
		handler.onStart();
		activity.startActivityForResult(new Intent(LOGIN_ACTION), LOGIN_REQUEST);
	}

	/** Finishes a login that login() started: OK makes new tokens, anything else is an error. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
		if (requestCode != LOGIN_REQUEST) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onError(0, resultCode, errorInfo(resultCode));
			return;
		}
		String access = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		setTokens(access, refresh);
		try {
			handler.onComplete(200, 0, new JSONObject().put("access_token", access).put("refresh_token", refresh));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void localUser(KakaoResponseHandler handler) {
		answer(handler, profile);
	}

	public void friends(KakaoResponseHandler handler) {
		answer(handler, friends);
	}

	public void logout(KakaoResponseHandler handler) {
		dropTokens(handler);
	}

	public void unregister(KakaoResponseHandler handler) {
		dropTokens(handler);
	}

	public void sendLinkMessage(Context context, KakaoResponseHandler handler, String receiverId, String templateId, Map<String, Object> params) {
		if (!failed(handler)) {
			sent.add(receiverId + ":" + templateId);
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	private void dropTokens(KakaoResponseHandler handler) {
		if (!failed(handler)) {
			setTokens(null, null);
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	private void answer(KakaoResponseHandler handler, JSONObject result) {
		if (!failed(handler)) {
			handler.onComplete(200, 0, result);
		}
	}

	/** Fails the request with failStatus, once, when a status is set. */
	private boolean failed(KakaoResponseHandler handler) {
		handler.onStart();
		int status = failStatus;
		failStatus = 0;
		if (status != 0) {
			handler.onError(400, status, errorInfo(status));
		}
		return status != 0;
	}

	private static JSONObject errorInfo(int status) {
		try {
			return new JSONObject().put("status", status).put("message", "Kakao status " + status);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
