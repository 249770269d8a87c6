/*
 * Sends set-license-read by reusing SetLicenseActivatedCallback's parameters, its callback
 * forwarding and its failure path. Only the message type and the service method differ, and the
 * two overrides must stay paired so the body matches the endpoint.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;

import retrofit.Callback;

/**
 * set-license-read after user-login; the answer (or a refused login) goes to the caller's callback.
 */
final class SetLicenseReadCallback extends SetLicenseActivatedCallback {

    SetLicenseReadCallback(String userId, String password, Context context, String productId, Callback<String> callback) {
        super(userId, password, context, productId, callback);
    }

    @Override
    String messageType() {
        return "set-license-read";
    }

    @Override
    void send(TabOnDrmLicenseService service, String sessionCookie, TypedXmlString body) {
        service.setLicenseRead(sessionCookie, body, this);
    }
}
