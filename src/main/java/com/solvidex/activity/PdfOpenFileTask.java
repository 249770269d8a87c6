/*
 * Opens a MuPDFCore in the background and reports back on the UI thread, with the progress bar
 * shown before and hidden after. A buffer is opened from its bytes with its mime type. Otherwise
 * the path is opened with a DRM key and IV when one is found. A null core counts as failure, which
 * shows a toast and closes the activity.
 */
package com.solvidex.activity;

import android.os.AsyncTask;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.rhk.ebook.R;
import com.solvidex.server.DRMRemover;
import com.solvidex.utils.LogUtils;
import com.solvidex.widget.TabOnToast;

/**
 * Opens the PDF off the UI thread, from a path (with the book's DRM key, if it has one) or from
 * the bytes of a content URI, then starts the viewer.
 */
class PdfOpenFileTask extends AsyncTask<Void, Void, MuPDFCore> {
    private static final String TAG = PdfOpenFileTask.class.getSimpleName();

    final PDFViewerActivity activity;
    /**
     * Exactly one of path and buffer is set, depending on the constructor used.
     */
    final String path;
    final byte[] buffer;
    final String mime;

    PdfOpenFileTask(PDFViewerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
        this.buffer = null;
        this.mime = null;
    }

    PdfOpenFileTask(PDFViewerActivity activity, byte[] buffer, String mime) {
        this.activity = activity;
        this.path = null;
        this.buffer = buffer;
        this.mime = mime;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressBar();
    }

    @Override
    protected MuPDFCore doInBackground(Void... params) {
        MuPDFCore core;
        // buffer decides the source, since a task built with a path has buffer null.
        if (buffer != null) {
            core = activity.openBuffer(buffer, mime);
        } else {
            // keyIV[0] is the key and keyIV[1] the IV, looked up as SideAddTask does.
            byte[][] keyIV = null;
            try {
                // Any exception is logged and the file is then opened without a key, as for a book
                // with no DRM.
                keyIV = DRMRemover.getKeyIV(activity, activity.mUserId, activity.mBookId);
            } catch (Exception e) {
                LogUtils.e(TAG, "getKeyIV " + e);
            }
            // A null keyIV passes null for both the key and the IV.
            core = keyIV != null ? activity.openFile(path, keyIV[0], keyIV[1]) : activity.openFile(path, null, null);
        }
        // The page bar names the chapter of the current page from these items.
        if (core != null && core.hasOutline()) {
            OutlineActivityData.get().items = core.getOutline();
        }
        return core;
    }

    @Override
    protected void onPostExecute(MuPDFCore core) {
        // Hidden even when the activity is finishing, so the bar never stays up.
        activity.hideProgressBar();
        // A finishing activity gets neither the viewer nor the toast.
        if (activity.isFinishing()) {
            return;
        }
        // null means openFile or openBuffer could not open the document.
        if (core != null) {
            activity.startViewer();
        } else {
            TabOnToast.show(activity, activity.getString(R.string.pdf_open_fail), 1000);
            activity.finish();
        }
    }
}
