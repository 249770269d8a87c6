/*
 * Routes taps on the viewer's main menu buttons: the table of contents, the popups for notes,
 * search, font, settings and SMIL, and the rotation lock. Popups go through showPopupInternal with
 * a SubMenuHelper type, while the rotation box locks or unlocks the screen and saves the choice
 * per user.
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

class MainMenuClickListener implements View.OnClickListener {

    final SubMenuHelper menu;

    MainMenuClickListener(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_menu_toc:
                // The TOC is built only while its container has no children, so later taps reuse
                // it; any open popup closes before the TOC hider toggles.
                if (menu.mH.lnaMenuTOC.getChildCount() == 0) menu.setupTocMenu();
                menu.closePopup();
                menu.mH.sysUiHiderTOC.toggle();
                break;
            case R.id.ibtn_menu_note:
                menu.showPopupInternal(SubMenuHelper.POPUP_BOOK_NOTE);
                break;
            case R.id.ibtn_menu_search:
                menu.showPopupInternal(SubMenuHelper.POPUP_VIEWER_SEARCH);
                break;
            case R.id.ibtn_menu_font:
                menu.showPopupInternal(SubMenuHelper.POPUP_FONT_SETTING);
                break;
            case R.id.ibtn_menu_rotate:
                CheckBox checkBox = (CheckBox) v;
                // The same box id exists in both the left and right menus, and both are synced to
                // the tapped box so either side shows the current lock.
                CheckBox leftRotateCheck = (CheckBox) menu.mH.lnaMenuLeft.findViewById(R.id.ibtn_menu_rotate);
                CheckBox rightRotateCheck = (CheckBox) menu.mH.lnaMenuRight.findViewById(R.id.ibtn_menu_rotate);

                leftRotateCheck.setChecked(checkBox.isChecked());
                rightRotateCheck.setChecked(checkBox.isChecked());

                if (checkBox.isChecked()) {
                    // Locking keeps the current orientation but lets the sensor flip it 180
                    // degrees. If the orientation is neither portrait nor landscape, no request is
                    // made, yet the preference and toast still change.
                    int orientation = Utils.getOrientation(menu.activity);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT)
                        menu.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                        menu.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                    // Saved under "SCREEN_ORIENTATION" plus the stored user id: 1 after locking, 2
                    // after unlocking.
                    PrefUtils.setInt(menu.context, "SCREEN_ORIENTATION" + PrefUtils.getString(menu.context, "USER_ID"), 1);
                    TabOnToast.show(menu.activity, menu.activity.getString(R.string.lock_orientation), 500);

                } else {
                    // SENSOR lets the activity follow the device into any orientation again.
                    menu.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    PrefUtils.setInt(menu.context, "SCREEN_ORIENTATION" + PrefUtils.getString(menu.context, "USER_ID"), 2);
                    TabOnToast.show(menu.activity, menu.activity.getString(R.string.unlock_orientation), 500);
                }
                break;
            case R.id.ibtn_menu_setting:
                menu.showPopupInternal(SubMenuHelper.POPUP_VIEWER_SETTING);
                break;
            case R.id.ibtn_menu_smil:
                menu.showPopupInternal(SubMenuHelper.POPUP_SMIL);
                break;
        }
    }

}
