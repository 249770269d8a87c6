/*
 * Turns a checked radio of the PDF settings popup into a stored per-user preference and a change
 * in the open viewer. Each pair of radios maps to one boolean. It is written with PrefUtils as 1
 * or 2 under a key that ends with the popup's userId, and is then applied through the popup's
 * helper.
 */
package com.solvidex.activity.viewer.popup.pdf;

import android.widget.RadioGroup;

import com.rhk.ebook.R;
import com.solvidex.utils.PrefUtils;

/**
 * Saves and applies the choices of the PDF settings popup's radio groups.
 */
class PdfSettingChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Supplies the activity used for preferences, the userId that ends each key, and the helper
     * that applies each change.
     */
    final PDFPopupViewerSetting popup;

    PdfSettingChangeListener(PDFPopupViewerSetting popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the six ids below are handled. Any other id, including -1 when a RadioGroup is
        // cleared, falls to default and changes nothing.
        switch (checkedId) {
            case R.id.rbtn_flip_direction_land:
            case R.id.rbtn_flip_direction_port:
                boolean horizontal = checkedId == R.id.rbtn_flip_direction_land;
                // Example: checking rbtn_flip_direction_land for user u1 stores 1 under
                // PDF_FLIP_DIRECTION_u1, and the port radio stores 2.
                PrefUtils.setInt(popup.activity, "PDF_FLIP_DIRECTION_" + popup.userId, horizontal ? 1 : 2);
                popup.helper.toggleScrollDirection(horizontal);
                break;
            case R.id.rbtn_flip_effect_slide:
            case R.id.rbtn_flip_effect_none:
                boolean scrolling = checkedId == R.id.rbtn_flip_effect_slide;
                PrefUtils.setInt(popup.activity, "PDF_FLIP_EFFECT_" + popup.userId, scrolling ? 1 : 2);
                popup.helper.toggleIsScrolling(scrolling);
                break;
            case R.id.rbtn_function_position_left:
            case R.id.rbtn_function_position_right:
                boolean left = checkedId == R.id.rbtn_function_position_left;
                PrefUtils.setInt(popup.activity, "PDF_SIDE_MENU_POSITION_" + popup.userId, left ? 1 : 2);
                // Unlike the other two pairs, this one passes no value to the helper; the chosen
                // side is only written to the preference above.
                popup.helper.settingSideMenuStatus();
                break;
            default:
                break;
        }
    }
}
