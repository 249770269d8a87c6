/*
 * One listener serves two radio groups, told apart by the group's id. Both branches map the
 * checked id to a position with indexOf, save it per user and then call the helper.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.RadioGroup;

import com.rhk.ebook.R;
import com.solvidex.utils.PrefUtils;

/**
 * Background colour (1..4: saved, the viewer and the page take it) and side menu position
 * (1 left, 2 right: saved, the side menus move) of the viewer setting popup.
 */
class OptionRadioListener implements RadioGroup.OnCheckedChangeListener {
  final PopupViewerSetting popup;

  OptionRadioListener(PopupViewerSetting popup) {
    this.popup = popup;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    String userId = popup.book.getUserId();
    if (group.getId() == R.id.rg_viewer_back) {
      int index = indexOf(popup.backColorIds, checkedId);
      if (index > 0) {
        PrefUtils.setInt(popup.context, popup.backColorKeyPrefix + userId, index);
        // The colour index goes to setTheme and also into the first slot of setViewerUserSetting.
        popup.subMenuHelper.setTheme(index);
        popup.subMenuHelper.setViewerUserSetting(index, -1, -1, -1);
      }
    } else if (group.getId() == R.id.rg_sub_function_button_position) {
      int index = indexOf(popup.menuPositionIds, checkedId);
      if (index > 0) {
        PrefUtils.setInt(popup.context, "SIDE_MENU_POSITION_" + userId, index);
        popup.subMenuHelper.settingSideMenuStatus();
      }
    }
  }

  /**
   * Linear search from index 1, so slot 0 of each id array is never matched, and -1 means not
   * found. Example: ids {x, a, b} with b checked gives 2.
   */
  static int indexOf(int[] ids, int checkedId) {
    for (int i = 1; i < ids.length; i++) {
      if (ids[i] == checkedId) {
        return i;
      }
    }
    return -1;
  }
}
