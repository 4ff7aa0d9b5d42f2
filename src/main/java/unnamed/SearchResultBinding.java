/*
 * Keeps a search result screen in step with a SearchResultViewModel: a search box, a result list
 * with load-more, an empty-state hint with a clickable span, and included network-hint and loading
 * views. Setting the model, or a change in one of its three observed flags, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits, updates only the
 * affected views, and re-registers each flag it reads. A click on hintText comes back through
 * onItemClick, while the span on emptyHint goes through a RetryHandler bound to the current model;
 * both call openQuickPublishRequirement.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;

/**
 * Acts as its own item click callback so the hint text listener can reach the current model.
 */
public class SearchResultBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first pass that has a model and reused afterwards; each such pass rebinds it
     * to the current model.
     */
    private RetryHandler refreshHandler;
    @NonNull
    public final RecyclerView resultList;
    /**
     * Included view whose visibility follows the model's connectionError flag.
     */
    @Nullable
    private final TextWithVisibilityBinding netHint;
    /**
     * Included view whose visibility follows the model's loading flag.
     */
    @Nullable
    private final VisibilityImageBinding loadingView;
    @Nullable
    private final EditTextBinding2 searchBox;
    /**
     * Attached to hintText on the static pass only.
     */
    @Nullable
    private final View.OnClickListener retryListener;
    // 1: connection error flag, 2: empty flag, 4: loading flag, 8: view model, 16: static bindings
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final FrameLayout contentFrame;
    /**
     * Carries the clickable span that executeBindings builds from a string resource.
     */
    @NonNull
    public final TextView emptyHint;
    @NonNull
    private final TextView hintText;
    /**
     * Its visibility follows the model's empty flag.
     */
    @NonNull
    private final LinearLayout resultContainer;
    /**
     * May be null; onItemClick and executeBindings check it before use.
     */
    private SearchResultViewModel viewModel;

    static {
        // Nine slots: the constructor casts 0 to 5 to plain views and 6 to 8 to included bindings.
        // Layout index 1 hosts the net hint and the loading view, and index 0 hosts the search
        // box.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sViewsWithIds = null;
        sIncludes.setIncludes(1, new String[]{"view_net_connect_hint", "view_loading"}, new int[]{7, 8}, new int[]{R.layout.view_net_connect_hint, R.layout.view_loading});
        sIncludes.setIncludes(0, new String[]{"part_discover_search_box"}, new int[]{6}, new int[]{R.layout.part_discover_search_box});
    }

    public SearchResultBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
        // The 3 matches the three observable flags registered under ids 0 to 2.
        super(bindingComponent, view, 3);
        this.mDirtyFlags = -1L;
        // Resolves views into the nine slots; the included layouts come back as binding objects.
        final Object[] bindings = mapBindings(bindingComponent, view, 9, SearchResultBinding.sIncludes, SearchResultBinding.sViewsWithIds);
        this.searchBox = (EditTextBinding2) bindings[6];
        this.setContainedBinding(this.searchBox);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag((Object) null);
        this.netHint = (TextWithVisibilityBinding) bindings[7];
        this.setContainedBinding(this.netHint);
        this.loadingView = (VisibilityImageBinding) bindings[8];
        this.setContainedBinding(this.loadingView);
        this.resultContainer = (LinearLayout) bindings[4];
        this.resultContainer.setTag((Object) null);
        this.hintText = (TextView) bindings[5];
        this.hintText.setTag((Object) null);
        this.resultList = (RecyclerView) bindings[2];
        this.resultList.setTag((Object) null);
        this.emptyHint = (TextView) bindings[3];
        this.emptyHint.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from there.
        this.setRootTag(view);
        // Id 1 comes back in onItemClick, which ignores the id and always triggers
        // openQuickPublishRequirement.
        this.retryListener = new PositionClickListener(this, 1);
        // Has to follow the creation of retryListener, which the first pass attaches under bit 16.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone still reruns every model block, because each mask tested there includes
            // it.
            this.mDirtyFlags = 16L;
        }
        this.searchBox.invalidateAll();
        this.netHint.invalidateAll();
        this.loadingView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the shared lock, then asks each included binding in turn.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.searchBox.hasPendingBindings()) {
            return true;
        }
        if (this.netHint.hasPendingBindings()) {
            return true;
        }
        if (this.loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object viewModel) {
        // 23 is the model's variable id; any other id returns false.
        if (23 == n) {
            this.setViewModel((SearchResultViewModel) viewModel);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable final SearchResultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 reruns the handler binding, the load-more setup, the span and all three flags.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Field id 0 is connectionError, 1 is empty and 2 is loading, matching the
        // updateRegistration calls. The handlers below mark bits 1, 2 and 4 respectively, which
        // are the bits executeBindings tests for those fields.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeNetState((ObservableBoolean) o, n2);
            }
            case 0: {
                return this.onChangeEmptyState((ObservableBoolean) o, n2);
            }
            case 1: {
                return this.onChangeLoadingState((ObservableBoolean) o, n2);
            }
        }
    }

    /**
     * Marks bit 4, the loading flag, on change id 0 only.
     */
    private boolean onChangeNetState(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 1, the connection error flag, on change id 0 only.
     */
    private boolean onChangeEmptyState(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 2, the empty flag, on change id 0 only.
     */
    private boolean onChangeLoadingState(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Taking and clearing the flags in one locked step keeps a change made during this pass
        // for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SearchResultViewModel viewModel = this.viewModel;
        RefreshLoadMoreManager loadMoreManager;
        RetryHandler bind;
        int emptyVisibility;
        boolean loading;
        boolean connectionError;
        if ((mDirtyFlags & 0x1FL) != 0x0L) {
            // The handler and load-more manager are taken only when a model is present; with no
            // model both stay null, so the span gets no handler.
            if ((mDirtyFlags & 0x18L) != 0x0L && viewModel != null) {
                RetryHandler handler;
                // One handler object is kept across model changes, and bind swaps the model inside
                // it.
                if (this.refreshHandler == null) {
                    handler = new RetryHandler();
                    this.refreshHandler = handler;
                } else {
                    handler = this.refreshHandler;
                }
                // Returns the handler itself here, since viewModel is non-null.
                bind = handler.bind(viewModel);
                loadMoreManager = viewModel.loadMoreManager;
            } else {
                bind = null;
                loadMoreManager = null;
            }
            // 0x19 covers connectionError changes, a new model and the static pass. For example,
            // if only the loading flag changes, bit 4 is set, so only the 0x1C block runs and only
            // loadingView is updated.
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                ObservableBoolean connectionErrorState;
                if (viewModel != null) {
                    connectionErrorState = viewModel.connectionError;
                } else {
                    connectionErrorState = null;
                }
                this.updateRegistration(0, connectionErrorState);
                // A null flag counts as false.
                if (connectionErrorState != null) {
                    connectionError = connectionErrorState.get();
                } else {
                    connectionError = false;
                }
            } else {
                connectionError = false;
            }
            if ((mDirtyFlags & 0x1AL) != 0x0L) {
                ObservableBoolean empty;
                if (viewModel != null) {
                    empty = viewModel.empty;
                } else {
                    empty = null;
                }
                this.updateRegistration(1, empty);
                // A null flag counts as false.
                emptyVisibility = UiHelper.toVisibleOrGone(empty != null ? empty.get() : false);
            } else {
                emptyVisibility = 0;
            }
            if ((mDirtyFlags & 0x1CL) != 0x0L) {
                ObservableBoolean loadingState;
                if (viewModel != null) {
                    loadingState = viewModel.loading;
                } else {
                    loadingState = null;
                }
                this.updateRegistration(2, loadingState);
                if (loadingState != null) {
                    loading = loadingState.get();
                } else {
                    loading = false;
                }
            } else {
                loading = false;
            }
        } else {
            // These fallbacks never reach the views, because each block below tests the same mask
            // as the one that computes its value.
            loadMoreManager = null;
            bind = null;
            emptyVisibility = 0;
            loading = false;
            connectionError = false;
        }
        // Runs on a model change or the static pass, and ties the search box, the load-more
        // manager and the empty-hint span to the model.
        if ((mDirtyFlags & 0x18L) != 0x0L) {
            this.searchBox.setViewModel(viewModel);
            ViewAdapters2.setLoadMore(this.resultList, loadMoreManager);
            // Characters 10 to 14 of the hint text get the primary color and the handler; the
            // range is fixed, so it relies on the resource text being long enough.
            ViewUtils.setClickableSpan(this.emptyHint, this.emptyHint.getResources().getString(R.string.hint_home_discover_search_need), 10, 14,
                    getColorFromResource(this.emptyHint, R.color.colorPrimary), bind);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            this.netHint.setVisible(Boolean.valueOf(connectionError));
        }
        if ((mDirtyFlags & 0x1CL) != 0x0L) {
            this.loadingView.setVisible(Boolean.valueOf(loading));
        }
        if ((mDirtyFlags & 0x1AL) != 0x0L) {
            this.resultContainer.setVisibility(emptyVisibility);
        }
        // The listener does not depend on the model, so it is set only on the static pass.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.hintText.setOnClickListener(this.retryListener);
        }
        // Children run after their variables were set above.
        executeBindingsOn(this.searchBox);
        executeBindingsOn(this.netHint);
        executeBindingsOn(this.loadingView);
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // The id and the view are ignored; any click from retryListener calls
        // openQuickPublishRequirement when a model is set.
        final SearchResultViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openQuickPublishRequirement();
        }
    }

    /**
     * A click listener that holds the current model so the empty-hint span can open the quick
     * publish form.
     */
    public static class RetryHandler implements BindableHolder.ClickListener {
        /**
         * onClick relies on this having been set by bind with a non-null model.
         */
        private SearchResultViewModel viewModel;

        /**
         * Returns null for a null model, so no listener is handed out in that case; otherwise it
         * returns this.
         */
        public RetryHandler bind(final SearchResultViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick() {
            this.viewModel.openQuickPublishRequirement();
        }
    }
}
