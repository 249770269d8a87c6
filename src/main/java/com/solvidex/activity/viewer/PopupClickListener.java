/*
 * Handles clicks in the EPUB viewer's popup and menu areas by view id: the popup backdrop, the
 * context-menu backdrop, the back button and the contents close icon. Any other id is ignored.
 */
package com.solvidex.activity.viewer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rhk.ebook.R;

import java.util.Calendar;

/**
 * One instance can serve several views, because the action depends only on the clicked view's id.
 */
class PopupClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    PopupClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Only the popup backdrop case uses the input manager.
        InputMethodManager mgr = null;

        switch(v.getId()) {
            // Tapping the popup backdrop hides it and the side arrows, then closes the soft
            // keyboard.
            case R.id.rlt_popup_wrap:
                v.setVisibility(View.GONE);
                helper.hideSideArrows();
                mgr = (InputMethodManager)helper.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The tapped backdrop's own window token is used to close the keyboard.
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.rlt_context_menu_wrap:
                // The context menu is closed first, then the text selector, so a tap outside ends
                // both the menu and the selection.
                helper.closeContextMenu();

                helper.closeTextSelector();

                break;

            case R.id.img_back:
                // The click time is stored in lastBackPressTime before onBackPressed runs.
                helper.activity.lastBackPressTime = Calendar.getInstance().getTimeInMillis();
                helper.activity.onBackPressed();
                break;
            // Toggles the contents hider, the same as the close listener for the contents menu.
            case R.id.iv_close:
                helper.mH.sysUiHiderTOC.toggle();
                break;
            default:
                break;
        }
    }
}
