/*
 * Consumes every click on a group row of the result list.
 */
package com.solvidex.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Chapter rows do not fold: every group stays expanded.
 */
class SearchGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SearchTextActivity activity;

    SearchGroupClickListener(SearchTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list never runs its own collapse or
        // expand for the group.
        return true;
    }
}
