/*
 * Keeps one card row in step with seven observable fields of a NeedItemViewModel2. The fields feed
 * an avatar image, four text views, a subtitle and a date line whose visibility depends on their
 * text, and a tags strip with a count. A field change or setViewModel() ORs a bit into dirtyFlags
 * and requests a rebind. executeBindings() then swaps the flags for zero under the lock,
 * recomputes only the values whose masks match, and writes them to the views. invalidateAll(),
 * called once from the constructor, forces the first full pass, and that pass attaches the click
 * listeners, which route through onItemClick() to the model's onClick() or onContactClick().
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Binds one card item to a NeedItemViewModel2. Each bit of dirtyFlags belongs to the field
 * registered under a local id in executeBindings(): 0x1 imageUrl (id 0), 0x2 other (id 1), 0x4 expiryDate (id
 * 2), 0x8 idle (id 3), 0x10 title (id 4), 0x20 tags (id 5) and 0x40 detail (id 6). 0x80 is a new
 * view model and 0x100 a full rebind from invalidateAll(); mask 0x1ff covers all nine.
 */
public class ItemCardBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final android.widget.TextView title;
    @NonNull
    private final android.widget.TextView subtitle;
    @NonNull
    private final android.widget.TextView detail;
    @NonNull
    private final android.support.v7.widget.CardView card;
    @NonNull
    private final LinearLayout tagsContainer;
    @NonNull
    private final TextView countText;
    @NonNull
    public final ImageView image;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView moreText;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private final View.OnClickListener moreListener;
    
    /**
     * Holds -1 only until the constructor's invalidateAll(). Every write, and every read except in
     * the constructor, happens inside a block synchronized on this instance.
     */
    private long dirtyFlags = -1;

    @Nullable
    private NeedItemViewModel2 viewModel;

    public ItemCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the count of local field ids, 0 to 6, registered in executeBindings().
        super(bindingComponent, root, 7);
        // Ten tagged views come back from the layout, read below at indexes 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViews);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.detail = (TextView) bindings[4];
        this.detail.setTag(null);
        this.card = (CardView) bindings[5];
        this.card.setTag(null);
        this.tagsContainer = (LinearLayout) bindings[6];
        this.tagsContainer.setTag(null);
        this.countText = (TextView) bindings[7];
        this.countText.setTag(null);
        this.dateText = (TextView) bindings[8];
        this.dateText.setTag(null);
        this.moreText = (TextView) bindings[9];
        this.moreText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // executeBindings() attaches id 2 to the image and id 1 to the whole container.
        moreListener = new PositionClickListener(this, 2);
        // This call must follow the listener fields, because the first pass under 0x100 attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced. 0x100 alone still passes
            // every mask in executeBindings().
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 14 is the only one accepted. Any other id returns false, and a value of the
        // wrong type fails the cast with a ClassCastException.
        if (14 == variableId) {
            setViewModel((NeedItemViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is set. 0x80 sits in every sub-mask in executeBindings(), so each
     * field is re-read from the new model and its observer registered again.
     */
    public void setViewModel(@Nullable NeedItemViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The local id, not the handler name, decides the field. Id 0 is registered for
                // imageUrl in executeBindings(), so bit 0x1 reloads the image. Likewise id 1 drives dateText, id
                // 2 moreText, id 3 subtitle, id 4 title and id 6 detail.
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onDetailChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onDateChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onMoreChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onTagsChanged((ObservableField<java.util.List<String>>) object, fieldId);
            case 6:
                return onCountChanged((ObservableField<String>) object, fieldId);
        }
        // An id above 6 reports no change.
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false.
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
    private boolean onDetailChanged(ObservableField<String> detail, int fieldId) {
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
    private boolean onDateChanged(ObservableField<String> date, int fieldId) {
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
    private boolean onMoreChanged(ObservableField<String> more, int fieldId) {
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
    private boolean onTagsChanged(ObservableField<List<String>> tags, int fieldId) {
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
    private boolean onCountChanged(ObservableField<String> count, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so bits set during the writes below
        // survive for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        int viewModelOtherVisibility = 0, viewModelLayoutCardVisibility = 0, viewModelLayoutCountVisibility = 0, viewModelIdleVisibility = 0, viewModelTagsSize = 0;
        java.lang.String viewModelTitleGet = null, viewModelImageUrlGet = null, viewModelOtherGet = null, viewModelDetailGet = null, viewModelIdleGet = null, viewModelExpiryDateGet = null, viewModelTagsViewCountStringValueOf = null;
        java.util.List<java.lang.String> viewModelTags = null;
        NeedItemViewModel2 viewModel = this.viewModel;
        ObservableField<String> viewModelImageUrl = null, viewModelOther = null, viewModelExpiryDate = null, viewModelIdle = null, viewModelTitle = null, viewModelDetail = null;
        ObservableField<List<String>> viewModelTagsField = null;

        // field/expression evaluation
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelImageUrl = viewModel.avatarUrl;
                }
                // Registering with a null reference drops any observer left on the previous
                // model's field.
                updateRegistration(0, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    viewModelImageUrlGet = viewModelImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serviceAddress
                    viewModelOther = viewModel.serviceAddress;
                }
                updateRegistration(1, viewModelOther);
                if (viewModelOther != null) {
                    viewModelOtherGet = viewModelOther.get();
                }
                // The visibility comes from the string read above, which is null when either the
                // model or the field is null.
                viewModelOtherVisibility = UiHelper.stringToVisibility(viewModelOtherGet);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.expiryDate
                    viewModelExpiryDate = viewModel.expiryDate;
                }
                updateRegistration(2, viewModelExpiryDate);
                if (viewModelExpiryDate != null) {
                    viewModelExpiryDateGet = viewModelExpiryDate.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nameText
                    viewModelIdle = viewModel.nameText;
                }
                updateRegistration(3, viewModelIdle);
                if (viewModelIdle != null) {
                    viewModelIdleGet = viewModelIdle.get();
                }
                // The subtitle's visibility is taken from the nameText string in the same way.
                viewModelIdleVisibility = UiHelper.stringToVisibility(viewModelIdleGet);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(4, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconList
                    viewModelTagsField = viewModel.iconList;
                }
                updateRegistration(5, viewModelTagsField);
                if (viewModelTagsField != null) {
                    viewModelTags = viewModelTagsField.get();
                }
                // A null list counts as zero tags and gives the text "0".
                if (viewModelTags != null) {
                    viewModelTagsSize = viewModelTags.size();
                }
                // The card's visibility is decided from the list itself, while the count uses only
                // its size. Five tags give "5" and pass true to toVisibleOrGone(); three tags give
                // "3" and pass false.
                viewModelLayoutCardVisibility = UiHelper.listToVisibility(viewModelTags);
                viewModelTagsViewCountStringValueOf = String.valueOf(viewModelTagsSize);
                // the count is only shown for more than three tags
                viewModelLayoutCountVisibility = UiHelper.toVisibleOrGone(viewModelTagsSize > 3);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.companyText
                    viewModelDetail = viewModel.companyText;
                }
                updateRegistration(6, viewModelDetail);
                if (viewModelDetail != null) {
                    viewModelDetailGet = viewModelDetail.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            // The listeners are attached only on a full rebind. onItemClick() reads the current
            // model at click time, so a new model needs no reattachment.
            this.image.setOnClickListener(moreListener);
            this.container.setOnClickListener(clickListener);
        }
        // Every write below reuses the mask of the block that computed its value. If it did not,
        // default locals (null, 0) would blank the views.
        if ((dirtyFlags & 0x181L) != 0) {
            ViewAdapters.loadCircleAvatar(this.image, viewModelImageUrlGet, null);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // subtitle shows the nameText string and hides or shows itself from that same value.
            TextViewBindingAdapter.setText(this.subtitle, viewModelIdleGet);
            this.subtitle.setVisibility(viewModelIdleVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.detail, viewModelDetailGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The card, the tags strip and the count are all driven by the one tags mask.
            this.card.setVisibility(viewModelLayoutCardVisibility);
            ViewAdapters.bindImageUrls(this.tagsContainer, viewModelTags);
            TextViewBindingAdapter.setText(this.countText, viewModelTagsViewCountStringValueOf);
            this.countText.setVisibility(viewModelLayoutCountVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // dateText shows the serviceAddress string, and its visibility comes from that string.
            TextViewBindingAdapter.setText(this.dateText, viewModelOtherGet);
            this.dateText.setVisibility(viewModelOtherVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // moreText shows the expiryDate string.
            TextViewBindingAdapter.setText(this.moreText, viewModelExpiryDateGet);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View v) {
        // Id 1 comes from the container and id 2 from the image.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // viewModel.onClick()
                NeedItemViewModel2 viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no model is set does nothing.
                if(viewModelJavaLangObjectNull)
                {
                    viewModel.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel.onContactClick()
                NeedItemViewModel2 viewModel = this.viewModel;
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
