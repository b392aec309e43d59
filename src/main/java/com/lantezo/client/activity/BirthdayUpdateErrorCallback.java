/*
 * Callback handed to the error dialog after a failed birthday update. When invoked, it dismisses
 * the popup window stored on the birthday activity.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class BirthdayUpdateErrorCallback implements StaticConst.MyCallBack {

    final BirthdayUpdateResponseHandler handler;

    BirthdayUpdateErrorCallback(BirthdayUpdateResponseHandler birthdayUpdateResponseHandler) {
        this.handler = birthdayUpdateResponseHandler;
    }

    @Override
    public void myCallBack() {
        handler.activity.popupWindow.dismiss();
    }

}
