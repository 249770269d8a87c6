/*
 * Shows a book's bookmarks as a flat list of rows, each with a title, a cover thumbnail, a
 * creation date and click listeners for opening and deleting that bookmark. setItems stores the
 * bookmarks, their count and the viewer activity's thumbnails. getView then fills rows from that
 * state. It builds cover paths from the book contents directory, the user id saved in preferences
 * and the book id.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.model.Book;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.Thumbnail;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ComicBookmarkAdapter extends BaseAdapter {

	private TABONApplication app;
    private Book book;
    private ArrayList<Thumbnail> thumbnails;
    private DisplayImageOptions displayOptions;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Set only in setItems, and getCount returns it. Before setItems it is 0, so the empty list
     * made in the constructor is never indexed.
     */
    int count = 0;
    private ImageLoadingListener imageLoadingListener = new ComicBookmarkCoverListener(this);
	ArrayList<Bookmarks> bookmarks;
    
    EPubViewerActivity activity;
    
    public ComicBookmarkAdapter(Context context, EPubViewerActivity activity, Book book) {
    	
    	this.app = (TABONApplication)context.getApplicationContext();
    	this.activity = activity;

    	bookmarks = new ArrayList<Bookmarks>();
    	this.book = book;
    	
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
		
	}
    
    /**
     * Keeps the passed list itself rather than a copy, and records its size now. thumbnails stays
     * null until this runs, so it must come before getView.
     */
    public void setItems(ArrayList<Bookmarks> bookmarks) {
    	
		this.bookmarks = bookmarks;
		
    	thumbnails = activity.getThumbnailList();
    	count = bookmarks.size();
    }

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
        // Only new rows are inflated. No holder is kept in the tag: a holder is built from the row
        // view on every call.
        if (convertView == null) {

        	LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_viewer_comicbookmark_child, null);
        }
        
        ComicBookmarkViewHolder holder = new ComicBookmarkViewHolder(this, convertView);
        
        final Bookmarks bookmark = (Bookmarks) getItem(position);
        
        // Title choice: blank text shows the page id. Otherwise the text is URL-decoded, and
        // "undefined" or whitespace after decoding also falls back to the page id. On a decoding
        // exception the title is left unchanged.
        if(StringUtils.isBlank(bookmark.getBookmarkText())){
    		holder.titleView.setText(bookmark.getPageId());
    		LogUtils.d("getChildView","getPageId:"+bookmark.getPageId()+ "   getBookmarkText:"+bookmark.getBookmarkText()); 
		}else{
			try {
				String bookmarkText = URLDecoder.decode(bookmark.getBookmarkText(), "utf-8");
				LogUtils.d("getChildView","getPageId:"+bookmark.getPageId()+ "   getBookmarkText.trim():"+bookmarkText.trim()); 
				
				if(bookmarkText.trim().equals("undefined") || bookmarkText.trim().equals("") ){
					bookmarkText =  bookmark.getPageId();
				}
				
				holder.titleView.setText(bookmarkText);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
    	
        // With no thumbnails, the cover view is hidden. Otherwise the cover file is found by the
        // bookmark's play order.
        if(thumbnails.size() == 0) {
    		
    		holder.coverView.setVisibility(View.GONE);
    		
    	} else {
    		
    		// The user id here comes from the "USER_ID" preference, and the parts are joined with
    		// "/". If no thumbnail matches, the image part is "" and the path ends at the book
    		// directory.
    		String path = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(activity,"USER_ID") + "/" + Utils.removeSpecialWord(book.getBookId()) + "/" + findImageUrl(bookmark.getPagePlayOrder());
    		String uri = Uri.fromFile(new File(path)).toString();
    		
    		// Uri.fromFile percent-encodes the path, and decoding gives the image loader the plain
    		// path form.
    		uri = Uri.decode(uri);
    		app.getImageLoader().displayImage(uri, holder.coverView, displayOptions, imageLoadingListener);
    	}

    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.wrapLayout.getLayoutParams();
    	// The margin is reset to 0 on every bind, because rows are recycled. This list adds no
    	// extra space after its last row.
    	params.bottomMargin = 0;
    	
    	holder.wrapLayout.setLayoutParams(params);
    	
    	// Listeners are recreated per bind so a recycled row refers to the bookmark it now shows.
    	holder.wrapLayout.setOnClickListener(new ComicBookmarkLinkClickListener(this, bookmark));
    	
    	// the third "_" part of the object id is the creation time in milliseconds
    	String[] arrCreateDate = bookmark.getObjId().split("_");
		long timestamp=Long.parseLong(arrCreateDate[2]);
    	Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		
    	holder.dateView.setText(dateFormat.format(calendar.getTime()));
		// The delete listener gets the row's position in the flat list.
		holder.deleteView.setOnClickListener(new ComicBookmarkDeleteClickListener(this, bookmark, position));

        return convertView;
    }

    /**
     * Returns the image URL of the first thumbnail whose play order equals the page's, or "" when
     * none matches.
     */
    private String findImageUrl(int pagePlayOrder) {
    	
    	String url = "";
    	
    	for(Thumbnail thumbnail : thumbnails) {
    		
    		if(thumbnail.getPlayOrder() == pagePlayOrder) {
    			
    			url = thumbnail.getImageUrl();
    			break;
    		}
    	}
    	
    	return url;
    }

}
