package com.solvidex.activity;

import com.rhk.ebook.R;

/**
 * Shows the "preparing" text while the PDF opens.
 */
class PdfShowProgressRunnable implements Runnable {

    final PDFViewerActivity activity;

    PdfShowProgressRunnable(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showInfo(activity.getString(R.string.prepare_ebook));
    }
}
