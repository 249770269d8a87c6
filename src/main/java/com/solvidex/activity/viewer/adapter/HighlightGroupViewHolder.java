package com.solvidex.activity.viewer.adapter;

import android.widget.TextView;

/**
 * Caches the title view of one highlight group header for its adapter.
 */
class HighlightGroupViewHolder {
    final HighlightAdapter adapter;
    TextView groupTitleView;

    HighlightGroupViewHolder(HighlightAdapter adapter) {
        this.adapter = adapter;
    }
}
