/*
 * Dismiss callback for FavoriteStatusHandler's error dialog; it closes the popupWindow of the
 * activity that handler holds.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class ShopInfoDismissCallback implements StaticConst.MyCallBack {
    final FavoriteStatusHandler owner;
    ShopInfoDismissCallback(FavoriteStatusHandler owner) { this.owner = owner; }
    @Override public void myCallBack() { owner.activity.popupWindow.dismiss(); }
}
