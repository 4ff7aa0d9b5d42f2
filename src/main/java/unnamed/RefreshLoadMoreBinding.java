/*
 * Binds a MyPublishRequirementListViewModel to a swipe-to-refresh list. The view model's load-more
 * manager is attached to the RecyclerView, its observable loading value drives the
 * SwipeRefreshLayout's refreshing state, and a pull-down reaches reload on the view model through
 * a RefreshHandler. mDirtyFlags uses 0x1 for a loading change, 0x2 for a new view model and 0x4
 * for a full invalidation. executeBindings applies only the updates whose mask matches.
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
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;

public class RefreshLoadMoreBinding extends ViewDataBinding {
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
    private MyPublishRequirementListViewModel mViewModel;
    // listeners
    private RefreshHandler mRefreshHandler;
    private long mDirtyFlags = -1L;

    public RefreshLoadMoreBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which tracks the loading value.
        super(bindingComponent, root, 1);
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
            // 0x4 is in every mask below and is the only bit that applies the color scheme, so
            // only a full invalidation sets the colors.
            mDirtyFlags = 0x4L;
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
            setViewModel((MyPublishRequirementListViewModel) variable);
        }
        else {
            wasSet = false;
        }
        return wasSet;
    }

    public void setViewModel(@Nullable MyPublishRequirementListViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x2 re-reads the load-more manager, the refresh listener and the loading value; it
            // does not reapply the colors.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingFlag) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshing((ObservableFieldNotify<Boolean>) object, bindingFlag);
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(ObservableFieldNotify<Boolean> viewModelRefreshing, int bindingFlag) {
        // Only a bindingFlag of 0 marks loading dirty; other flags are ignored.
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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

        RefreshLoadMoreManager viewModelLoadMoreManager = null;
        MyPublishRequirementListViewModel viewModel = mViewModel;
        ObservableFieldNotify<Boolean> viewModelRefreshing = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // the refresh handler is created once and reused
            if ((dirtyFlags & 0x6L) != 0) {
                // With no view model, the listener and the manager stay null, and those nulls are
                // passed on to the list and the refresh view.
                if (viewModel != null) {
                    // One handler is kept for the binding's life and only retargeted, so the
                    // refresh view gets the same listener object across view model changes.
                    if (mRefreshHandler == null) {
                        mRefreshHandler = new RefreshHandler();
                    }
                    viewModelOnRefreshListener = mRefreshHandler.setViewModel(viewModel);
                    viewModelLoadMoreManager = viewModel.loadMoreManager;
                }
            }
            // read the refreshing state
            if ((dirtyFlags & 0x7L) != 0) {
                viewModelRefreshing = viewModel != null ? viewModel.loading : null;
                updateRegistration(0, viewModelRefreshing);
                Boolean viewModelRefreshingGet = viewModelRefreshing != null ? viewModelRefreshing.get() : null;
                // safeUnbox turns a null Boolean, as with no view model or an unset value, into
                // false, so refreshing is off.
                viewModelRefreshingUnboxed = ViewDataBinding.safeUnbox(viewModelRefreshingGet);
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapters2.setLoadMore(recyclerView, viewModelLoadMoreManager);
            ListenerBindings.setOnRefresh(swipeRefresh, viewModelOnRefreshListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewAdapters2.setRefreshing(swipeRefresh, viewModelRefreshingUnboxed);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewAdapters2.setColorScheme(swipeRefresh, getColorFromResource(swipeRefresh, R.color.colorPrimary));
        }
    }

    /**
     * Forwards a pull-down to whichever view model it was last given. setViewModel returns this
     * for a non-null model and null otherwise.
     */
    public static class RefreshHandler implements BindableHolder.RefreshListener {
        private MyPublishRequirementListViewModel mViewModel;

        public RefreshHandler setViewModel(MyPublishRequirementListViewModel viewModel) {
            mViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onRefresh() {
            mViewModel.reload();
        }
    }
}
