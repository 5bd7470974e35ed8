package com.fenvatia.waikuai.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog. dismissLoading closes whatever showLoading last showed, and does
 * nothing when none is showing.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        // Closing the earlier dialog first keeps at most one on screen. Without this, the old one
        // would stay open with nothing left to dismiss it.
        dismissLoading();
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (RuntimeException e) {
            // The screen is already gone.
            ExceptionLogger.log(e);
            // Null rather than a half-made dialog, so dismissLoading skips it.
            dialog = null;
        }
    }

    public static void dismissLoading() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // The dialog's window went with its screen.
                ExceptionLogger.log(e);
            }
            // Cleared even when dismiss threw, so a later call never retries a dead window.
            dialog = null;
        }
    }
}
