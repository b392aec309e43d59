/*
 * Fills SelectTimeActivity's three-day appointment grid from the server's schedule reply. On
 * success it labels three day headers from the "date_now", "date_next" and "date_last" values. It
 * then walks the three slot lists and writes at most six slots per day into fixed views. Each slot
 * shows its start time and is tagged with its AppointmentTime. A slot is either marked full, or
 * marked bookable and wired to the activity as its click listener. The days differ only in the
 * background used for bookable slots. Any other result code shows a mapped error message in the
 * activity's popup.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.entity.AppointmentTime;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.xmc.R;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * SelectTimeActivity响应处理器
 */
class SelectTimeHandler extends BaseResponseHandler {

    /**
     * The activity whose views and popupWindow field this handler writes; every update here goes
     * through it.
     */
    final SelectTimeActivity activity;

    SelectTimeHandler(SelectTimeActivity activity, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        // Decodes the body with the platform default charset before parsing. The map's values are
        // cast below to the type each key must hold.
        HashMap<String, Object> resultMap = ResponseParser.parseAppointmentSchedule(new String(data));
        String resultCode = (String) resultMap.get("result_code");
        // Only the exact string "success" takes this branch; every other code, including a
        // differently cased one, goes to the error popup.
        if (resultCode.equals("success")) {
            // The parser must store this value as a Long. Casting Object to long unboxes it, and
            // any other type throws ClassCastException.
            long nowDateL = (long) resultMap.get("date_now");
            // DateUtils.toDate turns the long into a Date that the activity's shared dateFormat
            // renders. The same formatter is used for all three days, so their labels and tags
            // share one pattern.
            String nowDate = activity.dateFormat.format(com.lantezo.client.utils.DateUtils.toDate(nowDateL));
            // substring(8) keeps the formatted text from index 8 on, which for a yyyy-MM-dd style
            // pattern is the two-digit day. For example, a string ending "-07" shows "07日"
            // followed by the weekday that getWeekDay derives from the full string. The formatted
            // string must be at least eight characters long, or substring throws
            // StringIndexOutOfBoundsException.
            activity.nowDateView.setText(nowDate.substring(8) + "日" + " " + activity.getWeekDay(nowDate));
            // The full formatted date rides on the header view as its tag, so the view carries
            // more than its short label.
            activity.nowDateView.setTag(nowDate);
            // The second day repeats the same steps, with the same Long requirement on
            // "date_next".
            long nextDateL = (long) resultMap.get("date_next");
            String nextDate = activity.dateFormat.format(com.lantezo.client.utils.DateUtils.toDate(nextDateL));
            activity.nextDateView.setText(nextDate.substring(8) + "日" + " " + activity.getWeekDay(nextDate));
            activity.nextDateView.setTag(nextDate);
            // The third day comes from "date_last"; all three headers are set before any slot is
            // touched.
            long lastDateL = (long) resultMap.get("date_last");
            String lastDate = activity.dateFormat.format(com.lantezo.client.utils.DateUtils.toDate(lastDateL));
            activity.lastDateView.setText(lastDate.substring(8) + "日" + " " + activity.getWeekDay(lastDate));
            activity.lastDateView.setTag(lastDate);
            // The parser must supply each list, empty if the day has no slots, because size() is
            // called on it straight away.
            List<AppointmentTime> list_now = (List<AppointmentTime>) resultMap.get("list_now");
            // The size drives six threshold checks below. With three slots, blocks one to three
            // fill views 1 to 3, and views 4 to 6 are left exactly as they were.
            int now_size = list_now.size();
            // Each block maps list index i-1 to the fixed view nowTimeView i, and entries beyond
            // the sixth are never shown.
            if (now_size >= 1) {
                AppointmentTime appointmentTime = list_now.get(0);
                ((TextView) activity.nowTimeView1.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                // getCount() is a string parsed as an int. "0" or any negative value marks the
                // slot full, "2" marks it bookable, and a non-numeric count throws
                // NumberFormatException.
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nowTimeView1.findViewById(R.id.count)).setText("已满");
                    // A full slot gets the shared full background bg_time_0, and no click listener
                    // is added for it.
                    activity.nowTimeView1.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    ((TextView) activity.nowTimeView1.findViewById(R.id.count)).setText("可预约");
                    activity.nowTimeView1.setBackgroundResource(R.drawable.bg_time_1);
                    // The activity itself is the click listener, so it must implement
                    // View.OnClickListener; a click on a bookable slot reaches it with this view.
                    activity.nowTimeView1.setOnClickListener(activity);
                }
                // For the first slot the tag is set after the availability check, unlike the other
                // slots, but every shown slot ends up tagged with its AppointmentTime either way.
                activity.nowTimeView1.setTag(appointmentTime);
            }
            // The blocks are independent ifs, not else-ifs, so a size of n runs every block up to
            // n.
            if (now_size >= 2) {
                // Second slot, index 1; here the tag goes on before the availability check.
                AppointmentTime appointmentTime = list_now.get(1);
                ((TextView) activity.nowTimeView2.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nowTimeView2.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nowTimeView2.findViewById(R.id.count)).setText("已满");
                    activity.nowTimeView2.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    // The listener is attached before the label here, which changes nothing
                    // because all three calls happen in the same pass.
                    activity.nowTimeView2.setOnClickListener(activity);
                    ((TextView) activity.nowTimeView2.findViewById(R.id.count)).setText("可预约");
                    activity.nowTimeView2.setBackgroundResource(R.drawable.bg_time_1);
                }
            }
            // Third slot, which runs only when the day has at least three entries.
            if (now_size >= 3) {
                AppointmentTime appointmentTime = list_now.get(2);
                ((TextView) activity.nowTimeView3.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nowTimeView3.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nowTimeView3.findViewById(R.id.count)).setText("已满");
                    activity.nowTimeView3.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nowTimeView3.setOnClickListener(activity);
                    ((TextView) activity.nowTimeView3.findViewById(R.id.count)).setText("可预约");
                    activity.nowTimeView3.setBackgroundResource(R.drawable.bg_time_1);
                }
            }
            // Fourth slot, index 3. A day with five entries runs this block and the next one, but
            // not the sixth.
            if (now_size >= 4) {
                AppointmentTime appointmentTime = list_now.get(3);
                ((TextView) activity.nowTimeView4.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nowTimeView4.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nowTimeView4.findViewById(R.id.count)).setText("已满");
                    activity.nowTimeView4.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nowTimeView4.setOnClickListener(activity);
                    ((TextView) activity.nowTimeView4.findViewById(R.id.count)).setText("可预约");
                    activity.nowTimeView4.setBackgroundResource(R.drawable.bg_time_1);
                }
            }
            // Fifth slot, repeating the same time, tag and count pattern on a different view.
            if (now_size >= 5) {
                AppointmentTime appointmentTime = list_now.get(4);
                ((TextView) activity.nowTimeView5.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nowTimeView5.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nowTimeView5.findViewById(R.id.count)).setText("已满");
                    activity.nowTimeView5.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nowTimeView5.setOnClickListener(activity);
                    ((TextView) activity.nowTimeView5.findViewById(R.id.count)).setText("可预约");
                    activity.nowTimeView5.setBackgroundResource(R.drawable.bg_time_1);
                }
            }
            // Sixth and last slot for today; a seventh entry in list_now has no view and is
            // dropped.
            if (now_size >= 6) {
                AppointmentTime appointmentTime = list_now.get(5);
                ((TextView) activity.nowTimeView6.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nowTimeView6.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nowTimeView6.findViewById(R.id.count)).setText("已满");
                    activity.nowTimeView6.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nowTimeView6.setOnClickListener(activity);
                    ((TextView) activity.nowTimeView6.findViewById(R.id.count)).setText("可预约");
                    activity.nowTimeView6.setBackgroundResource(R.drawable.bg_time_1);
                }
            }
            // The next day's list goes through the same six-step mapping onto nextTimeView1 to 6.
            List<AppointmentTime> list_next = (List<AppointmentTime>) resultMap.get("list_next");
            int next_size = list_next.size();
            // A next_size of 0 skips all six blocks and leaves the next day's slot views
            // unchanged.
            if (next_size >= 1) {
                AppointmentTime appointmentTime = list_next.get(0);
                ((TextView) activity.nextTimeView1.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                // The tag is the AppointmentTime itself, so the slot object can be reached from
                // the view that is clicked.
                activity.nextTimeView1.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nextTimeView1.findViewById(R.id.count)).setText("已满");
                    activity.nextTimeView1.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nextTimeView1.setOnClickListener(activity);
                    ((TextView) activity.nextTimeView1.findViewById(R.id.count)).setText("可预约");
                    // Bookable slots for the next day use bg_time_2 rather than today's bg_time_1,
                    // while full slots still share bg_time_0.
                    activity.nextTimeView1.setBackgroundResource(R.drawable.bg_time_2);
                }
            }
            if (next_size >= 2) {
                AppointmentTime appointmentTime = list_next.get(1);
                ((TextView) activity.nextTimeView2.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nextTimeView2.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nextTimeView2.findViewById(R.id.count)).setText("已满");
                    activity.nextTimeView2.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nextTimeView2.setOnClickListener(activity);
                    ((TextView) activity.nextTimeView2.findViewById(R.id.count)).setText("可预约");
                    activity.nextTimeView2.setBackgroundResource(R.drawable.bg_time_2);
                }
            }
            if (next_size >= 3) {
                AppointmentTime appointmentTime = list_next.get(2);
                ((TextView) activity.nextTimeView3.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nextTimeView3.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nextTimeView3.findViewById(R.id.count)).setText("已满");
                    activity.nextTimeView3.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nextTimeView3.setOnClickListener(activity);
                    ((TextView) activity.nextTimeView3.findViewById(R.id.count)).setText("可预约");
                    activity.nextTimeView3.setBackgroundResource(R.drawable.bg_time_2);
                }
            }
            if (next_size >= 4) {
                AppointmentTime appointmentTime = list_next.get(3);
                ((TextView) activity.nextTimeView4.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nextTimeView4.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nextTimeView4.findViewById(R.id.count)).setText("已满");
                    activity.nextTimeView4.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nextTimeView4.setOnClickListener(activity);
                    ((TextView) activity.nextTimeView4.findViewById(R.id.count)).setText("可预约");
                    activity.nextTimeView4.setBackgroundResource(R.drawable.bg_time_2);
                }
            }
            if (next_size >= 5) {
                AppointmentTime appointmentTime = list_next.get(4);
                ((TextView) activity.nextTimeView5.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nextTimeView5.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nextTimeView5.findViewById(R.id.count)).setText("已满");
                    activity.nextTimeView5.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nextTimeView5.setOnClickListener(activity);
                    ((TextView) activity.nextTimeView5.findViewById(R.id.count)).setText("可预约");
                    activity.nextTimeView5.setBackgroundResource(R.drawable.bg_time_2);
                }
            }
            // A next-day list with more than six entries shows only the first six.
            if (next_size >= 6) {
                AppointmentTime appointmentTime = list_next.get(5);
                ((TextView) activity.nextTimeView6.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.nextTimeView6.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.nextTimeView6.findViewById(R.id.count)).setText("已满");
                    activity.nextTimeView6.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.nextTimeView6.setOnClickListener(activity);
                    ((TextView) activity.nextTimeView6.findViewById(R.id.count)).setText("可预约");
                    activity.nextTimeView6.setBackgroundResource(R.drawable.bg_time_2);
                }
            }
            // The last day repeats the mapping onto lastTimeView1 to 6.
            List<AppointmentTime> list_last = (List<AppointmentTime>) resultMap.get("list_last");
            int last_size = list_last.size();
            // last_size follows the same rule; for example, a size of 2 fills lastTimeView1 and
            // lastTimeView2 only.
            if (last_size >= 1) {
                AppointmentTime appointmentTime = list_last.get(0);
                ((TextView) activity.lastTimeView1.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.lastTimeView1.setTag(appointmentTime);
                // Full or bookable is decided the same way as for the other days: a parsed count
                // of 1 or more is bookable.
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.lastTimeView1.findViewById(R.id.count)).setText("已满");
                    activity.lastTimeView1.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.lastTimeView1.setOnClickListener(activity);
                    ((TextView) activity.lastTimeView1.findViewById(R.id.count)).setText("可预约");
                    // Bookable slots for the last day use bg_time_3.
                    activity.lastTimeView1.setBackgroundResource(R.drawable.bg_time_3);
                }
            }
            if (last_size >= 2) {
                AppointmentTime appointmentTime = list_last.get(1);
                ((TextView) activity.lastTimeView2.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.lastTimeView2.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.lastTimeView2.findViewById(R.id.count)).setText("已满");
                    activity.lastTimeView2.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.lastTimeView2.setOnClickListener(activity);
                    ((TextView) activity.lastTimeView2.findViewById(R.id.count)).setText("可预约");
                    activity.lastTimeView2.setBackgroundResource(R.drawable.bg_time_3);
                }
            }
            if (last_size >= 3) {
                AppointmentTime appointmentTime = list_last.get(2);
                ((TextView) activity.lastTimeView3.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.lastTimeView3.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.lastTimeView3.findViewById(R.id.count)).setText("已满");
                    activity.lastTimeView3.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.lastTimeView3.setOnClickListener(activity);
                    ((TextView) activity.lastTimeView3.findViewById(R.id.count)).setText("可预约");
                    activity.lastTimeView3.setBackgroundResource(R.drawable.bg_time_3);
                }
            }
            if (last_size >= 4) {
                AppointmentTime appointmentTime = list_last.get(3);
                ((TextView) activity.lastTimeView4.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.lastTimeView4.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.lastTimeView4.findViewById(R.id.count)).setText("已满");
                    activity.lastTimeView4.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.lastTimeView4.setOnClickListener(activity);
                    ((TextView) activity.lastTimeView4.findViewById(R.id.count)).setText("可预约");
                    activity.lastTimeView4.setBackgroundResource(R.drawable.bg_time_3);
                }
            }
            if (last_size >= 5) {
                AppointmentTime appointmentTime = list_last.get(4);
                ((TextView) activity.lastTimeView5.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.lastTimeView5.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.lastTimeView5.findViewById(R.id.count)).setText("已满");
                    activity.lastTimeView5.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.lastTimeView5.setOnClickListener(activity);
                    ((TextView) activity.lastTimeView5.findViewById(R.id.count)).setText("可预约");
                    activity.lastTimeView5.setBackgroundResource(R.drawable.bg_time_3);
                }
            }
            // Sixth slot for the last day; nothing in this method clears views for slots beyond
            // the list's size.
            if (last_size >= 6) {
                AppointmentTime appointmentTime = list_last.get(5);
                ((TextView) activity.lastTimeView6.findViewById(R.id.time)).setText(appointmentTime.getStart_time());
                activity.lastTimeView6.setTag(appointmentTime);
                if (Integer.parseInt(appointmentTime.getCount()) <= 0) {
                    ((TextView) activity.lastTimeView6.findViewById(R.id.count)).setText("已满");
                    activity.lastTimeView6.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.lastTimeView6.setOnClickListener(activity);
                    ((TextView) activity.lastTimeView6.findViewById(R.id.count)).setText("可预约");
                    activity.lastTimeView6.setBackgroundResource(R.drawable.bg_time_3);
                }
            }
        } else {
            // This branch writes no day or slot view itself; it only shows the popup.
            String errorCode = (String) resultMap.get("code");
            String errorMsg = StaticConst.JudgmentErrorCode(errorCode);
            // The popup is skipped while the activity is finishing, so no window is attached to a
            // closing activity.
            if(!activity.isFinishing()) {
                // Assigning the result keeps activity.popupWindow pointing at the window that
                // SelectTimeErrorCallback later dismisses.
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, errorMsg,new SelectTimeErrorCallback(this));
            }
        }
    }

    @Override
    public void onFailure(int code) {
        // A transport failure only shows a short toast, using the activity's context field, and
        // leaves the grid untouched.
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT).show();
    }
}
