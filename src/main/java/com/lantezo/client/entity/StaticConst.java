/*
 * Gathers process-wide settings and helpers: storage and server base strings, screen size slots, a
 * connectivity check, a mapping from numeric server error codes to messages, and two popup
 * builders. The popups inflate layouts from the app's resources, show them at once, and hand
 * button clicks back through the nested MyCallBack and MyCallBack2 interfaces. The static fields
 * are public and non-final, so any class can reassign them and every later reader sees the change.
 */
package com.lantezo.client.entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lantezo.xmc.R;

import java.io.File;

public class StaticConst {
	/**
	 * Built once when the class is first loaded, by appending a folder name to the external
	 * storage path with the platform separator; it is not recomputed if storage changes later.
	 */
	public static String DIR = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "sample_c";
	public static String IP = "http://203.0.113.10/sample/api.php/";
	public static String IMG_URL = "http://203.0.113.10/sample/";
	/**
	 * Both stay 0 until other code assigns them, so reading them earlier gives zero sizes.
	 */
	public static int SCREENWIDTH;
	public static int SCREENHEIGHT;
	public static String web_image_cache = "";

	// 判断是否有网络连接
	public static boolean isConnect(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		boolean result = false;
		// Returns true as soon as any network entry reports CONNECTED. A missing service, a null
		// array or no connected entry all end in false.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// 获取连接对象的状态
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return result;
	}

	// 定义一个接口 让其他类实现 调用的数据
	public interface MyCallBack {
		void myCallBack();
	}

	// 定义一个接口 让其他类实现 调用的数据
	public interface MyCallBack2 {
		void myCallBackSure1();

		void myCallBackSure2();
	}

	/**
	 * Parses the code as a decimal integer and maps it to a fixed message. For example, "4"
	 * selects the verification code message, while 22, 23, 24 or any other unlisted number keeps
	 * the default unknown-error text. A null, empty or non-numeric string such as " 4" makes
	 * parseInt throw NumberFormatException instead of returning the default.
	 */
	public static String JudgmentErrorCode(String str) {
		String StrError = "未知错误";
		switch (Integer.parseInt(str)) {
		case 1:
			StrError = "手机号已存在";
			break;
		case 2:
			StrError = "密码错误";
			break;
		case 3:
			StrError = "短信发送失败，请重新发送";
			break;
		case 4:
			StrError = "验证码错误或超时";
			break;
		case 5:
			StrError = "有参数为空";
			break;
		case 6:
			StrError = "注册失败（请重新注册）";
			break;
		case 7:
			StrError = "修改失败（或重复修改）";
			break;
		case 8:
			StrError = "用户不存在或已禁用";
			break;
		case 9:
			StrError = "你的帐号已在其他地方登录";
			break;
		case 10:
			StrError = "用户类型不正确";
			break;
		case 11:
			StrError = "预约已满";
			break;
		case 12:
			StrError = "已预约过（重复预约）";
			break;
		case 13:
			StrError = "预约失败";
			break;
		case 14:
			StrError = "用该帐号已在其他设备登录，请重新登录";
			break;
		case 15:
			StrError = "暂无数据";
			break;
		case 16:
			StrError = "已下线";
			break;
		case 17:
			StrError = "门店下线";
			break;
		case 18:
			StrError = "项目人数已满";
			break;
		case 19:
			StrError = "订单添加失败";
			break;
		case 20:
			StrError = "已购买过";
			break;
		case 21:
			StrError = "已评论过（重复评论）";
			break;
		case 25:
			StrError = "旧密码与新密码相同";
			break;
		case 99:
			StrError = "操作失败,请再试";
			break;
		}
		return StrError;
	}

	/**
	 * Reuses the passed popup if there is one, otherwise creates one, then replaces its content
	 * with a freshly inflated dialog and returns the popup for reuse or dismissal. The context
	 * must be an Activity, or the cast fails. The sure button only runs the callback and does not
	 * close the popup.
	 */
	public static PopupWindow showErrorDialog(PopupWindow pop, Context context,
			String str, final MyCallBack callBack) {
		if (pop == null) {
			pop = new PopupWindow(context);
		}
		View dialog_view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.dialog_model2, null);
		TextView btn_sure = (TextView) dialog_view.findViewById(R.id.bt_sure);
		btn_sure.setText("确定");
		TextView tv_content = (TextView) dialog_view
				.findViewById(R.id.tv_dekaron_name);
		tv_content.setText(str);
		// The cast requires the text view's parent in the dialog layout to be a RelativeLayout;
		// clearing the top margin and adding CENTER_IN_PARENT centres the message in it.
		RelativeLayout.LayoutParams ltp = (LayoutParams) tv_content
				.getLayoutParams();
		ltp.topMargin = 0;
		ltp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tv_content.setLayoutParams(ltp);
		pop.setBackgroundDrawable(null);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setContentView(dialog_view);
		pop.showAtLocation(dialog_view, Gravity.CENTER, 0, 0);
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.myCallBack();
			}
		});
		return pop;
	}

	/**
	 * When firstEnabled is false, the first button is disabled and given a different drawable. Texts and
	 * listeners are set only when btn_str has at least three entries; a shorter array shows the
	 * layout's own texts, and none of the buttons respond.
	 */
	public static void ShowPop(final boolean firstEnabled, final Context context,
			String[] btn_str, final View v, final MyCallBack2 callBack2) {
		// A new popup is created on every call, and v is only the anchor view passed to
		// showAtLocation.
		final PopupWindow pop = new PopupWindow(context);
		View view = View.inflate(context, R.layout.popupwindow_get_photo, null);
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_in));

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		pop.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
		pop.update();

		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_photo_camera);
		if (firstEnabled == false) {
			bt1.setBackgroundResource(R.drawable.paizhao_default);
			bt1.setClickable(false);
			bt1.setEnabled(false);
		}
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_photo_album);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_photo_cancel);
		// A null btn_str throws NullPointerException here.
		if (btn_str.length >= 3) {
			bt1.setText(btn_str[0]);
			bt2.setText(btn_str[1]);
			bt3.setText(btn_str[2]);
			bt3.getPaint().setFakeBoldText(true);

			// 设置按钮监听
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack2.myCallBackSure1();
					// The first button closes the popup only when firstEnabled is true. The second always
					// closes after its callback, and the third only closes.
					if (firstEnabled) {
						pop.dismiss();
					}
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack2.myCallBackSure2();
					pop.dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
				}
			});
		}
	}
}
