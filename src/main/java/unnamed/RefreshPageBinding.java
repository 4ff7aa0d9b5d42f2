package unnamed;

import android.databinding.ObservableBoolean;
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

/**
 * Binds a pull-to-refresh page for DiscoverRecommendViewModel. It drives an included loading view
 * and an included network hint.
 */
public class RefreshPageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // view_loading sits under the root (slot 0) and its binding goes to slot 5.
        // view_net_connect_hint sits under contentLayout (slot 2) and goes to slot 4. The size 6
        // matches the bindings array.
        includes.setIncludes(0,
                new String[]{"view_loading"},
                new int[]{5},
                new int[]{R.layout.view_loading});
        includes.setIncludes(2,
                new String[]{"view_net_connect_hint"},
                new int[]{4},
                new int[]{R.layout.view_net_connect_hint});
        viewsWithIds = null;
    }

    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Cached across rebinds: the same instance is reattached and only its view model is replaced.
     */
    private RefreshListener listener;

    // views
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final VisibilityImageBinding loadingView;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final FrameLayout contentLayout;
    @Nullable
    private final TextWithVisibilityBinding netConnectHint;
    // variables
    @Nullable
    private DiscoverRecommendViewModel viewModel;
    // dirty flag
    private long dirtyFlags = -1L;

    public RefreshPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable local fields: 0 networkError, 1 refreshing, 2 loading.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingView = (VisibilityImageBinding) bindings[5];
        setContainedBinding(this.loadingView);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.contentLayout = (FrameLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.netConnectHint = (TextWithVisibilityBinding) bindings[4];
        setContainedBinding(this.netConnectHint);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // Included bindings keep their own dirty flags, so they are invalidated too.
        netConnectHint.invalidateAll();
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending here.
        if (netConnectHint.hasPendingBindings()) {
            return true;
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((DiscoverRecommendViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DiscoverRecommendViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration slots in executeBindings: 0 networkError, 1
        // refreshing, 2 loading.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onRefreshingChanged((ObservableFieldNotify<Boolean>) object, fieldId);
            case 2:
                return onConnectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRefreshingChanged(ObservableFieldNotify<Boolean> refreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onConnectedChanged(ObservableBoolean connected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RefreshListener androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel = null;
        final DiscoverRecommendViewModel viewModel = RefreshPageBinding.this.viewModel;
        boolean dirtyViewModelRefreshing = false;
        RefreshLoadMoreManager viewModelRefreshManager = null;
        boolean dirtyViewModelNetworkError = false;
        boolean dirtyViewModelLoading = false;
        if ((dirtyFlags & 0x1FL) != 0) {
            // Only a non-null view model yields a listener and a refresh manager. Otherwise both
            // are passed on as null below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel = listener;
                if (androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel == null) {
                    androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel = new RefreshListener();
                    listener = androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel;
                }
                androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel = androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel.setViewModel(viewModel);
                viewModelRefreshManager = viewModel.refreshManager;
            }
            // 0x19 covers a networkError change (0x1), a new view model (0x8) or a full rebind
            // (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean networkError = null;
                if (viewModel != null) {
                    networkError = viewModel.networkError;
                }
                updateRegistration(0, networkError);
                if (networkError != null) {
                    dirtyViewModelNetworkError = networkError.get();
                }
            }
            // 0x1A covers a refreshing change (0x2), a new view model or a full rebind.
            if ((dirtyFlags & 0x1AL) != 0) {
                ObservableFieldNotify<Boolean> refreshing = null;
                if (viewModel != null) {
                    refreshing = viewModel.refreshing;
                }
                updateRegistration(1, refreshing);
                // A missing view model or a null value unboxes to false.
                dirtyViewModelRefreshing = ViewDataBinding.safeUnbox(refreshing != null ? refreshing.get() : null);
            }
            // 0x1C covers a loading change (0x4), a new view model or a full rebind.
            if ((dirtyFlags & 0x1CL) != 0) {
                ObservableBoolean loading = null;
                if (viewModel != null) {
                    loading = viewModel.loading;
                }
                updateRegistration(2, loading);
                if (loading != null) {
                    dirtyViewModelLoading = loading.get();
                }
            }
        }
        if ((dirtyFlags & 0x1CL) != 0) {
            this.loadingView.setVisible(dirtyViewModelLoading);
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            ViewAdapters2.setRefreshing(this.refreshLayout, dirtyViewModelRefreshing);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ListenerBindings.setOnRefresh(this.refreshLayout, androidDatabindingCollectionsFALSEAndroidDatabindingCollectionsFALSEViewModel);
            ViewAdapters2.setLoadMore(this.recyclerView, viewModelRefreshManager);
        }
        // Only on a full rebind, since these come from resources rather than the view model.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewAdapters2.setColorScheme(this.refreshLayout, getColorFromResource(refreshLayout, R.color.colorPrimary));
            // getDimension returns pixels as a float. The cast drops the fraction, so 64.5 becomes
            // 64.
            this.refreshLayout.setDistanceToTriggerSync((int) this.refreshLayout.getResources().getDimension(R.dimen.refresh_distance_to_triggerSync));
            this.netConnectHint.setText(getRoot().getResources().getString(R.string.hint_pull_down_reconnect));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.netConnectHint.setVisible(dirtyViewModelNetworkError);
        }
        // Runs after the setVisible and setText calls above, so the included views show them in
        // this same pass.
        executeBindingsOn(this.netConnectHint);
        executeBindingsOn(this.loadingView);
    }

    public static class RefreshListener implements BindableHolder.RefreshListener {
        private DiscoverRecommendViewModel viewModel;

        public RefreshListener setViewModel(DiscoverRecommendViewModel value) {
            this.viewModel = value;
            // A null model yields null, so no refresh listener gets attached.
            return value == null ? null : this;
        }

        @Override
        public void onRefresh() {
            this.viewModel.loadAll();
        }
    }
}
