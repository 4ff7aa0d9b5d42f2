/*
 * Keeps an order-detail layout in step with an OrderDetailItemViewModel and sends taps on five of
 * its views back to that model. setViewModel, invalidateAll and onFieldChange only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, reads the model and
 * six of its observable fields, and writes only the views whose bits are set. Bits 0x1 to 0x20
 * stand for the observed fields, 0x40 for a new model and 0x80 for a full refresh, and
 * executeBindings adds higher bits to its local copy to carry decisions from one step to the next.
 * The constructor maps the views, builds the click listeners and forces a first full bind.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

import java.math.BigDecimal;

/**
 * Acts as the callback for its own PositionClickListener instances, so a click reaches onItemClick
 * with the source id that listener was built with.
 */
public class OrderDetailBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no bindings get fixed slots 18 to 21 in the array mapBindings
     * returns, after the bound views in slots 0 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_amount, 18);
        sViewsWithIds.put(R.id.tv_id, 19);
        sViewsWithIds.put(R.id.tv_complete_date, 20);
        sViewsWithIds.put(R.id.tv_progress_title, 21);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivStatusIcon;

    @NonNull
    public final ImageView ivProductImage;

    @NonNull
    public final TextView tvCompleteDate;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvOrderAmount;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvProgressTitle;

    @NonNull
    public final TextView tvProgressText;

    @NonNull
    public final TextView tvProgressLabel;

    @NonNull
    public final TextView tvRefund;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvPayAmount;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    private final TextView tvCustomerPay;

    @NonNull
    private final TextView tvSellerAction;

    @NonNull
    private final TextView tvCustomerAction;

    @NonNull
    private final TextView tvPriceLabel;

    @NonNull
    private final TextView tvStatusAction;

    @NonNull
    private final TextView tvSellerStatus;

    @NonNull
    private final TextView tvOrderNo;

    @NonNull
    private final TextView tvDeliveryInfo;

    /**
     * Null is allowed: executeBindings then binds null texts and the non-customer visibilities,
     * and onItemClick ignores taps.
     */
    @Nullable
    private OrderDetailItemViewModel mViewModel;

    /**
     * Bit set of pending work, read and written only inside synchronized(this); it starts with
     * every bit set until the constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    /**
     * Each listener carries its own source id, which does not follow the field number: mCallback2
     * uses 3 and mCallback3 uses 2.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback3;

    @Nullable
    private final View.OnClickListener mCallback4;

    @Nullable
    private final View.OnClickListener mCallback5;

    public OrderDetailBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots, matching the local ids 0 to 5 used with
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // Returns the 22 views under root, placed by their layout tags or by the slots in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.ivStatusIcon = (ImageView) bindings[4];
        // Clearing the tag removes the marker mapBindings used to locate the view; only the bound
        // views in slots 0 to 17 get this, while the views taken from sViewsWithIds are left as
        // they are.
        this.ivStatusIcon.setTag(null);
        this.ivProductImage = (ImageView) bindings[16];
        this.ivProductImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCustomerPay = (TextView) bindings[10];
        this.tvCustomerPay.setTag(null);
        this.tvSellerAction = (TextView) bindings[12];
        this.tvSellerAction.setTag(null);
        this.tvCustomerAction = (TextView) bindings[14];
        this.tvCustomerAction.setTag(null);
        this.tvPriceLabel = (TextView) bindings[15];
        this.tvPriceLabel.setTag(null);
        this.tvStatusAction = (TextView) bindings[17];
        this.tvStatusAction.setTag(null);
        this.tvSellerStatus = (TextView) bindings[2];
        this.tvSellerStatus.setTag(null);
        this.tvOrderNo = (TextView) bindings[5];
        this.tvOrderNo.setTag(null);
        this.tvDeliveryInfo = (TextView) bindings[7];
        this.tvDeliveryInfo.setTag(null);
        this.tvOrderAmount = (TextView) bindings[18];
        this.tvCompleteDate = (TextView) bindings[20];
        this.tvCreateTime = (TextView) bindings[6];
        this.tvCreateTime.setTag(null);
        this.tvOrderId = (TextView) bindings[19];
        this.tvProgressTitle = (TextView) bindings[11];
        this.tvProgressTitle.setTag(null);
        this.tvProgressText = (TextView) bindings[3];
        this.tvProgressText.setTag(null);
        this.tvProgressLabel = (TextView) bindings[21];
        this.tvRefund = (TextView) bindings[13];
        this.tvRefund.setTag(null);
        this.tvTotalPrice = (TextView) bindings[8];
        this.tvTotalPrice.setTag(null);
        this.tvPayAmount = (TextView) bindings[9];
        this.tvPayAmount.setTag(null);
        this.tvStatus = (TextView) bindings[1];
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Source ids 1 to 5 select the view model action in onItemClick; the listeners reach the
        // views only on a full rebind.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 3);
        mCallback3 = new PositionClickListener(this, 2);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        // Forces the first executeBindings to write every view and attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x80 alone is enough: every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x80L;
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
        switch (variableId) {
            case 14:
                setViewModel((OrderDetailItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderDetailItemViewModel ViewModel) {
        // Only marks bit 0x40; the model's observable fields are registered later, inside
        // executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding about variable 14, then schedules executeBindings
        // rather than running it now.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderNo((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTotalPrice((ObservableField<BigDecimal>) object, fieldId);
            case 2 :
                return onChangeOrderId((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCreateTime((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeStatusText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeCompleteDate((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets bit 1 << localFieldId (0x1 to 0x20) when fieldId is 0, the id an
     * ObservableField reports for a change of its value, and returns true so a rebind follows; any
     * other fieldId is ignored and returns false.
     */
    private boolean onChangeOrderNo(ObservableField<String> OrderNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotalPrice(ObservableField<BigDecimal> TotalPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderId(ObservableField<String> OrderId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreateTime(ObservableField<String> CreateTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(ObservableField<String> StatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompleteDate(ObservableField<String> CompleteDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OrderDetailItemViewModel viewModel = mViewModel;
        String buyerAction;
        String payAmountText;
        String priceText;
        String progressTime;
        String iconUrl;
        String orderNo;
        String content;
        String createTime;
        String productImageUrl;
        String customerStatusText;
        String sellerStatusText;
        int sellerStatusVisibility;
        int statusVisibility;
        int remarkVisibility;
        boolean progressTimeMissing;
        boolean hasTotalPrice;
        int progressTextColor;
        String remark;
        String refundType;
        // 0xff covers every input bit; when none is set, all locals take placeholder values in the
        // final else.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xc0 means a full refresh or a new model; the model's plain, non-observable fields
            // are read only then.
            long viewModelDirty = dirtyFlags & 0xc0L;
            if (viewModelDirty != 0L) {
                BigDecimal price;
                boolean isCustomer;
                boolean hasRemark;
                // A null model binds null texts and takes the non-customer branch, so
                // tvSellerStatus shows and tvStatus hides.
                if (viewModel != null) {
                    isCustomer = viewModel.isOrderUser();
                    content = viewModel.counterpartName;
                    productImageUrl = viewModel.abilityIcon;
                    price = viewModel.amount;
                    buyerAction = viewModel.abilityTitle;
                    iconUrl = viewModel.counterpartAvatar;
                    hasRemark = viewModel.hasRemark();
                    orderNo = viewModel.orderNo;
                    createTime = viewModel.createTime;
                } else {
                    iconUrl = null;
                    productImageUrl = null;
                    buyerAction = null;
                    orderNo = null;
                    content = null;
                    price = null;
                    createTime = null;
                    isCustomer = false;
                    hasRemark = false;
                }
                if (viewModelDirty != 0L) {
                    // The branch is recorded only in the local dirtyFlags copy; mDirtyFlags is not
                    // touched.
                    if (isCustomer) {
                        dirtyFlags = dirtyFlags | 0x20000L | 0x200000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x100000L;
                    }
                }
                dirtyFlags = (dirtyFlags & 0xc0L) != 0L ? hasRemark ? dirtyFlags | 0x800L : dirtyFlags | 0x400L : dirtyFlags;
                // With isOrderUser true, tvStatus is shown and tvSellerStatus hidden, otherwise
                // the reverse; INVISIBLE keeps the hidden view's space in the layout.
                sellerStatusVisibility = isCustomer ? View.INVISIBLE : View.VISIBLE;
                statusVisibility = isCustomer ? View.VISIBLE : View.INVISIBLE;
                // Example: an amount of 12.50 gives the R.string.yuan text followed by 12.50, from
                // BigDecimal.toString.
                priceText = tvDeliveryInfo.getResources().getString(R.string.yuan) + price;
                // GONE removes both tvCustomerAction and tvRefund from the layout when hasRemark
                // is false.
                remarkVisibility = hasRemark ? View.VISIBLE : View.GONE;
            } else {
                // Placeholders only: the writes that would use them are gated by the same 0xc0
                // mask, so they never reach a view.
                buyerAction = null;
                priceText = null;
                iconUrl = null;
                productImageUrl = null;
                orderNo = null;
                content = null;
                createTime = null;
                statusVisibility = 0;
                remarkVisibility = 0;
                sellerStatusVisibility = 0;
            }
            // 0xc1: the status texts are rebuilt on a full refresh, a new model, or a change to
            // viewModel.status.
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField<String> status;
                String[] statusCodes;
                if (viewModel != null) {
                    status = viewModel.status;
                    statusCodes = viewModel.getStatusCodes();
                } else {
                    status = null;
                    statusCodes = null;
                }
                // Listens to status under slot 0, so its later changes arrive at onFieldChange
                // with localFieldId 0 and set bit 0x1.
                updateRegistration(0, status);
                String statusValue;
                if (status != null) {
                    statusValue = status.get();
                } else {
                    statusValue = null;
                }
                // labels are picked by the position of the current status in the status codes
                String[] customerLabels = new String[8];
                customerLabels[0] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_created);
                customerLabels[1] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_payment_exception);
                customerLabels[2] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_paid);
                customerLabels[3] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_paid);
                customerLabels[4] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_processing);
                customerLabels[5] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_finished);
                customerLabels[6] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_confirmed);
                customerLabels[7] = tvSellerStatus.getResources().getString(R.string.order_status_detail_customer_canceled);
                // Both lookups get the same statusCodes and status value; the customer list has
                // eight labels, with slots 2 and 3 sharing one string, while the seller list has
                // four.
                customerStatusText = CommonUtils.selectByKey(statusCodes, statusValue, customerLabels);
                String[] sellerLabels = new String[4];
                sellerLabels[0] = this.tvStatus.getResources().getString(R.string.order_status_detail_seller_paid);
                sellerLabels[1] = this.tvStatus.getResources().getString(R.string.order_status_detail_seller_processing);
                sellerLabels[2] = this.tvStatus.getResources().getString(R.string.order_status_detail_seller_finished);
                sellerLabels[3] = this.tvStatus.getResources().getString(R.string.order_status_detail_seller_confirmed);
                sellerStatusText = CommonUtils.selectByKey(statusCodes, statusValue, sellerLabels);
            } else {
                sellerStatusText = null;
                customerStatusText = null;
            }
            long totalPriceDirty = dirtyFlags & 0xc2L;
            if (totalPriceDirty != 0L) {
                ObservableField<BigDecimal> totalPrice;
                if (viewModel != null) {
                    totalPrice = viewModel.refundAmount;
                } else {
                    totalPrice = null;
                }
                // Slot 1 follows viewModel.refundAmount; its value feeds tvPayAmount's text and,
                // through bit 0x80000, the visibility of the pay views.
                updateRegistration(1, totalPrice);
                BigDecimal totalPriceValue;
                if (totalPrice != null) {
                    totalPriceValue = totalPrice.get();
                } else {
                    totalPriceValue = null;
                }
                payAmountText = tvPayAmount.getResources().getString(R.string.yuan) + totalPriceValue;
                // A missing total later forces payable to false, whatever hasRefund returns.
                hasTotalPrice = totalPriceValue != null;
                if (totalPriceDirty != 0L) {
                    dirtyFlags = hasTotalPrice ? dirtyFlags | 0x80000L : dirtyFlags | 0x40000L;
                }
            } else {
                payAmountText = null;
                hasTotalPrice = false;
            }
            // 0xd4 includes bit 0x10, set through slot 4 (lastProgressContent), so a content
            // change also re-reads the progress time here; the 0xc4 checks below leave out that
            // bit.
            if ((dirtyFlags & 0xd4L) != 0L) {
                ObservableField<String> progressTimeField;
                if (viewModel != null) {
                    progressTimeField = viewModel.lastProgressTime;
                } else {
                    progressTimeField = null;
                }
                updateRegistration(2, progressTimeField);
                if (progressTimeField != null) {
                    progressTime = progressTimeField.get();
                } else {
                    progressTime = null;
                }
                // Example: a null time sets 0x2000 and 0x8000 and picks colorRed; a time such as
                // 10:30 sets 0x1000 and 0x4000 and picks grayDull, and 0x4000 later enables the
                // time-plus-content text.
                progressTimeMissing = progressTime == null;
                if ((dirtyFlags & 0xc4L) != 0L) {
                    if (progressTimeMissing) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xd4L) != 0L) {
                    if (progressTimeMissing) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    // The color depends only on whether the time is missing, so a content-only
                    // change does not recompute it.
                    progressTextColor = getColorFromResource(this.tvProgressText, progressTimeMissing ? R.color.colorRed : R.color.grayDull);
                } else {
                    progressTextColor = 0;
                }
            } else {
                progressTime = null;
                progressTextColor = 0;
                progressTimeMissing = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableField<String> remarkField;
                if (viewModel != null) {
                    remarkField = viewModel.remark;
                } else {
                    remarkField = null;
                }
                // Slot 3 follows viewModel.remark, whose text goes to tvCustomerAction; that
                // view's visibility comes from hasRemark in the 0xc0 block.
                updateRegistration(3, remarkField);
                if (remarkField != null) {
                    remark = remarkField.get();
                } else {
                    remark = null;
                }
            } else {
                remark = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                ObservableField<String> refundTypeField;
                if (viewModel != null) {
                    refundTypeField = viewModel.refundType;
                } else {
                    refundTypeField = null;
                }
                // Slot 5 follows viewModel.refundType, whose text goes to tvPriceLabel.
                updateRegistration(5, refundTypeField);
                if (refundTypeField != null) {
                    refundType = refundTypeField.get();
                } else {
                    refundType = null;
                }
            } else {
                refundType = null;
            }
        } else {
            // No input bit was set, so every local gets a placeholder and none of the view writes
            // below runs.
            remark = null;
            buyerAction = null;
            payAmountText = null;
            priceText = null;
            progressTime = null;
            iconUrl = null;
            orderNo = null;
            content = null;
            refundType = null;
            createTime = null;
            productImageUrl = null;
            customerStatusText = null;
            sellerStatusText = null;
            sellerStatusVisibility = 0;
            statusVisibility = 0;
            remarkVisibility = 0;
            progressTimeMissing = false;
            hasTotalPrice = false;
            progressTextColor = 0;
        }
        String progressText;
        // Runs only when lastProgressTime was non-null in this pass. Example: time 10:30 and
        // content Shipped give 10:30 Shipped.
        if ((dirtyFlags & 0x4000L) != 0L) {
            String progressPrefix = progressTime + " ";
            ObservableField<String> progressContent;
            if (viewModel != null) {
                progressContent = viewModel.lastProgressContent;
            } else {
                progressContent = null;
            }
            // Slot 4 is registered only on this path, that is, while a progress time is present.
            updateRegistration(4, progressContent);
            progressText = progressPrefix + (progressContent != null ? progressContent.get() : null);
        } else {
            progressText = null;
        }
        boolean payable;
        // hasRefund is called only when a non-null total was read in this pass and a model is set.
        if ((dirtyFlags & 0x80000L) != 0L && viewModel != null) {
            payable = viewModel.hasRefund();
        } else {
            payable = false;
        }
        if ((dirtyFlags & 0xd4L) != 0L) {
            // A missing time replaces the text with the order_progress_exception string, whatever
            // the content.
            if (progressTimeMissing) {
                progressText = this.tvProgressText.getResources().getString(R.string.order_progress_exception);
            }
        } else {
            progressText = null;
        }
        long totalPriceDirty = dirtyFlags & 0xc2L;
        int payVisibility;
        if (totalPriceDirty != 0L) {
            // hasRefund is consulted only when a total exists (bit 0x80000), so the pay views need
            // both conditions to be shown.
            if (!hasTotalPrice) {
                payable = false;
            }
            if (totalPriceDirty != 0L) {
                dirtyFlags = payable ? dirtyFlags | 0x200L : dirtyFlags | 0x100L;
            }
            // Example: a total of 30 with hasRefund true gives VISIBLE; a null total or hasRefund
            // false gives GONE for tvCustomerPay, tvTotalPrice and tvPayAmount.
            payVisibility = payable ? View.VISIBLE : View.GONE;
        } else {
            payVisibility = 0;
        }
        // Listeners are attached only on a full refresh, which the constructor triggers; a model
        // swap alone does not reattach them.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.ivStatusIcon.setOnClickListener(mCallback1);
            this.ivProductImage.setOnClickListener(mCallback4);
            this.tvCustomerPay.setOnClickListener(mCallback3);
            this.tvSellerAction.setOnClickListener(mCallback2);
            this.tvStatusAction.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            ViewAdapters.loadImage(this.ivStatusIcon, iconUrl);
            Drawable placeholder = getDrawableFromResource(this.ivProductImage, R.drawable.ic_img_default);
            // Only the URL and the ic_img_default placeholder are given; every other load option
            // is passed as null.
            ViewAdapters.loadImageWithOptions(this.ivProductImage, productImageUrl, (Boolean) null, placeholder,
                    (ImageUtils.LoadListener) null, (Integer) null, (Integer) null, (Boolean) null);
            this.tvCustomerAction.setVisibility(remarkVisibility);
            TextViewBindingAdapter.setText(this.tvStatusAction, buyerAction);
            this.tvSellerStatus.setVisibility(sellerStatusVisibility);
            TextViewBindingAdapter.setText(this.tvOrderNo, orderNo);
            TextViewBindingAdapter.setText(this.tvDeliveryInfo, priceText);
            TextViewBindingAdapter.setText(this.tvCreateTime, createTime);
            TextViewBindingAdapter.setText(this.tvProgressTitle, content);
            this.tvRefund.setVisibility(remarkVisibility);
            this.tvStatus.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.tvCustomerPay.setVisibility(payVisibility);
            this.tvTotalPrice.setVisibility(payVisibility);
            TextViewBindingAdapter.setText(this.tvPayAmount, payAmountText);
            this.tvPayAmount.setVisibility(payVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCustomerAction, remark);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPriceLabel, refundType);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            // tvSellerStatus gets the text picked from the customer labels and tvStatus the text
            // picked from the seller labels.
            TextViewBindingAdapter.setText(this.tvSellerStatus, customerStatusText);
            TextViewBindingAdapter.setText(this.tvStatus, sellerStatusText);
        }
        if ((dirtyFlags & 0xd4L) != 0L) {
            TextViewBindingAdapter.setText(this.tvProgressText, progressText);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.tvProgressText.setTextColor(progressTextColor);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                OrderDetailItemViewModel mViewModel2 = mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.openChat();
                }
                break;
            }
            case 2: {
                OrderDetailItemViewModel mViewModel2 = mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.showRefunds();
                }
                break;
            }
            case 3: {
                OrderDetailItemViewModel mViewModel2 = mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.copyOrderNo();
                }
                break;
            }
            case 4: {
                OrderDetailItemViewModel mViewModel2 = mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.submitReason();
                }
                break;
            }
            case 5: {
                OrderDetailItemViewModel mViewModel2 = mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.submitReason();
                }
                break;
            }
            default:
                break;
        }
    }
}
