/*
 * Dialog callback for SetActivity whose second button logs the user out and opens LoginActivity,
 * while its first button does nothing.
 */
package com.lantezo.client.activity;

import android.content.Intent;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.UserPreferences;

class LogoutCallback implements StaticConst.MyCallBack2 {
    final SetActivity activity;

    LogoutCallback(SetActivity activity) {
        this.activity = activity;
    }

    public void myCallBackSure1() {
    }

    public void myCallBackSure2() {
        // 清空全局变量
        UserPreferences.saveLoggedIn(activity, false);
        // The stored id and photo are overwritten with empty values rather than removed.
        UserPreferences.saveUserId(activity, "");
        UserPreferences.saveUserPhoto(activity, "");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
