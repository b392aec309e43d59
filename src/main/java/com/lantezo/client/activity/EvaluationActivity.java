/*
 * Lets the user review an order or appointment by choosing tags from a positive and a negative
 * pool and typing a comment, then posts both to the server. Each pool is shown three tags at a
 * time, and a button pages through it. refreshGoodTags and refreshBadTags read the goodTags and
 * badTags lists and share one list, selectedTags, which holds the chosen tag ids from both pools.
 * Because the selection is kept by id, it survives paging. initData reads the order and
 * appointment ids and requests the tag list. onClick pages either pool or starts submitComment,
 * which sends the ids, the text and whichever ids are present.
 */
package com.lantezo.client.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.entity.GoodOrBad;
import com.lantezo.client.net.ApiAction;
import com.lantezo.client.net.HttpRequester;
import com.lantezo.client.net.RequestParams;
import com.lantezo.client.utils.UserPreferences;
import com.lantezo.client.view.FlowLayout;
import com.lantezo.xmc.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    private FlowLayout positiveFlow = null;
    private TextView changeGoodButton = null;
    private FlowLayout badFlow = null;
    private TextView changeBadButton = null;
    private EditText commentInput = null;
    private TextView submitButton = null;
    
    /**
     * Zero-based page indexes, one per pool. A page holds three tags, so page 2 covers list
     * positions 6 to 8.
     */
    private int goodPage = 0;
    private int badPage = 0;
	/**
	 * Ids of every selected tag from both pools, in the order they were clicked; submitComment
	 * joins them with commas.
	 */
	List<String> selectedTags = new ArrayList<String>();
	List goodTags = new ArrayList();
	List badTags = new ArrayList();
	/**
	 * Page totals, read only by the wrap-around and the button label. If a total is 0, one click
	 * sets the page to 0 (because 1 >= 0) and the label reads 1/0.
	 */
	int goodPageCount = 0;
	int badPageCount = 0;
	private String orderId = null;
	private String appointmentId = null;
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_evaluation;
	}

	@Override
	protected void initView() {
		positiveFlow=(FlowLayout) findViewById(R.id.haoping0_fl);
		changeGoodButton=(TextView) findViewById(R.id.huan_haoping);
		badFlow=(FlowLayout) findViewById(R.id.chaping0_fl);
		changeBadButton=(TextView) findViewById(R.id.huan_chaping);
		commentInput=(EditText) findViewById(R.id.pingjia);
		submitButton=(TextView) findViewById(R.id.tijiao);
	}

	@Override
	protected void initListener() {
		changeGoodButton.setOnClickListener(this);
		changeBadButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Either extra may be null; submitComment sends only the ids that are non-null.
		appointmentId=getIntent().getStringExtra("appointment_id");
		orderId=getIntent().getStringExtra("order_id");
		loadCommentTags();
		initTitle();
	}
	
	PopupWindow popupWindow=null;
	final void refreshGoodTags(){
		// The page is rebuilt from scratch on every refresh, so a tag's highlight always comes
		// from selectedTags and never from an old view.
		positiveFlow.removeAllViews();
		for(int i=0;i<3;i++){
			// Stops early on a short last page. With 7 tags, page 2 shows only position 6.
			if(goodPage*3+i>=goodTags.size())
				break;
			final GoodOrBad tempGoodOrBad=(GoodOrBad) goodTags.get(goodPage*3+i);
			TextView tv=null;
			tv=new TextView(EvaluationActivity.this);
			tv.setText(tempGoodOrBad.getName());
			tv.setTextColor(getResources().getColor(R.color.fengse_ziti));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.btn_haoping_default);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 20, 20, 20);
			tv.setLayoutParams(params);
			// The tag id is stored on the view so the click listener and the selection lookup
			// below can match it against selectedTags.
			tv.setTag(tempGoodOrBad.getId());
			boolean isSelected=false;
			// A tag chosen earlier, then paged away and back, is found here by id and drawn
			// highlighted again.
			for(int j=0;j<selectedTags.size();j++){
				if(selectedTags.get(j).equals((String)tv.getTag())){
					isSelected=true;
					break;
				}
			}
			if(isSelected){
				tv.setBackgroundResource(R.drawable.btn_haoping_enter);
				tv.setTextColor(getResources().getColor(R.color.white));
			}else{
				tv.setBackgroundResource(R.drawable.btn_haoping_default);
				tv.setTextColor(getResources().getColor(R.color.fengse_ziti));
			}
			// Toggles the tag. A first click appends its id and applies the highlight; a second
			// click removes the id and restores the default look.
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String value=(String) v.getTag();
					boolean isSelected=false;
					int pos=-1;
					for(int i=0;i<selectedTags.size();i++){
						if(selectedTags.get(i).equals(value)){
							isSelected=true;
							pos=i;
							break;
						}
					}
					if(!isSelected){
						selectedTags.add(value);
						((TextView) v).setBackgroundResource(R.drawable.btn_haoping_enter);
						((TextView) v).setTextColor(getResources().getColor(R.color.white));
					}else{
						// pos is an int, so this removes by index, taking out the entry that the
						// search above found.
						selectedTags.remove(pos);
						((TextView) v).setBackgroundResource(R.drawable.btn_haoping_default);
						((TextView) v).setTextColor(getResources().getColor(R.color.fengse_ziti));
					}

				}
			});
			positiveFlow.addView(tv);
			positiveFlow.requestLayout();
		}
	}
	
	/**
	 * Mirrors refreshGoodTags, using the negative pool's page, drawables and text colour. It
	 * shares selectedTags, so an id present in both pools shows as selected in both.
	 */
	final void refreshBadTags(){
		badFlow.removeAllViews();
		for(int i=0;i<3;i++){
			if(badPage*3+i>=badTags.size())
				break;
			TextView tv=null;
			tv=new TextView(EvaluationActivity.this);
			final GoodOrBad tempGoodOrBad=(GoodOrBad) badTags.get(badPage*3+i);
			tv.setText(tempGoodOrBad.getName());
			tv.setTextColor(getResources().getColor(R.color.huise_ziti));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.btn_chaping_default);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 20, 20, 20);
			tv.setLayoutParams(params);
			tv.setTag(tempGoodOrBad.getId());
			boolean isSelected=false;
			for(int j=0;j<selectedTags.size();j++){
				if(selectedTags.get(j).equals((String)tv.getTag())){
					isSelected=true;
					break;
				}
			}
			if(isSelected){
				tv.setBackgroundResource(R.drawable.btn_chaping_enter);
				tv.setTextColor(getResources().getColor(R.color.white));
			}else{
				tv.setBackgroundResource(R.drawable.btn_chaping_default);
				tv.setTextColor(getResources().getColor(R.color.huise_ziti));
			}
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String value=(String) v.getTag();
					boolean isSelected=false;
					int pos=-1;
					for(int i=0;i<selectedTags.size();i++){
						if(selectedTags.get(i).equals(value)){
							isSelected=true;
							pos=i;
							break;
						}
					}
					if(!isSelected){
						selectedTags.add(value);
						((TextView) v).setBackgroundResource(R.drawable.btn_chaping_enter);
						((TextView) v).setTextColor(getResources().getColor(R.color.white));
					}else{
						selectedTags.remove(pos);
						((TextView) v).setBackgroundResource(R.drawable.btn_chaping_default);
						((TextView) v).setTextColor(getResources().getColor(R.color.huise_ziti));
					} 
				}
			});
			badFlow.addView(tv);
			badFlow.requestLayout();
		}
	}

	@Override
	public void onClick(View v) {
        switch(v.getId()){
        case R.id.tijiao:   
        	// The comment text must be non-empty here; whether a tag is chosen is checked later,
        	// in submitComment.
        	if(! commentInput.getText().toString().isEmpty()){
            	submitComment();
            }else{
            	Toast.makeText(getApplicationContext(), "您还没有输入任何评价内容", Toast.LENGTH_SHORT).show();
            }
        	break;
        }
    
        if(v.getId()==R.id.huan_haoping){
        	// Advances, then wraps. With 3 pages, page 2 becomes 3, which resets to 0, and the
        	// label shows 1/3.
        	goodPage++;
        	if(goodPage>=goodPageCount)
        		goodPage=0;
    		changeGoodButton.setText("换一批  "+(goodPage+1)+"/"+goodPageCount+"页");
        	refreshGoodTags();
        }
        
        if(v.getId()==R.id.huan_chaping){
        	badPage++;
        	if(badPage>=badPageCount)
        		badPage=0;
    		changeBadButton.setText("换一批  "+(badPage+1)+"/"+badPageCount+"页");
        	refreshBadTags();
        }
    }
    
    public void loadCommentTags(){
		// Sends no parameters; EvaluationLoadHandler receives the reply.
		HttpRequester http=new HttpRequester();
		http.request(EvaluationActivity.this,ApiAction.GetCommentTag,null,new EvaluationLoadHandler(
				this,EvaluationActivity.this,false));
	}
  
    public void submitComment(){
        HttpRequester http=new HttpRequester();
        RequestParams params=new RequestParams();
        params.put("user_id", UserPreferences.getUserId(this));
        params.put("login_token",UserPreferences.getLoginToken(this));
        // Joins the ids in selection order, so ["4","9"] becomes "4,9". With no tag chosen, a
        // toast is shown and the method returns before any request is made.
        if(selectedTags==null||selectedTags.size()!=0){
        	String ids=selectedTags.get(0);
        	for(int i=1;i<selectedTags.size();i++)
        		ids+=","+selectedTags.get(i);
        	params.put("tag_id", ids);
        }else{
        	Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
        	return;
        }
        params.put("comment_content", commentInput.getText().toString());
        if(appointmentId!=null)
        	params.put("appointment_id", appointmentId);
        if(orderId!=null)
        	params.put("order_id",orderId);
        // The coordinates come from the values stored in UserPreferences, not from a new location
        // fix.
        params.put("lng", UserPreferences.getLongitude(this));
        params.put("lat", UserPreferences.getLatitude(this));
        http.request(EvaluationActivity.this,ApiAction.SubmitComment,params,new EvaluationSubmitHandler(this,EvaluationActivity.this,false));
    }
    
    
    //初始化title
    private void initTitle(){
    	TextView title=(TextView)findViewById(R.id.topbarTitle);
        title.setText("评价");
    }
}
