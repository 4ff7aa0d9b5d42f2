package com.alretix.vein.ui.mine.mypublish.publishrequirement.publishrequirementutils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Dialog with wheel columns for year, month and day, plus hour and minute after setShowTime(true),
 * limited to the range between the start and end times ("yyyy-MM-dd HH:mm"). The chosen time goes
 * to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * Calendar fields of the columns, in column order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface ResultHandler {
        void handle(String time);
    }

    private final Dialog dialog;
    private final DatePickerView[] columns = new DatePickerView[FIELDS.length];
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private boolean canScroll = true;

    public CustomDatePicker(Context context, String title, final ResultHandler handler, String startTime, String endTime) {
        start.setTime(parse(startTime));
        end.setTime(parse(endTime));
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        root.addView(titleView);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            final int index = i;
            columns[i] = new DatePickerView(context, null);
            columns[i].setOnSelectListener(text -> onSelect(index, Integer.parseInt(text)));
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, 480, 1));
        }
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button sure = new Button(context);
        sure.setText(R.string.sure);
        sure.setOnClickListener(v -> {
            handler.handle(new SimpleDateFormat(PATTERN, Locale.CHINA).format(selected.getTime()));
            dialog.dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setShowTime(boolean showTime) {
        int visibility = showTime ? android.view.View.VISIBLE : android.view.View.GONE;
        columns[3].setVisibility(visibility);
        columns[4].setVisibility(visibility);
    }

    public void setLoop(boolean loop) {
        for (DatePickerView column : columns) {
            column.setIsLoop(loop);
        }
    }

    /**
     * With false the wheels stay where they are and cannot be turned.
     */
    public void setScrollAnimation(boolean enabled) {
        canScroll = enabled;
    }

    /**
     * Opens the dialog at time ("yyyy-MM-dd", optionally followed by " HH:mm"), moved into the
     * allowed range.
     */
    public void show(String time) {
        selected.setTime(parse(time.length() > 10 ? time : time + " 00:00"));
        clamp();
        refresh(0);
        dialog.show();
    }

    /**
     * A new year or month keeps the day where that month has it, else takes its last day.
     */
    private void onSelect(int column, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[column], column == 1 ? value - 1 : value);
        if (column != 2) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        refresh(column + 1);
    }

    /**
     * Keeps the selection inside the range.
     */
    private void clamp() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
    }

    /**
     * Fills the columns from the given one on: each lists the values allowed by the range for the
     * values chosen in the columns before it.
     */
    private void refresh(int from) {
        for (int i = from; i < columns.length; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= selected.get(FIELDS[j]) == start.get(FIELDS[j]);
                atEnd &= selected.get(FIELDS[j]) == end.get(FIELDS[j]);
            }
            int min = atStart ? start.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int max = atEnd ? end.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            int offset = i == 1 ? 1 : 0;
            List<String> values = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                values.add(String.format(Locale.CHINA, i == 0 ? "%d" : "%02d", v + offset));
            }
            columns[i].setData(values);
            columns[i].setSelected(String.format(Locale.CHINA, i == 0 ? "%d" : "%02d", selected.get(FIELDS[i]) + offset));
            columns[i].setCanScroll(canScroll && values.size() > 1);
        }
    }

    private static java.util.Date parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
