/*
 * Item click listener whose handler does nothing, so tapping a row of a list it is attached to
 * triggers no action from this class.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final SubMenuHelper helper;

    EmptyItemClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {

    }
}
