/*
 * Passed to the error dialog by AppointmentSubmitHandler; calling it dismisses the
 * AppointmentActivity popupWindow holding that dialog.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class AppointmentSubmitDismissCallback implements StaticConst.MyCallBack {
    final AppointmentSubmitHandler parent;
    AppointmentSubmitDismissCallback(AppointmentSubmitHandler parent) { this.parent = parent; }
    @Override public void myCallBack() { parent.activity.popupWindow.dismiss(); }
}
