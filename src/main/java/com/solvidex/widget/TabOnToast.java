/*
 * Shows a toast with a custom layout and cancels it from a main-looper Handler after durationMs,
 * so the time it stays up follows the caller's milliseconds rather than the two platform lengths.
 */
package com.solvidex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rhk.ebook.R;

/**
 * The app's toast (layout tabon_toast), shown for the given number of milliseconds.
 */
public class TabOnToast {

    public static void show(Context context, String message, int durationMs) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabon_toast, null);
        ((TextView) view.findViewById(R.id.txt_toast)).setText(message);

        final Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        // The platform length is only the upper choice; the delayed cancel decides when the toast
        // goes. For example, 1500 ms gets LENGTH_SHORT and is cancelled after 1.5 s.
        toast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMs);
    }
}
