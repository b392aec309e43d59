/*
 * Fills the edit-time screen with a three-day appointment schedule returned by the server.
 * onSuccess parses the reply with parseAppointmentSchedule and writes each day's title as the day
 * part plus the weekday name, tagging the title with the formatted date. It then walks that day's
 * slot list and fills up to six slot views in order. A slot whose count is zero or less is marked
 * 已满 with the shared bg_time_0 background. Otherwise the slot is marked 可预约, gets a day-specific
 * background and has the activity as its click listener. Error results open an error popup, and
 * transport failures show a toast.
 */
package com.lantezo.client.activity;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.lantezo.client.entity.AppointmentTime;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.net.BaseResponseHandler;
import com.lantezo.client.utils.DateUtils;
import com.lantezo.client.utils.ResponseParser;
import com.lantezo.xmc.R;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class TimeLoadResponseHandler extends BaseResponseHandler {

    /**
     * This is the edit-time activity whose title and slot views the handler writes. On error
     * results its popupWindow field is replaced, and TimeLoadErrorCallback later reads that field
     * to dismiss the popup.
     */
    final EditTimeActivity activity;

    TimeLoadResponseHandler(EditTimeActivity editTimeActivity, Context context, boolean isShowProgress) {
        super(context, isShowProgress);
        this.activity = editTimeActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // The body is decoded with the platform default charset before parsing.
        String result = new String(response);
        HashMap<String, Object> responseMap = ResponseParser.parseAppointmentSchedule(result);
        // Precondition: the parsed map must hold a String result_code, because equals is called on
        // it below.
        String resultCode = (String) responseMap.get("result_code");

        if (resultCode.equals("success")) {
            // date_now, date_next and date_last arrive as Long values. DateUtils.toDate turns each
            // one into a date, which the activity's dateFormat renders as a string.
            Long dateNow = (Long) responseMap.get("date_now");
            String date0 = activity.dateFormat.format(DateUtils.toDate(dateNow));
            // substring(8) keeps the characters from index 8 onward. If dateFormat yields
            // yyyy-MM-dd, a string ending in -07 gives 07, which is followed by 日 and the name
            // from getWeekdayName.
            activity.time0Title.setText(date0.substring(8) + "日 " + activity.getWeekdayName(date0));
            // The full formatted string, not the shortened title text, is stored as the title's
            // tag.
            activity.time0Title.setTag(date0);

            // The second column repeats the same steps with date_next and time1Title.
            Long dateNext = (Long) responseMap.get("date_next");
            String date1 = activity.dateFormat.format(DateUtils.toDate(dateNext));
            activity.time1Title.setText(date1.substring(8) + "日 " + activity.getWeekdayName(date1));
            activity.time1Title.setTag(date1);

            // The third column repeats them with date_last and time2Title.
            Long dateLast = (Long) responseMap.get("date_last");
            String date2 = activity.dateFormat.format(DateUtils.toDate(dateLast));
            activity.time2Title.setText(date2.substring(8) + "日 " + activity.getWeekdayName(date2));
            activity.time2Title.setTag(date2);

            // The parser returns each day's slots as untyped map values, hence the unchecked cast.
            // list_now must be present for size() below.
            @SuppressWarnings("unchecked")
            List<AppointmentTime> list_now = (List<AppointmentTime>) responseMap.get("list_now");
            // Only the first six entries are shown. Entries past index 5 have no view, and views
            // beyond count_now keep whatever they showed before.
            int count_now = list_now.size();
            // The chain of >= checks fills slot k only when the list has at least k+1 entries. For
            // example, a list of 4 fills time0Slot0 through time0Slot3 and leaves time0Slot4 and
            // time0Slot5 untouched.
            if (count_now >= 1) {
                AppointmentTime time = list_now.get(0);
                ((TextView) activity.time0Slot0.findViewById(R.id.time)).setText(time.getStart_time());
                // count is a String parsed as an int. A value of 0 or below marks the slot full,
                // so "3" is bookable and "0" is not. A non-numeric count throws
                // NumberFormatException.
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time0Slot0.findViewById(R.id.count)).setText("已满");
                    // bg_time_0 is the full-slot background used for all three days.
                    activity.time0Slot0.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    ((TextView) activity.time0Slot0.findViewById(R.id.count)).setText("可预约");
                    activity.time0Slot0.setBackgroundResource(R.drawable.bg_time_1);
                    // Only bookable slots are wired to the activity's onClick here. Full slots get
                    // no listener from this handler.
                    activity.time0Slot0.setOnClickListener(activity); // 设置响应事件
                }
                // For this first slot the tag is set after the branch, while the other slots set
                // it before. Either way, each filled slot ends up tagged with its AppointmentTime.
                activity.time0Slot0.setTag(time);
            }

            // This is the second slot of the first day and needs count_now of at least 2. It reads
            // list_now index 1, and open slots use bg_time_1 like the first slot.
            if (count_now >= 2) {
                AppointmentTime time = list_now.get(1);
                ((TextView) activity.time0Slot1.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time0Slot1.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time0Slot1.findViewById(R.id.count)).setText("已满");
                    activity.time0Slot1.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time0Slot1.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time0Slot1.findViewById(R.id.count)).setText("可预约");
                    activity.time0Slot1.setBackgroundResource(R.drawable.bg_time_1);
                }
            }

            // The third slot reads index 2. A list of two stops before this block, leaving
            // time0Slot2 to time0Slot5 as they were.
            if (count_now >= 3) {
                AppointmentTime time = list_now.get(2);
                ((TextView) activity.time0Slot2.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time0Slot2.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time0Slot2.findViewById(R.id.count)).setText("已满");
                    activity.time0Slot2.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time0Slot2.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time0Slot2.findViewById(R.id.count)).setText("可预约");
                    activity.time0Slot2.setBackgroundResource(R.drawable.bg_time_1);
                }
            }

            // The fourth slot reads index 3. As with every slot, it is wired to the activity only
            // when its parsed count is positive.
            if (count_now >= 4) {
                AppointmentTime time = list_now.get(3);
                ((TextView) activity.time0Slot3.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time0Slot3.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time0Slot3.findViewById(R.id.count)).setText("已满");
                    activity.time0Slot3.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time0Slot3.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time0Slot3.findViewById(R.id.count)).setText("可预约");
                    activity.time0Slot3.setBackgroundResource(R.drawable.bg_time_1);
                }
            }

            // The fifth slot reads index 4. A count string of "1" is enough to make it bookable.
            if (count_now >= 5) {
                AppointmentTime time = list_now.get(4);
                ((TextView) activity.time0Slot4.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time0Slot4.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time0Slot4.findViewById(R.id.count)).setText("已满");
                    activity.time0Slot4.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time0Slot4.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time0Slot4.findViewById(R.id.count)).setText("可预约");
                    activity.time0Slot4.setBackgroundResource(R.drawable.bg_time_1);
                }
            }

            // The sixth and last slot of the first day reads index 5. A seventh entry in list_now
            // has no view and is not displayed.
            if (count_now >= 6) {
                AppointmentTime time = list_now.get(5);
                ((TextView) activity.time0Slot5.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time0Slot5.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time0Slot5.findViewById(R.id.count)).setText("已满");
                    activity.time0Slot5.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time0Slot5.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time0Slot5.findViewById(R.id.count)).setText("可预约");
                    activity.time0Slot5.setBackgroundResource(R.drawable.bg_time_1);
                }
            }

            // For the second day, list_next fills time1Slot0 to time1Slot5 with the same rules.
            // Bookable slots use bg_time_2 instead of bg_time_1, while full slots still use
            // bg_time_0.
            @SuppressWarnings("unchecked")
            List<AppointmentTime> list_next = (List<AppointmentTime>) responseMap.get("list_next");
            // list_next must be present, or size() cannot be called.
            int count_next = list_next.size();
            // The first slot of the second day reads list_next index 0. An empty list skips all
            // six blocks for this day.
            if (count_next >= 1) {
                AppointmentTime time = list_next.get(0);
                ((TextView) activity.time1Slot0.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time1Slot0.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time1Slot0.findViewById(R.id.count)).setText("已满");
                    activity.time1Slot0.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time1Slot0.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time1Slot0.findViewById(R.id.count)).setText("可预约");
                    activity.time1Slot0.setBackgroundResource(R.drawable.bg_time_2);
                }
            }

            // Index 1 of list_next goes into time1Slot1, and this block runs only when count_next
            // is 2 or more.
            if (count_next >= 2) {
                AppointmentTime time = list_next.get(1);
                ((TextView) activity.time1Slot1.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time1Slot1.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time1Slot1.findViewById(R.id.count)).setText("已满");
                    activity.time1Slot1.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time1Slot1.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time1Slot1.findViewById(R.id.count)).setText("可预约");
                    activity.time1Slot1.setBackgroundResource(R.drawable.bg_time_2);
                }
            }

            // Index 2 goes into time1Slot2. A non-numeric count here throws from parseInt, so the
            // remaining slots and the third day are not filled.
            if (count_next >= 3) {
                AppointmentTime time = list_next.get(2);
                ((TextView) activity.time1Slot2.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time1Slot2.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time1Slot2.findViewById(R.id.count)).setText("已满");
                    activity.time1Slot2.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time1Slot2.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time1Slot2.findViewById(R.id.count)).setText("可预约");
                    activity.time1Slot2.setBackgroundResource(R.drawable.bg_time_2);
                }
            }

            // Index 3 goes into time1Slot3. A full slot falls back to the shared bg_time_0
            // background.
            if (count_next >= 4) {
                AppointmentTime time = list_next.get(3);
                ((TextView) activity.time1Slot3.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time1Slot3.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time1Slot3.findViewById(R.id.count)).setText("已满");
                    activity.time1Slot3.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time1Slot3.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time1Slot3.findViewById(R.id.count)).setText("可预约");
                    activity.time1Slot3.setBackgroundResource(R.drawable.bg_time_2);
                }
            }

            // Index 4 goes into time1Slot4. Its AppointmentTime is tagged on the view whether the
            // slot is full or bookable.
            if (count_next >= 5) {
                AppointmentTime time = list_next.get(4);
                ((TextView) activity.time1Slot4.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time1Slot4.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time1Slot4.findViewById(R.id.count)).setText("已满");
                    activity.time1Slot4.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time1Slot4.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time1Slot4.findViewById(R.id.count)).setText("可预约");
                    activity.time1Slot4.setBackgroundResource(R.drawable.bg_time_2);
                }
            }

            // Index 5 goes into time1Slot5, the last view for the second day.
            if (count_next >= 6) {
                AppointmentTime time = list_next.get(5);
                ((TextView) activity.time1Slot5.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time1Slot5.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time1Slot5.findViewById(R.id.count)).setText("已满");
                    activity.time1Slot5.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time1Slot5.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time1Slot5.findViewById(R.id.count)).setText("可预约");
                    activity.time1Slot5.setBackgroundResource(R.drawable.bg_time_2);
                }
            }

            // For the third day, list_last fills time2Slot0 to time2Slot5 the same way, with
            // bg_time_3 for bookable slots.
            @SuppressWarnings("unchecked")
            List<AppointmentTime> list_last = (List<AppointmentTime>) responseMap.get("list_last");
            // list_last must be present, because size() is called on it.
            int count_last = list_last.size();

            // The first third-day slot reads list_last index 0. It runs whenever the list has at
            // least one entry.
            if (count_last >= 1) {
                AppointmentTime time = list_last.get(0);
                ((TextView) activity.time2Slot0.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time2Slot0.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time2Slot0.findViewById(R.id.count)).setText("已满");
                    activity.time2Slot0.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time2Slot0.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time2Slot0.findViewById(R.id.count)).setText("可预约");
                    activity.time2Slot0.setBackgroundResource(R.drawable.bg_time_3);
                }
            }

            // Index 1 goes into time2Slot1 when count_last is 2 or more.
            if (count_last >= 2) {
                AppointmentTime time = list_last.get(1);
                ((TextView) activity.time2Slot1.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time2Slot1.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time2Slot1.findViewById(R.id.count)).setText("已满");
                    activity.time2Slot1.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time2Slot1.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time2Slot1.findViewById(R.id.count)).setText("可预约");
                    activity.time2Slot1.setBackgroundResource(R.drawable.bg_time_3);
                }
            }

            // Index 2 goes into time2Slot2. With count_last of 2, this block and every later one
            // are skipped.
            if (count_last >= 3) {
                AppointmentTime time = list_last.get(2);
                ((TextView) activity.time2Slot2.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time2Slot2.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time2Slot2.findViewById(R.id.count)).setText("已满");
                    activity.time2Slot2.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time2Slot2.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time2Slot2.findViewById(R.id.count)).setText("可预约");
                    activity.time2Slot2.setBackgroundResource(R.drawable.bg_time_3);
                }
            }

            // Index 3 goes into time2Slot3. A count of "0" shows 已满 and leaves the view without a
            // new listener.
            if (count_last >= 4) {
                AppointmentTime time = list_last.get(3);
                ((TextView) activity.time2Slot3.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time2Slot3.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time2Slot3.findViewById(R.id.count)).setText("已满");
                    activity.time2Slot3.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time2Slot3.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time2Slot3.findViewById(R.id.count)).setText("可预约");
                    activity.time2Slot3.setBackgroundResource(R.drawable.bg_time_3);
                }
            }

            // Index 4 goes into time2Slot4. A positive count shows 可预约 with the bg_time_3
            // background.
            if (count_last >= 5) {
                AppointmentTime time = list_last.get(4);
                ((TextView) activity.time2Slot4.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time2Slot4.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time2Slot4.findViewById(R.id.count)).setText("已满");
                    activity.time2Slot4.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time2Slot4.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time2Slot4.findViewById(R.id.count)).setText("可预约");
                    activity.time2Slot4.setBackgroundResource(R.drawable.bg_time_3);
                }
            }

            // Index 5 goes into time2Slot5, the last view of the schedule. Any further list_last
            // entries are ignored.
            if (count_last >= 6) {
                AppointmentTime time = list_last.get(5);
                ((TextView) activity.time2Slot5.findViewById(R.id.time)).setText(time.getStart_time());
                activity.time2Slot5.setTag(time);
                if (Integer.parseInt(time.getCount()) <= 0) {
                    ((TextView) activity.time2Slot5.findViewById(R.id.count)).setText("已满");
                    activity.time2Slot5.setBackgroundResource(R.drawable.bg_time_0);
                } else {
                    activity.time2Slot5.setOnClickListener(activity); // 设置响应事件
                    ((TextView) activity.time2Slot5.findViewById(R.id.count)).setText("可预约");
                    activity.time2Slot5.setBackgroundResource(R.drawable.bg_time_3);
                }
            }

        } else {
            // For a non-success result, StaticConst.JudgmentErrorCode maps the reply's code entry
            // to the message shown in the popup.
            String errorCodeString = (String) responseMap.get("code");
            final String error_code = StaticConst.JudgmentErrorCode(errorCodeString);

            // The popup is skipped while the activity is finishing. Otherwise the returned window
            // replaces activity.popupWindow, so TimeLoadErrorCallback dismisses this one.
            if (!activity.isFinishing()) {
                activity.popupWindow = StaticConst.showErrorDialog(activity.popupWindow, activity, error_code,
                        new TimeLoadErrorCallback(this));
            }

        }
    }

    /**
     * On a transport or HTTP failure only a short toast appears. The schedule views are left as
     * they were.
     */
    @Override
    public void onFailure(int statusCode) {
        Toast.makeText(activity.context, "failed..", Toast.LENGTH_SHORT)
                .show();
    }

}
