/*
 * Shows one hot word as a clickable text view and forwards clicks to that item. The content is a
 * plain field read on setData (bit 0x1) or on a full rebind (bit 0x2), so a later change to
 * content alone is not shown until setData runs again. The click listener is attached once, on the
 * full rebind, and through onItemClick it calls onClick on whichever item is bound at click time.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class SingleTextBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView titleView;
    // variables
    @Nullable
    private HotWordsViewModel.HotWordItem data;
    // values
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // executes
    private long dirtyFlags = -1L;

    public SingleTextBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There is one slot because the text view is itself the root, so titleView and the root
        // are the same view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        this.setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // runs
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            setData((HotWordsViewModel.HotWordItem) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable HotWordsViewModel.HotWordItem data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HotWordsViewModel.HotWordItem data = this.data;
        String content = null;
        long dataDirtyFlags = dirtyFlags & 0x3L;
        // Mask 0x3 takes either bit; with data null, content stays null and the text is cleared.
        if (dataDirtyFlags != 0 && data != null) {
            // read data.content
            content = data.content;
        }
        // Only the full-rebind bit attaches the listener; setData passes skip it, since the
        // listener looks data up itself.
        if (((dirtyFlags & 0x2L) != 0)) {
            titleView.setOnClickListener(clickListener);
        }
        if (dataDirtyFlags != 0) {
            TextViewBindingAdapter.setText(titleView, content);
        }
    }

    /**
     * The position 1 given to the listener is not consulted: any click calls onClick on the item
     * bound now, or does nothing if none is bound.
     */
    @Override
    public final void onItemClick(int item, View view) {
        HotWordsViewModel.HotWordItem data = this.data;
        boolean vm = data != null;
        if( vm )
        {
            data.onClick();
        }
    }

    /**
     * With no observable slots, there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
