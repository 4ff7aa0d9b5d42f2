/*
 * Drives a submit button's root frame, label and icon from eight plain variables or, when a view
 * model is set, from that model's observables and click listener. Setters and observable callbacks
 * OR bits into dirtyFlags, and executeBindings() takes and clears them. For each dirty output it
 * then decides whether the model or the variables apply, recording that choice as an extra bit in
 * its local copy so later steps test a single bit. The root gets background, enabled state, click
 * listener and visibility; the label gets text, color and visibility; the icon gets a loading
 * state and a tint.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds either standalone variables or an ActionItemViewModel to a submit button. When viewModel
 * is null the plain variables drive the views; otherwise the model's observables do. Bits 0x1 to
 * 0x8 are model observables (enabled, visibleFlag, pressed, label). Bits 0x10 to 0x800 belong to
 * the setters, and 0x1000 is full rebind. Bits from 0x2000 up exist only in executeBindings()'s local copy and
 * record which branch was taken.
 */
public class SubmitButtonBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView buttonText;
    @NonNull
    private final ImageView buttonIcon;
    // variables
    @Nullable
    private Integer textColor;
    @Nullable
    private Boolean visible;
    @Nullable
    private View.OnClickListener btnClickListener;
    @Nullable
    private Boolean loading;
    @Nullable
    private Drawable background;
    @Nullable
    private Boolean btnEnabled;
    @Nullable
    private ActionItemViewModel viewModel;
    @Nullable
    private java.lang.String text;
    /**
     * Starts with all bits set, and the constructor's invalidateAll() call replaces it with 0x1000.
     */
    private long dirtyFlags = -1;
    public SubmitButtonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed to super reserves observable slots 0 to 3 (enabled, visibleFlag, selected,
        // label); mapBindings finds all 3 views by tag, since sViewsWithIds is null.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonText = (TextView) bindings[1];
        this.buttonText.setTag(null);
        this.buttonIcon = (ImageView) bindings[2];
        this.buttonIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so hasPendingBindings() is true from construction on.
        invalidateAll();
    }

    /**
     * 0x1000 is part of every mask tested in executeBindings(), so the next pass recomputes every view.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setTextColor((Integer) variable);
        }
        else if (8 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (15 == variableId) {
            setOnBtnClick((View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (3 == variableId) {
            setBackground((Drawable) variable);
        }
        else if (9 == variableId) {
            setBtnEnabled((Boolean) variable);
        }
        else if (23 == variableId) {
            setViewModel((ActionItemViewModel) variable);
        }
        else if (4 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter sets only its own bit, and the masks in executeBindings() decide which views follow. For
     * example, setTextColor (0x10) touches the text color (0x1010) and the icon tint (0x1492).
     */
    public void setTextColor(@Nullable Integer TextColor) {
        this.textColor = TextColor;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * 0x20 lies in 0x1521 and 0x14a3, so without a model visible picks the background and the
     * enabled state; the root's visibility follows btnEnabled instead.
     */
    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setOnBtnClick(@Nullable View.OnClickListener OnBtnClick) {
        this.btnClickListener = OnBtnClick;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * For example, setLoading(true) with no model sets 0x80, which lies in 0x1482, 0x1492 and
     * 0x14a3: the label is hidden, the icon shows loading and the root is disabled, while
     * background and text are not touched.
     */
    public void setLoading(@Nullable Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setBackground(@Nullable Drawable Background) {
        this.background = Background;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * 0x200 lies only in 0x1604, so without a model this value decides only the root's visibility.
     */
    public void setBtnEnabled(@Nullable Boolean BtnEnabled) {
        this.btnEnabled = BtnEnabled;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * 0x400 lies in every output mask except 0x1010, so switching between a model and none
     * re-evaluates every view but the label color on the next pass.
     */
    public void setViewModel(@Nullable ActionItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmVisibleFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmPressed((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmButtonText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVisibleFlag(ObservableBoolean VmVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPressed(ObservableBoolean VmPressed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonText(ObservableField<java.lang.String> VmButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set during the pass start
        // another pass; the branch bits added below go only into this local copy and never reach
        // the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Every variable is copied once so all steps of the pass see one consistent set.
            java.lang.Integer textColor = this.textColor;
            java.lang.Boolean visible = this.visible;
            View.OnClickListener btnClickListener = this.btnClickListener;
            java.lang.Boolean loading = this.loading;
            Drawable background = this.background;
            java.lang.Boolean btnEnabled = this.btnEnabled;
            ActionItemViewModel viewModel = this.viewModel;
            java.lang.String text = this.text;
            boolean viewModelIsNull = true;

            // True when textColor is set; both color outputs fall back to white when it is null.
            final boolean textColorBooleanNull = (textColor) != (null);

            // Records which textColor branch each color mask took: 0x100000 or 0x80000 for the
            // label color, 0x40000000 or 0x20000000 for the icon tint.
            if ((dirtyFlags & 0x1492L) != 0) {
                if((dirtyFlags & 0x1010L) != 0) {
                    if(textColorBooleanNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x1492L) != 0) {
                    if(textColorBooleanNull) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }


            // For each dirty output mask, sets one of a pair of bits: the lower means no model and
            // use the variables, the higher means use the model. For example, with no model and
            // mask 0x1604 dirty, 0x2000000000 is set, and later only btnEnabled is read for root
            // visibility.
            if ((dirtyFlags & 0x1fffL) != 0) {
                    viewModelIsNull = (viewModel) == (null);
                if((dirtyFlags & 0x1521L) != 0) {
                    if(viewModelIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x1440L) != 0) {
                    if(viewModelIsNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x1492L) != 0) {
                    if(viewModelIsNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x1c08L) != 0) {
                    if(viewModelIsNull) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if((dirtyFlags & 0x14a3L) != 0) {
                    if(viewModelIsNull) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0x1604L) != 0) {
                    if(viewModelIsNull) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
            }
            // Example: a null textColor gives the white color resource for the label; when 0x1010
            // is clean the value stays 0 and is never applied.
            int textColorInt = ((dirtyFlags & 0x1010L) != 0)
                    ? ViewDataBinding.safeUnbox(Integer.valueOf(textColorBooleanNull ? textColor.intValue() : getColorFromResource(buttonText, android.R.color.white))) : 0;
            boolean visibleBooleanValue = false;
            // visible is read when no model is set and the background (0x2000) or the enabled
            // (0x800000000) output is dirty; 0x1000000 then marks it true for the enabled step.
            if ((dirtyFlags & 0x800002000L) != 0) {

                        // read visible
                        visibleBooleanValue = ViewDataBinding.safeUnbox(visible);
                if((dirtyFlags & 0x800000000L) != 0) {
                    if(visibleBooleanValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            boolean loadingBooleanBoolean = false;
            // loading is read only for the no-model branch of the icon mask 0x1492; the model
            // branch uses vm.visibleFlag in its place.
            if ((dirtyFlags & 0x8000000L) != 0) {

                        // read loading
                        loadingBooleanBoolean = ViewDataBinding.safeUnbox(loading);
            }
            int iconTintColorAndroidIntValueIconTintListAndroidColorWhite = ((dirtyFlags & 0x1492L) != 0)
                    ? ViewDataBinding.safeUnbox(Integer.valueOf(textColorBooleanNull ? textColor.intValue() : getColorFromResource(buttonIcon, android.R.color.white))) : 0;
            // read btnEnabled
            boolean btnEnabledBooleanValueViewModelNullVmEnabledBooleanVmEnabledBoolean1 = ((dirtyFlags & 0x2000000000L) != 0) ? ViewDataBinding.safeUnbox(btnEnabled) : false;
            Drawable drawable = null;
            java.lang.String vmButtonTextAAndVmTextTextA = null;
            View.OnClickListener vmClickListener = null;
            boolean pressedBooleanValue = false;
            boolean vmEnabledBooleanValue = false;
            boolean vmVisibleFlagBooleanValue = false;
            ObservableBoolean vmVisibleFlag = null;
            // True when any output took the model branch; inside, each model field is read and
            // re-registered only for the outputs that need it.
            if ((dirtyFlags & 0x5410404000L) != 0) {
                if((dirtyFlags & 0x1000004000L) != 0) {
                    ObservableBoolean vmEnabled = null;
                    if(viewModel != null) {
                        // read vm.enabled
                        vmEnabled = viewModel.enabled;
                    }
                    updateRegistration(0, vmEnabled);


                    if(vmEnabled != null) {
                        // read vm.enabled.get()
                        vmEnabledBooleanValue = vmEnabled.get();
                    }
                    // 0x40000 tells the enabled step below that the model reported enabled.
                    if((dirtyFlags & 0x1000000000L) != 0) {
                        if(vmEnabledBooleanValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0 && viewModel != null) {
                    // read vm.clickListener
                    vmClickListener = viewModel.clickListener;
                }
                if((dirtyFlags & 0x10000000L) != 0) {
                    if(viewModel != null) {
                        // read vm.visibleFlag
                        vmVisibleFlag = viewModel.visibleFlag;
                    }
                    updateRegistration(1, vmVisibleFlag);


                    if(vmVisibleFlag != null) {
                        // read vm.visibleFlag.get()
                        vmVisibleFlagBooleanValue = vmVisibleFlag.get();
                    }
                }
                if((dirtyFlags & 0x4000000000L) != 0) {
                    ObservableBoolean vmPressed = null;
                    if(viewModel != null) {
                        // read vm.pressed
                        vmPressed = viewModel.selected;
                    }
                    // Slot 2 watches the model's selected field, which onFieldChange() handles as
                    // pressed.
                    updateRegistration(2, vmPressed);


                    if(vmPressed != null) {
                        // read vm.pressed.get()
                        pressedBooleanValue = vmPressed.get();
                    }
                }
                if((dirtyFlags & 0x400000000L) != 0) {
                    ObservableField<java.lang.String> vmLabel = null;
                    if(viewModel != null) {
                        // read vm.label
                        vmLabel = viewModel.label;
                    }
                    updateRegistration(3, vmLabel);


                    if(vmLabel != null) {
                        // read vm.label.get()
                        vmButtonTextAAndVmTextTextA = vmLabel.get();
                    }
                }
            }
            boolean vmVisibleFlagBooleanValueVmEnabledBooleanValue = false;
            // The background uses one flag, visible without a model and vm.enabled with one;
            // 0x4000000 marks it true and 0x2000000 false.
            if ((dirtyFlags & 0x1521L) != 0) {
                if(viewModelIsNull) {
                        vmVisibleFlagBooleanValueVmEnabledBooleanValue = visibleBooleanValue;
                }
                else {
                        vmVisibleFlagBooleanValueVmEnabledBooleanValue = vmEnabledBooleanValue;
                }

                if((dirtyFlags & 0x1521L) != 0) {
                    if(vmVisibleFlagBooleanValueVmEnabledBooleanValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }


            View.OnClickListener clickListener = null;
            // With a model, its clickListener fully replaces btnClickListener, so a model whose
            // listener is null leaves the root with no listener.
            if ((dirtyFlags & 0x1440L) != 0) {
                if(viewModelIsNull) {
                        clickListener = btnClickListener;
                }
                else {
                        clickListener = vmClickListener;
                }
            }


            int buttonTextVisibility = View.VISIBLE;
            // The loading flag is loading without a model and vm.visibleFlag with one; when it is
            // true the label becomes GONE and the icon shows loading.
            if ((dirtyFlags & 0x1492L) != 0) {
                if(!viewModelIsNull) {
                        loadingBooleanBoolean = vmVisibleFlagBooleanValue;
                }
                if ((dirtyFlags & 0x1482L) != 0) {
                    if(loadingBooleanBoolean) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                buttonTextVisibility = ((dirtyFlags & 0x1482L) != 0 && loadingBooleanBoolean) ? View.GONE : View.VISIBLE;
            }
            else {
                loadingBooleanBoolean = false;
            }


            if ((dirtyFlags & 0x1c08L) != 0) {
                if(!viewModelIsNull) {
                        text = vmButtonTextAAndVmTextTextA;
                }
            }
            else {
                text = null;
            }
            int rootVisibility = View.VISIBLE;
            // Root visibility follows btnEnabled without a model and vm.selected with one: true
            // hides the root with GONE, and a null Boolean unboxes to false, leaving it VISIBLE.
            if ((dirtyFlags & 0x1604L) != 0) {
                if(viewModelIsNull) {
                        pressedBooleanValue = btnEnabledBooleanValueViewModelNullVmEnabledBooleanVmEnabledBoolean1;
                }
                if((dirtyFlags & 0x1604L) != 0) {
                    if(pressedBooleanValue) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                rootVisibility = pressedBooleanValue ? View.GONE : View.VISIBLE;
            }
            // Without a model the root is enabled only when visible is true and loading is not:
            // for example, visible true with loading true gives false.
            boolean rootEnabled = ((dirtyFlags & 0x1000000L) != 0) ? !ViewDataBinding.safeUnbox(loading) : false;
            boolean backgroundNotNull = false;
            if ((dirtyFlags & 0x4000000L) != 0) {

                        // read background != null
                        backgroundNotNull = (background) != (null);
                if((dirtyFlags & 0x4000000L) != 0) {
                    if(backgroundNotNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            boolean vmRootEnabled = false;
            // With a model, enabled means vm.enabled is true and vm.visibleFlag is false;
            // visibleFlag is re-read here because a change to vm.enabled alone runs this step
            // without the icon step that read it above.
            if ((dirtyFlags & 0x40000L) != 0) {
                if(viewModel != null) {
                    // read vm.visibleFlag
                    vmVisibleFlag = viewModel.visibleFlag;
                }
                vmRootEnabled = true;
                updateRegistration(1, vmVisibleFlag);
                if (vmVisibleFlag != null ? vmVisibleFlag.get() : vmVisibleFlagBooleanValue) {
                    vmRootEnabled = false;
                }
            }
            // Clears the model result unless the model branch ran and vm.enabled was true.
            if ((dirtyFlags & 0x1000000000L) == 0 || !vmEnabledBooleanValue) {
                vmRootEnabled = false;
            }
            // The same guard for the variable result: unless the no-model branch ran with visible
            // true, the root stays disabled.
            if ((dirtyFlags & 0x800000000L) == 0 || !visibleBooleanValue) {
                rootEnabled = false;
            }
            if ((dirtyFlags & 0x14a3L) != 0) {
                if(!viewModelIsNull) {
                        rootEnabled = vmRootEnabled;
                }
            }
            else {
                rootEnabled = false;
            }
            // When the flag is true, a null background falls back to bg_btn_submit_primary; when
            // it is false, the next step picks the disabled drawable instead.
            if ((dirtyFlags & 0x4000000L) != 0) {
                if(!backgroundNotNull) {
                    background = getDrawableFromResource(this.rootLayout, R.drawable.bg_btn_submit_primary);
                }
            }
            else {
                background = null;
            }
            // Example: with no model and visible false, the root gets bg_btn_submit_disable
            // whatever background holds.
            Drawable backgroundViewModelNullDrawableBgBtnSubmitPrimaryDrawableDrawableBgBtnSubmitDisable = ((dirtyFlags & 0x1521L) != 0)
                    ? vmVisibleFlagBooleanValueVmEnabledBooleanValue ? background : getDrawableFromResource(this.rootLayout, R.drawable.bg_btn_submit_disable) : drawable;
            // batch finished
            if ((dirtyFlags & 0x1521L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, backgroundViewModelNullDrawableBgBtnSubmitPrimaryDrawableDrawableBgBtnSubmitDisable);
            }
            if ((dirtyFlags & 0x14a3L) != 0) {

                this.rootLayout.setEnabled(rootEnabled);
            }
            if ((dirtyFlags & 0x1440L) != 0) {

                this.rootLayout.setOnClickListener(clickListener);
            }
            if ((dirtyFlags & 0x1604L) != 0) {

                this.rootLayout.setVisibility(rootVisibility);
            }
            if ((dirtyFlags & 0x1c08L) != 0) {

                TextViewBindingAdapter.setText(this.buttonText, text);
            }
            if ((dirtyFlags & 0x1010L) != 0) {

                this.buttonText.setTextColor(textColorInt);
            }
            if ((dirtyFlags & 0x1482L) != 0) {

                this.buttonText.setVisibility(buttonTextVisibility);
            }
            if ((dirtyFlags & 0x1492L) != 0) {

                // The icon gets the same loading flag that hid the label, tinted with textColor or
                // white.
                ViewAdapters.setLoading(this.buttonIcon, loadingBooleanBoolean, iconTintColorAndroidIntValueIconTintListAndroidColorWhite);
            }
    }
}
