package com.dorrotro.BEAUTYCITY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * Stand-in for Kakao's link helper: it builds a kakaolink URI from its arguments and starts it.
 */
public class KakaoLink {
	public static KakaoLink getLink(Context context) {
		return new KakaoLink();
	}

	public void openKakaoAppLink(Activity activity, String url, String message, String appId, String appVer,
			String appName, String encoding, ArrayList<Map<String, String>> metaInfo) {
		Uri uri = new Uri.Builder().scheme("kakaolink").authority("sendurl")
				.appendQueryParameter("url", url).appendQueryParameter("msg", message)
				.appendQueryParameter("appid", appId).appendQueryParameter("appver", appVer)
				.appendQueryParameter("appname", appName).appendQueryParameter("encoding", encoding)
				.appendQueryParameter("metainfo", new JSONArray(metaInfo).toString()).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
