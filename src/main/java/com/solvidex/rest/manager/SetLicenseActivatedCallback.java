/*
 * Builds the set-license-activated message and hands the outcome straight to a caller-supplied
 * Retrofit callback instead of posting events. The message carries only the user and the product.
 * The answer text and Response are passed through unchanged, and a RetrofitError is forwarded as
 * is. SetLicenseReadCallback extends this class and reuses its parameters and answer handling.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * set-license-activated after user-login; the answer (or a refused login) goes to the caller's callback.
 */
class SetLicenseActivatedCallback extends LicenseRequestCallback {
    final String productId;
    /**
     * The caller's callback receives every outcome of this request, success or failure.
     */
    final Callback<String> callback;

    SetLicenseActivatedCallback(String userId, String password, Context context, String productId, Callback<String> callback) {
        super(userId, password, context);
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    String messageType() {
        return "set-license-activated";
    }

    @Override
    List<String[]> params() {
        // Unlike select-license-info, no mall id, encryption type or count is sent, just these two
        // pairs.
        List<String[]> nameValue = new ArrayList<String[]>();
        nameValue.add(new String[]{"rhksd.user.id", userId});
        nameValue.add(new String[]{"rhksd.product.id", productId});
        return nameValue;
    }

    @Override
    void send(TabOnDrmLicenseService service, String sessionCookie, TypedXmlString body) {
        service.setLicenseActivated(sessionCookie, body, this);
    }

    @Override
    void onAnswer(RespMessage message, String result, Response response) {
        // The raw answer text is forwarded whatever its result code, so the caller must read the
        // code itself.
        callback.success(result, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // The error is forwarded untouched, so the caller can tell a transport failure from a
        // refused answer.
        callback.failure(error);
    }
}
