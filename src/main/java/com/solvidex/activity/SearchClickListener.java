/*
 * Reads the keyword field's current text when the button is tapped and passes it, even when empty,
 * to searchText.
 */
package com.solvidex.activity;

import android.view.View;

/**
 * The search button searches for the typed keyword.
 */
class SearchClickListener implements View.OnClickListener {
    final SearchTextActivity activity;

    SearchClickListener(SearchTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchText(activity.views.etxtSearch.getText().toString());
    }
}
