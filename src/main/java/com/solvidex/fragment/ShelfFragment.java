/*
 * Drives the bookshelf screen. onCreateView binds the layout's views into a Holder, attaches
 * shared listeners and builds both a list adapter and a grid adapter. Which adapter is live is
 * never stored; getShelfMode reads it from the grid wrapper's visibility, so reload, select-all,
 * edit and selection queries all branch on it. Books come from the database helper, using the
 * parent activity's current shelf, sort and filter plus the local search keyword. Tablets use
 * inline search, edit and sort bars, while other devices use a SubMenuPopupUtils popup.
 */
package com.solvidex.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EBookListActivity;
import com.solvidex.fragment.adapter.BookGridAdapter;
import com.solvidex.fragment.adapter.BookListAdapter;
import com.solvidex.model.Book;
import com.solvidex.popup.SubMenuPopupUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.AnimationLinearLayout;
import com.solvidex.widget.AnimationRadioGroup;
import com.solvidex.widget.AnimationRelativeLayout;
import com.solvidex.widget.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mH, the adapters and gridTouchListener are only assigned in onCreateView, so calling the public
 * methods before the view is created throws a NullPointerException.
 */
public class ShelfFragment extends Fragment {

	/**
	 * Set from getActivity in onCreateView and used for animations, adapters, the device-type
	 * checks and system services.
	 */
	Context context;
	TABONApplication app;
	/**
	 * Cast from the host activity, so this fragment can only be attached to an EBookListActivity;
	 * any other host throws ClassCastException in onCreateView.
	 */
	public EBookListActivity mParentActivity;

	BookListAdapter listAdapter;
	BookGridAdapter gridAdapter;

	/**
	 * getListProgress looks a wheel up here by book id; HashMap returns null for an id with no
	 * entry.
	 */
	public HashMap<String, ProgressWheel> mHashProgress = new HashMap<String, ProgressWheel>();// 책 다운로드 progress hash

	SubMenuPopupUtils subMenuPopup;
	/**
	 * Passed to loadBookList on every bookReload together with the activity's sort and filter.
	 */
	String searchKeyword = "";

	static final String TAG = ShelfFragment.class.getSimpleName();

	/**
	 * Indexed by the stored BOOK_LIST_SELECT_SORT preference, so that value must be 0 to 3: a
	 * stored 2 checks R.id.rbtn_3, while 4 would throw ArrayIndexOutOfBoundsException.
	 */
	int radioIds[] = { R.id.rbtn_1, R.id.rbtn_2, R.id.rbtn_3, R.id.rbtn_4 };

	// 책장 보기 형태
	public static final int SHELF_MODE_GRID = 0;
	/**
	 * Values returned by getShelfMode; the mode itself is derived from the grid wrapper's
	 * visibility rather than kept in a field.
	 */
	public static final int SHELF_MODE_LIST = 1;

	/**
	 * Created in initGridView; touchToGridList pushes events through it as well as the grid's own
	 * touches.
	 */
	private GridTouchListener gridTouchListener;

	// 애니메이션
	private Animation fadeOutAnim;
	/**
	 * Both animations are used only by animateVisibility.
	 */
	private Animation fadeInAnim;

