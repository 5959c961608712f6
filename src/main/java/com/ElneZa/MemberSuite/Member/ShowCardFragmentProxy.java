/*
 * Builds the member card's detail rows: populateLayout appends a name row, then rows for member
 * ID, join date and paid-thru date to lldetails in that order, each made by the overridden
 * getLabelTextView. A null date or an ID that fails CommonFunctions.HasValue shows "---".
 * getLabelTextView returns one horizontal row holding a single-line label and a wrapping bold
 * value, with text sizes and left padding picked by device type and screen orientation.
 */
package com.ElneZa.MemberSuite.Member;

import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElneZa.MemberSuite.utility.CommonFunctions;

public class ShowCardFragmentProxy extends ShowCardFragment {
    @Override
    protected void populateLayout()
    {

         // Both dates are formatted with the same getCurrentDateFormat() pattern, so the card
         // shows them consistently; a null date becomes the placeholder rather than being passed
         // to the converter.
         String paidThru=User.PAID_THRU !=null? CommonFunctions.convertDateToString(getCurrentDateFormat(),User.PAID_THRU) :"---";
         String joinDate=User.JOIN_DATE !=null? CommonFunctions.convertDateToString(getCurrentDateFormat(),User.JOIN_DATE) : "---";


        // The empty label makes this row show only the full name, with no caption in front of it.
        lldetails.addView(getLabelTextView("", User.FULL_NAME));

        // The ID is shown as-is when HasValue accepts it, otherwise "---", matching the date
        // placeholders.
        lldetails.addView(getLabelTextView(getMessage(getContext(), "APP_Member_ID_colon"), CommonFunctions.HasValue(User.ID)?User.ID:"---"));
        lldetails.addView(getLabelTextView(getMessage(getContext(), "APP_JoinDate"), joinDate));
        lldetails.addView(getLabelTextView(getMessage(getContext(), "APP_PaidThru"), paidThru));
    }

    @Override
    protected View getLabelTextView(String label, String value) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A 2-pixel bottom margin spaces consecutive rows; the row spans the parent's width.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, 0, 0, 2);
        linearLayout.setLayoutParams(layoutParam);


        TextView labelName = CommonFunctions.getCoustomTextviewRegular(getContext());

        labelName.setTextColor(Color.BLACK);
        labelName.setSingleLine(true);

        labelName.setText(label);
        // An empty label (e.g. the name row) gets no label view
        if (CommonFunctions.HasValue(label))
            linearLayout.addView(labelName);
        TextView text = CommonFunctions.getCoustomTextviewbold(getContext());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        text.setLayoutParams(layout);
        text.setTextColor(Color.BLACK);
        // Unlike the single-line label, the value may wrap, so long names or IDs stay fully
        // visible.
        text.setSingleLine(false);
        text.setText(value);


        // The value is added after the label, so it sits to the label's right; with FILL_PARENT
        // width it takes the rest of the row.
        linearLayout.addView(text);

        // Three sizings: phone landscape uses 12sp label, 16sp value and 10dp padding; phone
        // portrait uses 12sp, 14sp and 5dp; tablets use 16sp, 20sp and 15dp regardless of
        // orientation.
        if (!CommonFunctions.isTablet(getContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The label's params are replaced with WRAP_CONTENT, so it only takes the width
                // its text needs.
                labelName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                labelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                labelName.setPadding(CommonFunctions.convertDpToPixel(10, getContext()), 0, 0, 0);

                text.setPadding(CommonFunctions.convertDpToPixel(10, getContext()), 0, 0, 0);
            } else {
                labelName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                labelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                labelName.setPadding(CommonFunctions.convertDpToPixel(5, getContext()), 0, 0, 0);
                text.setPadding(CommonFunctions.convertDpToPixel(5, getContext()), 0, 0, 0);
            }
        } else {
            labelName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            text.setPadding(CommonFunctions.convertDpToPixel(15, getContext()), 0, 0, 0);
            labelName.setPadding(CommonFunctions.convertDpToPixel(15, getContext()), 0, 0, 0);
        }


        return linearLayout;
    }
}
