/*
 * Shows an item's title, a labelled expiry date, its content text and an image strip from a
 * NeedItemViewModel, and forwards taps on the root layout to viewModel.onItemClick. setViewModel,
 * invalidateAll and the four observable-field callbacks set bits in mDirtyFlags (0x1 expiryDate,
 * 0x2 content, 0x4 imageList, 0x8 title, 0x10 new model, 0x20 full rebind) and request a rebind.
 * executeBindings copies and clears those bits, then re-reads and re-registers each field whose
 * own bit, the model bit or the full bit is set, and writes only the matching views. Bits from
 * 0x40 up are set only in its local copy, to remember which null or size branch each value took.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alretix.vein.R;
import com.alretix.vein.model.common.ImageListEntity;

import java.util.List;

public class ExpiryInfoBinding extends android.databinding.ViewDataBinding  implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    private final android.widget.TextView countText;
    @NonNull
    private final android.widget.TextView dateText;
    @NonNull
    private final android.widget.LinearLayout imageList;
    @NonNull
    private final android.widget.TextView messageText;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private NeedItemViewModel viewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ExpiryInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed local fields, matching cases 0 to 3 of onFieldChange.
        super(bindingComponent, root, 4);
        // With no includes and no id map, the seven tagged views fill slots 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[4];
        this.cardView.setTag(null);
        this.countText = (android.widget.TextView) bindings[6];
        this.countText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        this.imageList = (android.widget.LinearLayout) bindings[5];
        this.imageList.setTag(null);
        this.messageText = (android.widget.TextView) bindings[2];
        this.messageText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This binding is the listener's callback; executeBindings attaches the listener to the
        // root layout.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 belongs to every group mask in executeBindings, so all views are
                // rewritten; it also replaces the all-ones start value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((NeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NeedItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 belongs to each of the masks 0x31, 0x32, 0x34 and 0x38, so a new model
            // re-reads all four fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration: 0
        // expiryDate, 1 content, 2 imageList, 3 title.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpiryDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelImages((android.databinding.ObservableField<java.util.List<com.alretix.vein.model.common.ImageListEntity>>) object, fieldId);
            case 3 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these four handlers reacts only to field id 0 and sets its own bit.
     */
    private boolean onChangeViewModelExpiryDate(android.databinding.ObservableField<java.lang.String> ViewModelExpiryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(android.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImages(android.databinding.ObservableField<java.util.List<com.alretix.vein.model.common.ImageListEntity>> ViewModelImages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NeedItemViewModel viewModel = this.viewModel;
        java.lang.String messageTextValue = null;
        java.lang.String viewModelNameA = null;
        java.lang.String viewModelExpiryDateA = null;
        List<ImageListEntity> viewModelImagesA = null;
        java.lang.String viewModelStatusA = null;
        java.lang.String integerToString = null;
        boolean viewModelExpiryDateAJavaLangObjectNull = false;
        boolean viewModelImagesANotNull = false;

        // 0x3f covers all six stored bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 means an expiryDate change, a new model or a full rebind.
                if ((dirtyFlags & 0x31L) != 0) {
                        android.databinding.ObservableField<java.lang.String> viewModelExpiryDate = null;

                        if (viewModel != null) {
                            // read viewModel.expiryDate
                            viewModelExpiryDate = viewModel.expiryDate;
                        }
                        // Registers the current expiryDate field under local id 0, so its later
                        // changes arrive as case 0; with no model, null is registered.
                        updateRegistration(0, viewModelExpiryDate);


                        if (viewModelExpiryDate != null) {
                            // read viewModel.expiryDate.get()
                            viewModelExpiryDateA = viewModelExpiryDate.get();
                        }


                        // read (viewModel.expiryDate.get()) == (null)
                        viewModelExpiryDateAJavaLangObjectNull = (viewModelExpiryDateA) == (null);
                    // Stores the null outcome in local bit 0x800 (null) or 0x400 (present); these
                    // bits never reach mDirtyFlags.
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelExpiryDateAJavaLangObjectNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        android.databinding.ObservableField<java.lang.String> viewModelStatus = null;

                        if (viewModel != null) {
                            // read viewModel.content
                            viewModelStatus = viewModel.content;
                        }
                        // Registers content under local id 1; its value later fills dateText.
                        updateRegistration(1, viewModelStatus);


                        if (viewModelStatus != null) {
                            // read viewModel.content.get()
                            viewModelStatusA = viewModelStatus.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        android.databinding.ObservableField<List<ImageListEntity>> viewModelImages = null;

                        if (viewModel != null) {
                            // read viewModel.imageList
                            viewModelImages = viewModel.imageList;
                        }
                        // Registers imageList under local id 2.
                        updateRegistration(2, viewModelImages);


                        if (viewModelImages != null) {
                            // read viewModel.imageList.get()
                            viewModelImagesA = viewModelImages.get();
                        }

                        // A null list counts as size 0, so the count text then reads "0".
                        int viewModelImagesASize = (viewModelImagesA != null) ? viewModelImagesA.size() : 0;

                        // read (viewModel.imageList.get()) != (null)
                        viewModelImagesANotNull = (viewModelImagesA) != (null);
                    // A non-null list sets 0x200 and 0x8000, which enable the size tests below; a
                    // null list sets 0x100 and 0x4000 instead.
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelImagesANotNull) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                    }
                        // The size becomes the count text, e.g. 5 images give "5".
                        integerToString = java.lang.String.valueOf(viewModelImagesASize);
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        android.databinding.ObservableField<java.lang.String> viewModelName = null;

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelName = viewModel.title;
                        }
                        // Registers title under local id 3.
                        updateRegistration(3, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.title.get()
                            viewModelNameA = viewModelName.get();
                        }
                }
        }

        if ((dirtyFlags & 0x31L) != 0) {
                // a missing date is shown as the "empty" text after the label
                java.lang.String expiryDateOrEmpty = (viewModelExpiryDateAJavaLangObjectNull) ? (messageText.getResources().getString(R.string.empty)) : (viewModelExpiryDateA);
                // The date is appended to the need_expiry_date label; with a null date, the empty
                // string resource is appended instead.
                messageTextValue = messageText.getResources().getString(R.string.need_expiry_date) + expiryDateOrEmpty;
        }
        boolean viewModelImagesMoreThanThree = false;
        boolean viewModelImagesHasItems = false;
        // Runs only when this pass read a non-null list. For example, 5 images make both
        // moreThanThree and hasItems true, 2 images make only hasItems true, and an empty list
        // makes neither true.
        if ((dirtyFlags & 0x8200L) != 0) {

                // read viewModel.imageList.get().size()
                int viewModelImagesASize = ((viewModelImagesA != null) ? viewModelImagesA.size() : 0);
                viewModelImagesMoreThanThree = ((dirtyFlags & 0x8000L) != 0) && viewModelImagesASize > 3;
                viewModelImagesHasItems = ((dirtyFlags & 0x200L) != 0) && viewModelImagesASize > 0;
        }
        int cardViewVisibility = 0;
        int countTextVisibility = 0;
        if ((dirtyFlags & 0x34L) != 0) {
                // With a null list, both flags stay false, so the card and the count are hidden.
                if (!viewModelImagesANotNull) {
                        viewModelImagesHasItems = false;
                }
                if (!viewModelImagesANotNull) {
                        viewModelImagesMoreThanThree = false;
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelImagesHasItems) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelImagesMoreThanThree) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE: the card shows when there is at least
                // one image, and the count only when there are four or more.
                cardViewVisibility = viewModelImagesHasItems ? 0 : 8;
                countTextVisibility = viewModelImagesMoreThanThree ? 0 : 8;
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelNameA);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, viewModelStatusA);
        }
        // The root click listener is attached only on a full rebind, since it does not depend on
        // the model.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, messageTextValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.cardView.setVisibility(cardViewVisibility);
            // Hands the list, which may be null, to ViewAdapters.bindImageList; the count and both
            // visibilities are updated in the same imageList group.
            ViewAdapters.bindImageList(this.imageList, viewModelImagesA);
            TextViewBindingAdapter.setText(this.countText, integerToString);
            this.countText.setVisibility(countTextVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int arg0, android.view.View arg1){
        // viewModel
        NeedItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A tap with no model set is ignored; neither argument is used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
