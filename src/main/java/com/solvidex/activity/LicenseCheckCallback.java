/*
 * Retrofit callback for a license check that turns the server reply into EventBus events for the
 * book list screen to handle. A reply with HTTP 200 is parsed as a RespMessage, and the posted
 * LicenseExistEvent depends on its result code and license parameters. A transport failure posts a
 * NetworkErrorEvent instead. The stored activity reference is not used by the callback's logic.
 */
package com.solvidex.activity;

import com.solvidex.event.LicenseExistEvent;
import com.solvidex.event.NetworkErrorEvent;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rhks.drm.msg.RespMessage;

class LicenseCheckCallback implements Callback<String> {
    final EBookListActivity eBookListActivity;

    LicenseCheckCallback(EBookListActivity ebooklistactivity) {
        super();
        eBookListActivity = ebooklistactivity;
    }

    @Override
    public void success(String result, Response response) {
        handleLicenseResponse(result, response);
    }

    /**
     * Only HTTP 200 replies are handled. Any other status returns without posting an event, so
     * listeners hear nothing in that case.
     */
    public void handleLicenseResponse(String apiRes, Response response) {

        if (response.getStatus() == 200) {
            RespMessage respMessage = new RespMessage(apiRes.getBytes());
 
            // Any result code other than "000" is reported as a failure to get the license,
            // whatever the parameters hold.
            if (respMessage.getResultCode().equals("000")) {

                // When the exist flag is "Y", the event carries the license id as its book code.
                // Any other value posts the not-exist event with no code.
                if (respMessage.getParamValue("user.license.exist")
                        .equals("Y")) {
                    String bookCode = respMessage
                            .getParamValue("user.license.id");
                    EventBus.getDefault().post(new LicenseExistEvent("EVENT_EXIST_LICENSE", bookCode));
                } else {
                    EventBus.getDefault().post(new LicenseExistEvent("EVENT_NOT_EXIST_LICENSE"));
                }
            } else {
                EventBus.getDefault().post(new LicenseExistEvent("EVENT_FAIL_GET_LICENSE"));
            }
 
        }

    }

    @Override
    public void failure(RetrofitError error) {
        // Failures carry no details. Every RetrofitError becomes the same NetworkErrorEvent.
        EventBus.getDefault().post(new NetworkErrorEvent());   
    }
}
