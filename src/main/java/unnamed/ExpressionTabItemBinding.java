/*
 * Holds the expression tab's view model without binding anything from it. No observable is
 * registered, so field changes are never reported, and executeBindings only clears the dirty bits
 * that invalidateAll sets.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds the emoji tab of the chat expression pager. ExpressionTabItemViewModel has no state and the
 * tab's icon is fixed in the layout, so only the variable is held. Dirty bits: 0x1 view model
 * replaced, 0x2 full rebind.
 */
public class ExpressionTabItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private ExpressionTabItemViewModel viewModel;

    // Control Flags
    private long dirtyFlags = -1L;

    public ExpressionTabItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Takes zero observable slots and maps one view, the root layout.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Id 14 is still accepted, so setting the variable by id succeeds for this layout.
        if (14 == variableId) {
            setViewModel((ExpressionTabItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * Only stores the view model; no bit is set and no rebind is requested, since no view reads
     * it.
     */
    public void setViewModel(@Nullable ExpressionTabItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Nothing is registered, so no change is handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no views to update, a pass only resets the bits so that hasPendingBindings turns
        // false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
