/*
 * Collects free-text feedback and submits it from the right-hand text view in the top bar. On tap,
 * the text must be 1 to 140 characters long; otherwise a dialog explains the problem and nothing
 * is sent. Valid text goes to submitFeedback, which posts it with the user id, the login token and
 * two fixed fields.
 */
package com.lantezo.client.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.xmc.R;

public class FeedbackActivity extends BaseActivity {
    EditText contentInput=null;
	private TextView spareTextView;
    private TextView titleView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initView() {
		contentInput=(EditText) findViewById(R.id.feedbackContent);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() 
	{
		initTopBar();
	}
	private void initTopBar()
	{
	    spareTextView=(TextView) findViewById(R.id.topbarRightTextView);
	    spareTextView.setText("提交");
	    spareTextView=(TextView) findViewById(R.id.topbarRightTextView);
	    titleView=(TextView) findViewById(R.id.topbarTitle);
	    titleView.setText("意见反馈");
	    
	    spareTextView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                String topString=contentInput.getText().toString();
                // The length is counted in Java chars, so exactly 140 passes and 141 is rejected.
                if(topString.length()>140)
                {
                    new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("内容不能超过140字!!!!")
                    .setPositiveButton("确定",  null).create().show();
                }
                else if(topString.length()==0)
                {
                    new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("提交内容不能为空!!!!")
                    .setPositiveButton("确定",  null).create().show();
                }
                else 
                {
                    FeedbackActivity.this.submitFeedback(topString);
                }
            }
	        
	    });
	}

	final void submitFeedback(String content)
	{
		HttpRequester http=new HttpRequester();
        RequestParams params=new RequestParams();
        params.put("user_id", UserPreferences.getUserId(context));
        params.put("content", content);
        // Every feedback carries these same constant tag and type values.
        params.put("tag", "1");
        params.put("type", "2");
        params.put("login_token",UserPreferences.getLoginToken(context));
        // FeedbackResponseHandler receives the reply to this post.
        http.request(FeedbackActivity.this,ApiAction.Feedback,params,new FeedbackResponseHandler(FeedbackActivity.this,FeedbackActivity.this,true));
	}
}
