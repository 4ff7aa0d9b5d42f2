/*
 * Shows the name observable of a ChildTagItemViewModel in a single TextView, and forwards taps on
 * the surrounding LinearLayout to the item's click method. dirtyFlags uses bit 0x1 for the name,
 * 0x2 for the view model and 0x4 for a full rebind. setViewModel and onFieldChange set these bits
 * and request a rebind, and executeBindings clears them before updating the label. The click
 * listener is attached only on passes carrying 0x4, which invalidateAll sets.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClickableLabelBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView labelView;
    @Nullable
    private ChildTagItemViewModel viewModel;
    @Nullable
    private final View.OnClickListener clickListener;
    // one bit per observed field, then the view model, then the full rebind bit
    private long dirtyFlags;

    
    public ClickableLabelBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, used for the name field.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Two views: container at index 0 and labelView at index 1. sViewsWithIds is null, so no
        // view here is located by id alone.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ClickableLabelBinding.sIncludes, ClickableLabelBinding.sViewsWithIds);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.labelView = (TextView)bindings[1];
        this.labelView.setTag(null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone reaches both branches of executeBindings, because 0x7 contains it.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 14 is handled; other ids return false without touching the binding.
        if (14 == variableId) {
            this.setViewModel((ChildTagItemViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final ChildTagItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread name from the new item and re-register slot 0 on
            // it.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onLabelChanged((ObservableField<String>)observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onLabelChanged(final ObservableField<String> oldValue, final int fieldId) {
        switch (fieldId) {
            // An ObservableField reports fieldId 0 when set; that change becomes bit 0x1 and a
            // rebind.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        // Flags are read and zeroed together under the lock, so a change arriving mid-pass is kept
        // for the next pass.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ChildTagItemViewModel viewModel = this.viewModel;
        String nameField = null;
        // Any of the three bits rereads the name. For example, after setViewModel(null), the pass
        // sees 0x2, clears slot 0 by registering null, and sets the label's text to null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            ObservableField<String> objectObservableviewModelName = null;
            if (viewModel != null) {
                objectObservableviewModelName = viewModel.name;
            }
            this.updateRegistration(0, objectObservableviewModelName);
            if (objectObservableviewModelName != null) {
                nameField = objectObservableviewModelName.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            TextViewBindingAdapter.setText(this.labelView, nameField);
        }
    }
    
    @Override
    public final void onItemClick(final int callbackId, final View callbackArg0) {
        // There is one listener, so callbackId is not checked. With no item bound, a tap is
        // ignored.
        final ChildTagItemViewModel viewModel = this.viewModel;
        final boolean hasBinding = viewModel != null;
        if (hasBinding) {
            viewModel.click();
        }
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
