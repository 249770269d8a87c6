/*
 * Saves the tapped swatch as a colour index (blue 0, orange 1, pink 2, green 3, purple 4) under
 * the per-user "HIGHLIGHT_COLOR" key. It then clicks the context menu's highlight item so
 * ContextMenuClickListener applies that colour at once.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.utils.PrefUtils;

class HighlightColorClickListener implements View.OnClickListener {
	
	final PopupContextHighlightColorSelect select;

	HighlightColorClickListener(
			PopupContextHighlightColorSelect select) {
		this.select = select;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_color_blue:
			PrefUtils.setInt(select.context, "HIGHLIGHT_COLOR" + PrefUtils.getString(select.context, "USER_ID"), 0);
			break;
		case R.id.img_color_orange:
			PrefUtils.setInt(select.context, "HIGHLIGHT_COLOR" + PrefUtils.getString(select.context, "USER_ID"), 1);
			break;
		case R.id.img_color_pink:
			PrefUtils.setInt(select.context, "HIGHLIGHT_COLOR" + PrefUtils.getString(select.context, "USER_ID"), 2);
			break;
		case R.id.img_color_green:
			PrefUtils.setInt(select.context, "HIGHLIGHT_COLOR" + PrefUtils.getString(select.context, "USER_ID"), 3);
			break;
		case R.id.img_color_purple:
			PrefUtils.setInt(select.context, "HIGHLIGHT_COLOR" + PrefUtils.getString(select.context, "USER_ID"), 4);
			break;
		}
		// This runs for any view, so an unmatched id still highlights, using the colour saved
		// earlier.
		select.holder.rltPopupContextMenuWrap.findViewById(R.id.txt_context_menu_highlight).performClick();
	}
}
