package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The adapter assigns the bottom line, title and page views after construction.
 */
class PdfTocViewHolder {
    final PDFTocAdapter adapter;
    ImageView bottomLine;
    TextView titleView;
    TextView pageView;

    PdfTocViewHolder(PDFTocAdapter adapter) {
        this.adapter = adapter;
    }
}
