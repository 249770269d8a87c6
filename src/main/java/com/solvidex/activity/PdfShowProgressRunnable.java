/*
 * Makes the PDF loading wheel visible when run; it changes a view, so it has to be run on the UI
 * thread of the activity it holds.
 */
package com.solvidex.activity;

import android.view.View;

import com.rhk.ebook.R;

/**
 * Shows the loading wheel while the PDF opens.
 */
class PdfShowProgressRunnable implements Runnable {

    final PDFViewerActivity activity;

    PdfShowProgressRunnable(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.prg_pdf_loading).setVisibility(View.VISIBLE);
    }
}
