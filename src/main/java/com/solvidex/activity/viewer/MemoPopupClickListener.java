/*
 * Handles every click in the memo popup, and finds its four views afresh on each click. The five
 * colour buttons store a colour index per user and apply it to the popup. The open button toggles
 * the colour picker. The OK button sends the memo text to the page's JavaScript, then closes the
 * context menu and the text selector.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.constants.ViewerConstants;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.PrefUtils;

class MemoPopupClickListener implements View.OnClickListener {
	final SubMenuHelper helper;

	MemoPopupClickListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	@Override
	public void onClick(View v) {
		ImageView memoColorOpen = (ImageView) helper.activity.findViewById(R.id.img_popup_memo_color_open);
		EditText memoEdt = (EditText) helper.activity.findViewById(R.id.edt_popup_memo);
		LinearLayout memoBg = (LinearLayout) helper.activity.findViewById(R.id.lna_popup_memo_bg);
		LinearLayout memoColorWarp = (LinearLayout) helper.activity.findViewById(R.id.lna_memo_color_warp);
		switch (v.getId()) {
		case R.id.img_memo_color_blue:
			// The preference key appends the user id to MEMO_COLOR, so each user keeps their own
			// colour. Indexes 0 to 4 also index the background and button image arrays, so those
			// need at least five entries.
			PrefUtils.setInt(helper.activity, "MEMO_COLOR" + PrefUtils.getString(helper.activity, "USER_ID"), 0);
			memoBg.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[0]);
			memoColorOpen.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[0]);
			memoColorWarp.setVisibility(View.GONE);
			break;
		case R.id.img_memo_color_orange:
			PrefUtils.setInt(helper.activity, "MEMO_COLOR" + PrefUtils.getString(helper.activity, "USER_ID"), 1);
			memoBg.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[1]);
			memoColorOpen.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[1]);
			memoColorWarp.setVisibility(View.GONE);
			break;
		case R.id.img_memo_color_pink:
			PrefUtils.setInt(helper.activity, "MEMO_COLOR" + PrefUtils.getString(helper.activity, "USER_ID"), 2);
			memoBg.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[2]);
			memoColorOpen.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[2]);
			memoColorWarp.setVisibility(View.GONE);
			break;
		case R.id.img_memo_color_green:
			PrefUtils.setInt(helper.activity, "MEMO_COLOR" + PrefUtils.getString(helper.activity, "USER_ID"), 3);
			memoBg.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[3]);
			memoColorOpen.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[3]);
			memoColorWarp.setVisibility(View.GONE);
			break;
		case R.id.img_memo_color_purple:
			PrefUtils.setInt(helper.activity, "MEMO_COLOR" + PrefUtils.getString(helper.activity, "USER_ID"), 4);
			memoBg.setBackgroundColor(ViewerConstants.MEMO_COLOR_BG_PHONE[4]);
			memoColorOpen.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[4]);
			memoColorWarp.setVisibility(View.GONE);
			break;
		case R.id.img_popup_memo_color_open:
			// Any state other than GONE, INVISIBLE included, is treated as shown and becomes GONE.
			if (memoColorWarp.getVisibility() == View.GONE)
				memoColorWarp.setVisibility(View.VISIBLE);
			else
				memoColorWarp.setVisibility(View.GONE);
			break;

		case R.id.img_popup_memo_ok:
			// With the context menu flag set, it creates an M highlight in the stored colour;
			// otherwise the text goes to kf_mobile_chgmemo.
			if (helper.isContextMenu) {
				// The stored index selects the entry in Global.HIGHLIGHT_COLOR, so it must stay
				// within that array.
				int memoColor = PrefUtils.getInt(helper.activity,
						"MEMO_COLOR" + PrefUtils.getString(helper.activity, "USER_ID"));
				// The replacement turns each newline into a backslash followed by n, so the text
				// stays on one line inside the JavaScript call; for example "a", newline, "b"
				// becomes a\nb.
				JsHandler.loadJavascript(helper.mH.webView, "kf_mobile_sethighlight", "M",
						memoEdt.getText().toString().replaceAll("\n", "\\\\n"), Global.HIGHLIGHT_COLOR[memoColor]);
			} else
				JsHandler.loadJavascript(helper.mH.webView, "kf_mobile_chgmemo", memoEdt.getText().toString().replaceAll("\n", "\\\\n"));
			helper.closeContextMenu();
			helper.closeTextSelector();
			break;

		default:
			break;
		}
	}
}
