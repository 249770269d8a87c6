/*
 * Shows or hides the SMIL menu panels with fade animations when a checkbox changes.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.CompoundButton;

import com.rhk.ebook.R;

class SmilMenuCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SubMenuHelper helper;

    SmilMenuCheckListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The play checkbox is skipped entirely, so toggling playback never opens or closes these
        // panels.
        if(buttonView.getId() != R.id.chk_smil_menu_play) {

            // Checking shows both the wrap and the settings panel, then fades the settings panel
            // in.
            if(isChecked) {

                helper.mH.rltMenuSmilWrap.setVisibility(View.VISIBLE);
                helper.mH.lnaMenuSmilSettingWrap.setVisibility(View.VISIBLE);
                helper.mH.lnaMenuSmilSettingWrap.setAnimationIn(R.anim.smil_menu_in);
                helper.mH.lnaMenuSmilSettingWrap.runAnimationFadeIn();
            } else {

                // On uncheck, an open settings panel is faded out and both it and the wrap are
                // hidden; otherwise only imgSmilMore is faded and hidden.
                if(helper.mH.lnaMenuSmilSettingWrap.getVisibility() == View.VISIBLE) {

                    helper.mH.lnaMenuSmilSettingWrap.setAnimationOut(R.anim.smil_menu_out);
                    helper.mH.lnaMenuSmilSettingWrap.runAnimationFadeOut();
                    helper.mH.lnaMenuSmilSettingWrap.setVisibility(View.GONE);
                    helper.mH.rltMenuSmilWrap.setVisibility(View.GONE);
                } else {

                    // 페이드 아웃 애니메이션 . 이미지만
                    helper.mH.imgSmilMore.runAnimationFadeOut();

                    helper.mH.imgSmilMore.setVisibility(View.GONE);
                }
            }

            // Runs after either branch, so a book without SMIL data ends with the whole SMIL menu
            // hidden.
            if (!helper.activity.hasSmilData()) {
                helper.mH.lnaMenuSmil.setVisibility(View.GONE);
            }
        }
    }
}
