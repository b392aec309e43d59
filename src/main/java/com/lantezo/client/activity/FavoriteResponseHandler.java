/*
 * Handles the reply to a favorite change from ShopInfoActivity. The action string given at
 * construction picks the success toast. An error result becomes a message in an error dialog that
 * FavoriteDismissCallback closes.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

class FavoriteResponseHandler extends BaseResponseHandler {
    final ShopInfoActivity activity;
    /**
     * "1" means added to favorites (收藏成功) and "2" means removed (取消收藏成功); any other value succeeds
     * with no toast.
     */
    private final String favoriteAction;

    FavoriteResponseHandler(ShopInfoActivity activity, Context context, boolean showLoading, String action) {
        super(context, showLoading);
        this.activity = activity;
        this.favoriteAction = action;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        HashMap<String, Object> map = ResponseParser.parseCheckResult(new String(responseBody));
        String result = (String) map.get("result_code");
        if (result.equals("success")) {
            if (favoriteAction.equals("1")) {
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
            } else if (favoriteAction.equals("2")) {
                Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            String errorCode=(String) map.get("code");
            String message= StaticConst.JudgmentErrorCode(errorCode);
            // A dialog is raised only on a live activity; its window goes back into popupWindow so
            // the callback can dismiss it.
            if(!activity.isFinishing()){
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow,activity,message,new FavoriteDismissCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
    }
}
