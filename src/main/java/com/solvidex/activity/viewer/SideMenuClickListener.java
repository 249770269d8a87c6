/*
 * Dispatches PDF side-menu clicks by view id. Contents prepares the contents panel, closes any
 * popup and toggles the panel's hider. Search and settings open their popups. The rotate box locks
 * or unlocks screen orientation and saves the choice under a per-user preference key.
 */
package com.solvidex.activity.viewer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;

import com.rhk.ebook.R;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.TabOnToast;

/**
 * The PDF viewer's side menu buttons: contents, search, settings and the rotation lock.
 */
class SideMenuClickListener implements View.OnClickListener {
    final PDFSubMenuHelper helper;

    SideMenuClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_menu_toc:
                // The panel is prepared before its hider is toggled, and any open popup is closed
                // first.
                helper.settingTocMenu();
                helper.closePopup();
                helper.mH.sysUiHiderTOCMenu.toggle();
                break;
            case R.id.ibtn_menu_search:
                helper.showPopup(PDFSubMenuHelper.POPUP_VIEWER_SEARCH);
                break;
            case R.id.ibtn_menu_setting:
                helper.showPopup(PDFSubMenuHelper.POPUP_VIEWER_SETTING);
                break;
            case R.id.ibtn_menu_rotate:
                // Both side menus hold a rotate box; they take the clicked state together.
                CheckBox checkBox = (CheckBox) v;
                ((CheckBox) helper.mH.llLeftMenu.findViewById(R.id.ibtn_menu_rotate)).setChecked(checkBox.isChecked());
                ((CheckBox) helper.mH.llRightMenu.findViewById(R.id.ibtn_menu_rotate)).setChecked(checkBox.isChecked());
                // The key ends with the USER_ID preference, so each user keeps their own lock
                // setting.
                String key = "PDF_SCREEN_ORIENTATION" + PrefUtils.getString(helper.mCxt, "USER_ID");
                if (checkBox.isChecked()) {
                    // The lock uses the sensor form of the current orientation, so the screen can
                    // still flip to the reverse of that orientation. If the orientation is neither
                    // portrait nor landscape, no request is made, though the lock is still saved.
                    int orientation = Utils.getOrientation(helper.mParentActivity);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        helper.mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        helper.mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    // 1 is saved for locked and 2 for unlocked.
                    PrefUtils.setInt(helper.mCxt, key, 1);
                    TabOnToast.show(helper.mParentActivity, helper.mParentActivity.getString(R.string.lock_orientation), 500);
                } else {
                    // SENSOR lets the screen follow the device into any of the four orientations.
                    helper.mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    PrefUtils.setInt(helper.mCxt, key, 2);
                    TabOnToast.show(helper.mParentActivity, helper.mParentActivity.getString(R.string.unlock_orientation), 500);
                }
                break;
            default:
                break;
        }
    }
}
