/*
 * Builds and drives the overlay menus of a PDF reading screen: a top bar, a bottom page-navigation
 * bar, a side button column shown on the left or the right, a table-of-contents panel, and a popup
 * area for settings and search. The constructor looks up the containers through Holder, inflates
 * menu layouts into them and wires listeners, then hides all five panels off screen through their
 * SystemUiHider objects and translation offsets. Per-user preferences, keyed by a prefix plus the
 * stored USER_ID, decide brightness, scroll direction, flip effect, orientation and which side
 * column is used. Page thumbnails come from a JPEG file cache under the book's base URL, with
 * MuPDFCore rendering as the fallback, and search hits are grouped per page into an expandable
 * list.
 */
package com.solvidex.activity.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.SearchTaskResult;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.activity.PDFViewerActivity;
import com.solvidex.activity.viewer.adapter.PDFSearchResultAdapter;
import com.solvidex.activity.viewer.adapter.PDFTocAdapter;
import com.solvidex.activity.viewer.popup.pdf.PDFPopupSearch;
import com.solvidex.activity.viewer.popup.pdf.PDFPopupViewerSetting;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookOrientation;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.utils.DateUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;
import com.solvidex.widget.TabOnToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds one Book and one MuPDFCore for the life of the activity; every view it touches is reached
 * through mH, which is filled in the constructor before init() runs.
 */
public class PDFSubMenuHelper {

    // PDF 보는 중에 작은 팝업 창을 띄워 주는 것들
    public static final int POPUP_VIEWER_SETTING = 1;
    /**
     * showPopup builds a new PDFPopupSearch for this value and keeps it in mPopupSearch; a phase
     * matching neither constant leaves the cleared popup content empty.
     */
    public static final int POPUP_VIEWER_SEARCH = 13;

    /**
     * Passed unchanged to each SystemUiHider.getInstance call in Holder.
     */
    private static final int HIDER_FLAGS = 1;

    /**
     * Same object as mCxt, cast in the constructor, which throws ClassCastException if the Context
     * is not a PDFViewerActivity.
     */
    PDFViewerActivity mParentActivity;
    private MuPDFCore mPdfCore;
    private Book mBook;
    private static final String LOG_TAG = PDFSubMenuHelper.class.getSimpleName();
    Context mCxt;

    public Holder mH;

    int mAniTime;
    /**
     * Replaced with a fresh instance each time the search popup is opened.
     */
    PDFPopupSearch mPopupSearch;
    /**
     * Copied into every SearchTaskResult built by resultSearchText, so it should hold the current
     * query before results are delivered.
     */
    public String searchKeyword;
    public int[] mSideBlank;
    public int[] mTopBlank;

    public boolean isContextMenu = false;

    final SparseArray<Bitmap> mBitmapCache = new SparseArray<>();

    /**
     * The listener fields near the end of the class are initialized before this body runs, so
     * init() can already hand them to views. The order below matters: Holder needs the activity's
     * views, init() fills and wires the containers, and setting() then hides them and applies
     * saved preferences through the activity's doc view.
     */
    public PDFSubMenuHelper(Context cxt, Book book, MuPDFCore pdfCore) {
        mCxt = cxt;
        mParentActivity = (PDFViewerActivity) cxt;
        mPdfCore = pdfCore;
        mBook = book;
        mAniTime = 200;
        mSideBlank = cxt.getResources().getIntArray(R.array.side_blank);
        mTopBlank = cxt.getResources().getIntArray(R.array.top_blank);
        mH = new Holder(this);
        init();
        setting();
    }

    // 화면에 나타나지 않는것들 생성해 준다.
    private void init() {
        // Pushes popup content down by the top bar height so it starts below the status bar.
        mH.rlWrapPopupContent.setPadding(0, Utils.getBarTopHeight(), 0, 0);
        LayoutInflater inflater = (LayoutInflater)mParentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Taps on the dimmed popup wrapper go to the same listener that the top menu's back button
        // uses.
        mH.rlWrapPopup.setOnClickListener(clickListener);
        // Inflating with a null root drops the layout params of each layout's root, so the
        // inflated menus take the containers' default params.
        mH.llTopMenu.addView(inflater.inflate(R.layout.menu_fixed_top, null));
        mH.llBottomMenu.addView(inflater.inflate(R.layout.menu_pdf_bottom, null));
        // The same side layout is inflated twice, giving each column its own button instances;
        // that is why settingSideMenu runs once per column.
        mH.llLeftMenu.addView(inflater.inflate(R.layout.menu_fixed_side_menu, null));
        mH.llRightMenu.addView(inflater.inflate(R.layout.menu_fixed_side_menu, null));

        settingTopMenu(mH.llTopMenu);
        settingSideMenu(mH.llLeftMenu);
        settingSideMenu(mH.llRightMenu);
        settingBottomMenu(mH.llBottomMenu);

            // On phones both side columns get new params with a 73dp bottom margin, the right one
            // aligned to the parent's right edge; these params replace whatever the layout XML
            // gave the columns.
            if (Utils.isDevicePhone(mParentActivity)) {
                RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                leftParams.bottomMargin = (int) Utils.dpToPixel(73, mParentActivity);
                RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rightParams.bottomMargin = (int) Utils.dpToPixel(73, mParentActivity);
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                mH.llLeftMenu.setLayoutParams(leftParams);
                mH.llRightMenu.setLayoutParams(rightParams);
            }


        // The saved orientation mode is applied only to books whose orientation is AUTO.
        if (mBook.getBookOrientation() == Book.BookOrientation.AUTO) {
            setDefaultRotation();
        }
    }

