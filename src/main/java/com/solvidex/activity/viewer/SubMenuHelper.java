/*
 * Drives the overlay menus of EPubViewerActivity. These are the top, bottom, side, contents,
 * thumbnail and image panels, which slide in and out through SystemUiHider instances, plus the
 * shared popup area, the context menus, the SMIL audio controls, the bookmark check boxes and
 * share requests. The constructor collects the views into Holder, inflates either fixed-layout or
 * reflow menu layouts, wires listeners and then parks the panels off screen. Later calls from the
 * activity and from the script bridge push page counts, TOC results, bookmark states and highlight
 * lists in, posting to the UI thread where needed. Per-user preferences keyed with USER_ID choose
 * side-menu position, page margins, fonts and orientation lock, and popups record their kind in
 * popupType.
 */
package com.solvidex.activity.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.viewer.adapter.BookmarkAdapter;
import com.solvidex.activity.viewer.adapter.ComicBookmarkAdapter;
import com.solvidex.activity.viewer.adapter.HighlightAdapter;
import com.solvidex.activity.viewer.adapter.MemoAdapter;
import com.solvidex.activity.viewer.adapter.ThumbnailAdapter;
import com.solvidex.activity.viewer.adapter.ThumbnailListAdapter;
import com.solvidex.activity.viewer.adapter.TocAdapter;
import com.solvidex.activity.viewer.popup.PopupBookNote;
import com.solvidex.activity.viewer.popup.PopupFontSetting;
import com.solvidex.activity.viewer.popup.PopupMemo;
import com.solvidex.activity.viewer.popup.PopupSMIL;
import com.solvidex.activity.viewer.popup.PopupSearch;
import com.solvidex.activity.viewer.popup.PopupShare;
import com.solvidex.activity.viewer.popup.PopupViewerSetting;
import com.solvidex.activity.viewer.popupcontext.PopupContextHighlightColorSelect;
import com.solvidex.activity.viewer.popupcontext.PopupContextModiSearchSelect;
import com.solvidex.activity.viewer.popupcontext.PopupContextSearchSelect;
import com.solvidex.constants.ViewerConstants;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookOrientation;
import com.solvidex.model.Book.BookSpred;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.HighlightsNotes;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.DateUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.AnimationImageView;
import com.solvidex.widget.AnimationLinearLayout;
import com.solvidex.widget.SystemUiHider;
import com.solvidex.widget.TabOnToast;
import com.solvidex.widget.TextSelectMarkView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rhks.drm.msg.RespMessage;

public class SubMenuHelper {

	static final String TAG = SubMenuHelper.class.getSimpleName();
	/**
	 * Type codes kept in popupType. showPopupInternal builds content for font setting, viewer
	 * setting, book note, search and SMIL. showContextMenuInternal sets container visibility for
	 * the context-menu codes. The remaining codes, such as share, memo and footnote, are only
	 * passed through showPopup to PopupOpenTask.
	 */
	public static final int POPUP_FONT_SETTING = 0;
	public static final int POPUP_VIEWER_SETTING = 1;
	public static final int POPUP_BOOK_NOTE = 2;
	public static final int POPUP_CONTEXT_MENU = 3;
	public static final int POPUP_IMAGE_CONTEXT_MENU = 4;
	public static final int POPUP_CONTEXT_MODI_MENU_PAD = 5;
	public static final int POPUP_CONTEXT_MODI_MENU_PHON = 6;
	public static final int POPUP_CONTEXT_HIGHLIGHT_COLOR_SELECT = 7;
	public static final int POPUP_CONTEXT_MEMO_COLOR_SELECT = 8;
	public static final int POPUP_MEMO = 9;
	public static final int POPUP_MODIFY_MEMO = 10;
	public static final int POPUP_CONTEXT_SEARCH_SELECT = 11;
	public static final int POPUP_CONTEXT_MODIFY_SEARCH_SELECT = 12;
	public static final int POPUP_VIEWER_SEARCH = 13;
	public static final int POPUP_SHARE = 14;
	public static final int POPUP_SMIL = 15;
	public static final int POPUP_FOOTNOTE = 16; 
	
	/**
	 * Mode value handed to every SystemUiHider.getInstance call in Holder, so all panels are
	 * created with the same hider mode.
	 */
	private static final int HIDER_MODE = 2;
	
    /**
     * The same object as activity, kept as a plain Context for resource, preference and adapter
     * calls.
     */
    Context context;
    TABONApplication app;
    EPubViewerActivity activity;
    Book book;

    /**
     * Page margin tables in dp, read from resources and indexed by the per-user SIDE_BLANK_
     * preference. setWebViewSideBlank and showSelectMarker must index them the same way, or
     * selection markers will not line up with the narrowed web view.
     */
    public int[] mSideBlank;
    public int[] mTopBlank;
    
    int animationDuration;

    /**
     * Cached view references plus the SystemUiHider for each panel. It is built once in the
     * constructor and used by nearly every method here and by the popup classes it is passed to.
     */
    public Holder mH;
    
    /**
     * Cover image options: cached in memory and on disk, with EXIF orientation honoured.
     * setupTocMenu passes them to the image loader for side-book covers.
     */
    DisplayImageOptions imageOptions;

    /**
     * One visibility listener per sliding panel, attached to its hider in initSysUiHiders.
     * Instance initialisers run before the constructor body, so all of these exist by the time
     * initSysUiHiders reads them.
     */
    private SystemUiHider.OnVisibilityChangeListener topVisibilityListener = new TopMenuVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener bottomVisibilityListener = new BottomMenuVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener leftMenuVisibilityListener = new LeftMenuVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener rightMenuVisibilityListener = new RightMenuVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener tocVisibilityListener = new TocMenuVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener imageShowVisibilityListener = new ImageMenuVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener positionSignLeftVisibilityListener = new LeftSignVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener positionSignRightVisibilityListener = new RightSignVisibilityListener(this);
    private SystemUiHider.OnVisibilityChangeListener thumbnailVisibilityListener = new ThumbnailMenuVisibilityListener(this);
    
    /**
     * The context must be the EPubViewerActivity itself, because it is cast to it, and its
     * application must be TABONApplication. Holder is built before initMenus and initSysUiHiders
     * because both read its views. The menus are inflated first so the hiders then park panels
     * that already have content.
     */
    public SubMenuHelper(Context context, Book book) {
        this.context = context;
        app = (TABONApplication) this.context.getApplicationContext();
        activity = (EPubViewerActivity) context;
        this.book = book;
        
        // The slide time in ms that the menu visibility listeners pass to animateMenu.
        animationDuration = 200;
        
        mSideBlank = context.getResources().getIntArray(R.array.side_blank);
        mTopBlank = context.getResources().getIntArray(R.array.top_blank);
        
        mH = new Holder(this);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        // SubMenuSetting
        initMenus();
        initSysUiHiders();

        // The scroll wrapper and the web view get separate touch listeners. Both listener fields
        // are declared further down but are already set, since field initialisers run before this
        // body.
        mH.scrWebview.setOnTouchListener(webViewTouchListener);
        // A tap or swipe on the page closes a context menu and toggles the menus.
        mH.webView.setOnTouchListener(popupTouchListener);
    }

    /**
     * Handles rotation and other configuration changes. It closes transient UI laid out for the
     * old size, rebuilds the contents panel if it existed, and moves still-hidden full-height
     * panels by the new display height.
     */
    public void onConfigurationChanged(Configuration newConfig) {

    	// Re-picks between the side menu and its collapsed position sign for the current popup and
    	// top-menu state.
    	settingSideMenuStatus();
    	
    	
    	// Memo and share popups are closed on every configuration change, on phones and tablets
    	// alike.
    	if (popupMemo != null) {
    		popupMemo.closePopup();
    	}
    	
    	if (popupShare != null) {
    		popupShare.closePopup();
    	}
    	
    	
    	
        // Tablet popups carry side arrows placed for the old layout, so they are closed. Phone
        // popups stay open.
        if (Utils.isDeviceTablet(activity)) {
            closePopup();
        }
        
        closeContextMenu();
        
        closeTextSelector();
        
        // Rebuilds the contents panel only if it had been built before, so a panel never opened
        // stays empty.
        if (mH.lnaMenuTOC.getChildCount() != 0) {
            setupTocMenu();
        }
        // Dims reflow navigation and hides its label. setTocResult is the call that clears the dim
        // and shows the label again. Fixed-layout bottom bars have no such view, so the lookup is
        // null and this is skipped.
        if (mH.lnaMenuBottom.findViewById(R.id.img_menu_bottom_dim) != null) {
            mH.lnaMenuBottom.findViewById(R.id.img_menu_bottom_dim).setVisibility(View.VISIBLE);
            mH.lnaMenuBottom.findViewById(R.id.txt_navi).setVisibility(View.GONE);
        }

        updateBookmarkVisibility();

        // Hidden panels were translated by the old display height. Moving them by the new height
        // minus their top keeps them just below the visible area after rotation, and duration 0
        // makes the move instant.
        if (!mH.sysUiHiderTOC.isVisible()) {
            animateMenu(mH.lnaMenuTOC, true, Utils.getDisplayHeight(activity) - mH.lnaMenuTOC.getTop(), false, 0);
        }
        
        if (!mH.sysUiHiderImageShow.isVisible()) {
            animateMenu(mH.lnaMenuImageShow, true, Utils.getDisplayHeight(activity) - mH.lnaMenuImageShow.getTop(), false, 0);
         }

        
    }

