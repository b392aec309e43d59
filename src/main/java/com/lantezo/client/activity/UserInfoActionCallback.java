/*
 * Two-choice callback for UserInfoActivity: the first choice calls ImageUtils.takePhoto with the
 * activity's photoFile, and the second calls ImageUtils.pickPhoto.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.utils.ImageUtils;

class UserInfoActionCallback implements StaticConst.MyCallBack2 {
    final UserInfoActivity activity;
    UserInfoActionCallback(UserInfoActivity activity) { this.activity = activity; }

    @Override
    public void myCallBackSure1() {
        ImageUtils.takePhoto(activity, activity.photoFile);
    }

    @Override
    public void myCallBackSure2() {
        ImageUtils.pickPhoto(activity);
    }
}
