/*
 * Lets the user pay for an order. initData reads the Pay object from the "pay" extra and builds a
 * PayManager around it and payHandler, and tapping the alipay view starts the payment through that
 * manager. completeOrder sends the order number to OKOrder, with PayResponseHandler handling the
 * reply.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.client.entity.Pay;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.pay.PayManager;
import com.lantezo.xmc.R;

//选支付方式
public class SelectPayWayActivity extends BaseActivity implements View.OnClickListener {

    Context context = null;
    private TextView alipayButton = null;
    PayManager payManager;

    private Pay pay = null;
    PopupWindow popupWindow = null;
	
	/**
	 * Built with this activity when the activity is constructed, and handed to PayManager in
	 * initData.
	 */
	private Handler payHandler = new PayResultHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_pay_way;
	}

	@Override
	protected void initView() {
        alipayButton = (TextView)findViewById(R.id.alipay);
	} 

	@Override
	protected void initListener() {
        alipayButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
        // context is assigned before PayManager is built because the manager is given it.
        context = this;
		Intent intent = getIntent();
		this.pay = (Pay)intent.getSerializableExtra("pay");
		payManager = new PayManager(context, payHandler, pay);
        setTopbarTitle();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alipay) {
			Log.i("", "订单信息----" + pay.toString());
			payManager.startPay();
		}
	}
	
    void completeOrder() {

        HttpRequester http = new HttpRequester();
        RequestParams rp = new RequestParams();
        rp.put("order_id", pay.getOrder_no());
        http.request(this, ApiAction.OKOrder, rp, new PayResponseHandler(this, this, false));
    }

    private void setTopbarTitle() {
        TextView title = (TextView)findViewById(R.id.topbarTitle);
        title.setText("选择支付方式");
    }
}
