/*
 * Shows a book's bookmarks in an expandable list, grouped under the table-of-contents entry whose
 * page they fall on or after. setItems loads the TOC from the database, fills one bucket per TOC
 * entry and reads the page thumbnails from the viewer activity. The list then sees only the
 * non-empty buckets: every group getter maps a visible group position to the n-th non-empty bucket
 * by scanning tocList. getChildView fills each row with a title, a cover thumbnail, a creation
 * date and click listeners for opening and deleting that bookmark.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.model.Book;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class BookmarkAdapter extends BaseExpandableListAdapter {

	private TABONApplication app;
    private Book book;
    private ArrayList<Toc> tocList;
    /**
     * Index-aligned with tocList: bucket i holds the bookmarks placed under TOC entry i. Empty
     * buckets stay in the list and are skipped when visible positions are counted.
     */
    private ArrayList<ArrayList<Bookmarks>> groupedBookmarks;
    private ArrayList<Thumbnail> thumbnails;
    private DisplayImageOptions displayOptions;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Size of the list last passed to setItems. It counts every input bookmark, including any that
     * no bucket received.
     */
    int childrenCount = 0;
    private ImageLoadingListener imageLoadingListener = new BookmarkImageLoadingListener(this);
    
    EPubViewerActivity activity;
    
    /**
     * Loads no data: tocList, groupedBookmarks and thumbnails stay null until setItems runs, so
     * setItems must come before the list asks for groups or rows. Cover images are cached in
     * memory and on disk.
     */
    public BookmarkAdapter(Context context, EPubViewerActivity activity, Book book) {
    	
    	this.app = (TABONApplication)context.getApplicationContext();
    	this.activity = activity;
    	this.book = book;
    	
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
		
	}
    
    /**
     * Rebuilds all state on each call, replacing earlier buckets and reloading the TOC from the
     * database. Within a bucket, bookmarks keep the order of the input list.
     */
    public void setItems(ArrayList<Bookmarks> bookmarks) {
    	
    	tocList = app.getDBManager().getBookUtils().loadTocListByPages(book.getUserId(), book.getBookId());
    	this.groupedBookmarks = new ArrayList<>();
    	for(int i=0; i<tocList.size(); i++ ) {
    		groupedBookmarks.add(new ArrayList<Bookmarks>());
    	}
    	// getChildView reads this list to pick covers; when it is empty, covers are hidden.
    	thumbnails = activity.getThumbnailList();
    	childrenCount = bookmarks.size();
    	
    	// each bookmark goes to the last TOC entry whose page is at or before the bookmark's page
    	for(Bookmarks bookmark : bookmarks) {
    		
    		// Example: with TOC pages 3, 10 and 25, a bookmark on page 7 goes under page 3, and one
    		// on page 30 under page 25. One before every entry goes under the first.
    		for(int i=tocList.size()-1; i>=0; i-- ) {
    			
    			// The backward scan relies on tocList being in ascending page order. With an empty
    			// tocList the loop never runs and the bookmark is placed nowhere.
    			if(i == 0 || tocList.get(i).getPagePlayOrder() <= bookmark.getPagePlayOrder()) {
    				
    				groupedBookmarks.get(i).add(bookmark);
    				break;
    			}
    		}
    	} 
    }
    
    public int getChildrenCount() {
    	return childrenCount;
    }

    /**
     * Counts only non-empty buckets. With bucket sizes [2, 0, 1], the list shows 2 groups.
     */
    @Override
    public int getGroupCount() {
    	
    	int count = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedBookmarks.get(i).size() > 0) {
    			count++;
    		}
    	}
    	
        return count;
    }

    /**
     * Skips empty buckets to find the bucket behind a visible position. With sizes [2, 0, 1],
     * position 1 maps to bucket 2 and returns 1. A position past the last group returns 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
    	
    	int cnt = 0;
    	int pos = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedBookmarks.get(i).size() > 0) {
    			
    			if(pos == groupPosition) {
    				
    				cnt = groupedBookmarks.get(i).size();
    				break;
    				
    			} 
    			
    			pos++;
    		}
    	}
    	
        return cnt;
    }

    /**
     * Uses the same skip-empty mapping as getChildrenCount and returns null for a position past
     * the last visible group.
     */
    @Override
    public Object getGroup(int groupPosition) {
    	
    	Toc toc = null;
    	
    	int pos = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedBookmarks.get(i).size() > 0) {
    			
    			if(pos == groupPosition) {
    				
    				toc = tocList.get(i);
    				break;
    			}
    			
    			pos++;
    		}
    	}
    	
    	return toc;
    }
    
    /**
     * Returns null when no non-empty bucket matches the position. getChild and isLastChildPosition
     * dereference the result directly, so only valid positions may be passed.
     */
    public ArrayList<Bookmarks> getChildList( int groupPosition ) {
    	
    	ArrayList<Bookmarks> childList = null;
    	int pos = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedBookmarks.get(i).size() > 0) {
    			
    			if(pos == groupPosition) {
    				
    				childList = groupedBookmarks.get(i);
    				break;
    			}
    			
    			pos++;
    		}
    	}
    	
    	return childList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	
        return getChildList(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds reports false, so the ids shift whenever a bucket
     * becomes empty or non-empty.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
    	
    	GroupViewHolder holder;
        
    	// A new row is inflated once and its holder stored in the tag. Recycled rows reuse the
    	// holder and skip the findViewById lookups.
    	if (convertView == null) {
        	
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_viewer_bookmark_group, null);
            holder = new GroupViewHolder();
            holder.groupTitleView = (TextView)convertView.findViewById(R.id.txt_group_title);
            convertView.setTag(holder);
            
            
        } else {
            
            holder = (GroupViewHolder)convertView.getTag();
        }
    	
    	Toc toc = (Toc)getGroup(groupPosition);
    	
    	holder.groupTitleView.setText(toc.getTitle());

        return convertView;
    }
    
    public boolean isLastGroupPosition(int groupPosition) {
    	
    	// getGroupCount rescans tocList on every call, so this costs one pass per row bound.
    	return getGroupCount()-1 == groupPosition;
    }
    
    public boolean isLastChildPosition(int groupPosition, int childPosition) {
    	
    	return getChildList(groupPosition).size()-1 == childPosition;
    }

    @Override
    public View getChildView( int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {
    	
    	ChildViewHolder holder;
    	
    	final Bookmarks bookmark = (Bookmarks) getChild(groupPosition, childPosition);
        
    	if (convertView == null) {
        	
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_viewer_bookmark_child, null);
            holder = new ChildViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.txt_title);
            holder.dateView = (TextView)convertView.findViewById(R.id.txt_date);
            holder.coverView = (ImageView)convertView.findViewById(R.id.img_cover);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.img_del);
            holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.lna_item_wrap);
            convertView.setTag(holder);
            
        } else {
            
            holder = (ChildViewHolder)convertView.getTag();
        }
    	
    	
    	// Title choice: blank text shows the page id. Otherwise the text is URL-decoded, and a
    	// result of "undefined" or only whitespace also falls back to the page id. If decoding
    	// throws, the title text is left as it was.
    	if(StringUtils.isBlank(bookmark.getBookmarkText())){
    		holder.titleView.setText(bookmark.getPageId());
		}else{
			try {
				String bookmarkText = URLDecoder.decode(bookmark.getBookmarkText(), "utf-8");
				LogUtils.d("getChildView","getPageId:"+bookmark.getPageId()+ "   getBookmarkText.trim():"+bookmarkText.trim()); 
				
				if(bookmarkText.trim().equals("undefined") || bookmarkText.trim().equals("")){
					bookmarkText =  bookmark.getPageId();
				}
				
				holder.titleView.setText(bookmarkText);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
    	
    	
    	// With no thumbnails, the cover view is hidden. Otherwise a file path is built and handed
    	// to the shared image loader.
    	if(thumbnails.size() == 0) {
    		
    		holder.coverView.setVisibility(View.GONE);
    		
    	} else {

    		// The path is the contents directory, the book's user id, the sanitized book id, then
    		// the image URL of the thumbnail with the same play order. If none matches,
    		// findImageUrl gives "" and the path ends at the book directory.
    		String path = TABONApplication.getBookContentsDirectory() + book.getUserId() + File.separator + Utils.removeSpecialWord(book.getBookId()) + File.separator + findImageUrl(bookmark.getPagePlayOrder());
    		String uri = Uri.fromFile(new File(path)).toString();
    		
    		// Uri.fromFile percent-encodes path characters, and decoding turns the string back
    		// into the plain path form before the loader gets it.
    		uri = Uri.decode(uri);
    		app.getImageLoader().displayImage(uri, holder.coverView, displayOptions, imageLoadingListener);
    	}

    	// The margin is reset to 0 first because rows are recycled. Only the last child of the
    	// last visible group gets 20dp. With 3 groups and 4 children in the third, only child 3 of
    	// group 2 gets it.
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.wrapLayout.getLayoutParams();
    	params.bottomMargin = 0;
    	
    	if(isLastGroupPosition(groupPosition) && isLastChildPosition(groupPosition, childPosition)) {
    		
    		params.bottomMargin = (int)Utils.dpToPixel(20, activity);
    	}
    	
    	holder.wrapLayout.setLayoutParams(params);
    	
    	// A fresh listener is set on each bind so a recycled row acts on the bookmark it now
    	// shows.
    	holder.wrapLayout.setOnClickListener(new BookmarkLinkClickListener(this, bookmark));
    	
    	// the third "_" part of the object id is the creation time in milliseconds
    	String[] arrCreateDate = bookmark.getObjId().split("_");
		long timestamp=Long.parseLong(arrCreateDate[2]);
    	Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		
    	holder.dateView.setText(dateFormat.format(calendar.getTime()));
		// The delete listener receives the visible group position, not the bucket index in
		// groupedBookmarks.
		holder.deleteView.setOnClickListener(new BookmarkDeleteClickListener(this, bookmark, groupPosition));
        return convertView;
    }
    
    /**
     * Linear scan that returns the first thumbnail with an equal play order, or "" when none
     * matches.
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

    private class GroupViewHolder {

        TextView groupTitleView;
        
    }
    
    private class ChildViewHolder {

        TextView titleView;
        TextView dateView;
        ImageView coverView;
        ImageView deleteView;
        LinearLayout wrapLayout;
    }
    

}
