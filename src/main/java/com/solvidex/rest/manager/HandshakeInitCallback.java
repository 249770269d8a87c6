/*
 * Handles the server's answer to the DRM handshake-init request. On HTTP 200 with result code 000,
 * it records the session cookie, certificate and nonce in TabOnDrmRest's static fields. It then
 * derives the session key by enveloping a handshake-kex request with that certificate and sends
 * the kex request, with HandshakeKexCallback continuing from this object. Any other result code
 * goes to the caller's callback as a success, and HTTP or transport failures are passed on as
 * failures.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.rest.client.TabOnClient;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.converter.StringConverter;
import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rhks.drm.msg.ReqMessage;
import rhks.drm.msg.RespMessage;

final class HandshakeInitCallback implements Callback {
    /**
     * The context, credentials and caller callback are kept for the later steps; this whole
     * instance is handed to HandshakeKexCallback.
     */
    final Context context;
    final String userId;
    final String password;
    final Callback callback;
    
    HandshakeInitCallback(Context context, String userId, String password, Callback callback) {
        this.context = context;
        this.userId = userId;
        this.password = password;
        this.callback = callback;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void success(Object result, Response response) {
        onHandshakeInitResponse((String) result, response);
    }
    
    public void onHandshakeInitResponse(String result, Response response) {
        
        // Retrofit passes only 2xx responses to success, so the else branch of this check sees
        // other 2xx codes and reports them as an HTTP error.
        if (response.getStatus() == 200) {
            
            RespMessage message = new RespMessage(result.getBytes());
            if (message.getResultCode().equals("000")) {
                // keep the session cookie for later requests
                List<Header> headers = response.getHeaders();
                // Only the first Set-Cookie header is kept. It replaces any earlier cookie and is
                // sent on every later DRM request.
                for (Header h : headers) {
                    if (h.getName().equalsIgnoreCase("Set-Cookie")) {
                        TabOnDrmRest.sessionCookie = h.getValue();
                        break;
                    }
                }
                
                TabOnDrmRest.certificate = message.getParamValue("rhksd.km.cert");
                TabOnDrmRest.secureNonce = message.getParamValue("rhksd.secure.nonce");
                
                try {
                    List<String[]> nameValue = new ArrayList<String[]>();
                    nameValue.add(new String[]{"rhksd.secure.nonce", TabOnDrmRest.secureNonce});
                    
                    ReqMessage reqMessage = new ReqMessage(null, "handshake-kex", nameValue);
                    
                    // applyEnvelop returns the session key that loginWithCookie later uses to
                    // encrypt user-login; it is stored before the kex request goes out.
                    TabOnDrmRest.sessionKey = reqMessage.applyEnvelop(TabOnDrmRest.certificate);
                    
                    byte[] bytes = reqMessage.encode();
                    String xmlString = null;
                    xmlString = new String(bytes, "UTF-8");
                    TypedXmlString body = new TypedXmlString(xmlString);
                    TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
                    licenseService.handShakeKex(TabOnDrmRest.sessionCookie, body, new HandshakeKexCallback(this));
                    
                } catch (Exception e) {
                    // If building or sending the kex request throws, the caller's callback is
                    // never invoked.
                    e.getStackTrace();
                }
            } else {
                // The caller receives the raw response text and must check its result code itself.
                callback.success(result, response);
            }
        } else {
            callback.failure(RetrofitError.httpError(response.getUrl(), response, null, null));
        }
    }
    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
    
}
