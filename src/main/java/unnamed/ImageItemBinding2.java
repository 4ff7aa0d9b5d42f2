/*
 * Binds a LinearLayout holding two images to a MyPublishAbilityImageItem: the item's imageUrl
 * observable is loaded into avatarView, and a tap on imageView calls the item's onDelete. Bit 0x1
 * in dirtyFlags marks a URL change, 0x2 a new item and 0x4 a full rebind. setViewModel and
 * onFieldChange set these bits and request a rebind. executeBindings clears them and reloads the
 * image, and attaches the click listener only when 0x4 is present.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alretix.android.yuri.utils.image.ImageUtils;

public class ImageItemBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout container;
    /**
     * Public, and the view that receives the tap listener; the URL is shown in avatarView, not
     * here.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final ImageView avatarView;
    @Nullable
    private MyPublishAbilityImageItem viewModel;
    @Nullable
    private final View.OnClickListener clickListener;
    // one bit per observed field, then the view model, then the full rebind bit
    private long dirtyFlags;

    public ImageItemBinding2(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, for imageUrl.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Three views, all found by binding tag: container at 0, avatarView at 1, imageView at 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ImageItemBinding2.sIncludes, ImageItemBinding2.sViewsWithIds);
        this.imageView = (ImageView)bindings[2];
        this.imageView.setTag(null);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.avatarView = (ImageView)bindings[1];
        this.avatarView.setTag(null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind needs only 0x4, since the 0x7 mask used for the image load includes
            // it.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is recognized; any other id returns false.
        if (14 == variableId) {
            this.setViewModel((MyPublishAbilityImageItem)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final MyPublishAbilityImageItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 rereads imageUrl from the new item and re-registers slot 0 on it on the next
            // pass.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onImageUrlChanged((ObservableField<String>)observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onImageUrlChanged(final ObservableField<String> oldValue, final int fieldId) {
        switch (fieldId) {
            // An ObservableField set reports fieldId 0, which becomes bit 0x1; other ids return
            // false and trigger no rebind.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are snapshotted and cleared under the lock, so a URL change during the pass is
        // kept for the following one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MyPublishAbilityImageItem viewModel = this.viewModel;
        String imageUrlValue = null;
        // Any pending bit among 0x1, 0x2 and 0x4 rereads the URL. With no item, the slot is
        // registered with null and imageUrlValue stays null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            ObservableField<String> objectObservableitemViewModelImageUrl = null;
            if (viewModel != null) {
                objectObservableitemViewModelImageUrl = viewModel.imageUrl;
            }
            this.updateRegistration(0, objectObservableitemViewModelImageUrl);
            if (objectObservableitemViewModelImageUrl != null) {
                imageUrlValue = objectObservableitemViewModelImageUrl.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.imageView.setOnClickListener(this.clickListener);
        }
        // Uses the same 0x7 mask as the read above, so the load always sees the freshly read URL.
        // Every option other than the target view and URL is passed as null, including the
        // drawable, unlike the cover in CardItemBinding2.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            final ImageView avatarView = this.avatarView;
            final Boolean valueOf = (Boolean)null;
            final Drawable drawable = (Drawable)null;
            final ImageUtils.LoadListener defaultHolderImage = (ImageUtils.LoadListener)null;
            final Integer maxImageSize = (Integer)null;
            ViewAdapters.loadImageWithOptions(avatarView, imageUrlValue, valueOf, drawable, defaultHolderImage, maxImageSize, maxImageSize, valueOf);
        }
    }
    
    @Override
    public final void onItemClick(final int callbackId, final View callbackArg0) {
        // There is one listener, so callbackId is unused. A tap with no item bound is ignored.
        final MyPublishAbilityImageItem viewModel = this.viewModel;
        final boolean hasBinding = viewModel != null;
        if (hasBinding) {
            viewModel.onDelete();
        }
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
