/*
 * Binds an OrderListViewModel to a layout holding a RefreshRecyclerView and a title. The view
 * model's load-more manager and plain title string are pushed on a new view model or a full
 * invalidation, while its observable loading flag decides whether the title is shown. The bits are
 * 0x1 for loading, 0x2 for the view model and 0x4 for a full invalidation.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.design.ui.widget.refresh.RefreshRecyclerView;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;

public class TextRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RefreshRecyclerView recyclerView;
    @NonNull
    private final CommonTextView titleText;
    // variables
    @Nullable
    private OrderListViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public TextRecyclerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, for the loading flag.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RefreshRecyclerView) bindings[1];
        recyclerView.setTag(null);
        titleText = (CommonTextView) bindings[2];
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both the 0x6 and 0x7 masks, so it refreshes every view.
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
            setViewModel((OrderListViewModel) variable);
        }
        else {
            wasSet = false;
        }
        return wasSet;
    }

    public void setViewModel(@Nullable OrderListViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x2 also re-reads the title and manager. A new title on the same model is not seen,
            // because title is a plain field read only when 0x2 or 0x4 is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingFlag) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, bindingFlag);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int bindingFlag) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during the pass leads to another
            // pass.
            mDirtyFlags = 0L;
        }
        RefreshLoadMoreManager viewModelLoadMoreManager = null;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        int titleTextVisibility = 0;
        String viewModelTitleGet = null;
        OrderListViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            // read the loading state
            viewModelLoading = viewModel != null ? viewModel.loading : null;
            // Any of the three bits re-reads loading and re-registers slot 0 on the current model,
            // so a new model moves the observation to its own flag.
            updateRegistration(0, viewModelLoading);
            viewModelLoadingGet = viewModelLoading != null ? viewModelLoading.get() : false;
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelLoadingGet) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // the title is hidden (GONE) unless the flag is set
            if (!viewModelLoadingGet) {
                // Stays 0, View.VISIBLE, only when loading is true. With no view model the flag
                // reads false, so the title hides.
                titleTextVisibility = 8;
            }
            // A loading change alone (0x1) skips this step, so the title text and the manager keep
            // their last values.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelTitleGet = viewModel.title;
                viewModelLoadMoreManager = viewModel.loadMoreManager;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Both receive null when no view model is set.
            ViewAdapters2.setLoadMore(recyclerView, viewModelLoadMoreManager);
            TextViewBindingAdapter.setText(titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            titleText.setVisibility(titleTextVisibility);
        }
    }
}
