/*
 * Binds a LinearLayout that holds an included title bar and an included contact list binding.
 * setViewModel stores the model, sets bit 1 and schedules a rebind; invalidateAll sets bit 2.
 * executeBindings hands the model to the contact list on either bit, then flushes both included
 * bindings. Nothing is bound into the title bar here.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class FriendInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
        sIncludes = new IncludedLayouts(3);
        // Both includes sit inside the root at index 0: the title bar at index 1 and the contact
        // list at index 2; sViewsWithIds is null because no view is located by id alone.
        sIncludes.setIncludes(0, new String[]{"view_title_bar", "contact_recycler_view"}, new int[]{1, 2},
                new int[]{R.layout.view_title_bar, R.layout.contact_recycler_view});
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final TitleBarBinding titleBar;
    @Nullable
    private CityListModel viewModel;
    /**
     * Dirty bits: 1 view model, 2 full bind.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private final ContactSideBarBinding contactList;

    public FriendInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field ids: no observable is registered, so onFieldChange has nothing to
        // dispatch and returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBarBinding) bindings[1];
        this.setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contactList = (ContactSideBarBinding) bindings[2];
        this.setContainedBinding(this.contactList);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.titleBar.invalidateAll();
        // The included bindings keep their own dirty state, so each is invalidated for a full
        // redraw.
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
        // Only variable 23 is accepted; any other id returns false.
        if (23 == variableId) {
            this.setViewModel((CityListModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CityListModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CityListModel viewModel = this.viewModel;
        // Mask 3 is 1 plus 2, so the contact list gets the model after setViewModel or a full
        // bind; with no view model it receives null.
        if ((dirtyFlags & 3L) != 0L) {
            this.contactList.setModel(viewModel);
        }

        // The title bar receives no values here but is still flushed, because its own
        // invalidateAll left it with pending work.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.contactList);
    }

}
