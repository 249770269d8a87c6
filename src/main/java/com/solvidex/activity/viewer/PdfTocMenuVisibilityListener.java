/*
 * Passes the contents panel, a downward offset equal to the display height, the new visibility and
 * mAniTime to PDFSubMenuHelper.translation each time its hider changes visibility.
 */
package com.solvidex.activity.viewer;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider;

/**
 * Slides the PDF contents panel up, or down by the display height.
 */
class PdfTocMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {
    final PDFSubMenuHelper helper;

    PdfTocMenuVisibilityListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        helper.translation(helper.mH.llTOCMenu, true, Utils.getDisplayHeight(helper.mParentActivity),
                visible, helper.mAniTime);
    }
}
