/*
 * Connects a native game engine to the Android activity, the Kakao SDK and a few other services.
 * The native side calls the public methods here, and Java passes results back through the native
 * JNI_ declarations. Most entry points post their work to the UI thread with runOnUiThread and
 * return true at once, whatever the outcome, so the real result arrives later through a JNI_
 * callback or a dialog. One instance is created when the class loads. It keeps the activity, and
 * its constructor fills the static Kakao object and login handler that the static methods use. The
 * seven message fields and alertMessage are static and shared between kakaoSendMessage and the
 * send handler it creates.
 */
package com.dorrotro.BEAUTYCITY;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.beautycity.android.common.C;
import com.kakao.beautycity.android.common.KakaoManager;
import com.kakao.beautycity.android.common.MessageUtil;
import com.smrtbeat.SmartBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import kr.co.cashslide.Cashslide;

import org.json.JSONArray;
import org.json.JSONObject;

public class JNIHspMgr{

	/**
	 * The instance is built when the class is first loaded, so the constructor runs then. It reads
	 * BeautyCity.activity and calls the native JNI_setupKakao, so the activity must already be set
	 * and the native library loaded before anything touches this class.
	 */
	private static JNIHspMgr _mySingleton= new JNIHspMgr();
	public final static String _JNIHspMgr_TAG ="BeautyCity_JNIHspMgr";

	
    /**
     * Set once by the constructor from KakaoManager. Static entry points such as checkKakaoAccount
     * and getKakaofriend read it with no null check, so they depend on the singleton having been
     * constructed.
     */
    private static Kakao kakao;
    /**
     * gotoKakaoLogin and kakaoOnActivityResult both use this handler, so a login that finishes
     * through the activity result still reports through the same success and failure callbacks.
     */
    private static KakaoResponseHandler loginResponseHandler;
    
    private BeautyCity _activity = null;

    private boolean _isMHGInitialize = false;
    
    /**
     * Lets JNIinit call JNI_init only once per instance.
     */
    private boolean _init = false;
    
    /**
     * Chosen by kakaoSendMessage from the data type and read later, when the send handler's
     * onComplete runs. For a data type other than 1, 2, 3 or 5 it keeps whatever text an earlier
     * call left, or null if none has.
     */
    private static String alertMessage = null;
	/**
	 * Zero means no pending inviter. setKakaoInviter stores an id and inGameOK uses it once, then
	 * resets it.
	 */
	private static long _kakaoInviter = 0;	

	/**
	 * These seven hold the fields of the most recent sendData. Each kakaoSendMessage call
	 * overwrites them, and the send handler reads them when it fires, not when the send started.
	 */
	private static String message_type = null;
	private static String message_data_type = null;
	private static String relation = null;
	private static String msg_block = null;
	private static String target_kao_id = null;
	private static String send_value_1 = null;
	private static String kaoMessage = null;
	
	/**
	 * singleMediaScanner replaces this with a new scanner on every call.
	 */
	private SingleMediaScanner _singleMediaScanner = null;
	
	
    /**
     * The declarations from here to JNI_UnregisterComplete are implemented in native code and
     * carry results from Java to the engine. The instance ones need this object as receiver, while
     * the static ones can be called from anywhere in this class.
     */
    public native void JNI_purchaseResult(int result, String purchaseState, String innerTID, String itemList, String signature, String callbackInfo);

	public native static void JNI_retCouponNum(String msg);
	
	public native static void JNI_retNickName(String nickName);
	
	public native static void JNI_retNickNameEx();
	
	public native void JNI_retSavePhoto(String photoPath);
	
	public native static void JNI_retMyDiaryMent(String myDiaryMent);
	
	public native static void JNI_retRecommendName(String recommendName);
	
	public native static void JNI_searchNickName(String nickName);
	
	public native static void JNI_init();
	
	public native static void JNI_exit();
	
	public native static void JNI_friendInit(int maxCount);
	
	public native static void JNI_retGuestBookMessage(String msg);

	/**
	 * The constructor calls this and ignores the returned value.
	 */
	public native static long JNI_setupKakao();

	public native static long JNI_kakaoAuthSuccess();

	/**
	 * checkKakaoAccount passes hashed_talk_user_id as the fourth argument, and any field missing
	 * from the profile arrives as an empty string.
	 */
	public native static long JNI_kakaoAccountSuccess(String nickname, String uid, String imageUrl, String authToken);
	public native static void JNI_kakaoAccessTokenSet(String access, String refresh);
	
	public native static long JNI_kakaoAccountFail();

	public native static void JNI_kakaoAddGeneralFriendList(String nickName, String uid, String imageUrl, String blockFlag);

	public native static void JNI_kakaoAddGameFriendList(String nickName, String uid, String imageUrl, String blockFlag);

	public native static void JNI_kakaoFriendListComplete();

	public native static void JNI_kakaoFriendListInit();

