package com.solvidex.activity.viewer.adapter;

import android.widget.TextView;

/**
 * Caches the title view of one search result group header; it starts null.
 */
class SearchResultGroupViewHolder {
    final SearchResultAdapter adapter;
    TextView groupTitleView;

    SearchResultGroupViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
