/*
 * Per-order click listener. At click time it builds an AppointmentActivity intent from the order
 * and starts it through MyOrderAdapter's package-visible context.
 */
package com.lantezo.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.client.activity.AppointmentActivity;
import com.lantezo.client.entity.MyOrder;

/**
 * Opens AppointmentActivity for one order, passing its shop id, shop name and order id as extras.
 */
class MyOrderClickListener implements View.OnClickListener {

    /**
     * Only read for its context when the click happens.
     */
    final MyOrderAdapter adapter;

    /**
     * Captured when the listener is built, so the click always uses the order the row showed at
     * that moment.
     */
    private final MyOrder order;

    /**
     *  构造器
     */
    MyOrderClickListener(MyOrderAdapter adapter, MyOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, AppointmentActivity.class);
        intent.putExtra("shopId", order.getStoreId());
        intent.putExtra("shopName", order.getStoreName());
        // Unlike AppointmentShopClickListener, this also passes orderId, and shopId comes from
        // getStoreId rather than from the item's own id.
        intent.putExtra("orderId", order.getOrder_id());
        // NEW_TASK lets startActivity work from a context that is not an Activity;
        // EXCLUDE_FROM_RECENTS keeps the screen out of the recent-tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        adapter.context.startActivity(intent);
    }
}
