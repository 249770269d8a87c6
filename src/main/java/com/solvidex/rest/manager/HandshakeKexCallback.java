/*
 * Second step of a login chain owned by the HandshakeInitCallback it holds. The parent's userId,
 * password, context and callback carry through, and every outcome ends on that callback.
 */
package com.solvidex.rest.manager;

import java.nio.charset.StandardCharsets;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * Answer of handshake-kex: on "000" the session is ready and user-login is sent with the session
 * cookie; any other answer or failure goes to the caller's callback.
 */
final class HandshakeKexCallback implements Callback<String> {
    final HandshakeInitCallback parent;

    HandshakeKexCallback(HandshakeInitCallback parent) {
        this.parent = parent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(String result, Response response) {
        RespMessage message = new RespMessage(result.getBytes(StandardCharsets.UTF_8));
        if (!"000".equals(message.getResultCode())) {
            // A refused key exchange reaches the caller through success with the raw answer, so
            // the caller must read the result code itself.
            parent.callback.success(result, response);
            return;
        }
        try {
            TabOnDrmRest.loginWithCookie(parent.userId, parent.password, parent.context, parent.callback);
        } catch (Exception e) {
            // An exception from starting the login is wrapped as an unexpected error carrying this
            // response's URL.
            parent.callback.failure(RetrofitError.unexpectedError(response.getUrl(), e));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        parent.callback.failure(error);
    }
}
