/*
 * Binds a single-choice option screen: a RecyclerView filled from the view model's options list,
 * and an included title bar whose option button submits the choice. Setting the view model, or a
 * change in the observed options list, sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views they
 * cover. The title bar is a nested binding, so invalidation, the pending check and execution are
 * passed on to it after this binding's own work.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.vein.R;

@SuppressWarnings("unchecked")
public class OptionListBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four bound slots: the root in slot 0, the RecyclerView in 1, the included title bar in
        // 2, and the clip view in 3, which is found through its id.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_clip, 3);
    }

    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final RecyclerView optionList;
    @NonNull
    public final View clipView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener optionClickListener;
    /**
     * Bit meanings: 0x1 means the options list changed, 0x2 the title bar changed, 0x4 the view
     * model was replaced, and 0x8 a full rebind is due. The field starts with all bits set until
     * invalidateAll in the constructor assigns 0x8.
     */
    private long dirtyFlags = -1;
    @Nullable
    private SingleChoiceViewModel viewModel;

    public OptionListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observed local fields: 0 is the options list and 1 is the title bar,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionList = (RecyclerView) bindings[1];
        this.optionList.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.clipView = (View) bindings[3];
        setRootTag(root);
        // Built once with id 1. onItemClick ignores its id, so every call to it submits.
        this.optionClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because a full rebind already covers every other
            // pending bit.
            dirtyFlags = 0x8L;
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
        if (23 == variableId) {
            setViewModel((SingleChoiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SingleChoiceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 falls inside the 0xd mask in executeBindings, so the options are re-read from
            // the new view model. The title bar texts are not reset, because they need bit 0x8.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onOptionsChanged((ItemList<ListItem>) object, fieldId);
            case 1:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onOptionsChanged(ItemList<ListItem> Options, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleBarChanged(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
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
        ItemList<ListItem> optionsViewModel = null;
        SingleChoiceViewModel viewModel = this.viewModel;
        // 0xd is 0x1|0x4|0x8: a new list, a new view model or a full rebind. A title bar change
        // (0x2) alone skips this step and leaves the recycler as it is. With a null view model,
        // null is passed to both updateRegistration and setupRecycler.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                optionsViewModel = viewModel.options;
            }
            updateRegistration(0, optionsViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewAdapters2.setupRecycler(this.optionList, optionsViewModel, 0, false, false, false);
        }
        // The click listener and the submit and title strings are pushed into the title bar only
        // on a full rebind, such as the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            titleBar.setOnOptionClick(this.optionClickListener);
            titleBar.setLabel(getRoot().getResources().getString(R.string.submit));
            titleBar.setTitle(getRoot().getResources().getString(R.string.option_title));
        }
        // This runs on every pass, so changes pending inside the title bar are applied even when
        // none of this binding's bits were set.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void onItemClick(int id, View view) {
        SingleChoiceViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submit();
        }
    }
}
