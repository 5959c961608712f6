/*
 * Base fragment for the profile screen. onCreateView inflates the layout and looks up its views,
 * and onStart reloads the signed-in member and, when one is found, calls the subclass's
 * showMembershipInfo and showBiography. addMemberShipField builds the label and value rows that
 * membershipType and membershipCategory add, with labels from getMessage.
 */
package com.ElneZa.MemberSuite.Member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.bean.UserInfo;
import com.ElneZa.MemberSuite.parser.UserInfoParser;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.MainFragment;

/**
 * The signed-in member's profile: membership rows and biography, shown again each time the screen
 * starts. With no stored member both stay hidden.
 */
public abstract class UserProfileFragment extends MainFragment {

    protected TextView txt_member_ship_info, txt_biography, txt_bio_desc;
    protected LinearLayout ll_membership_info, ll_membership;
    protected ImageView img_edit;
    protected UserInfo User;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Subclasses may override initializeViewsAndSetListeners to find more views; calling super
        // keeps these fields set.
        initializeViewsAndSetListeners(view);
        return view;
    }

    protected void initializeViewsAndSetListeners(View view) {
        txt_member_ship_info = view.findViewById(R.id.txt_member_ship_info);
        ll_membership_info = view.findViewById(R.id.ll_membership_info);
        ll_membership = view.findViewById(R.id.ll_membership);
        img_edit = view.findViewById(R.id.img_edit);
        txt_biography = view.findViewById(R.id.txt_biography);
        txt_bio_desc = view.findViewById(R.id.txt_bio_desc);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen picks up a member stored in the
        // meantime; the parser is closed after the lookup.
        UserInfoParser userDB = new UserInfoParser(getContext());
        User = userDB.getUserFromID(GetUserID());
        userDB.close();
        // With no member both show methods are skipped, so they can rely on User not being null.
        if (User != null) {
            showMembershipInfo();
            showBiography();
        }
    }

    protected abstract void showMembershipInfo();

    protected abstract void showBiography();

    /**
     * Appends one horizontal row to layout: a label from getCoustomTextviewRegular with a right
     * padding from CommonFunctions.convertDpToPixel(10, ...), followed by a value from
     * getCoustomTextviewbold.
     */
    protected void addMemberShipField(LinearLayout layout, String label, String value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = CommonFunctions.getCoustomTextviewRegular(getContext());
        labelView.setText(label);
        labelView.setPadding(0, 0, CommonFunctions.convertDpToPixel(10, getContext()), 0);
        TextView valueView = CommonFunctions.getCoustomTextviewbold(getContext());
        valueView.setText(value);
        row.addView(labelView);
        row.addView(valueView);
        layout.addView(row);
    }

    protected void membershipType(boolean readOnly, LinearLayout layout) {
        // User must be loaded before this is called, and readOnly does not change the row.
        addMemberShipField(layout, getMessage(getContext(), "APP_MemberType"), User.MEMBER_TYPE);
    }

    protected void membershipCategory(boolean readOnly, LinearLayout layout) {
        addMemberShipField(layout, getMessage(getContext(), "APP_Category"), User.CATEGORY);
    }
}
