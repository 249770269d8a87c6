package com.solvidex.activity.viewer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rhk.ebook.R;
import com.solvidex.widget.SystemUiHider;

/**
 * Looks up the activity's menu containers, popup wrapper and arrows once, and gives each menu
 * container its own SystemUiHider.
 */
public class PDFSubMenuHelper$Holder {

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

    /**
     * helper.mParentActivity must already be assigned, and the activity's content view must be set
     * for these lookups to find the views.
     */
    public PDFSubMenuHelper$Holder(final PDFSubMenuHelper helper) {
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

        // Each container gets its own hider with flag value 1, the same value as HIDER_FLAGS in
        // PDFSubMenuHelper.
        sysUiHiderTopMenu = SystemUiHider.getInstance(helper.mParentActivity, llTopMenu, 1);
        sysUiHiderBottomMenu = SystemUiHider.getInstance(helper.mParentActivity, llBottomMenu, 1);
        sysUiHiderLeftMenu = SystemUiHider.getInstance(helper.mParentActivity, llLeftMenu, 1);
        sysUiHiderRightMenu = SystemUiHider.getInstance(helper.mParentActivity, llRightMenu, 1);
        sysUiHiderTOCMenu = SystemUiHider.getInstance(helper.mParentActivity, llTOCMenu, 1);

    }
}
