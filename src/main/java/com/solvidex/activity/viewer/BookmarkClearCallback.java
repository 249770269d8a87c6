/*
 * Retrofit callback holding the bridge; success goes to handleResult and failure to an empty body,
 * so neither outcome changes any state.
 */
package com.solvidex.activity.viewer;

import com.solvidex.rest.model.TabOnResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapts a Retrofit TabOnResult callback to the bridge.
 */
class BookmarkClearCallback implements Callback<TabOnResult> {

	final AndroidBridge bridge;

	BookmarkClearCallback(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void success(TabOnResult tabOnResult, Response response) {
		// Every successful result is routed through handleResult together with its response.
		handleResult(tabOnResult, response);
	}

	public void handleResult(TabOnResult tabOnResult, Response response) {

	}

	/**
	 * A failed request is dropped without logging.
	 */
	@Override
	public void failure(RetrofitError error) {
		
	}
}
