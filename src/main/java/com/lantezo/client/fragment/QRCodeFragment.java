/*
 * Shows the user's stored QR code as a square bitmap and runs a background polling task while the
 * fragment is resumed and visible. The package-visible running and polling fields are set to true
 * to start or resume that task, and running is set to false on pause, hide and destroy.
 * requestQrCode asks the server for QR data with the user's id, login token and position.
 * showOrderDialog shows an order awaiting confirmation and stores its id, and confirmOrder posts
 * that id with a chosen option.
 */
package com.lantezo.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.client.entity.QR_dialog;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.utils.qrcode.QrCodeEncoder;
import com.lantezo.xmc.R;

public class QRCodeFragment extends BaseFragment {

	private SmartImageView qrImageView;
	private Bitmap qrBitmap;
	private int size;
	private String content = "";

	/**
	 * Only the first onResume increments this, so it stays at 0 until polling has first started
	 * and at 1 afterwards.
	 */
	private int pollCount = 0;

	Handler handler = null;
	// 待确认消费的订单ID
	private String orderId = null;

	Context context = null;

	private AlertDialog confirmDialog = null;

	boolean running = true;
	boolean polling = true;
	/**
	 * Holds the thread onResume starts; threads started by onHiddenChanged are not stored here.
	 */
	private Thread pollThread = null;
	Dialog dialog = null;

	PopupWindow popupWindow = null;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_qr_code;
	}

	@Override
	protected void findViews() {
		qrImageView = (SmartImageView) findView(R.id.iv_qrcode);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		context = getActivity();
		content = UserPreferences.getUserQrCode(context);
		// Two thirds of the screen width, used for both sides: a screen 1080 pixels wide gives a
		// 720 by 720 bitmap.
		size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		qrBitmap = QrCodeEncoder.encode(content, size, size);
		qrImageView.setImageBitmap(qrBitmap);
		context = getActivity();

		handler = new QRCodeHandler(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Before the first onResume nothing happens; after it, showing the fragment sets both
			// flags and starts a fresh thread with the same runnable, and hiding only sets running
			// to false.
			if(pollCount > 0){
				System.out.println("onHiddenChanged   " + hidden + "           " + running);
				running = true;
				polling = true;
				new Thread(pollRunnable).start();
			}
		} else {
			if(pollCount > 0){
				System.out.println("onHiddenChanged   " + hidden + "           " + running);
				running = false;
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume starts polling. A later one resumes what onPause stopped: the poll
		// thread goes on if it has not ended yet, or a new one starts; polling keeps its state.
		if(pollCount == 0){
			System.out.println("onResume   " + running);
			running = true;
			polling = true;
			pollThread = new Thread(pollRunnable);
			pollThread.start();
			pollCount++;
		} else if (!running) {
			running = true;
			if (!pollThread.isAlive()) {
				pollThread = new Thread(pollRunnable);
				pollThread.start();
			}
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaves polling as it is, so onResume only has to set running back to true.
		running = false;
	}

	void showOrderDialog(QR_dialog qr_dialog) {
		View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.pop_qr, null);
		TextView tv = (TextView) view.findViewById(R.id.fei0000);
		// Kept so that confirmOrder later sends this order's id.
		orderId = qr_dialog.getOrder_id();
		tv.setText("您的订单：订单号" + orderId + "(" + qr_dialog.getProject_name()
				+ ")" + "已于" + qr_dialog.getProject_time() + "在"
				+ qr_dialog.getStore_name() + "消费，是否进行消费确认 ");
		dialog = new Dialog(this.getActivity(),R.style.Translucent_NoTitle);
		dialog.setContentView(view);
		// Not cancelable, so the back key does not close this dialog.
		dialog.setCancelable(false);
		((TextView) view.findViewById(R.id.cancel))
				.setOnClickListener(new QRCodeCancelClickListener(this));

		((TextView) view.findViewById(R.id.ok))
				.setOnClickListener(new QRCodeOkClickListener(this));
		
		dialog.show();
	}

	/**
	 * Created once with the fragment object, so every poll thread started here runs this same
	 * runnable instance.
	 */
	private Runnable pollRunnable = new QRCodeRefreshTask(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		// Skips a bitmap that is null, as when initData never ran, or one that is already
		// recycled.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
	}

	public void requestQrCode() {
		HttpRequester requester = new HttpRequester();

		RequestParams params = new RequestParams();
		params.put("city", "1");
		params.put("lng", UserPreferences.getLongitude(context));
		params.put("lat", UserPreferences.getLatitude(context));
		// This request always asks for page 1 with type "1".
		params.put("p", "1");
		params.put("type", "1");
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));
		requester.request(context, ApiAction.QR, params,
				new QRCodeInfoCallback(this, context, false));
	}

	public void confirmOrder(int option) {
		HttpRequester requester = new HttpRequester();

		RequestParams params = new RequestParams();
		params.put("order_id", orderId);
		// The option goes out as its decimal string, for example 2 as "2"; orderId is the one
		// showOrderDialog last stored, or null if it has never run.
		params.put("type", option + "");
		params.put("user_id", UserPreferences.getUserId(context));
		params.put("login_token", UserPreferences.getLoginToken(context));

		requester.request(context, ApiAction.QROK, params,
				new QRCodeConfirmCallback(this, context, false));
	}
}
