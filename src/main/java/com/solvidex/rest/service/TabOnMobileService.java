/*
 * Retrofit interface for the mobile host with a single synchronous call.
 */
package com.solvidex.rest.service;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Mobile host: push to friends (synchronous, the raw response is returned).
 */
public interface TabOnMobileService {

    /**
     * Being synchronous, it blocks the calling thread until the response arrives, so Android does
     * not allow it on the main thread.
     */
    @FormUrlEncoded
    @POST("/mapp/appPushWithFriendsProc.do")
    Response appPushWithFriendsProc(@Field("member_nos") String memberNos, @Field("type") String type);
}