    // SubMenuSetting
    private void initMenus() {

    	// Adds the low-profile flag and clears SYSTEM_UI_FLAG_VISIBLE while keeping any other
    	// system UI flags already set on the web view.
    	int uiOptions = mH.webView.getSystemUiVisibility();

    	uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

    	uiOptions &= ~View.SYSTEM_UI_FLAG_VISIBLE;

    	mH.webView.setSystemUiVisibility(uiOptions);

        // Popup content starts below the status bar height so it is not drawn under the bar.
        mH.rltPopupContentWrap.setPadding(0, Utils.getBarTopHeight(), 0, 0);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Popup init
        mH.rltPopupWrap.setOnClickListener(backClickListener);

        // Both bookmark boxes share one listener.
        mH.chkBookmarkLeft.setOnClickListener(bookmarkCheckClickListener);
        mH.chkBookmarkRight.setOnClickListener(bookmarkCheckClickListener);

        // Menu init
        if (book.isFixedLayout() == 1) {
            mH.lnaMenuTop.addView(inflater.inflate(R.layout.menu_fixed_top, null));
            mH.lnaMenuLeft.addView(inflater.inflate(R.layout.menu_fixed_side_menu, null));
            mH.lnaMenuRight.addView(inflater.inflate(R.layout.menu_fixed_side_menu, null));
            mH.lnaMenuBottom.addView(inflater.inflate(R.layout.menu_fixed_bottom, null));
            mH.lnaMenuThumbnail.addView(inflater.inflate(R.layout.popup_sidemenu_thumbnail_list, null));
            setupTopMenu(mH.lnaMenuTop);
            setupSideMenu(mH.lnaMenuLeft);
            setupSideMenu(mH.lnaMenuRight);
            setupThumbnailMenu(mH.lnaMenuBottom, mH.lnaMenuThumbnail);
        } else {
            mH.lnaMenuTop.addView(inflater.inflate(R.layout.menu_fixed_top, null));
            mH.lnaMenuBottom.addView(inflater.inflate(R.layout.menu_reflow_bottom, null));
            mH.lnaMenuLeft.addView(inflater.inflate(R.layout.menu_fixed_side_menu, null));
            mH.lnaMenuRight.addView(inflater.inflate(R.layout.menu_fixed_side_menu, null));
            setupTopMenu(mH.lnaMenuTop);
            setupSideMenu(mH.lnaMenuLeft);
            setupSideMenu(mH.lnaMenuRight);
            setupBottomMenu(mH.lnaMenuBottom);

            // On phones the reflow side menus sit 73 dp above the bottom, with the right one
            // aligned to the parent's right edge. These params replace the ones from the layout
            // file, so any other rules it set for the side menus no longer apply.
            if (Utils.isDevicePhone(activity)) {
	            RelativeLayout.LayoutParams layoutParamsL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        	layoutParamsL.bottomMargin = (int) Utils.dpToPixel(73,activity);
	            RelativeLayout.LayoutParams layoutParamsR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        	layoutParamsR.bottomMargin = (int) Utils.dpToPixel(73,activity);
	        	layoutParamsR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        	
	            mH.lnaMenuLeft.setLayoutParams(layoutParamsL);
	            mH.lnaMenuRight.setLayoutParams(layoutParamsR);
            }
        }

        // Only books whose orientation is AUTO let the reader lock rotation, so only they restore
        // the saved lock here.
        if (book.getBookOrientation() == BookOrientation.AUTO) {
            updateOrientation();
        }

        setupSmilMenu();

        // Applies the portrait/landscape rule for the left bookmark box once the views exist.
        updateBookmarkVisibility();
        
        // Adapters are created once here and kept in public fields. The setUser... methods later
        // pass new lists to updater runnables on the UI thread.
        mComicBookmarkAdapter = new ComicBookmarkAdapter(context, activity, book);
        
        mBookmarkAdapter = new BookmarkAdapter(context, activity, book);

        mHighlightAdapter = new HighlightAdapter(context, activity, book);

        mMemoAdapter = new MemoAdapter(context, activity, book);

    }

    /**
     * Showing the SMIL bar also syncs the volume seek bar to the music stream's current and
     * maximum volume. Hiding it while the play box is checked uses performClick rather than
     * setChecked, so the box's click and check listeners run as they would for a tap.
     */
    public void setSmilMenuVisibility(boolean bVisible, boolean isAutoNext) {

    	if (bVisible == true) {
    		mH.lnaMenuSmil.setVisibility(View.VISIBLE);
    		mH.chkSmilPlay.setVisibility(View.VISIBLE);
    		mH.rltMenuSmilWrap.setVisibility(View.VISIBLE);
    		
    		
	        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        mH.sekSmilVolume.setMax(streamMaxVolume);
	        mH.sekSmilVolume.setProgress(volume);
	        mH.sekSmilVolume.setOnSeekBarChangeListener(smilVolumeListener);

    	} else {
    		mH.lnaMenuSmil.setVisibility(View.GONE);
    		mH.chkSmilPlay.setVisibility(View.GONE);
    		mH.rltMenuSmilWrap.setVisibility(View.GONE);
    		if (mH.chkSmilPlay.isChecked()) {
    			mH.chkSmilPlay.performClick();
    		}
    		
    	}

    }

