/*
 * Background task that converts a book's DRM-protected media files into files encrypted for the
 * current user, with a progress dialog around it. onPreExecute shows the dialog, doInBackground
 * delegates to runDrmEncryption, and onPostExecute hands the result to handleDrmResult. That
 * method closes the dialog and calls the activity's loadBookData, so book loading continues only
 * after every media file has been processed. The task reads the activity's userId, mediaFiles,
 * drmRemover, dialog and book fields, so these must be set before it is executed.
 */
package com.solvidex.activity;

import android.os.AsyncTask;

import com.rhk.ebook.R;
import com.solvidex.parser.security.AES256Util;
import com.solvidex.parser.security.SecurityUtils;
import com.solvidex.utils.LogUtils;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

class DrmMediaTask extends AsyncTask {
    final EPubViewerActivity activity;

    DrmMediaTask(EPubViewerActivity epubvieweractivity) {
        super();
        activity = epubvieweractivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runDrmEncryption(new Void[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread. The cast holds because runDrmEncryption always returns an
        // Integer.
        handleDrmResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        if (activity.dialog != null) {
            activity.dialog.setMessage(activity.getResources()
                    .getString(R.string.progress_msg_drm_media));
            activity.dialog.show();
        }
        super.onPreExecute();
    }

    /**
     * Files are processed one at a time. A failure on one file does not stop the loop; it only
     * prevents the DRM flag from being updated at the end.
     */
    protected Integer runDrmEncryption(Void voids[]) {
        boolean hasError = false;

        LogUtils.ts("DRM_TEST", EPubViewerActivity.TAG, "onCreate.getMediaFileList");

        // The key helper and the encrypted id are built once from the user id and reused for every
        // file in the loop.
        AES256Util aes256util = AES256Util.getInstance(activity.userId);
        byte encByte[] = SecurityUtils.getEncryptId(aes256util);
        for (Iterator iterator = activity.mediaFiles.iterator(); iterator.hasNext();) {
            String filePath = (String) iterator.next();
            // A null algorithm means the remover does not treat this path as DRM-protected, so the
            // file is left untouched.
            String algorithm = activity.drmRemover.getAlgorithm(filePath);
            if (algorithm != null) {
                try {
                    byte fileByte[] = FileUtils.readFileToByteArray(new File(filePath));
                    // Files that already carry the user's encryption are skipped, so running the
                    // task again over the same list does not encrypt a file twice.
                    if (!SecurityUtils.isAlreadyEncrypt(fileByte, aes256util)) {
                        // Order matters: the vendor DRM is removed first, then the plain bytes are
                        // encrypted for the user, then the encrypted id is merged in. Only then is
                        // the result written back over the original path by way of a temporary
                        // file.
                        fileByte = activity.drmRemover.getDecryptDrmData(fileByte, algorithm);
                        fileByte = SecurityUtils.getEncFileByBytes(fileByte,
                                activity.userId);
                        fileByte = SecurityUtils.mergeByte(fileByte, encByte);
                        SecurityUtils.writeFileWithTemp(fileByte, filePath);
                    }
                } catch (Exception exception) {
                    // Any exception (read, decrypt, encrypt or write) only sets the flag. The file
                    // keeps whatever state it had, and a later run will try it again.
                    hasError = true;
                }
            }
        }

        // The book's media DRM flag is marked in the database only when every file succeeded. With
        // one or more failures the flag stays as it was.
        if (!hasError) {
            activity.getAppContext().getDBManager().getBookUtils()
                    .updateBookMediaDrmFlag(activity.book);
        }

        LogUtils.te("DRM_TEST", EPubViewerActivity.TAG, "onCreate.getMediaFileList");
        // The return value is always 1 and does not reflect hasError.
        return 1;
    }

    /**
     * Called on the UI thread after the background work finishes. The dialog is dismissed before
     * the book data loads.
     */
    protected void handleDrmResult(Integer integer) {
        super.onPostExecute(integer);
        activity.dialog.dismiss();
        activity.loadBookData();
    }
}
