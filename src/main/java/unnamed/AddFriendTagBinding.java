/*
 * Binds a layout that holds a label and an included submit button to a FriendTagFootItem
 * presenter, and sends button clicks to the presenter's onDeleteClick. Changes are stored as bits
 * in mDirtyFlags and applied later in executeBindings, which copies and clears those bits before
 * it reads them. The nested SubmitButtonBinding is invalidated, checked for pending work and
 * executed along with this binding. Only a full rebind sets the button's text, visibility and
 * click listener, and the presenter itself is read when a click arrives.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alretix.vein.R;

public class AddFriendTagBinding extends android.databinding.ViewDataBinding  implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is one included layout: slot 0, the root, contains view_btn_submit, and that
        // layout's binding fills slot 1 of the array mapped in the constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_btn_submit"}, new int[]{1}, new int[]{com.alretix.vein.R.layout.view_btn_submit});
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id addFriendListTag maps to slot 2, which becomes tagText.
        sViewsWithIds.put(com.alretix.vein.R.id.addFriendListTag, 2);
    }
    // views
    @NonNull
    public final android.widget.TextView tagText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    public final SubmitButtonBinding submitButton;
    // variables
    @Nullable
    private FriendTagFootItem presenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AddFriendTagBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; local field 0 is the submit button,
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tagText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (SubmitButtonBinding) bindings[1];
        setContainedBinding(this.submitButton);
        setRootTag(root);
        // The listener holds this binding as its callback, and executeBindings hands it to the
        // submit button.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, every pending bit, including the all-ones start
                // value, with 0x4, the full-rebind bit that executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        submitButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (submitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setPresenter((FriendTagFootItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable FriendTagFootItem presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x2 marks a new presenter; executeBindings does not test it, because onItemClick
            // fetches the presenter on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubmitButton((SubmitButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubmitButton(SubmitButtonBinding SubmitButton, int fieldId) {
        // Only field id 0 of the submit button sets bit 0x1; any other id returns false and leaves
        // the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so changes made during this pass set fresh bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FriendTagFootItem presenter = this.presenter;
        if ((dirtyFlags & 0x4L) != 0) {
            this.submitButton.setText(getRoot().getResources().getString(R.string.remove_tag));
            this.submitButton.setVisible(Boolean.valueOf(true));
            this.submitButton.setOnBtnClick(this.clickListener);
        }
        // Runs the submit button's own pending bindings after its text, visibility and listener
        // are set.
        executeBindingsOn(submitButton);
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int arg0, android.view.View arg1){
        // presenter
        FriendTagFootItem presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // A click with no presenter set is ignored; neither argument is used.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onDeleteClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
