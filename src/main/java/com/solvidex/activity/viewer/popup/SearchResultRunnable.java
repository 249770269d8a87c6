/*
 * Carries a finished result list into the search popup's views. The progress overlay is hidden
 * first, so it disappears even when the container has no result list view.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.ExpandableListView;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.adapter.SearchResultAdapter;
import com.solvidex.model.SearchResultListItem;

import java.util.ArrayList;

/**
 * Search results in the search popup: hides the progress and lists the results grouped by TOC,
 * every group open.
 */
class SearchResultRunnable implements Runnable {
  final PopupSearch popup;
  final ArrayList<SearchResultListItem> results;

  SearchResultRunnable(PopupSearch popup, ArrayList<SearchResultListItem> results) {
    this.popup = popup;
    this.results = results;
  }

  @Override
  public void run() {
    popup.searchContainer.findViewById(R.id.lna_progress_wrap).setVisibility(View.GONE);
    ExpandableListView list = (ExpandableListView) popup.searchContainer.findViewById(R.id.exlst_search_result);
    // Without the list view, the results are dropped once the progress overlay has been hidden.
    if (list == null) {
      return;
    }
    SearchResultAdapter adapter = new SearchResultAdapter(popup.context, popup.book);
    adapter.setItems(results);
    list.setAdapter(adapter);
    list.setOnGroupClickListener(popup.groupClickListener);
    // Every group is expanded after the adapter is set; because SearchGroupClickListener consumes
    // group taps, the groups then stay open.
    for (int i = 0; i < adapter.getGroupCount(); i++) {
      list.expandGroup(i);
    }
  }
}
