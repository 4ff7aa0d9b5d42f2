/*
 * Keeps the row's avatar, name and privacy text in step with the bound view model and sends row
 * clicks to it. Like PrivacyDetailItemBinding, changes only set dirty bits and request a rebind.
 * executeBindings takes the bits once, re-registers the field listeners on the current model and
 * updates just the views whose masks match. The click listener is made once in the constructor and
 * attached on a full rebind.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds one friend of the relation privacy list to a RelationFriendItemViewModel: avatar, name and
 * the text of its privacy; a click on the row opens the friend's setting. Dirty bits: 0x1 avatar
 * (id 0), 0x2 name (id 1), 0x4 privacy (id 2), 0x8 view model replaced, 0x10 full rebind.
 */
public class PrivacyRelationItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /** Texts by privacy: 0 show to all, 1 hide from all, 2 hide from the listed, 3 show only to them. */
    private static final int[] PRIVACY_TEXTS = {R.string.privacy_relation_show_to_all, R.string.privacy_relation_hide_to_all,
            R.string.privacy_relation_hide_to_part, R.string.privacy_relation_show_to_part};

    // views
    @NonNull
    private final ImageView avatarView;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView privacyText;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private RelationFriendItemViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public PrivacyRelationItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable fields can be tracked: avatar as local id 0, name as 1, privacy as 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.privacyText = (TextView) bindings[3];
        this.privacyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full rebind sets only 0x10, which every mask below contains, so all three texts, the
            // avatar and the click listener are applied.
            dirtyFlags = 0x10L;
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
        // Id 14 takes the view model; other ids are declined with false.
        if (14 == variableId) {
            setViewModel((RelationFriendItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RelationFriendItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 alone re-reads all three fields but leaves the click listener, which is set only
            // on 0x10.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each tracked field marks bit 1 << its local id.
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == 0) {
            synchronized (this) {
                // Only whole-value changes count; e.g. a new privacy value marks 1L << 2 = 0x4,
                // which only the 0x1c mask matches.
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
            // Bits are taken and cleared under the lock, so changes made during binding wait for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RelationFriendItemViewModel viewModel = this.viewModel;
        String vmAvatarGet = null;
        String vmNameGet = null;

        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel.avatar
            ObservableField<String> vmAvatar = viewModel != null ? viewModel.avatar : null;
            // Moves field listener 0 to the new model's avatar, or drops it when there is no
            // model.
            updateRegistration(0, vmAvatar);
            if (vmAvatar != null) {
                vmAvatarGet = vmAvatar.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel.name
            ObservableField<String> vmName = viewModel != null ? viewModel.name : null;
            updateRegistration(1, vmName);
            if (vmName != null) {
                vmNameGet = vmName.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // read viewModel.privacy; a value outside 0..3 shows no text
            ObservableInt vmPrivacy = viewModel != null ? viewModel.privacy : null;
            updateRegistration(2, vmPrivacy);
            // With no model the privacy counts as 0, so the show-to-all text appears. Example:
            // privacy 2 picks PRIVACY_TEXTS[2], the hide-from-listed text. For 5, getFromArray
            // returns 0 and the text is set to null.
            int vmPrivacyGet = vmPrivacy != null ? vmPrivacy.get() : 0;
            int textRes = getFromArray(PRIVACY_TEXTS, vmPrivacyGet);
            TextViewBindingAdapter.setText(this.privacyText, textRes != 0 ? this.privacyText.getResources().getString(textRes) : null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener never changes, so it is attached only on a full rebind, not on every
            // model swap.
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewAdapters.loadCircleAvatar(this.avatarView, vmAvatarGet, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, vmNameGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        RelationFriendItemViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            // The position given to the listener is not used; the click just goes to the model's
            // submit.
            viewModel.submit();
        }
    }
}
