/*
 * Passed to the error dialog by UserInfoUpdateHandler; calling it dismisses the UserInfoActivity
 * popupWindow.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class UserInfoDismissCallback implements StaticConst.MyCallBack {
    final UserInfoUpdateHandler parent;
    UserInfoDismissCallback(UserInfoUpdateHandler parent) { this.parent = parent; }
    @Override public void myCallBack() { parent.activity.popupWindow.dismiss(); }
}
