/*
 * Shows the search-select popup anchored to the phone context menu when that is visible, otherwise
 * to the pad one. The popup's content is inflated only on the first call. Every call then measures
 * the popup, places it above or below the anchor menu, clamps it horizontally to the display, and
 * shifts whichever arrow is shown so it points at a fixed offset from the anchor's left edge. The
 * three search items share the helper's contextSearchClick listener.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.activity.viewer.SubMenuHelper.Holder;
import com.solvidex.utils.Utils;

public class PopupContextModiSearchSelect {

    private Context context;
    private SubMenuHelper subMenuHelper;
    private Holder holder;

    public PopupContextModiSearchSelect(Context context, SubMenuHelper subMenuHelper) {
        this.context = context;
        this.subMenuHelper = subMenuHelper;
        holder = subMenuHelper.mH;
    }

    public void showPopup() {

        // An empty container means first use; later calls reuse the views and listeners already
        // attached, so nothing is inflated or bound twice.
        if(holder.lnaPopupContextMenuSearchSelect.getChildCount() == 0) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.popup_context_menu_search_select, null);
            holder.lnaPopupContextMenuSearchSelect.addView(ll);

            TextView searchInBook = (TextView)ll.findViewById(R.id.txt_context_menu_search_select_in);
            TextView searchDictionary = (TextView)ll.findViewById(R.id.txt_context_menu_search_select_dic);
            TextView searchWiki = (TextView)ll.findViewById(R.id.txt_context_menu_search_select_wiki);

            searchInBook.setOnClickListener(subMenuHelper.contextSearchClick);
            searchDictionary.setOnClickListener(subMenuHelper.contextSearchClick);
            searchWiki.setOnClickListener(subMenuHelper.contextSearchClick);
        }

        ImageView arrawTop = (ImageView)holder.lnaPopupContextMenuSearchSelect.findViewById(R.id.img_context_menu_search_select_arraw_top);
        ImageView arrawBottom = (ImageView)holder.lnaPopupContextMenuSearchSelect.findViewById(R.id.img_context_menu_search_select_arraw_bottom);

        RelativeLayout.LayoutParams paramsMenu = (RelativeLayout.LayoutParams)holder.lnaPopupContextMenuSearchSelect.getLayoutParams();
        LinearLayout.LayoutParams paramsArrawTop = (LinearLayout.LayoutParams)arrawTop.getLayoutParams();
        LinearLayout.LayoutParams paramsArrawBottom = (LinearLayout.LayoutParams)arrawBottom.getLayoutParams();

        // Measuring with UNSPECIFIED specs gives the popup's natural width even before it has been
        // laid out, and the centring below needs that width.
        holder.lnaPopupContextMenuSearchSelect.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int paddingTop = (int)Utils.dpToPixel(50, context);
        int menuW = holder.lnaPopupContextMenuSearchSelect.getMeasuredWidth();
        int arrawW = (int)Utils.dpToPixel(16, context);

        if (holder.lnaPopupContextModiMenuPhone.getVisibility() == View.VISIBLE) {
            // popupCenterImg is the distance from the anchor's left edge to the x the arrow must
            // point at; the pad branch uses 256 dp instead.
            int popupCenterImg = (int)Utils.dpToPixel(109, context);
            // If there is too little room above (anchor top under 50 dp from the parent top), the
            // popup goes at the anchor's bottom with the upward arrow. Otherwise it sits 50 dp
            // above the anchor top with the downward arrow.
            if(holder.lnaPopupContextModiMenuPhone.getTop() - paddingTop < 0){
                paramsMenu.topMargin = holder.lnaPopupContextModiMenuPhone.getBottom();
                arrawTop.setVisibility(View.VISIBLE);
                arrawBottom.setVisibility(View.GONE);
            } else {
                paramsMenu.topMargin = holder.lnaPopupContextModiMenuPhone.getTop() - paddingTop;
                arrawBottom.setVisibility(View.VISIBLE);
                arrawTop.setVisibility(View.GONE);
            }

            // Example in pixels, with popupCenterImg 218, menuW 300, arrawW 32 and display 1080.
            // Anchor left 100 gives 168 > 0 and 468 ≤ 1080, so the centred case sets leftMargin
            // 168 and arrow margin 134, putting the arrow centre at 168+134+16 = 318 = 100+218.
            // Anchor left −100 gives −32 ≤ 0, so the popup pins at 0 and the arrow margin becomes
            // 102.
            if (holder.lnaPopupContextModiMenuPhone.getLeft() + popupCenterImg - menuW / 2 <= 0) {
                paramsMenu.leftMargin = 0;
                paramsArrawTop.leftMargin = holder.lnaPopupContextModiMenuPhone.getLeft() + popupCenterImg - arrawW / 2;
                paramsArrawBottom.leftMargin = holder.lnaPopupContextModiMenuPhone.getLeft() + popupCenterImg - arrawW / 2;
            }
            else if (holder.lnaPopupContextModiMenuPhone.getLeft() + popupCenterImg + menuW / 2 > Utils.getDisplayWidth(context)) {
                paramsMenu.leftMargin = Utils.getDisplayWidth(context) - menuW;
                paramsArrawTop.leftMargin = holder.lnaPopupContextModiMenuPhone.getLeft() - (Utils.getDisplayWidth(context) - menuW) + popupCenterImg - arrawW / 2;
                paramsArrawBottom.leftMargin = holder.lnaPopupContextModiMenuPhone.getLeft() - (Utils.getDisplayWidth(context)  - menuW) + popupCenterImg - arrawW / 2;
            } else {
                paramsMenu.leftMargin = holder.lnaPopupContextModiMenuPhone.getLeft() + popupCenterImg - menuW / 2;
                paramsArrawTop.leftMargin = menuW / 2 - arrawW / 2;
                paramsArrawBottom.leftMargin = menuW / 2 - arrawW / 2;
            }
        } else {
            int popupCenterImg = (int)Utils.dpToPixel(256, context);
            if(holder.lnaPopupContextModiMenuPad.getTop() - paddingTop < 0){
                paramsMenu.topMargin = holder.lnaPopupContextModiMenuPad.getBottom();
                arrawTop.setVisibility(View.VISIBLE);
                arrawBottom.setVisibility(View.GONE);
            } else {
                paramsMenu.topMargin = holder.lnaPopupContextModiMenuPad.getTop() - paddingTop;
                arrawBottom.setVisibility(View.VISIBLE);
                arrawTop.setVisibility(View.GONE);
            }
            // The pad branch checks only the right edge and uses the same arithmetic as the phone
            // branch.
            if (holder.lnaPopupContextModiMenuPad.getLeft() + popupCenterImg + menuW / 2 > Utils.getDisplayWidth(context)) {
                paramsMenu.leftMargin = Utils.getDisplayWidth(context) - menuW;
                paramsArrawTop.leftMargin = holder.lnaPopupContextModiMenuPad.getLeft() - (Utils.getDisplayWidth(context) - menuW) + popupCenterImg - arrawW / 2;
                paramsArrawBottom.leftMargin = holder.lnaPopupContextModiMenuPad.getLeft() - (Utils.getDisplayWidth(context)  - menuW) + popupCenterImg - arrawW / 2;
            } else {
                paramsMenu.leftMargin = holder.lnaPopupContextModiMenuPad.getLeft() + popupCenterImg - menuW / 2;
                paramsArrawTop.leftMargin = menuW / 2 - arrawW / 2;
                paramsArrawBottom.leftMargin = menuW / 2 - arrawW / 2;
            }
        }

        // Writing the params back requests a layout, so the new margins and arrow offsets take
        // effect before the fade-in.
        holder.lnaPopupContextMenuSearchSelect.setLayoutParams(paramsMenu);
        arrawTop.setLayoutParams(paramsArrawTop);
        arrawBottom.setLayoutParams(paramsArrawBottom);

        holder.lnaPopupContextMenuSearchSelect.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupContextMenuSearchSelect.runAnimationFadeIn();
    }
}
