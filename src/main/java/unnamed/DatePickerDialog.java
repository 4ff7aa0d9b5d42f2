/*
 * Creates a picker dialog fixed to mode 0, which the base class shows as a date picker.
 */
package unnamed;

import android.content.Context;

public class DatePickerDialog extends PickerDialog {

    public static DatePickerDialog create(Context context) {
        return new DatePickerDialog(context, 0);
    }

    private DatePickerDialog(Context context, int mode) {
        super(context, mode);
    }
}
