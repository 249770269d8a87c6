/*
 * Swaps one sub menu at a time into a shared wrapper and tracks which one is shown in popupTarget.
 * showPopup toggles: asking for the open menu hides the wrapper, and asking for another one
 * replaces the content in place. Leaving the search menu, by toggling or by switching, always
 * clears the fragment's keyword.
 */
package com.solvidex.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.rhk.ebook.R;
import com.solvidex.fragment.ShelfCheckedChangeListener;
import com.solvidex.fragment.ShelfClickListener;
import com.solvidex.fragment.ShelfFragment;
import com.solvidex.widget.AnimationRelativeLayout;

/**
 * The phone's shelf sub menus, shown one at a time in the fragment's popup wrap: 1 search
 * (popup_sub_menu_search), 2 sort (popup_sub_menu_sort), 3 edit (popup_sub_menu_edit). Asking
 * for the one on screen closes it; closing the search drops its keyword.
 */
public class SubMenuPopupUtils {

	private static final int POPUP_NONE = 0;
	public static final int POPUP_SEARCH = 1;
	public static final int POPUP_SORT = 2;
	public static final int POPUP_EDIT = 3;

	private static final int[] SORT_IDS = { R.id.rbtn_1, R.id.rbtn_2, R.id.rbtn_3, R.id.rbtn_4 };

	final Activity activity;
	final ShelfFragment shelfFragment;
	final AnimationRelativeLayout popupWrap;
	/**
	 * Becomes POPUP_NONE after a toggle close and the target after a menu is built. Nothing in
	 * this class resets it when the wrapper is hidden some other way.
	 */
	int popupTarget = POPUP_NONE;

	public SubMenuPopupUtils(Activity activity, ShelfFragment shelfFragment, AnimationRelativeLayout popupWrap) {
		this.activity = activity;
		this.shelfFragment = shelfFragment;
		this.popupWrap = popupWrap;
	}

	public int getPopupTarget() {
		return popupTarget;
	}

	public void showPopup(int target) {
		// A toggle close needs both the same target and a visible wrapper. If the wrapper is
		// hidden while popupTarget still names this menu, the menu is built again.
		if (popupTarget == target && popupWrap.getVisibility() == View.VISIBLE) {
			if (target == POPUP_SEARCH) {
				shelfFragment.clearSearchKeyword();
			}
			popupTarget = POPUP_NONE;
			popupWrap.setVisibility(View.GONE);
			return;
		}
		// Switching away from search, for example from search to sort, drops the keyword before
		// the search view is removed.
		if (popupTarget == POPUP_SEARCH) {
			shelfFragment.clearSearchKeyword();
		}
		popupWrap.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view;
		if (target == POPUP_SEARCH) {
			view = inflater.inflate(R.layout.popup_sub_menu_search, popupWrap, false);
			final EditText search = (EditText) view.findViewById(R.id.edt_search);
			// Typing goes to the fragment's shared watcher, and the clear button's setText("")
			// passes through that watcher as well.
			search.addTextChangedListener(shelfFragment.watcher);
			view.findViewById(R.id.img_search_clear).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					search.setText("");
				}
			});
		} else if (target == POPUP_SORT) {
			view = inflater.inflate(R.layout.popup_sub_menu_sort, popupWrap, false);
			RadioGroup sortGroup = (RadioGroup) view.findViewById(R.id.rdog_popup_sort);
			// getSort() indexes SORT_IDS, so it must be 0 to 3; for example, 2 checks rbtn_3.
			sortGroup.check(SORT_IDS[shelfFragment.getSort()]);
			sortGroup.setOnCheckedChangeListener(new ShelfCheckedChangeListener(shelfFragment));
		} else {
			view = inflater.inflate(R.layout.popup_sub_menu_edit, popupWrap, false);
			ShelfClickListener listener = new ShelfClickListener(shelfFragment);
			view.findViewById(R.id.txt_selall).setOnClickListener(listener);
			view.findViewById(R.id.txt_move).setOnClickListener(listener);
			view.findViewById(R.id.txt_delete).setOnClickListener(listener);
		}
		popupWrap.addView(view);
		popupTarget = target;
		// Fades in only when the wrapper was hidden; a switch between menus already on screen
		// shows the new one at once.
		if (popupWrap.getVisibility() != View.VISIBLE) {
			popupWrap.runAnimationFadeIn();
			popupWrap.setVisibility(View.VISIBLE);
		}
	}
}