	public Holder mH;
	/**
	 * This single instance handles every button attached in bindClickListeners.
	 */
	private View.OnClickListener clickListener = new ShelfClickListener(this);
	/**
	 * Shared by the list view and the grid view.
	 */
	private AbsListView.OnScrollListener scrollListener = new ShelfScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ShelfItemClickListener(this);
	public TextWatcher watcher = new SearchTextWatcher(this);
	/**
	 * Shared by sortGroup and filterGroup.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new ShelfCheckedChangeListener(this);

	/**
	 * Order matters here: the Holder must exist before initSubMenu reads its popup wrapper and
	 * before listeners are attached. The saved sort radio is checked after bindClickListeners, so
	 * the change listener is already attached when the check happens.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		app = (TABONApplication) context.getApplicationContext();

		mParentActivity = (EBookListActivity) getActivity();

		fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);

		// With a null root the inflated view is not attached here; the fragment manager adds the
		// returned view to the container itself.
		View view = inflater.inflate(R.layout.fragment_shelf, null);
		mH = new Holder(this, view);

		mH.editSelectAllText.setSelected(true);

		// 서브메뉴 초기화 - 팝업 전용
		initSubMenu();

		bindClickListeners();

		// Because sortGroup's listener is already set, checking a different button here can
		// trigger it.
		mH.sortGroup.check(radioIds[PrefUtils.getInt(mParentActivity, "BOOK_LIST_SELECT_SORT")]);

		// The menu button gets its own listener instead of the shared clickListener.
		mH.menuButton.setOnClickListener(new MenuClickListener(this));

		initListView();
		initGridView();

		return view;
	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Clearing to transparent and then setting sh_bg again reloads the background drawable
		// under the new configuration.
		mH.shelfWrap.setBackgroundColor(Color.TRANSPARENT);
		mH.shelfWrap.setBackgroundResource(R.drawable.sh_bg);

		// Lets the grid adapter react to the new configuration; it relies on initGridView having
		// run.
		gridAdapter.onConfigurationChanged();

		super.onConfigurationChanged(newConfig);
	}

	private void initListView() {
		// The list uses a drag-sort view, but dragging is turned off and the invisible selector
		// hides the pressed-row highlight.
		listAdapter = new BookListAdapter(context, this, R.layout.item_ebook_list);
		mH.shelfListView.setAdapter(listAdapter);
		mH.shelfListView.setSelector(R.drawable.selector_invisible);
		mH.shelfListView.setDragEnabled(false);
		mH.shelfListView.setOnItemClickListener(itemClickListener);
		mH.shelfListView.setOnScrollListener(scrollListener);
	}

	// 그리드 리스트 추가
	private void initGridView() {
		// The grid is a ListView fed by BookGridAdapter, with touches routed through
		// gridTouchListener.
		gridTouchListener = new GridTouchListener(this);

		gridAdapter = new BookGridAdapter(context, this, R.layout.item_ebook_grid);
		mH.shelfGridView.setAdapter(gridAdapter);
		mH.shelfGridView.setSelector(R.drawable.selector_invisible);
		mH.shelfGridView.setOnTouchListener(gridTouchListener);
		mH.shelfGridView.setOnScrollListener(scrollListener);
	}

	// 이벤트 핸들러 등록
	private void bindClickListeners() {

		mH.keywordClear.setOnClickListener(clickListener);

		// 검색 버튼				
		mH.searchButton.setOnClickListener(clickListener);

		// 정렬				
		mH.sortButton.setOnClickListener(clickListener);

		// 편집				
		mH.editButton.setOnClickListener(clickListener);

		// 보기 모드				
		mH.viewModeButton.setOnClickListener(clickListener);

		// This filter button has no Holder field, so it is looked up under shelfWrap at bind time.
		mH.shelfWrap.findViewById(R.id.txt_sub_menu_btn_filter).setOnClickListener(clickListener);

		// 편집모드 삭제				
		mH.editDeleteText.setOnClickListener(clickListener);

		// 편집모드 모두선택				
		mH.editSelectAllText.setOnClickListener(clickListener);

		// 편집모드 이동				
		mH.editMoveText.setOnClickListener(clickListener);

		// 정렬변경이벤트				
		mH.sortGroup.setOnCheckedChangeListener(checkedChangeListener);				

		// The filter radios report to the same listener as the sort radios.
		mH.filterGroup.setOnCheckedChangeListener(checkedChangeListener);

		// mH.searchEdit reports text changes to watcher, which also fires when clearSearchKeyword
		// empties it.
		mH.searchEdit.addTextChangedListener(watcher);

	}

	/**
	 * 서점에서 책 다운로드해서 기본 책장으로 이동
	 */
	public void goDefaultShelfByDownload() {
		// Jumps to shelf 0 and updates its title and lock icon, which requires at least one shelf.
		// Unlike changeShelfPosition, it does not call bookReload.
		mParentActivity.setCurrentShelfPosition(0);
		mH.shelfTitle.setText(mParentActivity.getBookShelfList().get(0).getTitle());

		if (mParentActivity.getBookShelfList().get(0).isLock()) {
			mH.shelfLockIcon.setVisibility(View.VISIBLE);
		} else {
			mH.shelfLockIcon.setVisibility(View.GONE);
		}
		mParentActivity.closeSlideMenu();

	}

