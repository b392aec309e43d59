/*
 * Dismiss callback for the evaluation-submit error popup: when called, it closes the popup held in
 * the popupWindow field of its handler's activity.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class SubmitErrorDismissCallback implements StaticConst.MyCallBack {
	final EvaluationSubmitHandler evaluationSubmitHandler;

	SubmitErrorDismissCallback(
			EvaluationSubmitHandler evaluationSubmitHandler) {
		this.evaluationSubmitHandler = evaluationSubmitHandler;
	}

	@Override
	public void myCallBack() {
		evaluationSubmitHandler.activity.popupWindow.dismiss();
	}

}
