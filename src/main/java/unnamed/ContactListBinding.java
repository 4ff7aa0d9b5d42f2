/*
 * Binds a title bar include and an included contact list binding to a TagSelectViewModel. The view
 * model is not read here; it is handed to the contact list through setModel. The title bar gets a
 * fixed title, a label and an option click listener on the first full bind. Setting the view
 * model, or a change reported by an include, marks a bit in dirtyFlags and schedules a rebind.
 * executeBindings takes and clears the bits under the lock and then re-binds both includes in
 * order. The option listener uses this binding as its callback, and onItemClick calls loadFriends.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class ContactListBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both layouts are included in the root (index 0): the title bar at index 1 and the
        // contact list at index 2.
        sIncludes.setIncludes(0, new String[]{"view_title_bar", "contact_recycler_view"}, new int[]{1, 2}, new int[]{R.layout.view_title_bar, R.layout.contact_recycler_view});
        sViewsWithIds = null;
    }

    /**
     * Bits: 1 title bar changed, 2 contact list changed, 4 view model replaced, 8 full rebind; -1
     * marks all dirty until invalidateAll.
     */
    private long dirtyFlags = -1;

    @Nullable
    public final ContactSideBarBinding contactList;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    public final TitleBarBinding titleBar;

    @Nullable
    private TagSelectViewModel viewModel;

    @Nullable
    private final View.OnClickListener clickListener;

    public ContactListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // Two observer slots: 0 for the title bar and 1 for the contact list, matching
        // onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contactList = (ContactSideBarBinding) bindings[2];
        setContainedBinding(this.contactList);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Created once, with this binding as its callback; onItemClick ignores the position and
        // view.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 also falls in the 12 mask, so the first pass both passes the view model on and
            // sets up the title bar.
            this.dirtyFlags = 8L;
        }
        this.titleBar.invalidateAll();
        // Both includes are reset too, so each re-applies all of its own bindings.
        this.contactList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        // Pending work in either include counts as pending for this binding.
        if (this.contactList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the view model's variable id; other ids return false.
        if (23 == variableId) {
            setViewModel((TagSelectViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TagSelectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is inside the 12 mask, so the contact list receives the new model on the next
            // pass.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
            case 1:
                return onContactListChanged((ContactSideBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bits 1 and 2 lie outside the masks in executeBindings, so such changes only
                    // lead to the includes' own re-binds at its end.
                    this.dirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onContactListChanged(ContactSideBarBinding contactList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TagSelectViewModel viewModel = this.viewModel;
        // 12 is 4 plus 8: a new view model or a full rebind. A null view model is passed on as
        // null.
        if ((dirtyFlags & 12) != 0) {
            this.contactList.setModel(viewModel);
        }
        if ((dirtyFlags & 8) != 0) {
            // The listener, label and title never change, so they are set only on a full rebind.
            this.titleBar.setOnOptionClick(this.clickListener);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.accomplish));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.select_contact));
        }
        // Runs after the values above are set, so both includes apply them in this same pass.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.contactList);
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        TagSelectViewModel viewModel = this.viewModel;
        // A tap before any view model is set does nothing.
        if ((viewModel != null ? true : false)) {
            viewModel.loadFriends();
        }
    }
}
