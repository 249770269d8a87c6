/*
 * Thin entry points for the app's REST calls. Each method builds a service through TabOnClient
 * against the DRM, mall, mobile or partner base URL and forwards its arguments plus a callback. It
 * picks GsonConverter for JSON results and StringConverter for raw text. The login check and
 * update check supply their own callbacks, so their results go to ResearchAuthCallback,
 * UserLoginCheckCallback or AutoUpdateInfoCallback rather than to the caller. loginDrm routes into
 * TabOnDrmRest's handshake and login chain.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import btworks.util.Base64;

import com.google.gson.Gson;
import com.solvidex.rest.client.TabOnClient;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.converter.StringConverter;
import com.solvidex.rest.model.CallSNSResult;
import com.solvidex.rest.model.GetBookInfoResult;
import com.solvidex.rest.model.GetBookMarkDataResult;
import com.solvidex.rest.model.GetHighLightDataResult;
import com.solvidex.rest.model.GetUserReadPosResult;
import com.solvidex.rest.model.TabOnResult;
import com.solvidex.rest.service.TabOnDrmService;
import com.solvidex.rest.service.TabOnMallService;
import com.solvidex.rest.service.TabOnMobileService;
import com.solvidex.rest.service.WorldbookService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit.Callback;
import retrofit.converter.GsonConverter;

public class TabOnRest {
    
    public static void userLoginCheck(Context context, String userId, String password, String regId, String osType, String mallId) {
        MessageDigest md = null;
        if ("partner".equals("partner")) {
            WorldbookService service = TabOnClient.createService(context, WorldbookService.class, 
                    com.solvidex.utils.DeployPhaseUtils.PARTNER_URL, new WorldbookConverter());
            // The auth value is the MD5 digest of user id, password and a fixed suffix, in that
            // order, Base64-encoded with CRLF appended. For user id u1 and password p1, the hashed
            // text is u1p1 followed by the suffix.
            String userKey = userId + password + "SALT_PLACEHOLDER";
            try {
                md = MessageDigest.getInstance("md5");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            // Starts as an empty array, so if UTF-8 encoding fails, the Base64 of zero bytes is
            // sent.
            byte[] digest = new byte[0];
            try {
                digest = md.digest(userKey.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // ResearchAuthCallback receives the plain password as well, while the server receives
            // only the digest.
            service.researchAuth(userId, "V2.0", Base64.encode(digest) + "\r\n", new ResearchAuthCallback(context, userId, password));
        } else {
            TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class, 
                    TabOnApis.DRM, new GsonConverter(new Gson()));
            tabOnDrmService.userLoginCheck(userId, password, regId, osType, mallId, new UserLoginCheckCallback(context, userId, password));
        }
    }
    
    public static void selectAutoUpdateInfoByKey(Context context, int deviceType, String appVersion, String updateKey){
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class, TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.selectAutoUpdateInfoByKey(deviceType, appVersion, updateKey, new AutoUpdateInfoCallback(appVersion, context));
    }
    
    /**
     * Package-private; the DRM login response goes to UserLoginCallback, never to the code that
     * called this.
     */
    static void loginDrm(Context context, String userId, String userPassword) {
        TabOnDrmRest.userLogin(context, userId, userPassword, new UserLoginCallback(userId, userPassword));
    }
    
    /**
     * The save methods send a caller-built param string as it is and return a TabOnResult through
     * the caller's callback; nothing is checked here.
     */
    public static void saveHighLightData(Context context, final String param, Callback<TabOnResult> callback) {
		TabOnDrmService tabOnDrmService = TabOnClient.createService(
				context, TabOnDrmService.class, TabOnApis.DRM,
				new GsonConverter(new Gson()));
		tabOnDrmService.saveHighLightData(param, callback);
	}

	public static void saveBookMarkData(Context context, final String param, Callback<TabOnResult> callback) {
		TabOnDrmService tabOnDrmService = TabOnClient.createService(
				context, TabOnDrmService.class, TabOnApis.DRM,
				new GsonConverter(new Gson()));
		tabOnDrmService.saveBookMarkData(param, callback);
	}

    public static void getHighLightData(Context context, String userId, String bookId, String bookVersion,
            Callback<GetHighLightDataResult> callback) {
        // Every call here builds a new OkHttp client and thread pool through createService; only
        // the on-disk HTTP cache directory carries over between calls.
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class, TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.getHighLightData(userId, bookId, bookVersion, callback);
    }
    
    public static void getBookMarkData(Context context, String userId, String bookId, String bookVersion,
            Callback<GetBookMarkDataResult> callback) {
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class, TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.getBookMarkData(userId, bookId, bookVersion, callback);
    }
    
    public static void getBookInfo(Context context, String bookId, String bookVersion,
            Callback<GetBookInfoResult> callback) {
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class, TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.getBookInfo(bookId, bookVersion, callback);
    }
    
    public static void callSNS(Context context, final String param, Callback<CallSNSResult> callback) {
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class ,TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.callSNS(param, callback);
    }

    public static void getUserReadPos(Context context, String userId, String bookId, String bookVersion, Callback<GetUserReadPosResult> callback) {
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class ,TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.getUserReadPos(userId, bookId, bookVersion, callback);
    }
    
    public static void saveUserReadPos(Context context, final String param, Callback<TabOnResult> callback) {
        TabOnDrmService tabOnDrmService = TabOnClient.createService(context, TabOnDrmService.class ,TabOnApis.DRM, new GsonConverter(new Gson()));
        tabOnDrmService.saveUserReadPos(param, callback);
    }
    
    /**
     * Mall calls use StringConverter, so callers get the raw response text, ending in a line
     * separator, and must parse it themselves.
     */
    public static void getPushStatus(Context context, String memberNo, String mallNo, Callback<String> callback) {
        TabOnMallService tabOnService = TabOnClient.createService(context, TabOnMallService.class
                ,TabOnApis.MALL, new StringConverter());
        tabOnService.getPushStatus(memberNo, mallNo, callback);
    }
    
    /**
     * Adapts a NetworkClient.Callback with NetworkClient.asRetrofitCallback and delegates to the
     * overload above.
     */
    public static void getPushStatus(Context context, String memberNo, String mallNo, NetworkClient.Callback callback) {
        getPushStatus(context, memberNo, mallNo, NetworkClient.asRetrofitCallback(callback));
    }
    
    public static void logOut(Context context, String memberNo, String mallNo, Callback<String> callback) {
        TabOnMallService tabOnService = TabOnClient.createService(context, TabOnMallService.class
                ,TabOnApis.MALL, new StringConverter());
        tabOnService.logOut(memberNo, mallNo, callback);
    }
    
    /**
     * No callback is passed, so nothing reports the outcome of the push request to the caller, and
     * any value the service method returns is dropped.
     */
    public static void appPushWithFriendsProc(Context context, String memberNos, String type) {
        TabOnMobileService tabOnService = TabOnClient.createService(context, TabOnMobileService.class
                ,TabOnApis.MOBILE, new GsonConverter(new Gson()));
        tabOnService.appPushWithFriendsProc(memberNos, type);
    }
    
}
