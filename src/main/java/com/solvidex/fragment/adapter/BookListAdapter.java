/*
 * Binds the shelf's books to list rows. getView reuses the row it is given and fills the texts,
 * the selection check, the cover and the status area. It also registers the row's wheel in the
 * fragment's mHashProgress by book id. items is public and indexed directly by
 * ShelfItemClickListener; setItems replaces it and appendItems prepends to it, and both redraw.
 * Covers come from a local file for side books and from the image loader for all others.
 */
package com.solvidex.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.fragment.ShelfFragment;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.widget.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The shelf as a list (item_ebook_list): cover, title, author and a status area (download wheel
 * with its state, or the read percent). img_book carries the Book as its tag, and each row's
 * download wheel is kept in shelfFragment.mHashProgress by book id (the wheel's tag is that id).
 */
public class BookListAdapter extends BaseAdapter {

	/**
	 * setItems stores the caller's list itself, so later changes to that list show up here.
	 */
	public List<Book> items = new ArrayList<Book>();

	private final Context context;
	private final ShelfFragment shelfFragment;
	private final int layoutId;
	private final DisplayImageOptions imageOptions;

	public BookListAdapter(Context context, ShelfFragment shelfFragment, int layoutId) {
		this.context = context;
		this.shelfFragment = shelfFragment;
		this.layoutId = layoutId;
		// Loading, empty-URI and failed cases all show blank_cover, and loaded covers are cached
		// in memory and on disk.
		this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blank_cover)
				.showImageForEmptyUri(R.drawable.blank_cover).showImageOnFail(R.drawable.blank_cover)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void setItems(ArrayList<Book> books) {
		items = books;
		notifyDataSetChanged();
	}

	/** New books go before the ones shown. */
	public void appendItems(ArrayList<Book> books) {
		// Inserting at 0 keeps the new books in their own order ahead of the old ones: [C] with
		// [A,B] appended gives [A,B,C].
		items.addAll(0, books);
		notifyDataSetChanged();
	}

	/**
	 * Linear search matching both ids; returns null when no book matches.
	 */
	public Book getItem(String userId, String bookId) {
		for (Book book : items) {
			if (book.getBookId().equals(bookId) && book.getUserId().equals(userId)) {
				return book;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Book getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the Book's numeric id, not the position.
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row keeps the previous book's view state, so every view below is set or reset
		// for each bind.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		Book book = items.get(position);

		ImageView imgBook = (ImageView) row.findViewById(R.id.img_book);
		ImageView imgState = (ImageView) row.findViewById(R.id.img_book_state);
		ImageView imgLabel = (ImageView) row.findViewById(R.id.img_book_state_libon);
		ProgressWheel prgPercent = (ProgressWheel) row.findViewById(R.id.prg_percent);
		TextView txtWait = (TextView) row.findViewById(R.id.prg_wait);
		View lnaDownWrap = row.findViewById(R.id.lna_book_down_percent_wrap);
		View rltReadWrap = row.findViewById(R.id.rlt_read_percent_wrap);

		((TextView) row.findViewById(R.id.txt_book_title)).setText(book.getBookTitle());
		((TextView) row.findViewById(R.id.txt_book_writer)).setText(book.getBookWriter());
		View chkSelect = row.findViewById(R.id.chk_select);
		chkSelect.setVisibility(shelfFragment.isBookEditMode() ? View.VISIBLE : View.GONE);
		chkSelect.setSelected(book.isSelect());

		imgBook.setTag(book);
		prgPercent.setTag(book.getBookId());
		// Each bind overwrites this book id's entry, so the map points at the row now showing the
		// book.
		shelfFragment.mHashProgress.put(book.getBookId(), prgPercent);
		showCover(imgBook, book);

		// Everything in the status area is hidden first, so only what the status case turns on
		// stays visible after reuse.
		imgState.setVisibility(View.GONE);
		imgLabel.setVisibility(View.GONE);
		prgPercent.setVisibility(View.GONE);
		txtWait.setVisibility(View.GONE);
		lnaDownWrap.setVisibility(View.GONE);
		rltReadWrap.setVisibility(View.GONE);
		// Only new or read books show the cover at full opacity; every download state dims it to
		// half.
		SDKVersionUtils.setAlpha(imgBook, book.getBookStatus() == BookStatus.BOOK_NEW || book.getBookStatus() == BookStatus.BOOK_READ ? 1f : .5f);

		// Maps the 0..100 download percent to wheel degrees: 50 gives 180, and 33 gives (int)
		// 118.8 = 118.
		int downWheel = (int) (3.6 * book.getDownPercent());
		switch (book.getBookStatus()) {
			case DOWNLOAD_URL:
			case THUMBNAIL_PROCESS:
			case DOWNLOADING_UNZIP:
				// Unzipping shows the installing text with a full wheel; URL and thumbnail work
				// show the ready text with an empty wheel.
				txtWait.setText(book.getBookStatus() == BookStatus.DOWNLOADING_UNZIP ? R.string.installing : R.string.download_ready);
				txtWait.setVisibility(View.VISIBLE);
				prgPercent.setVisibility(View.VISIBLE);
				prgPercent.setProgress(book.getBookStatus() == BookStatus.DOWNLOADING_UNZIP ? 360 : 0);
				break;
			case DOWNLOADING:
				prgPercent.setVisibility(View.VISIBLE);
				prgPercent.setProgress(downWheel);
				lnaDownWrap.setVisibility(View.VISIBLE);
				((TextView) row.findViewById(R.id.txt_book_down_percent)).setText("" + book.getDownPercent());
				break;
			case DOWNLOAD_PAUSE:
			case DOWNLOADING_WAIT:
				prgPercent.setVisibility(View.VISIBLE);
				prgPercent.setProgress(downWheel);
				imgState.setVisibility(View.VISIBLE);
				// A paused book shows the down button; a waiting book shows the pause button.
				imgState.setBackgroundResource(book.getBookStatus() == BookStatus.DOWNLOAD_PAUSE ? R.drawable.sh_tile_btn_down : R.drawable.sh_tile_btn_pause);
				break;
			case BOOK_NEW:
				imgLabel.setVisibility(View.VISIBLE);
				// A new book with a version change shows the update label instead of the new
				// label.
				imgLabel.setBackgroundResource(book.isUpdateNeed() ? R.drawable.sh_list_label_update : R.drawable.sh_list_label_new);
				break;
			case BOOK_READ:
				// page 37 of 120 reads 30 %, the wheel 108 degrees; no page count reads as done
				int percent = book.getTotalPage() != 0 ? (int) (book.getViewPage() / (float) book.getTotalPage() * 100) : 100;
				rltReadWrap.setVisibility(View.VISIBLE);
				((TextView) row.findViewById(R.id.txt_book_read_percent)).setText("" + percent);
				((ProgressWheel) row.findViewById(R.id.prg_percent_red)).setProgress(percent * 360 / 100);
				break;
			default:
				break;
		}
		return row;
	}

	/**
	 * Side books start from cover_default and switch to the file at baseUrl plus coverImage only
	 * when the name is not blank and decoding returns a bitmap. The path is plain concatenation,
	 * so any separator must be in one of the two strings, and decoding runs on the binding thread.
	 * Other books load from the cover endpoint by bookid through the app's image loader.
	 */
	private void showCover(ImageView imgBook, Book book) {
		if (book.isSidebook()) {
			imgBook.setImageResource(R.drawable.cover_default);
			if (StringUtils.isNotBlank(book.getCoverImage())) {
				Bitmap bmp = BitmapFactory.decodeFile(book.getBaseUrl() + book.getCoverImage());
				if (bmp != null) {
					imgBook.setImageBitmap(bmp);
				}
			}
		} else {
			TABONApplication app = (TABONApplication) context.getApplicationContext();
			app.getImageLoader().displayImage(TabOnApis.COVER + "bookid=" + book.getBookId(), imgBook, imageOptions);
		}
	}
}
