/*
 * One object answers two calls in turn, told apart by sent. Before sending, a "000" answer is the
 * login and starts the operation; after sending, every answer belongs to the operation. Subclasses
 * give the message type, the parameters and the service method, and must implement failure, which
 * both calls reach.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.rest.client.TabOnClient;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.converter.StringConverter;
import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;

import java.nio.charset.StandardCharsets;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;

import rhks.drm.msg.ReqMessage;
import rhks.drm.msg.RespMessage;

/**
 * A licence operation that needs a signed-in session: it is first the callback of user-login and,
 * once that answers "000", sends its own message with the session cookie and becomes the callback
 * of that message. A refused login and the operation's answer both go to onAnswer.
 */
abstract class LicenseRequestCallback implements Callback<String> {
    final String userId;
    final String password;
    final Context context;
    private boolean sent;

    LicenseRequestCallback(String userId, String password, Context context) {
        this.userId = userId;
        this.password = password;
        this.context = context;
    }

    abstract String messageType();

    abstract List<String[]> params();

    abstract void send(TabOnDrmLicenseService service, String sessionCookie, TypedXmlString body);

    abstract void onAnswer(RespMessage message, String result, Response response);

    @Override
    public void success(String result, Response response) {
        RespMessage message = new RespMessage(result.getBytes(StandardCharsets.UTF_8));
        // A login answer other than "000" goes straight to onAnswer and no operation is sent.
        if (sent || !"000".equals(message.getResultCode())) {
            onAnswer(message, result, response);
            return;
        }
        // Set before sending so that the operation's answer, arriving on this same object, is
        // never taken for a login.
        sent = true;
        ReqMessage reqMessage = new ReqMessage(userId, messageType(), params());
        TypedXmlString body = new TypedXmlString(new String(reqMessage.encode(), StandardCharsets.UTF_8));
        TabOnDrmLicenseService licenseService = TabOnClient.createService(context, TabOnDrmLicenseService.class, TabOnApis.DRM, new StringConverter());
        // The cookie is read from TabOnDrmRest.sessionCookie at the moment of sending, after the
        // login has answered. A new service is created for each send.
        send(licenseService, TabOnDrmRest.sessionCookie, body);
    }
}
