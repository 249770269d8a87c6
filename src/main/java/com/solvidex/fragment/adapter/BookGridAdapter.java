/*
 * Lays out a bookshelf grid on top of a plain ArrayAdapter. Each adapter position is one shelf
 * row, and each row holds up to columnCount book slots taken from the items list. The column count
 * and the left margin that centres the block come from the screen width and dimension resources.
 * These are computed in the constructor and again in onConfigurationChanged. getView builds or
 * recycles a row, and bindBook fills each slot from the database copy of its book, drawing a cover
 * and a status overlay. It also records the slot in layoutsByBookId, so setBookStatusOfGrid and
 * setBookDownPercentOfGrid can later change that slot's overlay in place without a full refresh.
 */
package com.solvidex.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EBookListActivity;
import com.solvidex.fragment.ShelfFragment;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The context given to the constructor must be an EBookListActivity, because it is cast to one.
 * Rows are driven by the items field, and getCount and getItem are overridden, so the list handed
 * to super plays no part in what is shown.
 */
public class BookGridAdapter extends ArrayAdapter<Book> {
	static final String logTag = BookGridAdapter.class.getSimpleName();

	private int columnCount;
	private int screenHeight;
	private int screenWidth;
	private int itemHeight;
	private int commonMarginTop;
	private int gridStartMargin;
	private int slideMinMargin;

	private int itemWidth;
	private int itemMarginLeft;

	/**
	 * Holds books in display order; a book's index here is the slot index used in getView, in the
	 * item tags and in countItemsInRow.
	 */
	public List<Book> items = new ArrayList<Book>();
	
	/**
	 * Maps a book id to the slot layout it was most recently bound to; the status and percent
	 * update methods look slots up here, and a later bind for the same id replaces the entry.
	 */
	private HashMap<String, View> layoutsByBookId = new HashMap<String, View>();

	/**
	 * One listener instance is shared by every slot; it tells slots apart by the index stored with
	 * setTag in bindBook.
	 */
	private View.OnClickListener clickListener = new ItemClickListener(this);
	
	private View.OnTouchListener touchListener = new ItemTouchListener(this);

	/**표형을 펼치는데 필요한 정보 */
	private Context context;
	private TABONApplication app;
	ShelfFragment shelfFragment;
	EBookListActivity activity;

	/** 이미지련상작업 */
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;

	public BookGridAdapter(Context context, ShelfFragment shelfFragment,
			int textViewResourceId) {
		super(context, textViewResourceId, new ArrayList<Book>());
		this.context = context;
		this.app = (TABONApplication) this.context.getApplicationContext();
		this.shelfFragment = shelfFragment;
		this.activity = (EBookListActivity) context;

		/** 이미지를 현시할때 요구되는 화상옵션들(Imageloader) */
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.blank_cover) // resource or
															// drawable
				.showImageForEmptyUri(R.drawable.blank_cover) // resource or
				// drawable
				.showImageOnFail(R.drawable.blank_cover) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		// This lookup must come after the activity field is set, which is why the constructor
		// assigns its fields in this order.
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Read item dimensions to make auto columns
		readDimensions();

