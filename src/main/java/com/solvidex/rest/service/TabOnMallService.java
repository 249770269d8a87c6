/*
 * Retrofit interface for the mall host. Both calls identify the member by member_no and mall_id,
 * and both deliver the JSON answer as unparsed text to a Callback<String>.
 */
package com.solvidex.rest.service;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Mall host: push settings and logout (JSON answers read as text).
 */
public interface TabOnMallService {

    @GET("/ServerApi/getPushStatus.do")
    void getPushStatus(@Query("member_no") String memberNo, @Query("mall_id") String mallId, Callback<String> callback);

    /**
     * Logout is a form POST with the same two identifiers that the push-status query sends.
     */
    @FormUrlEncoded
    @POST("/ServerApi/logOut.do")
    void logOut(@Field("member_no") String memberNo, @Field("mall_id") String mallId, Callback<String> callback);
}
