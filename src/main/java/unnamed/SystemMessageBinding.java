/*
 * Shows a CreateTagMemberItem as a row: its avatarUrl is loaded as a circular avatar with no
 * placeholder, and its name is written into the text view. avatarUrl and name are read as plain
 * values and nothing is observed, since super gets 0 slots and onFieldChange returns false. So the
 * row changes only when setItem marks bit 0x1 or invalidateAll marks 0x2, and the next
 * executeBindings pass reads the item again.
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

public class SystemMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView avatar;
    @NonNull
    private final TextView contentText;
    // variables
    @Nullable
    private CreateTagMemberItem item;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public SystemMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three views: the root layout, the avatar image and the name text.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = ((LinearLayout) bindings[0]);
        this.root.setTag(null);
        this.avatar = ((ImageView) bindings[1]);
        this.avatar.setTag(null);
        this.contentText = ((TextView) bindings[2]);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 matches the single 0x3 mask, just as setItem's 0x1 does, so both trigger the
            // same full refresh.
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
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((CreateTagMemberItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CreateTagMemberItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CreateTagMemberItem item = this.item;
        java.lang.String avatarUrlItemAvatarUrl = null;
        java.lang.String nameItemName = null;

        // With a null item both values stay null and are still written below, which clears the
        // avatar and text left by a previous item.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // read item.avatarUrl
            avatarUrlItemAvatarUrl = item.avatarUrl;
            // read item.name
            nameItemName = item.name;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // No placeholder drawable is passed here, unlike in the conversation row.
            ViewAdapters.loadCircleAvatar(this.avatar, avatarUrlItemAvatarUrl, (Drawable) null);
            TextViewBindingAdapter.setText(this.contentText, nameItemName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }
}
