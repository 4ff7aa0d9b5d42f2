/*
 * Binds a FriendRequestsViewModel to the new-friend screen: an included title bar, two clickable
 * text views, an empty-state text and a recycler view. The dirtyFlags bits are 0x1 when the
 * observed items list changes, 0x2 for a new model and 0x4 for a full invalidate. On any of these,
 * executeBindings rereads items, registers it in slot 0 and derives the empty text's visibility
 * from its size, so the list and the empty text change together. Click wiring and the title are
 * set only on a full invalidate, and onSelect and onItemClick forward to the model only when one
 * is set.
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

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class NewFriendBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback  {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CommonTextView addFriendText;
    @NonNull
    private final CommonTextView headerText;
    @NonNull
    private final TextView emptyText;
    @NonNull
    public final RecyclerView friendList;
    @Nullable
    private final ViewAdapters.ClickAction itemListener;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private final TitleBarBinding titleBar;
    private long dirtyFlags = -1L;
    @Nullable
    private FriendRequestsViewModel model;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: the root at 0, the add-friend text at 1, the header text at 2, the empty text
        // at 3 and the recycler at 4. The title bar include, hosted by the root, is slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"view_title_bar"},
            new int[] {5}, new int[] {R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    public NewFriendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for model.items.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBarBinding) bindings[5];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addFriendText = (CommonTextView) bindings[1];
        this.addFriendText.setTag(null);
        this.headerText = (CommonTextView) bindings[2];
        this.headerText.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        this.friendList = (RecyclerView) bindings[4];
        this.friendList.setTag(null);
        setRootTag(root);
        // listeners
        this.itemListener = new TabSelectListener(this, 2);
        this.clickListener = new PositionClickListener(this, 1);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only 0x4 is kept, and masks 0x7 and 0x4 both include it.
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
        if (23 == variableId) {
            setModel((FriendRequestsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable FriendRequestsViewModel model) {
        this.model = model;
        synchronized(this) {
            // 0x2 lies only in mask 0x7, so a new model rebinds the list and empty text but not
            // the click wiring.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is model.items.
                return onChangeItems((ItemList<ListItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ItemList<ListItem> items, int fieldId) {
        switch (fieldId) {
            case 0: {
                // A whole-value change of items sets 0x1; returning true asks for a rebind.
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemList<ListItem> items = null;
        int modelItemsSize_int0 = 0;
        boolean modelItemsSize_int0_int1 = false;
        FriendRequestsViewModel model = this.model;
        int modelItemsSizeInt = 0;

                // 0x7 covers an items change, a new model and a full invalidate.
                if (((dirtyFlags & 0x7L) != 0)) {
                    if (model != null) {
                        // read model.items
                        items = model.items;
                    }
                    // Re-pointing slot 0 stops observing a previous model's list.
                    updateRegistration(0, items);


                    // A null list counts as size 0. For example, null or empty items make the
                    // empty check true, while three items make it false.
                    if (items != null) {
                        // read model.items.size()
                        modelItemsSize_int0 = items.size();
                    }


                    // read model.items.size() == 0
                    modelItemsSize_int0_int1 = (modelItemsSize_int0) == (0);
                    // visibility of the empty text
                    modelItemsSizeInt = UiHelper.toVisibleOrGone(modelItemsSize_int0_int1);
                }
        if (((dirtyFlags & 0x4L) != 0)) {
            // The title and listeners do not depend on the model, so they are set only on a full
            // invalidate.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.title_new_friend));
            this.addFriendText.setOnClickListener(this.clickListener);
            ViewAdapters.bindClickAction(this.headerText, this.itemListener);
        }
        if (((dirtyFlags & 0x7L) != 0)) {
            // The empty text's visibility and the list contents are updated together in one pass.
            this.emptyText.setVisibility(modelItemsSizeInt);
            ViewAdapters2.setupRecycler(this.friendList, items, 0x0, false, false, false);
        }
        executeBindingsOn(titleBar);
    }
    /**
     * TabSelectListener callback: it ignores the value and does nothing when no model is set.
     */
    @Override
    public final void onSelect(int value) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        FriendRequestsViewModel model = this.model;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.openFriendList();
        }
    }
    /**
     * PositionClickListener callback: it ignores its arguments and does nothing when no model is
     * set.
     */
    @Override
    public final void onItemClick(int value, View view) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        FriendRequestsViewModel model = this.model;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.exitPage();
        }
    }
}
