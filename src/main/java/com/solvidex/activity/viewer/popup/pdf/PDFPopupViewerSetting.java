/*
 * Inflates the PDF settings layout into a root the caller supplies, sets each control from the
 * per-user preferences, then attaches listeners. One PdfSettingChangeListener serves all three
 * radio groups, and a PdfBrightnessListener serves the bar; both reach activity and userId through
 * this object. Each control is set before its listener is attached, so the initial values are not
 * written back.
 */
package com.solvidex.activity.viewer.popup.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.activity.PDFViewerActivity;
import com.solvidex.activity.viewer.PDFSubMenuHelper;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

/**
 * The PDF viewer's settings popup: page direction (PDF_FLIP_DIRECTION_ 1 horizontal, 2
 * vertical), page effect (PDF_FLIP_EFFECT_ 1 slide, 2 none), side menu (PDF_SIDE_MENU_POSITION_
 * 1 left, else right) and brightness (PDF_BRIGHTNESS_, progress = brightness * 100 - 7.82).
 */
public class PDFPopupViewerSetting {

    final PDFViewerActivity activity;
    final PDFSubMenuHelper helper;
    /**
     * Read once, when the object is built; a later change of USER_ID is not seen by an existing
     * instance.
     */
    final String userId;

    public PDFPopupViewerSetting(PDFViewerActivity activity, PDFSubMenuHelper helper) {
        this.activity = activity;
        this.helper = helper;
        this.userId = PrefUtils.getString(activity, "USER_ID");
    }

    public void showPopup(RelativeLayout root) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_pdf_viewersetting, root, false);
        root.addView(layout);
        if (Utils.isDevicePhone(activity)) {
            View close = layout.findViewById(R.id.img_popup_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(helper.popupCloseClick);
        }

        RadioGroup.OnCheckedChangeListener listener = new PdfSettingChangeListener(this);
        RadioGroup direction = (RadioGroup) layout.findViewById(R.id.rg_flip_direction);
        // Any stored value other than 2 selects the landscape button.
        direction.check(PrefUtils.getInt(activity, "PDF_FLIP_DIRECTION_" + userId) == 2
                ? R.id.rbtn_flip_direction_port : R.id.rbtn_flip_direction_land);
        direction.setOnCheckedChangeListener(listener);

        RadioGroup effect = (RadioGroup) layout.findViewById(R.id.rg_flip_effect);
        effect.check(PrefUtils.getInt(activity, "PDF_FLIP_EFFECT_" + userId) == 2
                ? R.id.rbtn_flip_effect_none : R.id.rbtn_flip_effect_slide);
        effect.setOnCheckedChangeListener(listener);

        RadioGroup position = (RadioGroup) layout.findViewById(R.id.rg_sub_function_button_position);
        // Unlike the two checks above, only 1 picks left here; every other value, 2 included,
        // picks right.
        position.check(PrefUtils.getInt(activity, "PDF_SIDE_MENU_POSITION_" + userId) == 1
                ? R.id.rbtn_function_position_left : R.id.rbtn_function_position_right);
        position.setOnCheckedChangeListener(listener);

        SeekBar brightness = (SeekBar) layout.findViewById(R.id.sek_brightness);
        // Inverse of PdfBrightnessListener's mapping, truncated to an int: brightness 0.5 gives 50
        // - 7.82 = 42.18, so the progress is 42.
        brightness.setProgress((int) (Global.PDF_BRIGHTNESS * 100 - 7.82f));
        brightness.setOnSeekBarChangeListener(new PdfBrightnessListener(this));
    }
}
