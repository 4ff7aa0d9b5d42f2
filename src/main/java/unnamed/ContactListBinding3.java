/*
 * Binds a ConstraintLayout that holds two included layouts: a title bar, and a contact list
 * binding that receives the view model directly. setViewModel sets bit 2 and invalidateAll sets
 * bit 4. executeBindings passes the view model to the contact list on either bit, but sets the
 * title bar's listener, label and title only on a full bind. The title bar listener routes back to
 * onItemClick, which asks the view model to load friends.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.vein.R;

public class ContactListBinding3 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
        sIncludes = new IncludedLayouts(3);
        // Both includes sit inside the root at index 0: the title bar at index 1 and the contact
        // list at index 2. No view is found by id alone, so sViewsWithIds is null.
        sIncludes.setIncludes(0, new String[]{"view_title_bar", "contact_recycler_view"}, new int[]{1, 2},
                new int[]{R.layout.view_title_bar, R.layout.contact_recycler_view});
    }

    @Nullable
    public final ContactSideBarBinding contactList;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final TitleBarBinding titleBar;
    @Nullable
    private RelationPrivacyViewModel viewModel;
    @Nullable
    private final View.OnClickListener callback;
    /**
     * Dirty bits: 1 contact list changed, 2 view model, 4 full bind.
     */
    private long mDirtyFlags = -1L;

    public ContactListBinding3(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field id, 0, which onFieldChange maps to the contact list binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contactList = (ContactSideBarBinding) bindings[2];
        this.setContainedBinding(this.contactList);
        this.titleBar = (TitleBarBinding) bindings[1];
        this.setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.callback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.titleBar.invalidateAll();
        // Each included binding keeps its own dirty state and has to be invalidated too.
        this.contactList.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in either included binding counts as pending for this one.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            if (this.contactList.hasPendingBindings()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            this.setViewModel((RelationPrivacyViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable RelationPrivacyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is handled; any other id returns false and requests no rebind.
        return localFieldId != 0 ? false : this.onChangeContactList((ContactSideBarBinding) object, fieldId);
    }

    private boolean onChangeContactList(ContactSideBarBinding contactList, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RelationPrivacyViewModel viewModel = this.viewModel;
        // Mask 6 is 2 plus 4. Example: setViewModel sets flags to 2, so setModel runs with the new
        // model and the title bar block below is skipped.
        if ((dirtyFlags & 6L) != 0L) {
            this.contactList.setModel(viewModel);
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.titleBar.setOnOptionClick(this.callback);
            // The label and title strings are read from the root view's resources when the full
            // bind runs.
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.save));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.friend_list_title));
        }

        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.contactList);
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId is not checked because only source id 1 exists; with no view model the click is
        // ignored.
        RelationPrivacyViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.loadFriends();
        }

    }

}
