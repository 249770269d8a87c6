package com.solvidex.activity.viewer.popupcontext;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.SubMenuHelper;

/**
 * A long press on highlight opens the highlight color menu instead of highlighting. Returning true
 * consumes the press, so no click follows it.
 */
class ContextMenuLongClickListener implements View.OnLongClickListener {
	
	final PopupContextMenu menu;

	ContextMenuLongClickListener(PopupContextMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.txt_context_menu_highlight:
			menu.subMenuHelper.showContextMenu(SubMenuHelper.POPUP_CONTEXT_HIGHLIGHT_COLOR_SELECT);
			break;
		}
		return true;
	}
}
