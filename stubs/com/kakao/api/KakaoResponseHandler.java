package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Kakao SDK's response callback: one Kakao request's answer arrives here.
 */
public abstract class KakaoResponseHandler {
	public KakaoResponseHandler(Context context) {
	}

	public void onStart() {
	}

	public abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	public abstract void onError(int httpStatus, int kakaoStatus, JSONObject errorInfo);
}
