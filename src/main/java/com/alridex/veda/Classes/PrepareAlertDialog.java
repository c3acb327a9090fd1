/*
 * A plain alert with a message and an OK button.
 */
package com.alridex.veda.Classes;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class PrepareAlertDialog {

    public void alertDialogWithoutTitle(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
