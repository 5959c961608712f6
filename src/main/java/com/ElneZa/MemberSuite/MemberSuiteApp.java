package com.ElneZa.MemberSuite;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static settings and helpers.
 */
public class MemberSuiteApp extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
