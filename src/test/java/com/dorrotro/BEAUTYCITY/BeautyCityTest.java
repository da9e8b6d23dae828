/*
 * Checks start-up and device facts through JNIHspMgr's entry points. It reads the shared app from
 * AppTest and the native calls that the NativeGame stub records.
 */
package com.dorrotro.BEAUTYCITY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.dorrotro.game.NativeGame;
import com.kakao.beautycity.android.common.C;
import com.smrtbeat.SmartBeat;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BeautyCityTest extends AppTest {
	@Test
	public void startSetsUpKakaoThenInitsOnce() {
		// startCalls was copied only once, when AppTest first built the app, so it shows setup
		// before init. The second JNIinit adding nothing shows that init runs once per process.
		assertEquals(Arrays.asList("JNI_setupKakao[]", "JNI_init[]"), startCalls);
		assertEquals(View.GONE, app.findViewById(R.id.textField).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.agreement).getVisibility());
		JNIHspMgr.getInstance().JNIinit();
		assertTrue(NativeGame.calls.isEmpty());
	}

	@Test
	public void deviceAndAppFacts() {
		assertEquals("1.0", JNIHspMgr.getClientVersion());
		assertEquals("google", JNIHspMgr.getInstance().getStoreVersion());
		assertEquals(C.CLIENT_ID, JNIHspMgr.getKakaoPartyId());
		String token = JNIHspMgr.getGCMRegistrationId();
		// The push token must be non-empty and the same on every call.
		assertFalse(token.isEmpty());
		assertEquals(token, JNIHspMgr.getGCMRegistrationId());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks both states, so a result fixed at true or at false fails the test.
		for (boolean connected : new boolean[] { true, false }) {
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
					connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, connected));
			assertEquals(connected, JNIHspMgr.getInstance().isWifiConnect());
		}
	}

	@Test
	public void inviteLinkIsAcceptedOnce() {
		// A second activity created from an invite link. Calling inGameOK twice still accepts
		// member 77 only once.
		Robolectric.buildActivity(BeautyCity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("SKFASHIONCITY://eventkakaolink?memberno=77"))).setup();
		JNIHspMgr.inGameOK();
		JNIHspMgr.inGameOK();
		assertEquals(1, Collections.frequency(NativeGame.calls, "JNI_kakaoAccept[77]"));
	}

	@Test
	public void closeApplicationExitsAndFinishes() {
		JNIHspMgr.closeApplication();
		assertTrue(NativeGame.calls.contains("JNI_exit[]"));
		assertTrue(app.isFinishing());
	}

	@Test
	public void smartBeatGetsTheUserId() {
		JNIHspMgr.SetSmartUserID("g-42");
		// idle runs whatever is queued on the main looper before the user id is checked.
		idle();
		assertEquals("g-42", SmartBeat.getUserId());
	}
}
