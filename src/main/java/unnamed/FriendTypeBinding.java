/*
 * Binds a friend row to a FriendItemViewModel by watching three observables: name, avatar and
 * friendType. The friend type decides the label's text and colour and whether the label shows at
 * all. Setting the view model, or a change in any watched field, sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose bits are set. A click on the root layout goes through the TabSelectListener
 * built in the constructor, and onSelect forwards it to the current view model's toggleFollow.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.vein.R;

public class FriendTypeBinding extends ViewDataBinding implements TabSelectListener.OnSelectCallback {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    @NonNull
    public final ImageView iconView;
    
    @NonNull
    public final TextView nameText;
    
    @NonNull
    private final ConstraintLayout rootLayout;
    
    @NonNull
    private final TextView typeText;
    
    // variables
    @Nullable
    private FriendItemViewModel viewModel;
    
    // listeners
    @Nullable
    private final ViewAdapters.ClickAction mCallback166;
    
    // Control Flags
    private long dirtyFlags = -1L;
    
    public FriendTypeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 matches the three local field ids (0 name, 1 avatar, 2 type) that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 3);
        // mapBindings returns the 4 tagged views by index: 0 root, 1 icon, 2 name, 3 type label.
        // Each tag is cleared once its view has been picked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeText = (TextView) bindings[3];
        this.typeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback166 = new TabSelectListener(this, 1);
        // invalidate all
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit. Every mask tested in executeBindings (0x1f, 0x19,
            // 0x1a, 0x1c, 0x10) contains it, so this one value refreshes all views and attaches
            // the click action.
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
        // Only variable id 14 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (14 == variableId) {
            setViewModel((FriendItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable FriendItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in the name, avatar and type masks, so a new view model makes all three
            // fields be re-read and re-registered. It does not reattach the click action, which
            // only 0x10 does.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmAvatar((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmType((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmName(ObservableField<String> ObservableField, int fieldId) {
        // Only fieldId 0, meaning the observable's value itself changed, marks the binding dirty;
        // any other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAvatar(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmType(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendItemViewModel viewModel = this.viewModel;
        String vmNameGet;
        String vmAvatarGet;
        String vmTypeText;
        int vmTypeColor;
        int vmTypeVisibility;
        
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is name (0x1), view model (0x8) and full refresh (0x10). If only the avatar
            // changed, 0x2 & 0x19 is 0, so the name is neither read nor rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.name
                ObservableField<String> vmName = viewModel != null ? viewModel.name : null;
                // Registering under id 0 keeps the name listener pointed at the current observable
                // (or at none when it is null), so later changes reach onChangeVmName.
                updateRegistration(0, vmName);
                vmNameGet = vmName != null ? vmName.get() : null;
            } else {
                vmNameGet = null;
            }
            boolean vmTypeIsZero = true;
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.avatar
                ObservableField<String> vmAvatar = viewModel != null ? viewModel.avatar : null;
                updateRegistration(1, vmAvatar);
                vmAvatarGet = vmAvatar != null ? vmAvatar.get() : null;
            } else {
                vmAvatarGet = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.friendType
                ObservableInt vmType = viewModel != null ? viewModel.friendType : null;
                updateRegistration(2, vmType);
                // A missing view model or type observable reads as 0, which later hides the label.
                int vmTypeGet = vmType != null ? vmType.get() : 0;
                // type 1 is a core friend, anything else is shown as inspection
                boolean vmTypeIsCore = vmTypeGet == 1;
                if (vmTypeGet != 0) {
                    vmTypeIsZero = false;
                }
                if (vmTypeIsCore) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                if (vmTypeIsZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // Text and colour both follow vmTypeIsCore. Type 1 gives the core colour and
                // string; any other value gives the inspection pair. Example: friendType 2 shows a
                // visible inspection label, while friendType 0 also resolves to inspection but is
                // made GONE.
                vmTypeColor = getColorFromResource(this.typeText, vmTypeIsCore ? R.color.friendTypeCore : R.color.friendTypeInspection);
                Resources resources = this.typeText.getResources();
                vmTypeText = resources.getString(vmTypeIsCore ? R.string.friend_type_core : R.string.friend_type_inspection);
                // read viewModel.friendType == 0 ? View.GONE : View.VISIBLE
                vmTypeVisibility = vmTypeIsZero ? View.GONE : View.VISIBLE;
            } else {
                vmTypeText = null;
                vmTypeColor = 0;
                vmTypeVisibility = 0;
            }
        } else {
            vmNameGet = null;
            vmAvatarGet = null;
            vmTypeText = null;
            vmTypeColor = 0;
            vmTypeVisibility = 0;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // The avatar is loaded without a placeholder drawable; a null URL comes from a missing
            // view model or an empty field.
            ViewAdapters.loadCircleAvatar(this.iconView, vmAvatarGet, (Drawable) null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The click action is attached only on a full refresh, because mCallback166 is final
            // and never has to be swapped.
            ViewAdapters.bindClickAction(this.rootLayout, mCallback166);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Text, colour and visibility are written together under one mask, so they always
            // reflect the same type value.
            TextViewBindingAdapter.setText(this.typeText, vmTypeText);
            this.typeText.setTextColor(vmTypeColor);
            this.typeText.setVisibility(vmTypeVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, vmNameGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onSelect(int id) {
        // localize variables for thread safety
        // viewModel
        FriendItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // The view model is read once into a local. A setViewModel(null) on another thread cannot
        // clear it between the check and the call; with no view model, the click does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.toggleFollow();
        }
    }
}
