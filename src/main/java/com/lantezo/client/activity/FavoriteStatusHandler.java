/*
 * Handles the reply to ShopInfoActivity's favorite-status query. The parsed "is_Favorite" flag
 * picks the favorite button's image, makes the button visible and records the state in the
 * activity's favorited field. A non-success result maps the error code to a message and shows it
 * in the activity's shared popupWindow through StaticConst.showErrorDialog.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.xmc.R;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 查询的响应回掉
 *
 */
class FavoriteStatusHandler extends BaseResponseHandler {

        final ShopInfoActivity activity;

        FavoriteStatusHandler(ShopInfoActivity activity, Context context, boolean b) {
            super(context, b);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int code, Header[] headers, byte[] data) {
            HashMap<String, Object> resultMap = ResponseParser.parseFavoriteStatus(new String(data));
            String resultCode = (String) resultMap.get("result_code");
            if (resultCode.equals("success")) {
                if(((String)resultMap.get("is_Favorite")).equals("1")) {
                    activity.favoriteButton.setImageResource(R.drawable.btn_shoucang_default);
                    // Visibility is set in both branches, so any successful reply shows the
                    // button.
                    activity.favoriteButton.setVisibility(View.VISIBLE);
                    activity.favorited = false;
                }else {
                    activity.favoriteButton.setImageResource(R.drawable.btn_shoucang_enter);
                    activity.favoriteButton.setVisibility(View.VISIBLE);
                    activity.favorited = true;
                }
            }else{
                String errorCode = (String) resultMap.get("code");
                String errorMsg = StaticConst.JudgmentErrorCode(errorCode);
                // Skipped while the activity is finishing, so no popup is attached to a closing
                // window.
                if(!activity.isFinishing()) {
                    activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, errorMsg, new ShopInfoDismissCallback(this));
                }
            }
        }

        @Override
        public void onFailure(int code) {
            // A transport failure only gets a short toast, and the button keeps whatever state it
            // had.
            Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
        }
}
