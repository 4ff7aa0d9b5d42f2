/*
 * Binds a title bar include and a RecyclerView to a BillingListViewModel, whose refreshManager is
 * handed to ViewAdapters2.setLoadMore for the list. Setting the view model marks a dirty bit and
 * schedules a rebind. executeBindings takes and clears the bits under the lock and re-attaches the
 * refresh manager when a new view model or a full rebind is pending. It sets the fixed title only
 * on a full rebind, and it re-binds the included title bar at the end of every pass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;

public class AccountDetailsBinding extends ViewDataBinding {

    /**
     * Bits: 0x1 title bar changed, 0x2 view model replaced, 0x4 full rebind; -1 marks all dirty
     * until invalidateAll.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The title bar is included in the root at index 2, after the list at index 1.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
        // No view is located by id alone; both plain views carry binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    private final RecyclerView listView;

    @Nullable
    private BillingListViewModel viewModel;

    public AccountDetailsBinding(@NonNull android.databinding.DataBindingComponent componentContract,
                                 @NonNull View rootView) {
        // There is one observer slot, used for the title bar in onFieldChange.
        super(componentContract, rootView, 1);
        Object[] objectArray = mapBindings(componentContract, rootView, 3, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) objectArray[0];
        rootLayout.setTag(null);
        listView = (RecyclerView) objectArray[1];
        listView.setTag(null);
        titleBar = (TitleBarBinding) objectArray[2];
        setContainedBinding(titleBar);

        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, so the next pass sets the title and attaches the
            // refresh manager.
            dirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        switch (variableId) {
            // 23 is the variable id for the view model; other ids return false.
            case 23: setViewModel((BillingListViewModel) variable); break;
            default: variableSet = false; break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BillingListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask, so the new view model's refresh manager is
            // attached on the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onTitleBarChanged((TitleBarBinding) object, fieldId);
            default: return false;
        }
    }
    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 lies outside every mask in executeBindings, so this change only
                    // leads to the title bar's own re-bind at the end.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: return false;
        }
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags = 0;
        synchronized (this) {
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        BillingListViewModel viewModel = this.viewModel;
        RefreshLoadMoreManager refreshManager = null;

        // 0x6 covers a new view model and a full rebind. A null view model leaves refreshManager
        // null, and null is still passed to setLoadMore.
        if (((_dirtyFlags & 0x6L) != 0)) {

            if (viewModel != null) {
                refreshManager = viewModel.refreshManager;
            }
        }

        if (((_dirtyFlags & 0x6L) != 0)) {
            ViewAdapters2.setLoadMore(this.listView, refreshManager);
        }
        if ((_dirtyFlags & 0x4L) != 0) {
            // The title is a fixed string, so it is set only on a full rebind.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.account_details));
        }

        executeBindingsOn(titleBar);
    }
}
