/*
 * Static helpers that read and write the app's settings in one private SharedPreferences file,
 * with the key names kept as constants. Writes use apply, so a new value is seen by later reads at
 * once and is saved to disk afterwards.
 */
package com.ElneZa.MemberSuite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppSharedPref {

    public static final String showAdds = "SHOW_ADDS";
    public static final String RES_LIB_TOKEN = "RES_LIB_TOKEN";
    public static final String RES_LIB_BASE_PATH = "RES_LIB_BASE_PATH";
    public static final String SELECTED_MENU = "SELECTED_MENU";
    public static final String USER_ID = "USER_ID";
    public static final String USER_SECURITY = "USER_SECURITY";

    /**
     * Looks the file up on every call through the context MemberSuiteApp stored, so these helpers
     * work only after the application's onCreate has run.
     */
    private static SharedPreferences getPref() {
        return MemberSuiteApp.getAppContext().getSharedPreferences("MemberSuitePref", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A key that was never stored reads as the empty string.
        return getPref().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        getPref().edit().remove(key).apply();
    }

    public static String getResLibToken() {
        // Unlike getString, a token that was never stored reads as null, not "".
        return getPref().getString(RES_LIB_TOKEN, null);
    }

    public static String getResLibBasePath() {
        return getString(RES_LIB_BASE_PATH);
    }

    public static String getSelectedMenu() {
        return getString(SELECTED_MENU);
    }
}
