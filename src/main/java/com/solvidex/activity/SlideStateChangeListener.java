/*
 * Reacts to the shelf slide menu's state: STATE_CLOSE syncs the menu fragment's current shelf, and
 * every other state clears the search keyword.
 */
package com.solvidex.activity;

import com.aretha.slidemenu.SlideMenu;

/**
 * Opening the shelf menu drops the search keyword; closing it puts the shelf group and position
 * back in line with the shelf on screen (a password popup left with cancel, a shelf just locked).
 */
class SlideStateChangeListener implements SlideMenu.OnSlideStateChangeListener {
    final EBookListActivity activity;

    SlideStateChangeListener(EBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideStateChange(int slideState) {
        if (slideState == SlideMenu.STATE_CLOSE) {
            activity.mMenuFragment.syncCurrentShelf();
        } else {
            activity.clearSearchKeyword();
        }
    }

    @Override
    public void onSlideOffsetChange(float offsetPercent) {
    }
}
