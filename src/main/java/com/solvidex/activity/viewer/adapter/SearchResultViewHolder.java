package com.solvidex.activity.viewer.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the text and wrapper views of one search result row; both start null.
 */
class SearchResultViewHolder {
    final SearchResultAdapter adapter;
    TextView textView;
    LinearLayout wrapLayout;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
