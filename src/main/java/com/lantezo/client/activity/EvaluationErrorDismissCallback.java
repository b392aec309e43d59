/*
 * Dismiss callback for the evaluation-load error popup: when called, it closes the popup held in
 * the popupWindow field of its handler's activity.
 */
package com.lantezo.client.activity;

import com.lantezo.client.entity.StaticConst;

class EvaluationErrorDismissCallback implements StaticConst.MyCallBack {
	final EvaluationLoadHandler evaluationLoadHandler;

	EvaluationErrorDismissCallback(EvaluationLoadHandler evaluationLoadHandler) {
		this.evaluationLoadHandler = evaluationLoadHandler;
	}

	@Override
	public void myCallBack() {
		evaluationLoadHandler.activity.popupWindow.dismiss();
	}

}
