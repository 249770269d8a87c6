/*
 * Jumps to the page of a tapped thumbnail, marks the tapped cell, refreshes the grid and hides the
 * thumbnail menu.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.AdapterView;

import com.solvidex.model.Thumbnail;
import com.solvidex.utils.LogUtils;

class ThumbnailItemClickListener implements AdapterView.OnItemClickListener {
    final SubMenuHelper helper;

    ThumbnailItemClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Thumbnail th = (Thumbnail) helper.thumbnailListAdapter.getItem(position);
        // The target page comes from the thumbnail's play order, not from its position in the
        // list.
        helper.activity.gotoPage(th.getPlayOrder());
        view.setBackgroundColor(-65530);
        helper.thumbnailListAdapter.notifyDataSetChanged();
        LogUtils.d("onItemSelected", "mH.gridThumbnail의 item 갯수 :"
                + helper.gridThumbnail.getChildCount() + " View position :" + position);
        // The menu is hidden last, after the page change has been requested.
        helper.mH.sysUiHiderThumbnail.hide();
    }
}
