/*
 * Runnable that switches a SetActivity progress dialog's text to the success message. Like any
 * view change, it must run on the main thread.
 */
package com.lantezo.client.activity;

import android.app.ProgressDialog;

class ClearSuccessRunnable implements Runnable {
    final SetActivity activity;
    private final ProgressDialog dialog;

    ClearSuccessRunnable(SetActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        dialog.setMessage("清除成功");
    }


}
