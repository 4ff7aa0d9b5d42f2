/*
 * Data binding for one row of the blocked-friends list. The constructor maps the four views and
 * asks for a full rebind. setViewModel and changes to the observed avatar and name fields set
 * dirty bits. executeBindings later reads and clears those bits and rewrites only the views they
 * cover. A click on the unblock button goes through a PositionClickListener to onItemClick, which
 * forwards it to the view model bound at click time.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds one blocked friend to a BlackListItemViewModel: avatar, name and the button that takes the
 * friend off the black list. Dirty bits: 0x1 avatar (id 0), 0x2 name (id 1), 0x4 view model
 * replaced, 0x8 full rebind.
 */
public class BlackFriendItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ImageView avatarView;

    @NonNull
    private final TextView unblockButton;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private BlackListItemViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public BlackFriendItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // At most two observable fields are registered, local ids 0 and 1; updateRegistration and
        // onFieldChange use the same ids.
        super(bindingComponent, root, 2);
        // The layout holds four tagged views, indexes 0 to 3, taken in the order cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.unblockButton = (TextView) bindings[3];
        this.unblockButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because both read masks in executeBindings, 0xd and 0xe,
            // contain it.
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
        // 14 is the same id setViewModel announces through notifyPropertyChanged; any other id is
        // refused with false.
        if (14 == variableId) {
            setViewModel((BlackListItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BlackListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes executeBindings reread both fields from the new model, which also
            // moves the field registrations off the old one.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each tracked field marks bit 1 << its local id.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the framework that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BlackListItemViewModel viewModel = this.viewModel;
        String vmAvatarGet = null;
        String vmNameGet = null;

        // Example: only the avatar changed, so the flags are 0x1. Since 0x1 & 0xd is nonzero, the
        // avatar is reloaded; since 0x1 & 0xe is zero, the name is left alone.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.avatar
            ObservableField<String> vmAvatar = viewModel != null ? viewModel.avatar : null;
            // Registering on every reread keeps the listener on the current view model's field;
            // with no view model the value stays null and null is what gets bound.
            updateRegistration(0, vmAvatar);
            if (vmAvatar != null) {
                vmAvatarGet = vmAvatar.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel.name
            ObservableField<String> vmName = viewModel != null ? viewModel.name : null;
            updateRegistration(1, vmName);
            if (vmName != null) {
                vmNameGet = vmName.get();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // This is set only on a full rebind, since onItemClick looks up the view model when
            // the click happens.
            this.unblockButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewAdapters.loadCircleAvatar(this.avatarView, vmAvatarGet, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, vmNameGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        BlackListItemViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.unblock();
        }
    }
}
