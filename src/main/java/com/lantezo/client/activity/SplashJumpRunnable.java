/*
 * Runnable for SplashActivity that opens YinDaoActivity and then finishes the splash screen, so
 * Back does not return to it.
 */
package com.lantezo.client.activity;

import android.content.Intent;

class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, YinDaoActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
