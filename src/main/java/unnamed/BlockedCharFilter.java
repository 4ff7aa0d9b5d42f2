/*
 * Input filter that strips every character of a configured set out of text being typed or pasted
 * into a text field, and keeps the other characters in order. A scan of the whole source first
 * decides whether any work is needed, and only then is a new text built.
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class BlockedCharFilter implements InputFilter {

    public static BlockedCharFilter createFilter() {
        return new BlockedCharFilter(new char[]{});
    }

    public static BlockedCharFilter createCharFilter() {
        return new BlockedCharFilter(new char[]{});
    }

    private final char[] blockedChars;

    public BlockedCharFilter(char[] blockedChars) {
        // A null array is treated as an empty set, so the lookups below need no null check.
        this.blockedChars = blockedChars != null ? blockedChars : new char[0];
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Returning null tells the framework to accept the source unchanged, and returning the
        // builder replaces it. Example: source "a#b#" with '#' blocked copies "a", skips index 1,
        // copies "b", skips index 3, and has nothing left over, giving "ab".
        if (containsBlockedChar(source)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int offset = start;

            for (int i = start; i < end; ++i) {
                char c = source.charAt(i);
                if (isBlockedChar(c)) {
                    if (i != offset) {
                        sb.append(source.subSequence(offset, i));
                    }
                    offset = i + 1;
                }
            }

            // append remaining characters, if any
            if (offset < end) {
                sb.append(source.subSequence(offset, end));
            }
            return sb;
        } else {
            return null;
        }
    }

    private boolean containsBlockedChar(CharSequence source) {
        String sourceStr = source.toString();
        for (char c : blockedChars) {
            if (sourceStr.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isBlockedChar(char c) {
        for (char blockedChar : blockedChars) {
            if (blockedChar == c) {
                return true;
            }
        }
        return false;
    }
}
