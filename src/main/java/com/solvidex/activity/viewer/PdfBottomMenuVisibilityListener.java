/*
 * Passes the bottom bar, a downward offset of 90dp converted to pixels, the new visibility and
 * mAniTime to PDFSubMenuHelper.translation each time its hider changes visibility.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

/**
 * Slides the PDF viewer's page bar in, or down by 90dp.
 */
class PdfBottomMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
    final PDFSubMenuHelper helper;

    PdfBottomMenuVisibilityListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        helper.translation(helper.mH.llBottomMenu, true, (int) Utils.dpToPixel(90, helper.mParentActivity),
                visible, helper.mAniTime);
    }
}
