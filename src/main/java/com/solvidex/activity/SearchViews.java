/*
 * Keeps the search screen's views, found by id once in the constructor so listeners reach them
 * through the activity without repeated lookups; it must be built after setContentView, or every
 * field is null.
 */
package com.solvidex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.rhk.ebook.R;

/**
 * Views of popup_sidemenu_search.
 */
class SearchViews {
    final View btnSearch;
    final EditText etxtSearch;
    final View progressSearch;
    final View layoutResult;
    final ExpandableListView listResult;

    SearchViews(SearchTextActivity activity) {
        btnSearch = activity.findViewById(R.id.txt_popup_search);
        etxtSearch = (EditText) activity.findViewById(R.id.edt_popup_search);
        progressSearch = activity.findViewById(R.id.lna_progress_wrap);
        layoutResult = activity.findViewById(R.id.lna_search_result_wrap);
        listResult = (ExpandableListView) activity.findViewById(R.id.exlst_search_result);
    }
}