	/**
	 * 책장이동
	 * 
	 * @param selShelfPos
	 */
	public void changeShelfPosition(int selShelfPos) {
		// Looks up the title and lock state of selShelfPos and always closes the slide menu; an
		// index outside the shelf list throws.
		changeShelfPosition(selShelfPos, mParentActivity.getBookShelfList().get(selShelfPos).getTitle(), mParentActivity.getBookShelfList().get(selShelfPos).isLock(), true);
	}

	/**
	 * 책장이동
	 */
	public void changeShelfPosition(int selShelfPos, boolean closeFlag) {
		// Same lookup as above, but the caller decides whether the slide menu closes.
		changeShelfPosition(selShelfPos, mParentActivity.getBookShelfList().get(selShelfPos).getTitle(), mParentActivity.getBookShelfList().get(selShelfPos).isLock(), closeFlag);
	}

	public void changeShelfPosition(int position, String shelfTitle, boolean lockStatus, boolean closeFlag) {
		// The position is stored before bookReload, which looks the shelf up through
		// getCurrentPosition.
		mParentActivity.setCurrentShelfPosition(position);
		mH.shelfTitle.setText(shelfTitle);

		if (lockStatus) {
			mH.shelfLockIcon.setVisibility(View.VISIBLE);
		} else {
			mH.shelfLockIcon.setVisibility(View.GONE);
		}

		bookReload();

		if (closeFlag) {
			mParentActivity.closeSlideMenu();
		}
	}

	private void initSubMenu() {
		// Reads mH.subMenuPopupWrap, so it has to run after the Holder is built.
		subMenuPopup = new SubMenuPopupUtils(getActivity(), this, mH.subMenuPopupWrap);
	}

	public SubMenuPopupUtils getSubmenuPopupUtil() {
		return subMenuPopup;
	}

	public void setShelfMode() {
		// 애니메이션 동안 클릭이 안되도록
		if (!mH.gridWrap.isAnimationRun()) {
			if (mH.gridWrap.getVisibility() == View.VISIBLE) {

				mH.gridWrap.runAnimationFadeOut();
				mH.listWrap.runAnimationFadeIn();

				// Visibility flips right after the fades start, so getShelfMode already reports
				// the new mode when bookReload runs below.
				mH.gridWrap.setVisibility(View.GONE);
				mH.listWrap.setVisibility(View.VISIBLE);

				// The button shows the tile selector while the list is visible, and the list
				// selector while the grid is visible.
				mH.viewModeButton.setBackgroundResource(R.drawable.selector_sh_menu_tile);
			} else {
				mH.listWrap.runAnimationFadeOut();
				mH.gridWrap.runAnimationFadeIn();

				mH.gridWrap.setVisibility(View.VISIBLE);
				mH.listWrap.setVisibility(View.GONE);

				mH.viewModeButton.setBackgroundResource(R.drawable.selector_sh_menu_list);
			}

			resetSubMenuImage();

			// Fills the adapter that just became visible; the hidden adapter keeps whatever items
			// it last held.
			bookReload();
		}
	}

