/*
 * Receives TabOnResult replies from a Retrofit call. Success hands the result and response to
 * onTabOnResult, which does nothing here, and failure does nothing.
 */
package com.solvidex.activity.viewer;

import com.solvidex.rest.model.TabOnResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BridgeResultCallback implements Callback<TabOnResult> {

    final AndroidBridge bridge;

    BridgeResultCallback(final AndroidBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void success(TabOnResult result, Response response) {
        onTabOnResult(result, response);
    }

    /**
     * Public and non-final, so a subclass can override it to act on a result.
     */
    public void onTabOnResult(final TabOnResult result, final Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }

}
