/*
 * The view model's items list is registered as local field 0, so list changes set bit 1 and
 * rebuild the recycler. setViewModel sets bit 4 and invalidateAll sets bit 8. Both of those also
 * re-read the list, and bit 8 alone sets the fixed title. executeBindings takes and clears the
 * bits, applies only what they select, then flushes the title bar.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.vein.R;

/**
 * The common friends screen: a title bar with a fixed title, plus a recycler fed from the view
 * model's items.
 */
public class ItemListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
        sIncludes = new IncludedLayouts(3);
        // The title bar is included inside the root at index 0 and stored at index 2; the
        // RecyclerView, at index 1, is found from its binding tag because sViewsWithIds is null.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    private CommonFriendsViewModel viewModel;

    /**
     * Dirty bits: 1 items, 2 title bar binding, 4 view model, 8 full bind.
     */
    private long mDirtyFlags = -1L;

    public ItemListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids: 0 for the items list, 1 for the title bar binding.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[2];
        this.setContainedBinding(this.titleBar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // The title bar keeps its own dirty state and needs its own invalidation.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            this.setViewModel((CommonFriendsViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CommonFriendsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 comes from updateRegistration below; each handler reacts only to fieldId
        // 0 and then sets one bit.
        switch (localFieldId) {
            case 0:
                return this.onChangeItems((ItemList) object, fieldId);
            case 1:
                return this.onChangeTitleBar((TitleBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItems(ItemList<ListItem> items, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }

        return changed;
    }

    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            changed = true;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CommonFriendsViewModel viewModel = this.viewModel;
        ItemList<ListItem> items = null;

        // Mask 13 is 8+4+1. Example: the items list changes, flags become 1, so viewModel.items is
        // re-read, re-registered and passed to setupRecycler. Flags of 2 alone match no mask here,
        // so the pass only flushes the title bar.
        if ((dirtyFlags & 13L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    items = viewModel.items;
                }

                // Registering null when there is no view model drops the previous list's listener.
                this.updateRegistration(0, items);
            }
        }

        if ((dirtyFlags & 13L) != 0L) {
            // setupRecycler receives null items when there is no view model.
            ViewAdapters2.setupRecycler(this.recyclerView, items, 0, false, false, false);
        }

        if ((dirtyFlags & 8L) != 0L) {
            // The title is a fixed string resource, so it is set only on the full bind.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.ability_common_friend));
        }
        // Flushes the title bar so the title shows in this same pass.
        executeBindingsOn(this.titleBar);
    }
}
