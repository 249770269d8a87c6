/*
 * Shows a book's highlights and notes in an expandable list, grouped under the table-of-contents
 * entry whose page they fall on or after. setItems loads the TOC from the database, fills one
 * bucket per TOC entry and takes the viewer activity's thumbnails. The group getters expose only
 * the non-empty buckets, mapping a visible position to the n-th non-empty bucket. Each row shows
 * the decoded body, a color swatch chosen by matching the note's color against
 * Global.HIGHLIGHT_COLOR_RGB, a cover thumbnail and a creation date, with open and delete
 * listeners.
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
import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.model.Book;
import com.solvidex.model.HighlightsNotes;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HighlightAdapter extends BaseExpandableListAdapter {

	private TABONApplication app;
    private Book book;
    /**
     * Drawable i is used for the note whose color equals Global.HIGHLIGHT_COLOR_RGB[i], so both
     * arrays must keep the same order.
     */
    private int[] highlightColors = {
            R.drawable.view_function_hl_b,
            R.drawable.view_function_hl_o,
            R.drawable.view_function_hl_pk,
            R.drawable.view_function_hl_g,
            R.drawable.view_function_hl_pp
    };
    private ArrayList<Toc> tocList;
    /**
     * Index-aligned with tocList: bucket i holds the notes placed under TOC entry i. Empty buckets
     * stay in the list but are hidden from the view.
     */
    private ArrayList<ArrayList<HighlightsNotes>> groupedNotes;
    private ArrayList<Thumbnail> thumbnails;
    private DisplayImageOptions displayOptions;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    
    /**
     * Number of notes passed to setItems, including any left out of every bucket.
     */
    int count = 0;
    private ImageLoadingListener imageLoadingListener = new HighlightCoverListener(this);
    
    EPubViewerActivity activity;
    
    /**
     * Loads no data. tocList, groupedNotes and thumbnails stay null until setItems runs, so it
     * must run before the list queries the adapter.
     */
    public HighlightAdapter(Context context, EPubViewerActivity activity, Book book) {
    	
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
     * Rebuilds the buckets from scratch on each call and reloads the TOC from the database. Notes
     * in a bucket keep their input order.
     */
    public void setItems(ArrayList<HighlightsNotes> notes) {
    	
    	tocList = app.getDBManager().getBookUtils().loadTocListByPages(book.getUserId(), book.getBookId());

    	this.groupedNotes = new ArrayList<>();
    	for(int i=0; i<tocList.size(); i++ ) {
    		groupedNotes.add(new ArrayList<HighlightsNotes>());
    	}
    	thumbnails = activity.getThumbnailList();
    	count = notes.size();
    	
    	// each note goes to the last TOC entry whose page is at or before the note's page
    	for(HighlightsNotes note : notes) {
    		
    		// Example: with TOC pages 3, 10 and 25, a note on page 30 goes under page 25. One before
    		// every entry goes under the first.
    		for(int i=tocList.size()-1; i>=0; i-- ) {
    			
    			// Scanning from the end finds the right entry only when tocList is in ascending
    			// page order. An empty tocList places no note at all.
    			if(i == 0 || tocList.get(i).getPagePlayOrder() <= note.getPagePlayOrder()) {
    				
    				groupedNotes.get(i).add(note);
    				break;
    			}
    		}
    	} 
    }
    
    public int getChildrenCount() {
    	return count;
    }

    /**
     * Counts non-empty buckets. Sizes [0, 3, 0, 1] give 2 groups.
     */
    @Override
    public int getGroupCount() {
    	
    	int count = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedNotes.get(i).size() > 0) {
    			count++;
    		}
    	}
    	
        return count;
    }

    /**
     * Walks tocList, counting only non-empty buckets, until the count reaches groupPosition. With
     * sizes [0, 3, 0, 1], position 1 is bucket 3 and returns 1. An unmatched position returns 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
    	
    	int cnt = 0;
    	int pos = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedNotes.get(i).size() > 0) {
    			
    			if(pos == groupPosition) {
    				
    				cnt = groupedNotes.get(i).size();
    				break;
    				
    			} 
    			
    			pos++;
    		}
    	}
    	
        return cnt;
    }

    /**
     * Same skip-empty mapping. Returns null when the position is past the last visible group.
     */
    @Override
    public Object getGroup(int groupPosition) {
    	
    	Toc toc = null;
    	
    	int pos = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedNotes.get(i).size() > 0) {
    			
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
     * Returns null for an unmatched position. getChild and isLastChildPosition use the result
     * without a null check, so positions must be in range.
     */
    public ArrayList<HighlightsNotes> getChildList( int groupPosition ) {
    	
    	ArrayList<HighlightsNotes> childList = null;
    	int pos = 0;
    	
    	for( int i=0; i<tocList.size(); i++ ) {
    		
    		if(groupedNotes.get(i).size() > 0) {
    			
    			if(pos == groupPosition) {
    				
    				childList = groupedNotes.get(i);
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
     * Ids equal positions and are not stable: they move when buckets empty or fill.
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
    
    public boolean isLastGroupPosition(int groupPosition) {
    	
    	// getGroupCount rescans tocList, so each call is a full pass.
    	return getGroupCount()-1 == groupPosition;
    }
    
    public boolean isLastChildPosition(int groupPosition, int childPosition) {
    	
    	return getChildList(groupPosition).size()-1 == childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
    	
    	HighlightGroupViewHolder holder;
        
    	if (convertView == null) {
        	
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses the bookmark group row layout. The holder is kept in the view tag so recycled
            // rows skip the lookups.
            convertView = inflater.inflate(R.layout.row_viewer_bookmark_group, null);
            holder = new HighlightGroupViewHolder(this);
            holder.groupTitleView = (TextView)convertView.findViewById(R.id.txt_group_title);
            convertView.setTag(holder);
            
            
        } else {
            
            holder = (HighlightGroupViewHolder)convertView.getTag();
        }
    	
    	Toc toc = (Toc)getGroup(groupPosition);
    	
    	holder.groupTitleView.setText(toc.getTitle());


        return convertView;
    }

    @Override
    public View getChildView( int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {
    	
    	HighlightViewHolder holder;

    	if (convertView == null) {
        	
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Child rows use the bookmark child layout, and its img_mark view is filled here as
            // well.
            convertView = inflater.inflate(R.layout.row_viewer_bookmark_child, null);
            holder = new HighlightViewHolder(this);
            holder.titleView = (TextView)convertView.findViewById(R.id.txt_title);
            holder.dateView = (TextView)convertView.findViewById(R.id.txt_date);
            holder.coverView = (ImageView)convertView.findViewById(R.id.img_cover);
            // img_mark holds the highlight color swatch. img_del receives the delete click.
            holder.markView = (ImageView)convertView.findViewById(R.id.img_mark);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.img_del);
            holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.lna_item_wrap);
            convertView.setTag(holder);
            
        } else {
            
            holder = (HighlightViewHolder)convertView.getTag();
        }
    	
    	final HighlightsNotes note = (HighlightsNotes) getChild(groupPosition, childPosition);
    	try {
			// The note body is URL-decoded as UTF-8. If decoding throws, the title keeps its
			// previous text.
			holder.titleView.setText(URLDecoder.decode(note.getBody(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Example: a color equal to HIGHLIGHT_COLOR_RGB[2] gets view_function_hl_pk. A color
		// matching no entry gets the first drawable.
		holder.markView.setBackgroundResource(highlightColors[findColorIndex(note.getColor())]);
    	
    	// With no thumbnails, the cover is hidden. Otherwise the cover file is located by the
    	// note's play order.
    	if(thumbnails.size() == 0) {
    		
    		holder.coverView.setVisibility(View.GONE);
    		
    	} else {

    		// The path is the contents directory, the "USER_ID" preference, the sanitized book id
    		// and the matching thumbnail's image URL, joined with "/". With no match the last part
    		// is "".
    		String path = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(activity,"USER_ID") + "/" + Utils.removeSpecialWord(book.getBookId()) + "/" + findImageUrl(note.getPagePlayOrder());
    		String uri = Uri.fromFile(new File(path)).toString();
    		
    		// Uri.fromFile percent-encodes the path, and this turns it back to the plain form for
    		// the image loader.
    		uri = Uri.decode(uri);
    		app.getImageLoader().displayImage(uri, holder.coverView, displayOptions, imageLoadingListener);
    	}

    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.wrapLayout.getLayoutParams();
    	// Reset first because rows are recycled. Only the final child of the final visible group
    	// gets a 20dp bottom margin.
    	params.bottomMargin = 0;
    	
    	if(isLastGroupPosition(groupPosition) && isLastChildPosition(groupPosition, childPosition)) {
    		
    		params.bottomMargin = (int)Utils.dpToPixel(20, activity);
    	}
    	
    	holder.wrapLayout.setLayoutParams(params);
    	
    	// A new listener on each bind keeps a recycled row tied to the note it now shows.
    	holder.wrapLayout.setOnClickListener(new HighlightItemClickListener(this, note));
    	
    	// the third "_" part of the object id is the creation time in milliseconds
    	String[] arrCreateDate = note.getObjId().split("_");
		long timestamp=Long.parseLong(arrCreateDate[2]);
    	Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		
    	holder.dateView.setText(dateFormat.format(calendar.getTime()));
		// Delete is wired to img_del and receives the visible group position.
		holder.deleteView.setOnClickListener(new HighlightDeleteClickListener(this, note, groupPosition));

        return convertView;
    }
    
    /**
     * Returns the first thumbnail image URL with an equal play order, or "" if none.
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
    
    /**
     * Exact, case-sensitive string match, returning the first matching index. An unmatched or null
     * color returns 0.
     */
    private int findColorIndex(String hexColor) {
        for(int i=0; i< Global.HIGHLIGHT_COLOR_RGB.length; i++) {

            if(Global.HIGHLIGHT_COLOR_RGB[i].equals(hexColor)) {

                return i;
            }
        }

        return 0;
    }
}
