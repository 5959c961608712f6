package com.ElneZa.MemberSuite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ElneZa.MemberSuite.Member.ShowCardFragmentProxy;
import com.ElneZa.MemberSuite.Member.UserProfileProxy;
import com.ElneZa.MemberSuite.ResourceLibrary2.ResourceLibFragment2;
import com.ElneZa.MemberSuite.utility.CommonActivity;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.MainFragment;

/**
 * The launcher: a menu of the app's entries over the screen of the one picked, the resource
 * library first.
 */
public class Home extends CommonActivity {

    public static final String MENU_RESOURCE_LIBRARY = "ResourceLibrary";
    public static final String MENU_MEMBER_CARD = "MemberCard";
    public static final String MENU_PROFILE = "Profile";

    public static Home instance;

    public MainFragment mf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_res_lib).setOnClickListener(menuListener);
        findViewById(R.id.btn_member_card).setOnClickListener(menuListener);
        findViewById(R.id.btn_profile).setOnClickListener(menuListener);
        showMenu(MENU_RESOURCE_LIBRARY);
        // The library is for members: with nobody signed in, sign-in comes first.
        if (!CommonFunctions.HasValue(mf.GetUserID())) {
            mf.startLoginActivityForResult();
        }
    }

    private final View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_member_card) {
                showMenu(MENU_MEMBER_CARD);
            } else if (v.getId() == R.id.btn_profile) {
                showMenu(MENU_PROFILE);
            } else {
                showMenu(MENU_RESOURCE_LIBRARY);
            }
        }
    };

    /**
     * Stores the menu as the selected one and shows its screen in place of whatever was shown.
     */
    public void showMenu(String menu) {
        AppSharedPref.putString(AppSharedPref.SELECTED_MENU, menu);
        if (MENU_MEMBER_CARD.equals(menu)) {
            mf = new ShowCardFragmentProxy();
            mf.Header = getString(R.string.menu_member_card);
        } else if (MENU_PROFILE.equals(menu)) {
            mf = new UserProfileProxy();
            mf.Header = getString(R.string.menu_profile);
        } else {
            mf = new ResourceLibFragment2();
            mf.Header = getString(R.string.menu_resource_library);
        }
        setTitle(mf.Header);
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mf).commit();
    }

    /**
     * Forgets the signed-in member and the library token.
     */
    public void logoutOnError() {
        AppSharedPref.remove(AppSharedPref.USER_ID);
        AppSharedPref.remove(AppSharedPref.RES_LIB_TOKEN);
    }

    /**
     * After a sign-in or sign-out the selected screen is shown again for the member now signed in.
     */
    public void onLoginLogoutReturn(int requestCode) {
        if (requestCode == MainFragment.LOGIN_REQUEST) {
            showMenu(AppSharedPref.getSelectedMenu());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onLoginLogoutReturn(requestCode);
    }
}
