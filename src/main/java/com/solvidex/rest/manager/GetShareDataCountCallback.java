/*
 * Turns the get-sharedata-count answer into one GetShareDataEvent on the default EventBus. On
 * success the parsed RespMessage goes along, so subscribers read the counters from it.
 */
package com.solvidex.rest.manager;

import com.solvidex.event.GetShareDataEvent;

import java.nio.charset.StandardCharsets;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * Answer of get-sharedata-count: EVENT_SUCCESS_GET_SHARE_DATA with the counters
 * (image.share.count/countmax, text.share.byte/bytemax) or EVENT_FAIL_GET_SHARE_DATA.
 */
final class GetShareDataCountCallback implements Callback<String> {

    @Override
    public void success(String result, Response response) {
        RespMessage message = new RespMessage(result.getBytes(StandardCharsets.UTF_8));
        // "000" is the only success code. Any other code, and a transport failure, post the same
        // fail event without the message.
        if ("000".equals(message.getResultCode())) {
            EventBus.getDefault().post(new GetShareDataEvent("EVENT_SUCCESS_GET_SHARE_DATA", message));
        } else {
            EventBus.getDefault().post(new GetShareDataEvent("EVENT_FAIL_GET_SHARE_DATA"));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(new GetShareDataEvent("EVENT_FAIL_GET_SHARE_DATA"));
    }
}
