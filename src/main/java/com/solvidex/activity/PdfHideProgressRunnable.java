package com.solvidex.activity;

/**
 * Hides the "preparing" text once the PDF is open.
 */
class PdfHideProgressRunnable implements Runnable {

    final PDFViewerActivity activity;

    PdfHideProgressRunnable(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideInfo();
    }
}
