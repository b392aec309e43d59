/*
 * Handles the shop-details reply for ShopInfoActivity. On success the parsed ShopInfo is stored on
 * the activity and copied into its header, rating, address, transport and description views. Its
 * project list then feeds the discount list. Other results map the error code to a message and
 * show it in the activity's popup, which ShopInfoErrorCallback dismisses. The activity's shopInfo,
 * projectList and popupWindow fields are written here, so they hold the values from the latest
 * reply.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.lantezo.client.adapter.AllProjectAdapter;
import com.lantezo.client.entity.ShopInfo;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ListViewUtils;
import com.lantezo.client.utils.ResponseParser;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 网络响应处理器
 */
class ShopInfoHandler extends BaseResponseHandler {

        final ShopInfoActivity activity;

        ShopInfoHandler(ShopInfoActivity activity, Context context, boolean b) {
            super(context, b);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int code, Header[] headers, byte[] data) {
            HashMap<String, Object> resultMap = ResponseParser.parseShopInfo(new String(data));
            String resultCode = (String) resultMap.get("result_code");
            if (resultCode.equals("success")) {
                // Stored first because each following line reads it back through
                // activity.shopInfo.
                activity.shopInfo = (ShopInfo) resultMap.get("shopInfo");
                activity.shopPhoto.setImageUrl(activity.shopInfo.getLogo());
                activity.shopNameView.setText(activity.shopInfo.getName());
                activity.shopTypeView.setText(activity.shopInfo.getStore_type());
                // The score string must parse as a float, so "4.5" gives a rating of 4.5; a
                // non-numeric score throws NumberFormatException.
                activity.ratingBar.setRating(Float.parseFloat(activity.shopInfo.getScore()));
                activity.scoreView.setText(activity.shopInfo.getScore() + "分");
                activity.avgView.setText("人均消费" + activity.shopInfo.getConsumption() + "元");

                activity.addressView.setText(activity.shopInfo.getAddress());
                activity.carParkView.setText("停车场：" + activity.shopInfo.getDetail_p());
                activity.subwayView.setText("公共交通：" + activity.shopInfo.getDetail_bus());
                activity.detailsView.setText(activity.shopInfo.getDescription());
                // The service value rides on the projects view as its tag instead of being shown
                // as text.
                activity.projectsView.setTag(activity.shopInfo.getService());

                activity.projectList = activity.shopInfo.getAllproject();

                // An absent or empty project list leaves the discount list without an adapter or
                // item click listener.
                if (activity.projectList != null && activity.projectList.size() > 0) {
                    activity.discountList.setAdapter(new AllProjectAdapter(activity, activity.projectList));
                    // Called after setAdapter, so the height is fitted to the rows just supplied.
                    ListViewUtils.fitListViewHeight(activity.discountList);
                    //添加监听
                    activity.discountList.setOnItemClickListener(activity);
                }
            } else {
                String errorCode = (String) resultMap.get("code");
                String errorMsg = StaticConst.JudgmentErrorCode(errorCode);
                if (!activity.isFinishing()) {
                    activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, errorMsg, new ShopInfoErrorCallback(this));
                }
            }
        }

        @Override
        public void onFailure(int code) {
            Toast.makeText(activity, "failed..", Toast.LENGTH_SHORT).show();
        }
}
