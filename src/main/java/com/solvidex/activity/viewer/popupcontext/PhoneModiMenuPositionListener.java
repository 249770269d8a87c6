/*
 * Positions the phone modify menu next to the current selection and switches which row it shows.
 * It reads the selection bounds from the menu view's tag and converts them to screen pixels with
 * the web view scale and scroll. It places the menu above the selection when there is room, and
 * below otherwise. It then clamps the menu horizontally to the display and moves the arrows to
 * point at the selection's center. Finally it hides the search-select menu and shows the color row
 * or the menu row, depending on the tapped button.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rhk.ebook.R;
import com.solvidex.utils.Utils;

class PhoneModiMenuPositionListener implements View.OnClickListener {
    final PopupContextModiMenuPhone phone;

    PhoneModiMenuPositionListener(PopupContextModiMenuPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        final ImageView imgTop = (ImageView) phone.holder.lnaPopupContextModiMenuPhone.findViewById(R.id.img_context_menu_modi_phone_arraw_top);
        final ImageView imgBottom = (ImageView) phone.holder.lnaPopupContextModiMenuPhone.findViewById(R.id.img_context_menu_modi_phone_arraw_bottom);

        final LinearLayout colorWrap = (LinearLayout) phone.holder.lnaPopupContextModiMenuPhone.findViewById(R.id.lna_modi_phone_color_wrap);
        final LinearLayout menuWrap = (LinearLayout) phone.holder.lnaPopupContextModiMenuPhone.findViewById(R.id.lna_modi_phone_menu_wrap);

        final RelativeLayout.LayoutParams pamsContext = (RelativeLayout.LayoutParams) phone.holder.lnaPopupContextModiMenuPhone.getLayoutParams();
        final LinearLayout.LayoutParams pamsArrowTop = (LinearLayout.LayoutParams) imgTop.getLayoutParams();
        final LinearLayout.LayoutParams pamsArrowBottom = (LinearLayout.LayoutParams) imgBottom.getLayoutParams();

        // The tag must be an int[] of at least four values: left, top, right, bottom. Each becomes
        // screen pixels as value × scale − scroll.
        int[] tagVal = (int[]) phone.holder.lnaPopupContextModiMenuPhone.getTag();
        int left = tagVal[0];
        int top = tagVal[1];
        int right = tagVal[2];
        int bottom = tagVal[3];
        int distance = right - left;
        // h is the 50 dp menu height used in the above/below test. w is 194 dp for the left button
        // and 251 dp otherwise, and is used for horizontal clamping.
        int h = (int) Utils.dpToPixel(50, phone.context);
        int w;
        if (v.getId() == R.id.img_modi_phone_change_left)
            w = (int) Utils.dpToPixel(194,phone.context);
        else
            w = (int) Utils.dpToPixel(251,phone.context);
        int arrow = (int) Utils.dpToPixel(16,phone.context);

        // Example: scale 2, scrollY 100, top 120 and h 150 px give 240 − 100 − 150 = −10. The menu
        // then goes below the selection's bottom and the top arrow shows.
        if (top * phone.holder.webView.getScale() - phone.holder.webView.getScrollY() - h > 0) {
            //사이즈상으로 닷지 않는다면
            pamsContext.topMargin = (int) ((top * phone.holder.webView.getScale()) - phone.holder.webView.getScrollY() - h);
            imgBottom.setVisibility(View.VISIBLE);
            imgTop.setVisibility(View.GONE);
        } else {
            //그렇치 않다면
            pamsContext.topMargin = (int) ((bottom * phone.holder.webView.getScale()) - phone.holder.webView.getScrollY());
            imgTop.setVisibility(View.VISIBLE);
            imgBottom.setVisibility(View.GONE);
        }
        // right − distance/2 is the selection's horizontal center: left 100 and right 200 give
        // 150.
        int addDistance = distance / 2;

        // When half the menu would cross the left edge, the menu is pinned at x 0. The arrows are
        // then placed at the center's screen x.
        if ((((right - addDistance) * phone.holder.webView.getScale())-phone.holder.webView.getScrollX()) - w/2 < 0) {
            //왼쪽길이아웃
            pamsContext.leftMargin = 0;
            pamsArrowTop.leftMargin = (int) ((((right - addDistance) * phone.holder.webView.getScale())-phone.holder.webView.getScrollX()) - arrow/2);

            pamsArrowBottom.leftMargin = (int) ((((right - addDistance) * phone.holder.webView.getScale())-phone.holder.webView.getScrollX()) - imgBottom.getWidth()/2);
        } else if ((((right - addDistance) * phone.holder.webView.getScale())-phone.holder.webView.getScrollX())+ w/2 > Utils.getDisplayWidth(phone.context)) {
            //오른쪽 요소
            pamsContext.leftMargin = Utils.getDisplayWidth(phone.context)-w;

            // Past the right edge the menu is pinned at display width − w. Arrow offsets are
            // measured from that pinned left edge, so they still point at the selection center.
            pamsArrowTop.leftMargin = (int)((((right - addDistance) * phone.holder.webView.getScale())-phone.holder.webView.getScrollX())-(Utils.getDisplayWidth(phone.context)-w)) - arrow/2;
            pamsArrowBottom.leftMargin = (int)((((right - addDistance) * phone.holder.webView.getScale())-phone.holder.webView.getScrollX())-(Utils.getDisplayWidth(phone.context)-w)) - arrow/2;
        } else {
            //중간 요소
            pamsContext.leftMargin = (int) ((((right - addDistance) * phone.holder.webView.getScale()) - phone.holder.webView.getScrollX()) - w / 2);
            // Centered case: the menu's middle sits on the selection center, so both arrows go to
            // the menu's middle minus half the arrow width.
            pamsArrowTop.leftMargin = w/2-arrow/2;
            pamsArrowBottom.leftMargin = w/2-arrow/2;
        }
        phone.holder.lnaPopupContextModiMenuPhone.setLayoutParams(pamsContext);
        imgTop.setLayoutParams(pamsArrowTop);
        imgBottom.setLayoutParams(pamsArrowBottom);

        phone.holder.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);

        // Any view id other than the two change buttons leaves both rows as they were.
        switch (v.getId()) {
            case R.id.img_modi_phone_change_right:
                colorWrap.setVisibility(View.GONE);
                menuWrap.setVisibility(View.VISIBLE);
                break;
            case R.id.img_modi_phone_change_left:
                colorWrap.setVisibility(View.VISIBLE);
                menuWrap.setVisibility(View.GONE);
                break;
        }
    }
}
