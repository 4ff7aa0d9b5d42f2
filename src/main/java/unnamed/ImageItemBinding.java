/*
 * Binds a removable member item (image, name label and a remove icon) to a FriendTagMemberItem.
 * Its avatarUrl and name are plain fields rather than observables, so the views change only when
 * setViewModel or invalidateAll sets a dirty bit. Bit 0x1 marks a new view model and 0x2 a full
 * refresh. executeBindings reads both values and sets the avatar and label on either bit, but
 * attaches the icon's click listener only on the full refresh. A click on the icon reaches
 * onItemClick, which calls onRemoveClick on the current model.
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

public class ImageItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    @NonNull
    public final ImageView iconView;
    
    @NonNull
    private final ImageView imageView;
    
    @NonNull
    private final TextView labelText;
    
    @NonNull
    private final LinearLayout rootLayout;
    
    // variables
    @Nullable
    private FriendTagMemberItem viewModel;
    
    // listeners
    @Nullable
    private final View.OnClickListener mCallback118;
    
    // Control Flags
    private long dirtyFlags = -1L;
    
    public ImageItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, which is why onFieldChange has nothing to dispatch and
        // always returns false.
        super(bindingComponent, root, 0);
        // The 4 views come back by index: 0 root, 1 image, 2 remove icon, 3 label.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback118 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is in both masks tested in executeBindings, so a full refresh sets the listener
            // as well as the image and label.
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
        if (14 == variableId) {
            setViewModel((FriendTagMemberItem) variable);
            variableSet = true;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable FriendTagMemberItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String vmNameGet = null;
        String vmAvatarUrlGet = null;
        FriendTagMemberItem viewModel = this.viewModel;
        
        // With a null view model both values stay null, which clears the image and the label text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    vmAvatarUrlGet = viewModel.avatarUrl;
                    // read viewModel.name
                    vmNameGet = viewModel.name;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is set on iconView rather than the root, so only a tap on the icon
            // leads to onRemoveClick.
            this.iconView.setOnClickListener(mCallback118);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapters.loadCircleAvatar(this.imageView, vmAvatarUrlGet, (Drawable) null);
            TextViewBindingAdapter.setText(this.labelText, vmNameGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        FriendTagMemberItem viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        // Reading the model once into a local means the null check and the call see the same
        // object; with no model the click is ignored.
        if (viewModelJavaLangObjectNull) {
            viewModel.onRemoveClick();
        }
    }
}
