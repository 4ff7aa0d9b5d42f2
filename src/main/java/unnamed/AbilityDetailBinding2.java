/*
 * Binds a vertical screen with a title bar include, a clickable text view and a RecyclerView to an
 * AbilityListViewModel2. Setting the view model, or a change in its observed item list, sets bits
 * in dirtyFlags and schedules a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views they cover. The text view is shown unless the list holds exactly
 * three items, and clicking it calls openAbilityPage on the current view model. The included title
 * bar gets its title on the first full bind and is re-bound at the end of every pass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class AbilityDetailBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Bits: 0x1 item list changed, 0x2 title bar changed, 0x4 view model replaced, 0x8 full
     * rebind. It starts at -1 so every bit is set until invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title bar layout is included in the root (index 0) and stored at index 3 of the
        // bindings array.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The divider has no binding expression, so it is found by its id and stored at index 4.
        sViewsWithIds.put(R.id.view, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView listView;

    @Nullable
    public final TitleBarBinding titleBar;
    @Nullable
    private AbilityListViewModel2 viewModel;

    @NonNull
    public final View divider;

    @Nullable
    private final View.OnClickListener clickListener;

    public AbilityDetailBinding2(@NonNull android.databinding.DataBindingComponent componentContract,
                                 @NonNull View rootView) {
        // 2 is the number of observed-field slots: slot 0 is the item list and slot 1 the title
        // bar, matching the cases in onFieldChange.
        super(componentContract, rootView, 2);
        // Resulting indices: 0 root, 1 list, 2 text, 3 title bar include, 4 divider.
        Object[] objectArray = mapBindings(componentContract, rootView, 5, sIncludes, sViewsWithIds);
        titleText = (TextView) objectArray[2];
        titleText.setTag(null);
        rootLayout = (LinearLayout) objectArray[0];
        rootLayout.setTag(null);
        listView = (RecyclerView) objectArray[1];
        listView.setTag(null);
        titleBar = (TitleBarBinding) objectArray[3];
        setContainedBinding(titleBar);
        divider = (View) objectArray[4];
        setRootTag(rootView);

        // Created once, with this binding as its callback; onItemClick ignores the position and
        // view it receives.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, so the next executeBindings runs every branch,
            // including the one-time click listener and title.
            dirtyFlags = 8L;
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
        // A pending change in the included title bar also counts, even when this binding has none
        // of its own.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 23 is the variable id for the view model; any other id returns false, so the caller
            // knows this layout does not use it.
            case 23: setViewModel((AbilityListViewModel2) variable); break;
            default: variableSet = false; break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AbilityListViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 falls inside the 0xd mask, so the list, its size and the text visibility are
            // read again on the next pass.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onListChanged((ItemList<ListItem>) object, fieldId);
            case 1: return onTitleBarChanged((TitleBarBinding) object, fieldId);
            default: return false;
        }
    }
    private boolean onListChanged(ItemList<ListItem> viewModelList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 is part of the 0xd mask, so a notification from the observed list
                    // makes the next pass re-read it.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: return false;
        }
    }
    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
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
            // Flags are copied and cleared in one locked step, so a change that arrives while the
            // views are being updated sets new bits for another pass instead of being lost.
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        AbilityListViewModel2 viewModel = this.viewModel;

        ItemList<ListItem> viewModelList = null;
        int viewModelListSize = 0;
        int textVisibility = 0;

        // 0xd covers a list change, a new view model and a full rebind; a title bar change alone
        // (0x2) skips this work.
        if ((_dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelList = viewModel.items;
            }
            // Re-points observer slot 0 at the current list, so a list that was replaced or
            // dropped with the view model no longer reaches onListChanged.
            updateRegistration(0, viewModelList);

            if (viewModelList != null) {
                viewModelListSize = viewModelList.size();
            }

            boolean viewModelListSizeNot3 = viewModelListSize != 3;

            if (((_dirtyFlags & 0xdL) != 0)) {
                if (viewModelListSizeNot3) {
                    _dirtyFlags |= 0x20L;
                } else {
                    _dirtyFlags |= 0x10L;
                }
            }

            // Examples: a null view model gives size 0 and VISIBLE; three items give INVISIBLE,
            // which keeps the view's space; four items give VISIBLE.
            textVisibility = viewModelListSizeNot3 ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }

        if ((_dirtyFlags & 0xdL) != 0) {
            this.titleText.setVisibility(textVisibility);
            // The list may be null here when there is no view model.
            ViewAdapters2.setupRecycler(this.listView, viewModelList, 0, false, false, false);
        }

        if ((_dirtyFlags & 8L) != 0) {
            // The listener and the title never change, so they are set only on a full rebind.
            this.titleText.setOnClickListener(clickListener);
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.ability_to_be_interested));
        }

        // Runs after setTitle, so the included binding applies the new title in this same pass.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        AbilityListViewModel2 viewModel = this.viewModel;

        // A click that arrives before a view model is set does nothing.
        if ((viewModel != null ? (true) : (false))) {
            viewModel.openAbilityPage();
        }
    }
}
