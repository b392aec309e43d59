/*
 * Toggles a bad-review tag button on click. The clicked view's String tag is added to or removed
 * from the evaluation activity's selectedTags list, and the button's background and text colour
 * switch to match the new state.
 */
package com.lantezo.client.activity;

import android.view.View;
import android.widget.TextView;

import com.lantezo.xmc.R;

class BadReviewToggleListener implements View.OnClickListener {

    final EvaluationActivity activity;

    BadReviewToggleListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean exist = false;
        int index = 0;
        // Linear search by equals for the first matching entry. index is only read when exist is
        // true, so its default of 0 never removes the wrong entry.
        for (int i = 0; i < activity.selectedTags.size(); i++) {
            if (activity.selectedTags.get(i).equals((String) v.getTag())) {
                exist = true;
                index = i;
                break;
            }
        }

        if (exist) {
            v.setBackgroundResource(R.drawable.btn_chaping_default);
            ((TextView)v).setTextColor(activity.getResources().getColor(R.color.huise_ziti));
            activity.selectedTags.remove(index);
        } else {
            v.setBackgroundResource(R.drawable.btn_chaping_enter);
            ((TextView)v).setTextColor(activity.getResources().getColor(R.color.white));
            activity.selectedTags.add((String) v.getTag());
        }
    }

}
