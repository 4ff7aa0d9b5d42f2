/*
 * Keeps a recommended-item card in step with six observable fields of its item. The constructor
 * maps eight views, builds two PositionClickListener instances with callback ids 1 and 2, and ends
 * with invalidateAll() so that the first pass binds everything. A new item or a change in an
 * observed field ORs one bit into dirtyFlags and requests a rebind. executeBindings() then takes
 * and clears the flags under the lock, re-reads only the fields whose sub-mask matches, and writes
 * the results into the views. Clicks return through onItemClick(), which forwards them to
 * whichever item is held at that moment.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

import java.util.List;

/**
 * Binds a recommended item card. Each bit of dirtyFlags belongs to the field registered under a
 * local id in executeBindings(): 0x1 imageUrl (id 0), 0x2 date (id 1), 0x4 isExpanded (id 2), 0x8 detail (id 3),
 * 0x10 title (id 4) and 0x20 tags (id 5). 0x40 is a new view model and 0x80 a full rebind from
 * invalidateAll(); mask 0xff covers all eight.
 */
public class CardItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    @NonNull
    private final FrameLayout frame;
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final android.support.v7.widget.CardView card;
    @NonNull
    private final LinearLayout tagsContainer;
    @NonNull
    private final TextView title;
    @NonNull
    private final TextView dateText;
    @Nullable
    private final View.OnClickListener moreListener;
    @NonNull
    private final android.widget.TextView subtitle;
    @NonNull
    public final ImageView image;
    @NonNull
    private final android.widget.TextView detail;
    
    /**
     * Holds -1 only until the constructor's invalidateAll() replaces it with 0x80. Every write,
     * and every read except in the constructor, happens inside a block synchronized on this
     * instance.
     */
    private long dirtyFlags = -1;

    @Nullable
    private PlatformRecommendViewModel.PlatformRecommendItem viewModel;

    public CardItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of local field ids, 0 to 5, that executeBindings() registers and
        // onFieldChange() dispatches.
        super(bindingComponent, root, 6);
        // Eight tagged views come back from the layout, read below at indexes 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViews);
        this.image = (ImageView) bindings[6];
        this.image.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.card = (CardView) bindings[1];
        this.card.setTag(null);
        this.tagsContainer = (LinearLayout) bindings[2];
        this.tagsContainer.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[4];
        this.subtitle.setTag(null);
        this.detail = (TextView) bindings[5];
        this.detail.setTag(null);
        this.dateText = (TextView) bindings[7];
        this.dateText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // Callback id 2 reaches onContactClick() in onItemClick(), and id 1 above reaches
        // onClick(). Neither listener is attached to a view until a pass sees the 0x80 bit.
        moreListener = new PositionClickListener(this, 2);
        // This call must follow the listener fields, because the first pass under 0x80 attaches
        // them to image and card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces pending bits with 0x80, which passes every sub-mask in executeBindings().
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x40 bit from a new view model.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 14 is the only one accepted. Any other id leaves the state untouched and
        // returns false. A value of the wrong type fails the cast with a ClassCastException.
        if (14 == variableId) {
            setViewModel((PlatformRecommendViewModel.PlatformRecommendItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x40 is in every sub-mask in executeBindings(), so each field is re-read from the new item and its
     * observer registered again.
     */
    public void setViewModel(@Nullable PlatformRecommendViewModel.PlatformRecommendItem viewModel) {
        // The field is assigned before the bit is set, so any pass that sees 0x40 reads the new
        // item.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that variable 14 changed.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id, not the handler name, decides the bit. Following the registrations in
        // executeBindings(), id 0 is avatarUrl (0x1), id 1 serviceAddress (0x2), id 2 showMore
        // (0x4), id 3 companyText (0x8), id 4 title (0x10) and id 5 iconList (0x20).
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onImageChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onDetailChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onTagsChanged((ObservableField<java.util.List<String>>) object, fieldId);
        }
        // An id outside 0 to 5 reports no change.
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false and leaves dirtyFlags
        // alone.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean isExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onImageChanged(ObservableField<String> image, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDetailChanged(ObservableField<String> detail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTagsChanged(ObservableField<java.util.List<String>> tags, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A change that arrives while the views
        // are being written sets a fresh bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        int viewModelDateVisibility = 0, viewModelCountVisibility = 0, viewModelTagsSize = 0;
        java.lang.String viewModelSubtitleGet = null, viewModelTagsViewCountStringValueOf = null, viewModelImageGet = null, viewModelDetailGet = null, viewModelDateGet = null;
        float viewModelCardPadding = 0f;
        java.util.List<java.lang.String> viewModelTags = null;
        PlatformRecommendViewModel.PlatformRecommendItem viewModel = this.viewModel;
        boolean viewModelIsExpanded = false;
        ObservableField<String> viewModelImageUrl = null, viewModelDate = null, viewModelDetail = null, viewModelTitle = null;
        ObservableBoolean viewModelIsExpandedField = null;
        ObservableField<List<String>> viewModelTagsField = null;
        // field/expression evaluation
        if ((dirtyFlags & 0xffL) != 0) {
            // Each sub-mask is the field's own bit plus 0xc0, so a new item or a full rebind
            // re-reads every field. For example, after only showMore changes the flags are 0x4,
            // which matches only 0xc4, so just the padding is recomputed and applied.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelImageUrl = viewModel.avatarUrl;
                }
                // Registering even when the reference is null drops any observer left on the
                // previous item's field.
                updateRegistration(0, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    viewModelImageGet = viewModelImageUrl.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serviceAddress
                    viewModelDate = viewModel.serviceAddress;
                }
                updateRegistration(1, viewModelDate);
                if (viewModelDate != null) {
                    viewModelDateGet = viewModelDate.get();
                }
                // The visibility is derived from the string read above, which stays null when
                // either the item or its field is null.
                viewModelDateVisibility = UiHelper.stringToVisibility(viewModelDateGet);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showMore
                    viewModelIsExpandedField = viewModel.showMore;
                }
                updateRegistration(2, viewModelIsExpandedField);
                if (viewModelIsExpandedField != null) {
                    // A null item or field leaves this false, so the padding falls back to half of
                    // content_padding.
                    viewModelIsExpanded = viewModelIsExpandedField.get();
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelIsExpanded) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // full content padding when expanded, half of it otherwise
                viewModelCardPadding = viewModelIsExpanded ? this.card.getResources().getDimension(R.dimen.content_padding) : this.card.getResources().getDimension(R.dimen.content_padding) / 2.0f;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.companyText
                    viewModelDetail = viewModel.companyText;
                }
                updateRegistration(3, viewModelDetail);
                if (viewModelDetail != null) {
                    viewModelDetailGet = viewModelDetail.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(4, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelSubtitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconList
                    viewModelTagsField = viewModel.iconList;
                }
                updateRegistration(5, viewModelTagsField);
                if (viewModelTagsField != null) {
                    viewModelTags = viewModelTagsField.get();
                }
                // A null list counts as zero tags, which produces the text "0".
                if (viewModelTags != null) {
                    viewModelTagsSize = viewModelTags.size();
                }
                // Five tags give "5", and toVisibleOrGone() receives true. Three tags give "3",
                // and it receives false.
                viewModelTagsViewCountStringValueOf = String.valueOf(viewModelTagsSize);
                // the count is only shown for more than three tags
                viewModelCountVisibility = UiHelper.toVisibleOrGone(viewModelTagsSize > 3);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // The listeners are attached only on a full rebind. A new item alone (0x40) does not
            // reattach them, because onItemClick() reads the current item when the click happens.
            this.image.setOnClickListener(moreListener);
            this.card.setOnClickListener(clickListener);
        }
        // Each write below uses the same mask as the block that computed its value. If it did not,
        // locals left at their defaults (null, 0, 0f, false) would overwrite the views.
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewAdapters.loadCircleAvatar(this.image, viewModelImageGet, null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Three zeros are passed, followed by the computed padding.
            ViewAdapters.setPadding(this.card, 0f, 0f, 0f, viewModelCardPadding);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewAdapters.bindImageUrls(this.tagsContainer, viewModelTags);
            // The view held in title receives the tag count, not the item title. The item title
            // goes to subtitle below.
            TextViewBindingAdapter.setText(this.title, viewModelTagsViewCountStringValueOf);
            this.title.setVisibility(viewModelCountVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.detail, viewModelDetailGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // dateText shows the serviceAddress string, and its visibility comes from that same
            // string.
            TextViewBindingAdapter.setText(this.dateText, viewModelDateGet);
            this.dateText.setVisibility(viewModelDateVisibility);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View v) {
        // The callback ids match the two listeners: 1 from the card and 2 from the image.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // viewModel.onClick()
                PlatformRecommendViewModel.PlatformRecommendItem viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no item is set does nothing.
                if(viewModelJavaLangObjectNull)
                {
                    viewModel.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel.onContactClick()
                PlatformRecommendViewModel.PlatformRecommendItem viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if(viewModelJavaLangObjectNull)
                {
                    viewModel.onContactClick();
                }
                break;
            }
        }
    }
}
