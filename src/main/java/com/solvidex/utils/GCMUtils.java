/*
 * Answers push-registration questions from the device and the settings: checkPlayServices asks the
 * package manager whether the Play services package is installed, and getRegistrationId reads the
 * stored id back through PrefUtils.
 */
package com.solvidex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Push registration. The registration id is kept in the GCM_REGISTRATION_ID setting ("" until a
 * push service has handed one over); registering needs Google Play services on the device.
 */
public class GCMUtils {
    private static final String TAG = GCMUtils.class.getSimpleName();
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public static boolean checkPlayServices(Context context) {
        try {
            // Only whether the lookup succeeds matters. Flags 0 ask for no extra package details,
            // and NameNotFoundException is how the package manager reports a package that is not
            // installed.
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getRegistrationId(Context context) {
        return PrefUtils.getString(context, "GCM_REGISTRATION_ID");
    }

    /**
     * This build carries no push sender id, so nothing is registered; the id stays "".
     */
    public static void registerInBackground(Context context) {
        LogUtils.i(TAG, "no push sender configured; registration skipped");
    }
}
