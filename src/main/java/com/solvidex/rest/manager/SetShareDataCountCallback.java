/*
 * Parses the licence server's share-counter answer and always posts exactly one SetShareDataEvent,
 * either the success name or the failure name. A transport failure and any result code other than
 * "000" both give the same failure name.
 */
package com.solvidex.rest.manager;

import com.solvidex.event.SetShareDataEvent;

import java.nio.charset.StandardCharsets;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * Answer of the share counter update: EVENT_SUCCESS_SET_SHARE_DATA or EVENT_FAIL_SET_SHARE_DATA
 * (also when the share limit is reached).
 */
final class SetShareDataCountCallback implements Callback<String> {

    @Override
    public void success(String result, Response response) {
        // The answer string is encoded back to UTF-8 bytes because RespMessage parses from bytes.
        RespMessage message = new RespMessage(result.getBytes(StandardCharsets.UTF_8));
        // Only "000" counts as success. A refusal such as a reached share limit falls to the
        // failure event.
        if ("000".equals(message.getResultCode())) {
            EventBus.getDefault().post(new SetShareDataEvent("EVENT_SUCCESS_SET_SHARE_DATA"));
        } else {
            EventBus.getDefault().post(new SetShareDataEvent("EVENT_FAIL_SET_SHARE_DATA"));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(new SetShareDataEvent("EVENT_FAIL_SET_SHARE_DATA"));
    }
}
