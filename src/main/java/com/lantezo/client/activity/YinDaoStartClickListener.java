/*
 * Click listener that opens MainActivity from YinDaoActivity and finishes YinDaoActivity, so Back
 * does not return to it.
 */
package com.lantezo.client.activity;

import android.content.Intent;
import android.view.View;

class YinDaoStartClickListener implements View.OnClickListener {
    final YinDaoActivity activity;

    YinDaoStartClickListener(YinDaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
