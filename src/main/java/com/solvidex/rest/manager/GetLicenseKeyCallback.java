/*
 * Gives LicenseRequestCallback the message type, the parameters and the send call it uses once
 * user-login answers "000". onAnswer receives both a refused login and the licence answer, and
 * only logs the result code. A transport failure of either call reaches failure.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;
import com.solvidex.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * get-license-key for the given product ids (the map's keys) after user-login. Only the outcome is
 * logged: nothing in the app stores licence keys.
 */
final class GetLicenseKeyCallback extends LicenseRequestCallback {
    private static final String TAG = GetLicenseKeyCallback.class.getSimpleName();

    /**
     * Only the keys are sent; the values are never read here.
     */
    final HashMap<String, String> productIdArray;

    GetLicenseKeyCallback(String userId, String password, Context context, HashMap<String, String> productIdArray) {
        super(userId, password, context);
        this.productIdArray = productIdArray;
    }

    @Override
    String messageType() {
        return "get-license-key";
    }

    @Override
    List<String[]> params() {
        List<String[]> nameValue = new ArrayList<String[]>();
        nameValue.add(new String[]{"rhksd.user.id", userId});
        // Adds one rhksd.product.id pair per key after the user id, in HashMap order rather than
        // insertion order. An empty map sends only the user id.
        for (String productId : productIdArray.keySet()) {
            nameValue.add(new String[]{"rhksd.product.id", productId});
        }
        return nameValue;
    }

    @Override
    void send(TabOnDrmLicenseService service, String sessionCookie, TypedXmlString body) {
        service.getLicenseKey(sessionCookie, body, this);
    }

    @Override
    void onAnswer(RespMessage message, String result, Response response) {
        LogUtils.d(TAG, "get-license-key: " + message.getResultCode());
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.e(TAG, "get-license-key failed: " + error.getMessage());
    }
}
