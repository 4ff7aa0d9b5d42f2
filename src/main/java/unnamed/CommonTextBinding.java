/*
 * Binds a layout of a LinearLayout holding one CommonTextView to a CreateTagFootItem, and passes
 * taps on the text to item.onAddClick(). The constructor maps the two views and calls
 * invalidateAll, which queues the first executeBindings pass. That pass only attaches the shared
 * PositionClickListener. setItem stores the item and marks it dirty, but no view reads it while
 * binding. The click handler fetches this.item when the tap happens, so a new item takes effect at
 * once and a null item makes taps do nothing.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;

public class CommonTextBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final CommonTextView actionText;
    // variables
    @Nullable
    private CreateTagFootItem item;
    // click listener
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public CommonTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = ((LinearLayout) bindings[0]);
        this.root.setTag(null);
        this.actionText = ((CommonTextView) bindings[1]);
        this.actionText.setTag(null);
        setRootTag(root);
        // Built once, so every full rebind reattaches this same instance; it routes clicks back
        // into onItemClick on this binding.
        this.clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind. It is the only bit executeBindings tests, so only this
            // path reattaches the click listener.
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
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((CreateTagFootItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CreateTagFootItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x1 only records the item change, so hasPendingBindings reports true until the
            // next pass clears it; no view depends on it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CreateTagFootItem item = this.item;

        if ((dirtyFlags & 0x2L) != 0) {
            this.actionText.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View Van) {
        // item
        CreateTagFootItem item = this.item;
        // item != null
        boolean itemNameBoolean0 = (item) != (null);
        // With a null item the tap is ignored rather than failing.
        if (itemNameBoolean0) {
            item.onAddClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots to super and nothing is registered, so no
        // field change can arrive here.
        return false;
    }
}
