package com.solvidex.activity.viewer;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.rhk.ebook.R;
import com.solvidex.widget.AnimationImageView;
import com.solvidex.widget.AnimationLinearLayout;
import com.solvidex.widget.SystemUiHider;
import com.solvidex.widget.TextSelectMarkView;

/**
 * Looks up the viewer's views once from the activity. It must be built after the activity's
 * content view is set, or findViewById returns null and later calls fail.
 */
public class SubMenuHelper$Holder {

        final SubMenuHelper helper;
        
        public SubMenuHelper$Holder(SubMenuHelper helper) {
                this.helper = helper;

                // The web view sits inside scrWebview. The constructor's touch listener and
                // setTheme's background color go to that scroll view.
                webView = (WebView) helper.activity.findViewById(R.id.webview);

                scrWebview = (ScrollView) helper.activity.findViewById(R.id.scr_webview_warp);
                rltPopupWrap = (RelativeLayout) helper.activity.findViewById(R.id.rlt_popup_wrap);
                rltPopupContentWrap = (RelativeLayout) helper.activity.findViewById(R.id.rlt_popup_content_wrap);
                // Children of this wrap are treated as AnimationLinearLayout by closeContextMenu.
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

                // Context menu panels. showContextMenuInternal keeps exactly one base panel
                // visible among them.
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

                // Popup arrows on tablets. The code updates their bottom margins as
                // LinearLayout.LayoutParams.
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
                // Reads helper.book, so the helper must assign book before creating this holder.
                viewSelectMark.setBook(helper.book);

                // Every hider uses the same mode 2, the value of SubMenuHelper.HIDER_MODE.
                // initSysUiHiders then sets each one hidden.
                sysUiHiderTop = SystemUiHider.getInstance(helper.activity, lnaMenuTop,
                                2);
                sysUiHiderBottom = SystemUiHider.getInstance(helper.activity,
                                lnaMenuBottom, 2);
                sysUiHiderLeftMenu = SystemUiHider.getInstance(helper.activity,
                                lnaMenuLeft, 2);
                sysUiHiderRightMenu = SystemUiHider.getInstance(helper.activity,
                                lnaMenuRight, 2);
                sysUiHiderTOC = SystemUiHider.getInstance(helper.activity, lnaMenuTOC,
                                2);
                sysUiHiderMenuPositionSignLeft = SystemUiHider.getInstance(helper.activity, lnaMenuPositionSignLeft,
                                2);
                sysUiHiderMenuPositionSignRight = SystemUiHider.getInstance(helper.activity, lnaMenuPositionSignRight,
                                2);
                sysUiHiderImageShow = SystemUiHider.getInstance(helper.activity, lnaMenuImageShow,
                                2);
                sysUiHiderThumbnail = SystemUiHider.getInstance(helper.activity, lnaMenuThumbnail,
                                2);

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
