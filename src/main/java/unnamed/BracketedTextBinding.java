/*
 * Binds a FriendTagItem to a LinearLayout holding one label, whose text is the item's title
 * followed by its total between bracket strings from resources, and sends taps on the root to the
 * item's onClick. setViewModel and invalidateAll record work as bits in dirtyFlags and request a
 * rebind: bit 1 means a new view model and bit 2 a full refresh. executeBindings then takes and
 * clears those bits and writes only the views they affect.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class BracketedTextBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView label;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 2
     * before any binding pass runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private FriendTagItem viewModel;

    public BracketedTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending bit 1, but bit 2 alone still passes the
            // 3-mask tests in executeBindings, so the label is rewritten anyway.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 14 is the view model variable id used by every binding here; any other id is
            // reported as unhandled by returning false.
            case 14:
                setViewModel((FriendTagItem) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendTagItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelTitle = null;
        int viewModelTotal = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setViewModel arriving while this pass runs
            // leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendTagItem viewModel = this.viewModel;
        // Mask 3 matches bit 1 or bit 2. Example: title "Work" and total 4 give "Work", the left
        // bracket, "4", then the right bracket.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
                viewModelTotal = viewModel.total;
            }
            // "title(total)" with brackets from resources
            String viewModelTitleTlabelGetString2131689509F = viewModelTitle + this.label.getResources().getString(R.string.left_bracket);
            viewModelTitleTlabelGetString2131689509F = (viewModelTitleTlabelGetString2131689509F + viewModelTotal) + this.label.getResources().getString(R.string.right_bracket);
            viewModelTitle = viewModelTitleTlabelGetString2131689509F;
        }
        if ((dirtyFlags & 2) != 0) {
            this.root.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.label, viewModelTitle);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        FriendTagItem viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
