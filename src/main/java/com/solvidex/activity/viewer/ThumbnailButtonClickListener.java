/*
 * Opens the thumbnail grid, refreshes its items and scrolls it near the current page.
 */
package com.solvidex.activity.viewer;

import android.view.View;

class ThumbnailButtonClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    ThumbnailButtonClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.mH.sysUiHiderThumbnail.show();

        helper.thumbnailListAdapter.notifyDataSetChanged();
        int currentPageNum = helper.activity.getCurrentPageNum();

        // Selects the position four before the current page; for example, page 10 selects position
        // 6.
        helper.gridThumbnail.setSelection(currentPageNum - 4);
    }
}
