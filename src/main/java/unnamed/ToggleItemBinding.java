/*
 * Binds a RadioOptionViewModel to an option row. The checked ObservableBoolean controls whether
 * the check icon is shown, isFirst hides the divider, and value fills the label. Clicking the row
 * calls onSelected on the view model. Only checked is observed. isFirst and value are plain fields
 * read when bit 1 (setViewModel) or bit 2 (invalidateAll) is set, so changing them later on the
 * same model shows nothing until one of those runs again.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for a selectable option row with a check icon, divider and label.
 */
public class ToggleItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView iconView;
    @Nullable
    private RadioOptionViewModel viewModel;
    @NonNull
    private final ConstraintLayout clickableLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView labelText;
    // bit 0: checked flag, bit 1: view model, bit 2: click listener
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback6;

    public ToggleItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the checked flag.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconView = ((ImageView) bindings[2]);
        this.iconView.setTag(null);
        this.clickableLayout = ((ConstraintLayout) bindings[0]);
        this.clickableLayout.setTag(null);
        this.divider = ((View) bindings[1]);
        this.divider.setTag(null);
        this.labelText = ((TextView) bindings[3]);
        this.labelText.setTag(null);
        setRootTag(root);
        // Single listener; onItemClick does not look at its id.
        this.mCallback6 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is inside masks 7, 6 and 4, so a full invalidation refreshes the icon, divider,
            // label and listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((RadioOptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RadioOptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 lies in masks 7 and 6, so all three views refresh from the new model, but the
            // listener is not reattached.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFlag(ObservableBoolean flag, int fieldId) {
        // Sets bit 0, which only mask 7 includes, so a checked change updates the icon visibility
        // and leaves the divider and label untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int flagGetIconViewAndroidVisible;
        String label = null;
        int iconViewAndroidVisible;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RadioOptionViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7L) != 0L) {
            ObservableBoolean flag = viewModel != null ? viewModel.checked : null;
            updateRegistration(0, flag);
            // With a null view model or null observable, flagGet stays false, so the icon becomes
            // invisible.
            boolean flagGet = false;
            if (flag != null) {
                flagGet = flag.get();
            }
            // Bits 8 and 16 are outside the masks 7, 6 and 4 tested below, so they do not change
            // which views are updated.
            if ((dirtyFlags & 7L) != 0L) {
                if (flagGet) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so an unchecked row keeps the icon's
            // layout space.
            if (flagGet) {
                flagGetIconViewAndroidVisible = 0;
            } else {
                flagGetIconViewAndroidVisible = 4;
            }
            iconViewAndroidVisible = flagGetIconViewAndroidVisible;
        } else {
            // This value is never applied, because the icon setter below needs the same mask 7
            // that was false here.
            iconViewAndroidVisible = 0;
        }
        int dividerAndroidVisible = 0;
        // Mask 6 = bits 1 and 2. For example, a checked-only change (dirty = 1) gives 1 & 6 = 0
        // and skips the divider and label.
        if ((dirtyFlags & 6L) != 0L) {
            boolean isFirst = false;
            // Without a view model, isFirst stays false and label stays null, so the divider shows
            // and the text is cleared.
            if (viewModel != null) {
                isFirst = viewModel.isFirst;
                String value = viewModel.value;
                label = value;
            }
            if ((dirtyFlags & 6L) != 0L) {
                if (isFirst) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            // The icon's temporary variable is reused here: 8 is View.GONE, so the first row drops
            // its divider entirely, and other rows show it.
            if (isFirst) {
                flagGetIconViewAndroidVisible = 8;
            } else {
                flagGetIconViewAndroidVisible = 0;
            }
            dividerAndroidVisible = flagGetIconViewAndroidVisible;
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.iconView.setVisibility(iconViewAndroidVisible);
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.clickableLayout.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.divider.setVisibility(dividerAndroidVisible);
            TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        boolean viewModelNotNull;
        viewModelNotNull = this.viewModel != null;
        if (viewModelNotNull) {
            this.viewModel.onSelected();
        }
    }
}
