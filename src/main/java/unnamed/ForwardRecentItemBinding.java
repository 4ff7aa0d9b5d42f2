/*
 * Fills a forward-list row from its view model. The name and avatar come from plain fields read on
 * a rebind, while the check box follows the observable selected, so only the check box updates on
 * its own. The dirty bits decide what is rewritten: a selected change redraws the check box alone,
 * a new view model redraws all but the click listener, and a full rebind redraws everything and
 * attaches the listener to the row. A click reaches onToggle through the listener made in the
 * constructor, which looks up the current view model when it fires.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds one recent conversation of the forward list to a ForwardRecentItemViewModel: the check box
 * follows selected, the avatar falls back by tagType (2 group, 3 referral group, else a person),
 * and a click on the row toggles the selection. Dirty bits: 0x1 selected, 0x2 view model
 * replaced, 0x4 full rebind.
 */
public class ForwardRecentItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ImageView avatarView;

    @NonNull
    private final CheckBox checkBox;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private ForwardRecentItemViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public ForwardRecentItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // selected is tracked as local id 0.
        super(bindingComponent, root, 1);
        // Four views are mapped: 0 the root row, 1 the check box, 2 the avatar and 3 the name.
        // Their tags are cleared once found.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.avatarView = (ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (14 == variableId) {
            setViewModel((ForwardRecentItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * avatarUrl, displayName and tagType are plain fields, so they are re-read only when a view
     * model is set here or on a full rebind. Changing them in place on the same view model does
     * not update the row.
     */
    public void setViewModel(@Nullable ForwardRecentItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change on the selected registration is handled. It sets 0x1, which
        // redraws the check box and skips the avatar and name.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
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
        ForwardRecentItemViewModel viewModel = this.viewModel;
        String vmAvatarUrl = null;
        String vmDisplayName = null;
        Drawable avatarPlaceholder = null;
        boolean vmSelectedGet = false;

        // Bit 0x1 is left out of this mask, so a selection change does not reload the avatar.
        if ((dirtyFlags & 0x6L) != 0) {
            // read viewModel.avatarUrl, viewModel.displayName and viewModel.tagType
            Integer vmTagType = null;
            if (viewModel != null) {
                vmAvatarUrl = viewModel.avatarUrl;
                vmDisplayName = viewModel.displayName;
                vmTagType = viewModel.tagType;
            }
            // A missing view model or a null tagType counts as 0, which picks ic_default_avatar.
            // For example, a tagType of 3 picks ic_chat_referral before the group test is reached.
            int tagType = vmTagType != null ? vmTagType : 0;
            avatarPlaceholder = getDrawableFromResource(this.avatarView, tagType == 3 ? R.drawable.ic_chat_referral
                    : tagType == 2 ? R.drawable.ic_chat_group : R.drawable.ic_default_avatar);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.selected
            ObservableBoolean vmSelected = viewModel != null ? viewModel.selected : null;
            // Re-registers on the current selected field, dropping the old view model's field. A
            // null field leaves the box unchecked.
            updateRegistration(0, vmSelected);
            vmSelectedGet = vmSelected != null && vmSelected.get();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, vmSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The placeholder chosen from tagType is handed to loadCircleAvatar along with the
            // URL, which is null when no view model is set.
            ViewAdapters.loadCircleAvatar(this.avatarView, vmAvatarUrl, avatarPlaceholder);
            TextViewBindingAdapter.setText(this.nameText, vmDisplayName);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        ForwardRecentItemViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.onToggle();
        }
    }
}
