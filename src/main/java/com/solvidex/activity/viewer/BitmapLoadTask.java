/*
 * Loads one page bitmap off the UI thread and hands it to an ImageView only while that view still
 * belongs to this task. doInBackground runs loadBitmap, which reads the page from helper and
 * stores it in helper.mBitmapCache. onPostExecute then calls showBitmap on the UI thread.
 */
package com.solvidex.activity.viewer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;


import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
    final PDFSubMenuHelper helper;
    private final WeakReference<ImageView> // 이미지 뷰를 약하게 참조한다. 메모리 부족시 gc를 할 수 있게 한다.
            imageViewRef;
    int pageNumber = 0;
    public BitmapLoadTask(PDFSubMenuHelper helper, ImageView imageView, int pageNumber) {
        this.helper = helper;
        imageViewRef = new WeakReference<ImageView>(imageView);
        this.pageNumber = pageNumber;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap value) {
        showBitmap(value);
    }

    protected Bitmap loadBitmap(Integer... params) {
        // The page comes from the pageNumber field set in the constructor, not from the execute
        // arguments.
        Bitmap bitmap = helper.getCachedBitmap(pageNumber);
        helper.mBitmapCache.put(pageNumber, bitmap);
        return bitmap;
    }

    /**
     * Once the image is processed, associates it to the imageView
     */
    protected void showBitmap(Bitmap value) {
        if (isCancelled()) {
            value = null;
        }
        if (value != null) {
            final ImageView imageView = imageViewRef.get();
            if(imageView != null){
                // Dropping the result when the task was cancelled or when the view now reports a
                // different task keeps a reused view from showing an older page.
                final BitmapLoadTask task = PDFSubMenuHelper.getBitmapWorkerTask(imageView);
                if(this == task){
                    imageView.setImageBitmap(value);
                }
            }
        }
    }
}
