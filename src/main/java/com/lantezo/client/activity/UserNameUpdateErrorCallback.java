/*
 * Callback given to the error dialog when a user-name update fails. Calling it dismisses the name
 * activity's stored popup window.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class UserNameUpdateErrorCallback implements StaticConst.MyCallBack {

    final UserNameUpdateResponseHandler handler;

    UserNameUpdateErrorCallback(UserNameUpdateResponseHandler userNameUpdateResponseHandler) {
        this.handler = userNameUpdateResponseHandler;
    }

    @Override
    public void myCallBack() {
        handler.activity.popupWindow.dismiss();
    }

}
