/*
 * Login form fragment whose only state is the prefilled user id kept in its arguments.
 * onCreateView puts that id in the id box and forwards the three buttons to the host activity. The
 * fragment itself does no validation, networking or storage.
 */
package com.solvidex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rhk.ebook.R;

/**
 * The login form (fragment_login) that the splash slides up when no user can log in by itself.
 * Its buttons go to the host, which implements LoginClickListener.
 */
public class LoginFragment extends Fragment {
    private static final String ARG_USER_ID = "userId";

    public interface LoginClickListener {
        void onClickLogin(String id, String pwd);

        void onClickFindId();

        void onClickJoin();
    }

    /**
     * The id goes into arguments so the box is refilled when the system recreates the fragment. A
     * null id leaves the box empty, since TextView shows null as empty text.
     */
    public static LoginFragment newInstance(String userId) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The host must implement LoginClickListener; otherwise this cast throws as soon as the
        // view is created.
        final LoginClickListener listener = (LoginClickListener) getActivity();
        final EditText idText = (EditText) view.findViewById(R.id.edt_login_id);
        final EditText passText = (EditText) view.findViewById(R.id.edt_login_pass);
        idText.setText(getArguments().getString(ARG_USER_ID));

        view.findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is trimmed of surrounding spaces; the password is passed exactly as
                // typed. Empty fields are passed on without any check here.
                listener.onClickLogin(idText.getText().toString().trim(), passText.getText().toString());
            }
        });
        view.findViewById(R.id.txt_find_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickFindId();
            }
        });
        view.findViewById(R.id.txt_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickJoin();
            }
        });
        return view;
    }
}
