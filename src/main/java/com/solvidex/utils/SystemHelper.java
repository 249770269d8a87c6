/*
 * Answers whether the app runs on an emulator by delegating to Utils.isRunningOnEmulator.
 */
package com.solvidex.utils;

import android.content.Context;

public class SystemHelper {

    public static boolean isEmulator(Context context) {
        return Utils.isRunningOnEmulator();
    }
}
