/*
 * Holds the title, date, cover, delete and wrapper views of one comic bookmark row. The
 * constructor looks them up once by resource id from the row's view, so the adapter can reuse them
 * without searching the row again.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhk.ebook.R;

class ComicBookmarkViewHolder {
    final ComicBookmarkAdapter adapter;
    TextView titleView;
    TextView dateView;
    ImageView coverView;
    ImageView deleteView;
    LinearLayout wrapLayout;

    public ComicBookmarkViewHolder(ComicBookmarkAdapter adapter, View parentView) {
        this.adapter = adapter;
        titleView = (TextView)parentView.findViewById(R.id.txt_title);
        dateView = (TextView)parentView.findViewById(R.id.txt_date);
        coverView = (ImageView)parentView.findViewById(R.id.img_cover);
        deleteView = (ImageView)parentView.findViewById(R.id.img_del);
        wrapLayout = (LinearLayout)parentView.findViewById(R.id.lna_item_wrap);
    }
}
