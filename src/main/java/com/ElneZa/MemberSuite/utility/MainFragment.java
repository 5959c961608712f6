package com.ElneZa.MemberSuite.utility;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.Home;
import com.ElneZa.MemberSuite.Login.LoginActivity;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;

/**
 * Base of the screens that Home shows, with the signed-in member and the shared helpers.
 */
public class MainFragment extends Fragment {

    public static final int LOGIN_REQUEST = 2014;
    public static final int brandcolor = Constants.brandcolor;

    public String Header = "";
    public String SubCode = "";

    public String getMessage(Context context, String key) {
        return CommonActivity.getMessage(context, key);
    }

    public String GetUserID() {
        return AppSharedPref.getString(AppSharedPref.USER_ID);
    }

    /**
     * The member's security level; 0 when none is stored.
     */
    public int GetUserSecurity() {
        String security = AppSharedPref.getString(AppSharedPref.USER_SECURITY);
        return CommonFunctions.HasValue(security) ? Integer.parseInt(security) : 0;
    }

    /**
     * An organisation setting, stored under its own name.
     */
    public String getOrg(String key) {
        return AppSharedPref.getString(key);
    }

    /**
     * The drawable res filled with color, keeping its shape's alpha.
     */
    public Drawable GetDrawable(int res, int color) {
        Drawable drawable = getResources().getDrawable(res, getContext().getTheme()).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public void ShowAlert(String message) {
        new CustomDialog().showAlert(getContext(), "", message, getMessage(getContext(), "APP_OK"), new CustomDialog.AlertButtonListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * Started from Home, whose onActivityResult reloads the screen after sign-in.
     */
    public void startLoginActivityForResult() {
        getHomeInstance().startActivityForResult(new Intent(getHomeInstance(), LoginActivity.class), LOGIN_REQUEST);
    }

    /**
     * The analytics code of a resource: its id.
     */
    public String getSubCodeValue(ResLibData resLibData, String id) {
        return id;
    }

    public void openURLInWebView(String url, String title) {
        Dialog dialog = new Dialog(getContext());
        dialog.setTitle(title);
        WebView webView = new WebView(getContext());
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }

    public static Home getHomeInstance() {
        return Home.instance;
    }

    /**
     * Records the screen's use; screens that record one override it.
     */
    public void updateAnalytics() {
    }

    /**
     * Signs the member out.
     */
    public void PerformLogout() {
        getHomeInstance().logoutOnError();
    }
}
