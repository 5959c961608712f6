/*
 * Base fragment for the member card. onCreateView inflates the card and loads the signed-in member
 * through UserInfoParser, and populateLayout runs only when a member is found. Subclasses fill
 * lldetails in populateLayout.
 */
package com.ElneZa.MemberSuite.Member;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.bean.UserInfo;
import com.ElneZa.MemberSuite.parser.UserInfoParser;
import com.ElneZa.MemberSuite.utility.MainFragment;

import java.text.SimpleDateFormat;

/**
 * The member card of the signed-in member: populateLayout fills lldetails with its rows. With no
 * stored member the card stays empty.
 */
public abstract class ShowCardFragment extends MainFragment {

    protected LinearLayout lldetails;
    /**
     * Loaded once each time the view is created, so the card shows the member as stored at that
     * moment.
     */
    protected UserInfo User;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_card, container, false);
        lldetails = view.findViewById(R.id.lldetails);
        UserInfoParser userDB = new UserInfoParser(getContext());
        User = userDB.getUserFromID(GetUserID());
        // The parser is closed right after the lookup, and User keeps the result.
        userDB.close();
        if (User != null) {
            populateLayout();
        }
        return view;
    }

    /**
     * The device's short date pattern.
     */
    protected String getCurrentDateFormat() {
        // Casts the DateFormat to SimpleDateFormat to read its pattern text.
        return ((SimpleDateFormat) DateFormat.getDateFormat(getContext())).toPattern();
    }

    protected abstract void populateLayout();

    protected abstract View getLabelTextView(String label, String value);
}
