/*
 * Shows a single help page and writes the user's "do not show again" choice straight to
 * preferences. A tap on next closes the screen, whatever the page.
 */
package com.solvidex.activity;

import android.os.Bundle;

import com.rhk.ebook.R;
import com.solvidex.base.BaseFragmentActivity;
import com.solvidex.fragment.HelpFragment;
import com.solvidex.preference.PrefConstants;
import com.solvidex.utils.PrefUtils;

/**
 * The user guide shown from the book list while VIEW_GUIDE_&lt;userId&gt; is 0: one HelpFragment
 * page; "do not show again" sets the setting to 1, "next" closes the guide.
 */
public class HelpActivity extends BaseFragmentActivity implements HelpFragment.HelpClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // On recreation the fragment manager restores the existing HelpFragment, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_help, HelpFragment.newInstance(0)).commit();
        }
    }

    @Override
    public void onClickNext(int page) {
        // page is ignored and the guide simply closes.
        finish();
    }

    @Override
    public void onCheckNoReadAgain(boolean noReadAgain) {
        // The key joins VIEW_GUIDE with the stored USER_ID, so each user has their own setting.
        // Unchecking writes 0 back.
        PrefUtils.setInt(this, PrefConstants.VIEW_GUIDE + PrefUtils.getString(this, "USER_ID"), noReadAgain ? 1 : 0);
    }
}
