/*
 * Handles SetActivity's check-for-update reply. A successful result builds an UpdateDialog for the
 * reported file URL. Error code "24" tells the user they already have the latest version, and any
 * other result reports that the update failed.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.entity.Update;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * SetActivity网络检查更新响应
 */
class UpdateCheckHandler extends BaseResponseHandler {

    final SetActivity activity;

    UpdateCheckHandler(SetActivity activity, Context context, boolean b) {
        super(context, b);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        HashMap<String,Object> resultsMap = ResponseParser.parseUpdateInfo(new String(data));
        String result = (String)resultsMap.get("result_code");
        if(result.equals("success")){
            Update update = (Update)resultsMap.get("update");
            // Creating an inner-class instance needs the enclosing SetActivity, and the dialog
            // reference is not kept here.
            activity.new UpdateDialog(activity.context, activity.dialogTheme, update.getFile_url());
        }   else if(((String)resultsMap.get("code")).equals("24")) {
            AppUtils.showToast(activity.getApplicationContext(), "当前已是最新版本");
        }else{
            AppUtils.showToast(activity.getApplicationContext(), "更新失败");
        }
    }

    /**
     * A transport failure produces no message from this handler.
     */
    @Override
    public void onFailure(int code) {
    }
}
