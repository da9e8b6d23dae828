/*
 * Checks the screen work that JNIHspMgr hands to BeautyCity: the text field modes, the agreement
 * view, URL intents, the photo pick and save, the media scan and the billing result. The tests
 * check what reaches the native game as recorded NativeGame calls, and the intents the app
 * started.
 */
package com.dorrotro.BEAUTYCITY;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.vending.billing.PlayBilling;
import com.dorrotro.game.NativeGame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

public class ScreenTest extends AppTest {
	@Test
	public void typedTextReachesTheCallbackOfItsMode() {
		EditText field = (EditText) app.findViewById(R.id.textField);
		// Opening the diary field shows it with the given text, and the Done action then sends
		// that text as a diary entry.
		JNIHspMgr.OpenKeyBoardMyDiary("hello");
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals("hello", field.getText().toString());
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);

		JNIHspMgr.OpenKeyBoardCoupon();
		field.setText("AB12");
		// The coupon is sent by an explicit call rather than an editor action, and it takes the
		// field's current text.
		JNIHspMgr.SendCouponNumJNI();

		JNIHspMgr.OpenKeyBoardRecommend();
		field.setText("mina");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);

		JNIHspMgr.clearTextField();
		// After clearTextField, the nickname is sent as an empty string, which is recorded as
		// "[]".
		JNIHspMgr.kakaoSetNickName();
		assertEquals(Arrays.asList("JNI_retMyDiaryMent[hello]", "JNI_retCouponNum[AB12]",
				"JNI_retRecommendName[mina]", "JNI_retNickName[]"), NativeGame.calls);

		JNIHspMgr.hideTextField();
		assertEquals(View.GONE, field.getVisibility());
	}

	@Test
	public void agreementIsShownThenHidden() {
		View agreement = app.findViewById(R.id.agreement);
		JNIHspMgr.showAgreeMent();
		assertEquals(View.VISIBLE, agreement.getVisibility());
		JNIHspMgr.HideAgreeMent();
		assertEquals(View.GONE, agreement.getVisibility());
	}

	@Test
	public void linksOpenTheirPages() {
		// openEventUrl posts to the main-looper handler, so nothing starts until idle runs it.
		JNIHspMgr.openEventUrl("http://event.example/1", false);
		idle();
		assertEquals(Uri.parse("http://event.example/1"), started().intent.getData());

		// With true, the intent is limited to the Play Store package.
		JNIHspMgr.openEventUrl("http://event.example/2", true);
		idle();
		Intent google = started().intent;
		assertEquals(Uri.parse("http://event.example/2"), google.getData());
		assertEquals("com.android.vending", google.getPackage());

		JNIHspMgr.openCustomUrl("http://custom.example/");
		assertEquals(Intent.ACTION_VIEW, started().intent.getAction());
	}

	@Test
	public void pickedPhotoIsSavedAndScanned() throws Exception {
		JNIHspMgr.OpenPhotoAlbumJNI();
		ShadowActivity.IntentForResult pick = started();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A cancelled pick writes nothing and calls nothing native.
		app.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(NativeGame.calls.isEmpty());

		byte[] image = { 1, 2, 3, 4 };
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
		app.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
		String call = NativeGame.calls.get(0);
		// Takes the saved path out of the recorded call by cutting off the call name, the "[" and
		// the final "]".
		String path = call.substring("JNI_retSavePhoto[".length(), call.length() - 1);
		// The file must hold exactly the bytes that the content resolver served.
		assertArrayEquals(image, Files.readAllBytes(new File(path).toPath()));

		JNIHspMgr.getInstance().singleMediaScanner(path);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
	}

	@Test
	public void purchaseIsUnpaidUnlessTheStorePays() {
		JNIHspMgr.buyCashItemInGoogleStore("gem100", "p1");
		// With the billing stub not paying, the response is 1, and the state, order id and
		// signature are empty. The product and payload still come back.
		assertEquals("JNI_purchaseResult[1, , , gem100, , p1]", NativeGame.calls.get(0));

		PlayBilling.setPaying(true);
		JNIHspMgr.buyCashItemInGoogleStore("gem100", "p1");
		// Paying is switched off again at once, because the flag is static and would carry over to
		// later purchases.
		PlayBilling.setPaying(false);
		// A paid purchase has response 0, state 0, an order id of the form order.N and a
		// word-character signature.
		assertTrue(NativeGame.calls.get(1).matches("JNI_purchaseResult\\[0, 0, order\\.\\d+, gem100, \\w+, p1]"));
	}
}
