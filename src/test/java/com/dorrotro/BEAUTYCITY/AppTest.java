package com.dorrotro.BEAUTYCITY;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.dorrotro.game.NativeGame;
import com.kakao.api.Kakao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app once per test process, as a device does: JNIHspMgr keeps the first BeautyCity
 * that it sees, so every test works through that one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static BeautyCity app;
	static List<String> startCalls;

	@Before
	public void startApp() {
		if (app == null) {
			app = Robolectric.buildActivity(BeautyCity.class).setup().get();
			startCalls = new ArrayList<>(NativeGame.calls);
		}
		// Robolectric gives each test a new Instrumentation; the app's activity records what it starts in this one.
		ReflectionHelpers.setField(Activity.class, app, "mInstrumentation", ShadowInstrumentation.getInstrumentation());
		NativeGame.calls.clear();
		Kakao.profile = new JSONObject();
		Kakao.friends = new JSONObject();
		Kakao.failStatus = 0;
		Kakao.sent.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ShadowActivity.IntentForResult started() {
		return shadowOf(app).getNextStartedActivityForResult();
	}

	static String dialogMessage() {
		idle();
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void pressOk() {
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
