/*
 * Runs the Kakao flows through JNIHspMgr's static entry points against the Kakao stub: account
 * check, login, revalidation, friends, messages, kakaolink, logout and unregister. AppTest resets
 * the stub's profile, friends answer and failStatus before each test. A non-zero failStatus fails
 * only the next Kakao request, so each test sets it just before the step it should break. The
 * tests compare NativeGame.calls in order, so a change in call order or arguments fails them.
 */
package com.dorrotro.BEAUTYCITY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dorrotro.game.NativeGame;
import com.kakao.api.Kakao;
import com.kakao.beautycity.android.common.KakaoManager;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KakaoTest extends AppTest {
	/**
	 * The four profile fields reach the native game in this order: nickname, user_id,
	 * profile_image_url, hashed_talk_user_id.
	 */
	private static final String MIN = "{nickname:'min',user_id:'1',profile_image_url:'http://i/1',hashed_talk_user_id:'h1'}";

	/**
	 * gotoKakaoLogin must start the login intent. The result is then delivered with LOGIN_REQUEST,
	 * which is not PICK_PHOTO, so BeautyCity hands it to Kakao.
	 */
	private static void login(int result) {
		JNIHspMgr.gotoKakaoLogin();
		assertEquals(Kakao.LOGIN_ACTION, started().intent.getAction());
		app.onActivityResult(Kakao.LOGIN_REQUEST, result, new Intent());
	}

	/**
	 * isLogout only opens a confirm dialog, and the logout runs once OK is pressed.
	 */
	private static void logOut() {
		JNIHspMgr.isLogout();
		pressOk();
	}

	@Test
	public void checkAccountWithoutTokensWithProfileAndOnError400() throws Exception {
		// The logout clears any tokens left from earlier tests, so the account check fails without
		// asking for a profile.
		logOut();
		NativeGame.calls.clear();
		JNIHspMgr.checkKakaoAccount();
		assertEquals(Arrays.asList("JNI_kakaoAccountFail[]"), NativeGame.calls);

		login(Activity.RESULT_OK);
		NativeGame.calls.clear();
		Kakao.profile = new JSONObject(MIN);
		JNIHspMgr.checkKakaoAccount();
		assertEquals(Arrays.asList("JNI_kakaoAccountSuccess[min, 1, http://i/1, h1]"), NativeGame.calls);

		NativeGame.calls.clear();
		// The next request fails with status -400. The error toast carries that status, and the
		// native game hears nothing.
		Kakao.failStatus = -400;
		JNIHspMgr.checkKakaoAccount();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("-400"));
		assertTrue(NativeGame.calls.isEmpty());
	}

	@Test
	public void loginReportsProfileAndKeepsTokens() throws Exception {
		Kakao.profile = new JSONObject(MIN);
		login(Activity.RESULT_OK);
		// The token listener reports first (index 0), before the login profile (index 1). A
		// freshly made client still has tokens because they were saved in preferences.
		assertTrue(NativeGame.calls.get(0).startsWith("JNI_kakaoAccessTokenSet["));
		assertEquals("JNI_kakaoGotoKakaoLoginRet[min, 1, http://i/1, h1]", NativeGame.calls.get(1));
		assertTrue(KakaoManager.getKakao(app).hasTokens());
	}

	@Test
	public void cancelledLoginOrFailedProfileFails() {
		login(Activity.RESULT_CANCELED);
		assertEquals(Arrays.asList("JNI_kakaoGotoKakaoLoginFail[]"), NativeGame.calls);
		// A cancelled login goes to the handler's onError, which reports the failure and shows
		// this toast.
		assertEquals("카카오톡 계정 로그인을 취소 했습니다!", ShadowToast.getTextOfLatestToast());

		NativeGame.calls.clear();
		Kakao.failStatus = -500;
		login(Activity.RESULT_OK);
		// Finishing the login does not read failStatus, so the tokens are still reported at index
		// 0. The profile request after it fails, which gives the fail call at index 1.
		assertEquals("JNI_kakaoGotoKakaoLoginFail[]", NativeGame.calls.get(1));
	}

	@Test
	public void failedRevalidationClosesTheApp() {
		login(Activity.RESULT_OK);
		// Makes the revalidation in kakaoResume fail, which shows the disconnect alert. Its OK
		// button exits the native game.
		Kakao.failStatus = 6;
		JNIHspMgr.getInstance().kakaoResume();
		assertTrue(dialogMessage().startsWith("네트워크 연결이 끊어졌습니다"));
		pressOk();
		assertTrue(NativeGame.calls.contains("JNI_exit[]"));
	}

	@Test
	public void friendsArriveInOrderAndAnEmptyAnswerIsIgnored() throws Exception {
		JNIHspMgr.getKakaofriend();
		// An answer with neither friend array reports nothing, not even the init call.
		assertTrue(NativeGame.calls.isEmpty());

		Kakao.friends = new JSONObject("{app_friends_info:[{nickname:'a',user_id:'1',profile_image_url:'u1',message_blocked:false},"
				+ "{nickname:'b',user_id:'2',profile_image_url:'u2',message_blocked:true}],"
				+ "friends_info:[{nickname:'c',user_id:'3',profile_image_url:'u3',message_blocked:false}]}");
		JNIHspMgr.getKakaofriend();
		// Game friends (app_friends_info) come before general friends (friends_info), each in
		// array order and with message_blocked as "true" or "false". Init and Complete enclose the
		// list.
		assertEquals(Arrays.asList("JNI_kakaoFriendListInit[]",
				"JNI_kakaoAddGameFriendList[a, 1, u1, false]",
				"JNI_kakaoAddGameFriendList[b, 2, u2, true]",
				"JNI_kakaoAddGeneralFriendList[c, 3, u3, false]",
				"JNI_kakaoFriendListComplete[]"), NativeGame.calls);

		NativeGame.calls.clear();
		Kakao.friends = new JSONObject("{friends_info:[{nickname:'c',user_id:'3',profile_image_url:'u3',message_blocked:false}]}");
		JNIHspMgr.getKakaofriend();
		assertEquals(Arrays.asList("JNI_kakaoFriendListInit[]",
				"JNI_kakaoAddGeneralFriendList[c, 3, u3, false]",
				"JNI_kakaoFriendListComplete[]"), NativeGame.calls);
	}

	@Test
	public void messageGoesToTheParsedTargetUnlessBlockedOrFailed() {
		// The message is split on "*". The fifth field, prefixed with "-", is the receiver, and
		// the complete call gets the second, third and sixth fields, here 2, 1 and 7.
		JNIHspMgr.SendMessageKAKAO("1*2*1*false*12345*7*hi");
		assertEquals(Arrays.asList("-12345:3673"), Kakao.sent);
		assertEquals(Arrays.asList("JNI_sendMessageComplete[2, 1, 7]"), NativeGame.calls);
		assertEquals("요청 메시지를 보냈습니다!", dialogMessage());

		JNIHspMgr.SendMessageKAKAO("1*2*1*true*12345*7*hi");
		// A fourth field of "true" stops the send with the blocked alert, so sent still has one
		// entry.
		assertEquals("메시지 수신을 차단한 사용자입니다.", dialogMessage());
		assertEquals(1, Kakao.sent.size());

		NativeGame.calls.clear();
		JNIHspMgr.SendMessageKAKAO("1*2*1*false**7*hi");
		JNIHspMgr.SendMessageKAKAO("1*2*1*false*12345*7*a*b");
		// An empty fifth field still sends, to "-". A text that holds an extra "*" still goes to
		// 12345.
		assertEquals(Arrays.asList("-12345:3673", "-:3673", "-12345:3673"), Kakao.sent);
		assertEquals("JNI_sendMessageComplete[2, 1, 7]", NativeGame.calls.get(1));

		Kakao.failStatus = -31;
		JNIHspMgr.SendMessageKAKAO("1*1*0*false*999*7*hi");
		// A send that fails with status -31 shows its own alert and adds nothing to sent.
		assertTrue(dialogMessage().contains("31일에 1번만"));
		assertEquals(3, Kakao.sent.size());
	}

	@Test
	public void kakaoLinkCarriesMemberNumberOrOpensTheStore() {
		// Without KakaoTalk installed, kakaoLink returns false and opens the store page for
		// com.kakao.talk.
		assertFalse(JNIHspMgr.getInstance().kakaoLink(1));
		assertEquals(Uri.parse("market://details?id=com.kakao.talk"), started().intent.getData());

		PackageInfo talk = new PackageInfo();
		talk.packageName = "com.kakao.talk";
		shadowOf(app.getPackageManager()).installPackage(talk);
		// The member number that the native game answers is written into the link's metainfo.
		NativeGame.memberNo = 55;
		assertTrue(JNIHspMgr.getInstance().kakaoLink(1));
		Uri link = started().intent.getData();
		assertEquals("kakaolink", link.getScheme());
		assertTrue(link.getQueryParameter("metainfo").contains("memberno=55"));
	}

	@Test
	public void logoutAndUnregisterCompleteAndClose() {
		login(Activity.RESULT_OK);
		NativeGame.calls.clear();
		logOut();
		// A confirmed logout tells the native game it is done, then exits it, and the saved tokens
		// are gone.
		assertEquals(Arrays.asList("JNI_LogoutComplete[]", "JNI_exit[]"), NativeGame.calls);
		assertFalse(KakaoManager.getKakao(app).hasTokens());

		NativeGame.calls.clear();
		JNIHspMgr.isUnregister();
		pressOk();
		// Unregister takes the same confirm, complete and exit path as logout.
		assertEquals(Arrays.asList("JNI_UnregisterComplete[]", "JNI_exit[]"), NativeGame.calls);
	}

	@Test
	public void failedLogoutAlertsAndKeepsTheApp() {
		// When the logout request fails, the failure alert is shown, the native game is told
		// nothing and the app keeps running.
		Kakao.failStatus = -1;
		logOut();
		assertEquals("로그아웃에 실패했습니다. 잠시후 다시 시도해 주세요", dialogMessage());
		assertTrue(NativeGame.calls.isEmpty());
	}
}
