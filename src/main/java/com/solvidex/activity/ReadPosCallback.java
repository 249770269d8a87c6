/*
 * Turns the Retrofit answer for the user's read position into a single GetUserReadPosEvent on the
 * default EventBus, so the viewer waits on that event and never on this callback.
 */
package com.solvidex.activity;

import com.solvidex.event.GetUserReadPosEvent;
import com.solvidex.rest.model.GetUserReadPosResult;
import com.solvidex.utils.LogUtils;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of getUserReadPos: posts GetUserReadPosEvent, a success only for HTTP 200 with error
 * code "000"; anything else lets the viewer open at the position kept in Book_Table.
 */
class ReadPosCallback implements Callback<GetUserReadPosResult> {
    final EPubViewerActivity activity;

    ReadPosCallback(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(GetUserReadPosResult result, Response response) {
        // The null checks come before the calls on each object, so a null response or result
        // counts as a failure instead of throwing.
        boolean ok = response != null && response.getStatus() == 200
                && result != null && "000".equals(result.getErrorCode());
        // The result is passed on only when ok, so subscribers never receive a failed result.
        EventBus.getDefault().post(new GetUserReadPosEvent(ok, ok ? result : null));
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.e(EPubViewerActivity.TAG, "getUserReadPos: " + error.getMessage());
        // A network or conversion failure posts the same failed event, giving the viewer one event
        // for every outcome.
        EventBus.getDefault().post(new GetUserReadPosEvent(false, null));
    }
}
