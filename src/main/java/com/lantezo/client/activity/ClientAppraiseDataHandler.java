/*
 * Loads appraisals for ClientAppraiseActivity in one of two modes fixed at construction: mode 0
 * parses appraisals together with tags, and any other mode parses only the appraisal list. Results
 * are written into the activity's appraises and tags fields, and updateTagButtons then redraws
 * from them. Failures become a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;

import com.lantezo.client.entity.Appraise;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.entity.Tag;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.AppUtils;
import com.lantezo.client.utils.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class ClientAppraiseDataHandler extends BaseResponseHandler {
    final ClientAppraiseActivity activity;
    /**
     * 0 parses appraisals and tags together; any other value parses appraisals only.
     */
    private final int mode;

    ClientAppraiseDataHandler(ClientAppraiseActivity activity, Context context, boolean showLoading, int mode) {
        super(context, showLoading);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map;
        if (mode == 0) {
            map = ResponseParser.parseAppraiseAndTags(new String(responseBody));
        } else {
            map = ResponseParser.parseAppraiseList(new String(responseBody));
        }
        // This reply is read through the key result, not result_code, and a missing or empty value
        // counts as failure through isNotEmpty.
        String result = (String) map.get("result");
        if (AppUtils.isNotEmpty(result) && result.equals("success")) {
            if (mode == 0) {
                List<Appraise> appraiseList = (List<Appraise>) map.get("appraiseList");
                // In mode 0 an empty or missing list leaves the activity's current appraisals and
                // tags in place.
                if (appraiseList != null && appraiseList.size() > 0) {
                    activity.appraises = appraiseList;
                }
                List<Tag> tagList = (List<Tag>) map.get("tagList");
                if (tagList != null && tagList.size() > 0) {
                    activity.tags = tagList;
                }
            } else {
                List<Appraise> appraiseList = (List<Appraise>) map.get("appraiseList");
                // A tag's list replaces the shown one even when empty, so no other tag's
                // appraisals stay on screen.
                if (appraiseList != null) {
                    activity.appraises = appraiseList;
                }
            }
            // Runs on every success, in either mode, after the fields are set.
            activity.updateTagButtons();
        } else if (mode != 0 && Integer.valueOf(15).equals(map.get("code"))) {
            // 暂无数据: the chosen tag has no appraisals, so none of another tag's stay on screen.
            activity.appraises = new ArrayList<Appraise>();
            activity.updateTagButtons();
        } else {
            // The code's message, or 未知错误 when the reply carries no code.
            Integer code = (Integer) map.get("code");
            // Here code is read as an Integer, unlike the String codes in the other handlers; in
            // mode 0 a code of 15 also lands here and is toasted.
            AppUtils.showToast(activity,
                    StaticConst.JudgmentErrorCode(code == null ? "0" : code.toString()));
        }
    }

    @Override
    public void onFailure(int statusCode) {
        AppUtils.showToast(activity, "json failed..");
    }
}
