/*
 * Handles the SMIL popup's auto-next toggle in three steps: it stores the choice under a per-user
 * key, passes the boolean to the page's setAutoSmil script, and relabels the box.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.CompoundButton;

import com.rhk.ebook.R;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.PrefUtils;

/**
 * "Next page automatically" of the SMIL popup: saved for the user (1/0) and told to the page.
 */
class AutoNextCheckListener implements CompoundButton.OnCheckedChangeListener {
  final PopupSMIL popup;

  AutoNextCheckListener(PopupSMIL popup) {
    this.popup = popup;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    // The key is built per user; for example, user id u1 gives SMIL_AUTO_NEXT_u1.
    PrefUtils.setInt(popup.context, "SMIL_AUTO_NEXT_" + popup.userId, checked ? 1 : 0);
    JsHandler.loadJavascript(popup.subMenuHelper.mH.webView, "setAutoSmil", checked);
    button.setText(popup.context.getString(checked ? R.string.next_page_auto : R.string.next_page_manual));
  }
}
