/*
 * A Dialog holding only the widget_progress_dialog layout. Its window drops the title and gets a
 * transparent background, so only the layout's own content appears.
 */
package com.solvidex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.rhk.ebook.R;

/**
 * A bare spinning wheel over the screen (layout widget_progress_dialog), not cancellable by the
 * user; the screen dismisses it.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView; the platform throws
        // AndroidRuntimeException if it is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }
}
