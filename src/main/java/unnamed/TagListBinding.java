/*
 * Binds a tag list view model to a screen made of a title bar, a clickable title text and a
 * RecyclerView. It uses four dirty bits: 0x1 when the items list changes, 0x2 for the title bar
 * slot, 0x4 from setViewModel and 0x8 from invalidateAll. executeBindings takes and clears these
 * bits under the lock and rebinds only the sections they cover. Clicks on the title text return
 * through onItemClick and call onCreateClick on the view model.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class TagListBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title bar layout is included in the root view at slot 0 and its binding lands in
        // slot 3; no views are looked up by plain id, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    @Nullable
    public final TitleBarBinding titleBar;
    @Nullable
    private final View.OnClickListener backClickListener;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CommonTextView titleTextView;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    private FriendTagViewModel viewModel;

    public TagListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: slot 0 for the item list and slot 1 for the title bar, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (CommonTextView) bindings[1];
        this.titleTextView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[3];
        this.setContainedBinding(this.titleBar);
        this.setRootTag(root);
        // listeners
        this.backClickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind sets only 0x8, which both the 0xd and 0xc masks in executeBindings() include.
            mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted; any other id returns false.
        if (23 == variableId) {
            this.setViewModel((unnamed.FriendTagViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendTagViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 lies in both the 0xd and 0xc masks, so a new view model rebinds the list and
            // resets the load-more listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTags((ItemList<ListItem>) object, fieldId);
            case 1:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTags(ItemList<ListItem> tags, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
        ItemList<ListItem> viewModelTags = null;
        FriendTagViewModel viewModel = this.viewModel;
        LoadMoreViewModel viewModelLoadMore = null;
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelTags = viewModel.items;
            }
            updateRegistration(0, viewModelTags);
            // loadMore is read only when the view model changed or a full rebind was asked for; on
            // an items-only change viewModelLoadMore stays null but is not used.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelLoadMore = viewModel.loadMore;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.titleTextView.setOnClickListener(this.backClickListener);
            Resources rootResArray = this.getRoot().getResources();
            this.titleBar.setTitle(rootResArray.getString(R.string.all_tags));
        }
        // A null viewModelLoadMore, from a null view model, is passed through as is.
        if ((dirtyFlags & 0xcL) != 0) {
            ListenerBindings.setLoadMoreListener(this.recyclerView, viewModelLoadMore);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Re-registering slot 0 above keeps list changes flowing back to onChangeTags; the
            // list may be null when the view model is null.
            ViewAdapters2.setupRecycler(this.recyclerView, viewModelTags, 0, false, false, false);
        }
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int viewId, View viewModelNull) {
        FriendTagViewModel viewModel = this.viewModel;
        boolean viewModelNull1 = (viewModel != null ? true : false);
        if (viewModelNull1) {
            viewModel.onCreateClick();
        }
    }

}
