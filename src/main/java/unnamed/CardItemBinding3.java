/*
 * Binds a MyPublishRequirementItem view model to a card layout: five observable string fields feed
 * a thumbnail loader and four text views, and two views forward clicks back to the view model.
 * Changes are tracked as bits in mDirtyFlags. Field changes, setViewModel and invalidateAll set
 * bits under the object lock and then request a rebind. executeBindings later takes and clears
 * those bits, re-reads and re-registers only the fields they cover, and pushes the values into the
 * views. The two PositionClickListener instances call back into onItemClick, which dispatches on
 * their ids.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

/**
 * Binding for a requirement card: image, four texts and two click targets.
 */
public class CardItemBinding3 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    /**
     * Held only as a reference and read in executeBindings and onItemClick, so replacing it has no
     * visible effect until setViewModel schedules a rebind.
     */
    @Nullable
    private MyPublishRequirementItem viewModel;
    // bits 0-4: observable fields, bit 5: view model, bit 6: click listeners
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView detailText;
    @NonNull
    private final TextView badgeText;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    static {
        // Views 8 and 9 carry ids but no binding expressions, so mapBindings finds them by id
        // rather than by binding tag; this is why cardView and divider get no setTag(null) in the
        // constructor.
        sViewsWithIds.put(R.id.vImage, 8);
        sViewsWithIds.put(R.id.view, 9);
    }

    public CardItemBinding3(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable slots, which must cover the registration
        // ids 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // Collects 10 views: indices 0 to 7 come from binding tags in the layout and 8 to 9 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.container = ((LinearLayout) bindings[7]);
        // Clears the layout's binding tag once the view has been captured, so the tag is free for
        // other uses.
        this.container.setTag(null);
        this.headerLayout = ((RelativeLayout) bindings[0]);
        this.headerLayout.setTag(null);
        this.thumbnail = ((ImageView) bindings[2]);
        this.thumbnail.setTag(null);
        this.titleText = ((TextView) bindings[3]);
        this.titleText.setTag(null);
        this.subtitleText = ((TextView) bindings[4]);
        this.subtitleText.setTag(null);
        this.detailText = ((TextView) bindings[5]);
        this.detailText.setTag(null);
        this.badgeText = ((TextView) bindings[6]);
        this.badgeText.setTag(null);
        this.itemLayout = ((LinearLayout) bindings[1]);
        this.itemLayout.setTag(null);
        this.cardView = ((CardView) bindings[8]);
        this.divider = ((View) bindings[9]);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // The ids 1 and 2 are the sourceId values that onItemClick switches on, so they must stay
        // in step with its cases.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        // Schedules the first full bind; the views stay empty until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 64 is enough for a full refresh because every field mask used in
            // executeBindings (97, 98, 100, 104, 112) includes bit 6, and bit 6 alone also
            // attaches the click listeners.
            this.mDirtyFlags = 64L;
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
        // 14 is the only variable id this binding accepts; any other id returns false so the
        // caller knows the value was not used.
        if (14 == variableId) {
            setViewModel((MyPublishRequirementItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MyPublishRequirementItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 5 (32) is part of every field mask, so a new view model re-reads and
            // re-registers all five fields; bit 6 is not set, so the click listeners are not
            // reattached.
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used in executeBindings, and slot n
        // sets dirty bit 1 << n (for example, slot 3 sets 8).
        switch (localFieldId) {
            case 0:
                return onChangeBadge((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeImage((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeDetail((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBadge(ObservableField<String> Badge, int fieldId) {
        // ObservableField reports a value change with field id 0. Returning true makes the base
        // class schedule a rebind, while other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImage(ObservableField<String> Image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetail(ObservableField<String> Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MyPublishRequirementItem viewModel = this.viewModel;
        String titleText;
        String subtitleText;
        String detailText;
        String imageThumbnail;
        String badgeText;
        // 127 covers bits 0 to 6; if none are set, no view setter below runs.
        if ((dirtyFlags & 127L) != 0L) {
            // 97 = 64 | 32 | 1, so the badge is re-read when its own field changed, the view model
            // was replaced, or everything was invalidated. For example, with dirty = 2 (image
            // only), 2 & 97 = 0, so the badge text is skipped here and at the setter.
            if ((dirtyFlags & 97L) != 0L) {
                ObservableField<String> badgeObservable = viewModel != null ? viewModel.cityName : null;
                // Moves slot 0's listener onto the current observable, or drops it when the view
                // model is null, so later set() calls on the field reach onFieldChange case 0.
                updateRegistration(0, badgeObservable);
                if (badgeObservable != null) {
                    badgeText = badgeObservable.get();
                } else {
                    badgeText = null;
                }
            } else {
                badgeText = null;
            }
            if ((dirtyFlags & 98L) != 0L) {
                ObservableField<String> imageObservable = viewModel != null ? viewModel.imageUrl : null;
                updateRegistration(1, imageObservable);
                if (imageObservable != null) {
                    imageThumbnail = imageObservable.get();
                } else {
                    imageThumbnail = null;
                }
            } else {
                imageThumbnail = null;
            }
            if ((dirtyFlags & 100L) != 0L) {
                ObservableField<String> titleObservable = viewModel != null ? viewModel.tagName : null;
                updateRegistration(2, titleObservable);
                if (titleObservable != null) {
                    titleText = titleObservable.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 104L) != 0L) {
                ObservableField<String> detailObservable = viewModel != null ? viewModel.expiryDate : null;
                updateRegistration(3, detailObservable);
                if (detailObservable != null) {
                    detailText = detailObservable.get();
                } else {
                    detailText = null;
                }
            } else {
                detailText = null;
            }
            if ((dirtyFlags & 112L) != 0L) {
                ObservableField<String> subtitleObservable = viewModel != null ? viewModel.needName : null;
                updateRegistration(4, subtitleObservable);
                if (subtitleObservable != null) {
                    subtitleText = subtitleObservable.get();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
        } else {
            badgeText = null;
            titleText = null;
            detailText = null;
            subtitleText = null;
            imageThumbnail = null;
        }
        // Only invalidateAll sets bit 6, so the listeners are attached once per full invalidation:
        // container gets callback 2 and itemLayout gets callback 1.
        if ((dirtyFlags & 64L) != 0L) {
            this.container.setOnClickListener(mCallback2);
            this.itemLayout.setOnClickListener(mCallback1);
        }
        // The setter uses the same mask as the read at 219, so a null produced by a skipped read
        // never overwrites the view.
        if ((dirtyFlags & 98L) != 0L) {
            // Passes a default drawable from resources and null for every other option of the
            // loader.
            ViewAdapters.loadImageWithOptions(this.thumbnail, imageThumbnail, (Boolean) null, getDrawableFromResource(this.thumbnail, R.drawable.ic_img_default), (ImageUtils.LoadListener) null, (Integer) null, (Integer) null, (Boolean) null);
        }
        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
        if ((dirtyFlags & 112L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
        }
        if ((dirtyFlags & 104L) != 0L) {
            TextViewBindingAdapter.setText(this.detailText, detailText);
        }
        if ((dirtyFlags & 97L) != 0L) {
            TextViewBindingAdapter.setText(this.badgeText, badgeText);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        boolean viewModelNotNull;
        switch (sourceId) {
            case 1: {
                viewModelNotNull = this.viewModel != null;
                if (viewModelNotNull) {
                    this.viewModel.showDetail();
                }
                break;
            }
            case 2: {
                viewModelNotNull = this.viewModel != null;
                if (viewModelNotNull) {
                    this.viewModel.onAttach();
                }
                break;
            }
        }
    }
}
