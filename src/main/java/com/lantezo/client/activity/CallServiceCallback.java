/*
 * Dialog callback for SetActivity whose second button calls a fixed number, while its first button
 * does nothing.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.net.Uri;

import com.lantezo.client.entity.StaticConst;

class CallServiceCallback implements StaticConst.MyCallBack2 {
    final SetActivity activity;

    CallServiceCallback(SetActivity activity) {
        this.activity = activity;
    }

    public void myCallBackSure1() {
    }

    public void myCallBackSure2() {
        // ACTION_CALL places the call at once instead of opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(
                Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
        activity.startActivity(intent);
    }


}
