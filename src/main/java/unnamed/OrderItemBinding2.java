/*
 * Binds one order row's view model to a layout of buttons, images and text views, and sends clicks
 * on five of those views back to the view model. All pending work is kept as a bit mask:
 * setViewModel, invalidateAll and the change callbacks for three observed string fields each OR in
 * a bit and request a rebind. executeBindings then takes and clears the mask under the lock,
 * recomputes only the values whose bits are set, and applies them to their groups of views. Clicks
 * go through PositionClickListener instances that call onItemClick with a fixed case number, which
 * forwards to whatever view model is current at click time.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

import java.math.BigDecimal;

/**
 * Acts as the ItemClickCallback for its own PositionClickListener fields, so each clickable view
 * reports back here with the number it was built with.
 */
public class OrderItemBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView sellerText;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView statusText;
    @Nullable
    private OrderItemViewModel2 viewModel;
    /**
     * Bit 1 means the status field changed, 2 lastProgressContent, 4 lastProgressTime, 8 the view
     * model was replaced, and 16 a full rebind. Higher bits are only set on the local copy inside
     * executeBindings. The constructor replaces the initial -1 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout; //itemView
    @NonNull
    private final TextView detailText;
    @NonNull
    private final Button cancelButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView amountText;
    @Nullable
    private final View.OnClickListener viewModelOnCancelOrderAndAnonymousInnerClass1;
    @Nullable
    private final View.OnClickListener viewModelOnPrimaryActionAndAnonymousInnerClass3;
    @Nullable
    private final View.OnClickListener viewModelOnDetailClickAndAnonymousInnerClass;
    @Nullable
    private final View.OnClickListener viewModelOnOpenDetailAndAnonymousInnerClass;
    @Nullable
    private final View.OnClickListener viewModelOnStatusIconClickAndAnonymousInnerClass2;

    static {
        sIncludes = null;

        // The view with id tv_start is located by that id at index 12 and becomes remarkText; it
        // is the one mapped view whose tag is not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_start, 12);
    }

    public OrderItemBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots; it matches registration indexes 0, 1 and 2 used in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3); //绑定3个

        // 13 is the size of the bindings array, so valid indexes run from 0 to 12; every index is
        // claimed by exactly one field below.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        this.actionButton = (Button) bindings[9];
        this.actionButton.setTag(null);

        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);

        this.productImage = (ImageView) bindings[7];
        this.productImage.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0]; //itemView
        this.rootLayout.setTag(null);

        this.detailText = (TextView) bindings[10];
        this.detailText.setTag(null);

        this.cancelButton = (Button) bindings[11];
        this.cancelButton.setTag(null);

        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);

        this.amountText = (TextView) bindings[8];
        this.amountText.setTag(null);

        this.sellerText = (TextView) bindings[4];
        this.sellerText.setTag(null);

        this.stateText = (TextView) bindings[5];
        this.stateText.setTag(null);

        this.remarkText = (TextView) bindings[12];
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);

        setRootTag(root);

        // The numbers are the cases in onItemClick: 5 calls onCancelOrder, 3 onPrimaryAction, 4
        // onDetailClick, 1 openDetail, 2 onStatusIconClick.
        this.viewModelOnCancelOrderAndAnonymousInnerClass1 = new PositionClickListener(this, 5);
        this.viewModelOnPrimaryActionAndAnonymousInnerClass3 = new PositionClickListener(this, 3);
        this.viewModelOnDetailClickAndAnonymousInnerClass = new PositionClickListener(this, 4);
        this.viewModelOnOpenDetailAndAnonymousInnerClass = new PositionClickListener(this, 1);
        this.viewModelOnStatusIconClickAndAnonymousInnerClass2 = new PositionClickListener(this, 2);

        // Leaves bit 16 pending so the first executeBindings fills every view group, including the
        // click listeners, which are only attached under that bit.
        this.invalidateAll();  //标记失效
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, discarding finer bits, because every apply mask in
            // executeBindings includes 16 and so nothing is lost.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including one set by a field change after the last bind, counts as
            // pending.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id is consumed; any other id returns false so the caller knows this
        // binding did not take it.
        if (14 == variableId) {
            this.setViewModel((OrderItemViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderItemViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 makes executeBindings reread the plain view model properties and re-register
            // all three observed fields against the new object.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fileId, Object field, int fieldId) {
        // fileId is the slot passed to updateRegistration: 0 is status, 1 lastProgressContent, 2
        // lastProgressTime. Returning true asks for a rebind, and any other slot returns false.
        switch (fileId) {
            case 0: {
                return this.onStatusChanged((ObservableField) field, fieldId);
            }
            case 1: {
                return this.onAmountChanged((ObservableField) field, fieldId);
            }
            case 2: {
                return this.onSellerChanged((ObservableField) field, fieldId);
            }
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<String> ObservableString, int index) {
        // Only field id 0 sets the bit; any other field id is ignored and returns false, so no
        // rebind follows.
        switch (index) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAmountChanged(ObservableField<String> ObservableString, int index) {
        switch (index) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is registered with lastProgressTime in executeBindings, so this sets bit 4 when that
     * time field changes.
     */
    private boolean onSellerChanged(ObservableField<String> ObservableString, int index) {
        switch (index) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the mask inside the lock means a change that arrives while views are
        // being updated sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OrderItemViewModel2 viewModel = this.viewModel;

        String actionText;
        String progress;
        String statusLabel;
        String iconUrl;
        String orderPrice;
        String title;
        String imageUrl;
        String sellerName;
        int actionVisibility;
        boolean progressMissing;
        int detailVisibility;
        int cancelVisibility;
        int stateColor;
        String amount;

        // 0x1f is the union of all five trigger bits; with none set every local takes a default
        // and each apply block below is skipped.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x18 is a view model swap or a full rebind. The non-observable view model properties
            // can only change then, so they are reread only in that case.
            long valueFlage = dirtyFlags & 0x18L;
            if (valueFlage != 0L) {
                BigDecimal priceDecimal;
                boolean cancelable;
                boolean detailShown;
                if (viewModel != null) {
                    cancelable = viewModel.isInProgress();
                    imageUrl = viewModel.abilityIcon;
                    priceDecimal = viewModel.amount;
                    amount = viewModel.targetDate;
                    iconUrl = viewModel.counterpartAvatar;
                    title = viewModel.abilityTitle;
                    sellerName = viewModel.counterpartName;
                    detailShown = viewModel.hasCommented();
                } else {
                    imageUrl = null;
                    priceDecimal = null;
                    amount = null;
                    iconUrl = null;
                    title = null;
                    sellerName = null;
                    cancelable = false;
                    detailShown = false;
                }
                if (valueFlage != 0L) {
                    if (cancelable) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0L) {
                    if (detailShown) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x4000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x2000L;
                    }
                }
                // With hasCommented true, detailText becomes VISIBLE (0) and actionButton GONE
                // (8); with false the two swap. cancelButton is VISIBLE only while isInProgress
                // returns true.
                actionVisibility = 8;
                cancelVisibility = cancelable ? 0 : 8;
                // The price text is the yuan string followed by the BigDecimal's string form; for
                // an amount of 12.50 it is that prefix followed by "12.50".
                orderPrice = this.priceText.getResources().getString(R.string.yuan) + priceDecimal; //常量RMB+价格
                if (detailShown) {
                    detailVisibility = 0;
                } else {
                    detailVisibility = 8;
                }
                //查看详情与操作按钮互斥显示
                if (!detailShown) {
                    actionVisibility = 0;
                }
            } else {
                // These defaults never reach the views, because the block that applies them also
                // checks 0x18.
                orderPrice = null;
                sellerName = null;
                imageUrl = null;
                amount = null;
                iconUrl = null;
                title = null;
                detailVisibility = 0;
                cancelVisibility = 0;
                actionVisibility = 0;
            }

            // 0x19 is a status change, a view model swap or a full rebind; only then are the
            // action and status labels rechosen.
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> statusField;
                String[] statusKeys;
                if (viewModel != null) {
                    statusField = viewModel.status;
                    statusKeys = viewModel.getTabs();
                } else {
                    statusField = null;
                    statusKeys = null;
                }
                // Points slot 0 at the current status field, so later changes to it arrive through
                // onFieldChange case 0 and set bit 1.
                updateRegistration(0, statusField);
                String status;
                if (statusField != null) {
                    status = statusField.get();
                } else {
                    status = null;
                }
                // Four action labels are built in a fixed order, and CommonUtils.selectByKey picks
                // one using the view model's tab keys and the current status. The same keys and
                // status choose the status label below.
                String[] actionTexts = new String[4];
                actionTexts[0] = this.actionButton.getResources().getString(R.string.order_to_handle);
                actionTexts[1] = this.actionButton.getResources().getString(R.string.order_to_complete);
                actionTexts[2] = this.actionButton.getResources().getString(R.string.order_refund);
                actionTexts[3] = this.actionButton.getResources().getString(R.string.order_to_evaluate);
                actionText = CommonUtils.selectByKey(statusKeys, status, actionTexts);
                String[] statusTexts = new String[4];
                statusTexts[0] = this.statusText.getResources().getString(R.string.order_status_seller_paid);
                statusTexts[1] = this.statusText.getResources().getString(R.string.order_status_seller_processing);
                statusTexts[2] = this.statusText.getResources().getString(R.string.order_status_seller_finished);
                statusTexts[3] = this.statusText.getResources().getString(R.string.order_status_seller_confirmed);
                statusLabel = CommonUtils.selectByKey(statusKeys, status, statusTexts);
            } else {
                statusLabel = null;
                actionText = null;
            }

            // 0x1e is a progress content or time change, a view model swap or a full rebind; a
            // status-only change (bit 1) leaves the progress text and color alone.
            long progressFlags = dirtyFlags & 0x1eL;
            if (progressFlags != 0L) {
                ObservableField<String> progressField;
                if (viewModel != null) {
                    progressField = viewModel.lastProgressContent;
                } else {
                    progressField = null;
                }
                // progressMissing stays true when there is no content field or the field holds
                // null.
                progressMissing = true;
                updateRegistration(1, progressField);
                if (progressField != null) {
                    progress = progressField.get();
                } else {
                    progress = null;
                }
                if (progress != null) {
                    progressMissing = false;
                }
                // Bit 0x200 marks that progress text exists; the block that builds the progress
                // string with its time reads it.
                if (progressFlags != 0L) {
                    if (progressMissing) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0x1a leaves out bit 4, so a change to the progress time alone rebuilds the state
                // text but not its color.
                if ((dirtyFlags & 0x1aL) != 0L) {
                    if (progressMissing) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    TextView colorView;
                    int colorRes;
                    // Missing progress shows the state text in colorRed, otherwise in grayDull.
                    if (progressMissing) {
                        colorView = this.stateText;
                        colorRes = R.color.colorRed;
                    } else {
                        colorView = this.stateText;
                        colorRes = R.color.grayDull;
                    }
                    stateColor = getColorFromResource(colorView, colorRes);
                } else {
                    stateColor = 0;
                }
            } else {
                progress = null;
                progressMissing = false;
                stateColor = 0;
            }
        } else {
            actionText = null;
            progress = null;
            statusLabel = null;
            iconUrl = null;
            orderPrice = null;
            amount = null;
            title = null;
            imageUrl = null;
            sellerName = null;
            actionVisibility = 0;
            progressMissing = false;
            detailVisibility = 0;
            cancelVisibility = 0;
            stateColor = 0;
        }

        String stateTextValue;
        //0x200：有进度时，拼接进度详情
        if ((dirtyFlags & 0x200L) != 0L) {
            String progressPrefix = progress + " ";
            ObservableField<String> detailField;
            if (viewModel != null) {
                detailField = viewModel.lastProgressTime;
            } else {
                detailField = null;
            }
            // Observes lastProgressTime in slot 2 so a time change sets bit 4 and rebuilds this
            // text.
            updateRegistration(2, detailField);
            stateTextValue = progressPrefix + (detailField != null ? detailField.get() : null);
        } else {
            stateTextValue = null;
        }

        // If progress is missing, the exception string replaces whatever was built above. When
        // 0x1e is clear the value is set to null but never applied.
        long field_value_13 = dirtyFlags & 0x1eL;
        if (field_value_13 != 0L) {
            //没有进度时显示异常文字
            if (progressMissing) {
                stateTextValue = this.stateText.getResources().getString(R.string.order_progress_exception);
            }
        } else {
            stateTextValue = null;
        }

        // The listeners are final and read the view model only when clicked, so attaching them
        // once on a full rebind is enough.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.actionButton.setOnClickListener(this.viewModelOnPrimaryActionAndAnonymousInnerClass3);
            this.statusIcon.setOnClickListener(this.viewModelOnStatusIconClickAndAnonymousInnerClass2);
            this.rootLayout.setOnClickListener(this.viewModelOnOpenDetailAndAnonymousInnerClass);
            this.detailText.setOnClickListener(this.viewModelOnDetailClickAndAnonymousInnerClass);
            this.cancelButton.setOnClickListener(this.viewModelOnCancelOrderAndAnonymousInnerClass1);
        }

        // Apply masks mirror the compute masks above, so a view is only written when its value was
        // actually recomputed in this pass.
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            this.actionButton.setVisibility(actionVisibility);
            // Loads counterpartAvatar as a circular image into statusIcon, with no placeholder
            // drawable.
            ViewAdapters.loadCircleAvatar(this.statusIcon, iconUrl, null);
            ImageView productImageView = this.productImage;
            Boolean noFlag = null;
            Drawable placeholder = this.getDrawableFromResource(this.productImage, R.drawable.ic_img_default);
            ImageUtils.LoadListener noCallback = null;
            Integer noSize = null;
            // Loads abilityIcon into productImage with ic_img_default as the placeholder; the
            // other options are passed as null.
            ViewAdapters.loadImageWithOptions(productImageView, imageUrl, noFlag, placeholder, noCallback, noSize, noSize, noFlag);
            this.detailText.setVisibility(detailVisibility);
            this.cancelButton.setVisibility(cancelVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.priceText, orderPrice); //总价
            TextViewBindingAdapter.setText(this.amountText, amount);
            TextViewBindingAdapter.setText(this.sellerText, sellerName);
        }

        if (field_value_13 != 0L) {
            TextViewBindingAdapter.setText(this.stateText, stateTextValue);
        }

        if ((dirtyFlags & 0x1aL) != 0L) {
            this.stateText.setTextColor(stateColor);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Copies the view model into a local in each case so the null check and the call use the
        // same reference. Cases 1 and 4 (root layout and detail text) both open the detail, case 2
        // (status icon) opens the chat, and unknown numbers do nothing.
        switch (i) {
            case 1: {
                OrderItemViewModel2 viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.openDetail();
                }
                break;
            }
            case 2: {
                OrderItemViewModel2 viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.openChat();
                }
                break;
            }
            case 3: {
                OrderItemViewModel2 viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onPrimaryAction();
                }
                break;
            }
            case 4: {
                OrderItemViewModel2 viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.openDetail();
                }
                break;
            }
            case 5: {
                OrderItemViewModel2 viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onCancelOrder();
                }
                break;
            }
            default: {

            }
        }
    }
}
