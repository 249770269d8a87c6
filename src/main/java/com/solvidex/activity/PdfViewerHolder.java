/*
 * Looks up the PDF screen's scroll container and info text by id once, in the constructor;
 * findViewById finds nothing before setContentView, so building it earlier would leave both fields
 * null.
 */
package com.solvidex.activity;

import android.widget.ScrollView;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * The PDF screen's own views: the container that takes the page view and the text shown while
 * the book opens. Built after setContentView.
 */
class PdfViewerHolder {

    final PDFViewerActivity activity;

    ScrollView scrollContainer;
    TextView txtInfo;

    PdfViewerHolder(PDFViewerActivity activity) {
        this.activity = activity;
        scrollContainer = (ScrollView) activity.findViewById(R.id.sv_pdf_container);
        txtInfo = (TextView) activity.findViewById(R.id.tv_pdf_info);
    }
}
