/*
 * Click listener for the feedback submit button. It reads the content field, and if only
 * whitespace was typed it stops with a toast. Otherwise it passes the trimmed text to
 * submitFeedback.
 */
package com.lantezo.client.activity;

import android.view.View;

import com.lantezo.client.utils.AppUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onClick(View v) {
        String feedbackContent = activity.contentInput.getText().toString().trim();

        if (feedbackContent.equals("")) {
            AppUtils.showToast(activity.getApplicationContext(), "您还没有输入任何反馈信息");
            return;
        }
        activity.submitFeedback(feedbackContent);
    }

}
