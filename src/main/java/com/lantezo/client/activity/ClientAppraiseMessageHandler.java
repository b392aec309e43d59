/*
 * Android Handler for ClientAppraiseActivity: a message with what == 1 redraws the tag buttons
 * through updateTagButtons, and other values do nothing beyond the base handler.
 */
package com.lantezo.client.activity;

import android.os.Handler;
import android.os.Message;

class ClientAppraiseMessageHandler extends Handler {
    final ClientAppraiseActivity activity;

    ClientAppraiseMessageHandler(ClientAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.updateTagButtons();
        }
    }
}
