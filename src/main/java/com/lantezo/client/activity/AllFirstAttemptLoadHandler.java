/*
 * Handles the list-load reply for AllTheFirstAttemptActivity and updates the activity's shared
 * state directly. It reads the activity's isRefreshing and isLoadingMore flags, set by the caller,
 * to know which list indicator to close, then clears each flag. A success page is appended to
 * dataList and the adapter is notified. Any other result is mapped to a message and shown in an
 * error dialog.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class AllFirstAttemptLoadHandler extends BaseResponseHandler {
    final AllTheFirstAttemptActivity activity;

    AllFirstAttemptLoadHandler(AllTheFirstAttemptActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parsePreferentialList(new String(responseBody));
        String result = (String) map.get("result_code");

        if (activity.isRefreshing) {
            // A refresh replaces the list. Old rows are dropped here, and the new page is appended
            // below; an error reply keeps the rows shown.
            if (result.equals("success")) {
                activity.dataList.removeAll(activity.dataList);
                activity.adapter.notifyDataSetChanged();
            }
            activity.isRefreshing = false;
            activity.listView.onRefreshComplete();
        }
        // Load-more indicators are closed whatever the result code, unlike the refresh clearing
        // above, which needs a success.
        if(activity.isLoadingMore) {
            activity.isLoadingMore=false;
            activity.listView.onLoadMoreComplete();
            activity.listView.resetLoadMore();
        }

        if (result.equals("success")) {
            List preferentialList = (List) map.get("list");
            // New rows go after the existing ones; on a refresh the list was emptied above, so
            // this page becomes the whole list.
            activity.dataList.addAll(preferentialList);
            activity.adapter.notifyDataSetChanged();
        } else {
            String errorCode=(String) map.get("code");
            // code 15 with items already shown: no error dialog
            if (errorCode.equals("15") && activity.dataList!=null && activity.dataList.size()!=0) {
                return;
            }
            String message= StaticConst.JudgmentErrorCode(errorCode);
            // No dialog is raised on a finishing activity; the returned window is stored back in
            // popupWindow so the dismiss callback can close it.
            if(!activity.isFinishing()){
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow,activity,message,new AllFirstAttemptDismissCallback(this));
            }
        }
    }
    @Override
    public void onFailure(int statusCode) {
        // A transport failure only shows a toast; the refresh and load-more flags keep their
        // values.
        Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
    }
}
