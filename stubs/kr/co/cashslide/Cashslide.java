package kr.co.cashslide;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Cashslide ad network: it logs the first-launch report with the app id.
 */
public class Cashslide {
	private final String appId;

	public Cashslide(Context context, String appId) {
		this.appId = appId;
	}

	public void appFirstLaunched() {
		Log.i("Cashslide", "appFirstLaunched " + appId);
	}
}
