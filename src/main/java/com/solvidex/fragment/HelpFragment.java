/*
 * One guide-page fragment, created through newInstance so that its page number lives in the
 * arguments bundle. onCreateView reads the number back and wires the next text and the checkbox
 * straight to the host activity. The host performs all navigation and preference handling.
 */
package com.solvidex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rhk.ebook.R;

/**
 * One page of the user guide (fragment_help). "Next" and "do not show again" go to the host,
 * which implements HelpClickListener.
 */
public class HelpFragment extends Fragment {
    private static final String ARG_PAGE = "page";

    public interface HelpClickListener {
        void onClickNext(int page);

        void onCheckNoReadAgain(boolean noReadAgain);
    }

    /**
     * Use this rather than the constructor, because the system restores arguments when it
     * recreates the fragment and the page number survives.
     */
    public static HelpFragment newInstance(int page) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Throws ClassCastException at view creation if the host does not implement
        // HelpClickListener. The listener is captured once, so the handlers call the activity that
        // existed when this view was made.
        final HelpClickListener listener = (HelpClickListener) getActivity();
        final int page = getArguments().getInt(ARG_PAGE);
        view.findViewById(R.id.txt_help_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the page it came from, so the host decides which page follows.
                listener.onClickNext(page);
            }
        });
        ((CheckBox) view.findViewById(R.id.chk_no_read_again)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Fires on every toggle, so unchecking reports false as well as checking
                        // reports true.
                        listener.onCheckNoReadAgain(isChecked);
                    }
                });
        return view;
    }
}
