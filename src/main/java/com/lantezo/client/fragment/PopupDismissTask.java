/*
 * Waits three seconds, then sends an empty message with what 0 to HomeFragment's handler, so the
 * follow-up runs on that handler's thread.
 */
package com.lantezo.client.fragment;

/**
 * Runs on its own thread (HomeFragment.showPopupWindow): after a short wait it messages the
 * fragment's handler, and HomeDialogDismissHandler closes the city popup if it is still showing.
 */
class PopupDismissTask implements Runnable {

	final HomeFragment fragment;

	PopupDismissTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			// An interrupt only ends the wait early; the message is still sent.
			e.printStackTrace();
		}
		this.fragment.handler.sendEmptyMessage(0);
	}
}
