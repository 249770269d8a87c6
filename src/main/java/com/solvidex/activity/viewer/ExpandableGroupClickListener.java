/*
 * Group click listener that consumes every group click.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements
        ExpandableListView.OnGroupClickListener {
    final SubMenuHelper helper;

    ExpandableGroupClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view,
                                int groupPosition, long id) {
        // Returning true tells ExpandableListView the click is handled, so it skips its default
        // expand or collapse of the group.
        return true;
    }
}
