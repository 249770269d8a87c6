/*
 * Receives the SNS call's answer and posts all UI work, the share page or the alert, with
 * runOnUiThread, because the answer may arrive on another thread.
 */
package com.solvidex.activity;

import android.content.Intent;

import com.rhk.ebook.R;
import com.solvidex.rest.model.CallSNSResult;
import com.solvidex.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of the SNS call (on a network thread): HTTP 200 with error code "000" opens the share
 * page and closes the share screen; any other answer shows the retry alert.
 */
class ShareSnsCallback implements Callback<CallSNSResult> {
    final ShareActivity activity;

    ShareSnsCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final CallSNSResult callSNSResult, Response response) {
        // Success needs both HTTP 200 and the error code "000"; anything else falls through to the
        // retry alert.
        if (response.getStatus() == 200 && "000".equals(callSNSResult.getErrorCode())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, ShareWebActivity.class);
                    // The share page URL from the answer goes to ShareWebActivity as the share_url
                    // extra, and finishing right after removes the share screen from the back
                    // stack.
                    intent.putExtra("share_url", callSNSResult.getSharePage());
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        } else {
            showRetryAlert();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        showRetryAlert();
    }

    /**
     * Unsuccessful answers and network failures share this path, so the user sees the same "try
     * later" alert for both while the share screen stays open for another try.
     */
    private void showRetryAlert() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.alertOneButtonAlert(activity, "Error", activity.getString(R.string.try_later));
            }
        });
    }
}
