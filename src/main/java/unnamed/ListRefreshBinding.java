/*
 * Binds a list screen: an included title bar whose option button saves, and a recycler that shows
 * the view model's items and gets its load-more listener. The items list is registered as local
 * field 0, so list changes set bit 1 and rebuild the recycler only. setViewModel sets bit 4 and
 * invalidateAll sets bit 8; those also reattach the load-more model, and bit 8 alone sets the
 * title bar's listener, label and title. executeBindings takes and clears the bits, applies the
 * selected updates, then flushes the title bar.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;
import com.alretix.vein.R;

public class ListRefreshBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 items, 2 title bar binding, 4 view model, 8 full bind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final TitleBarBinding titleBar;
    @Nullable
    private final View.OnClickListener callback;
    @Nullable
    private CreateTagViewModel viewModel;

    static {
        sViewsWithIds = null;
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The title bar is included inside the root at index 0 and stored at index 2; the
        // RecyclerView is index 1.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
    }

    public ListRefreshBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Two local field ids: 0 for the items list, 1 for the title bar binding.
        super(bindingComponent, view, 2);
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[2];
        this.setContainedBinding(this.titleBar);
        this.setRootTag(view);
        // Source id 1 is the only one created, so onItemClick does not check it.
        this.callback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // The included title bar keeps its own dirty state and needs its own invalidation.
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
            this.setViewModel((CreateTagViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CreateTagViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 comes from updateRegistration in executeBindings; each handler reacts
        // only to fieldId 0 and then sets one bit.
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

        CreateTagViewModel viewModel = this.viewModel;
        ItemList<ListItem> items = null;
        LoadMoreViewModel loadMoreViewModel = null;
        // Mask 13 is 8+4+1: a list change, a new view model or a full bind re-reads the items
        // list.
        if ((dirtyFlags & 13L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    items = viewModel.items;
                }

                // Registering null when there is no view model drops the previous list's listener.
                this.updateRegistration(0, items);
            }

            // Mask 12 is 8+4, so loadMore is re-read only for a new view model or a full bind.
            // Example: flags of 1 (list changed) skip this block and leave the recycler's
            // load-more listener as it was. loadMore is read but not registered, so changes inside
            // it do not trigger a rebind.
            if ((dirtyFlags & 12L) != 0L) {
                if (viewModel != null) {
                    loadMoreViewModel = viewModel.loadMore;
                }
            }
        }

        if ((dirtyFlags & 12L) != 0L) {
            // With no view model the listener is set with null.
            ListenerBindings.setLoadMoreListener(this.recyclerView, loadMoreViewModel);
        }

        if ((dirtyFlags & 13L) != 0L) {
            ViewAdapters2.setupRecycler(this.recyclerView, items, 0, false, false, false);
        }

        if ((dirtyFlags & 8L) != 0L) {
            this.titleBar.setOnOptionClick(this.callback);
            // The label and title are fixed string resources, read from the root view's resources
            // during the full bind.
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.accomplish));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.btn_create_tag));
        }

        // Flushes the title bar so the values set above appear in this same pass.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        CreateTagViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        // The view model is read at click time; with none set, the click is ignored.
        if (hasViewModel) {
            viewModel.save();
        }

    }

}
