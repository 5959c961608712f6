/*
 * Shows a message in a long-duration toast in the given context.
 */
package com.ElneZa.MemberSuite.utility;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
