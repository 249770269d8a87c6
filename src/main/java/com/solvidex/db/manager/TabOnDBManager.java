/*
 * Groups six per-table helper objects behind one process-wide instance, so callers reach book,
 * page, shelf, thumbnail, bookmark and table-of-contents data through the same shared helpers.
 * Each helper is built once, in the constructor, from the context held by the base manager.
 */
package com.solvidex.db.manager;

import android.content.Context;

import com.solvidex.base.BaseManager;
import com.solvidex.db.util.BookUtils;
import com.solvidex.db.util.BookmarkUtils;
import com.solvidex.db.util.PageUtils;
import com.solvidex.db.util.ShelfUtils;
import com.solvidex.db.util.ThumbnailDBUtils;
import com.solvidex.db.util.TocUtils;

public class TabOnDBManager extends BaseManager{

	private static TabOnDBManager instance;

	private BookUtils bookUtils;
	private PageUtils pageUtils;
	private ShelfUtils shelfUtils;
	private ThumbnailDBUtils thumbnailDBUtils;
	private BookmarkUtils bookmarkUtils;
	private TocUtils tocUtils;
	
	public TabOnDBManager(Context context) {
		super(context);
		bookUtils = new BookUtils(getContext());
		pageUtils = new PageUtils(getContext());
		shelfUtils = new ShelfUtils(getContext());
		thumbnailDBUtils = new ThumbnailDBUtils(getContext());
		bookmarkUtils = new BookmarkUtils(getContext());
		tocUtils = new TocUtils(getContext());
	}
	
	/**
	 * Synchronized lazy creation: the first caller's application context builds the instance, and
	 * later contexts are ignored. Passing the application context keeps an Activity from being
	 * held by the static field.
	 */
	public static synchronized TabOnDBManager getInstance(Context context){
		if(instance == null)
			instance = new TabOnDBManager(context.getApplicationContext());
		return instance; 
	}
	
	public BookUtils getBookUtils() {
		return bookUtils;
	}

	public PageUtils getPageUtils() {
		return pageUtils;
	}

	public ShelfUtils getShelfUtils() {
		return shelfUtils;
	}

	public ThumbnailDBUtils getThumbnailDBUtils() {
		return thumbnailDBUtils;
	}

	public BookmarkUtils getBookmarkUtils() {
		return bookmarkUtils;
	}

	public TocUtils getTocUtils() {
		return tocUtils;
	}


}
