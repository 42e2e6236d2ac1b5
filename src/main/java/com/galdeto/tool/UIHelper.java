/*
 * Keeps a single loading dialog in a static field shared by every screen, plus a short-toast
 * helper. Any new dialog first closes the previous one, so at most one is ever tracked.
 */
package com.galdeto.tool;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galdeto.widget.LoadingDialog;
import com.galdeto.wywldj.R;

/**
 * The app-wide loading dialog (one at a time) and short messages.
 */
public class UIHelper {

    /**
     * Only one reference is held, so opening a dialog on a second screen closes the first screen's
     * dialog.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog with the given text over the given screen, replacing one that is
     * still open.
     */
    public static void showLoadingDialog(Context context, String message) {
        closeLoadingDialog();
        // A finishing activity cannot host a new dialog; the old one has already been closed
        // above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new LoadingDialog(context, R.style.Dialog_Tip, R.layout.toast);
        // Back dismisses the dialog, but a tap outside does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        try {
            loadingDialog.show();
            loadingDialog.setText(message);
        } catch (Exception e) {
            // The screen went away before the dialog could be attached to it.
            loadingDialog = null;
        }
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even when dismiss threw, so a later call never retries a broken
            // dialog.
            loadingDialog = null;
        }
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
