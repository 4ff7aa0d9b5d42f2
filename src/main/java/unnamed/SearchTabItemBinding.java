/*
 * Keeps a search tab's name, selected state and delete icon in step with the bound model and
 * routes its three listeners to it. Field changes and model swaps only mark dirty bits and request
 * a rebind. executeBindings takes the bits once, re-registers the two field listeners on the
 * current model and touches only the views whose masks match. The listeners are made once in the
 * constructor, each with its own id, and attached on a full rebind.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds one search history tab to a SearchTabItem: the name (click searches it, long click
 * selects it) and, while selectedFlag is set, the delete icon whose click removes it
 * (onTabDoubleClick). Dirty bits: 0x1 tabName, 0x2 selectedFlag, 0x4 view model replaced, 0x8
 * full rebind.
 */
public class SearchTabItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, LongClickListener.LongClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ImageView deleteView;

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    private final TextView tabText;

    // variables
    @Nullable
    private SearchTabItem viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnLongClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    // Control Flags
    private long dirtyFlags = -1L;

    public SearchTabItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // tabName is tracked as local id 0 and selectedFlag as 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabText = (TextView) bindings[1];
        this.tabText.setTag(null);
        this.deleteView = (ImageView) bindings[2];
        this.deleteView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // The ids 1 to 3 are what onItemClick and onLongClick use to tell the tab click, the tab
        // long click and the delete click apart.
        mCallback2 = new LongClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8, which both read masks and the listener step contain, so one pass
            // rebuilds the whole row.
            dirtyFlags = 0x8L;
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
        // Only id 14 is accepted, as the view model; other ids return false.
        if (14 == variableId) {
            setViewModel((SearchTabItem) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchTabItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Whole-value changes of tabName (0) or selectedFlag (1) set bit 0x1 or 0x2; anything else
        // is declined.
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change made during binding sets
            // new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchTabItem viewModel = this.viewModel;
        String vmTabNameGet = null;
        boolean vmSelectedFlagGet = false;

        // 0xd covers tabName, a model swap and a full rebind. Example: toggling selectedFlag sets
        // 0x2; 0x2 & 0xd is 0, so the name is kept, and 0x2 & 0xe refreshes the selection and the
        // icon.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.tabName
            ObservableField<String> vmTabName = viewModel != null ? viewModel.tabName : null;
            updateRegistration(0, vmTabName);
            if (vmTabName != null) {
                vmTabNameGet = vmTabName.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel.selectedFlag
            ObservableBoolean vmSelectedFlag = viewModel != null ? viewModel.selectedFlag : null;
            updateRegistration(1, vmSelectedFlag);
            // No model or no field counts as false, and that is what both the tab selection and
            // the icon visibility receive.
            vmSelectedFlagGet = vmSelectedFlag != null && vmSelectedFlag.get();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind; a model swap keeps them, since they read
            // this.viewModel when fired.
            this.tabText.setOnClickListener(mCallback1);
            this.tabText.setOnLongClickListener(mCallback2);
            this.deleteView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tabText, vmTabNameGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.tabText.setSelected(vmSelectedFlagGet);
            this.deleteView.setVisibility(UiHelper.toVisibleOrGone(vmSelectedFlagGet));
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackId, View callbackArg_0) {
        SearchTabItem viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel == null) {
            return;
        }
        // Id 1 is the tab text click; the only other click id bound is 3, the delete icon.
        if (callbackId == 1) {
            viewModel.onTabClick();
        } else {
            viewModel.onTabDoubleClick();
        }
    }

    @Override
    public final boolean onLongClick(int callbackId, View callbackArg_0) {
        SearchTabItem viewModel = this.viewModel;
        // False when no model is bound, leaving the long press unconsumed; otherwise the model
        // decides.
        return viewModel != null && viewModel.onTabLongClick();
    }
}
