package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The adapter assigns the icon, title and page views after construction.
 */
class PdfTocViewHolder {
    final PDFTocAdapter adapter;
    ImageView iconView;
    TextView titleView;
    TextView pageView;

    PdfTocViewHolder(PDFTocAdapter adapter) {
        this.adapter = adapter;
    }
}
