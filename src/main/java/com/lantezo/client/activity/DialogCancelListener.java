/*
 * Click listener that only dismisses the UpdateDialog it was built with, so no update is started.
 */
package com.lantezo.client.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SetActivity.UpdateDialog dialog;

    DialogCancelListener(SetActivity.UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
