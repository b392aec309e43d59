/*
 * Fills the project detail screen from the server response. On success it stores the parsed
 * Project in the activity, copies its fields into the text and image views, and renders the buy
 * instructions HTML in a WebView. It then refreshes the top bar title. On a failed result it
 * disables the buy area and shows an error dialog that ProjectErrorDismissCallback can close. A
 * transport failure only shows a toast.
 */
package com.lantezo.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.lantezo.client.entity.Project;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.xmc.R;

import java.util.HashMap;

import org.apache.http.Header;

class ProjectDetailCallback extends BaseResponseHandler {
	final ProjectActivity activity;

	ProjectDetailCallback(ProjectActivity activity, Context ct,
			boolean isShowDialog) {
		super(ct, isShowDialog);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode) {
		Toast.makeText(this.activity, "failed..", Toast.LENGTH_SHORT).show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		HashMap hm = ResponseParser
				.parseProjectDetail(new String(responseBody));

		if (((String) hm.get("result_code")).equals("success")) {
			// The project is stored first because every following line reads it back through
			// activity.project.
			this.activity.project = ((Project) hm.get("project"));

			this.activity.productImage.setImageUrl(this.activity.project
					.getPic());
			this.activity.preferentialPrice.setText(this.activity.project
					.getNew_price());
			// Only the old price gets the ￥ prefix; the new price is shown exactly as returned.
			this.activity.marketValue.setText("￥"
					+ this.activity.project.getOld_price());
			this.activity.projectName.setText(this.activity.project.getName());

			// pageTitle is assigned before setTopbarTitle is called at the end of this branch.
			this.activity.pageTitle = this.activity.project.getName();

			this.activity.projectDescription.setText(this.activity.project
					.getTxt_details());

			this.activity.shopName.setText(this.activity.project
					.getStore_name());
			// The store id goes into the tag of both the name view and the address view, so either
			// view can yield it through getTag.
			this.activity.shopName.setTag(this.activity.project.getStore_id());
			this.activity.shopAddress.setTag(this.activity.project.getStore_id());
			this.activity.shopAddress.setText(this.activity.project
					.getStore_address());

			this.activity.discountInfo.setText(this.activity.project
					.getTxt_details());

			WebSettings webSettings = this.activity.noticeWebView.getSettings();

			// JavaScript is enabled for the instructions HTML. The SuppressLint annotation on this
			// method silences the lint warning that this call raises.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);
			// With a null base URL the HTML is loaded as data against about:blank, so any relative
			// links in it have no page base to resolve against.
			this.activity.noticeWebView.loadDataWithBaseURL(null,
					this.activity.project.getBuy_instructions(), "text/html",
					"utf-8", null);
			this.activity.noticeWebView.setWebChromeClient(new WebChromeClient());
			this.activity.noticeWebView
					.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			this.activity.noticeWebView.setHorizontalScrollBarEnabled(false);
			this.activity.noticeWebView.setHorizontalScrollbarOverlay(true);

			// Zoom stays supported with the built-in controls, but their on-screen buttons are
			// hidden, which leaves pinch zoom as the way to zoom.
			webSettings.setDisplayZoomControls(false);

			this.activity.setTopbarTitle();
		} else {
			// After a failed lookup, the buy area shows the pressed drawable and is disabled, so
			// no purchase can start from this screen.
			this.activity.buyLayout.setBackgroundResource(R.drawable.btn_buynow_pressed);
			this.activity.buyLayout.setEnabled(false);

			String errorMsg = StaticConst.JudgmentErrorCode((String) hm
					.get("code"));

			// The dialog is skipped for a finishing activity. Its popup is stored in popupWindow
			// for the dismiss callback.
			if (!this.activity.isFinishing())
				this.activity.popupWindow = StaticConst.showErrorDialog(
						this.activity.popupWindow, this.activity, errorMsg,
						new ProjectErrorDismissCallback(this));
		}
	}
}
