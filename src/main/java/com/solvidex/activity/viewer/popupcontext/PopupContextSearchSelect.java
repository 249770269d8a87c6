/*
 * Shows the search-select popup anchored to lnaPopupContextMenu. Its content is inflated, and the
 * three search items bound to the helper's contextSearchClick listener, only on first use. Each
 * call measures the popup, puts it above or below the anchor, and sets horizontal margins so the
 * visible arrow points 181 dp right of the anchor's left edge. When the popup would overflow, it
 * is pinned to the display's right edge.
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

public class PopupContextSearchSelect {

    private Context context;
    private SubMenuHelper subMenuHelper;
    private Holder holder;

    public PopupContextSearchSelect(Context context, SubMenuHelper subMenuHelper) {
        this.context = context;
        this.subMenuHelper = subMenuHelper;
        holder = subMenuHelper.mH;
    }

    public void showPopup() {

        // A non-empty container means the views and listeners already exist, so reusing them
        // avoids duplicates.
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

        // Measuring with UNSPECIFIED specs yields the natural width even on the first show, before
        // any layout pass.
        holder.lnaPopupContextMenuSearchSelect.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int paddingTop = (int)Utils.dpToPixel(50, context);
        int menuW = holder.lnaPopupContextMenuSearchSelect.getMeasuredWidth();
        int arrawW = (int)Utils.dpToPixel(16, context);
        int popupCenterImg = (int)Utils.dpToPixel(181, context);
        // If the anchor top is less than 50 dp from the parent top, the popup goes at the anchor's
        // bottom with the upward arrow; otherwise it sits 50 dp above the anchor top with the
        // downward arrow.
        if(holder.lnaPopupContextMenu.getTop() - paddingTop < 0){
            paramsMenu.topMargin = holder.lnaPopupContextMenu.getBottom();
            arrawTop.setVisibility(View.VISIBLE);
            arrawBottom.setVisibility(View.GONE);
        } else {
            paramsMenu.topMargin = holder.lnaPopupContextMenu.getTop() - paddingTop;
            arrawBottom.setVisibility(View.VISIBLE);
            arrawTop.setVisibility(View.GONE);
        }
        // Example in pixels, with popupCenterImg 362, menuW 300, arrawW 32 and display 1080.
        // Anchor left 100 gives 612 ≤ 1080, so leftMargin is 312 and the arrow margin 134, putting
        // the arrow centre at 312+134+16 = 462 = 100+362. Anchor left 900 gives 1412 > 1080, so
        // leftMargin is 780 and the arrow margin 900−780+362−16 = 466, with the centre at 1262 =
        // 900+362.
        if (holder.lnaPopupContextMenu.getLeft() + popupCenterImg + menuW / 2 > Utils.getDisplayWidth(context)) {
            paramsMenu.leftMargin = Utils.getDisplayWidth(context) - menuW;
            paramsArrawTop.leftMargin = holder.lnaPopupContextMenu.getLeft() - (Utils.getDisplayWidth(context) - menuW) + popupCenterImg - arrawW / 2;
            paramsArrawBottom.leftMargin = holder.lnaPopupContextMenu.getLeft() - (Utils.getDisplayWidth(context)  - menuW) + popupCenterImg - arrawW / 2;
        } else {
            paramsMenu.leftMargin = holder.lnaPopupContextMenu.getLeft() + popupCenterImg - menuW / 2;
            paramsArrawTop.leftMargin = menuW / 2 - arrawW / 2;
            paramsArrawBottom.leftMargin = menuW / 2 - arrawW / 2;
        }

        holder.lnaPopupContextMenuSearchSelect.setAnimationIn(R.anim.context_menu_in);
        holder.lnaPopupContextMenuSearchSelect.runAnimationFadeIn();
    }
}
