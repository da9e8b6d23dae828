/*
 * Loads the native game library, then in onCreate builds the layout, binds the shared text field
 * and the agreement view, and starts the native side through JNIHspMgr. Afterwards it mostly
 * answers calls: the text field's mode decides which native callback gets the typed text, and a
 * main-looper handler opens URLs posted to it. Results of started activities all arrive in
 * onActivityResult. The photo pick is handled here, and every other request code is passed to
 * JNIHspMgr's Kakao handling. The static activity and handler fields are set only in onCreate, so
 * they are null until the first activity is created.
 */
package com.dorrotro.BEAUTYCITY;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.vending.billing.PlayBilling;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The launcher activity: it loads the native game, hosts its text field and terms agreement, and
 * carries out the work that JNIHspMgr hands it.
 */
public class BeautyCity extends Activity {
	static {
		// Runs when the class is initialized, so the library is loaded before onCreate reaches
		// JNIinit.
		System.loadLibrary("game");
	}

	/**
	 * Separates the photo pick from every other result in onActivityResult, so it must not equal a
	 * request code that the Kakao client uses.
	 */
	private static final int PICK_PHOTO = 9001;

	/**
	 * Each onCreate overwrites this field and the handler, so both refer to the most recently
	 * created BeautyCity.
	 */
	public static Activity activity;
	public static Handler handler;

	private EditText textField;
	private View agreement;
	/**
	 * Set by OpenKeyBoardTextBox and read when the editor action fires; it is 0 until the field is
	 * first opened, and sendText sends nothing for 0.
	 */
	private int textMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// what 12 and 13 come from JNIHspMgr.openEventUrl
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// What 12 opens the URL through JNIHspMgr.openUrl. What 13 limits the view intent
				// to the Play Store package, so when that package is missing startActivity throws,
				// and the link is only logged.
				if (msg.what == 12) {
					JNIHspMgr.openUrl((String) msg.obj);
				} else if (msg.what == 13) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj))
								.setPackage("com.android.vending"));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		};
		setContentView(R.layout.main);
		textField = findViewById(R.id.textField);
		agreement = findViewById(R.id.agreement);
		// Returning true consumes every editor action, whatever its actionId, so Done, Next or
		// Enter each send the text in the current mode and hide the keyboard.
		textField.setOnEditorActionListener((view, actionId, event) -> {
			sendText(textMode);
			CloseKeyBoard();
			return true;
		});
		JNIHspMgr.getInstance().JNIinit();
		Uri link = getIntent().getData();
		String memberNo = link == null ? null : link.getQueryParameter("memberno");
		if (memberNo != null) {
			JNIHspMgr.getInstance().setKakaoInviter(Long.parseLong(memberNo));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JNIHspMgr.getInstance().kakaoResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code other than PICK_PHOTO goes to Kakao whatever its result code, so the
		// login result is finished there.
		if (requestCode != PICK_PHOTO) {
			JNIHspMgr.getInstance().kakaoOnActivityResult(requestCode, resultCode, data);
			return;
		}
		// A cancelled pick returns before anything is written, and the native game is told
		// nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The fixed name means each pick overwrites the last one, so the native game always gets
		// the same path. On an IOException it gets no call at all.
		File photo = new File(getFilesDir(), "photo.jpg");
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
			JNIHspMgr.getInstance().JNI_retSavePhoto(photo.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeApplication() {
		JNIHspMgr.JNI_exit();
		finish();
	}

	public void purchaseItem(String type, String itemId, String payload) {
		// The purchase is answered before buy returns, and its fields go to the native game in
		// this order: response, state, order id, product id, signature, payload.
		PlayBilling purchase = PlayBilling.buy(type, itemId, payload);
		JNIHspMgr.getInstance().JNI_purchaseResult(purchase.response, purchase.purchaseState,
				purchase.orderId, purchase.productId, purchase.signature, purchase.payload);
	}

	public void openCustomUrl(String url) {
		JNIHspMgr.openUrl(url);
	}

	public void OpenPhotoAlbum() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
	}

	public void showAgreeMent() {
		agreement.setVisibility(View.VISIBLE);
	}

	public void HideAgreeMent() {
		agreement.setVisibility(View.GONE);
	}

	/** Modes: 1 nickname, 2 find friend, 3 diary, 4 coupon, 5 guest book, 6 recommend. */
	public void OpenKeyBoardTextBox(int mode, String text) {
		// The mode is stored before the field is shown, so an editor action on the new text
		// already uses it.
		textMode = mode;
		textField.setText(text);
		showTextField();
		textField.requestFocus();
		keyboard().showSoftInput(textField, 0);
	}

	public void clearTextField() {
		textField.setText("");
	}

	public void hideTextField() {
		textField.setVisibility(View.GONE);
	}

	public void showTextField() {
		textField.setVisibility(View.VISIBLE);
	}

	public void CloseKeyBoard() {
		keyboard().hideSoftInputFromWindow(textField.getWindowToken(), 0);
	}

	public void kakaoSetNickName() {
		sendText(1);
	}

	public void SendSearchNickname() {
		sendText(2);
	}

	public void SendCouponNum() {
		sendText(4);
	}

	public void SendGuestBook() {
		sendText(5);
	}

	/**
	 * Only modes 1 to 6 send anything. The Send* helpers pass a fixed mode, so they work whatever
	 * textMode the field was last opened with.
	 */
	private void sendText(int mode) {
		String text = textField.getText().toString();
		switch (mode) {
		case 1: JNIHspMgr.JNI_retNickName(text); break;
		case 2: JNIHspMgr.JNI_searchNickName(text); break;
		case 3: JNIHspMgr.JNI_retMyDiaryMent(text); break;
		case 4: JNIHspMgr.JNI_retCouponNum(text); break;
		case 5: JNIHspMgr.JNI_retGuestBookMessage(text); break;
		case 6: JNIHspMgr.JNI_retRecommendName(text); break;
		}
	}

	private InputMethodManager keyboard() {
		return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
