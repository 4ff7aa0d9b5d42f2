/*
 * Binds a frame that holds a horizontal recycler to the item list of a HotWordsViewModel.
 * setViewModel(), invalidateAll() and a change to the observed list each set one bit and request a
 * rebind. executeBindings() then reads itemList from the current model again and hands it to
 * setupRecycler.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.ui.widget.recyclerview.HorizontalRecyclerView;

/**
 * Binds the horizontal list to a HotWordsViewModel. Bits of dirtyFlags: 0x1 is the observed item
 * list (local id 0), 0x2 is a new view model and 0x4 is a full rebind requested by invalidateAll().
 */
public class ViewBindingFrameLayout extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViews = null;
    @NonNull
    private final FrameLayout frame;
    @NonNull
    private final HorizontalRecyclerView recyclerView;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() replaces this with 0x4.
     */
    private long dirtyFlags = -1;
    @Nullable
    private HotWordsViewModel viewModel;

    public ViewBindingFrameLayout(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 matches the single local field id 0 handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        // Two tagged views come back: the frame at index 0 and the recycler at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViews);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.recyclerView = (HorizontalRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 14 is the only one accepted. Any other id returns false, and a value of the
        // wrong type fails the cast with a ClassCastException.
        if (14 == variableId) {
            setViewModel((HotWordsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HotWordsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the itemList registered in executeBindings(). Any other id reports
                // no change.
                return onListChanged((ItemList<ListItem>) object, fieldId);
        }
        return false;
    }

    private boolean onListChanged(ItemList<ListItem> list, int fieldId) {
        // Only fieldId 0 marks the list bit; any other property id returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are cleared under the lock, so a list change during setup sets the bit
            // again for the next pass.
            this.dirtyFlags = 0;
        }
        // field declarations
        ItemList<ListItem> listInfo = null;
        HotWordsViewModel viewModel = this.viewModel;

        // field/expression evaluation
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.itemList
                listInfo = viewModel.itemList;
            }
            // With a null model this registers null, which drops the observer on the previous
            // list.
            updateRegistration(0, listInfo);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The last argument is fixed at true here, whereas SectionBinding passes its isEmpty
            // value. A null model passes a null list.
            ViewAdapters2.setupRecycler(this.recyclerView, listInfo, 0, false, false, true);
        }
    }
}
