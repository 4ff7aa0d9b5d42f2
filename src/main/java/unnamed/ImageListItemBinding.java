/*
 * Binds a list card (title, subtitle, summary and a strip of images with a count) to an
 * AbilityItemViewModel by watching four observables. createTime feeds the subtitle, content the
 * summary, images the strip and count, and title the title. Each field change or new view model
 * sets a dirty bit and requests a rebind. executeBindings snapshots the bits, reads only the
 * fields whose masks hit, then derives the image visibilities in later stages that test extra bits
 * recorded in the same local copy. The image card shows when the list has at least one entry, and
 * the count when it has more than three. A click on the root calls onItemClick on the current
 * model.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.model.common.ImageListEntity;

import java.util.List;

public class ImageListItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    @NonNull
    private final CardView cardView;
    
    @NonNull
    private final LinearLayout imageContainer;
    
    @NonNull
    private final TextView countText;
    
    @NonNull
    private final LinearLayout layoutRoot;
    
    @NonNull
    private final TextView subtitleText;
    
    @NonNull
    private final TextView summaryText;
    
    @NonNull
    private final TextView titleText;
    
    // variables
    @Nullable
    private AbilityItemViewModel viewModel;
    
    // listeners
    @Nullable
    private final View.OnClickListener mCallback23;
    
    // Control Flags
    private long dirtyFlags = -1L;
    
    public ImageListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 matches the local field ids 0 to 3 dispatched in onFieldChange.
        super(bindingComponent, root, 4);
        // The 7 views come back by index: 0 root, 1 title, 2 subtitle, 3 summary, 4 card, 5 image
        // container, 6 count text.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[4];
        this.cardView.setTag(null);
        this.imageContainer = (LinearLayout) bindings[5];
        this.imageContainer.setTag(null);
        this.countText = (TextView) bindings[6];
        this.countText.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.summaryText = (TextView) bindings[3];
        this.summaryText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-refresh bit and sits in every mask, so all views are rebuilt and
            // the root's click listener is attached.
            dirtyFlags = 0x20L;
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
            setViewModel((AbilityItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable AbilityItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in the four field masks (0x31, 0x32, 0x34, 0x38), so a new model refreshes
            // every text and the images, but not the click listener.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration calls: 0 is createTime even though its handler is
        // named for the subtitle it feeds, 1 is content, 2 is images and 3 is title.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSubtitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmSummary((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmImages((ObservableField<List<ImageListEntity>>) object, fieldId);
            case 3 :
                return onChangeVmTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSubtitle(ObservableField<String> ObservableField, int fieldId) {
        // Only fieldId 0, a change of the observable's own value, triggers a rebind; other
        // property ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSummary(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImages(ObservableField<List<ImageListEntity>> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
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
        AbilityItemViewModel viewModel = this.viewModel;
        String vmTitleGet = null;
        String countTextJavaLangStringValueOfViewModelImagesSize;
        List<ImageListEntity> vmImagesGet;
        String vmSubtitleGet;
        String vmSummaryGet;
        boolean viewModelImagesJavaLangObjectNull;
        
        // 0x3f covers all six source bits; when none is set, no field is read and every value
        // keeps its default.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is createTime (0x1), view model (0x10) and full refresh (0x20). For example, a
            // title-only change (0x8) leaves the subtitle untouched.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.createTime
                ObservableField<String> vmCreateTime = viewModel != null ? viewModel.createTime : null;
                updateRegistration(0, vmCreateTime);
                vmSubtitleGet = vmCreateTime != null ? vmCreateTime.get() : null;
            } else {
                vmSubtitleGet = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.content
                ObservableField<String> vmContent = viewModel != null ? viewModel.content : null;
                updateRegistration(1, vmContent);
                vmSummaryGet = vmContent != null ? vmContent.get() : null;
            } else {
                vmSummaryGet = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.images
                ObservableField<List<ImageListEntity>> vmImages = viewModel != null ? viewModel.images : null;
                updateRegistration(2, vmImages);
                vmImagesGet = vmImages != null ? vmImages.get() : null;
                // read viewModel.images.size()
                int viewModelImagesSize = vmImagesGet != null ? vmImagesGet.size() : 0;
                // read viewModel.images != null
                viewModelImagesJavaLangObjectNull = vmImagesGet != null;
                // Non-null lists record 0x200 and 0x2000, which gate the size tests in the next
                // stage. Null lists record 0x100 and 0x1000 instead, so those tests are skipped.
                if (viewModelImagesJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                // read String.valueOf(viewModel.images.size())
                countTextJavaLangStringValueOfViewModelImagesSize = String.valueOf(viewModelImagesSize);
            } else {
                vmImagesGet = null;
                countTextJavaLangStringValueOfViewModelImagesSize = null;
                viewModelImagesJavaLangObjectNull = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.title
                ObservableField<String> vmTitle = viewModel != null ? viewModel.title : null;
                updateRegistration(3, vmTitle);
                // A missing title observable leaves vmTitleGet at its initial null, which clears
                // the title text.
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
        } else {
            countTextJavaLangStringValueOfViewModelImagesSize = null;
            vmTitleGet = null;
            vmImagesGet = null;
            vmSubtitleGet = null;
            vmSummaryGet = null;
            viewModelImagesJavaLangObjectNull = false;
        }

        boolean viewModelImagesSizeGreaterThanIntegerValueOf3;
        boolean viewModelImagesSizeGreaterThanIntegerValueOf0;
        // This stage runs only when a non-null list was read in this pass. Example: 5 images give
        // size > 3 true and size > 0 true; 2 images give false and true.
        if ((dirtyFlags & 0x2200L) != 0) {
            int imagesSize = vmImagesGet != null ? vmImagesGet.size() : 0;
            // read viewModel.images.size() > 3
            viewModelImagesSizeGreaterThanIntegerValueOf3 = (dirtyFlags & 0x2000L) != 0 && imagesSize > 3;
            // read viewModel.images.size() > 0
            viewModelImagesSizeGreaterThanIntegerValueOf0 = (dirtyFlags & 0x200L) != 0 && imagesSize > 0;
        } else {
            viewModelImagesSizeGreaterThanIntegerValueOf3 = false;
            viewModelImagesSizeGreaterThanIntegerValueOf0 = false;
        }

        int countTextAndroidViewViewVISIBLECountTextAndroidViewViewGONE;
        int imageContainerAndroidViewViewVISIBLEImageContainerAndroidViewViewGONE;
        // Both results are forced false again for a null list, because the stage above was skipped
        // and its booleans are only defaults. With a null or empty list, the card and the count
        // are both GONE.
        if ((dirtyFlags & 0x34L) != 0) {
            // a null image list counts as empty
            if (!viewModelImagesJavaLangObjectNull) {
                viewModelImagesSizeGreaterThanIntegerValueOf0 = false;
            }
            if (!viewModelImagesJavaLangObjectNull) {
                viewModelImagesSizeGreaterThanIntegerValueOf3 = false;
            }
            if (viewModelImagesSizeGreaterThanIntegerValueOf0) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            if (viewModelImagesSizeGreaterThanIntegerValueOf3) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            // read viewModel.images.size() > 0 ? View.VISIBLE : View.GONE
            imageContainerAndroidViewViewVISIBLEImageContainerAndroidViewViewGONE = viewModelImagesSizeGreaterThanIntegerValueOf0 ? View.VISIBLE : View.GONE;
            // read viewModel.images.size() > 3 ? View.VISIBLE : View.GONE
            countTextAndroidViewViewVISIBLECountTextAndroidViewViewGONE = viewModelImagesSizeGreaterThanIntegerValueOf3 ? View.VISIBLE : View.GONE;
        } else {
            countTextAndroidViewViewVISIBLECountTextAndroidViewViewGONE = 0;
            imageContainerAndroidViewViewVISIBLEImageContainerAndroidViewViewGONE = 0;
        }

        if((dirtyFlags & 0x20L) != 0) {
            // The root listener is attached only on a full refresh, because mCallback23 is final
            // and never changes.
            this.layoutRoot.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, vmTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, vmSubtitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, vmSummaryGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.cardView.setVisibility(imageContainerAndroidViewViewVISIBLEImageContainerAndroidViewViewGONE);
            // The list is passed as read, so bindImageList may receive null when the model or
            // field is missing.
            ViewAdapters.bindImageList(this.imageContainer, vmImagesGet);
            // The count text is set even when the count view is hidden, so it is already correct
            // if the list later grows past three.
            TextViewBindingAdapter.setText(this.countText, countTextJavaLangStringValueOfViewModelImagesSize);
            this.countText.setVisibility(countTextAndroidViewViewVISIBLECountTextAndroidViewViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        AbilityItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        // A local copy keeps the null check and the call on the same model; with no model the
        // click does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick();
        }
    }
}
