/*
 * Handles the server reply for AllPeopleActivity's technician list. A "success" result fills the
 * activity's listView through a new PeopleAdapter. Any other result maps the reply's error code to
 * a message and shows it in the activity's shared popupWindow. The handler writes those activity
 * fields directly, so it must be built with the activity whose views it updates.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.adapter.PeopleAdapter;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * AllPeopleActivity响应回掉
 *
 */
class AllPeopleHandler extends BaseResponseHandler {

    final AllPeopleActivity activity;

    AllPeopleHandler(AllPeopleActivity activity, Context context, boolean b) {
        super(context, b);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        HashMap<String, Object> resultMap = ResponseParser.parseTechnicianList(new String(data));
        String resultCode = (String) resultMap.get("result_code");
        if (resultCode.equals("success")) {
            List modelList = (List) resultMap.get("list");
            // A successful reply without a list returns early and leaves the list view as it was.
            if (modelList == null)
                return;
            activity.listView.setAdapter(new PeopleAdapter(activity, modelList));
        } else {
            String errorCode = (String) resultMap.get("code");
            String errorMsg = StaticConst.JudgmentErrorCode(errorCode);
            // No popup is shown once the activity is finishing, so no window is attached to a
            // closing activity.
            if(!activity.isFinishing()) {
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, errorMsg,new ListActivityDismissCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int code) {
        Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
    }

}
