/*
 * Hands the partner sign-in answer to UserLoginCheckCallback.onLoginAnswer with the same context
 * and credentials. A transport failure posts a network LoginFailEvent instead.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.event.LoginFailEvent;
import com.solvidex.rest.model.IAM;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of the partner sign-in (researchAuth): IAM's ServiceRequest "true" accepts the account.
 */
final class ResearchAuthCallback implements Callback<IAM> {
    final Context context;
    final String userId;
    final String password;

    ResearchAuthCallback(Context context, String userId, String password) {
        this.context = context;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void success(IAM iam, Response response) {
        // A null IAM counts as refused; otherwise getAuthentication decides.
        UserLoginCheckCallback.onLoginAnswer(context, userId, password, iam != null && iam.getAuthentication());
    }

    @Override
    public void failure(RetrofitError error) {
        // The credentials ride along in the event for its subscriber.
        EventBus.getDefault().post(new LoginFailEvent("EVENT_FAIL_NETWORK", userId, password));
    }
}
