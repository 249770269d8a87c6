/*
 * Retrofit callback that turns the read-position answer into an event on the default EventBus,
 * where the viewer receives it.
 */
package com.solvidex.activity;

import com.solvidex.event.GetUserReadPosEvent;
import com.solvidex.rest.model.GetUserReadPosResult;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands the server's last read position to the PDF viewer as a GetUserReadPosEvent; any failure
 * gives an unsuccessful event, and the viewer opens at the page kept in Book_Table.
 */
class PdfReadPosCallback implements Callback<GetUserReadPosResult> {

    final PDFViewerActivity activity;

    PdfReadPosCallback(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(GetUserReadPosResult result, Response response) {
        // Success needs a non-null result with error code "000". Any other code is posted as
        // unsuccessful, with the result still attached.
        boolean success = result != null && "000".equals(result.getErrorCode());
        EventBus.getDefault().post(new GetUserReadPosEvent(success, result));
    }

    @Override
    public void failure(RetrofitError error) {
        // A network or HTTP failure carries no result.
        EventBus.getDefault().post(new GetUserReadPosEvent(false, null));
    }
}
