/*
 * Finds the checked id in sideBlankIds, saves its position under SIDE_BLANK_ plus the user id,
 * then has the helper redo the web view's side margins.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.RadioGroup;

import com.solvidex.utils.PrefUtils;

/**
 * Side margin radio group: saves the choice (1..3) and lays the page out again.
 */
class SideBlankCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PopupFontSetting popup;

    SideBlankCheckedListener(PopupFontSetting popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int index = 1; index < popup.sideBlankIds.length; index++) {
            if (popup.sideBlankIds[index] == checkedId) {
                PrefUtils.setInt(popup.context, "SIDE_BLANK_" + popup.userId, index);
                // The index is only saved, not passed on, and the save happens before this helper
                // call.
                popup.helper.setWebViewSideBlank("", true);
                return;
            }
        }
    }
}