	/**
	 * Reached only through kakaoAccept, which inGameOK calls with the stored inviter id.
	 */
	public native static void JNI_kakaoAccept(long targetId);

	/**
	 * kakaoLink calls this to put the member number into the link it sends.
	 */
	public native static long JNI_getMemberNo();

	/**
	 * After a successful send, the handler passes the last parsed data type, relation and value
	 * here, in that order.
	 */
	public native static void JNI_sendMessageComplete(String msg_type, String rel_type, String rel_type1);
    
	public native static void JNI_sendMessageError();
	
	/**
	 * The login handler fills the fourth argument from hashed_talk_user_id.
	 */
	public native static void JNI_kakaoGotoKakaoLoginRet(String nickName, String uid, String imageUrl, String blockFlag);
	
	public native static void JNI_kakaoGotoKakaoLoginFail();
	
	public native static void JNI_LogoutComplete();
	
	public native static void JNI_UnregisterComplete();
	

	

    public static JNIHspMgr getInstance()
    {
        return _mySingleton;
    }
    
    /**
     * The activity has to be assigned first, because both KakaoManager.getKakao and the handler
     * below take it as their context.
     */
    private JNIHspMgr() {
        this._activity = (BeautyCity)BeautyCity.activity;
        
		JNIHspMgr.JNI_setupKakao();
		
	
		
		Log.d("JNIHspMgr111", "JNIHspMgr111");
		Log.d("JNIHspMgr111", "JNIHspMgr111");
		Log.d("JNIHspMgr111", "JNIHspMgr111");
        
        kakao = KakaoManager.getKakao(_activity);
        
		// On success, login moves on to a localUser fetch, and only that fetch's success calls
		// JNI_kakaoGotoKakaoLoginRet. A failure at either step calls JNI_kakaoGotoKakaoLoginFail,
		// and only a failure of the login step also shows the cancel toast.
		loginResponseHandler = new KakaoResponseHandler(_activity)
		{
			

			public void onStart()
			{
				super.onStart();
			}
			
			public void onComplete(int httpStatus,int kakaoStatus, JSONObject result) 
			{

				Log.d("loginComlete", "loginComlete");
				Log.d("loginComlete", "loginComlete");
				Log.d("loginComlete", "loginComlete");
				Log.d("loginComlete", "loginComlete");
				Log.d("loginComlete", "loginComlete");
				Log.d("loginComlete", "loginComlete" + result);
				
				kakao.localUser(new KakaoResponseHandler(_activity){

					@Override
					public void onError(int httpStatus, int kakaoStatus,
							JSONObject errorInfo) {
						JNI_kakaoGotoKakaoLoginFail();
					}
					@Override
					public void onComplete(int httpStatus, int kakaoStatus,
					JSONObject result)
					{
						// Marks first launch with Cashslide before the profile is reported, so
						// every successful login also triggers this call.
						new Cashslide(_activity,"YOUR_CASHSLIDE_APP_ID").appFirstLaunched();
						// optString gives an empty string for a missing key, so the native side
						// receives empty strings rather than null.
						String nickname = result.optString("nickname");
						String userId = result.optString("user_id");
						String imageUrl = result.optString("profile_image_url");
						String authToken = result.optString("hashed_talk_user_id");
					
						Log.d("nickname", "nickname = " + nickname);
						Log.d("user_id", "user_id = " + userId);
						Log.d("profile_image_url", "profile_image_url" + imageUrl);
						Log.d("hashed_talk_user_id", "hashed_talk_user_id" + authToken);
						
						JNI_kakaoGotoKakaoLoginRet(nickname, userId, imageUrl , authToken);
					}					
				});	
			}

			
			@Override
			public void onError(int httpStatus,int kakaoStatus, JSONObject errorInfo)
			{
				JNI_kakaoGotoKakaoLoginFail();
				MessageUtil.toast(
						_activity.getApplicationContext(),
							"카카오톡 계정 로그인을 취소 했습니다!");

			}
		};		
		
	}
    
    /**
     * A second call returns at once without calling JNI_init again. There is no locking, so the
     * guard assumes calls come from one thread.
     */
    public void JNIinit(){
    	if(_init == true)
    		return;
    	JNIHspMgr.JNI_init();
		_init = true;
    }
    
    
	public static String getModel(){
		return Build.MODEL;		
	}	
	
	/**
	 * Returns an empty string whatever the device.
	 */
	public static String getDeviceID() {
		return "";
	}
	
	public static String getKakaoPartyId(){
	    return C.CLIENT_ID;
	}

	public static String getKakaoSDKVersion(){
	    // A fixed string that is returned as is and not read from the SDK.
	    return "1.3.2";
	}
	  

	
	
	public boolean MobileHangameImpl_isCracked() 
	{
		return false;
	}

	public boolean linkTnk()
	{
		return true;
	}

