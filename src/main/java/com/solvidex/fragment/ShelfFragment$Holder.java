package com.solvidex.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.rhk.ebook.R;
import com.solvidex.widget.AnimationLinearLayout;
import com.solvidex.widget.AnimationRadioGroup;
import com.solvidex.widget.AnimationRelativeLayout;

/**
 * Looks up each view of fragment_shelf once, so the fragment never searches the tree again. An id
 * missing from the layout leaves its field null.
 */
public class ShelfFragment$Holder {
	final ShelfFragment shelfFragment;

	final RelativeLayout shelfWrap;//메인
	final AnimationRelativeLayout gridWrap;
	final AnimationRelativeLayout listWrap;

	final AnimationRelativeLayout subMenuPopupWrap;
	final ImageView menuButton;
	final TextView shelfTitle;
	/**
	 * The list view allows drag sorting. The grid is also hosted in a ListView.
	 */
	final DragSortListView shelfListView;
	final ListView shelfGridView;

	final LinearLayout subMenuEditWrap;
	/**
	 * The Animation* types provide the fade methods and isAnimationRun, which the fragment uses to
	 * block toggling while a fade is running.
	 */
	final AnimationLinearLayout subMenuWrap;
	final RelativeLayout subMenuSearchWrap;
	final ImageView keywordClear;

	final ImageView searchButton;
	final ImageView sortButton;
	final ImageView editButton;
	final ImageView viewModeButton;
	final ImageView shelfLockIcon;

	final TextView editDeleteText;
	final TextView editSelectAllText;
	final TextView editMoveText;

	final EditText searchEdit;

	final AnimationRadioGroup filterGroup;
	final RadioGroup sortGroup;

	public ShelfFragment$Holder(ShelfFragment ShelfFragment, View view) {

		shelfFragment = ShelfFragment;
		shelfWrap = (RelativeLayout) view.findViewById(R.id.rlt_shelve_wrap);
		gridWrap = (AnimationRelativeLayout) view.findViewById(R.id.rlt_grid_wrap);
		listWrap = (AnimationRelativeLayout) view.findViewById(R.id.rlt_list_wrap);
		menuButton = (ImageView) view.findViewById(R.id.img_menu);
		shelfTitle = (TextView) view.findViewById(R.id.txt_shelf_title);
		shelfListView = (DragSortListView) view.findViewById(R.id.lst_shelf_book_list);
		shelfGridView = (ListView) view.findViewById(R.id.lst_shelf_book_grid);

		subMenuPopupWrap = (AnimationRelativeLayout) view.findViewById(R.id.rlt_sub_menu_popup_wrap);

		subMenuEditWrap = (LinearLayout) view.findViewById(R.id.lna_sub_menu_edit_warp);
		subMenuWrap = (AnimationLinearLayout) view.findViewById(R.id.lna_sub_menu_warp);
		subMenuSearchWrap = (RelativeLayout) view.findViewById(R.id.rlt_sub_menu_search_warp);
		keywordClear = (ImageView) view.findViewById(R.id.img_keyword_clear);
		searchButton = (ImageView) view.findViewById(R.id.img_sub_menu_btn_search);
		sortButton = (ImageView) view.findViewById(R.id.img_sub_menu_btn_sort);
		editButton = (ImageView) view.findViewById(R.id.img_sub_menu_btn_edit);
		viewModeButton = (ImageView) view.findViewById(R.id.img_sub_menu_btn_view_mode);
		shelfLockIcon = (ImageView) view.findViewById(R.id.img_shelf_lock_icon);
		editDeleteText = (TextView) view.findViewById(R.id.txt_sub_menu_btn_edit_del);
		editSelectAllText = (TextView) view.findViewById(R.id.txt_sub_menu_btn_edit_selall);
		editMoveText = (TextView) view.findViewById(R.id.txt_sub_menu_btn_edit_move);
		searchEdit = (EditText) view.findViewById(R.id.edt_sub_menu_search);

		filterGroup = (AnimationRadioGroup) view.findViewById(R.id.rdog_filter);
		sortGroup = (RadioGroup) view.findViewById(R.id.rdog_sort);
	}
}
