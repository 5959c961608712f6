/*
 * Robolectric tests of the member card and profile screens. Each test stores a member and opens
 * Home on the chosen menu. It then checks the texts of the rows that are built and which optional
 * sections are visible.
 */
package com.ElneZa.MemberSuite.Member;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElneZa.MemberSuite.Home;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest extends TestSupport {

    /**
     * Waits until the new fragment is resumed and has its view, because the screen is swapped in
     * asynchronously.
     */
    private Home open(int menuButton) throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(menuButton).performClick();
        waitFor(() -> home.mf.isResumed() && home.mf.getView() != null);
        return home;
    }

    /** The texts of a row's views, label first. */
    private static String row(LinearLayout layout, int index) {
        // Each child of the layout must be a LinearLayout of TextViews, or the casts fail.
        LinearLayout row = (LinearLayout) layout.getChildAt(index);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Texts are joined with "|", so a label "Member ID:" and a value "1001" give "Member
            // ID:|1001".
            texts.append(i > 0 ? "|" : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return texts.toString();
    }

    @Test
    public void memberCardShowsNameIdAndDatesWithDashesForAMissingDate() throws Exception {
        storeMember("1001", "Jane Doe", null, "");
        Home home = open(R.id.btn_member_card);
        LinearLayout lldetails = home.findViewById(R.id.lldetails);
        // Four rows in order: name, member ID, join date and paid-thru date.
        assertEquals(4, lldetails.getChildCount());
        assertEquals("Jane Doe", row(lldetails, 0));
        assertEquals("Member ID:|1001", row(lldetails, 1));
        // The stored join date appears in short numeric form.
        assertEquals("Join Date:|1/15/20", row(lldetails, 2));
        // A missing date is shown as three dashes instead of being left out.
        assertEquals("Paid Thru:|---", row(lldetails, 3));
    }

    @Test
    public void profileShowsTheRowsThatHaveValuesAndTheBiography() throws Exception {
        storeMember("1001", "Jane Doe", null, "Librarian since 2001.");
        Home home = open(R.id.btn_profile);
        LinearLayout rows = home.findViewById(R.id.ll_membership_info);
        // Only rows with values are built, which leaves three for this member.
        assertEquals(3, rows.getChildCount());
        assertEquals("Member ID|1001", row(rows, 0));
        assertEquals("Member Type|Regular", row(rows, 1));
        assertEquals("Status|Active", row(rows, 2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_membership).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.divider_membership_info).getVisibility());
        // The edit icon stays hidden for this member.
        assertEquals(View.GONE, home.findViewById(R.id.img_edit).getVisibility());
        assertEquals("Librarian since 2001.", ((TextView) home.findViewById(R.id.txt_bio_desc)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.divider2).getVisibility());
    }

    @Test
    public void anEmptyBiographyIsHidden() throws Exception {
        // A biography of only a space counts as empty, which hides its title, text and divider
        // together.
        storeMember("1001", "Jane Doe", null, " ");
        Home home = open(R.id.btn_profile);
        assertEquals(View.GONE, home.findViewById(R.id.txt_biography).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txt_bio_desc).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.divider2).getVisibility());
    }
}
