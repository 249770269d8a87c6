/*
 * Looks up the list screen's header, popup, slide-menu and button views once, in the constructor,
 * and keeps them in fields that the activity and its listeners read.
 */
package com.solvidex.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aretha.slidemenu.SlideMenu;
import com.rhk.ebook.R;
import com.solvidex.widget.AnimationRelativeLayout;

/**
 * Caches the list screen's views by id. Construct it only after setContentView, because
 * findViewById returns null before the layout is set, and the fields are used without null checks.
 */
public class EBookListHolder {

    final EBookListActivity activity;

    LinearLayout lnaStore;
    AnimationRelativeLayout popupWrap;
    SlideMenu slideMenu;
    ImageView settingButton;
    ImageView refreshButton;
    ImageView menuOpenButton;
    /**
     * Public, unlike the other fields, so code outside this package can reach the last-book
     * button.
     */
    public ImageView lastOpenBookButton;

    public EBookListHolder(EBookListActivity activity) {
        this.activity = activity;
        lnaStore = (LinearLayout) activity.findViewById(R.id.lna_store);
        popupWrap = (AnimationRelativeLayout) activity.findViewById(R.id.rlt_popup_wrap);
        slideMenu = (SlideMenu) activity.findViewById(R.id.slidemenu);
        settingButton = (ImageView) activity.findViewById(R.id.img_setting);
        refreshButton = (ImageView) activity.findViewById(R.id.img_refresh);
        menuOpenButton = (ImageView) activity.findViewById(R.id.img_menu_open);
        // Each id must exist in the activity's current layout, or its field stays null for the
        // holder's whole life.
        lastOpenBookButton = (ImageView) activity.findViewById(R.id.img_menu_last_open_book);
    }
}
