/*
 * Handles the licence server's user-login answer. A "000" answer stores the DRM profile, and
 * anything else is only logged. It holds the user id and password it was built with, because the
 * answer does not carry them. DRMRemover later reads this stored profile back and throws when none
 * exists, so a refused or failed login leaves later decryption unable to proceed.
 */
package com.solvidex.rest.manager;

import com.solvidex.drm.DrmProfile;
import com.solvidex.rest.client.TabOnClient;
import com.solvidex.utils.LogUtils;

import java.nio.charset.StandardCharsets;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * Answer of the licence server's user-login after a successful sign-in: on "000" the user's DRM
 * profile (password for offline sign-in and licence calls, signing key id) is written.
 */
final class UserLoginCallback implements Callback<String> {
    private static final String TAG = UserLoginCallback.class.getSimpleName();

    /**
     * The credentials come from the caller, not from the answer, and are written into the profile
     * unchanged.
     */
    final String userId;
    final String password;

    UserLoginCallback(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void success(String result, Response response) {
        RespMessage message = new RespMessage(result.getBytes(StandardCharsets.UTF_8));
        if ("000".equals(message.getResultCode())) {
            // TabOnClient.appContext is used instead of a passed Context, so it must be set before
            // any answer arrives. The stored signing key id is the rhksd.sign.pubkid parameter of
            // the answer.
            DrmProfile.PRF_writeProfile(TabOnClient.appContext, userId, password,
                    message.getParamValue("rhksd.sign.pubkid"));
        } else {
            LogUtils.e(TAG, "user-login refused: " + message.getResultCode());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Neither a refusal nor a failure posts an event or retries. The only trace is the log
        // line.
        LogUtils.e(TAG, "user-login failed: " + error.getMessage());
    }
}