	/**
	 * If an inviter is pending, it is accepted through the native side and cleared, so repeated
	 * calls accept it only once. For example, after setKakaoInviter(42), two calls produce one
	 * JNI_kakaoAccept(42).
	 */
	public static boolean inGameOK()
	{
        if( _kakaoInviter !=0 )
        {
            kakaoAccept(_kakaoInviter);  
            _kakaoInviter = 0;
        }

		return true;	
	}

	/**
	 * This instance method writes a static field, so the stored value is shared with the static
	 * inGameOK.
	 */
	public void setKakaoInviter(long kakaoInviter)
	{
		_kakaoInviter = kakaoInviter;
	}

	public static void kakaoAccept(long targetId)
	{
		JNIHspMgr.JNI_kakaoAccept(targetId);	
	}	
	
	boolean isWifiConnect()
	{
		// Reports only the Wi-Fi network's connected state, so a mobile-data connection counts as
		// false.
		return ((ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}
	
	/**
	 * Runs on the calling thread, not the UI thread. If no app can handle the URI, the exception
	 * is printed and true is still returned, so the result never signals failure.
	 */
	public static boolean openUrl(String data) 
	{

		Log.d("openUrl", "openUrl");
		try {
			_mySingleton._activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Does not open anything itself. It posts message 12 when isGoogle is false and 13 when true,
	 * with the URL as obj, and leaves the work to BeautyCity.handler.
	 */
	public static boolean openEventUrl(String data, boolean isGoogle) 
	{
		if(isGoogle == false)
		{
			Message msg = new Message();
			msg.what = 12;
			msg.obj = data;
	        BeautyCity.handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 13;
			msg.obj = data;
	        BeautyCity.handler.sendMessage(msg);
		}
		return true;
	}
	
	/**
	 * The result is whatever scanFile returns for the path.
	 */
	public boolean singleMediaScanner(String path) 
	{
		_singleMediaScanner = new SingleMediaScanner();
		return _singleMediaScanner.scanFile(path);
	}
	
	public String getStoreVersion(){
		return GameDataConstants.VERSION;
	}	
	
	/**
	 * The method returns false only when KakaoTalk is not installed or getLink returns null.
	 * Interval 1 sends an app link, interval 2 opens KakaoTalk, and any other value does nothing
	 * but still returns true.
	 */
	public boolean kakaoLink(int interval) 
	{
		PackageManager manager = _activity.getPackageManager();
		try {

			// This call serves only as an installation check, through the NameNotFoundException.
			// The returned info is not used.
			manager.getApplicationInfo("com.kakao.talk", PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {

			// KakaoTalk is not installed: send the user to the store page
			if (GameDataConstants.VERSION.equals("tstore")) {
				// When VERSION is neither of these two values, no store page opens, but false is
				// still returned.
				openUrl("http://tinyurl.com/7u829t9");
			} else if (GameDataConstants.VERSION.equals("google")) {
				openUrl("market://details?id=com.kakao.talk");
			}

			return false;

		}

		KakaoLink link = KakaoLink.getLink(_activity);

		if (link == null)
			return false;

		// Adds the native member number as a query parameter; a member number of 1234 ends the URL
		// with memberno=1234.
		String linkUrlAndroid = "SKFASHIONCITY://eventkakaolink?memberno="  + String.valueOf(JNIHspMgr.JNI_getMemberNo()) ;
		String linkFileUrl = "http://link.example/app";

		switch (interval) 		
		{
		case 1:
			
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();


			// A Hashtable rejects null keys and values, and every value here is non-null. The
			// capacity of 1 grows as entries are added.
			Map<String, String> androidHashMap = new Hashtable<String, String>(1);
			androidHashMap.put("os", "android");
			androidHashMap.put("devicetype", "phone");
			androidHashMap.put("intstllurl", "http://link.example/app");
			androidHashMap.put("executeurl", linkUrlAndroid);

			metaInfoArray.add(androidHashMap);

			Map<String, String> iosHashMap = new Hashtable<String, String>(1);
			iosHashMap.put("os", "ios");
			iosHashMap.put("devicetype", "phone");
			iosHashMap.put("intstllurl", "http://link.example/app");
			// The iOS entry uses the same execute URL as the Android one.
			iosHashMap.put("executeurl", linkUrlAndroid);
			metaInfoArray.add(iosHashMap);

			link.openKakaoAppLink(
					_activity,
					linkFileUrl,
					"\u5360\uc2fb\uc158\uc1fd\uc619\u5360\uc3d9\uc619 \u5360\uc3d8\ub7ec\u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619~\u5360\uc3d9\uc619",
					"com.dorrotro.BEAUTYCITY", "1.0", "\u5360\uc2fb\uc158\uc3d9\uc619\ud2f0 OPEN", "UTF-8",
					metaInfoArray);
			break;
		case 2:
			
			// This is reached only after the installation check has passed, which is why a launch
			// intent is expected.
			Intent intent = manager.getLaunchIntentForPackage("com.kakao.talk");
			_activity.startActivity(intent);
			break;
		}

		return true;

	}
	
	public static boolean buyCashItemInGoogleStore(String item, String payload)
	{
		Log.d("cocos2d-x debug",
				"buyCashItemInGoogleStore:" + item + "::" + payload);

		// The first argument is always the literal "item", and the SKU and payload go unchanged to
		// the activity's purchase flow.
		_mySingleton._activity.purchaseItem("item", item, payload);
		return true;
	}
	
	public static boolean closeApplication()
	{
		_mySingleton._activity.closeApplication();
		

		return true;
	}	
	/**
	 * When tokens exist, the profile is fetched on the UI thread and reported through
	 * JNI_kakaoAccountSuccess. With no tokens, JNI_kakaoAccountFail is called at once on the
	 * calling thread. If the fetch fails, the native side gets no callback.
	 */
	public static boolean checkKakaoAccount() 
	{
			
		Log.d("cocos2d-x debug","checkKakaoAccounterror:");
		Log.d("cocos2d-x debug","checkKakaoAccounterror:");
		
		if(kakao.hasTokens()) {
			
					_mySingleton._activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Log.d("cocos2d-x debug","checkKakaoAccounterror:hasTokens");
	
							KakaoResponseHandler handler = new KakaoResponseHandler(_mySingleton._activity.getApplicationContext()) {
								@Override
								public void onError(int httpStatus, int kakaoStatus, JSONObject errorInfo) {
									// Status -400 shows only an error toast. Any other error shows
									// a dialog whose single button closes the app.
									if (kakaoStatus == -400) {
										MessageUtil.toastForError(_mySingleton._activity.getApplicationContext(), httpStatus, kakaoStatus, errorInfo);
										return;
									}					
									
									// The text contains an HTML line break because the dialog
									// renders it with Html.fromHtml. Status 6 swaps in a
									// network-disconnected message.
									String message = "로그인 정보를 가져올수 없습니다.<br/>네트워크 환경을 확인해 주세요.";
									if (kakaoStatus == 6) {
										message = "네트워크 연결이 끊어졌습니다. 네트워크 상태를 확인하고 다시 연결해 주세요.";
									}					
			 						
									AlertDialog.Builder dlg = new AlertDialog.Builder(_mySingleton._activity);
									dlg.setMessage(Html.fromHtml(message));
									dlg.setPositiveButton("네", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											_mySingleton._activity.closeApplication();
								        }
								    });		
									dlg.create().show();
								}

								@Override
								public void onComplete(int httpStatus,
										int kakaoStatus, JSONObject result) {

									String nickname = result.optString("nickname");
									String userId = result.optString("user_id");
									String imageUrl = result
											.optString("profile_image_url");
									String authToken = result
											.optString("hashed_talk_user_id");

									Log.d("nickname", "nickname = " + nickname);
									Log.d("user_id", "user_id = " + userId);
									Log.d("profile_image_url", "profile_image_url"
											+ imageUrl);
									Log.d("hashed_talk_user_id",
											"hashed_talk_user_id" + authToken);

									JNIHspMgr.JNI_kakaoAccountSuccess(nickname,
											userId, imageUrl, authToken);
								}

							
							};
							kakao.localUser(handler);
						}
					});
					
		}
		else
		{

			Log.d("cocos2d-x debug","checkKakaoAccounterror:nohasTokens");
			JNIHspMgr.JNI_kakaoAccountFail();
			
		}
	
		return true;
	}
	
	/**
	 * Starts the interactive login on the UI thread with the shared handler. The result reaches
	 * the native side later, through JNI_kakaoGotoKakaoLoginRet or JNI_kakaoGotoKakaoLoginFail.
	 */
	public static boolean gotoKakaoLogin() 
	{
		Log.d("cocos2d-x debug","gotoKakaoLogin:");
		Log.d("cocos2d-x debug","gotoKakaoLogin:");
		Log.d("cocos2d-x debug","gotoKakaoLogin:");
		Log.d("cocos2d-x debug","gotoKakaoLogin:");
		Log.d("cocos2d-x debug","gotoKakaoLogin:");
		
		_mySingleton._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				kakao.login(_mySingleton._activity, loginResponseHandler);
			}
		});
		
		return true;
	}
	
	/**
	 * sendData is final so the Runnable can capture it. The parsing and sending happen on the UI
	 * thread after this method returns true.
	 */
	public static boolean SendMessageKAKAO(final String sendData)
	{
		
		Log.d("cocos2d-x debug","SendMessageKAKAO:");
		Log.d("cocos2d-x debug","SendMessageKAKAO:");
		Log.d("cocos2d-x debug","SendMessageKAKAO:");
		Log.d("cocos2d-x debug","SendMessageKAKAO:");
		Log.d("cocos2d-x debug","SendMessageKAKAO:"+sendData);
		
		_mySingleton._activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {	
				kakaoSendMessage(sendData);
			}
		});	
		return true;
	}
		
	/**
	 * Expects seven '*'-separated fields, in this order: message type, data type, relation, block
	 * flag, target id, value, message. For example, "1*2*1*false*12345*7*text" sets
	 * message_data_type "2", relation "1" and target_kao_id "12345". An empty field stays empty,
	 * and the message, the last field, keeps any '*' of its own. Fewer than seven fields makes
	 * the array index throw ArrayIndexOutOfBoundsException.
	 */
	static void kakaoSendMessage(String sendData){

		Log.d("cocos2d-x debug","kakaoSendMessage:"+sendData);
		
		// sendData carries seven '*'-separated fields
		String[] st = sendData.split("\\*", 7);
		
		message_type = st[0];
		message_data_type = st[1];
		relation = st[2];
		msg_block = st[3];
		target_kao_id = st[4];
		send_value_1 = st[5];
		kaoMessage = st[6];
		
		Log.d("StringTokenizer", "message_type" + message_type);
		Log.d("StringTokenizer", "message_data_type" + message_data_type);
		Log.d("StringTokenizer", "relation" + relation);
		Log.d("StringTokenizer", "msg_block" + msg_block);
		Log.d("StringTokenizer", "target_kao_id" + target_kao_id);
		Log.d("StringTokenizer", "send_value_1" + send_value_1);
		Log.d("kaoMessage", "kaoMessage" + kaoMessage);
		
		// Only the exact text "true" blocks the send. In that case an alert is shown and the
		// native side gets no callback.
		if (msg_block.equals("true"))
		{
			MessageUtil.alert(_mySingleton._activity, "알림","메시지 수신을 차단한 사용자입니다.");
			return;
		}
		
		String executeUrl = kaoMessage;
		// Relation "1" puts a minus sign in front of the target id, so "12345" is sent as
		// "-12345". The prefixed value stays in the static field.
		if (relation.equals("1"))
		{
			target_kao_id = "-" + target_kao_id;
			Log.d("target_kao_id ", " target_kao_id : " +  target_kao_id);
		}		

		// Data type 5 shows the same text as 2 and also writes an extra debug log line.
		if (message_data_type.equals("1")){
			alertMessage = "초대 메시지를 보냈습니다!";
		}
		else  if (message_data_type.equals("2")){
			alertMessage = "요청 메시지를 보냈습니다!";			
		}
		else  if (message_data_type.equals("3")){
			alertMessage = "미용재료 복원 메시지를 보냈습니다!";			
		}
		else  if (message_data_type.equals("5")){
			alertMessage = "요청 메시지를 보냈습니다!";
			Log.d("cocos2d-x debug","kakaoSendMessage:5");
		}

		// Stays empty, so template 3673 is sent with no parameters.
		HashMap<String, Object> templateParams = new HashMap<String, Object>();

		


		// The send is asynchronous. Its handler reads alertMessage, message_data_type, relation
		// and send_value_1 when it fires, so a second send that starts first would change what the
		// first one reports.
		kakao.sendLinkMessage(
		    _mySingleton._activity.getApplicationContext(), 
		    new KakaoResponseHandler(_mySingleton._activity) {
		        @Override
		        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		        	MessageUtil.alert(_mySingleton._activity, "알림",alertMessage);
					Log.d("cocos2d-x debug","sendMessage onComplete");
					JNIHspMgr.JNI_sendMessageComplete(message_data_type, relation, send_value_1);
		        }
		        @Override
		        public void onError(int httpStatus, int kakaoStatus,
		                JSONObject errorInfo) {

		        	// Each error only shows an alert and never tells the native side. -16, -14 and
		        	// -17 share the blocked-user text, -31 is the once-per-31-days invite limit,
		        	// -32 is the daily limit, and any other code shows a generic failure.
		        	switch(kakaoStatus){
		        	case -16:
		        	case -14:
		        	case -17:
		        		MessageUtil.alert(_mySingleton._activity, "알림","메시지 수신을 차단한 사용자입니다.");
		        		break;
		        	case -11:
		        		MessageUtil.alert(_mySingleton._activity, "알림","탈퇴한 사용자입니다.");
		        		break;
		        	case -31:
		        		MessageUtil.alert(_mySingleton._activity, "알림","초대 메시지를 보낼 수 없는 사용자입니다.\n초대메시지는 같은 수신자에게\n31일에 1번만 보낼 수 있습니다.");
		        		break;
		        	case -32:
		        		MessageUtil.alert(_mySingleton._activity, "알림","일일 초대 수 초과\n오늘은 더 이상 보낼 수 없습니다.");
		        		break;
		        	default :		        	
		        		MessageUtil.alert(_mySingleton._activity, "알림","메세지 발송 실패!");
		        	}
		        	
		        }
		    }, 
		    target_kao_id,
		    "3673",
		    templateParams);
		
	}
	
	
	
	/**
	 * Shows a warning about guest login. Both buttons only close the dialog, because an
	 * AlertDialog button dismisses it by default even when the listener is empty.
	 */
	public static boolean gotoGuestAlert()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Log.d("gotoGuestAlert", "gotoGuestAlert");
				

				   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_mySingleton._activity);

					alertDialogBuilder
						.setTitle("알림")
						.setMessage("게스트로그인으로 접속하면 디바이스(기기) 초기화/변경시 및 게임삭제시에 플레이중이던 모든 게임 정보가 초기화됩니다. 또한 게임 이용에도 많 은 제약이 있으므로 카카오톡 계정으로 접속하기를 추천 드립니다.")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override	
							public void onClick(DialogInterface dialog,	int which) 
							{
	
							}
						})
						.setNegativeButton("취소",
								new DialogInterface.	OnClickListener() {
								@Override	
								public void	onClick(DialogInterface dialog,	int which)
								{	
									dialog.cancel();
								}
							}).show();


	
			}
		});
				

		return true;
	}
	
	/**
	 * Shows a confirmation dialog first. Only a successful logout calls JNI_LogoutComplete and
	 * closes the app. A failed logout shows an alert and the app keeps running, and cancel just
	 * closes the dialog.
	 */
	public static boolean isLogout()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Log.d("gotoGuestAlert", "gotoGuestAlert");
				

				   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_mySingleton._activity);
				
					alertDialogBuilder
						.setTitle("알림")
						.setMessage("로그아웃하고 프로그램을 종료합니다!")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override	
							public void onClick(DialogInterface dialog,	int which) 
							{

							       
							        kakao.logout(new KakaoResponseHandler(_mySingleton._activity) {
							            @Override
							            public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							            	JNIHspMgr.JNI_LogoutComplete();
							        		_mySingleton._activity.closeApplication();
							            }
							        
							            @Override
							            public void onError(int httpStatus, int kakaoStatus, JSONObject errorInfo) {
					            			MessageUtil.alert(_mySingleton._activity, "로그아웃에 실패했습니다. 잠시후 다시 시도해 주세요");
							            }
							        });
							        

							}
						})
						.setNegativeButton("취소",
								new DialogInterface.	OnClickListener() {
								@Override	
								public void	onClick(DialogInterface dialog,	int which)
								{	
									dialog.cancel();
								}
							}).show();


	
			}
		});
				

		return true;
	}
	/**
	 * Works the same way as isLogout, but calls kakao.unregister and JNI_UnregisterComplete.
	 */
	public static boolean isUnregister()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Log.d("gotoGuestAlert", "gotoGuestAlert");
				

				   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_mySingleton._activity);
				
					alertDialogBuilder
						.setTitle("알림")
						.setMessage("탈퇴 후 30일 이후 게임 정보가 삭제 됩니다.")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override	
							public void onClick(DialogInterface dialog,	int which) 
							{

							       
							        kakao.unregister(new KakaoResponseHandler(_mySingleton._activity) {
							            @Override
							            public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							            	JNIHspMgr.JNI_UnregisterComplete();
							        		_mySingleton._activity.closeApplication();
							            }
							        
							            @Override
							            public void onError(int httpStatus, int kakaoStatus, JSONObject errorInfo) { 
							            	 MessageUtil.alert(_mySingleton._activity, "게임탈퇴에 실패했습니다. 잠시후 다시 시도해 주세요");
							            }
							        });
							        

							}
						})
						.setNegativeButton("취소",
								new DialogInterface.	OnClickListener() {
								@Override	
								public void	onClick(DialogInterface dialog,	int which)
								{	
									dialog.cancel();
								}
							}).show();


	
			}
		});
				

		return true;
	}

	/**
	 * This method and HideAgreeMent only forward to the activity on the UI thread.
	 */
	public static boolean showAgreeMent(){
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.showAgreeMent();
			}
		});

		return true;
	};
	
	public static boolean HideAgreeMent(){
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.HideAgreeMent();
			}
		});

		return true;
	};
	
	
	/**
	 * Fetches the Kakao friend list on the UI thread. An error shows an alert with the raw status
	 * values and leaves the native list as it was.
	 */
	public static boolean getKakaofriend()
	{	
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				kakao.friends(new KakaoResponseHandler(_mySingleton._activity) {
					@Override
					public void onComplete(int httpStatus, int kakaoStatus,
							JSONObject result) {
						
						// Only a response carrying neither list is ignored, and then the native
						// list is neither reset nor completed. Otherwise the order is always init,
						// game friends, general friends, complete; a missing list counts as empty.
						if (!result.has("app_friends_info") && !result.has("friends_info")) {
							return;
						}
						JNI_kakaoFriendListInit();
						
						
						// optJSONArray gives null when the key is missing or is not an array.
						// Swapping in an empty array lets the loop below run zero times.
						JSONArray kakao_app_friendsArray = result.optJSONArray("app_friends_info");
						JSONArray kakao_friendsArray = result.optJSONArray("friends_info");
						if (kakao_app_friendsArray == null) kakao_app_friendsArray = new JSONArray();
						if (kakao_friendsArray == null) kakao_friendsArray = new JSONArray();
						
						Log.d("appFriends", "appFriends"+ kakao_app_friendsArray.length());
						
						for (int i = 0, size = kakao_app_friendsArray.length(); i < size; i++) {
		
							// optJSONObject gives null for an entry that is not an object, and
							// such entries are skipped without a call.
							JSONObject json = kakao_app_friendsArray.optJSONObject(i);		
							if (json != null) {
								
								
								Log.d("appFriends", "appFriends"+ json.optString("user_id"));
								Log.d("appFriends", "appFriends"+ json.optString("nickname"));
								Log.d("appFriends", "appFriends"+ json.optString("profile_image_url"));
								Log.d("appFriends", "appFriends"+ json.optString("hashed_talk_user_id"));
								Log.d("appFriends", "appFriends"+ json.optString("message_blocked"));
								Log.d("appFriends", "appFriends"+ json.optString("supported_device"));
								
								
								String uid = json.optString("user_id");
								String nickName = json.optString("nickname");
								String image_url = json.optString("profile_image_url");
								// optString turns a boolean into text, so a true flag arrives as
								// "true". hashed_talk_user_id and supported_device are logged but
								// never passed on.
								String blocked = json.optString("message_blocked");
								
								JNI_kakaoAddGameFriendList(nickName, uid, image_url, blocked);
										
							}
						}
		
						for (int i = 0, size = kakao_friendsArray.length(); i < size; i++) {
		
							JSONObject json = kakao_friendsArray.optJSONObject(i);
		
							if (json != null) {
								Log.d("friends", "friends"+ json.optString("user_id"));
								Log.d("friends", "friends"+ json.optString("nickname"));
								Log.d("friends", "friends"+ json.optString("profile_image_url"));
								Log.d("friends", "friends"+ json.optString("hashed_talk_user_id"));
								Log.d("friends", "friends"+ json.optString("message_blocked"));
								Log.d("friends", "friends"+ json.optString("supported_device"));
								
								String uid = json.optString("user_id");
								String nickName = json.optString("nickname");
								String image_url = json.optString("profile_image_url");
								String blocked = json.optString("message_blocked");
								JNI_kakaoAddGeneralFriendList(nickName, uid, image_url, blocked);
							}
						}
						
						JNI_kakaoFriendListComplete();
						
		
					}
		
		
					
					@Override
					public void onError(int httpStatus, int kakaoStatus,
							JSONObject errorInfo)   {
						
						MessageUtil.alert(_mySingleton._activity, "onError", "httpStatus: "
								+ httpStatus + ", kakaoStatus: " + kakaoStatus
								+ ", result: " + errorInfo);
					}
				});		
			}
		});
		return true;
	}

	/**
	 * Each OpenKeyBoard method passes a fixed mode number to OpenKeyBoardTextBox: 3 here, with the
	 * current text, then 1 for the nickname, 6 for recommend, 2 for find friend, 4 for coupon and
	 * 5 for guest book.
	 */
	public static boolean OpenKeyBoardMyDiary(String myDiaryMent) 
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				// myDiaryMent is captured by the Runnable, which requires it to stay effectively
				// final.
				_mySingleton._activity.OpenKeyBoardTextBox(3,myDiaryMent);
			}	
		});
		return true;
	}
	
	public static boolean OpenKeyBoardNickName()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.OpenKeyBoardTextBox(1,null);
			}	
		});
		return true;
	}
	
	public static boolean OpenKeyBoardRecommend()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.OpenKeyBoardTextBox(6,null);
			}	
		});
		return true;
	}
	
	public static boolean clearTextField()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.clearTextField();
			}	
		});
		return true;
	}
	
	public static boolean hideTextField()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.hideTextField();
			}	
		});
		return true;
	}
	/**
	 * This is an instance method, unlike its neighbours, so it is called through the singleton
	 * rather than on the class.
	 */
	public boolean showTextField()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{	
				_mySingleton._activity.showTextField();
			}	
		});
		return true;
	}
	public static boolean OpenKeyBoardFindFriend() 
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.OpenKeyBoardTextBox(2,null);
			}	
		});
		return true;
	}
	
	public static boolean OpenKeyBoardCoupon(){
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.OpenKeyBoardTextBox(4,null);
			}	
		});
		return true;
	}
	
	public static boolean OpenKeyBoardGuestBook(){
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.OpenKeyBoardTextBox(5,null);
			}	
		});
		return true;
	}
	
	public static boolean CloseKeyBoard(){
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.CloseKeyBoard();
			}
		});
		
		return true;
	}
	

	/**
	 * Shows only the one-minute interval notice and does not itself enforce any interval.
	 */
	public static boolean SendAlertMessage()
	{	
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				MessageUtil.alert(_mySingleton._activity,"알림","카카오 메시지 발송 간격은 1분입니다.");
			}
		});
		return true;
	}
	
	public static boolean kakaoSetNickName()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.kakaoSetNickName();
			}
		});
		return true;
	}
	
	public static boolean SendSearchNickname()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.SendSearchNickname();
			}
		});
		return true;
	}
	
	public static boolean SendGuestBookMessage()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.SendGuestBook();
			}
		});
		return true;
	}
	
	public static boolean SendCouponNumJNI()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.SendCouponNum();
			}
		});
		return true;
	}
	
	public static boolean OpenPhotoAlbumJNI()
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.OpenPhotoAlbum();
			}
		});
		return true;
	}
	
	/**
	 * Checks the saved login again only when tokens exist. With no tokens, nothing happens.
	 */
	public void kakaoResume(){
		if (kakao.hasTokens()) {
			localUser();
		}
	}
	private void localUser() {

		KakaoResponseHandler handler = new KakaoResponseHandler(_activity) {
			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject errorInfo) {
				// Error handling matches checkKakaoAccount: -400 shows a toast, and any other
				// error shows a dialog whose button closes the app.
				if (kakaoStatus == -400) {
					MessageUtil.toastForError(_activity, httpStatus, kakaoStatus, errorInfo);
					return;
				}					
				
				String message = "로그인 정보를 가져올수 없습니다.<br/>네트워크 환경을 확인해 주세요.";
				if (kakaoStatus == 6) {
					message = "네트워크 연결이 끊어졌습니다. 네트워크 상태를 확인하고 다시 연결해 주세요.";
				}					

      			
				AlertDialog.Builder dlg = new AlertDialog.Builder(_activity);
				dlg.setMessage(Html.fromHtml(message));
				dlg.setPositiveButton("네", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						_activity.closeApplication();
			        }
			    });		
				dlg.create().show();
			}

			// A successful check needs no action, so the login state is left as it is.
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
			}

		
		};
		kakao.localUser(handler);
	}
	
	/**
	 * Passes the result to the Kakao SDK on the UI thread with the shared login handler.
	 * requestCode and resultCode are captured by the Runnable, so they must stay effectively
	 * final.
	 */
	public void kakaoOnActivityResult(int requestCode, int resultCode, final Intent data){

		Log.d("onActivityResult2", "onActivityResult2" + requestCode);
		Log.d("onActivityResult2", "onActivityResult2" + resultCode);
		Log.d("onActivityResult2", "onActivityResult2" + data);
		
		Log.d("onActivityResult2", "onActivityResult2");
		Log.d("onActivityResult2", "onActivityResult2");
		
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				kakao.onActivityResult(requestCode, resultCode, data, _activity,  loginResponseHandler);


			}
		});		
	}
	
	
	/**
	 * Forwards both tokens unchanged to the native side.
	 */
	public void kakaoAccessTokenSet(String token, String refreshToken){
		JNI_kakaoAccessTokenSet(token, refreshToken);
	}
	
	/**
	 * Returns null if the package lookup throws, so callers must handle a null version.
	 */
	public static String getClientVersion()
	{
		String clientVersion = null;
		try {
			clientVersion = _mySingleton._activity.getPackageManager().getPackageInfo(_mySingleton._activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return clientVersion;
	}
	
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * The value is the FirebaseInstanceId token and may be null before a token has been generated.
	 */
	public static String getGCMRegistrationId()
	{	
			return FirebaseInstanceId.getInstance().getToken();
			
	}
	/**
	 * Ignores imgUrl, posts nothing and returns true.
	 */
	public static boolean SendPostKakaoStory(String imgUrl)
	{
		return true;
	}
	
	/**
	 * SmartBeat.setUserId is called on the UI thread, so the id is set after this method has
	 * already returned true.
	 */
	public static boolean SetSmartUserID(final String gameid)
	{
		
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				Log.d("Smartbeat", gameid);
				SmartBeat.setUserId(gameid);
			}
		});			
		return true;
	}
	
	/**
	 * Unlike openUrl, this posts to the UI thread and leaves the opening to the activity's own
	 * openCustomUrl.
	 */
	public static boolean openCustomUrl(final String url)
	{
		_mySingleton._activity.runOnUiThread(new Runnable() {
			@Override	
			public void run() 
			{
				_mySingleton._activity.openCustomUrl(url);
			}
		});	
		return true;
	}
	


}
