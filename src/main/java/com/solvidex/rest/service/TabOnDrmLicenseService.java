/*
 * Retrofit interface for the licence server. Every call POSTs a TypedXmlString body and hands the
 * raw XML answer to a Callback<String>. The caller parses that text, for example into RespMessage.
 */
package com.solvidex.rest.service;

import com.solvidex.rest.util.TypedXmlString;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

/**
 * Licence-server messages (XML in, XML out) on the DRM host. The cookie is the Set-Cookie value of
 * the handshake-init reply.
 */
public interface TabOnDrmLicenseService {

    /**
     * This is the only call without a Cookie header, because it opens the session whose cookie
     * every later call must send.
     */
    @POST("/ServerApi/handShakeInit.do")
    void handShakeInit(@Body TypedXmlString body, Callback<String> callback);

    /**
     * The key exchange must follow handShakeInit and reuse its cookie. userLogin and the licence
     * calls use the same session.
     */
    @POST("/ServerApi/handShakeKex.do")
    void handShakeKex(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    /**
     * UserLoginCallback handles this answer. The licence calls below are sent only after this
     * login.
     */
    @POST("/ServerApi/userLogin.do")
    void userLogin(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    /**
     * SelectLicenseInfoCallback uses this call. setLicenseActivated and setLicenseRead are used by
     * the two SetLicense callbacks.
     */
    @POST("/ServerApi/selectLicenseInfo.do")
    void selectLicenseInfo(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    @POST("/ServerApi/getLicenseExist.do")
    void getLicenseExist(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    @POST("/ServerApi/setLicenseActivated.do")
    void setLicenseActivated(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    @POST("/ServerApi/setLicenseRead.do")
    void setLicenseRead(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    @POST("/ServerApi/getLicenseKey.do")
    void getLicenseKey(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);

    @POST("/ServerApi/getShareDataCount.do")
    void getShareDataCount(@Header("Cookie") String sessionCookie, @Body TypedXmlString body, Callback<String> callback);
}
