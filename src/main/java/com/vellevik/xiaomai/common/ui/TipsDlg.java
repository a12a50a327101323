package com.vellevik.xiaomai.common.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one modal waiting dialog of the app.
 */
public class TipsDlg {

    private static ProgressDialog waitingDialog;

    public static void showWaitingDialog(Context context, String text) {
        hideWaitingDialog();
        waitingDialog = new ProgressDialog(context);
        waitingDialog.setMessage(text);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public static void hideWaitingDialog() {
        if (waitingDialog != null) {
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            waitingDialog = null;
        }
    }
}
