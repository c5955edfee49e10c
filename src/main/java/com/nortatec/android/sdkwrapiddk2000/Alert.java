/*
 * Gives any screen a one-call way to show a titled message dialog, without the caller keeping a
 * reference to it.
 */
package com.nortatec.android.sdkwrapiddk2000;

import android.app.AlertDialog;
import android.content.Context;

public class Alert {

    /**
     * Shows a dialog with the title and message, and an OK button that closes it.
     */
    public static void showInfo(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
