/*
 * Binds a single TextView to a TitleItem and the TextStyleState in its style field, using the
 * Android data binding library. Six observables are registered in slots 0 to 5: style.lineSpacing,
 * hint, style.paddingLeft, style.height, style.ellipsize and subHint. Each change sets its own
 * dirtyFlags bit, so executeBindings re-reads and re-applies only that property, while
 * setViewModel and invalidateAll set bits that cover all six. The item's hint becomes the view's
 * text and subHint its hint, while the style values supply text size, max lines, gravity and
 * ellipsize.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alretix.vein.R;

public class TruncatedTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final TextView textView;
    // variables
    @Nullable
    private TitleItem viewModel;

    /**
     * Bits 0x1 to 0x20 follow slots 0 to 5, 0x40 marks a new item and 0x80 a full rebind; all
     * access is under synchronized(this).
     */
    private long dirtyFlags = -1;

    public TruncatedTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 observable slots, matching localFieldId 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);

        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 appears in every mask of executeBindings, so this alone re-applies all six
            // properties.
            this.dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((TitleItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable TitleItem viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // 0x40 is also in every mask, so a new item re-reads all six values and re-registers
            // them against its own observables.
            dirtyFlags |= 0x40L;
        }

        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 style.lineSpacing, 1 hint, 2
        // style.paddingLeft, 3 style.height, 4 style.ellipsize, 5 subHint.
        switch (localFieldId) {
            case 0:
                return this.onChangeFloat((ObservableFloat) object, fieldId);

            case 1:
                return this.onChangeHint((ObservableField<String>) object, fieldId);

            case 2:
                return this.onChangeMaxLines((ObservableInt) object, fieldId);

            case 3:
                return this.onChangeGravity((ObservableInt) object, fieldId);

            case 4:
                return this.onChangeEllipsize((ObservableField<TextUtils.TruncateAt>) object, fieldId);

            case 5:
                return this.onChangeSubHint((ObservableField<String>) object, fieldId);

            default:
                return false;
        }
    }

    private boolean onChangeFloat(ObservableFloat mFloat, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeHint(ObservableField<String> hint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeMaxLines(ObservableInt maxLines, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeGravity(ObservableInt gravity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeEllipsize(ObservableField<TextUtils.TruncateAt> ellipsize, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeSubHint(ObservableField<String> subHint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared together, so changes during this pass schedule a new one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // variables
        final TitleItem viewModel = this.viewModel;

        // values
        String hint = null;
        String subHint = null;
        // Defaults when there is no item or style: null text, hint and ellipsize, and 0 for size,
        // max lines and gravity.
        TextStyleState style = null;
        float lineSpacing = 0.0f;
        int paddingLeft = 0;
        int gravity = 0;
        TextUtils.TruncateAt ellipsize = null;

        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc2 = 0x80 | 0x40 | 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.hint
                final ObservableField<String> viewModelHint = (viewModel != null) ? viewModel.hint : null;
                updateRegistration(1, viewModelHint);
                if (viewModelHint != null) {
                    hint = viewModelHint.get();
                }
            }

            // 0xdd joins the full-rebind and new-item bits with all four style bits. The style
            // field itself is not registered, so replacing it only takes effect on a new item, on
            // invalidateAll or on a change to one of its observables.
            if ((dirtyFlags & 0xddL) != 0) {
                // read viewModel.style
                style = (viewModel != null) ? viewModel.style : null;

                // lineSpacing is re-read only for its own change, a new item or a full rebind
                // (0xc1 = 0x80 | 0x40 | 0x1).
                if ((dirtyFlags & 0xc1L) != 0) {
                    // read style.lineSpacing
                    final ObservableFloat styleLineSpacing = (style != null) ? style.lineSpacing : null;
                    // Slot 0 is re-pointed at the current style's lineSpacing, or dropped when
                    // style is null.
                    updateRegistration(0, styleLineSpacing);
                    if (styleLineSpacing != null) {
                        lineSpacing = styleLineSpacing.get();
                    }
                }

                final boolean styleLineSpacing_boolean = lineSpacing != 0.0f;
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (styleLineSpacing_boolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // 0xc4 = 0x80 | 0x40 | 0x4; 0xc8 and 0xd0 guard height and ellipsize the same way.
                if ((dirtyFlags & 0xc4L) != 0) {
                    // read style.paddingLeft
                    final ObservableInt stylePaddingLeft = (style != null) ? style.paddingLeft : null;
                    updateRegistration(2, stylePaddingLeft);
                    if (stylePaddingLeft != null) {
                        paddingLeft = stylePaddingLeft.get();
                    }
                }

                if ((dirtyFlags & 0xc8L) != 0) {
                    // read style.height
                    final ObservableInt styleHeight = (style != null) ? style.height : null;
                    // The value of style.height is the one later passed to setGravity.
                    updateRegistration(3, styleHeight);
                    if (styleHeight != null) {
                        gravity = styleHeight.get();
                    }
                }

                if ((dirtyFlags & 0xd0L) != 0) {
                    // read style.ellipsize
                    final ObservableField<TextUtils.TruncateAt> styleEllipsize = (style != null) ? style.ellipsize : null;
                    updateRegistration(4, styleEllipsize);
                    if (styleEllipsize != null) {
                        ellipsize = styleEllipsize.get();
                    }
                }
            }

            // 0xe0 = 0x80 | 0x40 | 0x20: subHint is re-read only for its own change, a new item or
            // a full rebind.
            if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.subHint
                final ObservableField<String> viewModelSubHint = (viewModel != null) ? viewModel.subHint : null;
                updateRegistration(5, viewModelSubHint);
                if (viewModelSubHint != null) {
                    subHint = viewModelSubHint.get();
                }
            }
        }

        if ((dirtyFlags & 0xc1L) != 0) {
            // Zero covers both an explicit 0 and a missing item or style; getDimension returns the
            // size in pixels.
            if (lineSpacing == 0.0f) {
                // unset size falls back to @dimen/h6
                lineSpacing = this.textView.getResources().getDimension(R.dimen.h6);
            }
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            // A null ellipsize turns ellipsizing off.
            this.textView.setEllipsize(ellipsize);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // With gravity 0, TextView adds its own start and top defaults.
            this.textView.setGravity(gravity);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // subHint goes to the view's hint, which shows only while the text is empty.
            this.textView.setHint(subHint);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // style.paddingLeft supplies the max line count; without a style it is 0.
            this.textView.setMaxLines(paddingLeft);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The item's hint is the displayed text.
            TextViewBindingAdapter.setText(this.textView, hint);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The adapter applies the size in pixels, the same unit getDimension returned above;
            // for example, a lineSpacing of 42f gives 42px text.
            TextViewBindingAdapter.setTextSize(this.textView, lineSpacing);
        }
    }
}
