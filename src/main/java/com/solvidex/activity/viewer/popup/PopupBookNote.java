/*
 * Shows the book-note side popup: it inflates the comic bookmark layout or the regular book note
 * layout into the given container. It then positions the container by device type and the user's
 * saved side-menu side, wires the tab group, and asks the helper to load the user's bookmarks and
 * highlights. Preference keys use the user id read once at construction. Setting the title
 * requires the context to be an AppCompatActivity with a support action bar.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.model.Book;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

public class PopupBookNote {

    Context context;
    RelativeLayout container;
    SubMenuHelper helper;
    private Book book;

    private RadioGroup.OnCheckedChangeListener checkedListener = new BookNoteTabListener(this);
    private String userId;

    public PopupBookNote(Context context, SubMenuHelper helper, RelativeLayout container, Book book) {
        this.context = context;
        this.helper = helper;
        this.container = container;
        this.userId = PrefUtils.getString(this.context, "USER_ID");
        this.book = book;
    }

    public void showPopup() {
        // Per-user setting; on tablets a value of 1 puts the popup at a fixed left margin, any
        // other value near the right edge.
        int sideMenuPosition = PrefUtils.getInt(context, "SIDE_MENU_POSITION_" + userId);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout subView;
        // content type "2" is a comic
        if(book.getContentType() != null && book.getContentType().equals("2")) {
            subView = (LinearLayout) inflater.inflate(R.layout.popup_sidemenu_comicbookmark, null);
        }
        else {
            subView = (LinearLayout) inflater.inflate(R.layout.popup_sidemenu_booknote, null);
        }
        container.addView(subView);

        RelativeLayout rltTitleBookNote = (RelativeLayout) subView.findViewById(R.id.rlt_title_booknote);
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(Utils.isDeviceTablet(context)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int)Utils.dpToPixel(89, context);
            if(sideMenuPosition == 1) {
                params.leftMargin = (int) Utils.dpToPixel(62, context);
            }
            else {
                // The left margin is the display width minus the pixel value of 382 dp, e.g. a
                // 1280 px wide display with 382 dp equal to 382 px gives 898.
                params.leftMargin = Utils.getDisplayWidth(context) - (int)Utils.dpToPixel(382, context);
            }
        }
        else {
            // On phones the popup fills the container instead of floating at an offset.
            params.leftMargin = 0;
            params.bottomMargin = 0;

            subView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            );
        }
        // Replaces the container's layout params outright, so rules and margins set here are the
        // only ones it keeps.
        container.setLayoutParams(params);
        setupPopup(subView);
        ((AppCompatActivity)context).getSupportActionBar().setTitle("BOOK NOTE");
    }

    private void setupPopup(View view) {
        if( Utils.isDevicePhone(context) ) {
            ImageView closePopup = (ImageView) view.findViewById(R.id.img_popup_close);
            closePopup.setVisibility(View.VISIBLE);
            closePopup.setOnClickListener(helper.popupCloseClick);
        }

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_booknote);
        radioGroup.check(R.id.rbtn_booknote_bookmark);   // 기본을 북마크로...
        radioGroup.setOnCheckedChangeListener(checkedListener);

        // Both lists are requested when the popup opens, whichever tab is shown.
        helper.getUserBookmark();
        helper.getUserHighlight();
    }
}