		// Compute the number of columns
		computeColumns();
	}

	// Process orientation change
	public void onConfigurationChanged() {
		// Read item dimensions
		this.readDimensions();

		// Compute the number of columns
		this.computeColumns();
	}

	// Read items' dimensions from resources
	private void readDimensions() {
		DisplayMetrics metrics = new DisplayMetrics();
		// The width and height are taken from the current display, so they swap after a rotation;
		// onConfigurationChanged re-reads them for that reason.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;

		// Item height
		this.itemHeight = (int) activity.getResources().getDimension(
				R.dimen.fragment_ebook_grid_dgv_total_item_height);

		// Common margin top
		this.commonMarginTop = (int) activity.getResources().getDimension(
				R.dimen.fragment_ebook_grid_dgv_common_margin_top);

		// Slide min margin
		this.slideMinMargin = (int) activity.getResources().getDimension(
				R.dimen.fragment_ebook_grid_dgv_slide_min_margin);

		// Item width
		this.itemWidth = (int) activity.getResources().getDimension(
				R.dimen.fragment_ebook_grid_dgv_item_width);

		// Item margin left
		this.itemMarginLeft = (int) activity.getResources().getDimension(
				R.dimen.fragment_ebook_grid_dgv_margin_left);
	}

	/** 화면에 열의 개수를 계산하고 그에 따라 각 열의 거리를 조정한다(왼쪽거리) */
	private void computeColumns() {
		// Space for items is the screen width minus the minimum side margin; the margin is added
		// back below when centring.
		int widthAvailable = this.screenWidth - slideMinMargin;

		// Compute columns
		this.columnCount = 0;
		// The loop keeps counting while c items plus (c-1) gaps still leave space, so it stops at
		// the first count that does not fit. Example: 1040 available, item 200, gap 20. At c=4
		// there are 180 left, so the count goes to 5; at c=5 the result is -40, so the loop stops.
		// If not even one item fits, the count ends at 0.
		while ((widthAvailable - this.columnCount * this.itemWidth - this.itemMarginLeft
				* (this.columnCount - 1)) > 0) {
			this.columnCount++;
		}

		// One step backward because we are exceeding the right bound in the
		// loop above
		this.columnCount--;

		// Centres the block across the full screen width. With a 1080 screen, a 40 margin, 4 items
		// of 200 and 3 gaps of 20, the start margin is (1080-800-60)/2 = 110.
		this.gridStartMargin = (widthAvailable + this.slideMinMargin
				- this.columnCount * this.itemWidth - this.itemMarginLeft
				* (this.columnCount - 1)) / 2;
	}

	public void setItems(ArrayList<Book> books) {
		// Keeps the caller's list itself rather than a copy, so later changes the caller makes to
		// it show up here.
		items = books;
		notifyDataSetChanged();
	}

	public void appendItems(ArrayList<Book> books) {
		LogUtils.d("GRID","appendItems --------------------------------------------------------");
		// The new books are inserted at the front of the list, not at the end, which moves every
		// existing book to a later slot.
		items.addAll(0, books);
		notifyDataSetChanged();
	}

	private int countItemsInRow(int rowIndex) {
		/**
		 * 한줄에 여러개의 자료를 현시할때 한줄의 개수를 결정한다. 일반적으로 열의 개수와 같지만 마지막 줄은 적은것을 막는다
		 */
		int numItems = this.items.size() - this.columnCount * rowIndex;

		// On the last partly filled row this gives the remainder. For rows past the data it is
		// zero or negative, so getView binds nothing there. Example with 10 books and 4 columns:
		// row 0 gives 4, row 2 gives 2, row 3 gives -2.
		return numItems > this.columnCount ? this.columnCount : numItems;
	}

	@Override
	public int getCount() {
		// Rows needed for the books, rounded up. For example, 10 books in 4 columns need 3 rows.
		int count = (int) Math.ceil((double) this.items.size()
				/ this.columnCount);
		
		// Works out how many empty shelf rows fill the screen below a 50dp strip and the top bar,
		// plus one. With 1920 px left over and 400 px rows this is 5, so even an empty list shows
		// 5 shelf rows.
		int fillRowCount = (int) (this.screenHeight - Utils.dpToPixel(50, activity) - Utils.getBarTopHeight())
				/ this.itemHeight + 1;

		return (count >= fillRowCount ? count : fillRowCount);
	}

	@Override
	public Book getItem(int position) {
		// The position here is a book index, not a row index. The book is reloaded from the
		// database on every call, so status and percent reflect stored data rather than the
		// in-memory entry.
		return app.getDBManager().getBookUtils().loadBook(this.items.get(position).getUserId(), this.items.get(position).getBookId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout rowView;
		if (convertView == null) {
			// Child 0 of every row is the shelf tile, and children 1 to columnCount are the book
			// slots; the loops below depend on this order.
			rowView = new RelativeLayout(this.activity);

			ImageView tileView = new ImageView(this.activity);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight);
			// Pins the tile to the row's bottom.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			tileView.setLayoutParams(layoutParams);
			tileView.setBackgroundResource(R.drawable.sh_bg);
			tileView.setImageResource(R.drawable.sh_tile_shelf);
			tileView.setScaleType(ImageView.ScaleType.FIT_XY);

			rowView.addView(tileView);
		} else {
			rowView = (RelativeLayout) convertView;

			// Strips every slot from a recycled row and keeps only the tile, so slots from an
			// earlier position, with their overlays, are never reused.
			int tileCount = rowView.getChildCount() - 1;
			for (int i = 0; i < tileCount; i++) {
				rowView.removeViewAt(1);
			}
		}

		/** 한줄에 비여있는 항목기준을 얻는다.(0번 위치에 타일이 있으므로 -1해준다)*/
		int emptyItemCount = this.columnCount + 1 - rowView.getChildCount();
		for (int i = 0; i < emptyItemCount; i++) {
			RelativeLayout item = (RelativeLayout) this.inflater.inflate(R.layout.item_ebook_grid, null);
				
			rowView.addView(item);
			
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Slot i starts at the grid margin plus i item widths and i gaps. With a 110 margin,
			// 200 width and 20 gap, slot 2 sits at 110 + 2*220 = 550.
			lParams.leftMargin = (this.gridStartMargin
					+ this.itemMarginLeft * i) + this.itemWidth * i;
			item.setLayoutParams(lParams);
		}

		AbsListView.LayoutParams params;
		// Only the first row is taller, by commonMarginTop, and padded by that amount so its
		// contents sit lower. Padding is reset on other rows because a recycled first row would
		// otherwise keep it.
		if (position == 0) {
			params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight
							+ this.commonMarginTop);

			// Padding
			rowView.setPadding(0, this.commonMarginTop, 0, 0);
		} else {
			params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight);

			// Padding
			rowView.setPadding(0, 0, 0, 0);

		}
		rowView.setLayoutParams(params);


		//열의 개수대로 현시될 항목의 개수(열로 결정됨) 조종
		/** 항목기정보를 얻는다 */
		for (int i = 0; i < this.columnCount; i++) {
			// Every slot is hidden first, so slots past the last book stay hidden while the shelf
			// tile is still drawn.
			View item = rowView.getChildAt(i + 1);
			item.setVisibility(View.GONE);
		}

		int itemCountInRow = this.countItemsInRow(position);
		/** 항목의 개수만큼 돌면서 재설정을 진행한다 */
		for (int i = 0; i < itemCountInRow; i++) {
			RelativeLayout item = (RelativeLayout) rowView
					.getChildAt(i + 1);
			item.setVisibility(View.VISIBLE);

			// The book index is the row times the columns plus the slot, e.g. row 2 slot 1 with 4
			// columns is book 9.
			this.bindBook(item, this.getItem(this.columnCount * position + i),
					this.columnCount * position + i);
		}
		return rowView;
	}

	private void bindBook(RelativeLayout item, Book book, int tagIndex) {

		// Records this slot as the place where this book is currently shown, for later in-place
		// status updates.
		layoutsByBookId.put(book.getBookId(), item);

		BookItemHolder holder = new BookItemHolder(this, item);

		/** 각 항목들에 대한 클릭시동작과 눌렀을때의 동작을 지시한다. */
		holder.itemLayout.setOnClickListener(this.clickListener);
		holder.itemLayout.setOnTouchListener(this.touchListener);
		// The tag is the book's index in items, which lets the shared listeners work out which
		// book a slot holds.
		holder.itemLayout.setTag(tagIndex);

	
		// Selection is read from the list entry, not from the database copy passed in as book.
		holder.chkSelect.setSelected(items.get(tagIndex).isSelect());

		// Select status
		if (shelfFragment.isBookEditMode()) {
			if (book.getBookStatus() == BookStatus.BOOK_NEW ||
					book.getBookStatus() == BookStatus.BOOK_READ ||
					book.getBookStatus() == BookStatus.DOWNLOAD_PAUSE || 
					book.getBookStatus() == BookStatus.DOWNLOADING_WAIT) {
				holder.chkSelect.setVisibility(View.VISIBLE);	
			}
		}

		if (book.getBookStatus() == BookStatus.DOWNLOAD_PRE) {
			SDKVersionUtils.setAlpha(holder.imgCover, .3f);
			
		} else if (book.getBookStatus() == BookStatus.DOWNLOADING) {
			SDKVersionUtils.setAlpha(holder.imgCover, .3f);

			// Add more overlay view
			holder.itemLayout.addView(this.createProgressWheel(activity, (int) (book.getDownPercent() * 3.65)));
			holder.itemLayout.addView(this.createPercentLabel(activity, book.getDownPercent()));
		} else if (book.getBookStatus() == BookStatus.DOWNLOAD_PAUSE) {
			SDKVersionUtils.setAlpha(holder.imgCover, .3f);

			// Add more overlay view
			holder.itemLayout.addView(this.createProgressWheel(activity,
					(int) (book.getDownPercent() * 3.65)));
			holder.itemLayout.addView(this.createStatusImage(activity,
					R.drawable.sh_list_btn_down));
		} else if ((book.getBookStatus() == BookStatus.DOWNLOAD_URL)
				|| (book.getBookStatus() == BookStatus.THUMBNAIL_PROCESS)) {
			SDKVersionUtils.setAlpha(holder.imgCover, .3f);

			// Add more overlay view
			holder.itemLayout.addView(this.createProgressWheel(activity,
					(int) (book.getDownPercent() * 3.65)));
			TextView txtLoading = createLoadingText(activity);
			txtLoading.setTextAppearance(activity, R.style.t_sh_loading);
			txtLoading.setText(R.string.download_ready);
			holder.itemLayout.addView(txtLoading);
		} else if (book.getBookStatus() == BookStatus.DOWNLOADING_WAIT) {
			SDKVersionUtils.setAlpha(holder.imgCover, .3f);

			// Add more overlay view
			holder.itemLayout.addView(this.createProgressWheel(activity, (int) (book.getDownPercent() * 3.65)));
			holder.itemLayout.addView(this.createStatusImage(activity, R.drawable.sh_list_btn_pause));
		} else if (book.getBookStatus() == BookStatus.DOWNLOADING_UNZIP) {
			// Unzipping shows a full wheel (365) and a brighter cover (0.5 alpha) than the 0.3
			// used by the download states.
			SDKVersionUtils.setAlpha(holder.imgCover, .5f);

			// Add more overlay view
			holder.itemLayout.addView(this.createProgressWheel(activity, 365));
			TextView txtLoading = createLoadingText(activity);
			txtLoading.setTextAppearance(activity, R.style.t_sh_loading);
			txtLoading.setText(R.string.installing);
			holder.itemLayout.addView(txtLoading);
		} else if (book.getBookStatus() == BookStatus.BOOK_NEW
				|| book.getBookStatus() == BookStatus.BOOK_READ) {
			SDKVersionUtils.setAlpha(holder.imgCover, 1f);

			if (book.getBookStatus() == BookStatus.BOOK_NEW) {
				if (book.isUpdateNeed()) {					
					holder.itemLayout.addView(this.createLabelImage(activity, R.drawable.sh_list_label_update));
				} else {
					holder.itemLayout.addView(this.createLabelImage(activity, R.drawable.sh_list_label_new));
				}
			} else {
				int totalPage = book.getTotalPage();
				int viewPage = book.getViewPage();

				// The read and unread bars share space by weight. For example, 30 of 120 pages
				// read gives weights 30 and 90, so a quarter of the bar shows as read.
				LinearLayout.LayoutParams readParams = new LinearLayout.LayoutParams(1, 0);
				LinearLayout.LayoutParams unreadParams = new LinearLayout.LayoutParams(1, 0);
				readParams.weight = viewPage;
				unreadParams.weight = totalPage - viewPage;

				holder.readBar.setLayoutParams(readParams);
				holder.unreadBar.setLayoutParams(unreadParams);
				
				if (book.isUpdateNeed()) {					
					holder.itemLayout.addView(this.createLabelImage(activity, R.drawable.sh_list_label_update));
				}

				holder.readProgressLayout.setVisibility(RelativeLayout.VISIBLE);
				holder.readBar.setVisibility(LinearLayout.VISIBLE);
				holder.unreadBar.setVisibility(LinearLayout.VISIBLE);
			}
		}

		holder.txtTitle.setVisibility(View.VISIBLE);
		holder.txtTitle.setText(book.getBookTitle());

		// Set default cover
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.imgCover.getLayoutParams();
		lParams.height = (int) activity.getResources().getDimension(
				R.dimen.item_ebook_grid_img_cover_height);
		holder.imgCover.setLayoutParams(lParams);
		holder.imgCover.setBackgroundResource(R.drawable.cover_default);
		holder.imgCover.setTag(book);

		if (book.isSidebook()) {
			if (StringUtils.isNotBlank(book.getCoverImage())) {
				// Side books take their cover from a local file path built from baseUrl and
				// coverImage. It is decoded on the calling thread, and nothing changes if the path
				// is blank or decoding returns null.
				String coverPath = book.getBaseUrl() + book.getCoverImage();
				Bitmap bmp = BitmapFactory.decodeFile(new File(coverPath)
						.getAbsolutePath());
				if (bmp != null) {
					showCoverBitmap(holder, bmp);
				}
			}
		} else {
			// Other books load the cover asynchronously by id through the shared image loader,
			// with blank_cover shown while loading, for an empty URI and on failure.
			String url = TabOnApis.COVER + "bookid=" + book.getBookId();
			app.getImageLoader().displayImage(url, holder.imgCover, imageOptions,
					new CoverLoadListener(this, holder));
		}
	}

	/**
	 * Hides the title once a real cover is shown, and sets the image height to keep the bitmap's
	 * aspect ratio at the standard width. For example, a 300x450 bitmap at width 120 gets height
	 * 180.
	 */
	void showCoverBitmap(BookItemHolder holder, Bitmap bmp) {
		holder.txtTitle.setVisibility(View.GONE);

		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.imgCover.getLayoutParams();
		int defaultWidth = (int) activity.getResources().getDimension(
				R.dimen.item_ebook_grid_img_cover_width);

		float ratio = (float) bmp.getHeight() / (float) bmp.getWidth();
		lParams.height = (int) (ratio * defaultWidth);
		holder.imgCover.setLayoutParams(lParams);

		holder.imgCover.setImageBitmap(bmp);
	}

	/**
	 * The number and the percent sign are separate TextViews in one LinearLayout. findPercentText
	 * relies on this, reading child 0 of the first LinearLayout in a slot as the number.
	 */
	private LinearLayout createPercentLabel(Context context, int percent) {
		LinearLayout result = new LinearLayout(context);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Centred in the slot so it sits inside the progress wheel, which is also centred.
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		result.setLayoutParams(lParams);

		TextView nLabel = new TextView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nLabel.setTextAppearance(context, R.style.t_sh_loading);
		nLabel.setLayoutParams(param);
		nLabel.setText("" + percent);

		TextView sLabel = new TextView(context);
		sLabel.setTextAppearance(context, R.style.t_sh_loading);
		sLabel.setLayoutParams(param);
		sLabel.setText("%");

		result.addView(nLabel);
		result.addView(sLabel);

		return result;
	}

	private ImageView createLabelImage(Context context, int resourceId) {
		ImageView result = new ImageView(context);

		int imgDownloadWidth = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_img_download_width);
		int imgDownloadHeight = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_img_download_height);
		int imgDownloadMarginRight = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_img_download_margin_right);
		int imgDownloadMarginTop = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_img_download_margin_top);

		// Customize download image
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				imgDownloadWidth, imgDownloadHeight);

		// Pinned to the top right corner of the slot, so the new and update labels do not cover
		// the centred wheel.
		lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lParams.rightMargin = imgDownloadMarginRight;
		lParams.topMargin = imgDownloadMarginTop;
		result.setBackgroundResource(resourceId);
		result.setLayoutParams(lParams);
		return result;
	}

	private ImageView createStatusImage(Context context, int resourceId) {
		ImageView result = new ImageView(context);
		int imgStatusWidth = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_img_status_width);
		int imgStatusHeight = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_img_status_height);

		// Customize status image
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(imgStatusWidth,
				imgStatusHeight);

		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		result.setBackgroundResource(resourceId);
		result.setLayoutParams(lParams);
		return result;
	}

	private ProgressWheel createProgressWheel(Context context, int progress) {
		// Bar and rim colours are fixed ARGB values; the progress is on the 0 to 365 scale used
		// throughout.
		ProgressWheel result = new ProgressWheel(context, null);

		int prgDownloadWidth = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_prg_download_width);
		int prgDownloadHeight = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_prg_download_height);
		int prgDownloadBarWidth = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_prg_download_bar_width);
		int prgDownloadRimWidth = (int) context.getResources().getDimension(
				R.dimen.item_ebook_grid_prg_download_rim_width);

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				prgDownloadWidth, prgDownloadHeight);

		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		result.setBarColor(0xffc4c7cc);
		result.setRimColor(0xff626366);
		result.setBarWidth(prgDownloadBarWidth);
		result.setRimWidth(prgDownloadRimWidth);
		result.setProgress(progress);
		result.setLayoutParams(lParams);
		return result;
	}

	private TextView createLoadingText(Context context) {
		TextView result = new TextView(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		result.setLayoutParams(params);
		return result;
	}

	private View findLayoutByBookId(String bookId) {
		return layoutsByBookId.get(bookId);
	}

	/**
	 * Only the in-memory copy gets the new status; this overload does not write it back to the
	 * database.
	 */
	public void setBookStatusOfGrid(String user, String bookId, BookStatus status) {
		Book book = app.getDBManager().getBookUtils().loadBook(user, bookId);
		book.setBookStatus(status);
		setBookStatusOfGrid(book);
	}

	/**
	 * Does nothing for a book that has never been bound to a slot. BOOK_NEW and BOOK_READ fall
	 * through every branch unchanged, so refreshing those needs a full rebind.
	 */
	public void setBookStatusOfGrid(Book book) {
		RelativeLayout item = (RelativeLayout) findLayoutByBookId(book.getBookId());
		if (item != null) {
			BookItemHolder holder = new BookItemHolder(this, item);

			if ((book.getBookStatus() == BookStatus.DOWNLOAD_URL)
					|| (book.getBookStatus() == BookStatus.THUMBNAIL_PROCESS)) {
				// Each branch clears the old overlays before adding new ones; without this, wheels
				// and labels from earlier states would stack up in the slot.
				this.removeOverlayViews(holder.itemLayout);

				SDKVersionUtils.setAlpha(holder.imgCover, .3f);

				// Add more overlay view
				holder.itemLayout.addView(this.createProgressWheel(activity, 0));
				TextView txtLoading = createLoadingText(activity);
				txtLoading.setTextAppearance(activity, R.style.t_sh_loading);
				txtLoading.setText(R.string.download_ready);
				holder.itemLayout.addView(txtLoading);
			} else if (book.getBookStatus() == BookStatus.DOWNLOAD_PAUSE) {
				// Converts the wheel back to a percent, rounded, so a wheel at 182 gives 50. The
				// value is stored through Utils.updateBookStatus before the overlay is rebuilt
				// from it.
				int progress = (int) Math.round(this.getWheelProgress(holder.itemLayout) / 3.65);
				Utils.updateBookStatus(activity, book.getBookId(),
						BookStatus.DOWNLOAD_PAUSE, progress);
				book.setDownPercent(progress);

				this.removeOverlayViews(holder.itemLayout);

				// Add more overlay view
				holder.itemLayout.addView(this.createProgressWheel(activity,
						(int) (book.getDownPercent() * 3.65)));
				holder.itemLayout.addView(this.createStatusImage(activity,
						R.drawable.sh_list_btn_down));

			} else if (book.getBookStatus() == BookStatus.DOWNLOAD_PRE) {
				// Only removes overlays; the cover alpha is left as it was.
				this.removeOverlayViews(holder.itemLayout);				
			} else if (book.getBookStatus() == BookStatus.DOWNLOADING_UNZIP) {
				this.removeOverlayViews(holder.itemLayout);
				
				// Add more overlay view
				holder.itemLayout.addView(this.createProgressWheel(activity, 365));
				TextView txtLoading = createLoadingText(activity);
				txtLoading.setTextAppearance(activity, R.style.t_sh_loading);
				txtLoading.setText(R.string.installing);
				holder.itemLayout.addView(txtLoading);
			} else if (book.getBookStatus() == BookStatus.DOWNLOADING_WAIT) {
				this.removeOverlayViews(holder.itemLayout);

				// Add more overlay view
				holder.itemLayout.addView(this.createProgressWheel(activity, (int) (book.getDownPercent() * 3.65)));
				holder.itemLayout.addView(this.createStatusImage(activity, R.drawable.sh_list_btn_pause));
			} else if (book.getBookStatus() == BookStatus.DOWNLOADING) {
				this.removeOverlayViews(holder.itemLayout);

				// Add more overlay view
				holder.itemLayout.addView(this.createProgressWheel(activity, (int) (book.getDownPercent() * 3.65)));
				holder.itemLayout.addView(this.createPercentLabel(activity, book.getDownPercent()));
			}
		}
	}

	public void setBookDownPercentOfGrid(Book book) {
		RelativeLayout item = (RelativeLayout) findLayoutByBookId(book.getBookId());
		if (item != null) {
			// Looks only inside the rlt_bg_sh child of the slot. If no wheel is there, as in the
			// new and read states, the percent text is left unchanged as well.
			RelativeLayout riv = (RelativeLayout) item.findViewById(R.id.rlt_bg_sh);
			
			ProgressWheel wheel = this.findProgressWheel(riv);
			if (wheel != null) {
				wheel.setProgress((int) (book.getDownPercent() * 3.65));
				TextView percentText = findPercentText(riv);
				if (percentText != null)
					percentText.setText("" + book.getDownPercent());
			}
		}
	}

	/**
	 * Returns 0 when the slot has no wheel, which the pause branch then stores as 0 percent.
	 */
	private int getWheelProgress(RelativeLayout riv) {
		int result = 0;
		for (int i = 0; i < riv.getChildCount(); i++) {
			View view = riv.getChildAt(i);
			if (view instanceof ProgressWheel) {
				result = ((ProgressWheel) view).getProgress();
				break;
			}
		}

		return result;
	}

	private ProgressWheel findProgressWheel(RelativeLayout riv) {
		ProgressWheel result = null;
		for (int i = 0; i < riv.getChildCount(); i++) {
			View view = riv.getChildAt(i);
			if (view instanceof ProgressWheel) {
				result = (ProgressWheel) view;
				break;
			}
		}

		return result;
	}

	private TextView findPercentText(RelativeLayout riv) {
		TextView result = null;
		for (int i = 0; i < riv.getChildCount(); i++) {
			View view = riv.getChildAt(i);
			if (view instanceof LinearLayout) {
				// Assumes any LinearLayout child is the percent label and its first child is a
				// TextView; another LinearLayout added directly to the slot would break this cast.
				result = (TextView) ((LinearLayout) view).getChildAt(0);
				break;
			}
		}

		return result;
	}

	/**
	 * Keeps only the cover, the title and the checkbox, and removes every other child, including
	 * any view without an id. Children are collected first and then removed, because removing
	 * inside the index loop would shift positions and skip views.
	 */
	private void removeOverlayViews(RelativeLayout riv) {
		ArrayList<View> oLayouts = new ArrayList<View>();
		for (int i = 0; i < riv.getChildCount(); i++) {
			int id = riv.getChildAt(i).getId();
			if (id != R.id.img_cover && id != R.id.txt_title
					&& id != R.id.chk_select)
				oLayouts.add(riv.getChildAt(i));
		}

		for (View view : oLayouts) {
			riv.removeView(view);
		}
	}
}
