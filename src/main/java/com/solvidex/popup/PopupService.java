/*
 * A started service that keeps at most one overlay window in popupView. Each start command removes
 * the window it holds and may add a new one, and onDestroy removes the last. popupView is
 * package-visible so that PopupServiceFriend can reuse showPopup and removePopup. From Android M
 * on, the window is skipped without the draw-over-apps permission; earlier versions add it without
 * a check.
 */
package com.solvidex.popup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.utils.LogUtils;

/**
 * Shows a push message (extras "title", "content") in a small window (popup_notification) over
 * other apps until the service is stopped; GCMIntentService stops it after 2 s. Nothing is shown
 * while the app may not draw over other apps.
 */
public class PopupService extends Service {
    private static final String TAG = PopupService.class.getSimpleName();

    View popupView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so nothing is shown. START_NOT_STICKY keeps the system
        // from recreating the service after it is killed.
        if (intent != null) {
            showPopup(intent.getStringExtra("title"), intent.getStringExtra("content"));
        }
        return START_NOT_STICKY;
    }

    /** Replaces the window shown before, if any; returns the new one or null. */
    View showPopup(String title, String content) {
        // The old window is removed first, so it is gone even when the permission check below
        // stops a new one.
        removePopup();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            LogUtils.d(TAG, "no permission to draw over other apps");
            return null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_notification, null);
        ((TextView) view.findViewById(R.id.txt_noti_title)).setText(title);
        ((TextView) view.findViewById(R.id.txt_noti_content)).setText(content);

        // TYPE_APPLICATION_OVERLAY is the overlay type from O on, and TYPE_PHONE serves older
        // versions. FLAG_NOT_FOCUSABLE leaves key input with the app underneath. The window spans
        // the full width and is as tall as its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the window to the top of the screen.
        params.gravity = Gravity.TOP;
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        popupView = view;
        return view;
    }

    void removePopup() {
        if (popupView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(popupView);
            popupView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Without this step the window would outlive the service.
        removePopup();
        super.onDestroy();
    }
}
