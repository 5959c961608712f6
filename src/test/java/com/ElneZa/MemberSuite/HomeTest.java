package com.ElneZa.MemberSuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ElneZa.MemberSuite.Member.ShowCardFragmentProxy;
import com.ElneZa.MemberSuite.Member.UserProfileProxy;
import com.ElneZa.MemberSuite.ResourceLibrary2.ResourceLibFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {

    @Test
    public void startsOnResourceLibraryAndEachMenuShowsItsScreen() throws Exception {
        server.addResource("r1", "Annual Report", "report.pdf");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> home.mf.isResumed());
        assertTrue(home.mf instanceof ResourceLibFragment2);
        assertEquals(Home.MENU_RESOURCE_LIBRARY, AppSharedPref.getSelectedMenu());
        RecyclerView list = home.findViewById(R.id.rv_resources);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        home.findViewById(R.id.btn_member_card).performClick();
        waitFor(() -> home.mf.isResumed());
        assertTrue(home.mf instanceof ShowCardFragmentProxy);
        assertEquals(Home.MENU_MEMBER_CARD, AppSharedPref.getSelectedMenu());

        home.findViewById(R.id.btn_profile).performClick();
        waitFor(() -> home.mf.isResumed());
        assertTrue(home.mf instanceof UserProfileProxy);
        assertEquals(Home.MENU_PROFILE, AppSharedPref.getSelectedMenu());
    }
}
