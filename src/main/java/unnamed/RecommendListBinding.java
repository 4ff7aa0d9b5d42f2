/*
 * Binds a recommendation list screen to a RecommendListViewModel: a title bar and a loading
 * indicator come from included layouts, and a RecyclerView receives the view model's load-more
 * manager. Setting the view model, or a change in its loading flag, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then re-subscribes to the current loading observable and
 * shows or hides the indicator. It rebinds the load-more manager only when the view model itself
 * changed or on a full refresh. The included bindings are invalidated, checked for pending work
 * and executed together with this one.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;

public class RecommendListBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 1 means the loading flag changed, 2 a replaced view model and 4 a full
     * refresh.
     */
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final VisibilityImageBinding mboundView3;
    @Nullable
    private final TitleBarBinding mboundView2;
    @Nullable
    private RecommendListViewModel viewModel;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Both includes sit in the root at index 0, the title bar as slot 2 and the loading view
        // as slot 3; sViewsWithIds is null because no view is located by id alone.
        sIncludes.setIncludes(0, new String[]{"view_title_bar", "view_loading"}, new int[]{2, 3}, new int[]{R.layout.view_title_bar, R.layout.view_loading});
        sViewsWithIds = null;
    }

    public RecommendListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds the view model's loading flag.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);

        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (TitleBarBinding) bindings[2];
        setContainedBinding(mboundView2);
        mboundView3 = (VisibilityImageBinding) bindings[3];
        setContainedBinding(mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 matches every mask tested in executeBindings (7, 4 and 6), so the next pass
            // recomputes everything.
            mDirtyFlags = 4;
        }

        mboundView2.invalidateAll();
        mboundView3.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((RecommendListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RecommendListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 falls in masks 7 and 6, so a new view model re-reads loading and rebinds the
            // load-more manager but leaves the title alone.
            mDirtyFlags |= 2;
        }

        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onRefreshing(ObservableBoolean refreshing, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean refreshingGet = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendListViewModel viewModel = this.viewModel;

        // Mask 7 matches any of the three bits. For example, a loading flip sets only bit 1: the
        // flag is re-read here and the indicator updated, while mask 6 below fails and the
        // load-more manager is left as it is.
        if ((dirtyFlags & 7) != 0) {
            ObservableBoolean refreshing = viewModel != null ? viewModel.loading : null;
            // Points slot 0 at the current view model's loading observable, or clears it when
            // there is no view model, so flips on a previous model stop reaching this binding.
            updateRegistration(0, refreshing);

            // A missing view model or field reads as not loading, which hides the indicator.
            refreshingGet = refreshing != null ? refreshing.get() : false;
        }
        if ((dirtyFlags & 4) != 0) {
            // The title is a fixed string, so it is set only on a full refresh.
            mboundView2.setTitle(getRoot().getResources().getString(R.string.title_home_discover_platform_recommend));
        }
        if ((dirtyFlags & 7) != 0) {
            mboundView3.setVisible(Boolean.valueOf(refreshingGet));
        }
        if ((dirtyFlags & 6) != 0) {
            // Without a view model the adapter receives null for the manager.
            ViewAdapters2.setLoadMore(this.recyclerView,
                    viewModel != null ? viewModel.loadMoreManager : null);
        }
        // Runs the includes last so the title and visibility just set are applied in this same
        // pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }

}
