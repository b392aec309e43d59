/*
 * Passed to the error dialog by AppointmentRetryHandler; calling it dismisses the
 * AppointmentActivity popupWindow holding that dialog.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class AppointmentRetryDismissCallback implements StaticConst.MyCallBack {
    final AppointmentRetryHandler parent;
    AppointmentRetryDismissCallback(AppointmentRetryHandler parent) { this.parent = parent; }
    @Override public void myCallBack() { parent.activity.popupWindow.dismiss(); }
}
