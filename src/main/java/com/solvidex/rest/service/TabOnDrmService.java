/*
 * Retrofit interface for the JSON API of the DRM host. Each call delivers a parsed result model to
 * its Callback. Sign-in and the save calls POST form fields, and the read calls use GET with query
 * parameters. The get and save calls for highlights, bookmarks and reading position come in pairs.
 */
package com.solvidex.rest.service;

import com.solvidex.rest.model.AutoUpdateInfoResult;
import com.solvidex.rest.model.CallSNSResult;
import com.solvidex.rest.model.GetBookInfoResult;
import com.solvidex.rest.model.GetBookMarkDataResult;
import com.solvidex.rest.model.GetHighLightDataResult;
import com.solvidex.rest.model.GetUserReadPosResult;
import com.solvidex.rest.model.LoginResult;
import com.solvidex.rest.model.TabOnResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * JSON API of the DRM host. Requests that carry a JSON document send it as the form field "param".
 */
public interface TabOnDrmService {

    /**
     * The five credential and device values go as form fields. The answer's login_res is read by
     * UserLoginCheckCallback.
     */
    @FormUrlEncoded
    @POST("/ServerApi/userLoginCheck.do")
    void userLoginCheck(@Field("userid") String userId, @Field("userpw") String password, @Field("reg_id") String regId,
            @Field("os_type") String osType, @Field("mall_id") String mallId, Callback<LoginResult> callback);

    /**
     * The answer's mustUpdate and lastVersion come back as AutoUpdateInfoResult strings.
     */
    @GET("/ServerApi/selectAutoUpdateInfoByKey.do")
    void selectAutoUpdateInfoByKey(@Query("device_type") int deviceType, @Query("app_version") String appVersion,
            @Query("update_key") String updateKey, Callback<AutoUpdateInfoResult> callback);

    /**
     * The caller must serialise the whole document to JSON text first. This call only URL-encodes
     * that text into the single field "param".
     */
    @FormUrlEncoded
    @POST("/ServerApi/saveHighLightData.do")
    void saveHighLightData(@Field("param") String param, Callback<TabOnResult> callback);

    @FormUrlEncoded
    @POST("/ServerApi/saveBookMarkData.do")
    void saveBookMarkData(@Field("param") String param, Callback<TabOnResult> callback);

    /**
     * The read calls identify the data by user, book id and modified_de, the book's version value,
     * so the same book at another version is queried separately.
     */
    @GET("/ServerApi/getHighLightData.do")
    void getHighLightData(@Query("userid") String userId, @Query("ebookid") String bookId,
            @Query("modified_de") String bookVersion, Callback<GetHighLightDataResult> callback);

    @GET("/ServerApi/getBookMarkData.do")
    void getBookMarkData(@Query("userid") String userId, @Query("ebookid") String bookId,
            @Query("modified_de") String bookVersion, Callback<GetBookMarkDataResult> callback);

    /**
     * Unlike the per-user reads, book info has no user id and is keyed only by book and version.
     */
    @GET("/ServerApi/getBookInfo.do")
    void getBookInfo(@Query("ebookid") String bookId, @Query("modified_de") String bookVersion,
            Callback<GetBookInfoResult> callback);

    /**
     * The SNS request also travels as one JSON "param" field and is answered by CallSNSResult.
     */
    @FormUrlEncoded
    @POST("/ServerApi/callSNS.do")
    void callSNS(@Field("param") String param, Callback<CallSNSResult> callback);

    @GET("/ServerApi/getUserReadPos.do")
    void getUserReadPos(@Query("userid") String userId, @Query("ebookid") String bookId,
            @Query("modified_de") String bookVersion, Callback<GetUserReadPosResult> callback);

    @FormUrlEncoded
    @POST("/ServerApi/saveUserReadPos.do")
    void saveUserReadPos(@Field("param") String param, Callback<TabOnResult> callback);
}
