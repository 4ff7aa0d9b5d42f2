/*
 * Shows a suggested friend from a PerhapsFriendItemViewModel: an avatar, a name line built from
 * sortField and phone, a nickname line, and an action button that hides once viewModel.requestSent
 * is true, when a status text appears instead. mDirtyFlags holds 0x1 for a requestSent change, 0x2
 * for a new model and 0x4 for a full rebind; executeBindings copies and clears these bits and
 * updates only the affected views. Taps on the root layout call the model's ignoreFriend, and the
 * action button's handler calls addFriend; each looks up the model at the moment of the event.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alretix.vein.R;
import com.alretix.vein.model.common.FriendEntity;

public class FriendItemBinding extends android.databinding.ViewDataBinding  implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.Button actionButton;
    @NonNull
    public final android.widget.ImageView avatarView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView phoneText;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView statusText;
    // variables
    @Nullable
    private PerhapsFriendItemViewModel viewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private final ViewAdapters.ClickAction actionHandler;

    public FriendItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: requestSent, registered under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionButton = (android.widget.Button) bindings[4];
        this.actionButton.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[3];
        this.phoneText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        setRootTag(root);
        // Both listeners take this binding as their callback; executeBindings attaches
        // actionHandler to the action button and clickListener to the root layout.
        this.actionHandler = new TabSelectListener(this, 2);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit lies inside masks 0x7, 0x6 and 0x4, so every view is
                // refreshed; it also replaces the all-ones start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((PerhapsFriendItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PerhapsFriendItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 lies in both 0x6 and 0x7, so a new model refreshes the text, the avatar and
            // the button state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelected(android.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PerhapsFriendItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelFriendAvatarUrl = null;
        java.lang.String nameTextValue = null;
        java.lang.String phoneTextValue = null;
        boolean actionButtonEnabled = false;
        int actionButtonVisibility = 0;
        int statusTextVisibility = 0;

        // Any bit re-reads requestSent, because a new model brings its own ObservableBoolean that
        // must be registered.
        if ((dirtyFlags & 0x7L) != 0) {


                // Text and avatar depend only on the model, so a requestSent change alone (0x1)
                // skips them.
                if ((dirtyFlags & 0x6L) != 0) {
                        java.lang.String viewModelSortField = null;
                        FriendEntity viewModelFriend = null;

                        if (viewModel != null) {
                            // read viewModel.sortField
                            viewModelSortField = viewModel.sortField;
                            // read viewModel.friend
                            viewModelFriend = viewModel.getFriend();
                        }

                        // read viewModel.sortField + (
                        java.lang.String viewModelSortFieldBracket = (viewModelSortField) + ("(");

                    java.lang.String viewModelFriendPhone = null;
                    java.lang.String viewModelFriendName = null;
                    // With no friend, phone, name and avatar URL stay null.
                    if (viewModelFriend != null) {
                        // read viewModel.friend.phone
                        viewModelFriendPhone = viewModelFriend.getPhone();
                        // read viewModel.friend.name
                        viewModelFriendName = viewModelFriend.getName();
                        // read viewModel.friend.avatarUrl
                        viewModelFriendAvatarUrl = viewModelFriend.getAvatarUrl();
                    }


                    // read viewModel.sortField + ( + viewModel.friend.phone
                    java.lang.String viewModelSortFieldPhone = (viewModelSortFieldBracket) + (viewModelFriendPhone);

                    // read nickname label + viewModel.friend.name
                    phoneTextValue = phoneText.getResources().getString(R.string.tip_friend_nickname) + (viewModelFriendName);

                    // read viewModel.sortField + ( + viewModel.friend.phone + )
                    nameTextValue = (viewModelSortFieldPhone) + (")");
                }

                android.databinding.ObservableBoolean viewModelSelected = null;
                if (viewModel != null) {
                    // read viewModel.requestSent
                    viewModelSelected = viewModel.requestSent;
                }
                // Registers requestSent under local id 0; null is registered when there is no
                // model.
                updateRegistration(0, viewModelSelected);

                boolean viewModelSelectedA = false;
                if (viewModelSelected != null) {
                    // read viewModel.requestSent.get()
                    viewModelSelectedA = viewModelSelected.get();
                }
            // Local bits 0x10 and 0x40, or 0x8 and 0x20, record which branch requestSent took;
            // they never reach mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSelectedA) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read !(viewModel.requestSent.get())
                actionButtonEnabled = !viewModelSelectedA;
                // read (viewModel.requestSent.get()) ? (8) : (0)
                actionButtonVisibility = ((viewModelSelectedA) ? (8) : (0));
                // read (viewModel.requestSent.get()) ? (0) : (8)
                statusTextVisibility = ((viewModelSelectedA) ? (0) : (8));
        }
        // nameText shows sortField with the phone in parentheses, e.g. sortField "A" and phone
        // "555" give "A(555)"; with no model both are null, and Java concatenation yields
        // "null(null)". phoneText shows the tip_friend_nickname label followed by the name.
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes a null placeholder drawable to ViewAdapters.loadCircleAvatar.
            ViewAdapters.loadCircleAvatar(this.avatarView, viewModelFriendAvatarUrl, (Drawable)null);
            TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            TextViewBindingAdapter.setText(this.phoneText, phoneTextValue);
        }
        // Listeners are attached only on a full rebind, because they do not depend on the model.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
            ViewAdapters.bindClickAction(this.actionButton, this.actionHandler);
        }
        // A sent request disables the button and hides it (GONE, 8) and shows the status text;
        // otherwise the reverse happens. With no model, requestSent reads false, so the button is
        // shown and enabled.
        if ((dirtyFlags & 0x7L) != 0) {

            this.actionButton.setEnabled(actionButtonEnabled);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.statusText.setVisibility(statusTextVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int arg0, android.view.View arg1){
        // viewModel
        PerhapsFriendItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // ignoreFriend runs only if a model is set; both arguments are unused.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.ignoreFriend();
        }
    }
    @Override
    public final void onSelect(int arg0){
        // viewModel
        PerhapsFriendItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // addFriend runs only if a model is set; the argument is unused.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addFriend();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