	/**
	 * 책장 리플레시
	 */
	public void bookReload() {
		// Only the visible adapter is reloaded and notified, which is why switching modes has to
		// reload again.
		if (getShelfMode() == SHELF_MODE_GRID) {
			gridAdapter.setItems(app.getDBManager().getBookUtils().loadBookList(mParentActivity.getShelfByFiltered(mParentActivity.getCurrentPosition()), mParentActivity.getSelectedSort(), mParentActivity.getSelectedFilter(), searchKeyword));
			gridAdapter.notifyDataSetChanged();
		} else {
			listAdapter.setItems(app.getDBManager().getBookUtils().loadBookList(mParentActivity.getShelfByFiltered(mParentActivity.getCurrentPosition()), mParentActivity.getSelectedSort(), mParentActivity.getSelectedFilter(), searchKeyword));
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 리스트가 나타나고 있는지 그리드가 나타나고 있는지 구분
	 */
	public int getShelfMode() {
		// Any visibility other than VISIBLE, including INVISIBLE, counts as list mode.
		return mH.gridWrap.getVisibility() == View.VISIBLE ? SHELF_MODE_GRID : SHELF_MODE_LIST;
	}

	/**
	 * Acts as a toggle: if any book is unselected, all become selected; if all are already
	 * selected, all are cleared. For example, with 2 of 3 selected, all 3 become selected, and the
	 * next call clears all 3. An empty list leaves the flag false and still notifies the adapter.
	 */
	public void setSelAll() {

		List<Book> items = null;

		if (getShelfMode() == SHELF_MODE_GRID) {
			// Reads the adapter's own items list, so setting flags on these Book objects changes
			// what the adapter draws once it is notified.
			items = gridAdapter.items;
		} else {
			items = listAdapter.items;
		}

		// 모두 체크되었는지 검사
		boolean selAllFlag = false;
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isSelect()) {
				// 하나라도 선택 안 됐으면 모두 선택
				selAllFlag = true;
				break;
			}
		}

		for (int i = 0; i < items.size(); i++) {// 모든 북에 대해
			Book book = items.get(i);
			book.setSelect(selAllFlag);
		}

		if (getShelfMode() == SHELF_MODE_GRID) {
			gridAdapter.notifyDataSetChanged();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 편집상태 변경
	 */
	public void changeEditMode() {
		// Flips the edit flag held by the parent activity. On leaving edit mode, it clears
		// selection flags in the visible adapter only, then notifies that adapter in either case.
		boolean editStatus = true;

		if (isBookEditMode()) {// 편집모드면
			editStatus = false;
		} else {
			editStatus = true;
		}

		setBookEditMode(editStatus);

		if (!editStatus) {// 편집취소면

			if (getShelfMode() == SHELF_MODE_GRID) {
				for (int i = 0; i < gridAdapter.items.size(); i++) {
					Book book = gridAdapter.items.get(i);
					book.setSelect(false);
				}

			} else {
				for (int i = 0; i < listAdapter.items.size(); i++) {
					Book book = listAdapter.items.get(i);
					book.setSelect(false);
				}
			}
		}

		if (getShelfMode() == SHELF_MODE_GRID) {
			gridAdapter.notifyDataSetChanged();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 선택된 북 가져오기
	 */
	public ArrayList<Book> getSelectedBook() {
		if (getShelfMode() == SHELF_MODE_GRID) {
			return getSelectedBook(SHELF_MODE_GRID);
		} else {
			return getSelectedBook(SHELF_MODE_LIST);
		}
	}

	/**
	 * 선택된 북 가져오기
	 * 
	 * @param shelfMode
	 */
	public ArrayList<Book> getSelectedBook(int shelfMode) {
		// Collects the selected books from the adapter that getShelfMode reports, in adapter
		// order. It always returns a new list, which is empty when nothing is selected.
		ArrayList<Book> books = new ArrayList<Book>();

		List<Book> items = null;

		if (getShelfMode() == SHELF_MODE_GRID) {
			items = gridAdapter.items;
		} else {
			items = listAdapter.items;
		}

		for (int i = 0; i < items.size(); i++) {
			Book book = items.get(i);
			if (book.isSelect()) {
				books.add(book);
			}
		}

		return books;
	}

	/**
	 * 책장에 책들 추가
	 * 
	 * @param purchaseBooks
	 */
	public void setBookItems(ArrayList<Book> purchaseBooks) {
		// Appends to the visible adapter only; this method does not call notifyDataSetChanged.
		if (getShelfMode() == SHELF_MODE_GRID) {
			gridAdapter.appendItems(purchaseBooks);
		} else {
			listAdapter.appendItems(purchaseBooks);
		}
	}

	/**
	 * 리스트의 progress 가져오기
	 * 
	 * @param bookId
	 */
	public ProgressWheel getListProgress(String bookId) {
		// Returns null for a book id that has no registered wheel.
		return mHashProgress.get(bookId);
	}

	/**
	 * 책열기
	 * 
	 * @param userId
	 * @param bookId
	 */
	public void openReadBook(String userId, String bookId) {
		// Looks the book up in listAdapter even when the grid is showing, then applies openBook's
		// update check.
		Book book = listAdapter.getItem(userId, bookId);
		openBook(book);
	}

	/**
	 * 이전에 열었던 책 이미지 삭제
	 */
	public void removeLastOpenBookImg() {
		// runOnUiThread runs the task immediately when already on the UI thread, and otherwise
		// posts it there.
		mParentActivity.runOnUiThread(new RemoveOpenBookImgTask(this));
	}

	/**
	 * 책열기
	 * 
	 * @param book
	 */
	void openBook(Book book) {
		// 예전 포맷이면 안열리게 한다.
		if (book.isUpdateNeed()) {
			// A book that needs an update gets a two-button dialog whose listeners both receive
			// this fragment and the book, instead of being opened.
			UpdateConfirmListener confirmListener = new UpdateConfirmListener(this, book);
			UpdateCancelListener cancelListener = new UpdateCancelListener(this, book);

			String message = getResources().getString(R.string.question_update_book);
			String confirm = getResources().getString(R.string.ok);
			String cancel = getResources().getString(R.string.cancel);
			// The cancel text and listener are passed before the confirm ones; the title is a
			// literal string, while the other texts come from resources.
			Utils.alertTwoButtonAlert(mParentActivity, "Update", message, cancel, confirm, cancelListener, confirmListener);
		} else {
			mParentActivity.requestOpenBook(book);
		}
	}

	public boolean isSubmenuVisible() {
		return mH.subMenuWrap.getVisibility() == View.VISIBLE;
	}

	public boolean isBookEditMode() {
		return mParentActivity.isBookEditMode();
	}

	public void setBookEditMode(boolean editStatus) {
		mParentActivity.setBookEditMode(editStatus);
	}

	public int getSort() {
		return mParentActivity.getSelectedSort();
	}

	public void resetSubMenuImage() {
		// Tablets clear the inline move and delete texts. Otherwise, the matching views inside the
		// popup wrapper are cleared, and the null checks let this run when those ids are absent.
		if (Utils.isDeviceTablet(mParentActivity)) {
			mH.editMoveText.setSelected(false);
			mH.editDeleteText.setSelected(false);
		} else {
			if (mH.subMenuPopupWrap.findViewById(R.id.txt_move) != null) {
				mH.subMenuPopupWrap.findViewById(R.id.txt_move).setSelected(false);
			}

			if (mH.subMenuPopupWrap.findViewById(R.id.txt_delete) != null) {
				mH.subMenuPopupWrap.findViewById(R.id.txt_delete).setSelected(false);
			}
		}
	}

	public void toggleSubMenu() {
		// 애니메이션 동안 클릭이 안되도록
		if (!mH.subMenuWrap.isAnimationRun()) {
			if (mH.subMenuWrap.getVisibility() == View.GONE) {
				mH.subMenuWrap.runAnimationFadeIn();
				mH.subMenuWrap.setVisibility(View.VISIBLE);

				mH.filterGroup.runAnimationFadeOut();
				mH.filterGroup.setVisibility(View.GONE);
			} else {
				mH.filterGroup.runAnimationFadeIn();
				mH.filterGroup.setVisibility(View.VISIBLE);

				mH.subMenuWrap.runAnimationFadeOut();
				mH.subMenuWrap.setVisibility(View.GONE);
			}

			// Checks the visibility set just above, so the button icons are reset only when the
			// submenu has just closed.
			if (mH.subMenuWrap.getVisibility() == View.GONE) {
				mH.editButton.setBackgroundResource(R.drawable.selector_sh_menu_edit);

				mH.searchButton.setBackgroundResource(R.drawable.selector_sh_menu_search);

				mH.sortButton.setBackgroundResource(R.drawable.selector_sh_menu_sort);

				resetSubMenuImage();
			}

			// Runs on both open and close, so inline search, edit and sort panels (tablet) or the
			// popup wrapper (otherwise) always start hidden after a toggle.
			if (Utils.isDeviceTablet(context)) {
				mH.subMenuSearchWrap.setVisibility(View.GONE);
				mH.subMenuEditWrap.setVisibility(View.GONE);

				mH.sortGroup.setVisibility(View.GONE);
			} else {
				mH.subMenuPopupWrap.setVisibility(View.GONE);
			}

			// Leaving edit mode here also clears the book selections through changeEditMode.
			if (isBookEditMode()) {
				changeEditMode();
			}
		}
	}

	public String getCurrentSettingShelfTitle() {
		return mH.shelfTitle.getText().toString();
	}

	public void setCurrentSettingShelfTitle(String shelfName) {
		mH.shelfTitle.setText(shelfName);
	}

	public void setEditBtnStatus() {
		// Marks move and delete as selected when at least one book in the visible adapter is
		// selected; with none selected, both are cleared. On non-tablets, txt_move and txt_delete
		// must exist in the popup wrapper, because there is no null check here.
		boolean status = false;

		if (getShelfMode() == SHELF_MODE_GRID) {
			for (int i = 0; i < gridAdapter.items.size(); i++) {
				Book book = gridAdapter.items.get(i);

				if (book.isSelect()) {
					status = true;
					break;
				}
			}
		} else {
			for (int i = 0; i < listAdapter.items.size(); i++) {
				Book book = listAdapter.items.get(i);

				if (book.isSelect()) {
					status = true;
					break;
				}
			}
		}

		if (Utils.isDeviceTablet(mParentActivity)) {
			mH.editMoveText.setSelected(status);
			mH.editDeleteText.setSelected(status);
		} else {
			mH.subMenuPopupWrap.findViewById(R.id.txt_move).setSelected(status);
			mH.subMenuPopupWrap.findViewById(R.id.txt_delete).setSelected(status);
		}
	}

	/**
	 * 애니메이션 상태에 따라 보이게/숨기게 하기
	 * 
	 * @param v
	 * @param toVisible
	 */
	final void animateVisibility(final View v, final boolean toVisible) {
		// Acts only on a real change, GONE to VISIBLE or VISIBLE to GONE; a view that is INVISIBLE
		// is left untouched in either direction. Visibility is set before the fade starts.
		if (toVisible) {
			if (v.getVisibility() == View.GONE) {
				v.setVisibility(View.VISIBLE);
				v.startAnimation(fadeInAnim);
			}
		} else {
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.GONE);
				v.startAnimation(fadeOutAnim);
			}
		}
	}

	/**
	 * 검색모드인지 검사
	 */
	public boolean isSearchMode() {
		// Tablets count search mode as the inline search panel being visible; other devices check
		// whether the popup is currently targeting search.
		if (Utils.isDeviceTablet(context)) {
			return mH.subMenuSearchWrap.getVisibility() == View.VISIBLE;
		} else {
			return subMenuPopup.getPopupTarget() == SubMenuPopupUtils.POPUP_SEARCH;
		}
	}

	/**
	 * 책의 상태 설정
	 * 
	 * @param userId
	 * @param bookId
	 * @param bookStatusProcess
	 */
	public void setBookStatusOfList(String userId, String bookId, Book.BookStatus bookStatusProcess) {

		// Reloads the book from the database and overrides its status in memory; this method does
		// not write the new status back. Only a row currently attached to the list view is
		// updated.
		Book book = app.getDBManager().getBookUtils().loadBook(userId, bookId);
		book.setBookStatus(bookStatusProcess);

		View view = findBookView(bookId);

		if (view != null) {
			ProgressWheel prgPercent = (ProgressWheel) view.findViewById(R.id.prg_percent);
			RelativeLayout rltReadWrap = (RelativeLayout) view.findViewById(R.id.rlt_read_percent_wrap);
			LinearLayout lnaDownWrap = (LinearLayout) view.findViewById(R.id.lna_book_down_percent_wrap);
			ImageView imgState = (ImageView) view.findViewById(R.id.img_book_state);
			ImageView imgBook = (ImageView) view.findViewById(R.id.img_book);
			ImageView imgLibonState = (ImageView) view.findViewById(R.id.img_book_state_libon);
			TextView txtReadPercent = (TextView) view.findViewById(R.id.txt_book_read_percent);
			TextView txtWait = (TextView) view.findViewById(R.id.prg_wait);
			ProgressWheel prgRed = (ProgressWheel) view.findViewById(R.id.prg_percent_red);

			// 다운로드 대기인경우
			if (book.getBookStatus() == Book.BookStatus.DOWNLOAD_PRE) {
				// A book waiting to download has its cover dimmed to half opacity.
				SDKVersionUtils.setAlpha(imgBook, 0.5f);
			}// 다운로드 pause
			else if (book.getBookStatus() == Book.BookStatus.DOWNLOAD_PAUSE) {
				prgPercent.setVisibility(View.VISIBLE);
				imgState.setVisibility(View.VISIBLE);
				imgState.setBackgroundResource(R.drawable.sh_tile_btn_down);

				// The wheel runs from 0 to 360, so a percentage is scaled by 3.6: 50 gives 180 and
				// 25 gives 90, with the cast dropping any fraction.
				prgPercent.setProgress((int) (3.6 * book.getDownPercent()));
			}
			// book이 신간인경우
			else if (book.getBookStatus() == Book.BookStatus.BOOK_NEW) {

				imgLibonState.setVisibility(View.VISIBLE);
				imgLibonState.setBackgroundResource(R.drawable.sh_list_label_new);

			}// 다운로드 준비중
			else if (book.getBookStatus() == Book.BookStatus.DOWNLOAD_URL || book.getBookStatus() == Book.BookStatus.THUMBNAIL_PROCESS) {

				//libon 신간 상태일때 제거

				if (imgLibonState.getVisibility() == View.VISIBLE) {
					imgLibonState.setVisibility(View.GONE);
				}

				txtWait.setVisibility(View.VISIBLE);
				prgPercent.setVisibility(View.VISIBLE);
				imgState.setVisibility(View.GONE);
				// The wait text and an empty wheel are shown while the download is still being
				// prepared.
				prgPercent.setProgress(0);
			}
			// 다운로드중
			else if (book.getBookStatus() == Book.BookStatus.DOWNLOADING) {
				prgPercent.setVisibility(View.VISIBLE);
				lnaDownWrap.setVisibility(View.VISIBLE);
			} else if (book.getBookStatus() == Book.BookStatus.DOWNLOADING_WAIT) {
				imgState.setVisibility(View.VISIBLE);
				prgPercent.setVisibility(View.VISIBLE);

				imgState.setBackgroundResource(R.drawable.sh_tile_btn_pause);
				prgPercent.setProgress((int) (3.6 * book.getDownPercent()));
			}// 다운로드후
			else if (book.getBookStatus() == Book.BookStatus.DOWNLOADING_UNZIP) {
				txtWait.setVisibility(View.VISIBLE);
				prgPercent.setVisibility(View.VISIBLE);
				// 360 fills the wheel completely while the download is being unpacked.
				prgPercent.setProgress(360);
			}// 다 읽었으면.
			else if (book.getBookStatus() == Book.BookStatus.BOOK_READ) {
				rltReadWrap.setVisibility(View.VISIBLE);

				int totalPage = book.getTotalPage();
				int currPage = book.getViewPage();

				if (totalPage != 0) {
					// Example: viewPage 37 of 120 gives 30.83, truncated to 30, and the red wheel
					// gets 30 * 360 / 100 = 108.
					int percent = (int) (currPage / (float) totalPage * 100);
					txtReadPercent.setText(percent + "");
					prgRed.setProgress(percent * 360 / 100);
				} else {
					// A zero page count skips the division and shows the book as fully read.
					txtReadPercent.setText("100");
					prgRed.setProgress(360);
				}
			}

		}

	}

	/**
	 * Scans only the list view's attached rows, matching on the Book tagged on each row's
	 * img_book; it returns the whole row, or null for off-screen rows and grid tiles.
	 */
	private View findBookView(String bookId) {
		View view;

		for (int i = 0; i < mH.shelfListView.getChildCount(); i++) {
			view = mH.shelfListView.getChildAt(i).findViewById(R.id.img_book);
			if (view != null) {
				Book book = (Book) view.getTag();
				LogUtils.d("book != null ", (book != null) + "");
				if (book != null && book.getBookId().equals(bookId)) {
					return mH.shelfListView.getChildAt(i);
				}
			}
		}

		return null;
	}

	public String getBookSearchKeyword() {
		return searchKeyword;
	}

	public void clearSearchKeyword() {
		LogUtils.e(TAG, "SelfFragment -- clearSearchKeyword");

		// Phones clear the popup's edt_search when it exists, while other devices clear the inline
		// field, whose TextWatcher fires on the change.
		if (Utils.isDevicePhone(mParentActivity)) {
			if (mH.subMenuPopupWrap.findViewById(R.id.edt_search) != null) {
				((EditText) mH.subMenuPopupWrap.findViewById(R.id.edt_search)).setText("");
			}
		} else {
			mH.searchEdit.setText("");
		}
	}

	/**
	 * 타일의 상태 설정
	 * 
	 * @param userId
	 * @param bookId
	 * @param bookStatusProcess
	 */
	public void setBookStatusOfGrid(String userId, String bookId, Book.BookStatus bookStatusProcess) {
		// The grid variants delegate to the grid adapter instead of locating views here.
		gridAdapter.setBookStatusOfGrid(userId, bookId, bookStatusProcess);
	}

	public void setBookStatusOfGrid(Book book) {
		gridAdapter.setBookStatusOfGrid(book);
	}

	public void setBookDownPercentOfGrid(Book book) {
		gridAdapter.setBookDownPercentOfGrid(book);
	}

	/**
	 * 타일 그리드
	 * 
	 * @param event
	 */
	public void touchToGridList(MotionEvent event) {
		// Replays the event as if it had been delivered to the grid view itself.
		gridTouchListener.onTouch(mH.shelfGridView, event);
	}

	/**
	 * Leaves edit mode first so search and edit are never open together. Tablets toggle the inline
	 * search panel, close the edit and sort panels, and reset their icons; other devices open the
	 * search popup.
	 */
	public void doClickSearch() {

		if (isBookEditMode()) {
			changeEditMode();
		}

		if (Utils.isDeviceTablet(context)) {
			mH.subMenuSearchWrap.setVisibility(mH.subMenuSearchWrap.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

			// The search button shows the close icon while the panel is open.
			mH.searchButton.setBackgroundResource(mH.subMenuSearchWrap.getVisibility() == View.GONE ? R.drawable.selector_sh_menu_search : R.drawable.selector_sh_menu_close);

			mH.subMenuEditWrap.setVisibility(View.GONE);
			mH.editButton.setBackgroundResource(R.drawable.selector_sh_menu_edit);
			mH.sortGroup.setVisibility(View.GONE);
			mH.sortButton.setBackgroundResource(R.drawable.selector_sh_menu_sort);

			if (mH.subMenuSearchWrap.getVisibility() == View.VISIBLE) {
				// Focus is requested before showSoftInput, which targets the focused field; hiding
				// the keyboard uses the field's window token instead.
				mH.searchEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mH.searchEdit, 0);
			} else {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mH.searchEdit.getWindowToken(), 0);
			}
		} else {
			subMenuPopup.showPopup(SubMenuPopupUtils.POPUP_SEARCH);
		}
	}

	public void doClickEdit() {

		// The keyboard is hidden before every edit toggle, whichever panel was open.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mH.searchEdit.getWindowToken(), 0);

		// Edit mode is toggled before setEditBtnStatus, so move and delete reflect the selection
		// after any clearing on exit.
		changeEditMode();
		if (Utils.isDeviceTablet(context)) {
			setEditBtnStatus();
			mH.subMenuEditWrap.setVisibility(mH.subMenuEditWrap.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

			mH.editButton.setBackgroundResource(mH.subMenuEditWrap.getVisibility() == View.GONE ? R.drawable.selector_sh_menu_edit : R.drawable.selector_sh_menu_close);

			mH.subMenuSearchWrap.setVisibility(View.GONE);
			mH.searchButton.setBackgroundResource(R.drawable.selector_sh_menu_search);

			mH.sortGroup.setVisibility(View.GONE);
			mH.sortButton.setBackgroundResource(R.drawable.selector_sh_menu_sort);
		} else {
			subMenuPopup.showPopup(SubMenuPopupUtils.POPUP_EDIT);
		}

	}

	/**
	 * Looks each view up once when the layout is inflated, into final fields. An id missing from
	 * the layout leaves its field null, and a view of a different type throws ClassCastException
	 * here.
	 */
	public static class Holder {
		final ShelfFragment shelfFragment;

		final RelativeLayout shelfWrap;//메인
		final AnimationRelativeLayout gridWrap;
		final AnimationRelativeLayout listWrap;

		final AnimationRelativeLayout subMenuPopupWrap;
		final ImageView menuButton;
		final TextView shelfTitle;
		final DragSortListView shelfListView;
		/**
		 * The grid of tiles is displayed by a plain ListView.
		 */
		final ListView shelfGridView;

		final LinearLayout subMenuEditWrap;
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

		/**
		 * Every id is resolved against the inflated fragment_shelf root, including the popup
		 * wrapper later handed to SubMenuPopupUtils.
		 */
		public Holder(ShelfFragment shelfFragment, View view) {

			this.shelfFragment = shelfFragment;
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
}
