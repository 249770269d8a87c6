/*
 * Stands in for MuPDF's com.artifex.mupdfdemo.MuPDFPageAdapter: the adapter of a
 * MuPDFReaderView. Written plainly on BaseAdapter: each page is an ImageView holding the page
 * drawn by MuPDFCore (pdfbox-android here) to fit the reader view.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context mContext;
    private final MuPDFCore mCore;

    /**
     * The filePickerSupport argument is dropped here; MuPDF's adapter keeps it and passes it on to
     * each page view.
     */
    public MuPDFPageAdapter(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        mContext = context;
        mCore = core;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int width = parent.getWidth();
        int height = parent.getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        PointF size = mCore.getPageSize(position);
        float scale = Math.min(width / size.x, height / size.y);
        int pageW = Math.max(1, (int) (size.x * scale));
        int pageH = Math.max(1, (int) (size.y * scale));
        Bitmap bitmap = Bitmap.createBitmap(pageW, pageH, Bitmap.Config.ARGB_8888);
        // The page is drawn at once on the calling thread, whereas MuPDF's page views draw in the
        // background.
        mCore.drawPage(bitmap, position, pageW, pageH, 0, 0, pageW, pageH, mCore.new Cookie());

        ImageView pageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageView.setImageBitmap(bitmap);
        return pageView;
    }
}
