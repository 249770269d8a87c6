/*
 * Retrofit callback for saving the read position. On success or failure the viewer closes, so
 * closing waits for the server's answer.
 */
package com.solvidex.activity;

import com.solvidex.rest.model.TabOnResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Closes the PDF viewer once the server has answered the saved read position, either way; the
 * page is already in Book_Table.
 */
class PdfSaveReadPosCallback implements Callback<TabOnResult> {

    final PDFViewerActivity activity;

    PdfSaveReadPosCallback(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(TabOnResult result, Response response) {
        // The result is not checked, so an error code still closes the viewer.
        activity.finish();
    }

    @Override
    public void failure(RetrofitError error) {
        activity.finish();
    }
}
