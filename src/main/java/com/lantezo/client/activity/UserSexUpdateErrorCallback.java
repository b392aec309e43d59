/*
 * Callback given to the error dialog when a sex update fails. Calling it dismisses the popup
 * window stored on the sex-editing activity.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class UserSexUpdateErrorCallback implements StaticConst.MyCallBack {

    final UserSexUpdateResponseHandler handler;

    UserSexUpdateErrorCallback(UserSexUpdateResponseHandler userSexUpdateResponseHandler) {
        this.handler = userSexUpdateResponseHandler;
    }

    @Override
    public void myCallBack() {
        handler.activity.popupWindow.dismiss();
    }

}
