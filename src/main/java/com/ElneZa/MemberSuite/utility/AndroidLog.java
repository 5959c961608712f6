/*
 * Passes error messages to Android's Log.e under the caller's tag.
 */
package com.ElneZa.MemberSuite.utility;

import android.util.Log;

public class AndroidLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
