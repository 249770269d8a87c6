/*
 * Interprets the app server's sign-in answer and reports it on the EventBus. A LoginResult whose
 * login_res is "Y", in any letter case, leads through onLoginAnswer to the licence-server login
 * and a LoginSuccessEvent. A refused answer and a network failure both post LoginFailEvent, with
 * distinct reason names and the credentials attached.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.event.LoginFailEvent;
import com.solvidex.event.LoginSuccessEvent;
import com.solvidex.rest.model.LoginResult;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of the app server's sign-in (userLoginCheck): login_res "Y" accepts the account.
 */
final class UserLoginCheckCallback implements Callback<LoginResult> {
    final Context context;
    final String userId;
    final String password;

    UserLoginCheckCallback(Context context, String userId, String password) {
        this.context = context;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void success(LoginResult result, Response response) {
        // A null body counts as refused, as does any value other than "Y" or "y".
        onLoginAnswer(context, userId, password, result != null && "Y".equalsIgnoreCase(result.getLoginResult()));
    }

    @Override
    public void failure(RetrofitError error) {
        // The credentials travel with the failure event so a subscriber can retry with them.
        EventBus.getDefault().post(new LoginFailEvent("EVENT_FAIL_NETWORK", userId, password));
    }

    /**
     * An accepted account also signs in to the licence server (which writes the user's DRM
     * profile); a refused one posts EVENT_FAIL_RESPONSE_FROM_SERVER.
     */
    static void onLoginAnswer(Context context, String userId, String password, boolean accepted) {
        // The method is static and package-visible, so it can be called with a verdict from
        // elsewhere, without an answer object.
        if (accepted) {
            // The licence login is started before the success event is posted. Its answer is
            // handled separately, by UserLoginCallback.
            TabOnRest.loginDrm(context, userId, password);
            EventBus.getDefault().post(new LoginSuccessEvent());
        } else {
            EventBus.getDefault().post(new LoginFailEvent("EVENT_FAIL_RESPONSE_FROM_SERVER", userId, password));
        }
    }
}
