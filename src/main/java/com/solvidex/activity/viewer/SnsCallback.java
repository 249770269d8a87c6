/*
 * Handles the reply to the share request. Only a 200 status with error code "000" opens the share
 * page through ShareLaunchRunnable. Any other code, any other status, or a failed call shows an
 * alert instead. Every outcome is posted with runOnUiThread, since the Runnables touch views.
 */
package com.solvidex.activity.viewer;

import com.solvidex.rest.model.CallSNSResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SnsCallback implements Callback<CallSNSResult> {

    final SubMenuHelper menu;

    SnsCallback(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void success(CallSNSResult callSNSResult, Response response) {
        handleResult(callSNSResult, response);
    }

    public void handleResult(CallSNSResult callSNSResult, Response response) {
        // All three alert paths show the same try-later message.
        if (response.getStatus() == 200) {
            if (callSNSResult.getErrorCode().equals("000")) {
                menu.activity.runOnUiThread(new ShareLaunchRunnable(this, callSNSResult));
            } else {
                menu.activity.runOnUiThread(new SnsErrorAlert(this));
            }
        } else {
            menu.activity.runOnUiThread(new SnsStatusErrorAlert(this));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        menu.activity.runOnUiThread(new SnsFailureAlert(this));
    }

}
