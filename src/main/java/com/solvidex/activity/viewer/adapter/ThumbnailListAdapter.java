/*
 * Feeds a GridView of page thumbnails. Each cell is a padded ImageView whose bitmap the shared
 * image loader fetches from the book's contents folder, and whose border marks the page the viewer
 * is on. One GridImageLoadingListener serves every cell; getView points it at the grid before each
 * load, so that it can fit the finished image to the column width.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.model.Thumbnail;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

public class ThumbnailListAdapter extends BaseAdapter {
    private ArrayList<Thumbnail> items = new ArrayList<Thumbnail>();
    private GridImageLoadingListener imageLoadingListener;
    private EPubViewerActivity activity;
    private TABONApplication app;
    private DisplayImageOptions displayOptions;
    private String contentsPath;
    
    public ThumbnailListAdapter(Context context, String bookId) {
    	imageLoadingListener = new GridImageLoadingListener(this);
        this.activity = (EPubViewerActivity) context;
		this.contentsPath = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(context,
                "USER_ID")	+ "/" + Utils.removeSpecialWord(bookId) + "/";
		this.app = (TABONApplication) context.getApplicationContext();
		
		// Bitmaps are cached in memory and on disk, rotated according to their EXIF data, and
		// faded in over 50 ms.
		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(50))
			.build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(ArrayList<Thumbnail> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Eight dp serves both as the image padding and as the border stroke width, so the border
        // sits in the padding around the image.
        int space = (int) Utils.dpToPixel(8, activity);
        ThumbnailListViewHolder holder;
        if (convertView == null) {
        	ImageView imageView = new ImageView(activity);
        	imageView.setPadding(space, space, space, space);
        	holder = new ThumbnailListViewHolder();
            holder.imageView = imageView;
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
            // The holder is kept on the view, so a recycled cell skips building a new ImageView.
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailListViewHolder) convertView.getTag();
        }
        
        Thumbnail thumbnail = (Thumbnail) getItem(position);
        String url = contentsPath + thumbnail.getImageUrl();
        // The parent must be a GridView, or this cast throws.
        imageLoadingListener.setGridView((GridView) parent);
        app.getImageLoader().displayImage(url, holder.imageView, displayOptions, imageLoadingListener);
        
        // highlight the thumbnail of the current page
        GradientDrawable gd = new GradientDrawable();
        // Only the cell whose play order equals the viewer's current page gets a visible stroke;
        // every other cell gets a stroke of the same width in a colour with zero alpha.
        if(thumbnail.getPlayOrder() == activity.getCurrentPageNum()) {
        	gd.setStroke(space, 0xffC8F149);
        } else {
        	gd.setStroke(space, 0x00000000);
        }
        convertView.setBackground(gd);
        
        return convertView;
    }
}
