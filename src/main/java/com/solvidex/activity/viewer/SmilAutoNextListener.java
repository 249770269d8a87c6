/*
 * Reacts to the SMIL auto-next switch. It saves 1 or 0 under "SMIL_AUTO_NEXT_" plus the user id,
 * tells the page through setAutoSmil and relabels the switch. SmilMenuClickListener reads the same
 * key when playback starts.
 */
package com.solvidex.activity.viewer;

import android.widget.CompoundButton;

import com.rhk.ebook.R;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.PrefUtils;

class SmilAutoNextListener implements CompoundButton.OnCheckedChangeListener {

    final SubMenuHelper menu;

    SmilAutoNextListener(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // This listener also runs for setChecked calls from code, so restoring the switch state
        // rewrites the preference and calls the page.
        if (checked) {
            PrefUtils.setInt(menu.activity, "SMIL_AUTO_NEXT_" + PrefUtils.getString(menu.activity, "USER_ID"), 1);
            JsHandler.loadJavascript(menu.mH.webView, "setAutoSmil", true);
            button.setText(menu.activity.getResources().getString(R.string.next_page_auto));
        } else {
            PrefUtils.setInt(menu.activity, "SMIL_AUTO_NEXT_" + PrefUtils.getString(menu.activity, "USER_ID"), 0);
            JsHandler.loadJavascript(menu.mH.webView, "setAutoSmil", false);
            button.setText(menu.activity.getResources().getString(R.string.next_page_manual));
        }
    }

}
