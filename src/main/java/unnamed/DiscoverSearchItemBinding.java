/*
 * Keeps the search row's text in step with the view model's observable searchText and passes a
 * click on the row to onSearchClick. Replacing the view model, a searchText change and
 * invalidateAll each set a dirty bit and ask for a rebind. executeBindings later takes the bits,
 * re-registers on the current searchText field and rewrites the text. The click listener is made
 * once in the constructor, is attached only on a full rebind, and looks up the view model when the
 * click happens.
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

/**
 * Binds the discover page's search row to a DiscoverSearchItemViewModel: the row shows searchText
 * and a click on it opens the search. Dirty bits: 0x1 searchText, 0x2 view model replaced, 0x4
 * full rebind.
 */
public class DiscoverSearchItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView searchText;

    // variables
    @Nullable
    private DiscoverSearchItemViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public DiscoverSearchItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // searchText is tracked as local id 0.
        super(bindingComponent, root, 1);
        // Two views are mapped: index 0 is the root layout and index 1 the text. Their tags are
        // cleared once they are found.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchText = (TextView) bindings[1];
        this.searchText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with the full-rebind bit alone. The 0x7 tests in executeBindings
     * still cover that bit, so every view is rewritten.
     */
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Only id 14 is taken; any other id returns false, so the caller knows it is not a
        // variable of this layout.
        if (14 == variableId) {
            setViewModel((DiscoverSearchItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * The field is set before the bit, so the rebind that takes the bit reads the new view model.
     * A null view model leaves the text empty and makes clicks do nothing.
     */
    public void setViewModel(@Nullable DiscoverSearchItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the searchText registration made in executeBindings, and fieldId 0 is the
        // whole-object change that ObservableField.set reports.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a change during the rebind sets a
        // fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DiscoverSearchItemViewModel viewModel = this.viewModel;
        String vmSearchTextGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.searchText
            ObservableField<String> vmSearchText = viewModel != null ? viewModel.searchText : null;
            // Moves the listener from the previous field to this one, or drops it when the view
            // model or its field is null.
            updateRegistration(0, vmSearchText);
            if (vmSearchText != null) {
                vmSearchTextGet = vmSearchText.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.searchText, vmSearchTextGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        DiscoverSearchItemViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.onSearchClick();
        }
    }
}
