/*
 * Group click handler that SearchResultRunnable installs on the result list.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Result groups stay open: a tap on a group header is consumed.
 */
class SearchGroupClickListener implements ExpandableListView.OnGroupClickListener {
  final PopupSearch popup;

  SearchGroupClickListener(PopupSearch popup) {
    this.popup = popup;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    // Returning true marks the click as handled, so the list does not collapse the expanded group.
    return true;
  }
}
