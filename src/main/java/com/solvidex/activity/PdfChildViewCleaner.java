/*
 * ViewMapper applied to the reader's child views. ImageViews drop their drawable and other views
 * are left as they are.
 */
package com.solvidex.activity;

import android.view.View;
import android.widget.ImageView;

import com.artifex.mupdfdemo.ReaderView;

/**
 * Lets go of the page bitmaps that the page views hold when the viewer closes.
 */
class PdfChildViewCleaner extends ReaderView.ViewMapper {

    final PDFViewerActivity activity;

    PdfChildViewCleaner(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyToView(View view) {
        // Setting null drops the view's reference to its bitmap.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
