/*
 * Passed to the error dialog by FavoriteResponseHandler; calling it dismisses the ShopInfoActivity
 * popupWindow.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class FavoriteDismissCallback implements StaticConst.MyCallBack {
    final FavoriteResponseHandler parent;
    FavoriteDismissCallback(FavoriteResponseHandler parent) { this.parent = parent; }
    @Override public void myCallBack() { parent.activity.popupWindow.dismiss(); }
}
