/*
 * Binder calls only look up the book and queue a job. One worker thread then runs the jobs in the
 * order they were queued, so only one book downloads at a time. Each job streams the file while
 * writing the percent to the row, switches the row to DOWNLOADING_UNZIP and hands the file to
 * EbookParseUtils. It then picks the outcome only from the row status read back afterwards. The
 * callback list is filled from binder threads and read from the worker thread.
 */
package com.solvidex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.storage.DownloadsManager;
import com.solvidex.utils.EbookParseUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

/**
 * Downloads books one after another. A book is taken only when its Book_Table row holds a download
 * URL (a store book gets one from its licence); the file goes to {contents dir}{user}/{book}.epub,
 * is unpacked and parsed (EbookParseUtils, TYPE_DOWNLOAD_BOOK), and the row ends as BOOK_NEW, or
 * DOWNLOAD_PRE when the download or the unpacking fails. Each status and percent change is written
 * to the row and reported to the registered callbacks; the end is also broadcast as
 * Global.ACTION_DOWNLOAD_COMPLETE.
 */
public class DownloadService extends Service {
    static final String TAG = DownloadService.class.getSimpleName();

    /**
     * RemoteCallbackList drops a callback once its client process dies, so dead clients need no
     * explicit removal; the interface has no unregister call.
     */
    private final RemoteCallbackList<IDownloadServiceCallback> callbacks = new RemoteCallbackList<IDownloadServiceCallback>();
    /**
     * A single thread runs startDownload calls for several books one after another, and a second
     * call for the same book downloads it again after the first one ends.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private DownloadsManager downloadsManager;

    /**
     * These methods run on binder threads; startDownload returns as soon as the job is queued, not
     * when the book is ready.
     */
    private final IDownloadService.Stub binder = new IDownloadService.Stub() {
        @Override
        public void startDownload(String userId, String bookId) {
            queueDownload(userId, bookId);
        }

        @Override
        public void registerCallback(IDownloadServiceCallback callback) {
            if (callback != null) {
                callbacks.register(callback);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        downloadsManager = new DownloadsManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Jobs still waiting in the queue are dropped and the running one is interrupted; the
        // callbacks are released after that.
        executor.shutdownNow();
        callbacks.kill();
        super.onDestroy();
    }

    void queueDownload(final String userId, final String bookId) {
        // The row is read here on the binder thread, so the job uses the URL and version the row
        // held when startDownload was called.
        final Book book = downloadsManager.getDownloadBook(userId, bookId);
        // No row or a blank URL ends the call with only a log line: no status change, no callback
        // and no broadcast.
        if (book == null || StringUtils.isBlank(book.getDownloadUrl())) {
            LogUtils.e(TAG, "no download URL for " + bookId);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(book);
            }
        });
    }

    void download(Book book) {
        String userId = book.getUserId();
        String bookId = book.getBookId();
        File dir = new File(TABONApplication.getBookContentsDirectory() + userId);
        dir.mkdirs();
        File file = new File(dir, Utils.removeSpecialWord(bookId) + ".epub");

        // The percent is reset to 0 before connecting, so a book that is downloaded again does not
        // show its old progress.
        downloadsManager.updateBookStatusWithPercent(userId, bookId, BookStatus.DOWNLOADING, 0);
        reportStatus(userId, bookId, BookStatus.DOWNLOADING);
        try {
            URLConnection connection = new URL(book.getDownloadUrl()).openConnection();
            // getContentLength is -1 when the server sends no length; the percent then stays 0 and
            // no progress is written or reported until finish.
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // Example: with length 200000, done 2048 gives 204800 / 200000 = 1. The long
                    // product keeps done * 100 from overflowing an int. The row and the callbacks
                    // are touched only when the whole percent changes, so about 100 times per file
                    // at most.
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        downloadsManager.updateBookPercent(userId, bookId, percent);
                        reportProgress(userId, bookId, percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "download of " + bookId + " failed: " + e.getMessage());
            finish(userId, bookId, BookStatus.DOWNLOAD_PRE);
            return;
        }

        // The row gets the file path together with the unpacking status.
        downloadsManager.updateBookStatus(userId, bookId, BookStatus.DOWNLOADING_UNZIP, file.getPath());
        reportStatus(userId, bookId, BookStatus.DOWNLOADING_UNZIP);
        EbookParseUtils.fileParse(this, file.getPath(), userId, bookId, EbookParseUtils.TYPE_DOWNLOAD_BOOK);

        // Only BOOK_NEW in the row after fileParse counts as success; any other status left there
        // is treated as a failed unpacking.
        if (downloadsManager.getCurrentStatus(userId, bookId) == BookStatus.BOOK_NEW) {
            // The installed version is recorded only on success, taken from the Book read when the
            // job was queued.
            downloadsManager.updateInstalledBookVersion(userId, bookId, book.getBookVersion());
            finish(userId, bookId, BookStatus.BOOK_NEW);
        } else {
            LogUtils.e(TAG, "unpacking of " + bookId + " failed");
            finish(userId, bookId, BookStatus.DOWNLOAD_PRE);
        }
    }

    private void finish(String userId, String bookId, BookStatus status) {
        // Success stores 100 percent; both failure paths store 0.
        downloadsManager.updateBookStatusWithPercent(userId, bookId, status, status == BookStatus.BOOK_NEW ? 100 : 0);
        reportStatus(userId, bookId, status);
        // The broadcast carries no extras and goes out on success and failure alike, so receivers
        // read the rows to learn which book ended and how.
        sendBroadcast(new Intent(Global.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Synchronized because a RemoteCallbackList allows one open broadcast at a time and
     * beginBroadcast during another one throws. Both report methods lock the same service
     * instance.
     */
    private synchronized void reportStatus(String userId, String bookId, BookStatus status) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onBookStatus(userId, bookId, status.value());
            } catch (RemoteException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        callbacks.finishBroadcast();
    }

    private synchronized void reportProgress(String userId, String bookId, int percent) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onBookProgress(userId, bookId, percent);
            } catch (RemoteException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        callbacks.finishBroadcast();
    }
}
