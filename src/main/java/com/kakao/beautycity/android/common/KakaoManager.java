package com.kakao.beautycity.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.BEAUTYCITY.JNIHspMgr;
import com.kakao.api.Kakao;

/**
 * Makes the app's Kakao client. Its tokens are kept in SharedPreferences, so a login survives a
 * restart, and new tokens from a login are handed on to the native game.
 */
public class KakaoManager {
	private static final String ACCESS_TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";

	public static Kakao getKakao(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("kakao", Context.MODE_PRIVATE);
		Kakao kakao = new Kakao(context, C.CLIENT_ID);
		kakao.setTokens(prefs.getString(ACCESS_TOKEN, null), prefs.getString(REFRESH_TOKEN, null));
		// Set after the restore: only tokens that come later are reported, once JNIHspMgr exists.
		kakao.setTokenListener(new Kakao.TokenListener() {
			@Override
			public void onSetTokens(String accessToken, String refreshToken) {
				prefs.edit().putString(ACCESS_TOKEN, accessToken).putString(REFRESH_TOKEN, refreshToken).apply();
				if (accessToken != null) {
					JNIHspMgr.getInstance().kakaoAccessTokenSet(accessToken, refreshToken);
				}
			}
		});
		return kakao;
	}
}
