/*
 * Binds a title bar layout to eight nullable variables. Each setter stores its value, sets one
 * dirty bit, notifies the property change and schedules a rebind. executeBindings later reads the
 * bits gathered since the last pass and updates only the views those variables affect. The dirty
 * bit mask is the only state shared between the setters and executeBindings, and every access to
 * it is synchronized on the binding. One option click listener is shared by the action text and
 * the arrow icon, and it is attached to each only while its label or arrow drawable is non-null.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class TitleBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts the option frame at index 5 of the bindings array returned by mapBindings; it is
     * exposed publicly but executeBindings never writes to it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_option, 5);
    }
    // views
    @NonNull
    public final FrameLayout optionLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final ImageView arrowIcon;
    @NonNull
    public final ImageView iconImage;
    // variables
    @Nullable
    private Boolean enabled;
    @Nullable
    private Drawable icon;
    @Nullable
    private String title;
    @Nullable
    private String label;
    @Nullable
    private Integer backgroundColor;
    @Nullable
    private View.OnClickListener optionClickListener;
    @Nullable
    private Drawable arrowDrawable;
    @Nullable
    private Boolean checked;
    // dirty flag: bits 0-7 mark changed variables, bit 8 requests a full rebind
    private long dirtyFlags = -1;
    public TitleBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects six views from the inflated root; the views cast below sit at indices 0 to 4,
        // and sViewsWithIds supplies index 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.optionLayout = (FrameLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that was used to locate this view once it has been looked up.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.actionText = (TextView) bindings[3];
        this.actionText.setTag(null);
        this.arrowIcon = (ImageView) bindings[4];
        this.arrowIcon.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so the views take their null-variable defaults before any
        // setter runs: the back-arrow icon is shown, the action text and arrow are GONE, and the
        // icon is VISIBLE.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone already forces every view update in
                // the next pass.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit 0x100, means executeBindings still has
            // work to do.
            return dirtyFlags != 0;
        }
    }
    /**
     * Routes a numeric variable id to its setter and returns false for ids this layout does not
     * use; a value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (1 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (22 == variableId) {
            setTitle((String) variable);
        }
        else if (19 == variableId) {
            setLabel((String) variable);
        }
        else if (2 == variableId) {
            setBackgroundColor((Integer) variable);
        }
        else if (16 == variableId) {
            setOnOptionClick((View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setArrowDrawable((Drawable) variable);
        }
        else if (10 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter ORs its own bit (enabled 0x1, icon 0x2, title 0x4, label 0x8, background 0x10,
     * listener 0x20, arrow 0x40, checked 0x80), so several setter calls made before the next pass
     * merge into one update.
     */
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setBackgroundColor(@Nullable Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setOnOptionClick(@Nullable View.OnClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setArrowDrawable(@Nullable Drawable arrowDrawable) {
        this.arrowDrawable = arrowDrawable;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * The super constructor is given 0 observable fields and nothing is ever registered, so no
     * field change can request a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the pending bits in one locked step, so a setter that runs during this
        // pass sets fresh bits for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads each variable once into a local, so every view in this pass is updated from the
        // same values.
        final Boolean enabled = this.enabled;
        final Drawable icon = this.icon;
        final String title = this.title;
        final String label = this.label;
        final Integer backgroundColor = this.backgroundColor;
        final View.OnClickListener optionClickListener = this.optionClickListener;
        final Drawable arrowDrawable = this.arrowDrawable;
        final Boolean checked = this.checked;
        boolean hasEnabled = false;
        boolean hasIcon = false;
        boolean labelNull = false;
        int labelVisibility = 0;
        boolean hasBackgroundColor = false;
        boolean arrowDrawableNull = false;
        int arrowVisibility = 0;
        int checkedVisibility = 0;

        // Mask 0x109 (enabled, label, full rebind) is used because the action text's content
        // depends on both enabled and label.
        if ((dirtyFlags & 0x109L) != 0) {
            hasEnabled = enabled != null;
            if (hasEnabled) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
        }

        if ((dirtyFlags & 0x102L) != 0) {
            hasIcon = icon != null;
            if (hasIcon) {
                    dirtyFlags |= 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x20000000L;
            }
        }

        // Label nullness drives two things: the action text's click listener (mask 0x128, which
        // also catches a listener change) and its visibility (mask 0x108).
        if ((dirtyFlags & 0x128L) != 0) {
            labelNull = label == null;
            if (labelNull) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
            if ((dirtyFlags & 0x108L) != 0) {
                if (labelNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
                // For example, setLabel(null) hides the action text with GONE, and
                // setLabel("Save") shows it with VISIBLE.
                labelVisibility = labelNull ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x110L) != 0) {
            hasBackgroundColor = backgroundColor != null;
            if (hasBackgroundColor) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }

        // Arrow nullness drives the arrow's listener (mask 0x160, which also catches a listener
        // change). Its visibility is recomputed only when the drawable changed or a full rebind is
        // pending (mask 0x140).
        if ((dirtyFlags & 0x160L) != 0) {
            arrowDrawableNull = arrowDrawable == null;
            if ((dirtyFlags & 0x140L) != 0) {
                if (arrowDrawableNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if (arrowDrawableNull) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }
            if ((dirtyFlags & 0x140L) != 0) {
                arrowVisibility = arrowDrawableNull ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x180L) != 0) {
            // safeUnbox turns a null Boolean into false, so a null checked leaves the icon
            // VISIBLE, and checked true hides it with GONE.
            boolean checkedValue = safeUnbox(checked);
            if (checkedValue) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
            checkedVisibility = checkedValue ? View.GONE : View.VISIBLE;
        }

        int backgroundColorValue = 0;
        if ((dirtyFlags & 0x110L) != 0) {
            // A null background becomes color 0 here and is converted into a drawable when the
            // views are written.
            backgroundColorValue = hasBackgroundColor ? backgroundColor : 0;
        }

        boolean submitting = false;
        boolean actionEnabled = false;
        int actionTextColor = 0;
        if ((dirtyFlags & 0x109L) != 0) {
            // submitting is true only when enabled is non-null and true; enabled=null or false
            // both give false.
            submitting = safeUnbox(hasEnabled ? enabled : false);
            if ((dirtyFlags & 0x101L) != 0) {
                if (submitting) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
            }
            // bit 0x10000 selects the "submitting" text below
            if (submitting) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            // Only an enabled change or a full rebind recomputes these. While submitting, the
            // action text is disabled and colored grayDull; otherwise it is enabled and colored
            // colorPrimary.
            if ((dirtyFlags & 0x101L) != 0) {
                actionEnabled = !submitting;
                actionTextColor = getColorFromResource(this.actionText, submitting ? R.color.grayDull : R.color.colorPrimary);
            }
        }

        Drawable iconCopy = null;
        if ((dirtyFlags & 0x102L) != 0) {
            // A null icon falls back to the ic_back_dark_gray drawable, so the icon image is never
            // left empty by this path.
            iconCopy = hasIcon ? icon : getDrawableFromResource(this.iconImage, R.drawable.ic_back_dark_gray);
        }

        View.OnClickListener labelClickListener = null;
        if ((dirtyFlags & 0x128L) != 0) {
            // The shared option listener goes to the action text only while a label exists;
            // otherwise the action text's listener is set to null.
            labelClickListener = labelNull ? null : optionClickListener;
        }

        View.OnClickListener arrowClickListener = null;
        if ((dirtyFlags & 0x160L) != 0) {
            arrowClickListener = arrowDrawableNull ? null : optionClickListener;
        }

        String submittingText = null;
        // The submitting text is built only when submitting was chosen above. For example, the
        // label "Save" yields "Save" followed by the submitting string resource.
        if ((dirtyFlags & 0x18000L) != 0 && (dirtyFlags & 0x10000L) != 0) {
            submittingText = label + this.actionText.getResources().getString(R.string.submitting);
        }

        String actionTextValue = null;
        if ((dirtyFlags & 0x109L) != 0) {
            // Worked trace: setLabel("Save") alone sets 0x8. That matches 0x109 but not 0x101, so
            // the text becomes "Save" (or the submitting text if enabled is true) while the
            // enabled state and color are left as they were.
            actionTextValue = submitting ? submittingText : label;
        }

        // Each view write below is guarded by the same mask that computed its value, so views
        // untouched by the changed variables are not rewritten.
        if ((dirtyFlags & 0x110L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColorValue));
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.actionText.setEnabled(actionEnabled);
            this.actionText.setTextColor(actionTextColor);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            this.actionText.setOnClickListener(labelClickListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, actionTextValue);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // Visibility is written only for a label change or a full rebind, matching the mask
            // that set labelVisibility.
            this.actionText.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            this.arrowIcon.setOnClickListener(arrowClickListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, arrowDrawable);
            // The arrow drawable is written even when it is null; the visibility computed earlier
            // then hides the empty arrow with GONE.
            this.arrowIcon.setVisibility(arrowVisibility);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconCopy);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // iconImage takes its drawable from the icon variable but its visibility from checked.
            this.iconImage.setVisibility(checkedVisibility);
        }
    }
}
