/*
 * Keeps RegisterActivity_3's agreement flag in step with its checkbox and swaps the checkbox image
 * each time the checked state changes.
 */
package com.lantezo.client.activity;

import android.widget.CompoundButton;

import com.lantezo.xmc.R;

class CheckboxChangeListener implements CompoundButton.OnCheckedChangeListener{

	final RegisterActivity_3 activity;
	
	CheckboxChangeListener(RegisterActivity_3 activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is written first, and the branch below reads that new value.
		activity.agreed = isChecked;
		
		if(activity.agreed)
			activity.agreeCheckBox.setButtonDrawable(R.drawable.btn_checkbox_1);
		else
			activity.agreeCheckBox.setButtonDrawable(R.drawable.btn_checkbox_0);
	}

}
