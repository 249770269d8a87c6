/*
 * Both callback methods have empty bodies, so the answer, good or failed, is dropped and the
 * bridge it holds is never used.
 */
package com.solvidex.activity.viewer;

import com.solvidex.rest.model.TabOnResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of saveHighLightData for an empty highlight list; like its siblings, nothing is done
 * with it.
 */
class HighlightTabOnCallback implements Callback<TabOnResult> {

	final AndroidBridge bridge;

	HighlightTabOnCallback(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void success(TabOnResult tabOnResult, Response response) {
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
