/*
 * Binds one RecyclerView, the layout root, to the items list of a FunctionPage. A change to the
 * list (bit 0x1), a new view model (0x2) or a full rebind (0x4) makes executeBindings register the
 * current list under local id 0 again and pass it to ViewAdapters2.setupRecycler. A null model
 * clears the registration and passes a null list.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class GroupListBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Null because the only view is the tagged root; nothing is found by resource ID.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    private final RecyclerView recyclerView;

    @Nullable
    private FunctionPage viewModel;

    private long dirtyFlags = -1L;

    public GroupListBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local id (0, the items list) and one view slot.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS);
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns only the full-rebind bit; the mask 0x7 in executeBindings covers it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted; any other id returns false.
        if (23 == variableId) {
            setViewModel((FunctionPage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FunctionPage viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 falls inside the 0x7 mask, so the new model's list is registered and bound on
            // the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists; any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ItemList<ListItem>) object, fieldId);
        }
        return false;
    }

    private boolean onItemsChanged(ItemList<ListItem> diff, int fieldId) {
        // fieldId 0 is the only one handled; it marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Snapshot and clear under the lock, so a change during the pass stays pending for the
        // next one.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        final ItemList<ListItem> viewModelItems;
        final FunctionPage viewModel = this.viewModel;
        // All three bits lead to the same work, so the cause of the rebind does not matter.
        final long touchItemsItems = dirtyFlagsLocal & 0x7;
        if (touchItemsItems != 0) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.items;
            } else {
                viewModelItems = null;
            }
            // Moves the listener to the current list; with no model the list is null and the
            // listener is dropped.
            updateRegistration(0, viewModelItems);
        } else {
            viewModelItems = null;
        }
        if (touchItemsItems != 0) {
            // Passes the constant 4 in the argument where ItemListBinding2 passes
            // EmojiPage.columns.
            ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 4, false, false, false);
        }
    }
}
