package com.kakao.beautycity.android.common;

public class C {
	/** The app's Kakao client id. */
	public static final String CLIENT_ID = "YOUR_KAKAO_CLIENT_ID";
}
