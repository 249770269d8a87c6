/*
 * Finds the checked id in the popup's fontIds, saves its position under FONT_ plus the user id,
 * and passes it to the helper's second setting slot.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.RadioGroup;

import com.solvidex.utils.PrefUtils;

/**
 * Font type radio group: saves the choice (1..4) and applies it.
 */
class FontTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PopupFontSetting popup;

    FontTypeCheckedListener(PopupFontSetting popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The loop starts at 1, so fontIds[0] is never matched, and an unknown id saves nothing.
        for (int index = 1; index < popup.fontIds.length; index++) {
            if (popup.fontIds[index] == checkedId) {
                PrefUtils.setInt(popup.context, "FONT_" + popup.userId, index);
                popup.helper.setViewerUserSetting(-1, index, -1, -1);
                return;
            }
        }
    }
}
