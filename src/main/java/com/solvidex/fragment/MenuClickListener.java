/*
 * Click handler that forwards to the parent activity's slide-menu toggle through the shelf
 * fragment it was built with. It keeps no state of its own.
 */
package com.solvidex.fragment;

import android.view.View;

/** The shelf's menu button opens or closes the shelf menu. */
class MenuClickListener implements View.OnClickListener {
    final ShelfFragment fragment;

    MenuClickListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mParentActivity.setSlideMenuToggle();
    }
}
