/*
 * Keeps the list and the empty text of the page in step with one view model. setViewModel and a
 * change of the loading flag each set a dirty bit and request a rebind. executeBindings then takes
 * and clears the bits under the lock and touches only the views those bits reach. The loading
 * observable is re-registered as local id 0 on each pass that reads it. The constructor's
 * invalidateAll makes the first pass bind everything.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;

/**
 * Binds a friend's needs page (fragment_friend_need) to a NeedListViewModel: the list loads through the view
 * model's loadMore, and ownerId is shown in place of the list while loading is set. Dirty bits:
 * 0x1 loading, 0x2 view model replaced, 0x4 full rebind.
 */
public class FriendNeedPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final FrameLayout rootLayout;

    // variables
    @Nullable
    private NeedListViewModel viewModel;

    // Control Flags
    private long dirtyFlags = -1L;

    public FriendNeedPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // loading is tracked as local id 0.
        super(bindingComponent, root, 1);
        // The 3 bound views come back in layout order (root, list, text), which the casts below
        // rely on.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.emptyText = (TextView) bindings[2];
        this.emptyText.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both 0x6 and 0x7, so this one bit is enough for a full pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // 23 is the viewModel variable id; other ids return false.
        if (23 == variableId) {
            setViewModel((NeedListViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NeedListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 makes the next pass read loadMore and ownerId from the new view model and move
            // the loading registration to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is loading, and fieldId 0 is the whole-value change an ObservableBoolean
        // reports; any other pair returns false and marks nothing.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are swapped out under the lock, so a change arriving mid-pass is kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NeedListViewModel viewModel = this.viewModel;
        RefreshLoadMoreManager vmManager = null;
        String vmOwnerId = null;
        boolean vmFlagGet = false;

        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel.loadMore and viewModel.ownerId
                vmManager = viewModel.loadMore;
                vmOwnerId = viewModel.ownerId;
            }
        }
        // 0x7 includes the loading bit; example: flags 0x1 reach only this block and the
        // visibility update, leaving the list listener and text alone.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.loading
            ObservableBoolean vmFlag = viewModel != null ? viewModel.loading : null;
            // Re-registering moves the observer to the current view model's flag; a null flag
            // drops the previous one.
            updateRegistration(0, vmFlag);
            // With no view model or no flag, loading counts as false.
            vmFlagGet = vmFlag != null && vmFlag.get();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // setLoadMore adds a scroll listener per call, so it runs only for a new view model.
            ViewAdapters2.setLoadMore(this.recyclerView, vmManager);
            TextViewBindingAdapter.setText(this.emptyText, vmOwnerId);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyText.setVisibility(UiHelper.toVisibleOrGone(vmFlagGet));
        }
    }
}
