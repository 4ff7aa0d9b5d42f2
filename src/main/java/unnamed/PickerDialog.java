/*
 * Shows a bottom-anchored, full-width dialog holding either a date picker or a time picker, chosen
 * by the mode passed in. The constructor builds the dialog and wires its two buttons, so it is
 * ready before show. Confirming formats the picker's value as text, dismisses the dialog and hands
 * the text to the listener. Cancelling dismisses it and notifies the listener. The listener must
 * be set before either button can be pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.alretix.android.yuri.design.R;

public class PickerDialog {
    private Context context;
    private Dialog dialog;
    private int mode;

    private PickerListener listener;

    public PickerDialog(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        initDialog();
        initButtons();
    }

    private void initButtons() {
        Button btnSure = (Button) dialog.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = "";
                // A mode other than the two constants matches no case, so the listener gets an
                // empty string.
                switch (mode) {
                    case MODE_YEAR_MONTH:
                        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
                        // DatePicker months count from 0, so 1 is added, and single digits get a
                        // leading zero: month index 2 with day 5 appends -03-05 after the year.
                        int month = datePicker.getMonth() + 1;
                        String monthString = month < 10 ? "-0" + month : "-" + month;
                        int day = datePicker.getDayOfMonth();
                        String dayString = day < 10 ? "-0" + day : "-" + day;
                        result = datePicker.getYear() + monthString + dayString;
                        break;

                    case MODE_HOUR_MINUTE:
                        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
                        int hour;
                        // getHour and getMinute exist from API 23; older releases use
                        // getCurrentHour and getCurrentMinute instead.
                        if (Build.VERSION.SDK_INT >= 23) {
                            hour = timePicker.getHour();
                        } else {
                            hour = timePicker.getCurrentHour();
                        }
                        // The hour comes in 24-hour form and is padded to two digits, as is the
                        // minute, so hour 9 with minute 5 gives 09:05.
                        String hourString = hour < 10 ? "0" + hour : "" + hour;

                        int minute;
                        if (Build.VERSION.SDK_INT >= 23) {
                            minute = timePicker.getMinute();
                        } else {
                            minute = timePicker.getCurrentMinute();
                        }
                        String minuteString = minute < 10 ? ":0" + minute : ":" + minute;
                        result = hourString + minuteString;
                        break;
                }
                dialog.dismiss();
                // The listener is called without a null check, so it must be set first; the same
                // holds for cancel.
                listener.onPicked(result);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dateTimeDialog);
            // Not cancelable, so the back key and outside taps do nothing, and the dialog closes
            // only through its two buttons.
            dialog.setCancelable(false);
            // Dialog accepts window features only before content is set, so this call must come
            // before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Mode 0 loads the date layout; every other mode loads the time layout.
            int contentView = mode == MODE_YEAR_MONTH ? R.layout.widget_dlg_date_picker : R.layout.widget_dlg_time_picker;
            dialog.setContentView(contentView);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams lp = window.getAttributes();
                // The width is set to the full display width in pixels so the dialog spans the
                // screen, and the height is left as the style gives it.
                lp.width = dm.widthPixels;
                window.setAttributes(lp);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnDialogButtonClickListener(PickerListener l) {
        this.listener = l;
    }

    public interface PickerListener {
        void onPicked(String result);

        void onCancel();
    }

    /**
     * Mode 0 shows a date picker and produces yyyy-MM-dd text; mode 1 shows a time picker and
     * produces HH:mm text.
     */
    private static final int MODE_YEAR_MONTH = 0;
    private static final int MODE_HOUR_MINUTE = 1;
}
