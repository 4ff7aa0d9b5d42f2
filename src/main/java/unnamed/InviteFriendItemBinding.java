/*
 * Copies four fields of one view model into an avatar and three text views. The constructor
 * registers 0 observables and onFieldChange always returns false. The only triggers are
 * setViewModel (0x1) and invalidateAll (0x2), and each rebinds all four views together. A value
 * that changes inside the same view model object is not shown until the view model is set again or
 * everything is invalidated.
 */
package unnamed;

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
 * Binds one invited friend to an InvitedFriendItemViewModel: avatar, nickname, phone and the gold
 * earned. The values are plain final fields, so nothing is observed. Dirty bits: 0x1 view model
 * replaced, 0x2 full rebind.
 */
public class InviteFriendItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ImageView avatarView;

    @NonNull
    private final TextView goldText;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView phoneText;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private InvitedFriendItemViewModel viewModel;

    // Control Flags
    private long dirtyFlags = -1L;

    public InviteFriendItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 views in layout order: root, avatar, name, phone, gold; the casts below depend on it.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.phoneText = (TextView) bindings[3];
        this.phoneText.setTag(null);
        this.goldText = (TextView) bindings[4];
        this.goldText.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies in the 0x3 mask, so the first pass after construction fills every view.
            dirtyFlags = 0x2L;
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
        // 14 is the viewModel variable id; other ids return false.
        if (14 == variableId) {
            setViewModel((InvitedFriendItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InvitedFriendItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 alone is enough for executeBindings to rebind all four views from the new
            // object.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and zeroed under the lock, so a set arriving mid-pass is kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InvitedFriendItemViewModel viewModel = this.viewModel;

        // Either bit rebinds all four views at once; there is no per-field split because no single
        // field can change alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model every view is cleared.
            ViewAdapters.loadCircleAvatar(this.avatarView, viewModel != null ? viewModel.avatar : null, null);
            TextViewBindingAdapter.setText(this.nameText, viewModel != null ? viewModel.nickName : null);
            TextViewBindingAdapter.setText(this.phoneText, viewModel != null ? viewModel.phone : null);
            TextViewBindingAdapter.setText(this.goldText, viewModel != null ? viewModel.gold : null);
        }
    }
}
