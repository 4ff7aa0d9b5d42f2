/*
 * Input filter that removes text matched by a shared regular expression. It tests each single
 * character and, if that fails, the pair starting there, so a match of two adjacent characters is
 * removed as a unit.
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Pattern;

public class PatternFilter implements InputFilter {

    public static final Pattern pattern = Pattern.compile("", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // When nothing matches, the source itself is returned and the input stays as typed.
        if (containsMatch(source)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int offset = start;

            int i = start;
            for (; i < end; i++) {

                if (fullyMatches(String.valueOf(source.charAt(i)))) {
                    if (i != offset) {
                        sb.append(source.subSequence(offset, i));
                    }
                    offset = i + 1;
                } else if (i + 2 <= end && fullyMatches(source.subSequence(i, i + 2))) {

                    if (i != offset) {
                        sb.append(source.subSequence(offset, i));
                    }
                    // A two-character match skips both positions: offset moves past the pair, and
                    // the extra i++ plus the loop increment step over the second character.
                    offset = i + 2;
                    i++;
                }
            }

            // append remaining characters, if any
            if (offset < end) {
                sb.append(source.subSequence(offset, end));
            }
            return sb;
        } else {
            return source;
        }
    }

    private boolean fullyMatches(CharSequence charSequence) {
        return pattern.matcher(charSequence).matches();
    }

    private boolean containsMatch(CharSequence source) {
        return pattern.matcher(source).find();
    }
}
