/*
 * Sets up input filters on a text field and offers helpers for numeric text: stripping leading
 * zeros, normalizing a dangling decimal point and checking a decimal string against a maximum and
 * a digit limit. It also tests whether a formatted date lies after today.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InputUtils {

    /**
     * Filters run in the order added, with the pattern filter first and the length limit last.
     * setFilters replaces the field's earlier filters, so with every argument null or false the
     * field ends up with none.
     */
    public static void applyInputFilters(EditText editText, Boolean isNumber, Boolean isEmoji, Boolean isExcel, Integer length) {

        List<InputFilter> filterList = new ArrayList<>();
        if (isNumber != null && isNumber) {
            filterList.add(new PatternFilter());
        }

        if (isEmoji != null && isEmoji) {
            filterList.add(BlockedCharFilter.createFilter());
        }

        if (isExcel != null && isExcel) {
            filterList.add(BlockedCharFilter.createCharFilter());
        }

        if (length != null && length > 0) {
            filterList.add(new InputFilter.LengthFilter(length));
        }

        InputFilter[] inputFilters = new InputFilter[filterList.size()];

        for(int i = 0; i < filterList.size(); i++) {
            inputFilters[i] = filterList.get(i);
        }

        editText.setFilters(inputFilters);
    }
    
    public static String normalizeNumber(String variable){
        if (variable == null) {
            return null;
        }

        // Leading zeros are removed one at a time by recursion unless the text is just "0" or
        // starts with "0.". For example, "007" becomes "07" and then "7", while "0.5" is kept.
        if (variable.startsWith("0") && variable.length() > 1 ) {
            if (!variable.startsWith("0.")) {
                return normalizeNumber(variable.substring(1, variable.length()));
            }
        }

        // replace changes every dot, not only one: "5." becomes "5", ".5" becomes "0.5" and "-.5"
        // becomes "-0.5".
        if (variable.endsWith(".")) {
            variable = variable.replace(".", "");
        } else if (variable.startsWith(".") || variable.startsWith("-.")) {
            variable = variable.replace(".", "0.");
        }

        return variable;
    }

    /**
     * Returns 0 for empty text, -2 for text that is not a number, 1 for negative, 2 above max, 3
     * for too many decimals and -1 when valid. With max 100 and 2 digits, "12.345" passes the
     * range checks but has 3 decimals, so it returns 3.
     */
    public static int checkDecimalInput(String content, double max, int maxDecimalDigits) {
        if (content == null || content.length() == 0) {
            return 0;
        } else {
            double var;
            try {
                var = Double.valueOf(content);
            } catch (NumberFormatException e) {
                return -2;
            }

            if (var < 0) {
                return 1;
            } else if (var > max) {
                return 2;
            } else if (content.contains(".")) {
                String[] arr = content.split("[.]");
                if (arr.length > 1 && arr[1].length() > maxDecimalDigits) {
                    return 3;
                }
            }

            return -1;
        }
    }

    public static boolean isLaterDay(String date, String pattern) {
        // Today is the current time formatted with the same pattern, so a date counts as later
        // only when its text differs from today's and it parses to a time not before now.
        String cur = DateUtils2.formatTimestamp(null, Long.valueOf(System.currentTimeMillis()), pattern);
        long mills = DateUtils2.parseTimestamp((Context)null, date, pattern);
        return !cur.equals(date) && mills >= System.currentTimeMillis();
    }

    public static boolean matchesPattern(String input) {
        if (TextUtils.isEmpty("")) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("");
            return pattern.matcher(input).matches();
        }
    }
}