    /**
     * Each panel's hider is set up, given its listener, marked invisible and hidden, and the panel
     * is then moved off screen with duration 0 so it jumps. Offsets: top -(62dp + top bar height),
     * bottom +90dp, left -62dp, right +62dp, TOC the full display height. Example: at density 2
     * with a 48px top bar, the top menu moves to -(124 + 48) = -172px.
     */
    private void setting() {
        mH.sysUiHiderTopMenu.setup();
        mH.sysUiHiderTopMenu.setOnVisibilityChangeListener(topChangeListener);
        mH.sysUiHiderTopMenu.setVisible(false);
        mH.sysUiHiderTopMenu.hide();
        translation(mH.llTopMenu, true, (int)-(Utils.dpToPixel(62, mParentActivity) + Utils.getBarTopHeight()), false, 0);

        mH.sysUiHiderBottomMenu.setup();
        mH.sysUiHiderBottomMenu.setOnVisibilityChangeListener(bottomChangeListener);
        mH.sysUiHiderBottomMenu.setVisible(false);
        mH.sysUiHiderBottomMenu.hide();
        translation(mH.llBottomMenu, true, (int) Utils.dpToPixel(90, mParentActivity), false, 0);

        mH.sysUiHiderLeftMenu.setup();
        mH.sysUiHiderLeftMenu.setOnVisibilityChangeListener(leftChangeListener);
        mH.sysUiHiderLeftMenu.setVisible(false);
        mH.sysUiHiderLeftMenu.hide();
        translation(mH.llLeftMenu, false, (int)-Utils.dpToPixel(62, mParentActivity), false, 0);

        mH.sysUiHiderRightMenu.setup();
        mH.sysUiHiderRightMenu.setOnVisibilityChangeListener(rightChangeListener);
        mH.sysUiHiderRightMenu.setVisible(false);
        mH.sysUiHiderRightMenu.hide();
        translation(mH.llRightMenu, false, (int)Utils.dpToPixel(62, mParentActivity), false, 0);

        mH.sysUiHiderTOCMenu.setup();
        mH.sysUiHiderTOCMenu.setOnVisibilityChangeListener(tocChangeListener);
        mH.sysUiHiderTOCMenu.setVisible(false);
        mH.sysUiHiderTOCMenu.hide();
        translation(mH.llTOCMenu, true, Utils.getDisplayHeight(mParentActivity), false, 0);

        // Preferences are applied only after all panels are hidden.
        setBright();
        setFlipDirection();
        setFlipEffect();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Initializing functions///////////////////////////////

    private void setBright() {
        // A brightness of 0.0f, in the global or in the stored preference, counts as unset and
        // becomes 1.0f (full window brightness), which is written back for this user. Once the
        // global is non-zero, later helpers skip the preference read.
        if(Global.PDF_BRIGHTNESS == 0.0f) {
            Global.PDF_BRIGHTNESS = PrefUtils.getFloat(mParentActivity, "PDF_BRIGHTNESS_" + PrefUtils.getString(mParentActivity, "USER_ID"));
            if(Global.PDF_BRIGHTNESS == 0.0f) {
                PrefUtils.setFloat(mParentActivity, "PDF_BRIGHTNESS_" + PrefUtils.getString(mParentActivity, "USER_ID"), 1.0f);
                Global.PDF_BRIGHTNESS = 1.0f;
            }
        }
        // Only this activity's window brightness changes, not the system setting.
        WindowManager.LayoutParams layoutpars = mParentActivity.getWindow().getAttributes();
        layoutpars.screenBrightness = Global.PDF_BRIGHTNESS;
        mParentActivity.getWindow().setAttributes(layoutpars);
    }

    /**
     * Stored value 1 turns horizontal scrolling on and 2 turns it off; any other value leaves the
     * doc view as it is.
     */
    private void setFlipDirection() {
        int direction = PrefUtils.getInt(mCxt, "PDF_FLIP_DIRECTION_" + PrefUtils.getString(mParentActivity, "USER_ID"));

        if(direction == 1) {
            toggleScrollDirection(true);
        } else if (direction == 2) {
            toggleScrollDirection(false);
        }
    }

    /**
     * Stored value 1 calls setIsScrolling(true) and 2 calls setIsScrolling(false); any other value
     * changes nothing.
     */
    private void setFlipEffect() {
        int effect = PrefUtils.getInt(mCxt, "PDF_FLIP_EFFECT_" + PrefUtils.getString(mParentActivity, "USER_ID"));

        if(effect == 1) {
            toggleIsScrolling(true);
        } else if (effect == 2) {
            toggleIsScrolling(false);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Menu on/off functions///////////////////////////////
    // 팝업이 열려있는지 확인하고 열려 있으면 닫음.
    public boolean checkPopupOpen() {
        // Closes at most one thing per call, the TOC panel first and otherwise the popup, and
        // returns true when it closed something so the caller can treat the event as handled.
        if (mH.sysUiHiderTOCMenu.isVisible()) {
            mH.sysUiHiderTOCMenu.toggle();
            return true;
        } else if (mH.rlWrapPopup.getVisibility() == View.VISIBLE) {
            // On non-tablets the side column is toggled back, pairing with the toggleSideMenu call
            // that showPopup makes on phones.
            closePopup();
            if (!Utils.isDeviceTablet(mParentActivity))
                toggleSideMenu();

            // Dismisses any keyboard the search popup may have opened.
            InputMethodManager inputManager = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mH.rlWrapPopupContent.getWindowToken(), 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-shows only the configured side column, closes the popup on tablets and rebuilds the TOC
     * layout if it has been built before, so both fit the new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        settingSideMenuStatus();

        if (Utils.isDeviceTablet(mParentActivity)) {
            closePopup();
        }

        if (mH.llTOCMenu.getChildCount() != 0) {
            settingTocMenu();
        }
        // The bottom bar's dim image is made visible and the chapter label hidden after the
        // change.
        if (mH.llBottomMenu.findViewById(R.id.img_menu_bottom_dim) != null) {
            mH.llBottomMenu.findViewById(R.id.img_menu_bottom_dim).setVisibility(View.VISIBLE);
            mH.llBottomMenu.findViewById(R.id.txt_navi).setVisibility(View.GONE);
        }
        // A hidden TOC panel is moved by display height minus its top, so its top lands exactly at
        // the new screen bottom; with height 1280 and top 0 it moves 1280px.
        if (!mH.sysUiHiderTOCMenu.isVisible()){
            translation(mH.llTOCMenu, true, Utils.getDisplayHeight(mParentActivity) - mH.llTOCMenu.getTop(), false, 0);
        }
    }

    // orientationMode 2 : auto
    private void setDefaultRotation() {
        // Mode 2 frees rotation to the sensor with both rotate boxes unchecked; any other value
        // checks the boxes and locks to the sensor variant of the current orientation. This key
        // joins the user id with no underscore, unlike the other keys here, so code reading the
        // same setting must build it the same way.
        CheckBox lBox = (CheckBox) mH.llLeftMenu.findViewById(R.id.ibtn_menu_rotate);
        CheckBox rBox = (CheckBox) mH.llRightMenu.findViewById(R.id.ibtn_menu_rotate);

        int orientationMode = PrefUtils.getInt(mCxt, "PDF_SCREEN_ORIENTATION" + PrefUtils.getString(mCxt, "USER_ID"));

        if (orientationMode == 2) {
            lBox.setChecked(false);
            rBox.setChecked(false);
            mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            lBox.setChecked(true);
            rBox.setChecked(true);

            // If the current orientation is neither portrait nor landscape, no orientation is
            // requested.
            int orientation = Utils.getOrientation(mParentActivity);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 상단 메뉴(여백, 뒤로가기, 제목) 생성
    private void settingTopMenu(LinearLayout view) {
        // The spacer image is sized to the top bar height so the title row sits below the status
        // bar.
        ImageView margin = (ImageView) view.findViewById(R.id.img_top_margin);
        ImageView back = (ImageView) view.findViewById(R.id.img_back);
        TextView bookTitle = (TextView) view.findViewById(R.id.txt_title);

        LinearLayout.LayoutParams marginPar =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getBarTopHeight());
        margin.setLayoutParams(marginPar);

        back.setOnClickListener(clickListener);

        bookTitle.setText(mBook.getBookTitle());
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 목차, 노트, 검색, 글자 설정, 회전, 환경설정, smil 버튼 들어 가는 부분
    // view 에 따라서 눌리는 버튼이 다르니 인식되게 초기화 시킴
    private void settingSideMenu(LinearLayout view) {
        // All seven buttons share one listener; note, font and smil are then hidden, leaving TOC,
        // search, rotate and settings visible.
        view.findViewById(R.id.ibtn_menu_toc).setOnClickListener(sideMenuClick);
        view.findViewById(R.id.ibtn_menu_note).setOnClickListener(sideMenuClick);
        view.findViewById(R.id.ibtn_menu_search).setOnClickListener(sideMenuClick);
        view.findViewById(R.id.ibtn_menu_font).setOnClickListener(sideMenuClick);
        view.findViewById(R.id.ibtn_menu_rotate).setOnClickListener(sideMenuClick);
        view.findViewById(R.id.ibtn_menu_setting).setOnClickListener(sideMenuClick);
        view.findViewById(R.id.ibtn_menu_smil).setOnClickListener(sideMenuClick);

        view.findViewById(R.id.ibtn_menu_note).setVisibility(View.GONE);
        view.findViewById(R.id.ibtn_menu_font).setVisibility(View.GONE);
        view.findViewById(R.id.ibtn_menu_smil).setVisibility(View.GONE);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 하단 페이지 이동바 부분 생성
    private void settingBottomMenu(LinearLayout view) {
        // Progress is a zero-based page index, hence max is total pages minus one; 120 pages give
        // a range of 0 to 119.
        SeekBar processSeekBar = (SeekBar) view.findViewById(R.id.sek_navi);
        processSeekBar.setOnSeekBarChangeListener(naviChangeListener);
        processSeekBar.setProgress(mParentActivity.getCurrentPageNum());
        processSeekBar.setMax(mParentActivity.getTotalPageNum() - 1);

        // Outline items are scanned in order: each item at or before the current page sets the
        // chapter label, and the first item past it stops the scan and shows the previous item's
        // title, or the first item's title if none came before. Items at pages 0, 10, 25 with
        // current page 12 show item 1; with current page 30 the loop ends on item 2.
        if(OutlineActivityData.get() != null && OutlineActivityData.get().items != null) {
            for(int i = 0; i < OutlineActivityData.get().items.length ;i++) {
                String tocTitle;
                if (mParentActivity.getCurrentPageNum() < OutlineActivityData.get().items[i].page) {
                    if (i == 0) {
                        tocTitle = OutlineActivityData.get().items[i].title;
                    } else {
                        tocTitle = OutlineActivityData.get().items[i - 1].title;
                    }
                    TextView navi = (TextView) mH.llBottomMenu.findViewById(R.id.txt_navi);
                    navi.setVisibility(View.VISIBLE);
                    navi.setText(tocTitle);
                    break;
                } else if(mParentActivity.getCurrentPageNum() >= OutlineActivityData.get().items[i].page) {
                    tocTitle = OutlineActivityData.get().items[i].title;
                    TextView navi = (TextView) mH.llBottomMenu.findViewById(R.id.txt_navi);
                    navi.setVisibility(View.VISIBLE);
                    navi.setText(tocTitle);
                }
            }
        }

        ((TextView)mH.llBottomMenu.findViewById(R.id.txt_total_page))
                .setText(""+ mParentActivity.getTotalPageNum());

        ((ImageView) view.findViewById(R.id.img_prev_page)).setOnClickListener(prevPageClick);

        // The dim image starts hidden; onConfigurationChanged shows it again.
        view.findViewById(R.id.img_menu_bottom_dim).setVisibility(View.GONE);
    }

    /**
     * Reached through setCurrentPageNum; refreshes the seek bar, the one-based page label (index 4
     * shows "5") and the chapter label.
     */
    private void resetSeekBar(){
        SeekBar processSeekBar = (SeekBar) mH.llBottomMenu.findViewById(R.id.sek_navi);
        processSeekBar.setProgress(mParentActivity.getCurrentPageNum());
        processSeekBar.setMax(mParentActivity.getTotalPageNum() - 1);
        ((TextView) mH.llBottomMenu.findViewById(R.id.txt_navi_percent))
                .setText(""+(mParentActivity.getCurrentPageNum() + 1));

        LogUtils.d(LOG_TAG, "sek.getProgress() : " + processSeekBar.getProgress());

        // Without outline items the chapter label keeps its previous text.
        if(OutlineActivityData.get().items == null) {
            return;
        }
        for(int i = 0; i < OutlineActivityData.get().items.length ;i++) {
            String tocTitle;
            if (mParentActivity.getCurrentPageNum() < OutlineActivityData.get().items[i].page) {
                if (i == 0) {
                    tocTitle = OutlineActivityData.get().items[i].title;
                } else {
                    tocTitle = OutlineActivityData.get().items[i - 1].title;
                }
                TextView navi = (TextView) mH.llBottomMenu.findViewById(R.id.txt_navi);
                navi.setVisibility(View.VISIBLE);
                navi.setText(tocTitle);
                break;
            } else if(mParentActivity.getCurrentPageNum() >= OutlineActivityData.get().items[i].page) {
                tocTitle = OutlineActivityData.get().items[i].title;
                TextView navi = (TextView) mH.llBottomMenu.findViewById(R.id.txt_navi);
                navi.setVisibility(View.VISIBLE);
                navi.setText(tocTitle);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 목차 메뉴 생성
    final void settingTocMenu() {
        // A new layout is inflated on every call and replaces the panel's previous content, so
        // rebuilding also resets the tab to the info tab.
        LayoutInflater inflater = (LayoutInflater)mParentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout tocLayout = (RelativeLayout) inflater.inflate(R.layout.popup_sidemenu_contents, null);
        tocLayout.setPadding(0, Utils.getBarTopHeight(), 0, 0);
        tocLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mH.llTOCMenu.removeAllViews();
        mH.llTOCMenu.addView(tocLayout);

        tocLayout.findViewById(R.id.lna_contentsView_tab1_dim).setVisibility(View.GONE);
        ImageView close = (ImageView) tocLayout.findViewById(R.id.iv_close);
        ImageView cover = (ImageView) tocLayout.findViewById(R.id.iv_cover);

        LinearLayout expired = (LinearLayout) tocLayout.findViewById(R.id.lna_expired_wrap);

        RadioGroup rgTab = (RadioGroup) tocLayout.findViewById(R.id.rg_toc_tab);
        ((RadioButton) tocLayout.findViewById(R.id.rbtn_tab_info)).setChecked(true);
        LinearLayout mList = (LinearLayout) tocLayout.findViewById(R.id.lna_contentsView_tab1_list);
        TextView emptyText = (TextView) tocLayout.findViewById(R.id.tv_contentsView_tab1);

        // The outline list is filled only when the document has an outline; otherwise the
        // empty-state text is shown instead.
        if (mPdfCore.hasOutline()) {
            emptyText.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            PDFTocAdapter adapter = new PDFTocAdapter(mParentActivity);
            ListView mListView = (ListView) tocLayout.findViewById(R.id.lst_contentsView_tab1);

            adapter.setItems(mPdfCore.getOutline());
            mListView.setAdapter(adapter);

            mListView.setDivider(null);

            //clickListener 등록
            mListView.setOnItemClickListener(tocItemClick);
            //touchListener 등록
            mListView.setOnTouchListener(tocLstTouch);
            adapter.notifyDataSetChanged();
        } else {
            emptyText.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }

        TextView mTitle = (TextView) tocLayout.findViewById(R.id.tv_book_title);
        TextView mAuthor = (TextView) tocLayout.findViewById(R.id.tv_writer);
        TextView mPublisher = (TextView) tocLayout.findViewById(R.id.tv_publisher);
        TextView mPublishDate = (TextView) tocLayout.findViewById(R.id.tv_publish_date);
        TextView mFileFormat = (TextView) tocLayout.findViewById(R.id.tv_file_format);
        TextView orderDate = (TextView) tocLayout.findViewById(R.id.order_date);
        TextView expiredDate = (TextView) tocLayout.findViewById(R.id.expiration_date);

        // publishDate starts as the raw installed version string and keeps it if parsing fails.
        String publishDate = null;

        publishDate = mBook.getInstalledBookVersion();
        // sdf uses the app's display pattern and is reused below for the expiry, order and
        // modification dates.
        SimpleDateFormat sdf = new SimpleDateFormat(mParentActivity.getString(R.string.time_format), Locale.getDefault());
        try {
            // A trailing "Z" is replaced by "GMT+00:00" so the Z pattern letter can parse it as a
            // general time zone; the result is reformatted with sdf.
            publishDate = sdf.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                    .parse(mBook.getInstalledBookVersion().replace("Z", "GMT+00:00")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        close.setOnClickListener(tocMenuClick);
        rgTab.setOnCheckedChangeListener(tocMenuTabChanged);

        // One Calendar is reused: set for the expiry date here, then reset for the order and
        // modification dates.
        Calendar cal = Calendar.getInstance();
        String expiredDateText = null;
        cal.setTimeInMillis(DateUtils.getMilliSecondMyGMT(mBook.getExpiredDate()));
        // When the expiry year is 9999 the expiry row is hidden and its text stays null; any other
        // year is formatted and shown.
        if (cal.get(Calendar.YEAR) != 9999) {
            expiredDateText = sdf.format(cal.getTime());
            expired.setVisibility(View.VISIBLE);
        } else {
            expired.setVisibility(View.GONE);
        }

        String orderDateText = "";
        if (mBook.getOrderDate() != null) {
            // Side books of content type "3" (labelled pdf below) show publishDate as the order
            // date; other books format their stored order date. With no order date the text stays
            // empty.
            if (mBook.isSidebook() && mBook.getContentType().equals("3")) {
                orderDateText = publishDate;
            } else {
                cal.setTimeInMillis(DateUtils.getMilliSecondMyGMT(mBook.getOrderDate()));
                orderDateText = sdf.format(cal.getTime());
            }
        }

        // For those same side books the PDF's embedded title is preferred, with the book title
        // used when it is empty; the author below follows the same rule.
        if (mBook.isSidebook() && mBook.getContentType().equals("3")) {
            if (mPdfCore.fileTitle().equals("")) {
                mTitle.setText(mBook.getBookTitle());
            } else {
                mTitle.setText(mPdfCore.fileTitle());
            }
        } else {
            mTitle.setText(mBook.getBookTitle());
        }

        if (mBook.isSidebook() && mBook.getContentType().equals("3")) {
            if (mPdfCore.fileAuthor().equals("")) {
                mAuthor.setText(mBook.getBookWriter());
            } else {
                mAuthor.setText(mPdfCore.fileAuthor());
            }
        } else {
            mAuthor.setText(mBook.getBookWriter());
        }

        mPublisher.setText(mBook.getBookPublisher());

        if (mBook.isSidebook() && mBook.getContentType().equals("3")) {
            // Empty metadata falls back to publishDate. Otherwise substring(2, 16) keeps the 14
            // characters after the "D:" prefix; a shorter date fails to parse and falls back too.
            if (mPdfCore.fileModDate().equals("")) {
                mPublishDate.setText(publishDate);
            } else {
                // 앞의 "D:"를 제거하고 yyyyMMddHHmmss 부분만 가져오기
                String fileModDate = StringUtils.substring(mPdfCore.fileModDate(), 2, 16);

                // 텍스트 "yyyyMMddHHmmss"로된 형태에서 Date 객체로 바꾸기
                SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                // The parsed modification date is written back as text in the form
                // DateUtils.getMilliSecondMyGMT reads, then shown with sdf; it is parsed in the
                // device's default time zone.
                SimpleDateFormat afterFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

                try {
                    cal.setTimeInMillis(DateUtils.getMilliSecondMyGMT(afterFormat.format(beforeFormat.parse(fileModDate))));

                    mPublishDate.setText(sdf.format(cal.getTime()));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    mPublishDate.setText(publishDate);
                }

            }
        } else {
            mPublishDate.setText(publishDate);
        }

        // Content types "1", "2" and "3" get their format label; any other type leaves the label
        // untouched.
        if (getBook().getContentType().equals("1")) {
            mFileFormat.setText(mParentActivity.getString(R.string.epub));
        } else if (getBook().getContentType().equals("2")) {
            mFileFormat.setText(mParentActivity.getString(R.string.comicbook));
        } else if (getBook().getContentType().equals("3")) {
            mFileFormat.setText(mParentActivity.getString(R.string.pdf));
        }

        orderDate.setText(orderDateText);
        expiredDate.setText(expiredDateText);

        // Cover URL is the COVER endpoint with the book id, except side books, which use base URL
        // plus cover image path.
        String coverUrl = TabOnApis.COVER + "bookid=" + mBook.getBookId();
        if (mBook.isSidebook()) {
            coverUrl = mBook.getBaseUrl() + mBook.getCoverImage();
        }
        mParentActivity.getAppContext().getImageLoader().displayImage(coverUrl, cover);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 상단, 하단, 사이드 메뉴를 토글
    public void toggle() {
        // The status bar call receives the state the menus are moving to; it only sets fullscreen
        // when they hide, and nothing here clears it when they show. Top and bottom toggle
        // together, then the configured side column.
        setStatusBarVisibility(!mH.sysUiHiderTopMenu.isVisible());
        mH.sysUiHiderTopMenu.toggle();
        mH.sysUiHiderBottomMenu.toggle();

        toggleSideMenu();

    }

    /**
     * The top menu's state stands for all the overlay menus.
     */
    public boolean isVisibleSysUi() {
        return mH.sysUiHiderTopMenu.isVisible();
    }

    // 메뉴가 감춰질 때 상태바를 감춤
    public void setStatusBarVisibility(boolean isVisible) {
        if (!isVisible) {
            mParentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // 사이드 메뉴 (좌측, 우측) toggle 처리 해줌
    public void toggleSideMenu() {
        // Side mode 1 uses the left column; any other stored value, including an unset one, uses
        // the right.
        int sideMode = PrefUtils.getInt(mParentActivity, "PDF_SIDE_MENU_POSITION_" + PrefUtils.getString(mParentActivity, "USER_ID"));
        if (sideMode == 1) {
            mH.sysUiHiderLeftMenu.toggle();
        } else {
            mH.sysUiHiderRightMenu.toggle();
        }
    }

    // 설정된 위치의 사이드 메뉴만 보여줌
    public void settingSideMenuStatus() {
        // Hiding both columns first ensures only the configured one remains shown after a side
        // change or rotation.
        int sideMode = PrefUtils.getInt(mParentActivity, "PDF_SIDE_MENU_POSITION_" + PrefUtils.getString(mParentActivity, "USER_ID"));

        mH.sysUiHiderRightMenu.hide();
        mH.sysUiHiderLeftMenu.hide();

        if (sideMode == 1) {
            mH.sysUiHiderLeftMenu.show();
        } else {
            mH.sysUiHiderRightMenu.show();
        }

    }

    // 상단 하단 사이드 메뉴를 보여주게 함.
    public void showSystemUi() {
        // Shows the menus without touching the status bar flags, unlike toggle().
        int sideMode = PrefUtils.getInt(mParentActivity, "PDF_SIDE_MENU_POSITION_" + PrefUtils.getString(mParentActivity, "USER_ID"));

        mH.sysUiHiderTopMenu.show();
        mH.sysUiHiderBottomMenu.show();

        if (sideMode == 1) {
            mH.sysUiHiderLeftMenu.show();
        } else {
            mH.sysUiHiderRightMenu.show();
        }
    }

    // Build 버전에 따라서  처리해줌.
    @SuppressLint("NewApi")
    final void translation(final ViewGroup view, boolean isVertical, int offset, boolean isShow, int duration) {
        // From API 13 the view slides. isVertical true moves it on Y and false on X. When shown it
        // goes to offset 0, otherwise to `offset`. `duration` is in milliseconds. Older
        // versions ignore offset and duration and only switch visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (isVertical) {
                view.animate().translationY(isShow ? 0 : offset).setDuration(duration);
            } else {
                view.animate().translationX(isShow ? 0 : offset).setDuration(duration);
            }
        } else {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return;
        }
    }

    /**
     * The previous popup's views are removed first, so only one popup shows at a time. Tablets
     * point an arrow at the matching side button, while phones toggle the side column, which
     * checkPopupOpen toggles back on close.
     */
    final void showPopup(int phase) {
        InputMethodManager inputManager = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mH.rlWrapPopupContent.getWindowToken(), 0);

        mH.rlWrapPopup.setVisibility(View.VISIBLE);
        mH.rlWrapPopupContent.removeAllViews();
        if (Utils.isDeviceTablet(mParentActivity)) {
            showArrow(phase);
        }

        if (Utils.isDevicePhone(mParentActivity)) {
            toggleSideMenu();
        }

        switch (phase) {
            case POPUP_VIEWER_SETTING:
                // A new settings popup is built on each open and fills rlWrapPopupContent.
                new PDFPopupViewerSetting(mParentActivity, this).showPopup(mH.rlWrapPopupContent);
                break;
            case POPUP_VIEWER_SEARCH:
                mPopupSearch = new PDFPopupSearch(mParentActivity, this, mH.rlWrapPopupContent, mPdfCore);
                mPopupSearch.showPopup();
                break;
        }
    }

    /**
     * The arrow appears only beside the configured column. Its bottom margin centers it on button
     * slot index of height h: h/2 + h*index - arrowHeight/2, so h = 100, index 2 and a 40px arrow
     * give 50 + 200 - 20 = 230. getHeight() is 0 until the arrow has been laid out, leaving h/2 +
     * h*index.
     */
    private void setArrowBottomMargin(int index) {
        int sideMode = PrefUtils.getInt(mParentActivity, "PDF_SIDE_MENU_POSITION_" + PrefUtils.getString(mParentActivity, "USER_ID"));
        mH.ivLeftArrow.setVisibility(View.GONE);
        mH.ivRightArrow.setVisibility(View.GONE);
        ImageView target = sideMode == 1 ? mH.ivLeftArrow : mH.ivRightArrow;
        target.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
        int height = (int) mParentActivity.getResources().getDimension(R.dimen.menu_fixed_side_menu_btn_hegith);
        params.bottomMargin = height / 2 + height * index - target.getHeight() / 2;

        target.setLayoutParams(params);
    }

    /**
     * 화살표 숨기기
     */
    final void closeArrow() {
        mH.ivLeftArrow.setVisibility(View.GONE);
        mH.ivRightArrow.setVisibility(View.GONE);
    }

    /**
     * The arrow is cleared only on tablets, the only devices on which showPopup shows it.
     */
    public void closePopup() {
        mH.rlWrapPopup.setVisibility(View.GONE);
        if (Utils.isDeviceTablet(mParentActivity)) {
            closeArrow();
        }
    }

    /**
     * Acts only while the menus are shown, so it never opens them.
     */
    public void closeSystemUI() {
        if (mH.sysUiHiderTopMenu.isVisible()) {
            toggle();
        }
    }

    /**
     * Refreshes the bottom bar from the activity's current page.
     */
    public void setCurrentPageNum() {
        resetSeekBar();
    }

    public String getBaseUrl() {
        return mBook.getBaseUrl();
    }

    /**
     * A stored value of 1 marks a fixed layout; any other value counts as not fixed.
     */
    public boolean isFixedLayout() {
        return mBook.isFixedLayout() == 1;
    }

    public Book getBook() {
        return mBook;
    }

    // 팝업 종류에 맞는 사이드 메뉴 버튼 위치에 화살표를 표시
    private void showArrow(int phase) {
        // Settings points at slot 0. Search starts at 4, or 3 for fixed layouts, drops one, and
        // drops one more when orientation is not AUTO, since the rotate button is then counted
        // out; a fixed layout with a locked orientation ends at slot 1.
        switch (phase) {
            case POPUP_VIEWER_SETTING:
                setArrowBottomMargin(0);
                break;
            case POPUP_VIEWER_SEARCH: {
                int index = 4;
                if (mBook.isFixedLayout() == 1) {
                    index = 3;
                }
                index--;
                setArrowBottomMargin(mBook.getBookOrientation() != Book.BookOrientation.AUTO ? index - 1 : index);
                break;
            }
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Listeners ands others /////////////////////////////


    private SystemUiHider.OnVisibilityChangeListener topChangeListener = new PdfTopMenuVisibilityListener(this);

    /**
     * These listener objects are created during field initialization, before the constructor body,
     * and each holds this helper; init(), setting() and the menu builders hand them to views.
     */
    private SystemUiHider.OnVisibilityChangeListener bottomChangeListener = new PdfBottomMenuVisibilityListener(this);

    private SystemUiHider.OnVisibilityChangeListener leftChangeListener = new PdfLeftMenuVisibilityListener(this);

    private SystemUiHider.OnVisibilityChangeListener rightChangeListener = new PdfRightMenuVisibilityListener(this);

    private SystemUiHider.OnVisibilityChangeListener tocChangeListener = new PdfTocMenuVisibilityListener(this);

    /**
     * Handles taps on outline rows in the TOC list.
     */
    private AdapterView.OnItemClickListener tocItemClick =
    new PdfTocItemClickListener(this);

    /**
     * 닫기 버튼 처리 해줌
     */
    private View.OnClickListener tocMenuClick =
            new TocMenuClickListener(this);

    /**
     * Receives touch events on the TOC list.
     */
    private View.OnTouchListener tocLstTouch =
    new TocListTouchListener(this);

    /**
     * Reacts to switches between the TOC panel's tabs.
     */
    private RadioGroup.OnCheckedChangeListener tocMenuTabChanged =
    new PdfTocTabListener(this);

    /**
     * Shared by every button in both side columns.
     */
    private View.OnClickListener sideMenuClick =
            new SideMenuClickListener(this);

    /**
     * Receives seek bar changes from the bottom navigation bar.
     */
    private SeekBar.OnSeekBarChangeListener naviChangeListener =
    new PdfNaviSeekBarListener(this);

    /**
     * Public, unlike the other listeners, so code outside this class can attach it.
     */
    public View.OnClickListener popupCloseClick =
    new PdfPopupCloseClickListener(this);

    /**
     * Shared by the popup wrapper and the top menu's back button.
     */
    private View.OnClickListener clickListener = new PdfPopupClickListener(this);

    /**
     * Attached to the bottom bar's previous-page image.
     */
    private View.OnClickListener prevPageClick = new PdfPrevPageClickListener(this);

    /**
     * Starts a load only when no task for the same page is already bound to the view. The
     * AsyncDrawable holds the placeholder cover and a link to its task, so later calls can find
     * and cancel that task through the view.
     */
    private void drawPageImageView(ImageView pageImageView, int pageNumber) {
        if (PDFSubMenuHelper.cancelPotentialWork(pageImageView, pageNumber)) {
            final BitmapLoadTask task = new BitmapLoadTask(this, pageImageView, pageNumber);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mParentActivity.getResources(), BitmapFactory.decodeResource(mParentActivity.getResources(),R.drawable.cover_default), task);
            pageImageView.setImageDrawable(asyncDrawable);
            task.execute();
        }
    }

    /**
     * Returns false when the view's task already loads the requested page; a task for a different
     * page is cancelled, and true means a new task may start.
     */
    public static boolean cancelPotentialWork(ImageView pageImageView, int pageNumber) {
        final BitmapLoadTask bitmapWorkerTask = PDFSubMenuHelper.getBitmapWorkerTask(pageImageView);
        if (bitmapWorkerTask != null) {
            final int pageNum = bitmapWorkerTask.pageNumber;
            if (pageNum != pageNumber) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * The cache path is base URL plus page number plus ".jpg" with no separator added, so the base
     * must end with one; page 7 under "books/a/" is "books/a/7.jpg". A cached file that cannot be
     * decoded is deleted and the page re-rendered.
     */
    final Bitmap getCachedBitmap(int pageNumber) {
        Bitmap bitmap;
        String filePath = getBook().getBaseUrl() + pageNumber + ".jpg";

        File file = new File(filePath);

        try {
            if (file.exists() && file.canRead()) {
                Log.d(LOG_TAG, "page " +  pageNumber + " found in cache");
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null) {
                    return bitmap;
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }

        // Cache misses are rendered as the whole page into a fixed 520x760 bitmap, whatever the
        // page's shape.
        bitmap = Bitmap.createBitmap(520, 760, Bitmap.Config.ARGB_8888);
        mPdfCore.drawPage(bitmap, pageNumber, 520, 760, 0, 0, 520, 760, mPdfCore.new Cookie());

        // Saved as JPEG at quality 50; if writing fails the partial file is deleted, but the
        // rendered bitmap is still returned.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }

        return bitmap;
    }

    /**
     * Returns null for a null view or a drawable that is not an AsyncDrawable, which
     * cancelPotentialWork treats as no running task.
     */
    static BitmapLoadTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    public void resultSearchText(ArrayList<SearchResultListItem> resultList) {
        // The hits come in page order; each page becomes one group of its snippets.
        mH.rlWrapPopupContent.findViewById(R.id.lna_progress_wrap).setVisibility(View.GONE);
        // An empty result shows a toast and still installs an empty adapter, clearing the previous
        // list.
        if (resultList.isEmpty()) {
            TabOnToast.show(mParentActivity, mParentActivity.getString(R.string.no_result), 1000);
        }
        ArrayList<SearchTaskResult> results = new ArrayList<>();
        // Each group is a run of consecutive hits with the same page: pages 3, 3, 7 give a group
        // for page 3 with two snippets and one for page 7; a page that reappears later, out of
        // order, would start a new group.
        for (int i = 0, j; i < resultList.size(); i = j) {
            ArrayList<String> snippets = new ArrayList<>();
            for (j = i; j < resultList.size() && resultList.get(j).getPagePlayOrder() == resultList.get(i).getPagePlayOrder(); j++) {
                snippets.add(resultList.get(j).getText());
            }
            results.add(new SearchTaskResult(searchKeyword, resultList.get(i).getPagePlayOrder(), snippets.toArray(new String[snippets.size()])));
        }
        PDFSearchResultAdapter adapter = new PDFSearchResultAdapter(mParentActivity, results);
        adapter.setItemClickListener(new PdfSearchItemClickListener(this));
        ExpandableListView listView = (ExpandableListView) mH.rlWrapPopupContent.findViewById(R.id.elv_pdf_search_result);
        listView.setAdapter(adapter);
        // Every page group is expanded so all snippets show at once.
        for (int i = 0; i < results.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Applied at setup from the saved flip direction, and callable later through the activity's
     * doc view.
     */
    public void toggleScrollDirection(boolean horizontalScrolling) {
        mParentActivity.getDocView().setHorizontalScrolling(horizontalScrolling);
    }

    public void toggleIsScrolling(boolean isScrolling) {
        mParentActivity.getDocView().setIsScrolling(isScrolling);
    }

    /**
     * Must be created after the activity's content view is set, since it finds every container by
     * id in the activity.
     */
    public static class Holder {

        public LinearLayout llTopMenu;
        public LinearLayout llBottomMenu;
        public LinearLayout llLeftMenu;
        public LinearLayout llRightMenu;
        public LinearLayout llTOCMenu;

        public RelativeLayout rlWrapPopup;
        public RelativeLayout rlWrapPopupContent;

        public ImageView ivLeftArrow;
        public ImageView ivRightArrow;

        public SystemUiHider sysUiHiderTopMenu;
        public SystemUiHider sysUiHiderBottomMenu;
        public SystemUiHider sysUiHiderLeftMenu;
        public SystemUiHider sysUiHiderRightMenu;
        public SystemUiHider sysUiHiderTOCMenu;

        final PDFSubMenuHelper helper;

        public Holder(final PDFSubMenuHelper helper) {
            this.helper = helper;

            llTopMenu = (LinearLayout) helper.mParentActivity.findViewById(R.id.ll_top_menu);
            llBottomMenu = (LinearLayout) helper.mParentActivity.findViewById(R.id.ll_bottom_menu);
            llLeftMenu = (LinearLayout) helper.mParentActivity.findViewById(R.id.ll_left_menu);
            llRightMenu = (LinearLayout) helper.mParentActivity.findViewById(R.id.ll_right_menu);
            llTOCMenu = (LinearLayout) helper.mParentActivity.findViewById(R.id.ll_toc_menu);

            rlWrapPopup = (RelativeLayout) helper.mParentActivity.findViewById(R.id.rl_wrap_popup);
            rlWrapPopupContent = (RelativeLayout) helper.mParentActivity.findViewById(R.id.rl_wrap_popup_content);

            ivLeftArrow = (ImageView) helper.mParentActivity.findViewById(R.id.iv_left_arrow);
            ivRightArrow = (ImageView) helper.mParentActivity.findViewById(R.id.iv_right_arrow);

            // Each container gets its own hider.
            sysUiHiderTopMenu = SystemUiHider.getInstance(helper.mParentActivity, llTopMenu, HIDER_FLAGS);
            sysUiHiderBottomMenu = SystemUiHider.getInstance(helper.mParentActivity, llBottomMenu, HIDER_FLAGS);
            sysUiHiderLeftMenu = SystemUiHider.getInstance(helper.mParentActivity, llLeftMenu, HIDER_FLAGS);
            sysUiHiderRightMenu = SystemUiHider.getInstance(helper.mParentActivity, llRightMenu, HIDER_FLAGS);
            sysUiHiderTOCMenu = SystemUiHider.getInstance(helper.mParentActivity, llTOCMenu, HIDER_FLAGS);

        }
    }
}
