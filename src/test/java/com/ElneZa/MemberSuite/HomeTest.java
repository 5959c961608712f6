/*
 * Robolectric tests of the Home screen. Home opens on the resource library, and each menu button
 * swaps in its own screen and records the selected menu. With no member signed in, Home starts
 * sign-in first and loads the library once sign-in returns. Screens load asynchronously, so each
 * step waits for the shown fragment before asserting.
 */
package com.ElneZa.MemberSuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ElneZa.MemberSuite.Login.LoginActivity;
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
        // The server holds one resource, so a loaded list has exactly one row.
        server.addResource("r1", "Annual Report", "report.pdf");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> home.mf.isResumed());
        assertTrue(home.mf instanceof ResourceLibFragment2);
        assertEquals(Home.MENU_RESOURCE_LIBRARY, AppSharedPref.getSelectedMenu());
        RecyclerView list = home.findViewById(R.id.rv_resources);
        // The list fills asynchronously, so the count is polled.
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

    @Test
    public void withNobodySignedInSignInComesFirstAndTheLibraryLoadsAfterIt() throws Exception {
        server.addResource("r1", "Annual Report", "report.pdf");
        // An empty user ID means nobody is signed in.
        AppSharedPref.putString(AppSharedPref.USER_ID, "");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home starts LoginActivity for a result instead of showing the library.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login screen is built from Home's own intent, so the result can be routed back to
        // Home.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.edt_member_id)).setText("1001");
        screen.findViewById(R.id.btn_sign_in).performClick();
        assertTrue(screen.isFinishing());
        // Delivers RESULT_OK to Home as if the login screen had returned, which starts the library
        // load.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> home.findViewById(R.id.rv_resources) != null
                && ((RecyclerView) home.findViewById(R.id.rv_resources)).getAdapter().getItemCount() == 1);
        // Signing in stored the ID typed into the form.
        assertEquals("1001", AppSharedPref.getString(AppSharedPref.USER_ID));
    }
}
