/*
 * Popup callback that dismisses the error window SelectTimeHandler stored in the activity. It
 * reads the field when the callback fires, not when the callback is built.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class SelectTimeErrorCallback implements StaticConst.MyCallBack {
    final SelectTimeHandler handler;

    SelectTimeErrorCallback(SelectTimeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void myCallBack() {
        handler.activity.popupWindow.dismiss();
    }
}
