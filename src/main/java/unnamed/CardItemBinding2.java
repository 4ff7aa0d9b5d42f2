/*
 * Binds a card row to a MyPublishAbilityItem. Four observable string fields on the item feed the
 * summary, cover image, subtitle and title views, and taps on the container and thumbnail are
 * passed on to the item. setViewModel and onFieldChange record each change as a bit in dirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the instance lock
 * and refreshes only the views whose bits are set. Click listeners are attached only on passes
 * that carry the full-rebind bit from invalidateAll, including the pass the constructor starts.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

public class CardItemBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    private final RelativeLayout infoLayout;
    @NonNull
    private final ImageView coverImage;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView summaryView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    /**
     * Read by executeBindings and onItemClick. When it is null, every text view is set to null
     * text, the cover loads with a null URL, and taps do nothing.
     */
    @Nullable
    private MyPublishAbilityItem viewModel;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    // one bit per observed field, then the view model, then the full rebind bit
    private long dirtyFlags;

    /**
     * The 4 given to the superclass is the number of observable slots, matching local field ids 0
     * to 3 used by updateRegistration in executeBindings.
     */
    public CardItemBinding2 (@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 4);
        // All bits are set until invalidateAll below replaces them with 0x20 alone. Every mask in
        // executeBindings contains 0x20, so the first pass still refreshes every view and attaches
        // the listeners.
        this.dirtyFlags = -1L;
        // Collects 9 views into the array. Indexes 7 and 8 are found by the ids placed in
        // sViewsWithIds by the static block.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, CardItemBinding2.sIncludes, CardItemBinding2.sViewsWithIds);
        this.container = (LinearLayout)bindings[1];
        // Clears the binding tag that mapBindings used to find this view. cardView and divider are
        // located by id instead, so they get no such call.
        this.container.setTag(null);
        this.thumbnail = (ImageView)bindings[6];
        this.thumbnail.setTag(null);
        this.infoLayout = (RelativeLayout)bindings[0];
        this.infoLayout.setTag(null);
        this.coverImage = (ImageView)bindings[2];
        this.coverImage.setTag(null);
        this.titleView = (TextView)bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (TextView)bindings[4];
        this.subtitleView.setTag(null);
        this.summaryView = (TextView)bindings[5];
        this.summaryView.setTag(null);
        this.cardView = (CardView)bindings[7];
        this.divider = (View)bindings[8];
        this.setRootTag(root);
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than OR-ing into them. 0x20 alone is enough,
            // because it is part of every mask tested in executeBindings.
            this.dirtyFlags = 32L;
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
        // Only variable id 14 is accepted. Any other id returns false and changes nothing. A
        // non-null value of another type would throw ClassCastException at the cast.
        if (14 == variableId) {
            this.setViewModel((MyPublishAbilityItem)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final MyPublishAbilityItem viewModel) {
        // The field is written before the flag, so the rebind that follows reads the new item. Bit
        // 0x10 is in all four field masks, so swapping the item rereads every observable and moves
        // each registration to the new item's field.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 cityName, 1 imageUrl, 2
        // abilityName, 3 tagName. Returning true makes the superclass request a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onSummaryChanged((ObservableField<String>)observable, fieldId);
            }
            case 1: {
                return this.onCoverChanged((ObservableField<String>)observable, fieldId);
            }
            case 2: {
                return this.onSubtitleChanged((ObservableField<String>)observable, fieldId);
            }
            case 3: {
                return this.onTitleChanged((ObservableField<String>)observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onSummaryChanged(final ObservableField<String> oldValue, final int fieldId) {
        switch (fieldId) {
            // fieldId 0 is what an ObservableField reports when its value is set; any other
            // property id is ignored. Bit 0x1 marks the cityName text shown in summaryView as
            // stale.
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
    
    private boolean onCoverChanged(final ObservableField<String> oldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 marks the cover URL as stale.
                    this.dirtyFlags |= 0x2L;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onSubtitleChanged(final ObservableField<String> oldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x4 feeds subtitleView.
                    this.dirtyFlags |= 0x4L;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onTitleChanged(final ObservableField<String> oldValue, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x8 feeds titleView.
                    this.dirtyFlags |= 0x8L;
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
        // The flags are copied and zeroed in one locked step. A change recorded while the views
        // are being updated therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MyPublishAbilityItem viewModel = this.viewModel;
        String summaryViewModelCityName = null;
        String coverUrl = null;
        String viewModelAbilityName = null;
        String viewModelTagName = null;
        // 0x3F covers every bit. Each inner mask is one field bit plus 0x10 and 0x20. For example,
        // with only 0x4 pending (abilityName changed), 0x4 & 0x34 is nonzero while 0x31, 0x32 and
        // 0x38 give zero, so only abilityName is reread and only subtitleView is rewritten.
        if ((dirtyFlags & 0x3FL) != 0x0L) {
            if ((dirtyFlags & 0x31L) != 0x0L) {
                ObservableField<String> cityName = null;
                if (viewModel != null) {
                    cityName = viewModel.cityName;
                }
                // Registers cityName under slot 0, so its later changes return to onFieldChange as
                // localFieldId 0. With no item, null is passed and the old registration is
                // dropped.
                this.updateRegistration(0, cityName);
                if (cityName != null) {
                    summaryViewModelCityName = cityName.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0x0L) {
                ObservableField<String> imageUrl = null;
                if (viewModel != null) {
                    imageUrl = viewModel.imageUrl;
                }
                this.updateRegistration(1, imageUrl);
                if (imageUrl != null) {
                    coverUrl = imageUrl.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0x0L) {
                ObservableField<String> abilityName = null;
                if (viewModel != null) {
                    abilityName = viewModel.abilityName;
                }
                this.updateRegistration(2, abilityName);
                if (abilityName != null) {
                    viewModelAbilityName = abilityName.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0x0L) {
                ObservableField<String> tagName = null;
                if (viewModel != null) {
                    tagName = viewModel.tagName;
                }
                this.updateRegistration(3, tagName);
                if (tagName != null) {
                    viewModelTagName = tagName.get();
                }
            }
        }
        else {
            viewModelAbilityName = null;
            summaryViewModelCityName = null;
            coverUrl = null;
            viewModelTagName = null;
        }
        // Only invalidateAll sets 0x20, so a new item or a field change does not reattach the
        // listeners.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            this.container.setOnClickListener(this.firstClickListener);
            this.thumbnail.setOnClickListener(this.secondClickListener);
        }
        // Uses the same mask as the imageUrl read, so coverUrl was just refreshed. The URL, which
        // may be null, is passed together with the ic_img_default drawable, and the remaining
        // options are null.
        if ((dirtyFlags & 0x32L) != 0x0L) {
            final ImageView coverImage = this.coverImage;
            final Boolean valueOf = (Boolean)null;
            final Drawable drawable = getDrawableFromResource(this.coverImage, R.drawable.ic_img_default);
            final ImageUtils.LoadListener defaultHolderImage = (ImageUtils.LoadListener)null;
            final Integer maxImageSize = (Integer)null;
            ViewAdapters.loadImageWithOptions(coverImage, coverUrl, valueOf, drawable, defaultHolderImage, maxImageSize, maxImageSize, valueOf);
        }
        if ((dirtyFlags & 0x38L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTagName);
        }
        if ((dirtyFlags & 0x34L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelAbilityName);
        }
        if ((dirtyFlags & 0x31L) != 0x0L) {
            TextViewBindingAdapter.setText(this.summaryView, summaryViewModelCityName);
        }
    }
    
    @Override
    public final void onItemClick(final int callbackId, final View callbackArg0) {
        // callbackId 1 comes from the container's listener and 2 from the thumbnail's.
        switch (callbackId) {
            case 1: {
                final MyPublishAbilityItem viewModel = this.viewModel;
                final boolean hasBinding = viewModel != null;
                if (hasBinding) {
                    viewModel.showDetail();
                    break;
                }
                break;
            }
            case 2: {
                final MyPublishAbilityItem viewModel2 = this.viewModel;
                final boolean hasBinding2 = viewModel2 != null;
                if (hasBinding2) {
                    viewModel2.onAttach();
                    break;
                }
                break;
            }
        }
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids make mapBindings store cardView at index 7 and divider at index 8.
        sViewsWithIds.put(R.id.vImage, 7);
        sViewsWithIds.put(R.id.view, 8);
    }
}
