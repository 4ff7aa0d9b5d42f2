/*
 * Binding for the dialog content layout: a linear root holding a recycler view plus header and
 * footer containers, driven by a PopupDialog variable. setDialog stores the dialog, sets bit 0x2
 * and requests a rebind, and the dialog's listItems list is observed through slot 0, whose changes
 * set bit 0x1. executeBindings reads and clears the flags; on any bit in 0x7 it re-registers the
 * list and passes it to setupRecycler, and only on the full-invalidation bit 0x4 does it add item
 * spacing. The card and popup bindings include this layout and drive it through their own
 * invalidateAll and executeBindings.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;

public class DialogContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Header and footer are located by view id rather than by tag, at binding slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vHeader, 2);
        sViewsWithIds.put(R.id.vFooter, 3);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final LinearLayout header;
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;
    @Nullable
    private PopupDialog dialog;

    public DialogContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: root 0, recycler 1, header 2, footer 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);
        // Header and footer were found by id, so unlike the root and recycler they have no binding
        // tag to clear.
        this.footer = (LinearLayout) bindings[3];
        this.header = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this bit leads to the spacing decoration, so it is added on construction and on
            // each later full invalidation.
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
        if (6 == variableId) {
            setDialog((PopupDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable PopupDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x7 mask, so a new dialog's list is registered and passed
            // to setupRecycler on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The unchecked cast holds because slot 0 is only registered with the dialog's
                // listItems.
                return onChangeItems((ItemList<ListItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ItemList<ListItem> listItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PopupDialog dialog = this.dialog;
        ItemList<ListItem> listItemsDialog = null;
        float recyclerViewResourcesRecyclerViewGetDimensionItemLine = 0f;
        float recyclerViewResourcesRecyclerViewGetDimensionItemLineFloat0f = 0f;

        if ((dirtyFlags & 0x7L) != 0) {


            if (dialog != null) {
                // read dialog.listItems
                listItemsDialog = dialog.listItems;
            }
            // With a null dialog this clears slot 0, so a list from a previous dialog stops
            // marking this binding dirty.
            updateRegistration(0, listItemsDialog);
        }
        // Kept to bit 0x4 because addItemDecoration appends another decoration on each call;
        // running this on every list change would stack one more each time.
        if ((dirtyFlags & 0x4L) != 0) {

            // getDimension returns pixels, so the item_line dimension becomes the vertical gap,
            // and the horizontal gap is 0.
            recyclerViewResourcesRecyclerViewGetDimensionItemLine = this.recyclerView.getResources().getDimension(R.dimen.item_line);
            recyclerViewResourcesRecyclerViewGetDimensionItemLineFloat0f = 0f;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            ViewAdapters2.addSpacing(this.recyclerView, recyclerViewResourcesRecyclerViewGetDimensionItemLine, recyclerViewResourcesRecyclerViewGetDimensionItemLineFloat0f, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When an adapter already exists, setupRecycler keeps it and only reapplies the layout
            // options.
            ViewAdapters2.setupRecycler(this.recyclerView, listItemsDialog, 0, false, false, false);
        }

    }
}
