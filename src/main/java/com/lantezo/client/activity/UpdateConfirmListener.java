/*
 * Confirm-button listener for UpdateDialog that starts UpdateService with the download URL and
 * then closes the dialog.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lantezo.client.ser.UpdateService;

/**
 * UpdateDialog中的listener
 */
class UpdateConfirmListener implements View.OnClickListener {
    final SetActivity.UpdateDialog dialog;
    private final String url;

    UpdateConfirmListener(SetActivity.UpdateDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    public void onClick(View v) {
        Log.i("","进入更新----");

        Intent updateIntent =new Intent(dialog.activity, UpdateService.class);
        // The URL travels as the "url" extra, so the service must read that same key.
        updateIntent.putExtra("url", url);
        dialog.activity.startService(updateIntent);

        dialog.dismiss();
    }
}
