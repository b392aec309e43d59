package com.lantezo.client.fragment;

import com.lantezo.client.entity.StaticConst;

/**
 * Error-dialog callback that, when called, dismisses the popup window of the fragment behind its
 * response handler.
 */
class NoEvaluationDialogCallback implements StaticConst.MyCallBack{

	final NoEvaluationHandler owner;

	
	
	
	NoEvaluationDialogCallback(NoEvaluationHandler owner) {
		this.owner = owner;
	}




	@Override
	public void myCallBack() {
		
		owner.owner.popupWindow.dismiss();
	}

}
