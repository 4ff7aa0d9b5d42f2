/*
 * Binds a MyPublishAbilityListViewModel to a swipe-to-refresh list. The view model's observable
 * item list feeds the RecyclerView, its observable loading value drives the SwipeRefreshLayout's
 * refreshing state, and a pull-down reaches reload on the view model through a RefreshHandler. The
 * bits in mDirtyFlags are 0x1 for items, 0x2 for loading, 0x4 for a new view model and 0x8 for a
 * full invalidation. Masks 0xd, 0xe and 0xc each add 0x4 and 0x8 to their own bit, while the color
 * step runs on 0x8 alone.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class RefreshRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final FrameLayout containerFrame;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    // variables
    @Nullable
    private MyPublishAbilityListViewModel mViewModel;
    // listeners
    private RefreshHandler mRefreshHandler;
    private long mDirtyFlags = -1L;

    public RefreshRecyclerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the items and 1 for loading, matching onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        containerFrame = (FrameLayout) bindings[2];
        containerFrame.setTag(null);
        recyclerView = (RecyclerView) bindings[3];
        recyclerView.setTag(null);
        swipeRefresh = (SwipeRefreshLayout) bindings[1];
        swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this bit reapplies the color scheme; it also forces every other update.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean wasSet = true;
        // Only variable id 23 is taken; other ids return false.
        if (23 == variableId) {
            setViewModel((MyPublishAbilityListViewModel) variable);
        }
        else {
            wasSet = false;
        }
        return wasSet;
    }

    public void setViewModel(@Nullable MyPublishAbilityListViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x4 re-reads items, loading and the refresh listener from the new model, but leaves
            // the colors alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingFlag) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ItemList<ListItem>) object, bindingFlag);
            case 1 :
                return onChangeViewModelRefreshing((ObservableFieldNotify<Boolean>) object, bindingFlag);
        }
        return false;
    }

    /**
     * 0x1 appears only in mask 0xd, so an item list change reruns setupRecycler and nothing else.
     */
    private boolean onChangeViewModelItems(ItemList<ListItem> viewModelItems, int bindingFlag) {
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(ObservableFieldNotify<Boolean> viewModelRefreshing, int bindingFlag) {
        // Only a bindingFlag of 0 counts as a change, here setting bit 0x2.
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        RefreshHandler viewModelOnRefreshListener = null;
        boolean viewModelRefreshingUnboxed = false;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during the pass set new bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MyPublishAbilityListViewModel viewModel = mViewModel;
        ItemList<ListItem> viewModelItems = null;
        ObservableFieldNotify<Boolean> viewModelRefreshing = null;
        if ((dirtyFlags & 0xfL) != 0) {
            // the refresh handler is created once and reused
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    if (mRefreshHandler == null) {
                        mRefreshHandler = new RefreshHandler();
                    }
                    // The handler is created once and then only retargeted. With no view model the
                    // listener stays null.
                    viewModelOnRefreshListener = mRefreshHandler.setViewModel(viewModel);
                }
            }
            // read the items
            if ((dirtyFlags & 0xdL) != 0) {
                viewModelItems = viewModel != null ? viewModel.items : null;
                // The list is registered in slot 0, so later changes to it come back through
                // onChangeViewModelItems.
                updateRegistration(0, viewModelItems);
            }
            // read the refreshing state
            if ((dirtyFlags & 0xeL) != 0) {
                viewModelRefreshing = viewModel != null ? viewModel.loading : null;
                updateRegistration(1, viewModelRefreshing);
                Boolean viewModelRefreshingGet = viewModelRefreshing != null ? viewModelRefreshing.get() : null;
                // A null Boolean, as with no view model, becomes false.
                viewModelRefreshingUnboxed = ViewDataBinding.safeUnbox(viewModelRefreshingGet);
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // The same arguments 0, false, false, false are passed on every call. With no view
            // model, the list passed is null.
            ViewAdapters2.setupRecycler(recyclerView, viewModelItems, 0, false, false, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewAdapters2.setRefreshing(swipeRefresh, viewModelRefreshingUnboxed);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The refresh listener is reapplied only for a new view model or a full invalidation,
            // never for data changes.
            ListenerBindings.setOnRefresh(swipeRefresh, viewModelOnRefreshListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            ViewAdapters2.setColorScheme(swipeRefresh, getColorFromResource(swipeRefresh, R.color.colorPrimary));
        }
    }

    /**
     * Holds the last view model given and calls reload on it when the list is pulled down.
     * setViewModel returns this for a non-null model and null otherwise.
     */
    public static class RefreshHandler implements BindableHolder.RefreshListener {
        private MyPublishAbilityListViewModel mViewModel;

        public RefreshHandler setViewModel(MyPublishAbilityListViewModel viewModel) {
            mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onRefresh() {
            mViewModel.reload();
        }
    }
}
