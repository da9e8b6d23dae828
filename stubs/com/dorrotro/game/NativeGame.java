package com.dorrotro.game;

import com.dorrotro.BEAUTYCITY.JNIHspMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game (libgame.so): a Robolectric shadow of JNIHspMgr's JNI_ methods.
 * It records every call with its arguments, in call order, as "name[arg, ...]".
 * JNI_getMemberNo answers memberNo; the other long methods answer 0.
 */
@Implements(JNIHspMgr.class)
public class NativeGame {
	public static final List<String> calls = new ArrayList<>();
	public static long memberNo;

	/**
	 * No call reaches libgame.so here. Each call only adds its trace to calls, which keeps growing
	 * until a test clears it, as AppTest does before each test.
	 */
	private static long record(String name, Object... args) {
		calls.add(name + Arrays.toString(args));
		return 0;
	}

	@Implementation protected void JNI_purchaseResult(int result, String purchaseState, String innerTID, String itemList, String signature, String callbackInfo) { record("JNI_purchaseResult", result, purchaseState, innerTID, itemList, signature, callbackInfo); }
	@Implementation protected void JNI_retSavePhoto(String photoPath) { record("JNI_retSavePhoto", photoPath); }
	@Implementation protected static void JNI_retCouponNum(String msg) { record("JNI_retCouponNum", msg); }
	@Implementation protected static void JNI_retNickName(String nickName) { record("JNI_retNickName", nickName); }
	@Implementation protected static void JNI_retNickNameEx() { record("JNI_retNickNameEx"); }
	@Implementation protected static void JNI_retMyDiaryMent(String myDiaryMent) { record("JNI_retMyDiaryMent", myDiaryMent); }
	@Implementation protected static void JNI_retRecommendName(String recommendName) { record("JNI_retRecommendName", recommendName); }
	@Implementation protected static void JNI_searchNickName(String nickName) { record("JNI_searchNickName", nickName); }
	@Implementation protected static void JNI_init() { record("JNI_init"); }
	@Implementation protected static void JNI_exit() { record("JNI_exit"); }
	@Implementation protected static void JNI_friendInit(int maxCount) { record("JNI_friendInit", maxCount); }
	@Implementation protected static void JNI_retGuestBookMessage(String msg) { record("JNI_retGuestBookMessage", msg); }
	@Implementation protected static long JNI_setupKakao() { return record("JNI_setupKakao"); }
	@Implementation protected static long JNI_kakaoAuthSuccess() { return record("JNI_kakaoAuthSuccess"); }
	@Implementation protected static long JNI_kakaoAccountSuccess(String nickname, String uid, String imageUrl, String authToken) { return record("JNI_kakaoAccountSuccess", nickname, uid, imageUrl, authToken); }
	@Implementation protected static void JNI_kakaoAccessTokenSet(String access, String refresh) { record("JNI_kakaoAccessTokenSet", access, refresh); }
	@Implementation protected static long JNI_kakaoAccountFail() { return record("JNI_kakaoAccountFail"); }
	@Implementation protected static void JNI_kakaoAddGeneralFriendList(String nickName, String uid, String imageUrl, String blockFlag) { record("JNI_kakaoAddGeneralFriendList", nickName, uid, imageUrl, blockFlag); }
	@Implementation protected static void JNI_kakaoAddGameFriendList(String nickName, String uid, String imageUrl, String blockFlag) { record("JNI_kakaoAddGameFriendList", nickName, uid, imageUrl, blockFlag); }
	@Implementation protected static void JNI_kakaoFriendListComplete() { record("JNI_kakaoFriendListComplete"); }
	@Implementation protected static void JNI_kakaoFriendListInit() { record("JNI_kakaoFriendListInit"); }
	@Implementation protected static void JNI_kakaoAccept(long targetId) { record("JNI_kakaoAccept", targetId); }
	/**
	 * Gives back whatever a test last put in memberNo (0 until one is set), not a number the game
	 * itself holds.
	 */
	@Implementation protected static long JNI_getMemberNo() { record("JNI_getMemberNo"); return memberNo; }
	@Implementation protected static void JNI_sendMessageComplete(String msg_type, String rel_type, String rel_type1) { record("JNI_sendMessageComplete", msg_type, rel_type, rel_type1); }
	@Implementation protected static void JNI_sendMessageError() { record("JNI_sendMessageError"); }
	@Implementation protected static void JNI_kakaoGotoKakaoLoginRet(String nickName, String uid, String imageUrl, String blockFlag) { record("JNI_kakaoGotoKakaoLoginRet", nickName, uid, imageUrl, blockFlag); }
	@Implementation protected static void JNI_kakaoGotoKakaoLoginFail() { record("JNI_kakaoGotoKakaoLoginFail"); }
	@Implementation protected static void JNI_LogoutComplete() { record("JNI_LogoutComplete"); }
	@Implementation protected static void JNI_UnregisterComplete() { record("JNI_UnregisterComplete"); }
}
