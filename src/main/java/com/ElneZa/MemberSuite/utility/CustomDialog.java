/*
 * Builds and shows an AlertDialog with one or three buttons and passes each click to a listener
 * along with the dialog itself.
 */
package com.ElneZa.MemberSuite.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialog {

    /**
     * Title, message and button text are shown as given; MainFragment.ShowAlert passes an empty
     * title.
     */
    public void showAlert(Context context, String title, String message, String buttonText,
                          final AlertButtonListener listener) {
        // The dialog is not cancelable, so back or a tap outside cannot close it; the user must
        // press the button.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The listener gets the AlertDialog itself, not the DialogInterface passed to
                // onClick.
                listener.onPositiveButtonClick(dialog);
            }
        });
        dialog.show();
    }

    /**
     * The first button calls onPositiveButtonClick, the second onNegativeButtonClick, and the third
     * only closes the dialog.
     */
    public void showAlertWithThreeButton(Context context, String title, String message, String positiveText,
                                         String negativeText, String neutralText, final AlertTwoButtonListener listener) {
        // Also not cancelable, so the user must press one of the three buttons.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onPositiveButtonClick(dialog);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onNegativeButtonClick(dialog);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    public interface AlertButtonListener {
        void onPositiveButtonClick(Dialog dialog);
    }

    /**
     * Extends the one-button listener, so a single object answers both positive and negative
     * clicks.
     */
    public interface AlertTwoButtonListener extends AlertButtonListener {
        void onNegativeButtonClick(Dialog dialog);
    }
}
