/*
 * Runs a loop while the fragment's running flag is set, checking polling once a second. When
 * polling is set it is cleared first, so only one query goes out per reply, and the QR order info
 * is requested.
 */
package com.lantezo.client.fragment;

/**
 * 定时轮询二维码订单信息
 */

class QRCodeRefreshTask implements Runnable {

	QRCodeFragment fragment;

	QRCodeRefreshTask(QRCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.running) {
			System.out.println(" run  run  run  run  run  run  run  run ");
			if (fragment.polling) {
				fragment.polling = false;
				fragment.requestQrCode();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
