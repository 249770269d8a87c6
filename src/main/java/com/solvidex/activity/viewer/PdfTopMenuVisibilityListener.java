/*
 * Passes the top bar and an upward offset to PDFSubMenuHelper.translation on each visibility
 * change. For example, with 62dp at 124 px and a 48 px bar, the offset is -172.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

/**
 * Slides the PDF viewer's top bar in, or up by its 62dp plus the status bar.
 */
class PdfTopMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
    final PDFSubMenuHelper helper;

    PdfTopMenuVisibilityListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        helper.translation(helper.mH.llTopMenu, true,
                (int) -(Utils.dpToPixel(62, helper.mParentActivity) + Utils.getBarTopHeight()), visible, helper.mAniTime);
    }
}
