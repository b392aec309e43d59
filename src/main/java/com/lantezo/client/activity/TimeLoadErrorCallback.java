/*
 * Error-dialog callback for a failed appointment-schedule load. It dismisses the popup window held
 * by the edit-time activity.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class TimeLoadErrorCallback implements StaticConst.MyCallBack {

    final TimeLoadResponseHandler handler;

    TimeLoadErrorCallback(TimeLoadResponseHandler timeLoadResponseHandler) {
        this.handler = timeLoadResponseHandler;
    }

    @Override
    public void myCallBack() {
        handler.activity.popupWindow.dismiss();
    }

}
