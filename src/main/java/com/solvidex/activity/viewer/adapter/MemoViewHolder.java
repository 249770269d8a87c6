package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one memo row, including the edit and content views; only the adapter is set
 * at construction, so the view fields stay null until assigned.
 */
class MemoViewHolder {
    final MemoAdapter adapter;
    TextView titleView;
    TextView dateView;
    TextView contentView;
    ImageView coverView;
    ImageView deleteView;
    ImageView editView;
    ImageView markView;
    LinearLayout wrapLayout;

    MemoViewHolder(MemoAdapter adapter) {
        this.adapter = adapter;
    }
}
