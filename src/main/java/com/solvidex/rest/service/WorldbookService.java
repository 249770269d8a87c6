/*
 * Retrofit interface for the partner's authentication check. The answer is parsed as XML into IAM.
 */
package com.solvidex.rest.service;

import com.solvidex.rest.model.IAM;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Partner sign-in: answers IAM XML whose ServiceRequest is "true" for a known account.
 */
public interface WorldbookService {

    /**
     * All three values go as query parameters of a GET. The hash is sent as given.
     */
    @GET("/wb/researchAuth")
    void researchAuth(@Query("wbuser") String userId, @Query("version") String version, @Query("hash") String hash,
            Callback<IAM> callback);
}
