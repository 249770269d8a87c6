/*
 * Builds the viewer's strip of page thumbnails directly into a LinearLayout rather than through a
 * list view. For each thumbnail, setItems inflates a row and hands it to getView. getView starts a
 * ThumbnailLoadTask that sizes, highlights and fills the row in the background. setItems then
 * posts a runnable that appends the row to the parent on the UI thread. The tasks read the shared
 * contents path, the right-to-left flag and the zero-based current page from this adapter, so
 * setCurrentPage needs to be called before setItems.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.model.Book;
import com.solvidex.model.Thumbnail;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {
	EPubViewerActivity activity;
	
	private ArrayList<Thumbnail> thumbnails = new ArrayList<Thumbnail>();
	
	LinearLayout parentLayout;
	private Book book;
	int currentPage = 0;
	String contentsPath;
	boolean rtl = false;
	
	public ThumbnailAdapter(Context context, Book book) {
		this.activity = (EPubViewerActivity)context;
		this.book = book;
		
		// Images live under the book contents directory, then the stored user id, then the cleaned
		// book id, each part ending in a slash.
		contentsPath = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(context,
                "USER_ID") + "/" + Utils.removeSpecialWord(this.book.getBookId()) + "/";
		
		rtl = Utils.isRtl(this.book.getProgressDir());
	}
	public void setParent (LinearLayout layout){
		parentLayout = layout;
	}
	public void setItems(ArrayList<Thumbnail> items, LinearLayout parentLayout) {
		this.thumbnails = items;
		setParent(parentLayout);
		
		for(int i=0; i < thumbnails.size(); i++){
			LogUtils.d("setItems", "item list size" + thumbnails.get(i).getPlayOrder());
			addThumbnailView(i);
		}
	}
	protected void addThumbnailView(int position){
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
		View itemView = inflater.inflate(R.layout.row_viewer_thumbnail, null) ;

		getView(position, itemView, null);
		// the view is attached to the parent layout on the UI thread
		activity.runOnUiThread(new ThumbnailAddViewRunnable(this, itemView));
	}
	@Override
	public int getCount() {
		return thumbnails.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbnails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Takes a one-based page number and stores it zero-based: page 5 becomes index 4, and 0 or any
	 * negative value becomes 0.
	 */
	public void setCurrentPage(int currentPage) {
	
		if (currentPage <= 0) {
			this.currentPage = 0;
		} else {
			this.currentPage = currentPage-1;
		} 
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.e("thumbnail Adapter", "child draw : " +position);

		ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, convertView, position);
		thumbnailLoadTask.execute();

		return convertView;
	}
	
}
