/*
 * Error-dialog callback for a failed appointment-time update. It dismisses the edit-time
 * activity's current popup window.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class TimeUpdateErrorCallback implements StaticConst.MyCallBack {

    final TimeUpdateResponseHandler handler;

    TimeUpdateErrorCallback(TimeUpdateResponseHandler timeUpdateResponseHandler) {
        this.handler = timeUpdateResponseHandler;
    }

    @Override
    public void myCallBack() {
        handler.activity.popupWindow.dismiss();
    }

}
