/*
 * Version and view helpers. checkUponSDK compares the running platform level with a given API
 * level, and executeThread starts a no-argument AsyncTask on the thread pool instead of the
 * default serial executor.
 */
package com.solvidex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

public class SDKVersionUtils {

    public static boolean checkUponSDK(int sdk) {
        // The check is inclusive: checkUponSDK(21) is true on API 21 and above.
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setBackground(Context context, ImageView view, Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Runs the task on the shared thread pool, so it does not wait behind other tasks.
     */
    public static void executeThread(AsyncTask<Void, Void, Void> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
