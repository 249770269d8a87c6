/*
 * Passes the right menu, a rightward offset of 62dp converted to pixels, the new visibility and
 * mAniTime to PDFSubMenuHelper.translation each time its hider changes visibility.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

/**
 * Slides the PDF viewer's right side menu in, or 62dp off to the right.
 */
class PdfRightMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
    final PDFSubMenuHelper helper;

    PdfRightMenuVisibilityListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        helper.translation(helper.mH.llRightMenu, false, (int) Utils.dpToPixel(62, helper.mParentActivity),
                visible, helper.mAniTime);
    }
}
