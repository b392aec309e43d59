/*
 * Wraps a SetActivity.DismissCallback as a Runnable so it can be scheduled wherever a Runnable is
 * taken. Running it just calls onDismiss.
 */
package com.lantezo.client.activity;

class DismissCallbackRunnable implements Runnable {
    final SetActivity activity;
    private final SetActivity.DismissCallback callback;

    DismissCallbackRunnable(SetActivity activity, SetActivity.DismissCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void run() {
        callback.onDismiss();
    }
}
