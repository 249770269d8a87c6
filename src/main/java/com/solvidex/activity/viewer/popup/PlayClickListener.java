/*
 * Reads the box's state after the click has already toggled it, then either starts SMIL playback
 * through the helper or calls the page's pauseSmil script.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.CompoundButton;

import com.solvidex.server.JsHandler;

/**
 * Play / pause box of the SMIL popup: checked plays, unchecked pauses; the page answers with
 * ChangeSmilBtn and the label follows setSmilMenuPlayButton.
 */
class PlayClickListener implements View.OnClickListener {
  final PopupSMIL popup;

  PlayClickListener(PopupSMIL popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    // The cast requires v to be a CompoundButton.
    if (((CompoundButton) v).isChecked()) {
      popup.subMenuHelper.playSmil();
    } else {
      JsHandler.loadJavascript(popup.subMenuHelper.mH.webView, "pauseSmil");
    }
  }
}
