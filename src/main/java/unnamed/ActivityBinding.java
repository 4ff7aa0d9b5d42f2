/*
 * Data binding for a layout whose only bound view is the root, with two variables: a list item and
 * an activity view model. The constructor maps the root, clears its tag, marks the binding dirty
 * and asks for a rebind. setVariable routes each known id to its setter, and the setters only
 * store the value, setting no dirty bit and requesting no rebind. executeBindings only takes and
 * clears the dirty flags, so neither variable reaches a view.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;

public class ActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports work even before invalidateAll
     * narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ListItem item;
    @Nullable
    private ActivityViewModel viewModel;

    public ActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        mRoot = (View) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so this replaces any bits set earlier; any nonzero value
            // counts as pending.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An id other than these two returns false, telling the caller that the variable is not
        // part of this layout.
        if (14 == variableId) {
            setItem((ListItem) variable);
        } else if (23 == variableId) {
            setViewModel((ActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ListItem item) {
        this.item = item;
    }

    public void setViewModel(@Nullable ActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen under one lock, so a flag set during the read is kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
