/*
 * Hosts a MuPDF reader for one stored book. onCreate loads the book record and then takes one of
 * two paths: side books of content type 3 open the PDF at their locally saved page, while other
 * books first ask the server for the last read position and open in onEventMainThread once that
 * reply arrives. openPDFFile reads the intent's VIEW data as a byte buffer or a path and hands it
 * to PdfOpenFileTask. startViewer then builds the page view and the submenu and jumps to the saved
 * page. Leaving takes two back presses within three seconds and saves the position either to the
 * local book table only or to both the table and the server.
 */
package com.solvidex.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.rhk.ebook.R;
import com.solvidex.activity.viewer.PDFSubMenuHelper;
import com.solvidex.base.BaseActivity;
import com.solvidex.db.table.BookTable;
import com.solvidex.event.GetUserReadPosEvent;
import com.solvidex.model.Book;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.widget.TabOnToast;

import java.io.InputStream;
import java.util.Calendar;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class PDFViewerActivity extends BaseActivity implements FilePicker.FilePickerSupport {
    static final String	LOG_TAG					= PDFViewerActivity.class.getSimpleName();

    private final static int PROGRESS_DIALOG_DELAY = 200;

    /**
     * Created only on the server path in onCreate; it stays null for locally opened side books,
     * hence the null check in onDestroy.
     */
    private ProgressDialog					prgSaveToServer;

    /**
     * Time of the last back press in milliseconds; 0 means no press yet, which always counts as
     * outside the three-second window.
     */
    public long					lastBackPressTime				= 0;

    private Intent intent;

    private Book mBook;

    String mBookId;

    String mUserId;

    private int mPrevPage;

    /**
     * Filled from core.countPages in initPdfView; both save methods treat -1 as an unknown total.
     */
    private int	mTotalPageNum;

    private final Handler mHandler = new Handler();

    MuPDFReaderView		mDocView;

    MuPDFCore		core;

    /**
     * Page to show on open and page saved on exit; it is set from the book record or the server
     * reply before the viewer starts.
     */
    private int	mCurrentPageNum;

    private PdfViewerHolder mHolder;

    PDFSubMenuHelper mSubMenuHelper;

    public MuPDFReaderView getDocView() { return mDocView; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(LOG_TAG, "onCreate==========================================");
        setContentView(R.layout.activity_pdf_viewer);

        mHolder = new PdfViewerHolder(this);

        intent = getIntent();
        mBookId = intent.getStringExtra("BOOK_ID");
        mUserId = PrefUtils.getString(this, "USER_ID");
        mBook = getAppContext().getDBManager().getBookUtils().loadBook(mUserId, mBookId);
        // Side books of content type 3 skip the server round trip and use the page stored with the
        // book.
        if (mBook.isSidebook() && mBook.getContentType().equals("3")) {
            setCurrentPageNum(mBook.getViewPage());
            openPDFFile();
        } else {
            prgSaveToServer = new ProgressDialog(this, R.style.NewProgressDialog);
            getUserReadPosToServer(); // 서버로부터 마지막 읽은 위치를 받아옴.
        }
    }

    /**
     * initPdfView creates mDocView, which goLastReadPage needs, and all three steps use core, so
     * core must already be open.
     */
    final void startViewer() {
        initPdfView();           // pdf 를 render 할 view 를 초기화
        addSubMenu();            // 메뉴 추가
        goLastReadPage();        // 마지막으로 본 페이지로 이동
    }

    private void goLastReadPage() {
        mDocView.setDisplayedViewIndex(getCurrentPageNum());
    }

    final void viewerMenuToggle() {
        mSubMenuHelper.toggle();
    }

    private void initPdfView() {
        mDocView = new PdfReaderView(this, this);
        mDocView.setAdapter(new MuPDFPageAdapter(this, this, core));
        mDocView.setVerticalScrollBarEnabled(true);
        mDocView.setHorizontalScrollBarEnabled(true);
        setTotalPageNum(core.countPages());
        mHolder.scrollContainer.setFillViewport(true);
        mHolder.scrollContainer.addView(mDocView);
    }

    /**
     * Show and hide are posted with the same 200 ms delay, so a hide requested after a show always
     * runs after it on this handler.
     */
    final void showProgressBar() {
        mHandler.postDelayed(new PdfShowProgressRunnable(this), PROGRESS_DIALOG_DELAY);
    }

    final void hideProgressBar() {
        mHandler.postDelayed(new PdfHideProgressRunnable(this), PROGRESS_DIALOG_DELAY);
    }

    /* Getter & Setter */

    public void setPrevPage(int mPrevPage) { this.mPrevPage = mPrevPage; }

    public int getPrevPage() { return mPrevPage; }

    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    public void setCurrentPageNum(int pageNum) {
        mCurrentPageNum = pageNum;
    }

    public int getTotalPageNum() {
        return mTotalPageNum;
    }

    public void setTotalPageNum(int mTotalPageNum) {
        this.mTotalPageNum = mTotalPageNum;
    }


    /*  Second step. Add SubMenu When Opening PDF */

    private void addSubMenu() {
        mSubMenuHelper = new PDFSubMenuHelper(this, mBook, core);
    }

    public void showInfo(String info) {
        mHolder.txtInfo.setVisibility(View.VISIBLE);
        mHolder.txtInfo.setText(info);
    }

    public void hideInfo() {
        mHolder.txtInfo.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e(LOG_TAG, "onStart==========================================");

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(LOG_TAG, "onPause==========================================");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(LOG_TAG, "onResume==========================================");

    }

    @Override
    public void onBackPressed() {
        // Popup Close and Return
        if (mSubMenuHelper != null && mSubMenuHelper.checkPopupOpen()) return;
        // The first press records the time and shows a toast; a second press within 3000 ms exits.
        // For example, a first press at 10000 stores 10000; a press at 11500 sees 10000 >= 8500
        // and exits, while one at 14000 sees 10000 < 11000 and starts over.
        if (lastBackPressTime < Calendar.getInstance().getTimeInMillis() - 3000) {
            lastBackPressTime = Calendar.getInstance().getTimeInMillis();
            TabOnToast.show(this, getResources().getString(R.string.finish_viwer), 1000);
        } else if (lastBackPressTime >= Calendar.getInstance().getTimeInMillis() - 3000) {
            // Local side books only update the book table before finishing.
            if (mBook.isSidebook() && mBook.getContentType().equals("3")) {
                saveToDBForRead();
                finish();
            } else {
                // Saves to both the table and the server. When online, the progress dialog stays
                // up while the request runs; when offline, the activity finishes at once.
                saveUserReadPosToServer();
                if (isOnline()) {
                    String message = getResources().getString(R.string.updating_license_info);
                    prgSaveToServer.setMessage(message);
                    prgSaveToServer.setIndeterminate(true);
                    prgSaveToServer.show();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity window.
        if(prgSaveToServer != null) {
            prgSaveToServer.dismiss();
            prgSaveToServer = null;
        }
        if (mDocView != null) {
            mDocView.applyToChildren(new PdfChildViewCleaner(this));
        }
        // core.onDestroy releases the open document; the field is cleared whether or not a
        // document was open.
        if (core != null) {
            core.onDestroy();
        }
        core = null;
        super.onDestroy();
    }

    /**
     * Called on the main thread with the server's read-position reply. On failure the page stored
     * with the book is used instead, and either way the PDF is opened afterwards. The server page
     * number arrives as a string and is parsed here, so a non-numeric value throws.
     */
    public void onEventMainThread(GetUserReadPosEvent event) {
        if (event.isSuccessFromServer()) {       // 서버에서 마지막 위치 가져오기 성공
            setCurrentPageNum(Integer.parseInt(event.getResult().getPageNum()));
            mBook.setViewPage(getCurrentPageNum());
        } else {                                 // 서버에서 마지막 위치 가져오기 실패
            setCurrentPageNum(mBook.getViewPage());
        }
        openPDFFile();
    }

    private void getUserReadPosToServer() {
        LogUtils.ts("OPENVIEWER_PROCESS", LOG_TAG, "getUserReadPosToServer");
        TabOnRest.getUserReadPos(getContext(), mUserId, mBookId, mBook.getInstalledBookVersion(), new PdfReadPosCallback(this));
        LogUtils.te("OPENVIEWER_PROCESS", LOG_TAG, "getUserReadPosToServer");
    }

    private void saveToDBForRead() {
        String userId = PrefUtils.getString(this, "USER_ID");
        ContentValues cv = new ContentValues();
        cv.put("view_page", getCurrentPageNum());
        // The total page in the table is left unchanged when it is -1, the unknown marker.
        if (getTotalPageNum() != -1) cv.put("total_page", getTotalPageNum());
        final String selection = "user_id = ? and book_id = ?";
        final String[] selectionArgs = { userId, mBookId };
        getContentResolver().update(BookTable.CONTENT_URI, cv, selection, selectionArgs);
    }

    /************************************************
     * TABON API Call
     ***********************************************/

    public void saveUserReadPosToServer() { // 서버에 마지막 위치 업데이트 받아오는 부분
        LogUtils.ts("OPENVIEWER_PROCESS", LOG_TAG, "saveUserReadPosToServer", null);
        // Writes the book table first, so the local position is kept even if building or sending
        // the request fails.
        try {
            saveToDBForRead();
            JSONObject json = new JSONObject();
            json.put("productid", mBook.getProductId());
            json.put("ebookid", mBook.getBookId());
            json.put("userid", mBook.getUserId());
            json.put("modified_de", mBook.getBookVersion());
            // Calculate % of read
            if (getTotalPageNum() == -1) { json.put("readper", 0); }
            else { json.put("readper", 100 * getCurrentPageNum()/getTotalPageNum()); }
            // readper above multiplies by 100 before integer division, with no rounding up; for
            // example, page 45 of 200 gives 4500 / 200 = 22.
            json.put("offset_data", "");
            json.put("move_kind", "1");
            json.put("page_num", getCurrentPageNum());
            json.put("offset", 0);
            TabOnRest.saveUserReadPos(getContext(), json.toString(), new PdfSaveReadPosCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.te("OPENVIEWER_PROCESS", LOG_TAG, "saveUserReadPosToServer", null);
    }

    /***********************************************************
     * OPEN PDF FILE
     **********************************************/

    final MuPDFCore openFile(String path, byte[] resourceKey, byte[] pdfCryptKey) {
        System.out.println("Trying to open " + path);
        try {
            // The new core is stored in the field as well as returned. On failure null is returned
            // and the field keeps its earlier value. OutlineActivityData.set(null) drops outline
            // data left from a previously opened document.
            core = new MuPDFCore(this, path, resourceKey, pdfCryptKey);
            OutlineActivityData.set(null);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
        return core;
    }

    public String getBaseUrl() {
        return mBook.getBaseUrl();
    }

    final MuPDFCore openBuffer(byte buffer[], String magic) {
        System.out.println("Trying to open byte buffer");
        try {
            core = new MuPDFCore(this, buffer, magic);
            OutlineActivityData.set(null);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
        return core;
    }

    private void openPDFFile() {
        // Opens only when no core exists yet and only for ACTION_VIEW intents; any other action
        // leaves the viewer unopened.
        if (core == null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri     uri = intent.getData();
                byte    buffer[] = null;
                System.out.println("URI to open is: " + uri);
                if (uri.toString().startsWith("content://")) {
                    String reason = null;
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(uri);
                        buffer = IOUtils.toByteArray(is);
                    } catch (java.lang.OutOfMemoryError e) {
                        System.out.println("Out of memory during buffer reading");
                        reason = e.toString();
                    } catch (Exception e) {
                        System.out.println("Exception reading from stream: " + e);
                        try {
                            // When the stream cannot be read, the provider's _data column is tried
                            // as a file path; a null value there aborts the open.
                            Cursor cursor = getContentResolver().query(uri, new String[]{"_data"},null, null, null);
                            if (cursor.moveToFirst()) {
                                String str = cursor.getString(0);
                                if (str == null) {
                                    reason = "Couldn't parse data in intent";
                                } else {
                                    uri = Uri.parse(str);
                                }
                            }
                            cursor.close();
                        } catch (Exception e2) {
                            System.out.println("Exception in Transformer Prime file manager code: " + e2);
                            reason = e2.toString();
                        }
                    } finally {
                        IOUtils.closeQuietly(is);
                    }
                    // Any recorded failure, including running out of memory while buffering, shows
                    // a toast and closes the viewer.
                    if (reason != null) {
                        TabOnToast.show(this, getString(R.string.pdf_open_fail), 1000);
                        finish();
                        return;
                    }
                }
                // Buffered content is opened from memory with the intent's MIME type; otherwise
                // the URI's decoded path is opened from disk.
                if (buffer != null) {
                    new PdfOpenFileTask(this, buffer, intent.getType()).execute();
                } else {
                    String path = Uri.decode(uri.getEncodedPath());
                    new PdfOpenFileTask(this, path).execute();
                }
            }
        }
    }

    @Override
    public void performPickFor(FilePicker picker) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.e(LOG_TAG, "onConfigurationChanged");
        // Registers a global layout listener so the reader view can react after the new
        // configuration is laid out.
        mDocView.getViewTreeObserver().addOnGlobalLayoutListener(new PdfLayoutChangeListener(this));
        super.onConfigurationChanged(newConfig);
    }

    public void closePopup() {
        mSubMenuHelper.closePopup();
    }

    public void toggleSideMenu() {
        mSubMenuHelper.toggleSideMenu();
    }
}
