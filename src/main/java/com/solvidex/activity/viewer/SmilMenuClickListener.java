/*
 * Handles the SMIL control bar: the close button toggles the settings panel, the more button opens
 * it, and the play box starts or stops playback in the web page.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.PrefUtils;

class SmilMenuClickListener implements View.OnClickListener {

    final SubMenuHelper menu;

    SmilMenuClickListener(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_smil_menu_close) {
            if (menu.mH.lnaMenuSmilSettingWrap.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the panel's layout space, unlike GONE, and the more button comes
                // back so the panel can be reopened.
                menu.mH.lnaMenuSmilSettingWrap.setAnimationOut(R.anim.smil_menu_out);
                menu.mH.imgSmilMore.setVisibility(View.VISIBLE);
                menu.mH.lnaMenuSmilSettingWrap.runAnimationFadeOut();
                menu.mH.lnaMenuSmilSettingWrap.setVisibility(View.INVISIBLE);
            } else {
                // The panel is made visible before the in animation runs, and the more button is
                // removed while the panel is open.
                menu.mH.lnaMenuSmilSettingWrap.setVisibility(View.VISIBLE);
                menu.mH.lnaMenuSmilSettingWrap.setAnimationIn(R.anim.smil_menu_in);
                menu.mH.lnaMenuSmilSettingWrap.runAnimationFadeIn();
                menu.mH.imgSmilMore.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.img_smil_more) {
            v.setVisibility(View.GONE);
            menu.mH.lnaMenuSmilSettingWrap.setAnimationIn(R.anim.smil_menu_in);
            menu.mH.lnaMenuSmilSettingWrap.setVisibility(View.VISIBLE);
            menu.mH.lnaMenuSmilSettingWrap.runAnimationFadeIn();
        } else if (v.getId() == R.id.chk_smil_play) {
            if (menu.mH.chkSmilPlay.isChecked()) {
                menu.closeSystemUI();
                // Auto-next is on only when the stored value is exactly 1, as SmilAutoNextListener
                // writes it; the menu's play box is checked before playback starts.
                int autoNext = PrefUtils.getInt(menu.activity, "SMIL_AUTO_NEXT_" + PrefUtils.getString(menu.activity, "USER_ID"));
                JsHandler.loadJavascript(menu.mH.webView, "setAutoSmil", autoNext == 1);
                menu.mH.chkSmilMenuPlay.setChecked(true);
                menu.activity.playSmil();
            } else {
                // Stopping ends SMIL in the page and stops the activity's auto next-page runnable.
                JsHandler.loadJavascript(menu.mH.webView, "terminateSmil");
                menu.activity.stopAutoNextPageRunnable();
            }
        }
    }

}
