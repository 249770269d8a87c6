/*
 * Builds the licence server's select-license-info message and turns its answer into an EventBus
 * event. The overrides supply the message type, the ordered name/value parameters and the service
 * call that carries the session cookie and XML body. onAnswer and failure then publish the result.
 * A success hands the whole parsed RespMessage on. Every other outcome becomes the same bare
 * NetworkErrorEvent.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.event.DownloadBGEvent;
import com.solvidex.event.NetworkErrorEvent;
import com.solvidex.rest.service.TabOnDrmLicenseService;
import com.solvidex.rest.util.TypedXmlString;
import com.solvidex.utils.DeployPhaseUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

/**
 * select-license-info after user-login: the licence list of the user (productId "" = all) goes
 * to the book list as DownloadBGEvent (rhksd.license.count, rhksd.license.info as Base64 XML);
 * a refusal or failure posts NetworkErrorEvent.
 */
final class SelectLicenseInfoCallback extends LicenseRequestCallback {
    /**
     * The three fields are fixed at construction and are read only by params(), so one instance
     * describes exactly one query.
     */
    final String productId;
    final int encryptType;
    final int countDown;

    SelectLicenseInfoCallback(String userId, String password, Context context, String productId, int encryptType, int countDown) {
        super(userId, password, context);
        this.productId = productId;
        this.encryptType = encryptType;
        this.countDown = countDown;
    }

    @Override
    String messageType() {
        return "select-license-info";
    }

    @Override
    List<String[]> params() {
        // The pairs go out in this order, with numbers as decimal text: encryptType 1 and
        // countDown 0 become "1" and "0". productId is sent exactly as given.
        List<String[]> nameValue = new ArrayList<String[]>();
        nameValue.add(new String[]{"rhksd.user.id", userId});
        nameValue.add(new String[]{"rhksd.product.id", productId});
        nameValue.add(new String[]{"rhksd.mall.id", DeployPhaseUtils.MALL_ID});
        nameValue.add(new String[]{"rhksd.encrypt.type", String.valueOf(encryptType)});
        nameValue.add(new String[]{"rhksd.count.down", String.valueOf(countDown)});
        return nameValue;
    }

    @Override
    void send(TabOnDrmLicenseService service, String sessionCookie, TypedXmlString body) {
        service.selectLicenseInfo(sessionCookie, body, this);
    }

    @Override
    void onAnswer(RespMessage message, String result, Response response) {
        // Only the exact code "000" is success. Any other code, or none at all, takes the error
        // branch, because "000".equals(null) is false.
        if ("000".equals(message.getResultCode())) {
            EventBus.getDefault().post(new DownloadBGEvent(message));
        } else {
            EventBus.getDefault().post(new NetworkErrorEvent());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(new NetworkErrorEvent());
    }
}
