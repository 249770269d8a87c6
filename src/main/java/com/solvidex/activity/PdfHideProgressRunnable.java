/*
 * Runnable for the UI thread that hides the prg_pdf_loading view.
 */
package com.solvidex.activity;

import android.view.View;

import com.rhk.ebook.R;

/**
 * Hides the loading wheel once the PDF is open.
 */
class PdfHideProgressRunnable implements Runnable {

    final PDFViewerActivity activity;

    PdfHideProgressRunnable(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looks the view up on each run, so the current layout must contain that id.
        activity.findViewById(R.id.prg_pdf_loading).setVisibility(View.GONE);
    }
}
