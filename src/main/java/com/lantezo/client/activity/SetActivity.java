/*
 * Settings screen whose onClick routes each row tap. The rows are the version check, image-cache
 * clearing, a service-call prompt and a logout prompt (both shown through StaticConst.ShowPop),
 * plus the feedback and about screens. The version check sends the installed versionCode and
 * passes the reply to UpdateCheckHandler, which builds an UpdateDialog with dialogTheme. Cache
 * clearing deletes files on a worker thread, then posts back through the activity's handler a
 * success runnable and, one second later, the dialog dismissal.
 */
package com.lantezo.client.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.xmc.R;

import java.io.File;

// 设置
public class SetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Called once the cache has been cleared, to close the progress dialog.
	 */
	interface DismissCallback {
		void onDismiss();
	}

	/**
	 * Theme of the update dialog that UpdateCheckHandler creates.
	 */
	int dialogTheme = R.style.Translucent_NoTitle;

	private RelativeLayout updateLayout = null;
	private RelativeLayout clearCacheLayout = null;
	private RelativeLayout callServiceLayout = null;
	private RelativeLayout feedbackLayout = null;
	private RelativeLayout aboutLayout = null;
	private TextView logoutView = null;

	/**
	 * Created together with the activity, so it posts to that thread's looper. The cache-clearing
	 * thread uses it to get back to that thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set;
	}

	@Override
	protected void initView() {
		TextView titleText = (TextView) findViewById(R.id.topbarTitle);
		titleText.setText("设置");

		updateLayout = (RelativeLayout) findViewById(R.id.re_checkUpdate);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.re_clearCache);
		callServiceLayout = (RelativeLayout) findViewById(R.id.re_callService);
		feedbackLayout = (RelativeLayout) findViewById(R.id.re_feedback);
		aboutLayout = (RelativeLayout) findViewById(R.id.re_about);
		logoutView = (TextView) findViewById(R.id.tv_logout);
	}

	@Override
	protected void initListener() {
		updateLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		callServiceLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_checkUpdate:
			checkUpdate();
			break;
		case R.id.re_clearCache:
			clearCache();
			break;
		case R.id.re_callService:
			// The first entry is only the prompt; firstEnabled false keeps it from being clicked.
			String[] callStr = { "客服电话：4000000000", "呼叫", "取消" };
			StaticConst.ShowPop(false, context, callStr, v, new CallServiceCallback(this));
			break;
		case R.id.re_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.re_about:
			startActivity(new Intent(this, AboutMeiYu.class));
			break;
		case R.id.tv_logout:
			String[] logoutStr = { "确定退出当前帐号？", "退出登录", "取消" };
			StaticConst.ShowPop(false, context, logoutStr, v, new LogoutCallback(this));
			break;
		}
	}

	/**
	 * 检查更新：把当前versionCode发给服务器
	 */
	private void checkUpdate() {
		// If the package lookup fails, this stays empty and the empty string is still sent.
		String versionCode = "";
		try {
			// versionCode is an int. Appending an empty string turns it into the string value the
			// request expects.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpRequester http = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("version_code", versionCode);
		http.request(context, ApiAction.GetVersion, params,
				new UpdateCheckHandler(this, context, false));
	}

	/**
	 * 清除缓存：删除网络图片缓存目录下的文件
	 */
	private void clearCache() {
		// Shown before the worker thread starts. In this file, only the DismissDialogCallback
		// posted below closes it.
		final ProgressDialog dialog = ProgressDialog.show(context, null, "正在清除缓存...");
		new Thread() {
			public void run() {
				// listFiles returns null when the path is not a readable directory, hence the
				// check. Only direct entries are deleted, and a non-empty subdirectory is left in
				// place because delete fails on it.
				File[] files = new File(StaticConst.web_image_cache).listFiles();
				if (files != null) {
					for (File file : files) {
						file.delete();
					}
				}
				handler.post(new ClearSuccessRunnable(SetActivity.this, dialog));
				// The one-second delay keeps the dialog visible for a moment after
				// ClearSuccessRunnable has run.
				handler.postDelayed(new DismissCallbackRunnable(SetActivity.this,
						new DismissDialogCallback(SetActivity.this, dialog)), 1000);
			}
		}.start();
	}

	/**
	 * 发现新版本对话框，创建即显示
	 */
	class UpdateDialog extends Dialog {
		/**
		 * Starts UpdateService when the user confirms.
		 */
		final SetActivity activity = SetActivity.this;

		UpdateDialog(Context context, int theme, String url) {
			super(context, theme);
			setContentView(R.layout.dialog_update);
			// Not cancelable, so the back key cannot close it. Only the ok and cancel listeners
			// act on it.
			setCancelable(false);
			((TextView) findViewById(R.id.ok))
					.setOnClickListener(new UpdateConfirmListener(this, url));
			((TextView) findViewById(R.id.cancel))
					.setOnClickListener(new DialogCancelListener(this));
			// Calling show inside the constructor means that creating an UpdateDialog displays it
			// at once.
			show();
		}
	}
}
