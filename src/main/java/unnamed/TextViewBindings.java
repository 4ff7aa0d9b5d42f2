/*
 * Static helpers for Android data binding on TextView. They set text without redundant updates,
 * place compound drawables, enforce a maximum length, set text sizes in pixels and install a
 * combined text watcher. The text setter compares before writing, so an unchanged value leaves the
 * view, its cursor and its watchers untouched. The drawable setters size the drawable to its
 * intrinsic bounds and keep the other three sides. setTextWatcher keeps at most one watcher per
 * view by tracking it under a view tag.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.ListenerUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.databinding.library.baseAdapters.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextViewBindings {
    /**
     * Plain text is compared character by character, so a String and an Editable with the same
     * characters count as equal. A Spanned value is compared with equals instead. Null counts as
     * equal to empty text.
     */
    public static void setTextIfChanged(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!isTextDifferent(text, oldText)) {
            return; // Same characters, so don't set anything.
        }
        // Setting identical text would still reset the selection and fire the text watchers, which
        // with two-way binding can feed the value straight back.
        view.setText(text);
    }

    public static String getText(TextView view) {
        return view.getText().toString();
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so those are set first. Indices 1 to
     * 3 keep the existing top, right and bottom drawables.
     */
    public static void setDrawableLeft(TextView textView, Drawable drawable) {
        setDrawableBounds(drawable);
        Drawable[] oldDrawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawable, oldDrawables[1], oldDrawables[2], oldDrawables[3]);
    }

    public static void setDrawableRight(TextView textView, Drawable drawable) {
        setDrawableBounds(drawable);
        Drawable[] oldDrawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(oldDrawables[0], oldDrawables[1], drawable, oldDrawables[3]);
    }

    /**
     * Relative (start and end) drawables exist only from API 17; older versions fall back to left.
     * In the relative array, the order is start, top, end, bottom.
     */
    public static void setDrawableStart(TextView textView, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setDrawableLeft(textView, drawable);
        } else {
            setDrawableBounds(drawable);
            Drawable[] oldDrawables = textView.getCompoundDrawablesRelative();
            textView.setCompoundDrawablesRelative(drawable, oldDrawables[1], oldDrawables[2],
                    oldDrawables[3]);
        }
    }

    public static void setDrawableEnd(TextView textView, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setDrawableRight(textView, drawable);
        } else {
            setDrawableBounds(drawable);
            Drawable[] oldDrawables = textView.getCompoundDrawablesRelative();
            textView.setCompoundDrawablesRelative(oldDrawables[0], oldDrawables[1], drawable,
                    oldDrawables[3]);
        }
    }

    /**
     * A null drawable is skipped here and simply clears that side when it is passed on.
     */
    private static void setDrawableBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * Replaces the first LengthFilter in the array and leaves the other filters alone. If there is
     * no LengthFilter, one is appended: for example, [AllCaps] with a length of 10 becomes
     * [AllCaps, LengthFilter(10)].
     */
    public static void setMaxLength(TextView view, int length) {
        InputFilter[] filters = view.getFilters();
        if (filters != null) {
            boolean found = false;
            for (int i = 0; i < filters.length; i++) {
                final InputFilter filter = filters[i];
                if (filter instanceof InputFilter.LengthFilter) {
                    boolean replace = true;
                    // getMax exists only from API 21. Before that the current limit cannot be
                    // read, so the filter is always replaced.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        InputFilter.LengthFilter lengthFilter = ((InputFilter.LengthFilter)filter);
                        replace = lengthFilter.getMax() != length;
                    }
                    if (replace) {
                        filters[i] = new InputFilter.LengthFilter(length);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                InputFilter[] temp = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, temp, 0, filters.length);
                temp[temp.length - 1] = new InputFilter.LengthFilter(length);
                filters = temp;
            }
        } else {
            filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(length);
        }
        // setFilters is called even when nothing changed, so the view always gets the array back.
        view.setFilters(filters);
    }

    /**
     * The size is taken in pixels, which matches dimension resources already resolved to pixels.
     */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    /**
     * Returns true if the String arguments after converting to the specific
     * CharSequence are different.
     * @param text1 The first character sequence.
     * @param text2 The second character sequence.
     * @return true if the sequences are different.
     */
    private static boolean isTextDifferent(CharSequence text1, CharSequence text2) {
        // Exactly one null means the texts differ; two nulls mean they are equal.
        if (text1 == null ^ text2 == null) {
            return true;
        }
        if (text1 == null) {
            return false;
        }
        final int length1 = text1.length();
        if (length1 != text2.length()) {
            return true;
        }
        for (int i = 0; i < length1; i++) {
            if (text1.charAt(i) != text2.charAt(i)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Wraps the four optional listeners in one TextWatcher. textChanged fires after onChanged, so
     * two-way binding reads the text once it has changed.
     */
    public static void setTextWatcher(TextView view,
            final BeforeTextChangedListener before,
            final OnTextChangedListener onChanged,
            final AfterTextChangedListener after,
            final InverseBindingListener textChanged) {
        final TextWatcher newValue;
        // With no listeners at all, null is tracked, which removes the previous watcher and adds
        // none.
        if (before == null && after == null && onChanged == null && textChanged == null) {
            newValue = null;
        } else {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (onChanged != null) {
                        onChanged.onTextChanged(s, start, before, count);
                    }

                    if (textChanged != null) {
                        textChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        // trackListener stores the new watcher in the view's tag and returns the previous one, so
        // rebinding replaces the watcher instead of stacking another.
        final TextWatcher oldValue = ListenerUtil.trackListener(view, newValue,
                R.id.textWatcher);
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }


    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    public interface BeforeTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

}
