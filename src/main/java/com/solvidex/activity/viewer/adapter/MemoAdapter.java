/*
 * Shows a book's highlights and notes in an expandable list grouped by table-of-contents chapter,
 * and builds a plain-text share intent from them. setItems loads the chapter list from the
 * database, takes the activity's thumbnail list, and puts each note into one chapter bucket. The
 * group methods expose only chapters that received notes: they map a visible group position to a
 * chapter index by counting non-empty buckets. Child rows show the decoded body and memo, a color
 * marker, a page cover image and a creation date. setItems must run before any count or view
 * method, because tocList, notesByToc and thumbnails stay null until then.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.content.Intent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoAdapter extends BaseExpandableListAdapter{

	private TABONApplication app;
	private Book book;
	
	/**
	 * Chapter entries in page order, as returned by loadTocListByPages. A group exists only for an
	 * entry whose bucket is non-empty.
	 */
	private ArrayList<Toc> tocList;
	/**
	 * Parallel to tocList: index i holds the notes placed under tocList entry i, so both lists
	 * always have the same size after setItems.
	 */
	private ArrayList<ArrayList<HighlightsNotes>> notesByToc;
	
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadingListener;

	/**
	 * Formats the creation date in the device's default locale, for example as 2-digit month and
	 * day after a 4-digit year.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	
	EPubViewerActivity activity;
	
	/**
	 * Total number of notes passed to the last setItems. It still counts them when tocList is
	 * empty and no note was placed.
	 */
	int noteCount = 0;
	
	public MemoAdapter(Context context,EPubViewerActivity activity,Book book){
		app = (TABONApplication)context.getApplicationContext();
		this.activity = activity;
		this.book = book;
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
		// The listener is given this adapter, so it can reach adapter state when a cover image
		// finishes loading.
		imageLoadingListener = new MemoCoverListener(this);
	}
	
	public void setItems(ArrayList<HighlightsNotes> items){

		tocList = app.getDBManager().getBookUtils().loadTocListByPages(book.getUserId(), book.getBookId());
		
		// A fresh bucket list is built on every call, so notes from an earlier setItems are
		// discarded.
		notesByToc = new ArrayList<ArrayList<HighlightsNotes>>();
		for(int i = 0 ; i < tocList.size(); i++){
			notesByToc.add(new ArrayList<HighlightsNotes>());
		}
		
		// The list is read once per setItems. If it is empty, child rows hide the cover image.
		thumbnails = activity.getThumbnailList();
		
		noteCount = items.size();
		
		// each note goes to the last TOC entry whose page is not after the note's page
		for(HighlightsNotes note : items){
			// loadTocListByPages returns the entries by page, so the last match from the end is the
			// note's chapter. A note before every entry goes under the first.
			for(int i = tocList.size() - 1 ; i >= 0; i--){
				Toc t = tocList.get(i);
				if(i == 0 || t.getPagePlayOrder() <= note.getPagePlayOrder()){
					notesByToc.get(i).add(note);
					break;
				}
			}
		}	
	}
	
	/**
	 * Overload with no argument: it returns the total note count, not the size of one group.
	 */
	public int getChildrenCount() {
		return noteCount;
	}

	@Override
	public int getGroupCount() {
		// Counts only non-empty buckets. For example, bucket sizes [0,3,0,2] give 2 groups.
		int groupCount = 0;
		for(int i = 0; i < tocList.size(); i++){
			if(notesByToc.get(i).size() > 0)
				groupCount++;
		}
		return groupCount;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Walks the buckets, counting only non-empty ones, until the count equals groupPosition.
		// With sizes [0,3,0,2] and group 1, it skips index 0, counts index 1 as group 0, skips
		// index 2 and returns 2 from index 3. An out-of-range position returns 0.
		int size = 0;
		int count = 0;
		for(int i = 0; i < tocList.size(); i++){
			if(notesByToc.get(i).size() > 0)
			{
				if(count == groupPosition){
					size = notesByToc.get(i).size();
					break;
				}
				count++;
			}			
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Same position-to-chapter mapping as getChildrenCount. Returns null when groupPosition is
		// past the last non-empty bucket.
		int count = 0;
		for(int i = 0; i < tocList.size(); i++){
			if(notesByToc.get(i).size() > 0)
			{
				if(count == groupPosition){
					return tocList.get(i);
				}
				count++;
			}			
		}
		return null;
	}

	/**
	 * Returns the adapter's own bucket list, not a copy, so changes made by a caller show up in
	 * the list.
	 */
	public ArrayList<HighlightsNotes> getChildList(int groupPosition){
		int count = 0;
		for(int i = 0; i < tocList.size(); i++){
			if(notesByToc.get(i).size() > 0)
			{
				if(count == groupPosition){
					return notesByToc.get(i);
				}
				count++;
			}			
		}
		return null;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildList returns null for an out-of-range group, so callers must pass a valid
		// position.
		return getChildList(groupPosition).get(childPosition);
	}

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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		MemoGroupViewHolder holder;

		// A new row is inflated and its views are cached in a holder kept in the tag. A recycled
		// row reuses that holder and skips the lookups.
		if (convertView == null) {
			convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.row_viewer_bookmark_group, null);
			holder = new MemoGroupViewHolder(this);
			holder.groupTitleView = (TextView) convertView.findViewById(R.id.txt_group_title);
			convertView.setTag(holder);
		} else {
			holder = (MemoGroupViewHolder) convertView.getTag();
		}

		Toc toc = (Toc) getGroup(groupPosition);
		holder.groupTitleView.setText(toc.getTitle());

		return convertView;
	
	}

	
	/**
	 * Recomputes the group count on each call, walking every bucket.
	 */
	public boolean isLastGroupPosition(int groupPosition) {
		return (getGroupCount() - 1) == groupPosition;
	}

	public boolean isLastChildPosition(int groupPosition, int childPosition) {
		return (getChildList(groupPosition).size() - 1) == childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		MemoViewHolder holder;
		
		if (convertView == null) {
			convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.row_viewer_bookmark_child, null);
			holder = new MemoViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.txt_memo);			
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.coverView = (ImageView) convertView.findViewById(R.id.img_cover);
			holder.markView = (ImageView) convertView.findViewById(R.id.img_mark);
			holder.deleteView = (ImageView)convertView.findViewById(R.id.img_del);
			
			holder.wrapLayout = (LinearLayout)convertView.findViewById(R.id.lna_item_wrap);
			
			convertView.setTag(holder);		
		} else {
			holder = (MemoViewHolder) convertView.getTag();
		}

		HighlightsNotes note = (HighlightsNotes) getChild(groupPosition, childPosition);
		
		// Row views are reused, so the memo view is made visible on every bind.
		holder.contentView.setVisibility(View.VISIBLE);
		// colorIndex maps the stored color string to a marker icon. An unmatched color uses the
		// first icon.
		holder.markView.setBackgroundResource(highlightIcons[colorIndex(note.getColor())]);
		
		try {
			// Body and memo are stored URL-encoded and are decoded as UTF-8. URLDecoder also turns
			// each '+' into a space.
			holder.titleView.setText(URLDecoder.decode(note.getBody(), "UTF-8"));
			holder.contentView.setText(URLDecoder.decode(note.getMemo(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		
		if(thumbnails.size() == 0)
			holder.coverView.setVisibility(View.GONE);
		else{
			// The cover path is the contents directory, then the USER_ID preference, then the book
			// id with special words removed, then the thumbnail of the note's page. If no
			// thumbnail matches that page, the path ends at the book directory.
			String fullPath = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(activity, "USER_ID") + "/"
					+ Utils.removeSpecialWord(book.getBookId()) + "/" + findThumbnailUrl(note.getPagePlayOrder());
			File file = new File(fullPath);
			String imgUri = Uri.decode(Uri.fromFile(file).toString());
			app.getImageLoader().displayImage(imgUri, holder.coverView, displayOptions, imageLoadingListener);
		}
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
		// The margin is reset to 0 first, because a recycled row may still carry the extra margin
		// of the last item.
		layoutParams.bottomMargin = 0;

		if (isLastGroupPosition(groupPosition)) {
			if (isLastChildPosition(groupPosition, childPosition)) {
				layoutParams.bottomMargin = (int) Utils.dpToPixel(20,activity); // extra space below the last item of the list
			}
		}
		holder.wrapLayout.setLayoutParams(layoutParams);		
		
		holder.wrapLayout.setOnClickListener(new MemoItemClickListener(this, note));
		
		// the third "_"-separated part of the object id is the creation time in milliseconds
		long createdMillis = Long.parseLong(note.getObjId().split("_")[2]);
		// The Calendar uses the device's default time zone, so the date shown is local to the
		// device.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(createdMillis);
		holder.dateView.setText(dateFormat.format(cal.getTime()));
		
		// The delete listener receives the group position of this bind as well as the note.
		holder.deleteView.setOnClickListener(new MemoDeleteClickListener(this,note,groupPosition));
		
		return convertView;
	
	}
	
	
	/**
	 * The icon order is indexed by colorIndex, so position i pairs with
	 * Global.HIGHLIGHT_COLOR_RGB[i].
	 */
	private int[] highlightIcons = {R.drawable.view_function_ico_b, R.drawable.view_function_ico_o, R.drawable.view_function_ico_pk,  R.drawable.view_function_ico_g, R.drawable.view_function_ico_pp};
	/**
	 * Linear search by exact string equality. A null or unknown color returns 0.
	 */
	private int colorIndex(String color) {
		for (int i = 0; i < Global.HIGHLIGHT_COLOR_RGB.length; i++) {
			if (Global.HIGHLIGHT_COLOR_RGB[i].equals(color)) {
				return i;
			}
		}
		return 0;
	}
	
	private ArrayList<Thumbnail> thumbnails;
	
	/**
	 * Returns the image URL of the first thumbnail whose play order equals the page, or "" when
	 * none matches.
	 */
	private String findThumbnailUrl(int pageOrder){
		for(Thumbnail thumb : thumbnails){
			if(thumb.getPlayOrder() == pageOrder){
				return thumb.getImageUrl();
			}
		}
		return "";
	}
	
	/**
	 * EXTRA_TEXT is null when there are no notes, since buildShareText returns null then.
	 */
	public Intent getShareIntent(){
		
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
		sendIntent.setType("text/plain");
		
		return sendIntent;
	}
	
	/**
	 * Visits buckets in chapter order and notes in the order they were added. Each note adds
	 * newline, quoted body, newline, memo, newline; substring(1) then drops the leading newline.
	 * For example, two notes (B1,M1) and (B2,M2) give "B1" in quotes, newline, M1, blank line,
	 * "B2" in quotes, newline, M2, newline.
	 */
	private String buildShareText(){
		
		StringBuilder sb = new StringBuilder();
		
		for(ArrayList<HighlightsNotes> childs : notesByToc){
			for(HighlightsNotes note : childs){
				try{
					sb.append("\n\"").append(formatParagraphs(URLDecoder.decode(note.getBody(), "utf-8"))).append("\"\n").append(URLDecoder.decode(note.getMemo(), "utf-8")).append("\n");
				}catch(UnsupportedEncodingException e){e.printStackTrace();}
			}			
		}
		
		return sb.length() > 0 ? sb.toString().substring(1) : null;
	}
	
	/**
	 * Each match is a run of whitespace followed by a run of non-whitespace. Either run can be
	 * empty, so a final empty match occurs at the end of the text.
	 */
	private Pattern paragraph = Pattern.compile("(\\s*)(\\S*)");
	
	// collapses whitespace to a single space, keeping a blank line where the text had several line
	// breaks; none is left at either end
	private String formatParagraphs(String str){
		StringBuilder sb = new StringBuilder();
		Matcher m = paragraph.matcher(str);
		while(m.find()){
			// split with -1 keeps empty parts, so two or more line breaks give more than 2 parts.
			// For example, "a \n\n b" matches "" then "a", giving " a"; then " \n\n " then "b",
			// adding a blank line and "b"; then an empty match adds " ". After trim the result is
			// "a", a blank line, then "b". A single "\n" splits into 2 parts and becomes a space.
			sb.append(m.group(1).split("\n", -1).length > 2 ? "\n\n" : " ").append(m.group(2));
		}
		return sb.toString().trim();
	}

}
