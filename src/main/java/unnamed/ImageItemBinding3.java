/*
 * Binds a RequirementImageItemViewModel to a row holding an image and an action icon. The view
 * model's imageUrl observable is loaded into imageView, and clicks on actionImage are forwarded to
 * the view model's onItemClick. Three dirty bits drive the work. Bit 0 is set by URL changes and
 * bit 1 by setViewModel. Bit 2 is set by invalidateAll and is the only bit that attaches the click
 * listener.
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

/**
 * Binding for an image item with a clickable action icon.
 */
public class ImageItemBinding3 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView actionImage;
    @Nullable
    private RequirementImageItemViewModel viewModel;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView imageView;
    // bit 0: image url, bit 1: view model, bit 2: click listener
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback5;

    public ImageItemBinding3(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by updateRegistration(0, ...) for imageUrl.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionImage = ((ImageView) bindings[2]);
        this.actionImage.setTag(null);
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.imageView = ((ImageView) bindings[1]);
        this.imageView.setTag(null);
        setRootTag(root);
        // Only one listener exists, so its id 1 is never checked in onItemClick.
        this.mCallback5 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 falls inside both masks tested in executeBindings (7 and 4), so a full
            // invalidation reloads the image and attaches the listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((RequirementImageItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RequirementImageItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 reloads the image from the new model; 2 & 4 = 0, so the listener is left as it
            // was.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageUrl(ObservableField<String> ImageUrl, int fieldId) {
        // A value change on ObservableField arrives with field id 0 and sets bit 0, which reloads
        // the image on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RequirementImageItemViewModel viewModel = this.viewModel;
        String imageUrl;
        // 7 covers all three bits, so any change re-reads the URL. For example, setViewModel(null)
        // gives dirty = 2, which removes the slot 0 registration and passes a null URL to the
        // loader.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableField<String> imageUrlObservable = viewModel != null ? viewModel.imageUrl : null;
            updateRegistration(0, imageUrlObservable);
            if (imageUrlObservable != null) {
                imageUrl = imageUrlObservable.get();
            } else {
                imageUrl = null;
            }
        } else {
            imageUrl = null;
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.actionImage.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 7L) != 0L) {
            // No placeholder drawable or other options are given, unlike the card binding's
            // thumbnail.
            ViewAdapters.loadImageWithOptions(this.imageView, imageUrl, (Boolean) null, (Drawable) null, (ImageUtils.LoadListener) null, (Integer) null, (Integer) null, (Boolean) null);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        boolean viewModelNotNull;
        viewModelNotNull = this.viewModel != null;
        if (viewModelNotNull) {
            this.viewModel.onItemClick();
        }
    }
}
