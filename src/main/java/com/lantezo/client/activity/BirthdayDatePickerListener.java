/*
 * Writes the date picked in a DatePickerDialog into the birthday activity's birthdayText as a
 * year-month-day string.
 */
package com.lantezo.client.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final EditUserBirthdayActivity activity;

    BirthdayDatePickerListener(EditUserBirthdayActivity editUserBirthdayActivity) {
        this.activity = editUserBirthdayActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added, and %02d pads to two digits; month 0
        // and day 5 become 01 and 05.
        String strDate = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        activity.birthdayText.setText(strDate);
    }

}
