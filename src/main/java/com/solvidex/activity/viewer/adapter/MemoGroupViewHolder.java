package com.solvidex.activity.viewer.adapter;

import android.widget.TextView;

/**
 * Caches the title view of one memo group header for its adapter.
 */
class MemoGroupViewHolder {
    final MemoAdapter adapter;
    TextView groupTitleView;

    MemoGroupViewHolder(MemoAdapter adapter) {
        this.adapter = adapter;
    }
}
