package com.solvidex.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.artifex.mupdfdemo.MuPDFCore;
import com.solvidex.TABONApplication;
import com.solvidex.event.SideAddTaskCompleteEvent;
import com.solvidex.model.Book;
import com.solvidex.server.DRMRemover;
import com.solvidex.utils.EbookParseUtils;
import com.solvidex.utils.ExtractUtils.Builder;
import com.solvidex.utils.ExtractUtils.CONTENT_TYPE;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class SideAddTask extends AsyncTask<Void, Void, Void> {
    /**
     * Upper bound on bytes per transferFrom call in renameFiles, so a file bigger than this is
     * moved in several passes rather than one.
     */
    private static final int FILE_COPY_BUFFER_SIZE = 31457280;
    private static final String LOG_TAG = SideAddTask.class.getSimpleName();
    private TABONApplication mApp;
    private Uri mUri;
    /**
     * Shared between openFile and createPdfCoverImage: openFile's result is stored here, and after
     * the cover is drawn the document is released with onDestroy.
     */
    private MuPDFCore mCore;
    private Context mContext;
    /**
     * Read from preferences under "USER_ID" by both constructors; it is the per-user folder
     * segment of every destination path built in doInBackground.
     */
    private String mUserId;
    /**
     * Set only in onPostExecute; setContext checks it to decide whether to post the completion
     * event again.
     */
    private boolean mCompleted = false;


    /**
     * Swaps the context used by later resolver and parse calls (mApp is left unchanged). If the
     * task has already finished, the completion event is posted again so a subscriber that
     * registered after onPostExecute still receives it.
     */
    public void setContext(Context context) {
        mContext = context;
        if (mCompleted) {
            EventBus.getDefault().post(new SideAddTaskCompleteEvent());
        }
    }

    /**
     * With no URI, doInBackground takes the push-directory branch. The application context must be
     * a TABONApplication, or the cast throws ClassCastException.
     */
    public SideAddTask(Context context) {
        mContext = context;
        mApp = (TABONApplication) mContext.getApplicationContext();
        mUserId = PrefUtils.getString(mContext, "USER_ID");
    }

    /**
     * The string is parsed into mUri and its prefix chooses the branch; a URI with neither prefix
     * copies nothing but still reaches onPostExecute and posts the event.
     */
    public SideAddTask(Context context, String contentURI) {
        mContext = context;
        mApp = (TABONApplication) mContext.getApplicationContext();
        mUri = Uri.parse(contentURI);
        mUserId = PrefUtils.getString(mContext, "USER_ID");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (mUri != null) {
            if (mUri.toString().startsWith("file://")) {
                String filePath = mUri.getPath();
                // Keeps only the last path segment, e.g. "/sdcard/Download/My Book.pdf" becomes
                // "My Book.pdf"; its base name "My Book" then goes through removeSpecialWord to
                // form the bookId.
                int lastPathIndex = filePath.lastIndexOf('/');
                if (lastPathIndex != -1) {
                    filePath = filePath.substring(lastPathIndex + 1);
                }
                String bookId = Utils.removeSpecialWord(FilenameUtils.getBaseName(filePath));
                String directoryPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator + bookId;
                // Called with the same userId, bookId and folder the copy will use, before that
                // folder is recreated and the file written, so a re-import of the same name passes
                // through it first.
                mApp.getDBManager().getBookUtils().deleteBook(mUserId, bookId, directoryPath, true);
                File destDirectory = new File(directoryPath);
                if (!destDirectory.exists()) {
                    destDirectory.mkdirs();
                }
                // The copy keeps its original file name inside the bookId folder:
                // <contents>/<userId>/<bookId>/<fileName>.
                String destPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator + bookId + File.separator + filePath;
                File destination = new File(destPath);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(destination);
                    in = mContext.getContentResolver().openInputStream(mUri);
                    IOUtils.copy(in, out);
                    in.close();
                    out.close();
                } catch (OutOfMemoryError e) {
                    LogUtils.e(LOG_TAG, "Out of memory during buffer reading");
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        return null;
                    } catch (IOException ioe) {
                        ioe.getStackTrace();
                        return null;
                    }
                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "Exception reading from stream: " + ex);
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        return null;
                    } catch (IOException ioe) {
                        ioe.getStackTrace();
                        return null;
                    }
                }
                // The cover goes into the bookId folder as cover.png, and bookId is passed as the
                // name used for key lookup before fileParse receives the copy's absolute path.
                createPdfCoverImage(mContext, directoryPath, bookId, destPath);
                EbookParseUtils.fileParse(mContext, destination.getAbsolutePath(), mUserId, null, 2);

            } else if (mUri.toString().startsWith("content://")) {
                // A content URI's path does not carry the file name, so the provider's display
                // name is queried, and FilenameUtils.getName drops any directory part it holds.
                String fileName = FilenameUtils.getName(getContentName(mContext.getContentResolver(), mUri));
                LogUtils.d(LOG_TAG, "destFile is exists :::::::::::: file displayName [ " + fileName);
                String bookId = Utils.removeSpecialWord(FilenameUtils.getBaseName(fileName));
                String directoryPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator + bookId;

                mApp.getDBManager().getBookUtils().deleteBook(mUserId, bookId, directoryPath, true);

                File destDirectory = new File(directoryPath);
                if (!destDirectory.exists()) {
                    destDirectory.mkdirs();
                }
                String destPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator + bookId + File.separator + fileName;
                File destination = new File(destPath);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(destination);
                    in = getInputStream(mContext.getContentResolver(), mUri);
                    IOUtils.copy(in, out);
                    in.close();
                    out.close();
                } catch (OutOfMemoryError e) {
                    LogUtils.e(LOG_TAG, "Out of memory during buffer reading");
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        return null;
                    } catch (IOException ioe) {
                        ioe.getStackTrace();
                        return null;
                    }
                } catch (Exception ex) {
                    LogUtils.e(LOG_TAG, "Exception reading from stream: " + ex);
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        return null;
                    } catch (IOException ioe) {
                        ioe.getStackTrace();
                        return null;
                    }
                }

                createPdfCoverImage(mContext, directoryPath, bookId, destPath);
                EbookParseUtils.fileParse(mContext, destination.getAbsolutePath(), mUserId, null, 2);
            }
        } else {
            // Push branch: each entry in the push directory is checked, and only regular files
            // whose extension is exactly "epub" or "pdf" (case-sensitive) are handled; anything
            // else is left in place.
            File directory = new File(TABONApplication.getPushBookContentsDirectory());
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && FilenameUtils.getExtension(files[i].getName()).equals("epub")) {
                    // Epubs go straight into the user folder, not a per-book subfolder, because
                    // their bookId is only known after fileParse returns it.
                    String bookDirPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator;
                    File bookDir = new File(bookDirPath);
                    if (!bookDir.exists()) {
                        bookDir.mkdirs();
                    }
                    String destPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator + files[i].getName();
                    File srcFile = new File(files[i].getAbsolutePath());
                    File destFile = new File(destPath);
                    // renameFiles copies and then deletes the source; when the copy fails the file
                    // is skipped and stays in the push directory.
                    if (!renameFiles(srcFile, destFile)) {
                        continue;
                    }
                    if (destFile.exists()) {
                        LogUtils.d(LOG_TAG, "destFile is exists :::::::::::: file path [ " + destFile.getAbsolutePath());
                    } else {
                        LogUtils.d(LOG_TAG, "destFile is not exists ::::::::::::");
                    }
                    // Here fileParse's return value supplies the bookId, which is then marked
                    // BOOK_NEW together with the stored path.
                    String bookId = EbookParseUtils.fileParse(mContext, destFile.getAbsolutePath(), mUserId, null, 0);
                    mApp.getDBManager().getBookUtils().updateBookStatus(mUserId, bookId, Book.BookStatus.BOOK_NEW, destFile.getAbsolutePath());
                    LogUtils.d(LOG_TAG, "destFile is not exists :::::::::::: bookId :: " + bookId);
                    // The thumbnail archive is expected beside the source in the push directory,
                    // e.g. "novel.epub" gives "novel_thumbnail.zip". lastIndexOf(".") always finds
                    // a dot here because the extension matched "epub".
                    String thumbnailName = srcFile.getName().substring(0, srcFile.getName().lastIndexOf(".")) + "_thumbnail.zip";
                    LogUtils.d(LOG_TAG, "thumbnail file is exists :::::::::::: thumbnailFileName 1:: " + thumbnailName);
                    LogUtils.d(LOG_TAG, "thumbnail file is exists :::::::::::: thumbnailFileName 2:: " + directory.getAbsolutePath() + "/" + thumbnailName);
                    File destThumbnail = new File(directory.getAbsolutePath() + "/" + thumbnailName);
                    if (destThumbnail.isFile() && destThumbnail.exists()) {
                        LogUtils.d(LOG_TAG, "thumbnail file is exists :::::::::::: thumbnailFileName 3:: " + destThumbnail.getAbsolutePath());
                        thumbnailParse(bookId, mUserId, destThumbnail.getAbsolutePath());
                        EbookParseUtils.setSideBookThumbnailPlayOrder(mContext, mUserId, bookId);
                    }
                } else if (files[i].isFile() && FilenameUtils.getExtension(files[i].getName()).equals("pdf")) {
                    // Pdfs follow the URI branches: the bookId comes from the file name, each gets
                    // its own folder, and the cover is rendered before fileParse.
                    String bookId = Utils.removeSpecialWord(FilenameUtils.getBaseName(files[i].getName()));
                    String bookPath = TABONApplication.getBookContentsDirectory() + mUserId + File.separator + bookId;
                    File bookFile = new File(bookPath);
                    if (!bookFile.exists()) {
                        bookFile.mkdirs();
                    }
                    String destPath = bookPath + File.separator + files[i].getName();
                    File srcFile = new File(files[i].getAbsolutePath());
                    File destFile = new File(destPath);
                    if (!renameFiles(srcFile, destFile)) {
                        continue;
                    }
                    if (destFile.exists()) {
                        LogUtils.d(LOG_TAG, "destFile is exists :::::::::::: file path [ " + destFile.getAbsolutePath());
                    } else {
                        LogUtils.d(LOG_TAG, "destFile is not exists ::::::::::::");
                    }
                    createPdfCoverImage(mContext, bookPath, bookId, destPath);
                    EbookParseUtils.fileParse(mContext, destFile.getAbsolutePath(), mUserId, null, 2);
                }
            }
        }
        return null;
    }

    /**
     * On any exception from the constructor it returns null without touching mCore; the caller
     * then assigns that null to mCore, so a failed open skips rendering.
     */
    private MuPDFCore openFile(String path, byte[] key, byte[] iv) {
        System.out.println("Trying to open " + path);
        try {
            mCore = new MuPDFCore(mContext, path, key, iv);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
        return mCore;
    }

    /**
     * basePath receives cover.png, fileName is the bookId given to getKeyIV, and pathName is the
     * PDF. A null key pair opens the file with null key and IV. Any exception is caught and
     * printed, so a failed cover never stops the import.
     */
    private void createPdfCoverImage(Context context, String basePath, String fileName, String pathName) {
        File imageFile = new File(basePath + File.separator + "cover.png");
        try {
            byte[][] keyIV = DRMRemover.getKeyIV(context, mUserId, fileName);
            if(keyIV != null) {
                mCore = openFile(pathName, keyIV[0], keyIV[1]);
            } else {
                mCore = openFile(pathName, null, null);
            }
            if (mCore != null) {
                mCore.countPages();
                // The bitmap is sized to page 0 at its native size, e.g. a 595x842 page gives a
                // 595x842 ARGB_8888 bitmap of 595*842*4 = 2,003,960 bytes.
                PointF pageSize = mCore.getPageSize(0);

                Log.d(LOG_TAG, "page " + 0 + " found in cache");
                Bitmap bitmap = Bitmap.createBitmap((int) (pageSize.x), (int) (pageSize.y), Bitmap.Config.ARGB_8888);
                mCore.drawPage(bitmap, 0, (int) (pageSize.x), (int) (pageSize.y), 0, 0, (int) (pageSize.x), (int) (pageSize.y), mCore.new Cookie());
                try (FileOutputStream cover = new FileOutputStream(imageFile)) {
                    // PNG is lossless, so Android ignores the quality value 50 here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, cover);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                mCore.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies srcFile into destFile in chunks and then deletes the source in finally; the source is
     * kept, and false returned, when the copy failed.
     */
    boolean renameFiles(File srcFile, File destFile) {
        boolean copied = false;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        FileOutputStream fos = null;
        FileInputStream instream = null;
        try {
            instream = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            inputChannel = instream.getChannel();
            outputChannel = fos.getChannel();
            // The size is fixed before the loop. Each pass writes at offset position and asks for
            // the remaining bytes or the cap, whichever is smaller, then advances by the count
            // actually moved; a file 2.5 caps long takes passes of cap, cap and half a cap.
            final long size = inputChannel.size();
            long position = 0;
            while (position < size) {
                position += outputChannel.transferFrom(inputChannel, position, size - position > FILE_COPY_BUFFER_SIZE ? FILE_COPY_BUFFER_SIZE : size - position);
            }
            // Set only after the whole loop ends; the source deletion in finally depends on it.
            copied = true;

        } catch (FileNotFoundException e) {
            e.getStackTrace();
        } catch (IOException e) {
            e.getStackTrace();
        } finally {
            // All channels and streams are closed before the source is deleted.
            IOUtils.closeQuietly(outputChannel);
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(inputChannel);
            IOUtils.closeQuietly(instream);
            if (copied && !srcFile.delete()) {
                LogUtils.d("srcFile delete ::::::::::::", srcFile.getAbsolutePath());
                srcFile.delete();
            } else if (copied) {
                LogUtils.d("srcFile delete ::::::::::::", srcFile.getAbsolutePath());
            }
        }
        return copied;
    }

    /**
     * 파일의 자세한 정보(uri)로 파일이름 얻어오기
     *
     * @param resolver
     * @param uri
     * @return String
     */
    public static String getContentName(ContentResolver resolver, Uri uri) {
        // Only DISPLAY_NAME is requested and the first row is read; null is returned when the
        // column index is not found.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        cursor.moveToFirst();
        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        if (nameIndex >= 0) {
            return cursor.getString(nameIndex);
        } else {
            return null;
        }
    }

    /**
     * contentResolver를 이용하여 InputStream 가져오기
     *
     * @param resolver ContentResolver
     * @param uri      Uri
     * @return InputStream
     */
    public static InputStream getInputStream(ContentResolver resolver, Uri uri) {
        // Exceptions are swallowed, so a null return is the only sign the stream could not be
        // opened.
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return in;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs after every exit from doInBackground, including early returns. mCompleted is set
        // first so that a later setContext posts the event again.
        mCompleted = true;

        EventBus.getDefault().post(new SideAddTaskCompleteEvent());

        super.onPostExecute(aVoid);
    }

    /**
     * Builds an ExtractUtils extractor for this user and book with the THUMBNAIL content type and
     * extracts the archive at path.
     */
    private void thumbnailParse(String bookId, String userId, String path) {
        (new Builder()).setContext(mContext).setUserId(userId).setBookId(bookId).setContentType(CONTENT_TYPE.THUMBNAIL).build().extract(path);
    }
}
