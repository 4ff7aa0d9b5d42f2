/*
 * Binds a GroupMemberItemViewModel to a tile with a circular avatar and a name, covering ordinary
 * members as well as add and remove tiles. The view model's type picks the placeholder drawable
 * and, when no account is set, the name text; an account supplies the avatar URL and name instead.
 * setViewModel and invalidateAll set bits 1 and 2 in dirtyFlags, executeBindings derives branch
 * bits 4 and 8 from the type before writing both views, and avatar taps reach the view model's
 * onClick.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.im.Account;
import com.alretix.vein.R;

public class MemberAvatarBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final TextView nameView;
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;
    @Nullable
    private GroupMemberItemViewModel viewModel;

    public MemberAvatarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 14:
                setViewModel((GroupMemberItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable GroupMemberItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Account viewModelAccount = null;
        // Defaults to 0, so a null view model takes the add branch: the ic_member_add drawable
        // with no name, since the name lookup needs a non-null view model.
        int viewModelRole = 0;
        // Holds the placeholder for types other than 0: ic_member_remove for type 1,
        // ic_default_avatar for the rest.
        Drawable viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerI = null;
        // Final placeholder handed to loadCircleAvatar, picked in two stages below.
        Drawable viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerInt = null;
        String viewModelAccountName = null;
        String avatarUrl = null;
        boolean roleBoolean = false;
        // Snapshot and clear under the lock so bits set during this pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GroupMemberItemViewModel viewModel = this.viewModel;
        if ((3 & dirtyFlags) != 0) {
            if (viewModel != null) {
                // type and account are plain fields, so changes show only after setViewModel is
                // called again.
                viewModelRole = viewModel.type;
                viewModelAccount = viewModel.account;
            }
            // type 0 (ADD) shows the "add member" slot
            roleBoolean = viewModelRole == 0;
            // Records which branch the placeholder needs: 8 for the add tile, 4 for every other
            // type, and only bit 4 is tested below.
            if ((dirtyFlags & 3) != 0) {
                if (roleBoolean) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // An account wins over the type for the text, so a type 1 tile with an account shows
            // the account's name and avatar URL while keeping the remove placeholder.
            if (viewModelAccount != null) {
                viewModelAccountName = viewModelAccount.getName();
                avatarUrl = viewModelAccount.getAvatar();
            } else if (viewModel != null && (viewModelRole == 0 || viewModelRole == 1)) {
                // The add (0) and remove (1) tiles carry no account: their name is what they do.
                viewModelAccountName = this.nameView.getResources().getString(roleBoolean
                        ? R.string.title_member_add : R.string.title_member_remove);
            }
        }
        // Runs only for non-add types. Example: type 1 gives ic_member_remove, type 2 gives
        // ic_default_avatar.
        if ((dirtyFlags & 4) != 0) {
            boolean viewModelRoleBoolean2 = viewModelRole == 1;
            if ((dirtyFlags & 4) != 0) {
                if (viewModelRoleBoolean2) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if (viewModelRoleBoolean2) {
                viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerI = getDrawableFromResource(this.avatarView, R.drawable.ic_member_remove);
            } else {
                viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerI = getDrawableFromResource(this.avatarView, R.drawable.ic_default_avatar);
            }
        }
        // Type 0 takes ic_member_add; any other type reuses the drawable picked just above.
        if ((dirtyFlags & 3) != 0) {
            if (roleBoolean) {
                viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerInt = getDrawableFromResource(this.avatarView, R.drawable.ic_member_add);
            } else {
                viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerInt = viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerI;
            }
        }
        if ((dirtyFlags & 2) != 0) {
            // Bit 2 comes only from invalidateAll, so the listener is attached on a full refresh,
            // not on each model change.
            this.avatarView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            // avatarUrl is null whenever there is no account; the placeholder chosen above is
            // passed alongside it.
            ViewAdapters.loadCircleAvatar(this.avatarView, avatarUrl, viewModelRoleAvatarViewInIntegerIntDrawableAndroidDatabindingViewsImageViewAvatarViewInIntegerInt);
            TextViewBindingAdapter.setText(this.nameView, viewModelAccountName);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        GroupMemberItemViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
