/*
 * Turns every outcome of the version check into exactly one VersionCheckEvent on the default
 * EventBus, so a subscriber waiting on it always hears back. appVersion is compared with the
 * server's last version. context is used only to store the pref.
 */
package com.solvidex.rest.manager;

import android.content.Context;

import com.solvidex.event.VersionCheckEvent;
import com.solvidex.rest.model.AutoUpdateInfoResult;
import com.solvidex.utils.PrefUtils;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of the version check: EVENT_UPDATE with the answer when the server knows a newer version
 * than the app's, else EVENT_NEXT_PROCESS (also when the server cannot be reached, so the splash
 * goes on). The newest version is kept in the pref NEWEST_APP_VERSION for the settings screen.
 */
final class AutoUpdateInfoCallback implements Callback<AutoUpdateInfoResult> {
    final String appVersion;
    final Context context;

    AutoUpdateInfoCallback(String appVersion, Context context) {
        this.appVersion = appVersion;
        this.context = context;
    }

    @Override
    public void success(AutoUpdateInfoResult result, Response response) {
        // A missing answer, a blank last version or a null mustUpdate counts as nothing to update
        // and leaves the pref unchanged.
        if (result == null || StringUtils.isBlank(result.getLastVersion()) || result.getMustUpdate() == null) {
            EventBus.getDefault().post(new VersionCheckEvent("EVENT_NEXT_PROCESS"));
            return;
        }
        // Stored before the comparison, so the settings screen gets the value even when no update
        // follows.
        PrefUtils.setString(context, "NEWEST_APP_VERSION", result.getLastVersion());
        // The versions are compared as exact strings: "1.2.0" against "1.2.0" goes on, while
        // "1.2.0" against "1.2.1" asks for an update.
        if (result.getLastVersion().equals(appVersion)) {
            EventBus.getDefault().post(new VersionCheckEvent("EVENT_NEXT_PROCESS"));
        } else {
            EventBus.getDefault().post(new VersionCheckEvent("EVENT_UPDATE", result));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(new VersionCheckEvent("EVENT_NEXT_PROCESS"));
    }
}
