package com.solvidex.activity;

import android.content.Intent;

import com.rhk.ebook.R;
import com.solvidex.rest.model.CallSNSResult;
import com.solvidex.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of the SNS call: HTTP 200 with error code "000" opens the share page and closes the
 * share screen; any other answer shows the retry alert.
 */
class ShareSnsCallback implements Callback<CallSNSResult> {
    final ShareActivity activity;

    ShareSnsCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(CallSNSResult callSNSResult, Response response) {
        if (response.getStatus() == 200 && "000".equals(callSNSResult.getErrorCode())) {
            Intent intent = new Intent(activity, ShareWebActivity.class);
            intent.putExtra("share_url", callSNSResult.getSharePage());
            activity.startActivity(intent);
            activity.finish();
        } else {
            Utils.alertOneButtonAlert(activity, "Error", activity.getString(R.string.try_later));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Utils.alertOneButtonAlert(activity, "Error", activity.getString(R.string.try_later));
    }
}
