/*
 * Mirrors five string observables of one view model into five text views and routes phone clicks
 * back to the view model. Each observable has its own local id 0 to 4 and dirty bit 1 << id, so a
 * change to one field rebinds only its own view. Replacing the view model or a full rebind
 * re-reads all five through bindField. The click listener is made once in the constructor and
 * attached only on a full rebind. It reads the current view model at click time, so a new view
 * model needs no new listener.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Binds a friend's info page (fragment_friend_info) to a FriendInfoViewModel: name, birthday,
 * phone, email and city; a click on the phone offers to call. Dirty bits: 0x1 name (id 0), 0x2
 * birthday (id 1), 0x4 phoneDisplay (id 2), 0x8 email (id 3), 0x10 regCity (id 4), 0x20 view
 * model replaced, 0x40 full rebind.
 */
public class FriendInfoPageBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final TextView birthdayText;

    @NonNull
    private final TextView cityText;

    @NonNull
    private final TextView emailText;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView phoneText;

    @NonNull
    private final ScrollView rootLayout;

    // variables
    @Nullable
    private FriendInfoViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public FriendInfoPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of tracked observables, matching the local ids 0 to 4 used by bindField
        // and onFieldChange.
        super(bindingComponent, root, 5);
        // 6 views come back in layout order: root ScrollView, then name, birthday, phone, email
        // and city text; the casts below depend on it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.birthdayText = (TextView) bindings[2];
        this.birthdayText.setTag(null);
        this.phoneText = (TextView) bindings[3];
        this.phoneText.setTag(null);
        this.emailText = (TextView) bindings[4];
        this.emailText.setTag(null);
        this.cityText = (TextView) bindings[5];
        this.cityText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone reaches every bindField call, because their mask includes 0x60, and also
            // the listener attachment.
            dirtyFlags = 0x40L;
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
            setViewModel((FriendInfoViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of bindField's 0x60 mask, so all five fields are re-read and
            // re-registered against the new view model.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 4 map straight onto bits 0x1 to 0x10; example: a change of email (id 3)
        // sets 1 << 3 = 0x8. Other ids, or a fieldId other than 0, return false.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == 0) {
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
            // The bits are taken and zeroed under the lock, so a change arriving mid-pass is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendInfoViewModel viewModel = this.viewModel;
        // Evaluated once; with no view model every field passes null, which drops its registration
        // and clears its text.
        boolean hasViewModel = viewModel != null;
        // Each field is re-read when its own bit, a new view model or a full rebind is dirty.
        bindField(dirtyFlags, 0, hasViewModel ? viewModel.name : null, this.nameText);
        bindField(dirtyFlags, 1, hasViewModel ? viewModel.birthday : null, this.birthdayText);
        bindField(dirtyFlags, 2, hasViewModel ? viewModel.phoneDisplay : null, this.phoneText);
        bindField(dirtyFlags, 3, hasViewModel ? viewModel.email : null, this.emailText);
        bindField(dirtyFlags, 4, hasViewModel ? viewModel.regCity : null, this.cityText);
        // Only a full rebind attaches the listener; because the callback reads viewModel at click
        // time, a replaced view model (0x20) needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {
            this.phoneText.setOnClickListener(mCallback1);
        }
    }

    private void bindField(long dirtyFlags, int localFieldId, @Nullable ObservableField<String> field, TextView view) {
        // Example: with dirtyFlags 0x8 and localFieldId 3 the mask is 0x60 | 0x8 = 0x68, so the
        // email view updates; for localFieldId 1 it is 0x62, so the birthday view is skipped.
        if ((dirtyFlags & (0x60L | 1L << localFieldId)) != 0) {
            // Registering before reading points this local id at the current field, so its next
            // change sets the matching bit.
            updateRegistration(localFieldId, field);
            TextViewBindingAdapter.setText(view, field != null ? field.get() : null);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // The view model is read when the click happens, so whichever one is bound at that moment
        // receives it.
        FriendInfoViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.onSaveClick();
        }
    }
}
