/*
 * Adjusts the user profile screen: the membership section is rebuilt with a member ID row followed
 * by optional rows for type, status, category, job title and company, each added only when its
 * User value passes HasValue. The section and its divider are made visible only when at least one
 * row ended up in the container. The edit icon is hidden both after view setup and on every start,
 * and the biography header, text and divider are shown or hidden together depending on whether a
 * profile description exists.
 */
package com.ElneZa.MemberSuite.Member;

import android.view.View;

import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.utility.CommonFunctions;

public class UserProfileProxy extends UserProfileFragment {

    @Override
    protected void showMembershipInfo()
    {
        txt_member_ship_info.setText(getMessage(getContext(), "APP_Membership"));
        // Clearing first keeps repeated calls from stacking duplicate rows.
        ll_membership_info.removeAllViews();

        addMemberShipField(ll_membership_info, getMessage(getContext(), "APP_Member_ID"), User.ID);

        if (CommonFunctions.HasValue(User.MEMBER_TYPE))
            membershipType(true,ll_membership_info);

        if (CommonFunctions.HasValue(User.STATUS_DESC))
            addMemberShipField(ll_membership_info, getMessage(getContext(), "APP_Status"), User.STATUS_DESC);

        if (CommonFunctions.HasValue(User.CATEGORY))
            membershipCategory(true,ll_membership_info);

        if (CommonFunctions.HasValue(User.TITLE))
            addMemberShipField(ll_membership_info, getMessage(getContext(), "APP_JobTitle"), User.TITLE);

        if (CommonFunctions.HasValue(User.COMPANY))
            addMemberShipField(ll_membership_info, getMessage(getContext(), "APP_Company"), User.COMPANY);

        // If no rows were added, the section's visibility is left untouched here.
        if (ll_membership_info.getChildCount() > 0) {
            ll_membership.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.divider_membership_info).setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initializeViewsAndSetListeners(View view)
    {
        super.initializeViewsAndSetListeners(view);

        img_edit.setVisibility( View.GONE);


    }

    @Override
    public void onStart() {
        super.onStart();

        // Hiding again on each start keeps the icon gone whenever the fragment restarts, not only
        // after the first view setup.
        img_edit.setVisibility( View.GONE);
    }


    @Override
    protected void showBiography()
    {
        txt_biography.setText(getMessage(getContext(), "APP_BIO"));

        // One check drives the header, the text and divider2 together, so they never show
        // partially.
        if (CommonFunctions.HasValue(User.cPROFILE_DESCRIPTION)) {

            txt_bio_desc.setText(User.cPROFILE_DESCRIPTION);

            txt_biography.setVisibility(View.VISIBLE);
            txt_bio_desc.setVisibility(View.VISIBLE);

            getView().findViewById(R.id.divider2).setVisibility(View.VISIBLE);
        }
        else {
            txt_biography.setVisibility(View.GONE);
            txt_bio_desc.setVisibility(View.GONE);

            getView().findViewById(R.id.divider2).setVisibility(View.GONE);
        }
    }

}
