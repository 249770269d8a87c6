/*
 * Drives the exchange with the DRM license server. Session state lives in static fields shared
 * with HandshakeInitCallback. userLogin reuses an existing session cookie and sends an encrypted
 * user-login directly; otherwise it starts a handshake-init, whose callback fills in the cookie,
 * nonce, certificate and session key. The license operations chain through userLogin with a
 * per-operation callback, while the license-exist and share-data-count queries go out unencrypted
 * with whatever cookie is held. Every request is an encoded ReqMessage sent as UTF-8 text through
 * a service built by TabOnClient with StringConverter.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.TABONApplication;
import com.solvidex.rest.client.TabOnClient;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.converter.StringConverter;
import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;
import com.solvidex.utils.DeployPhaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

import rhks.drm.msg.ReqMessage;

public class TabOnDrmRest {

    /**
     * Null until a handshake-init succeeds; once it is non-null, userLogin skips the handshake.
     * Nothing in this class resets these fields.
     */
    static String sessionCookie = null;
    static String secureNonce;
    static String certificate;
    /**
     * Set by HandshakeInitCallback from applyEnvelop and used by loginWithCookie to encrypt the
     * login parameters.
     */
    static byte[] sessionKey;

    
    /**
     * The callback gets the user-login response, either directly or after the handshake on a fresh
     * session; a non-000 code from handshake-init reaches it instead of a login response.
     * Exceptions while building the request are swallowed, and the callback is then not called.
     */
    public static void userLogin(Context context, String userId, String userPassword, Callback<String> callback) {
        try {
            if (sessionCookie != null) {
                loginWithCookie(userId, userPassword, context, callback);
            } else {
                ReqMessage reqMessage = new ReqMessage(null, "handshake-init", null);
                byte[] bytes = reqMessage.encode();
                String xmlString = null;
                xmlString = new String(bytes, "UTF-8");
                TypedXmlString body = new TypedXmlString(xmlString);   
                TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
                licenseService.handShakeInit(body, new HandshakeInitCallback(context, userId, userPassword, callback));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    
    /**
     * Sends the user id, password, viewer system type and Android id as encrypted user-login
     * parameters, together with the stored cookie. Encoding or encryption failures are thrown to
     * the caller.
     */
    static void loginWithCookie(final String userId, final String userPassword, final Context context, final Callback<String> callback) throws Exception {
        List<String[]> nameValue = new ArrayList<String[]>();
        nameValue.add(new String[]{"rhksd.user.id", userId});
        nameValue.add(new String[]{"rhksd.user.passwd", userPassword});
        nameValue.add(new String[]{"rhksd.viewer.systype", "3"});
        nameValue.add(new String[]{"rhksd.viewer.sysinfo", TABONApplication.getAndroidId(context)});
        
        ReqMessage reqMessage = new ReqMessage(userId, "user-login", nameValue);
        reqMessage.applyEncrypt(sessionKey);
        byte[] bytes = reqMessage.encode();
        String xmlString = null;
        xmlString = new String(bytes, "UTF-8");
        
        TypedXmlString body = new TypedXmlString(xmlString);
        
        TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
        licenseService.userLogin(sessionCookie, body, callback);
    }
    
    /**
     * This method and the next three all log in first and hand the login response to an
     * operation-specific callback built from the same arguments; none of them sends the license
     * request itself.
     */
    public static void selectLicenseInfo(Context context, String userId, String userPassword, String productId, int encryptType, int countDown){
        userLogin(context, userId, userPassword, new SelectLicenseInfoCallback(userId, userPassword, context, productId, encryptType, countDown));
    }
    
    public static void setLicenseAsActivated(Context context, String userId, String userPassword, String productId, Callback<String> callback) {
        userLogin(context, userId, userPassword, new SetLicenseActivatedCallback(userId, userPassword, context, productId, callback));
    }
    
    public static void setLicenseAsRead(Context context, String userId, String userPassword, String productId, Callback<String> callback) {
        userLogin(context, userId, userPassword, new SetLicenseReadCallback(userId, userPassword, context, productId, callback));
    }
    
    public static void getLicenseKey(Context context, String userId, String userPassword, HashMap<String, String> productIdArray) {
        userLogin(context, userId, userPassword, new GetLicenseKeyCallback(userId, userPassword, context, productIdArray));
    }
    
    /**
     * Sent without login or encryption, with the current cookie, which is null if no handshake has
     * succeeded yet.
     */
    public static void getLicenseExist(Context context, String userId, String productId, Callback<String> callback) {
        try {
            List<String[]> nameValue = new ArrayList<String[]>();
            nameValue.add(new String[]{"rhksd.user.id", userId});
            nameValue.add(new String[]{"rhksd.product.id", productId});
            ReqMessage reqMessage = new ReqMessage(userId, "get-license-exist", nameValue);
            byte[] bytes = reqMessage.encode();
            String xmlString = null;
            xmlString = new String(bytes, "UTF-8");
            
            TypedXmlString body = new TypedXmlString(xmlString);
            TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
            licenseService.getLicenseExist(sessionCookie, body, callback);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    
    /**
     * A countDown of "-1" sends count.sp 1 and count.val 1; any other string, such as "5", sends
     * count.sp 2 and count.val 5. A null countDown throws at equals, and the catch below swallows
     * it.
     */
    public static void setShareDataCount(Context context,final String userId,final String productId, String countDown) {
        try {
            List<String[]> nameValue = new ArrayList<String[]>();
            nameValue.add(new String[]{"rhksd.user.id", userId});
            nameValue.add(new String[]{"rhksd.product.id", productId});
            nameValue.add(new String[]{"rhksd.mall.id", DeployPhaseUtils.MALL_ID});
            
            if (countDown.equals("-1")) {
                nameValue.add(new String[]{"rhksd.count.sp", "1"});
                nameValue.add(new String[]{"rhksd.count.val", "1"});
            } else {
                nameValue.add(new String[]{"rhksd.count.sp", "2"});
                nameValue.add(new String[]{"rhksd.count.val", countDown});                
            }

            // Uses the same get-sharedata-count command as getShareDataCount; only the two count
            // parameters and the callback differ.
            ReqMessage reqMessage = new ReqMessage(userId, "get-sharedata-count", nameValue);
            byte[] bytes = reqMessage.encode();
            String xmlString = null;
            xmlString = new String(bytes, "UTF-8");
            
            TypedXmlString body = new TypedXmlString(xmlString);
            TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
            licenseService.getShareDataCount(sessionCookie, body, new SetShareDataCountCallback());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    
    /**
     * Same request without the count parameters, answered through GetShareDataCountCallback;
     * neither share-data method takes a caller callback.
     */
    public static void getShareDataCount(Context context,final String userId,final String productId) {
        try {
            List<String[]> nameValue = new ArrayList<String[]>();
            nameValue.add(new String[]{"rhksd.user.id", userId});
            nameValue.add(new String[]{"rhksd.product.id", productId});
            nameValue.add(new String[]{"rhksd.mall.id", DeployPhaseUtils.MALL_ID});
            
            ReqMessage reqMessage = new ReqMessage(userId, "get-sharedata-count", nameValue);
            byte[] bytes = reqMessage.encode();
            String xmlString = null;
            xmlString = new String(bytes, "UTF-8");
            
            TypedXmlString body = new TypedXmlString(xmlString);
            TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
            licenseService.getShareDataCount(sessionCookie, body, new GetShareDataCountCallback());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
