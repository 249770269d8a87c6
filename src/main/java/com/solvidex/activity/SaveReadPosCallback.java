/*
 * One object is both the Retrofit callback and the Runnable handed to runOnUiThread, so success
 * and failure both end in run(), which dismisses the activity's dialog and then finishes it.
 */
package com.solvidex.activity;

import com.solvidex.rest.model.TabOnResult;
import com.solvidex.utils.LogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of saveUserReadPos on exit: the position is kept in Book_Table either way, so the viewer
 * closes (on the UI thread) on success and on failure.
 */
class SaveReadPosCallback implements Callback<TabOnResult>, Runnable {
    final EPubViewerActivity activity;

    SaveReadPosCallback(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(TabOnResult result, Response response) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so this works from whichever thread delivers the answer.
        activity.runOnUiThread(this);
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.e(EPubViewerActivity.TAG, "saveUserReadPos: " + error.getMessage());
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.dialog.dismiss();
        activity.finish();
    }
}
