/*
 * Finds the checked id in the popup's lineSpaceIds, saves its position under LINE_SPACE_ plus the
 * user id, then passes it to the helper's fourth setting slot.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.RadioGroup;

import com.solvidex.utils.PrefUtils;

/**
 * Line spacing radio group: saves the choice (1..5) and applies it.
 */
class LineSpaceCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PopupFontSetting popup;

    LineSpaceCheckedListener(PopupFontSetting popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Index 0 is skipped, and an id that is not in the array leaves both the preference and
        // the viewer unchanged.
        for (int index = 1; index < popup.lineSpaceIds.length; index++) {
            if (popup.lineSpaceIds[index] == checkedId) {
                PrefUtils.setInt(popup.context, "LINE_SPACE_" + popup.userId, index);
                popup.helper.setViewerUserSetting(-1, -1, -1, index);
                return;
            }
        }
    }
}
