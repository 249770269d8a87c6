package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one highlight row; the constructor sets only the adapter, so every view
 * field starts null until assigned.
 */
class HighlightViewHolder {
    final HighlightAdapter adapter;
    TextView titleView;
    TextView dateView;
    ImageView deleteView;
    ImageView coverView;
    ImageView markView;
    LinearLayout wrapLayout;

    HighlightViewHolder(HighlightAdapter adapter) {
        this.adapter = adapter;
    }
}
