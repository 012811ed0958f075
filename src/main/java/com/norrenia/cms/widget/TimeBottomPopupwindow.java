/*
 * A bottom popup with two DatePickers that reports either a chosen range or a cancel to a
 * DateChooseInterface. Each button dismisses the popup before calling back.
 */
package com.norrenia.cms.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.norrenia.cms.R;

import java.util.Locale;

/**
 * Chooses a date range at the bottom of the screen: ok hands on the start of the first day and the
 * end of the last ("yyyy-MM-dd HH:mm:ss"), cancel drops the choice.
 */
public class TimeBottomPopupwindow extends PopupWindow {

    public interface DateChooseInterface {
        void getDateTime(String timeStart, String timeEnd);

        void cancleTimeChoose();
    }

    public TimeBottomPopupwindow(Context context, DateChooseInterface dateChoose) {
        // Inflated without a parent, the popup is full width and as tall as its content; true
        // makes it focusable.
        super(LayoutInflater.from(context).inflate(R.layout.layout_time_bottom_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        DatePicker start = getContentView().findViewById(R.id.date_start);
        DatePicker end = getContentView().findViewById(R.id.date_end);
        getContentView().findViewById(R.id.time_cancel).setOnClickListener(v -> {
            dismiss();
            dateChoose.cancleTimeChoose();
        });
        getContentView().findViewById(R.id.time_ok).setOnClickListener(v -> {
            dismiss();
            // The range spans whole days, from the first second of the start day to the last
            // second of the end day.
            dateChoose.getDateTime(date(start) + " 00:00:00", date(end) + " 23:59:59");
        });
    }

    private static String date(DatePicker picker) {
        // DatePicker months are zero-based, hence the + 1, so month 0 prints as 01; Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    public void show(View anchor) {
        // Shown at the bottom of the anchor's window with no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
