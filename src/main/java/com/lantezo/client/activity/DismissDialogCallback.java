/*
 * DismissCallback that closes a progress dialog held for SetActivity if it is still on screen.
 */
package com.lantezo.client.activity;

import android.app.ProgressDialog;

class DismissDialogCallback implements SetActivity.DismissCallback {
    final SetActivity activity;
    private final ProgressDialog dialog;

    DismissDialogCallback(SetActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onDismiss() {
        // The check makes a null dialog or a repeated call harmless.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