	/**
	 * Toggles only the outer SMIL bar, leaving the play box and its wrapper as they are.
	 */
	public void setSmilMenuVisibility(boolean bVisible) {

    	if (bVisible == true) {
    		mH.lnaMenuSmil.setVisibility(View.VISIBLE);
    	} else {
    		mH.lnaMenuSmil.setVisibility(View.GONE);
    	}
    	
    }
    /**
     * The saved per-user value decides the lock. SCREEN_ORIENTATION_USER means unlocked: both
     * rotate boxes are unchecked and the sensor may pick any orientation. Any other value locks to
     * the current orientation but still allows its sensor-flipped variant; a device held in
     * portrait gets SENSOR_PORTRAIT. An orientation that is neither portrait nor landscape leaves
     * the request unchanged.
     */
    private void updateOrientation() {
        CheckBox leftRotateCheck = (CheckBox) mH.lnaMenuLeft.findViewById(R.id.ibtn_menu_rotate);
        CheckBox rightRotateCheck = (CheckBox) mH.lnaMenuRight.findViewById(R.id.ibtn_menu_rotate);

        if (PrefUtils.getInt(context, "SCREEN_ORIENTATION" + PrefUtils.getString(context, "USER_ID")) == ActivityInfo.SCREEN_ORIENTATION_USER) {
            leftRotateCheck.setChecked(false);
            rightRotateCheck.setChecked(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            leftRotateCheck.setChecked(true);
            rightRotateCheck.setChecked(true);

            int orientation = Utils.getOrientation(activity);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    // SubMenuSetting
    private void setupTopMenu(LinearLayout lnaTop) {
        // The margin image is sized to the status bar height so the back button and title sit
        // below the bar.
        ImageView topMargin = (ImageView) lnaTop.findViewById(R.id.img_top_margin);
        ImageView imgBack = (ImageView) lnaTop.findViewById(R.id.img_back);
        TextView title = (TextView) lnaTop.findViewById(R.id.txt_title);

        topMargin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getBarTopHeight()));
        imgBack.setOnClickListener(backClickListener);
        title.setText(book.getBookTitle());

    }

    // SubMenuSetting
    private void setupSideMenu(LinearLayout lnaMenu) {
        // All buttons share sideMenuClickListener. The SMIL button always starts hidden. Rotate is
        // hidden unless orientation is AUTO, search is hidden for content type "2", and font is
        // hidden for fixed layout.
        int menuCount = 0;

        lnaMenu.findViewById(R.id.ibtn_menu_toc).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_note).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_search).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_font).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_rotate).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_setting).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_smil).setOnClickListener(sideMenuClickListener);
        lnaMenu.findViewById(R.id.ibtn_menu_smil).setVisibility(View.GONE);

        menuCount = 6;

        if (book.getBookOrientation() != BookOrientation.AUTO) {
            lnaMenu.findViewById(R.id.ibtn_menu_rotate).setVisibility(View.GONE);

            menuCount--;
        }

        if (book.getContentType() != null && book.getContentType().equals("2")) {
            lnaMenu.findViewById(R.id.ibtn_menu_search).setVisibility(View.GONE);

            menuCount--;
        }

        if (book.isFixedLayout() == 1) {
            lnaMenu.findViewById(R.id.ibtn_menu_font).setVisibility(View.GONE);


            menuCount--;
        }

    }

    // SubMenuSetting
    private void setupThumbnailMenu(LinearLayout lnaMenu, LinearLayout lnaMenuThumbnail) {
        // Thumbnails are stored per user and per sanitised book id under the contents directory.
        // Without that directory the bottom bar is emptied, so later findViewById calls on it
        // return null; setTocResult and onConfigurationChanged check for that.
        String thumbnailDir = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(activity, "USER_ID") + "/" + Utils.removeSpecialWord(book.getBookId()) + "/thumbnail";
        File fileThumbnail = new File(thumbnailDir);
        if (fileThumbnail.exists()) {
            ImageView imgPrevPage = (ImageView) lnaMenu.findViewById(R.id.img_prev_page);
            imgPrevPage.setOnClickListener(prevPageClickListener);

            ImageView imgThumbnailList = (ImageView) lnaMenu.findViewById(R.id.img_thumbnail_List);
            imgThumbnailList.setOnClickListener(thumbnailListClickListener);

            // This list, queried with the progress directory, backs getThumbnailOffset. The grid
            // adapter gets its own list from the one-argument query.
            thumbnailList = app.getDBManager().getThumbnailDBUtils().getThumbnailList(book.getBookId(), book.getProgressDir());

            gridThumbnail = (GridView) lnaMenuThumbnail.findViewById(R.id.thumbnail_list);
            int orientation = activity.getResources().getConfiguration().orientation;
            // Three columns in phone portrait; five in landscape or on any tablet.
            int columns = 3;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 5;
            }

            if (Utils.isDeviceTablet(activity)) {
                columns = 5;
            }

            gridThumbnail.setNumColumns(columns);

            thumbnailImgClose = (ImageView)lnaMenuThumbnail.findViewById(R.id.thumbnail_img_close);
            thumbnailImgClose.setOnClickListener(new ThumbnailToggleClickListener(this));

            thumbnailListAdapter = new ThumbnailListAdapter(context, book.getBookId());
            thumbnailListAdapter.setItems(app.getDBManager().getThumbnailDBUtils().getThumbnailList(book.getBookId()));
            gridThumbnail.setAdapter(thumbnailListAdapter);

            // Scrolls the grid to the position four less than the current page number.
            gridThumbnail.setSelection(activity.getCurrentPageNum() - 4);

            gridThumbnail.setOnItemClickListener(new ThumbnailItemClickListener(this));

            resetThumbnail();
        } else {
            mH.lnaMenuBottom.removeAllViews();
        }
    }

    // SubMenuSetting
    private void setupBottomMenu(LinearLayout lnaMenu) {
        SeekBar sekNavi = (SeekBar) lnaMenu.findViewById(R.id.sek_navi);
        sekNavi.setOnSeekBarChangeListener(naviSeekBarListener);

        ImageView imgPrevPage = (ImageView) lnaMenu.findViewById(R.id.img_prev_page);
        imgPrevPage.setOnClickListener(prevPageClickListener);
    }

    /**
     * Acts only when the bottom bar holds the thumbnail strip, that is, fixed layout with
     * thumbnails. An empty strip gets its adapter set up, and a filled one is reset. runOnUiThread
     * runs the task at once when already on the UI thread and otherwise posts it.
     */
    public void resetThumbnail() {

        LinearLayout lnaPopupThumbnailList = (LinearLayout) mH.lnaMenuBottom.findViewById(R.id.lna_thumbnail_list);

        if (lnaPopupThumbnailList != null) {

            if (lnaPopupThumbnailList.getChildCount() == 0) {
                activity.runOnUiThread(new ThumbnailAdapterInitTask(this, lnaPopupThumbnailList));
            } else {
                activity.runOnUiThread(new ThumbnailResetRunnable(this, lnaPopupThumbnailList));
            }
        }

    }

    /**
     * Reflow counterpart of resetThumbnail: syncs the navigation bar on the UI thread.
     */
    private void updateCurrentPage() {
        activity.runOnUiThread(new NaviSyncRunnable(this));
    }

    private void updateBookmarkVisibility() {
        int orientation = Utils.getOrientation(activity);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mH.chkBookmarkLeft.setVisibility(View.GONE);
        } else {
            mH.chkBookmarkLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listeners are wired only when isSmil is non-zero; for other books the SMIL views keep no
     * handlers. Both play boxes share one check listener.
     */
    private void setupSmilMenu() {

        if (isSmil() != 0) {
            mH.imgSmilMore.setOnClickListener(smileMenuClick);
            mH.chkSmilPlay.setOnClickListener(smileMenuClick);
            mH.imgSmilMore.setOnClickListener(smileMenuClick);
            mH.imgSmilMenuClose.setOnClickListener(smileMenuClick);

            mH.chkSmilMenuPlay.setOnCheckedChangeListener(smilPlayCheckedListener);
            mH.chkSmilMenuPlay.setOnClickListener(smilMenuPlayClick);
            mH.chkSmilPlay.setOnCheckedChangeListener(smilPlayCheckedListener);
            mH.chkSmilMenuAutoNext.setOnCheckedChangeListener(autoNextCheckedListener);
        }
    }

    // Popup setting
    final void setupTocMenu() {

        // Inflates a fresh contents panel on each call, replacing the old one. The list dim is
        // dropped at once when rebuilding an empty panel after setTocResult has marked the TOC
        // loaded, or for fixed layout. Otherwise setTocResult removes it later.
        boolean isRefreshTocAnim = false;
        if (mH.lnaMenuTOC.getChildCount() == 0 && tocLoaded) {
            isRefreshTocAnim = true;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rltTwo = (RelativeLayout) inflater.inflate(R.layout.popup_sidemenu_contents, null);
        int barTopHeight = Utils.getBarTopHeight();
        rltTwo.setPadding(0, barTopHeight, 0, 0);
        // Padding by the status bar height keeps the panel header below the bar.
        rltTwo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mH.lnaMenuTOC.removeAllViews();
        mH.lnaMenuTOC.addView(rltTwo);

        if (isRefreshTocAnim || book.isFixedLayout() == 1) {
            rltTwo.findViewById(R.id.lna_contentsView_tab1_dim).setVisibility(View.GONE);
        }

        ImageView ivClose = (ImageView) rltTwo.findViewById(R.id.iv_close);
        ImageView ivCover = (ImageView) rltTwo.findViewById(R.id.iv_cover);
        LinearLayout lnaExpiredWrap = (LinearLayout) rltTwo.findViewById(R.id.lna_expired_wrap);
        RadioGroup rgTocTab = (RadioGroup) rltTwo.findViewById(R.id.rg_toc_tab);

        RadioButton rbtnTabInfo = (RadioButton) rltTwo.findViewById(R.id.rbtn_tab_info);
        LinearLayout lnaTab = (LinearLayout) rltTwo.findViewById(R.id.lna_contentsView_tab1_list);
        TextView tvTab = (TextView) rltTwo.findViewById(R.id.tv_contentsView_tab1);

        // An empty TOC shows the placeholder text instead of the list.
        if (activity.getTocList().size() > 0) {
            tvTab.setVisibility(View.GONE);
            lnaTab.setVisibility(View.VISIBLE);
            ListView lstTwo = (ListView) rltTwo.findViewById(R.id.lst_contentsView_tab1);
            TocAdapter tocAdapter = new TocAdapter(activity);
            lstTwo.setAdapter(tocAdapter);
            lstTwo.setDivider(null);
            lstTwo.setOnItemClickListener(tocItemClickListener);

             lstTwo.setOnTouchListener(tocTouchListener);
            tocAdapter.setItems(activity.getTocList());
            tocAdapter.notifyDataSetChanged();
        } else {
            lnaTab.setVisibility(View.GONE);
            tvTab.setVisibility(View.VISIBLE);
        }
        TextView tvBookTitle = (TextView) rltTwo.findViewById(R.id.tv_book_title);
        TextView tvWriter = (TextView) rltTwo.findViewById(R.id.tv_writer);
        TextView tvPublisher = (TextView) rltTwo.findViewById(R.id.tv_publisher);
        TextView tvPublishDate = (TextView) rltTwo.findViewById(R.id.tv_publish_date);
        TextView tvFileFormat = (TextView) rltTwo.findViewById(R.id.tv_file_format);
        TextView tvOrderDate = (TextView) rltTwo.findViewById(R.id.order_date);
        TextView tvExpirationDate = (TextView) rltTwo.findViewById(R.id.expiration_date);

        // The installed version string is parsed as a timestamp. A trailing Z is rewritten to
        // GMT+00:00 so the Z pattern letter accepts it. A null value or any parse failure leaves
        // the publish date empty.
        String epubDate = book.getInstalledBookVersion();
        String strDate = "";
        // publishDate
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(activity.getString(R.string.time_format), Locale.getDefault());
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            if (epubDate != null) {
                strDate = simpleDateFormat.format(sdf.parse(epubDate.replace("Z", "GMT+00:00")));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivClose.setOnClickListener(closeClickListener);
        rgTocTab.setOnCheckedChangeListener(tocTabCheckedListener);
        // Checking the contents tab here fires tocTabCheckedListener, which was attached on the
        // line before.
        rgTocTab.check(R.id.rbtn_tab_contents);

        String expDate = null;
        // An expiry whose year is 9999 is treated as no expiry: the expiry row is hidden and
        // expDate stays null.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateUtils.getMilliSecondMyGMT(book.getExpiredDate()));
        if (c.get(Calendar.YEAR) != 9999) {
            expDate = simpleDateFormat.format(c.getTime());
           lnaExpiredWrap.setVisibility(View.VISIBLE);
        } else {
           lnaExpiredWrap.setVisibility(View.GONE);
        }
        String ordDate = "";
        // A null order date leaves the field empty; the Calendar is reused after the expiry date.
        if (book.getOrderDate() != null) {
            c.setTimeInMillis(DateUtils.getMilliSecondMyGMT(book.getOrderDate()));
            ordDate = simpleDateFormat.format(c.getTime());
        }
        tvBookTitle.setText(book.getBookTitle());
        tvWriter.setText(book.getBookWriter());
        tvPublisher.setText(book.getBookPublisher());
        tvPublishDate.setText(strDate);

        // Content type null or "1" is labelled EPUB, "2" comic book and "3" PDF. Any other value
        // leaves the label text from the layout.
        if (book.getContentType() == null)
        	tvFileFormat.setText(activity.getString(R.string.epub));
        else if (book.getContentType().equals("1"))
	        tvFileFormat.setText(activity.getString(R.string.epub));
        else if (book.getContentType().equals("2"))
	        tvFileFormat.setText(activity.getString(R.string.comicbook));
        else if (book.getContentType().equals("3"))
	        tvFileFormat.setText(activity.getString(R.string.pdf));

        tvOrderDate.setText(ordDate);

        tvExpirationDate.setText(expDate);

        // Side books use a decoded file URI built from the base URL and cover path, shown through
        // the image loader. All other books take the loadCover branch and return before the image
        // loader call.
        String coverURL = TabOnApis.COVER + "bookid=" + book.getBookId();

        if (book.isSidebook()) {
            coverURL = book.getBaseUrl() + book.getCoverImage();
            coverURL = Uri.decode(Uri.fromFile(new File(coverURL)).toString());

        } else if ("worldbook".equals("worldbook")) {
            loadCover(book.getBookId(), new ImageUrlCallbackImpl(this, ivCover));
            return;
        }

        app.getImageLoader().displayImage(coverURL, ivCover, imageOptions, imageLoadListener);

    }

    /**
     * Hands the cover request URL to RedirectResolver; its result goes to imageUrlCallback, which
     * sets the cover image view.
     */
    private void loadCover(String bookId, StringCallback imageUrlCallback) {
        new RedirectResolver(this, imageUrlCallback).execute(TabOnApis.COVER + "bookid=" + bookId);
    }

    // SubMenuSetting
    private void initSysUiHiders() {
        // Each hider is set up, given its listener, marked hidden and hidden. Then its panel is
        // translated off screen with duration 0 so nothing animates at start. The top panel moves
        // up by 62 dp plus the status bar height, the bottom panel down 100 dp, the side panels
        // out 62 dp, and the full-height panels down by the display height.
        mH.sysUiHiderTop.setup();
        mH.sysUiHiderTop.setOnVisibilityChangeListener(topVisibilityListener);
        mH.sysUiHiderTop.setVisible(false);
        mH.sysUiHiderTop.hide();
        animateMenu(mH.lnaMenuTop, true, -(int) (Utils.dpToPixel(62, activity) + Utils.getBarTopHeight()), false, 0);
        mH.sysUiHiderBottom.setup();
        mH.sysUiHiderBottom.setOnVisibilityChangeListener(bottomVisibilityListener);
        mH.sysUiHiderBottom.setVisible(false);
        mH.sysUiHiderBottom.hide();
        animateMenu(mH.lnaMenuBottom, true, (int) Utils.dpToPixel(100, activity), false, 0);
        mH.sysUiHiderLeftMenu.setup();
        mH.sysUiHiderLeftMenu.setOnVisibilityChangeListener(leftMenuVisibilityListener);
        mH.sysUiHiderLeftMenu.setVisible(false);
        mH.sysUiHiderLeftMenu.hide();
        animateMenu(mH.lnaMenuLeft, false, -(int) Utils.dpToPixel(62, activity), false, 0);
        mH.sysUiHiderRightMenu.setup();
        mH.sysUiHiderRightMenu.setOnVisibilityChangeListener(rightMenuVisibilityListener);
        mH.sysUiHiderRightMenu.setVisible(false);
        mH.sysUiHiderRightMenu.hide();
        animateMenu(mH.lnaMenuRight, false, (int) Utils.dpToPixel(62, activity), false, 0);
        mH.sysUiHiderTOC.setup();
        mH.sysUiHiderTOC.setOnVisibilityChangeListener(tocVisibilityListener);
        mH.sysUiHiderTOC.setVisible(false);
        mH.sysUiHiderTOC.hide();
        animateMenu(mH.lnaMenuTOC, true, Utils.getDisplayHeight(activity), false, 0);
        mH.sysUiHiderThumbnail.setup();
        mH.sysUiHiderThumbnail.setOnVisibilityChangeListener(thumbnailVisibilityListener);
        mH.sysUiHiderThumbnail.setVisible(false);
        mH.sysUiHiderThumbnail.hide();
        animateMenu(mH.lnaMenuThumbnail, true, Utils.getDisplayHeight(activity), false, 0);
        mH.sysUiHiderImageShow.setup();
        mH.sysUiHiderImageShow.setOnVisibilityChangeListener(imageShowVisibilityListener);
        mH.sysUiHiderImageShow.setVisible(false);
        mH.sysUiHiderImageShow.hide();
        animateMenu(mH.lnaMenuImageShow, true, Utils.getDisplayHeight(activity), false, 0);
        mH.sysUiHiderMenuPositionSignLeft.setup();
        mH.sysUiHiderMenuPositionSignLeft.setOnVisibilityChangeListener(positionSignLeftVisibilityListener);
        mH.sysUiHiderMenuPositionSignLeft.setVisible(false);
        mH.sysUiHiderMenuPositionSignLeft.hide();
        mH.sysUiHiderMenuPositionSignRight.setup();
        mH.sysUiHiderMenuPositionSignRight.setOnVisibilityChangeListener(positionSignRightVisibilityListener);
        mH.sysUiHiderMenuPositionSignRight.setVisible(false);
        mH.sysUiHiderMenuPositionSignRight.hide();

        // Side menu position 1 is the left side. Its sign is marked visible and the opposite sign
        // is slid 47 dp past its edge; with position 1 the right sign moves 47 dp right.
        if (PrefUtils.getInt(activity, "SIDE_MENU_POSITION_" + PrefUtils.getString(activity, "USER_ID")) == 1) {
            mH.sysUiHiderMenuPositionSignLeft.setVisible(true);
            animateMenu(mH.lnaMenuPositionSignRight, false, (int) Utils.dpToPixel(47, activity), false, 0);
        } else {
            mH.sysUiHiderMenuPositionSignRight.setVisible(true);
            animateMenu(mH.lnaMenuPositionSignLeft, false, -(int) Utils.dpToPixel(47, activity), false, 0);
        }

    }

    /**
     * Ignored while the SMIL play box is checked. The status bar call uses the top hider's state
     * before the toggle, so hiding a visible top menu passes false and switches the window to full
     * screen.
     */
    public void toggle() {
        if (!mH.chkSmilPlay.isChecked()) {
	        setStatusBarVisibility(!mH.sysUiHiderTop.isVisible());
	        mH.sysUiHiderTop.toggle();
			mH.sysUiHiderBottom.toggle();
	        toggleSideMenu();
        }
    }

    
    /**
     * Reports the top menu hider's state, which toggle keeps in step with the bottom bar.
     */
    public boolean isVisibleSysUi() { 
    	return mH.sysUiHiderTop.isVisible(); 
    	}

    /**
     * Only false is acted on, by setting FLAG_FULLSCREEN on the window.
     */
    public void setStatusBarVisibility(boolean visible) {
    	if(!visible) {
			Window window = activity.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    }

    // SubMenuSetting
    public void toggleSideMenu() {
        // Toggles the preferred side's menu and its position sign together. initSysUiHiders leaves
        // them in opposite states, so one shows as the other hides.
        if (PrefUtils.getInt(activity, "SIDE_MENU_POSITION_" + PrefUtils.getString(activity, "USER_ID")) == 1) {
            mH.sysUiHiderLeftMenu.toggle();
            mH.sysUiHiderMenuPositionSignLeft.toggle();
        } else {
            mH.sysUiHiderRightMenu.toggle();
            mH.sysUiHiderMenuPositionSignRight.toggle();
        }

    }

    /**
     * Hides all four side views, then shows exactly one on the preferred side. The collapsed sign
     * is shown when a phone popup is open or the top menu is hidden; otherwise the full side menu
     * is shown.
     */
    public void settingSideMenuStatus() {
        int sideMenuPosition = PrefUtils.getInt(activity, "SIDE_MENU_POSITION_" + PrefUtils.getString(activity, "USER_ID"));
        mH.sysUiHiderRightMenu.hide();
        mH.sysUiHiderMenuPositionSignRight.hide();
        mH.sysUiHiderLeftMenu.hide();
        mH.sysUiHiderMenuPositionSignLeft.hide();

        boolean isPopupShow = false;
        if (Utils.isDevicePhone(activity) && mH.rltPopupWrap.getVisibility() == View.VISIBLE) {
            isPopupShow = true;
        }
        // isSysUiShow holds whether the top menu is hidden.
        boolean isSysUiShow = !mH.sysUiHiderTop.isVisible();
        if (isPopupShow || isSysUiShow) {
            if (sideMenuPosition == 1) {
                mH.sysUiHiderMenuPositionSignLeft.show();
            } else {
                mH.sysUiHiderMenuPositionSignRight.show();
            }
        } else {
            if (sideMenuPosition == 1) {
                mH.sysUiHiderLeftMenu.show();
            } else {
                mH.sysUiHiderRightMenu.show();
            }
        }

    }

    /**
     * Shows top, bottom and the preferred side menu, leaving the position signs as they are.
     */
    public void showSystemUi() {
        int sideMenuPosition = PrefUtils.getInt(activity, "SIDE_MENU_POSITION_" + PrefUtils.getString(activity, "USER_ID"));

        mH.sysUiHiderTop.show();
        mH.sysUiHiderBottom.show();
        if (sideMenuPosition == 1) {
            mH.sysUiHiderLeftMenu.show();
        } else {
            mH.sysUiHiderRightMenu.show();
        }
    }

    // SubMenuSetting
    @SuppressLint("NewApi")
	final void animateMenu(ViewGroup viewGroup, boolean isVertical, int outPosition, boolean isIn, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (isVertical) {
                viewGroup.animate().translationY(isIn ? 0 : outPosition).setDuration(duration);
            } else {
                viewGroup.animate().translationX(isIn ? 0 : outPosition).setDuration(duration);
            }
        } else {
            viewGroup.setVisibility(isIn ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Records the type, hides the keyboard and clears the shared content area before building the
     * new popup, so only one popup shows at a time. Types outside the switch leave the area empty
     * but visible.
     */
    void showPopupInternal(int type) {


        popupType = type;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mH.rltPopupContentWrap.getWindowToken(), 0);

        mH.rltPopupWrap.setVisibility(View.VISIBLE);

        mH.rltPopupContentWrap.removeAllViews();

        // Tablets point an arrow from the side menu towards the popup, while phones toggle the
        // side menu away. SMIL and search popups skip both.
        if (Utils.isDeviceTablet(activity) && type != POPUP_SMIL && type != POPUP_VIEWER_SEARCH) {
            updateArrowForPopup(type);
        }

        if (Utils.isDevicePhone(activity) && type != POPUP_SMIL && type != POPUP_VIEWER_SEARCH) {
            toggleSideMenu();
        }

        // Drops any share intent set by an earlier popup.
        activity.setShareIntent(null);

        switch (popupType) {
            case POPUP_FONT_SETTING:
                new PopupFontSetting(activity, this).showPopup(mH.rltPopupContentWrap);
                break;
            case POPUP_VIEWER_SETTING:
                new PopupViewerSetting(activity, this, book).showPopup(mH.rltPopupContentWrap);
                break;
            case POPUP_BOOK_NOTE:
                new PopupBookNote(activity, this, mH.rltPopupContentWrap, book).showPopup();
                break;
            case POPUP_VIEWER_SEARCH:
                // The search popup is the only one kept in a field, so resultSearchText can
                // forward results to it.
                popupSearch = new PopupSearch(activity, this, mH.rltPopupContentWrap, book);
                popupSearch.showPopup();
                break;
            case POPUP_SMIL:
                if (Utils.isDevicePhone(activity)) {
                	setStatusBarVisibility(true);
                }
                new PopupSMIL(activity, this).showPopup(mH.rltPopupContentWrap);
                break;
        }
    }

    /**
     * Must be set by opening POPUP_VIEWER_SEARCH before resultSearchText is called.
     */
    private PopupSearch popupSearch;
    PopupMemo popupMemo;
    PopupShare popupShare;

    /**
     * -1 until a popup or context menu opens. After that it holds the last requested type, and
     * closing does not reset it.
     */
    int popupType = -1;

    public View.OnClickListener popupCloseClick = new PopupCloseClickListener(this);

    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableGroupClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new EmptyItemClickListener(this);

    private View.OnTouchListener tocTouchListener = new TocTouchListener(this);

    /**
     * Set by setTocResult; read by setupTocMenu to drop the list dim when rebuilding.
     */
    private boolean tocLoaded = false;

    private CompoundButton.OnCheckedChangeListener autoNextCheckedListener = new SmilAutoNextListener(this);

    private View.OnTouchListener popupTouchListener = new TapSwipeTouchListener(this);

    public View.OnClickListener smileMenuClick = new SmilMenuClickListener(this);

    View.OnClickListener smilMenuPlayClick = new SmilPauseClickListener(this);

    private CompoundButton.OnCheckedChangeListener smilPlayCheckedListener = new SmilMenuCheckListener(this);

    private SeekBar.OnSeekBarChangeListener smilVolumeListener = new VolumeSeekBarListener(this);

    /**
     * Reports the bottom SMIL play box, which toggle also reads to ignore taps during playback.
     */
    public boolean isSmilPlayFromButton() {
        return mH.chkSmilPlay.isChecked();
    }

    private boolean currentPageHasSmil = false;

    public void setCurrnetPageHasSmil(boolean hasSmil) {
        this.currentPageHasSmil = hasSmil;
    }

    public boolean hasSmilCurrentPage() {
        return this.currentPageHasSmil ;
    }

    /**
     * Sends two script queries to the page and returns nothing; it does not wait for any answer.
     */
    public void isSmilPlayFromViewer() {
        JsHandler.loadJavascript(mH.webView, "isSmilPlay");
        JsHandler.loadJavascript(mH.webView, "isSmilStarted");
    }

    /**
     * Starting playback first closes the menus through closeSystemUI. This must come before
     * checking the box, because toggle ignores calls while the box is checked.
     */
    public void setSmilPlayBtn(boolean status) {
    	
    	if (status == true) {
    		closeSystemUI();
    	}
    	
        mH.chkSmilPlay.setChecked(status);

    }

    private View.OnTouchListener webViewTouchListener = new WebViewWrapTouchListener(this);

    /**
     * Parses the share quota from the response. Each Integer.parseInt throws NumberFormatException
     * on a missing or non-numeric value. For text ("1"), the selection's byte length is added to
     * bytes already shared; with 30 selected bytes, 100 used and a maximum of 120, 130 exceeds
     * 120, so only a warning toast shows. A maximum of -1 means unlimited. Images are refused only
     * when the count equals the maximum.
     */
    public void getShare(RespMessage rm) {

        int count = Integer.parseInt(rm.getParamValue("image.share.count"));
        int maxCount = Integer.parseInt(rm.getParamValue("image.share.countmax"));

        int textCount = Integer.parseInt(rm.getParamValue("text.share.byte"));
        int textMaxCount = Integer.parseInt(rm.getParamValue("text.share.bytemax"));

        if (mShareContentType.equals("1")) {
            int textLen = mSelText.getBytes().length;
            if (textMaxCount == -1) {
                TabOnToast.show(activity, activity.getString(R.string.share_text_length_unlimit), 1000);
                showPopup(POPUP_SHARE, null);
            } else if ((textLen + textCount) > textMaxCount) {
                TabOnToast.show(activity, activity.getString(R.string.share_text_length_over, textLen + textCount, textMaxCount), 1000);
            } else {
                TabOnToast.show(activity, activity.getString(R.string.share_text_length_check, textLen + textCount, textMaxCount), 1000);
                showPopup(POPUP_SHARE, null);
            }
        } else {
            if (maxCount == -1) {
                TabOnToast.show(activity, activity.getString(R.string.share_image_length_unlimit), 1000);
                showPopup(POPUP_SHARE, null);
            } else if (count == maxCount) {
                TabOnToast.show(activity, activity.getString(R.string.share_image_length_over, count, maxCount), 1000);
            } else {
                TabOnToast.show(activity, activity.getString(R.string.share_image_length_check, count, maxCount), 1000);
                showPopup(POPUP_SHARE, null);
            }
        }

    }

    /**
     * Builds the SNS request from the current selection; popupShare must already be open because
     * its memo is read. Encoding or JSON failures are printed and the request is not sent.
     */
    public void sendShare() {
        JSONObject reqJSON;
        try {
            reqJSON = new JSONObject();
            reqJSON.put("userid", PrefUtils.getString(activity, "USER_ID"));
            reqJSON.put("ebookid", book.getBookId());
            reqJSON.put("modified_de", book.getInstalledBookVersion());
            reqJSON.put("ContentType", mShareContentType);
            reqJSON.put("comment", URLEncoder.encode(popupShare.getShareMemo(), "UTF-8"));

            if (mShareContentType.equals("1")) {

                reqJSON.put("share_content", URLEncoder.encode(mSelText, "UTF-8"));
            } else {
                reqJSON.put("share_content", TabOnApis.SHARE_IMAGE + "ebookid=" + book.getBookId() + "&modified_de=" + book.getBookVersion() + "&resurl="
                        + URLEncoder.encode(mSelImageURL.replace("file://" + getBaseUrl(), ""), "UTF-8") + "&ressp=" + (book.isFixedLayout() == 1 ? "P" : "I"));
            }
            reqJSON.put("productid", book.getProductId());
            TabOnRest.callSNS(activity, reqJSON.toString(), new SnsCallback(this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the contents panel if it is showing.
     */
    public void closeContentMenu() {
        if (mH.sysUiHiderTOC.isVisible()) {
            mH.sysUiHiderTOC.hide();
        }
    }

    public boolean isContextMenu = false;

    /**
     * Every child of the context menu wrapper is cast to AnimationLinearLayout, so only that type
     * may be added there. If any filled child is still animating, no new fade-out starts and only
     * the activity is told the menu closed.
     */
    public void closeContextMenu() {

    	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(mH.rltPopupContextMenuWrap.getWindowToken(), 0);
        boolean isAnimation = false;
        for (int i = 0; i < mH.rltPopupContextMenuWrap.getChildCount(); i++) {
            AnimationLinearLayout view = (AnimationLinearLayout) mH.rltPopupContextMenuWrap.getChildAt(i);

            if (view.getChildCount() > 0) {

                if (view.isAnimationRun() == true) {
                    isAnimation = true;
                    break;

                }
            }
        }

        // Visible, filled children fade out. The activity is notified at once, and the containers
        // are cleared later.
        if (mH.rltPopupContextMenuWrap.getVisibility() != View.GONE && isAnimation == false) {
            for (int i = 0; i < mH.rltPopupContextMenuWrap.getChildCount(); i++) {
                AnimationLinearLayout view = (AnimationLinearLayout) mH.rltPopupContextMenuWrap.getChildAt(i);

                if ((view.getChildCount() > 0) && (view.getVisibility() == View.VISIBLE)) {
                    LogUtils.d(TAG, "closeContextMenu()  anim : " + i);
                    view.setAnimationOut(R.anim.context_menu_out);
                    view.runAnimationFadeOut();
                }
            }
            activity.closedContextMenu();
            Handler handler = new Handler();

            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // with a looper, normally the UI thread. ContextMenuClearer runs 200 ms later.
            handler.postDelayed(new ContextMenuClearer(this), 200);
        } else {
        	activity.closedContextMenu();
        }
    }

    public void closeTextSelector() {
    	
    	activity.closeTextSelector();
    }

    /**
     * Sets container visibility first, then for three types builds the matching popup object on
     * top. Other types get container visibility only.
     */
    public void showContextMenu(int type) {

        popupType = type;

        showContextMenuInternal(type);
        switch (type) {
            case POPUP_CONTEXT_HIGHLIGHT_COLOR_SELECT:
                new PopupContextHighlightColorSelect(activity, mH).showPopup();
                break;
            case POPUP_CONTEXT_SEARCH_SELECT:
                new PopupContextSearchSelect(activity, this).showPopup();
                break;
            case POPUP_CONTEXT_MODIFY_SEARCH_SELECT:
                new PopupContextModiSearchSelect(activity, this).showPopup();
                break;
        }
    }

    /**
     * Records the type now and builds the popup in PopupOpenTask on the UI thread, so it can be
     * called from the script bridge's thread.
     */
    public void showPopup(int type, Bundle extra) {

        popupType = type;

        activity.runOnUiThread(new PopupOpenTask(this, type , extra));
    }

    /**
     * Makes the wrapper visible and shows only the containers for the requested type, hiding the
     * rest. Highlight-colour and search selection stack on top of the base context menu. Unknown
     * types change only the wrapper.
     */
    void showContextMenuInternal(int type) {

        mH.rltPopupContextMenuWrap.setVisibility(View.VISIBLE);
        switch (type) {
            case POPUP_CONTEXT_MENU:
                mH.lnaPopupContextMenu.setVisibility(View.VISIBLE);
                mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                mH.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPhone.setVisibility(View.GONE);
                break;
            case POPUP_IMAGE_CONTEXT_MENU:
                mH.lnaPopupImageContextMenu.setVisibility(View.VISIBLE);
                mH.lnaPopupContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                mH.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPhone.setVisibility(View.GONE);
                break;
            case POPUP_CONTEXT_MODI_MENU_PAD:
                mH.lnaPopupContextModiMenuPad.setVisibility(View.VISIBLE);
                mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                mH.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPhone.setVisibility(View.GONE);
                break;
            case POPUP_CONTEXT_MODI_MENU_PHON:
                mH.lnaPopupContextModiMenuPhone.setVisibility(View.VISIBLE);
                mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                mH.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
                break;
            case POPUP_CONTEXT_HIGHLIGHT_COLOR_SELECT:
                mH.lnaPopupContextMenu.setVisibility(View.VISIBLE);
                mH.lnaPopupContextMenuColorSelect.setVisibility(View.VISIBLE);
                mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPhone.setVisibility(View.GONE);
                break;
            case POPUP_CONTEXT_SEARCH_SELECT:
                mH.lnaPopupContextMenu.setVisibility(View.VISIBLE);
                mH.lnaPopupContextMenuSearchSelect.setVisibility(View.VISIBLE);
                mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
                mH.lnaPopupContextModiMenuPhone.setVisibility(View.GONE);
                break;
            // Keeps whichever modify menu is already in use. If the phone one is visible it stays
            // with the search row; otherwise the pad one is shown.
            case POPUP_CONTEXT_MODIFY_SEARCH_SELECT:
                if (mH.lnaPopupContextModiMenuPhone.getVisibility() == View.VISIBLE) {
                    mH.lnaPopupContextModiMenuPhone.setVisibility(View.VISIBLE);
                    mH.lnaPopupContextMenuSearchSelect.setVisibility(View.VISIBLE);
                    mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                    mH.lnaPopupContextMenu.setVisibility(View.GONE);
                    mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                    mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
                } else {
                    mH.lnaPopupContextModiMenuPad.setVisibility(View.VISIBLE);
                    mH.lnaPopupContextMenuSearchSelect.setVisibility(View.VISIBLE);
                    mH.lnaPopupImageContextMenu.setVisibility(View.GONE);
                    mH.lnaPopupContextMenu.setVisibility(View.GONE);
                    mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
                    mH.lnaPopupContextModiMenuPhone.setVisibility(View.GONE);
                }

                break;
        }

    }


    /**
     * The bookmark, highlight and note setters are called from the bridge's thread and post to
     * the UI thread.
     */
    public void setUserBookmark(ArrayList<Bookmarks> list) {
    	
    	activity.runOnUiThread(new BookmarkListUpdater(this, list));
    	
    }

    public void setUserComicBookmark(ArrayList<Bookmarks> list) {
    	
    	activity.runOnUiThread(new ComicBookmarkListUpdater(this, list));
    	
    }


    public void setUserHighLight(ArrayList<HighlightsNotes> list) {
        
        activity.runOnUiThread(new HighlightListUpdater(this, list));
    }

    public void setUserNote(ArrayList<HighlightsNotes> list) {
        
        activity.runOnUiThread(new MemoListUpdater(this, list));
    }

    public void getUserHighlight() {
        activity.getUserHighlight();
    }

    public void getUserBookmark() {
        activity.getUserBookmark();
    }


    /**
     * Places the arrow beside the itemCount-th side button, counted from the bottom. The bottom
     * margin is half a button step plus itemCount steps minus half the arrow height. With a 60 px
     * step, itemCount 2 and a 20 px arrow: 30 + 120 - 10 = 140 px. img.getHeight is 0 before the
     * first layout.
     */
    private void updateSideArrow(int itemCount) {
        int sideMenuPosition = PrefUtils.getInt(activity, "SIDE_MENU_POSITION_" + PrefUtils.getString(activity, "USER_ID"));

        mH.imgLeftArrow.setVisibility(View.GONE);
        mH.imgRightArrow.setVisibility(View.GONE);

        ImageView img;
        if (sideMenuPosition == 1) {
            img = mH.imgLeftArrow;
        } else {
            img = mH.imgRightArrow;
        }
        img.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        int menuBtnSize = (int) (activity.getResources().getDimension(R.dimen.menu_fixed_side_menu_btn_hegith)
                + activity.getResources().getDimension(R.dimen.viewer_side_menu_icon_margin_middle));
        layoutParams.bottomMargin = menuBtnSize / 2 + menuBtnSize * itemCount - img.getHeight() / 2;
        img.setLayoutParams(layoutParams);

    }

    final void hideSideArrows() {
        mH.imgLeftArrow.setVisibility(View.GONE);
        mH.imgRightArrow.setVisibility(View.GONE);
    }

    /**
     * Hides the popup area and asks the page to remove its range selector; tablets also drop the
     * side arrows. Restoring the side menu is left to callers such as checkPopupOpen.
     */
    public void closePopup() {

        mH.rltPopupWrap.setVisibility(View.GONE);
        
        JsHandler.loadJavascript(mH.webView, "RemoveRangeSelector");

        if (Utils.isDeviceTablet(activity)) {
            hideSideArrows();
        }
    }

    /**
     * Toggles only when the menus are showing, so it never opens them.
     */
    public void closeSystemUI() {
        if (mH.sysUiHiderTop.isVisible()) {
            toggle();
        }
    }

    /**
     * Fixed layout refreshes the thumbnail strip; reflow syncs the navigation bar.
     */
    public void setCurrentPageNum() {
        if (book.isFixedLayout() == 1) {
            resetThumbnail();
        } else {
            updateCurrentPage();
        }

    }

    /**
     * Only reflow books use the total page count; fixed-layout calls are ignored.
     */
    public void setTotalPage(int total) {
        if (book.isFixedLayout() == 0) {
        	activity.runOnUiThread(new PageCountUpdater(this, total));
        }
    }

    /**
     * Marks the TOC loaded. If the contents panel is built, it drops the dim and shows the list or
     * the empty text according to the result's size. The list adapter is only told to refresh, so
     * its data comes from elsewhere.
     */
    public void setTocResult(ArrayList<Integer> list) {
        tocLoaded = true;

        if (mH.lnaMenuTOC.findViewById(R.id.lst_contentsView_tab1) != null) {
            mH.lnaMenuTOC.findViewById(R.id.lna_contentsView_tab1_dim).setVisibility(View.GONE);
            LinearLayout lnaTab = (LinearLayout) mH.lnaMenuTOC.findViewById(R.id.lna_contentsView_tab1_list);
            TextView tvTab = (TextView) mH.lnaMenuTOC.findViewById(R.id.tv_contentsView_tab1);
            if (list.size() > 0) {
                lnaTab.setVisibility(View.VISIBLE);
                tvTab.setVisibility(View.GONE);
                ListView lstTwo = (ListView) mH.lnaMenuTOC.findViewById(R.id.lst_contentsView_tab1);
                BaseAdapter baseAdapter = (BaseAdapter) lstTwo.getAdapter();
                baseAdapter.notifyDataSetChanged();
            } else {
                lnaTab.setVisibility(View.GONE);
                tvTab.setVisibility(View.VISIBLE);
            }
        }

        setCurrentPageNum();
        // A fixed-layout book without thumbnails has an empty bottom bar.
        if (mH.lnaMenuBottom.findViewById(R.id.img_menu_bottom_dim) != null) {
            mH.lnaMenuBottom.findViewById(R.id.img_menu_bottom_dim).setVisibility(View.GONE);
            mH.lnaMenuBottom.findViewById(R.id.txt_navi).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes one layer per call, in this order: context menu, contents panel, thumbnail panel,
     * popup. Returns true if it closed something, so the back key can be consumed; false means
     * nothing was open.
     */
    public boolean checkPopupOpen() {
        boolean result = false;


		if (mH.rltPopupContextMenuWrap.getVisibility() == View.VISIBLE) {
            closeContextMenu();
            closeTextSelector();
	        result = true;
	    } else if (mH.sysUiHiderTOC.isVisible()) {
	        mH.sysUiHiderTOC.toggle();
            result = true;
		} else if (mH.sysUiHiderThumbnail.isVisible()) {
		    mH.sysUiHiderThumbnail.toggle();
			result = true;
		} else if (mH.rltPopupWrap.getVisibility() == View.VISIBLE) {
            closePopup();
            // On phones showPopupInternal toggled the side menu away, so it is toggled back here.
            if (!Utils.isDeviceTablet(activity)) {
                toggleSideMenu();
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mH.rltPopupContentWrap.getWindowToken(), 0);
            result = true;
        }

        return result;
    }

    /**
     * Selection state set by other viewer code before sharing. mShareContentType "1" means text in
     * getShare and sendShare; any other value is treated as an image.
     */
    public String mShareContentType;
    public String mSelText;
    public String mColorRgb;
    public String mMemoText;
    public String mSelImageURL;

    public String getBaseUrl() {
        return book.getBaseUrl();
    }

    public boolean isFixedLayout() {
        return book.isFixedLayout() == 1;
    }

    /**
     * Returns the book's int flag; setupSmilMenu treats any non-zero value as a SMIL book.
     */
    public int isSmil() {
        return book.isSmile();
    }

    public ComicBookmarkAdapter mComicBookmarkAdapter;
    
    public BookmarkAdapter mBookmarkAdapter;

    public HighlightAdapter mHighlightAdapter;

    public MemoAdapter mMemoAdapter;

    public String searchKeyword;

    /**
     * Portrait or non-spread books use only the right box for the single result. Two-page spreads
     * update both boxes from the left and right page flags.
     */
    public void setBookmarkButton(int full, int left, int right) {
        if (Utils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT || book.getBookSpred() == BookSpred.NONE) {
        	activity.runOnUiThread(new RightBookmarkCheckUpdater(this, full));
        } else {
        	activity.runOnUiThread(new BookmarkCheckUpdater(this, right, left));
        }
    }

    private View.OnClickListener bookmarkCheckClickListener = new BookmarkCheckClickListener(this);

    /**
     * Sums the widths of the thumbnails before pos, as a scroll offset for the strip. A width of
     * -1 is measured once from the image file, scaled to the row height and padded by the left
     * margin, then cached in the item. A 200x300 image with a 150 px row and a 10 px margin gives
     * 100 + 10 = 110. A pos beyond the list sums all items.
     */
    final int getThumbnailOffset(int pos) {

        int offset = 0;

        for (int i = 0; i < thumbnailList.size(); i++) {
            if (i == pos) {
                break;
            }
            int width = thumbnailList.get(i).getThumbnailWidth();
            if (width == -1) {
                String baseURL = TABONApplication.getBookContentsDirectory() + PrefUtils.getString(activity, "USER_ID") + "/" + Utils.removeSpecialWord(book.getBookId()) + "/";
                String url = baseURL + thumbnailList.get(i).getImageUrl();
                width = Utils.getBitmapOfWidth(url);
                width = (int) (((float) width / Utils.getBitmapOfHeight(url)) * activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_height));
                width = (int) (width + activity.getResources().getDimension(R.dimen.row_viewer_thumbnail_img_margin_left));
                thumbnailList.get(i).setThumbnailWidth(width);
            }
            offset += width;
        }
        return offset;
    }

    /**
     * pos is zero-based and play orders are one-based. Returns the title of the last TOC entry
     * starting at or before the page whose next entry starts later or has no play order. With play
     * orders 1, 5 and 9, pos 5 becomes 6 and matches the entry at 5. Entries with play order -1
     * are skipped, and if nothing matches the result is empty.
     */
    final String getChapterTitle(int pos) {
        pos = pos + 1;
        String title = "";
        ArrayList<Toc> tocList = activity.getTocList();
        for (int i = 0; i < tocList.size(); i++) {
            Toc toc = tocList.get(i);
            if (toc.getPagePlayOrder() != -1 && toc.getPagePlayOrder() <= pos) {
                if (i + 1 == tocList.size()) {
                    title = toc.getTitle();
                    break;
                } else {
                    Toc nextToc = tocList.get(i + 1);
                    if (nextToc.getPagePlayOrder() == -1) {
                        title = toc.getTitle();
                        break;
                    } else if (nextToc.getPagePlayOrder() > pos) {
                        title = toc.getTitle();
                        break;
                    }
                }
            }
        }

        return title;
    }

    /**
     * setting indexes five-entry arrays, with 0 and 1 mapping to the same look; a value outside
     * 0..4 throws ArrayIndexOutOfBoundsException. Fixed layout only changes the wrapper
     * background, while reflow also restyles the page-number balloon in the bottom bar.
     */
    public void setTheme(int setting) {
        if (book.isFixedLayout() == 1) {
            int[] settingBookConverstationBgColorResIds = new int[]{-1, -1, -1514285, -6776680, -13619152};
            mH.scrWebview.setBackgroundColor(settingBookConverstationBgColorResIds[setting]);
        } else {

            int[] settingBookMenuLeftDrawableResIds = new int[]{R.drawable.view_menu_open_left, R.drawable.view_menu_open_left, R.drawable.view_sepia_menu_open_left, R.drawable.view_green_menu_open_left, R.drawable.view_black_menu_open_left};
            int[] settingBookMenuRightDrawableResIds = new int[]{R.drawable.view_menu_open_right, R.drawable.view_menu_open_right, R.drawable.view_sepia_menu_open_right, R.drawable.view_green_menu_open_right, R.drawable.view_black_menu_open_right};

            TextView txtBalloon = (TextView) mH.lnaMenuBottom.findViewById(R.id.txt_balloon);

            int[] settingBookConverstationTextAppearanceResIds = new int[]{R.style.t_view_navi_balloon, R.style.t_view_navi_balloon, R.style.t_view_sepia_navi_balloon, R.style.t_view_green_navi_balloon,
                    R.style.t_view_black_navi_balloon};

            txtBalloon.setTextAppearance(activity, settingBookConverstationTextAppearanceResIds[setting]);

            int[] settingBookConverstationBackgroundResIds = new int[]{R.drawable.view_navi_page_bg, R.drawable.view_navi_page_bg, R.drawable.view_sepia_navi_page_bg, R.drawable.view_green_navi_page_bg,
                    R.drawable.view_black_navi_page_bg};

            mH.lnaMenuBottom.findViewById(R.id.lna_balloon_wrap).setBackgroundResource(settingBookConverstationBackgroundResIds[setting]);

            int[] settingBookConverstationBgColorResIds = new int[]{-1, -1, -1514285, -1840678, -16777216};
            mH.scrWebview.setBackgroundColor(settingBookConverstationBgColorResIds[setting]);
        }

    }

    /**
     * A -1 argument means use the saved per-user value. Fixed and reflow books keep separate
     * background preferences. Only an explicit font size is saved back here.
     */
    public void setViewerUserSetting(int backColor, int font, int fontSize, int lineHeight) {

        if (backColor == -1) {
            if (book.isFixedLayout() == 1) {
                backColor = PrefUtils.getInt(activity, "BACK_COLOR_FIXED_" + PrefUtils.getString(activity, "USER_ID"));
            } else {
                backColor = PrefUtils.getInt(activity, "BACK_COLOR_" + PrefUtils.getString(activity, "USER_ID"));
            }
        }
        if (fontSize == -1) {
            fontSize = PrefUtils.getInt(activity, "FONT_SIZE_" + PrefUtils.getString(activity, "USER_ID"));
        } else {
            PrefUtils.setInt(context, "FONT_SIZE_" + PrefUtils.getString(activity, "USER_ID"), fontSize);
        }
        if (lineHeight == -1) {
            lineHeight = PrefUtils.getInt(activity, "LINE_SPACE_" + PrefUtils.getString(activity, "USER_ID"));
        }
        if (font == -1) {
            font = PrefUtils.getInt(activity, "FONT_" + PrefUtils.getString(activity, "USER_ID"));
        }

        // Fixed layout sends only a background code through this mapping: 1 becomes 3, 2 stays 2,
        // 3 becomes 1, 4 stays 4, and anything else becomes 2.
        if (isFixedLayout()) {
        	int backGroundColor = 2;
        	if (backColor == 1) {
        		backGroundColor = 3;
        	} else if (backColor == 2) {
        		backGroundColor = 2;
        	} else if (backColor == 3) {
        		backGroundColor = 1;
        	} else if (backColor == 4) {
        		backGroundColor = 4;
        	}
            JsHandler.loadJavascript(mH.webView, "setDinamicCss", "background", backGroundColor);
        } else {
            // The dp-to-pixel factor is truncated to an int before scaling. At density 2 with
            // fontSize 10: 2 * 10 = 20, and 20 * 0.12 + 0.4 = 2.8, which is both stored globally
            // and sent to the page.
            int dinamicFontSize = (int) Utils.dpToPixel(1, activity) * fontSize;
            Global._TABON_CURR_FONT_NAME = ViewerConstants.SETTING_PARAM_FONT_FAMILY[font];
            Global._TABON_CURR_FONT_SIZE = dinamicFontSize * 0.12f + 0.4f;
            Global._TABON_CURR_LINE_HEIGHT = ViewerConstants.SETTING_PARAM_LINE_SPACE[lineHeight];
            JsHandler.loadJavascript(mH.webView, "setSetting", ViewerConstants.SETTING_PARAM_BG_COLOR[backColor], dinamicFontSize * 0.12f + 0.4f, ViewerConstants.SETTING_PARAM_FONT_FAMILY[font], ViewerConstants.SETTING_PARAM_LINE_SPACE[lineHeight]);
        }
    }

    /**
     * Counts from the bottom of the side menu for updateSideArrow, and must follow the hiding
     * rules in setupSideMenu. Book note starts at 4 (3 for fixed layout) and loses one for content
     * type "2" and one when orientation is not AUTO; a reflow comic with locked orientation gets
     * 2. Search uses 3 for reflow or 2 for fixed, minus one when orientation is not AUTO.
     */
    private void updateArrowForPopup(int type) {
        switch (type) {
            case POPUP_FONT_SETTING:
                updateSideArrow(book.getBookOrientation() == BookOrientation.AUTO ? 2 : 1);
                break;
            case POPUP_VIEWER_SETTING:
                updateSideArrow(0);
                break;
            case POPUP_BOOK_NOTE:
                int itemCount = 4;

                if (book.isFixedLayout() == 1) {
                    itemCount = 3;
                    LogUtils.d(TAG, "POPUP_BOOK_NOTE(1)" + itemCount);
                }

                if (book.getContentType() != null && book.getContentType().equals("2")) {
                    itemCount--;
                    LogUtils.d(TAG, "POPUP_BOOK_NOTE(2)" + itemCount);
                }

                LogUtils.d(TAG, "POPUP_BOOK_NOTE(3)" + itemCount);

                if (book.getBookOrientation() != BookOrientation.AUTO) {
                    itemCount--;
                    LogUtils.d(TAG, "POPUP_BOOK_NOTE(4)" + itemCount);
                }
                updateSideArrow(itemCount);

                break;
            case POPUP_VIEWER_SEARCH:

                itemCount = (book.isFixedLayout() != 1 ? 4 : 3) - 1;
                
                if (book.getBookOrientation() != BookOrientation.AUTO) {
                    itemCount--;
                }

                updateSideArrow(itemCount);
                break;
            case POPUP_SMIL:
                updateSideArrow(0);
                break;
        }
    }

    /**
     * Fixed layout fills the display. Reflow subtracts the configured margins. With a 1080x1920
     * display at density 3, 20 dp sides and 10 dp top: width 1080 - 120 = 960, height 1920 - 60 =
     * 1860, so orientation code 1 is sent.
     */
    public void setWebViewSideBlank(String device, boolean refresh) {

        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "setWebViewSideBlank");

        LogUtils.d(TAG, "setWebViewSideBlank()");

        RelativeLayout.LayoutParams webviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webviewParams.height= Utils.getDisplayHeight(activity);
        int initW= Utils.getDisplayWidth(activity);

        if (book.isFixedLayout() == 0) {
            int sideBlankEntity = PrefUtils.getInt(activity, "SIDE_BLANK_" + PrefUtils.getString(activity, "USER_ID"));


            int topBlank = mTopBlank[sideBlankEntity];

            int left = mSideBlank[sideBlankEntity];
            int right= mSideBlank[sideBlankEntity];
            webviewParams.height -= (int) Utils.dpToPixel(topBlank,activity) * 2;
            webviewParams.leftMargin = (int) Utils.dpToPixel(left,activity);
            webviewParams.rightMargin= (int) Utils.dpToPixel(right,activity);
            webviewParams.topMargin = (int) Utils.dpToPixel(topBlank,activity);
            // Only the left margin is doubled for the width; mSideBlank gives left and right the
            // same value.
            initW-=webviewParams.leftMargin*2;
        }

        mH.webView.setLayoutParams(webviewParams);

        // Calls the page script init_frame_size plus the device suffix with origin 0,0, the width,
        // the height, 2 when wider than tall or else 1, and the refresh flag.
        JsHandler.loadJavascript(mH.webView, "init_frame_size" + device, 0, 0, initW, webviewParams.height, initW > webviewParams.height ? 2 : 1, refresh);
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "setWebViewSideBlank");
    }

    /**
     * Dims the TOC list in reflow once the panel exists, and always dims the bottom bar;
     * setTocResult clears both.
     */
    public void lockTocTouch() {
        if (book.isFixedLayout() == 0 && mH.lnaMenuTOC.getChildCount() > 0) {
            mH.lnaMenuTOC.findViewById(R.id.lna_contentsView_tab1_dim).setVisibility(View.VISIBLE);
        }
        mH.lnaMenuBottom.findViewById(R.id.img_menu_bottom_dim).setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the play box inside the SMIL popup, found in the popup area; if that popup is
     * not open the lookup is null and nothing changes. The box is checked when playback has not
     * started, and the label then reads pause.
     */
    public void setSmilMenuPlayButton(boolean menuEnable, boolean isSMILStarted) {
        if (menuEnable) {
            CheckBox chkSmilMenuPlay = (CheckBox) mH.rltPopupContentWrap.findViewById(R.id.chk_play);
            if (chkSmilMenuPlay != null) {
                chkSmilMenuPlay.setChecked(!isSMILStarted);
                if (chkSmilMenuPlay.isChecked()) {
                    TextView txtSmilMessage = (TextView) mH.rltPopupContentWrap.findViewById(R.id.txt_smil_btn_mes);
                    txtSmilMessage.setText(activity.getString(R.string.pause_smil));
                } else {
                    TextView txtSmilMessage = (TextView) mH.rltPopupContentWrap.findViewById(R.id.txt_smil_btn_mes);
                    txtSmilMessage.setText(activity.getString(R.string.start_smil));
                }
            }

        }


    }

    /**
     * popupSearch must be set by an open search popup before results arrive.
     */
    public void resultSearchText(ArrayList<SearchResultListItem> list) {

        popupSearch.resultSearchText(list);
    }

    public void playSmil() {
    	activity.playSmil();
    }

    /**
     * Turns page coordinates into overlay coordinates. Reflow shifts by the same margins
     * setWebViewSideBlank applied. Fixed layout multiplies by the web view's zoom and subtracts
     * its scroll, so at scale 2 with scrollY 100 a top of 300 becomes 500. Marker heights are
     * scaled in both cases.
     */
    public void showSelectMarker(int left, int top, int right, int bottom, int startHeight, int endHeight, String startId, String endId) {
        int markTop;
        int markBottom;
        int markRight;
        int markLeft;
        if (book.isFixedLayout() != 1) {
            // reflow layout: shift by the configured page margins
            int sideBlankEntity = PrefUtils.getInt(activity, "SIDE_BLANK_" + PrefUtils.getString(activity, "USER_ID"));
            markTop = (int) (top + Utils.dpToPixel(mTopBlank[sideBlankEntity], activity));
            markBottom = (int) (bottom + Utils.dpToPixel(mTopBlank[sideBlankEntity], activity));
            markRight = (int) (right + Utils.dpToPixel(mSideBlank[sideBlankEntity], activity));
            markLeft = (int) (Utils.dpToPixel(mSideBlank[sideBlankEntity], activity) + left);
        } else {
            // fixed layout: convert page coordinates to the zoomed and scrolled web view
            markBottom = (int) (bottom * mH.webView.getScale() - mH.webView.getScrollY());
            markTop = (int) (top * mH.webView.getScale() - mH.webView.getScrollY());
            markRight = (int) (right * mH.webView.getScale() - mH.webView.getScrollX());
            markLeft = (int) (left * mH.webView.getScale() - mH.webView.getScrollX());
        }
        mH.viewSelectMark.setVisibility(View.VISIBLE);
        float scale = mH.webView.getScale();
        mH.viewSelectMark.showSelectMarker(markLeft, markTop, markRight, markBottom, (int) (startHeight * scale), (int) (scale * endHeight), startId, endId);
    }

    /**
     * Boolean.valueOf is true only for "true", ignoring case; null or any other text unchecks the
     * box.
     */
    public void changeSmilPlayBtn(String status) {
        mH.chkSmilMenuPlay.setChecked(Boolean.valueOf(status));
    }

    public View.OnClickListener contextSearchClick = new ContextMenuSearchListener(this);

    private View.OnClickListener backClickListener = new PopupClickListener(this);

    private View.OnClickListener sideMenuClickListener = new MainMenuClickListener(this);

    private SeekBar.OnSeekBarChangeListener naviSeekBarListener = new NaviSeekBarListener(this);

    private View.OnClickListener prevPageClickListener = new PrevPageClickListener(this);

    private View.OnClickListener thumbnailListClickListener = new ThumbnailButtonClickListener(this);

    private AdapterView.OnItemClickListener tocItemClickListener = new TocItemClickListener(this);

    private View.OnClickListener closeClickListener = new TocCloseClickListener(this);

    ImageLoadingListener imageLoadListener = new CoverImageLoadingListener(this);

    private RadioGroup.OnCheckedChangeListener tocTabCheckedListener = new TocTabCheckListener(this);

    ThumbnailAdapter thumbnailAdapter;

    ThumbnailListAdapter thumbnailListAdapter;
    public GridView gridThumbnail;
    public ImageView thumbnailImgClose;


    /**
     * Empty until setupThumbnailMenu fills it, so getThumbnailOffset returns 0 for books without
     * thumbnails.
     */
    ArrayList<Thumbnail> thumbnailList = new ArrayList<Thumbnail>();

    public ArrayList<Thumbnail> getThumbnailList() {
        return thumbnailList;
    }

    public View.OnClickListener popupMemoClickPhone = new MemoPopupClickListener(this);

    /**
     * Looks every view up from the activity's layout once. findViewById returns null for ids
     * missing from the current content view, so the activity's layout must be set before
     * SubMenuHelper is built; viewSelectMark is used at once.
     */
    public static class Holder {

        final SubMenuHelper helper;
        
        public Holder(SubMenuHelper helper) {
                this.helper = helper;

                webView = (WebView) helper.activity.findViewById(R.id.webview);

                scrWebview = (ScrollView) helper.activity.findViewById(R.id.scr_webview_warp);
                rltPopupWrap = (RelativeLayout) helper.activity.findViewById(R.id.rlt_popup_wrap);
                rltPopupContentWrap = (RelativeLayout) helper.activity.findViewById(R.id.rlt_popup_content_wrap);
                rltPopupContextMenuWrap = (RelativeLayout) helper.activity
                                .findViewById(R.id.rlt_context_menu_wrap);

                lnaMenuLeft = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_left);
                lnaMenuRight = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_right);
                lnaMenuTOC = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_toc);
                lnaMenuTop = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_top);
                lnaMenuPositionSignLeft = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_position_sign_left);
                lnaMenuPositionSignRight=(LinearLayout) helper.activity.findViewById(R.id.lna_menu_position_sign_right);
                lnaMenuPositionSignOpenerLeft = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_position_opener_left);
                lnaMenuPositionSignOpenerRight = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_position_opener_right);
                lnaMenuImageShow = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_image_show);
                lnaMenuThumbnail = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_thumbnail_list);

                lnaMenuBottom = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_bottom);

                lnaPopupContextMenu = (AnimationLinearLayout) helper.activity.findViewById(R.id.lna_context_menu);
                lnaPopupImageContextMenu = (AnimationLinearLayout) helper.activity
                                .findViewById(R.id.lna_image_context_menu);
                lnaPopupContextMenuColorSelect = (AnimationLinearLayout) helper.activity
                                .findViewById(R.id.lna_context_menu_color_select);
                lnaPopupContextMenuSearchSelect = (AnimationLinearLayout) helper.activity
                                .findViewById(R.id.lna_context_menu_search_select);
                lnaPopupContextModiMenuPad = (AnimationLinearLayout) helper.activity
                                .findViewById(R.id.lna_context_modi_menu_modi);
                lnaPopupContextModiMenuPhone= (AnimationLinearLayout)helper.activity
                                .findViewById(R.id.lna_context_modi_phone_menu_modi);

                chkBookmarkLeft = (CheckBox) helper.activity.findViewById(R.id.chk_bookmark_left);
                chkBookmarkRight = (CheckBox) helper.activity.findViewById(R.id.chk_bookmark_right);

                imgLeftArrow = (ImageView) helper.activity.findViewById(R.id.img_left_arrow);
                imgRightArrow = (ImageView) helper.activity.findViewById(R.id.img_right_arrow);

                lnaMenuSmil = (LinearLayout) helper.activity.findViewById(R.id.lna_menu_smil);
                rltMenuSmilWrap = (RelativeLayout) helper.activity.findViewById(R.id.rlt_smil_wrap);
                lnaMenuSmilSettingWrap = (AnimationLinearLayout) helper.activity
                                .findViewById(R.id.lna_smil_setting_wrap);
                chkSmilPlay = (CheckBox) helper.activity.findViewById(R.id.chk_smil_play);
                imgSmilMore = (AnimationImageView) helper.activity.findViewById(R.id.img_smil_more);
                imgSmilMenuClose = (ImageView) helper.activity.findViewById(R.id.img_smil_menu_close);
                sekSmilVolume = (SeekBar) helper.activity.findViewById(R.id.sek_smil_volume);
                chkSmilMenuPlay = (CheckBox) helper.activity.findViewById(R.id.chk_smil_menu_play);
                chkSmilMenuAutoNext = (CheckBox) helper.activity.findViewById(R.id.chk_smil_menu_autonext);

                viewSelectMark = (TextSelectMarkView) helper.activity.findViewById(R.id.view_select_mark);
                viewSelectMark.setBook(helper.book);

                // initSysUiHiders then sets each one hidden.
                sysUiHiderTop = SystemUiHider.getInstance(helper.activity, lnaMenuTop,
                                HIDER_MODE);
                sysUiHiderBottom = SystemUiHider.getInstance(helper.activity,
                                lnaMenuBottom, HIDER_MODE);
                sysUiHiderLeftMenu = SystemUiHider.getInstance(helper.activity,
                                lnaMenuLeft, HIDER_MODE);
                sysUiHiderRightMenu = SystemUiHider.getInstance(helper.activity,
                                lnaMenuRight, HIDER_MODE);
                sysUiHiderTOC = SystemUiHider.getInstance(helper.activity, lnaMenuTOC,
                                HIDER_MODE);
                sysUiHiderMenuPositionSignLeft = SystemUiHider.getInstance(helper.activity, lnaMenuPositionSignLeft,
                                HIDER_MODE);
                sysUiHiderMenuPositionSignRight = SystemUiHider.getInstance(helper.activity, lnaMenuPositionSignRight,
                                HIDER_MODE);
                sysUiHiderImageShow = SystemUiHider.getInstance(helper.activity, lnaMenuImageShow,
                                HIDER_MODE);
                sysUiHiderThumbnail = SystemUiHider.getInstance(helper.activity, lnaMenuThumbnail,
                                HIDER_MODE);

        }

		public WebView webView;
		public ScrollView scrWebview;
		public RelativeLayout rltPopupWrap, rltPopupContentWrap;
		public RelativeLayout rltPopupContextMenuWrap;

        public LinearLayout lnaMenuTop, lnaMenuBottom;
        public LinearLayout lnaMenuLeft;
        public LinearLayout lnaMenuRight;
        public LinearLayout lnaMenuTOC;
        public LinearLayout lnaMenuPositionSignLeft;
        public LinearLayout lnaMenuPositionSignRight;
        public LinearLayout lnaMenuPositionSignOpenerLeft;
        public LinearLayout lnaMenuPositionSignOpenerRight;
        public LinearLayout lnaMenuImageShow;
        public LinearLayout lnaMenuThumbnail;

        public AnimationLinearLayout lnaPopupImageContextMenu;
        public AnimationLinearLayout lnaPopupContextMenu;
        public AnimationLinearLayout lnaPopupContextMenuColorSelect;
        public AnimationLinearLayout lnaPopupContextMenuSearchSelect;

        public AnimationLinearLayout lnaPopupContextModiMenuPad;
        public AnimationLinearLayout lnaPopupContextModiMenuPhone;

        public CheckBox chkBookmarkLeft;
        public CheckBox chkBookmarkRight;

        public ImageView imgLeftArrow;
        public ImageView imgRightArrow;

        public AnimationImageView imgSmilMore;
        public ImageView imgSmilMenuClose;

        public TextSelectMarkView viewSelectMark;

        public SeekBar sekSmilVolume;
        public CheckBox chkSmilPlay;
        public CheckBox chkSmilMenuPlay;
        public CheckBox chkSmilMenuAutoNext;

        public LinearLayout lnaMenuSmil;
        public RelativeLayout rltMenuSmilWrap;
        public AnimationLinearLayout lnaMenuSmilSettingWrap;

        public SystemUiHider sysUiHiderTop, sysUiHiderBottom;
        public SystemUiHider sysUiHiderLeftMenu, sysUiHiderRightMenu;
        public SystemUiHider sysUiHiderTOC;
        public SystemUiHider sysUiHiderMenuPositionSignLeft, sysUiHiderMenuPositionSignRight;
        public SystemUiHider sysUiHiderImageShow;
        public SystemUiHider sysUiHiderThumbnail;

        }

}
