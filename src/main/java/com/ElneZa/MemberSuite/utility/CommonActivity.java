package com.ElneZa.MemberSuite.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ElneZa.MemberSuite.MemberSuiteApp;

/**
 * Base of the app's activities, with the helpers that screens and rows share.
 */
public class CommonActivity extends AppCompatActivity {

    /**
     * A message is the string resource named by its key.
     */
    public static String getMessage(Context context, String key) {
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }

    /**
     * Downloads go to the app's own folders, which need no storage permission from Android 10 on.
     */
    public static boolean isStorageGranted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                MemberSuiteApp.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
