/*
 * Passes the left menu, a leftward offset of 62dp converted to pixels, the new visibility and
 * mAniTime to PDFSubMenuHelper.translation each time its hider changes visibility.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

/**
 * Slides the PDF viewer's left side menu in, or 62dp off to the left.
 */
class PdfLeftMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
    final PDFSubMenuHelper helper;

    PdfLeftMenuVisibilityListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        helper.translation(helper.mH.llLeftMenu, false, (int) -Utils.dpToPixel(62, helper.mParentActivity),
                visible, helper.mAniTime);
    }
}
