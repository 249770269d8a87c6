/*
 * Lays out and fills one row of the thumbnail strip off the UI thread. doInBackground reads the
 * adapter's thumbnail at the row's position and works out the image size, margins and highlight
 * colour from how that position relates to the current page. It then posts the click binding to
 * the UI thread and decodes the bitmap. onPostExecute applies the size, the row colour and the
 * bitmap. The constructor looks up the image view right away, so the row view passed in must not
 * be null.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rhk.ebook.R;
import com.solvidex.model.Thumbnail;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.utils.Utils;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
	final ThumbnailAdapter adapter;
	/**
	 * The row's index in the adapter's list, and the row colour chosen for it, which stays 0
	 * unless the row is the current page.
	 */
	int position, backgroundColor;
	View itemView;
	Bitmap bitmap;
	LinearLayout.LayoutParams layoutParams;
	ImageView thumbnailImage;
	
	public ThumbnailLoadTask(ThumbnailAdapter adapter, View v, int position) {
		this.adapter = adapter;
		this.itemView = v;
		this.position = position;
		this.thumbnailImage = (ImageView) this.itemView.findViewById(R.id.img_thumb);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		// A null row view is replaced by a fresh inflation of the thumbnail row layout.
		if(itemView == null) {
			LayoutInflater inflater = (LayoutInflater) adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
			itemView = inflater.inflate(R.layout.row_viewer_thumbnail, null) ;
		}

		if(position < adapter.getCount()) {
			Thumbnail thumbnail = (Thumbnail) adapter.getItem(position);
			
			String url = adapter.contentsPath + thumbnail.getImageUrl();
			// Each thumbnail's width is its height times this ratio, so pages of different shapes
			// keep their proportions in the strip.
			float ratio = Utils.getBitmapOfScale(url);
			layoutParams = new LinearLayout.LayoutParams(0, 0);
			backgroundColor = 0;
			
			// right-to-left books count positions from the end of the list
			if (adapter.rtl) {
				LogUtils.e("Thumbnail item draw ",  "" + (adapter.getCount() - 1 - position));

				LogUtils.e("Thumbnail item draw ",  "" + adapter.currentPage );
			    // Worked through with 10 thumbnails and current page 7: position 2 maps to 10-1-2
			    // = 7 and gets the focused size and highlight, while position 3 maps to 6 = 7-1
			    // and gets the neighbour layout. So in both directions the neighbour is the entry
			    // just after the focused one in the list.
			    if (adapter.getCount()-1-position == adapter.currentPage) {
						// The focused thumbnail uses the larger focused height, and it is the only
						// case that sets a bottom margin and a highlight colour.
						int thumbHeight = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_height);
						layoutParams.width = (int) (thumbHeight * ratio);
						layoutParams.height = thumbHeight;
						layoutParams.topMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_margin_top);
						layoutParams.bottomMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_top);
						layoutParams.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_margin_left);
						layoutParams.rightMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_margin_right);
						backgroundColor = 0xffC8F149;
				} else if(adapter.getCount()-1-position == adapter.currentPage - 1) {
					int thumbHeight = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_height);
					layoutParams.width = (int) (thumbHeight * ratio);
					layoutParams.height = thumbHeight;
					layoutParams.topMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_top);
					layoutParams.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_left);
					// Position 0 is the last page in right-to-left order, so it takes the closing
					// right margin.
					if(position == 0 ) {
						layoutParams.rightMargin =  (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_right_last);						
					} else {
						layoutParams.rightMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_right);						
					}
				} else {
					// Any other row gets the regular height and margins.
					int thumbHeight = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_height);
					layoutParams.width = (int) (thumbHeight * ratio);
					layoutParams.height = thumbHeight;
					layoutParams.topMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_top);
					layoutParams.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_left);
					if(position == 0 ) {
						layoutParams.rightMargin =  (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_right_last);						
					} else {
						layoutParams.rightMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_right);						
					}
				}
			} else {
				// Left-to-right rows compare their position with the zero-based current page
				// directly: current page 3 focuses position 3 and gives position 4 the neighbour
				// layout.
				if (position == adapter.currentPage) {
					int thumbHeight = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_height);
					layoutParams.width = (int) (thumbHeight * ratio);
					layoutParams.height = thumbHeight;
					layoutParams.topMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_margin_top);
					layoutParams.bottomMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_top);
					layoutParams.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_margin_left);
					layoutParams.rightMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_img_margin_right);
					backgroundColor = 0xffC8F149;
				} else if(position == adapter.currentPage + 1) {
					int thumbHeight = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_height);
					layoutParams.width = (int) (thumbHeight * ratio);
					layoutParams.height = thumbHeight;
					layoutParams.topMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_top);
					layoutParams.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_left);
					// The final list entry takes the closing right margin instead of the regular
					// one.
					if(position == adapter.getCount()-1) {
						layoutParams.rightMargin =  (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_right_last);						
					} else {
						layoutParams.rightMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_focused_right_img_margin_right);						
					}
				} else {
					int thumbHeight = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_height);
					layoutParams.width = (int) (thumbHeight * ratio);
					layoutParams.height = thumbHeight;
					layoutParams.topMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_top);
					layoutParams.leftMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_left);
					if(position == adapter.getCount()-1) {
						layoutParams.rightMargin =  (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_right_last);						
					} else {
						layoutParams.rightMargin = (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_right);						
					}
				}
			}
			// Setting a listener touches a view, so the binding is posted to the UI thread rather
			// than done here; it is queued before the bitmap decode starts.
			adapter.activity.runOnUiThread(new ThumbnailClickBindRunnable(this, thumbnail));

			// The bitmap is decoded at the regular thumbnail height for every row, including the
			// focused one, whose layout is taller.
			bitmap = Utils.getBitmapByHeight(url, (int) adapter.activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_height));
		}

		return null;
	}

	@Override
    protected void onPostExecute(Void result) {
		// Size, highlight and bitmap are applied only when the row has an image view and its
		// position was still in the list.
		if(thumbnailImage != null && layoutParams != null) {
			thumbnailImage.setLayoutParams(layoutParams);
			// The highlight colour goes on the whole row view rather than on the image.
			itemView.setBackgroundColor(backgroundColor);

	        SDKVersionUtils.setBackground(adapter.activity, thumbnailImage, bitmap);
	        super.onPostExecute(result);
		}
    }

}
