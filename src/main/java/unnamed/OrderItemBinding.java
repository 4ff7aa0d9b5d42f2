/*
 * Binds one order row's views to an OrderItemViewModel and sends the row's clicks back to it.
 * setOrder, or a change in one of four observed string fields, sets bits in dirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits, recomputes only the
 * values whose bits are set, and writes them to the views. During a pass, extra high bits are ORed
 * into the local snapshot to decide which model getters are queried, such as isCompleted,
 * isCancelled and isPayHidden. Clicks arrive through four TabSelectListeners and one
 * PositionClickListener, each carrying an integer id that onSelect or onItemClick maps to a model
 * action.
 */
package unnamed;

import android.content.res.Resources;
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
 * Acts as the callback target of the five listeners it creates, so every click on the row comes
 * back here as an integer id.
 */
public class OrderItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; only tv_start is located by id, and the
     * other views are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set only through setOrder or setVariable; a null order leaves every model-derived value
     * null, false or 0 and turns each click into a no-op.
     */
    @Nullable
    private OrderItemViewModel order;
    // views
    @NonNull
    public final Button payButton;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final ImageView brandImage;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView detailText;
    @NonNull
    private final Button refundButton;
    @NonNull
    private final TextView progressText;
    @NonNull
    private final TextView storeNameText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView quantityText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView statusLabel;
    // click callbacks
    @Nullable
    private final ViewAdapters.ClickAction refundClickListener;
    @Nullable
    private final ViewAdapters.ClickAction payClickListener;
    @Nullable
    private final ViewAdapters.ClickAction detailClickListener;
    @Nullable
    private final ViewAdapters.ClickAction rootClickListener;
    @Nullable
    private final View.OnClickListener imageClickListener;
    /**
     * Bit 0x20 requests a full rebind, 0x10 a new order, and bits 0 to 3 a change in the observed
     * field with that slot number. The constructor's invalidateAll call replaces the initial -1
     * with 0x20 before any binding pass runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_start, 13);
    }

    public OrderItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves four observable slots, the ones updateRegistration uses with
        // ids 0 to 3.
        super(bindingComponent, root, 4);
        // Fourteen view slots, indexes 0 to 13; index 13 comes from the tv_start id mapping and
        // the rest come from tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.payButton = (Button) bindings[9];
        // Each setTag(null) clears the tag that mapBindings used to find the view; startText,
        // found by id, keeps its tag.
        this.payButton.setTag(null);
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.brandImage = (ImageView) bindings[7];
        this.brandImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailText = (TextView) bindings[10];
        this.detailText.setTag(null);
        this.refundButton = (Button) bindings[11];
        this.refundButton.setTag(null);
        this.progressText = (TextView) bindings[12];
        this.progressText.setTag(null);
        this.storeNameText = (TextView) bindings[2];
        this.storeNameText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        this.quantityText = (TextView) bindings[8];
        this.quantityText.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.startText = (TextView) bindings[13];
        this.statusLabel = (TextView) bindings[3];
        this.statusLabel.setTag(null);
        setRootTag(root);
        // These ids come back through onSelect or onItemClick: 1 root, 2 product image, 3 refund
        // or cancel (checkStatus), 4 detail, 5 pay, confirm or rate (onSecondaryAction), as the
        // two buttons of the order detail. Changing one here needs the matching case changed too.
        this.refundClickListener = new TabSelectListener(this, 3);
        this.payClickListener = new TabSelectListener(this, 5);
        this.detailClickListener = new TabSelectListener(this, 4);
        this.rootClickListener = new TabSelectListener(this, 1);
        this.imageClickListener = new PositionClickListener(this, 2);
        // Marks a full rebind, so the first executeBindings writes every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending partial bits. That loses nothing,
            // because every gated section of executeBindings includes 0x20 in its mask.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the bits, and again after any
            // setOrder or observed field change.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted, and any other id returns false so the caller knows
        // nothing was bound. A value of another type fails the cast with ClassCastException.
        if (14 == variableId) {
            setOrder((OrderItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(@Nullable OrderItemViewModel order) {
        // The next executeBindings reads the new order. Bit 0x10 makes that pass recompute every
        // model-derived value and register the observed slots against the new order's fields.
        this.order = order;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        // Property id 14 matches the id that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 order.status, 1 order.lastProgressContent, 2
        // order.statusText, 3 order.lastProgressTime. The handler names do not match those fields,
        // but each one sets the bit for its slot.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeStoreName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeQuantity((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStatus((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 1, slot 0 order.status: refreshes the pay button label and the status label. Only
     * fieldId 0 marks the slot dirty; any other property id returns false and changes no view.
     */
    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2, slot 1 order.lastProgressContent: reruns the progress line and its colour.
     */
    private boolean onChangeStoreName(ObservableField<String> storeName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4, slot 2 order.statusText: only refreshes the text of progressText.
     */
    private boolean onChangeQuantity(ObservableField<String> quantity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8, slot 3 order.lastProgressTime: rebuilds the statusText line but not its colour, since
     * the colour section needs a bit from 0x32.
     */
    private boolean onChangeStatus(ObservableField<String> status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change that arrives while this pass runs sets
            // fresh bits for the next pass instead of being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so the whole pass uses a single order reference.
        OrderItemViewModel order = this.order;
        String title;
        String progressName;
        Drawable payBackground;
        String storeAvatarUrl;
        String priceLabel;
        String refundLabel;
        String storeName;
        String quantity;
        String productImageUrl;
        String refundHint;
        int detailVisibility;
        boolean cancelable;
        boolean payEnabled;
        boolean refunding;
        boolean progressMissing;
        boolean detailVisible;
        int progressColor;
        String payLabel;
        String statusLabelText;
        // bit 0x20 marks a full rebind, 0x10 a changed order
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x31: the status field changed, or there is a new order or a full rebind.
            if ((dirtyFlags & 0x31L) != 0L) {
                ObservableField<String> statusField;
                String[] statusKeys;
                if (order != null) {
                    statusField = order.status;
                    statusKeys = order.getStatusCodes();
                } else {
                    statusField = null;
                    statusKeys = null;
                }
                // Registers slot 0 on the current order's status field so its changes come back
                // through onFieldChange; with a null order the slot is registered with null.
                updateRegistration(0, statusField);
                String status;
                if (statusField != null) {
                    status = statusField.get();
                } else {
                    status = null;
                }
                // Both labels take the same status value and getStatusCodes() array with eight
                // candidates each. The pay list repeats order_buy_to_pay in its first three
                // positions and holds empty strings in three others, so the lists must stay in
                // step with each other.
                payLabel = CommonUtils.selectByKey(statusKeys, status, this.payButton.getResources().getString(R.string.order_buy_to_pay),
                        this.payButton.getResources().getString(R.string.order_buy_to_pay),
                        this.payButton.getResources().getString(R.string.order_buy_to_pay), "", "",
                        this.payButton.getResources().getString(R.string.order_buy_to_complete),
                        this.payButton.getResources().getString(R.string.order_buy_to_comment), "");
                statusLabelText = CommonUtils.selectByKey(statusKeys, status, this.statusLabel.getResources().getString(R.string.order_status_customer_created),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_payment_exception),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_paid),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_paid),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_processing),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_finished),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_confirmed),
                        this.statusLabel.getResources().getString(R.string.order_status_customer_canceled));
            } else {
                payLabel = null;
                statusLabelText = null;
            }
            // 0x30: only a new order or a full rebind recomputes the plain model fields; changes
            // to the observed strings never reach this block.
            long modelDirty = dirtyFlags & 0x30L;
            if (modelDirty != 0L) {
                BigDecimal price;
                boolean payDisabled;
                if (order != null) {
                    productImageUrl = order.abilityIcon;
                    price = order.amount;
                    quantity = order.description;
                    storeAvatarUrl = order.counterpartAvatar;
                    cancelable = order.isPending();
                    // isUnpaid() drives the disabled look: true gives bg_btn_not_enabled and
                    // setEnabled(false), false gives bg_btn_enabled and an enabled button.
                    payDisabled = order.isUnpaid();
                    storeName = order.counterpartName;
                    refunding = order.isRefunding();
                    title = order.abilityTitle;
                    detailVisible = order.isInProgress();
                } else {
                    productImageUrl = null;
                    storeAvatarUrl = null;
                    price = null;
                    storeName = null;
                    quantity = null;
                    title = null;
                    detailVisible = false;
                    cancelable = false;
                    payDisabled = false;
                    refunding = false;
                }
                if (modelDirty != 0L) {
                    if (cancelable) {
                        // Not cancelable sets 0x4000000, so isCompleted() is only queried when
                        // the order is not cancelable.
                        dirtyFlags = dirtyFlags | 0x20000L | 0x8000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (payDisabled) {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x2000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40000L | 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (refunding) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    dirtyFlags = detailVisible ? dirtyFlags | 0x200L : dirtyFlags | 0x100L;
                }
                priceLabel = priceText.getResources().getString(R.string.yuan) + price;
                Resources refundResources;
                int refundTextId;
                // Picks only the label: cancelable shows order_buy_cancel, otherwise
                // order_buy_to_refund. Visibility is decided further down.
                if (cancelable) {
                    refundResources = refundButton.getResources();
                    refundTextId = R.string.order_buy_cancel;
                } else {
                    refundResources = refundButton.getResources();
                    refundTextId = R.string.order_buy_to_refund;
                }
                refundLabel = refundResources.getString(refundTextId);
                Button payButtonView;
                int payBackgroundId;
                if (payDisabled) {
                    payButtonView = this.payButton;
                    payBackgroundId = R.drawable.bg_btn_not_enabled;
                } else {
                    payButtonView = this.payButton;
                    payBackgroundId = R.drawable.bg_btn_enabled;
                }
                payBackground = getDrawableFromResource(payButtonView, payBackgroundId);
                payEnabled = !payDisabled;
                // 0 is View.VISIBLE and 8 is View.GONE. The detail text uses isInProgress()
                // alone. The later refunding override does not reach it.
                detailVisibility = detailVisible ? 0 : 8;
            } else {
                // These defaults are never written out, because every view they feed is updated
                // only under the same 0x30 gate.
                productImageUrl = null;
                priceLabel = null;
                storeAvatarUrl = null;
                refundLabel = null;
                storeName = null;
                quantity = null;
                payBackground = null;
                title = null;
                detailVisible = false;
                cancelable = false;
                payEnabled = false;
                detailVisibility = 0;
                refunding = false;
            }
            // 0x3a: progress content (bit 2), progress time (bit 8), a new order or a full rebind.
            long progressDirty = dirtyFlags & 0x3aL;
            if (progressDirty != 0L) {
                ObservableField<String> progressField;
                if (order != null) {
                    progressField = order.lastProgressContent;
                } else {
                    progressField = null;
                }
                // Slot 1 watches lastProgressContent.
                updateRegistration(1, progressField);
                if (progressField != null) {
                    progressName = progressField.get();
                } else {
                    progressName = null;
                }
                // A null progress content counts as the exception state, giving a red status
                // colour and the order_progress_exception text. A non-null value sets 0x1000 so
                // that content and time are joined below.
                progressMissing = progressName == null;
                if (progressDirty != 0L) {
                    if (progressMissing) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    if (progressMissing) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // The colour needs a bit from 0x32, so a change to lastProgressTime alone leaves
                // progressColor at 0. That 0 is never applied, because setTextColor has the same
                // gate.
                if ((dirtyFlags & 0x32L) != 0L) {
                    TextView colorView;
                    int colorId;
                    if (progressMissing) {
                        colorView = this.statusText;
                        colorId = R.color.colorRed;
                    } else {
                        colorView = this.statusText;
                        colorId = R.color.grayDull;
                    }
                    progressColor = getColorFromResource(colorView, colorId);
                } else {
                    progressColor = 0;
                }
            } else {
                progressName = null;
                progressColor = 0;
                progressMissing = false;
            }
            // Slot 2 watches order.statusText, whose value is shown in progressText, the hint that
            // shares the refund button's visibility.
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableField<String> refundHintField;
                if (order != null) {
                    refundHintField = order.statusText;
                } else {
                    refundHintField = null;
                }
                updateRegistration(2, refundHintField);
                if (refundHintField != null) {
                    refundHint = refundHintField.get();
                } else {
                    refundHint = null;
                }
            } else {
                refundHint = null;
            }
        } else {
            payLabel = null;
            title = null;
            progressName = null;
            statusLabelText = null;
            payBackground = null;
            storeAvatarUrl = null;
            priceLabel = null;
            refundLabel = null;
            storeName = null;
            quantity = null;
            productImageUrl = null;
            refundHint = null;
            detailVisibility = 0;
            cancelable = false;
            payEnabled = false;
            refunding = false;
            progressMissing = false;
            detailVisible = false;
            progressColor = 0;
        }
        String progressLine;
        // 0x1000 is set in this pass only when the progress content was non-null. For example,
        // content Packed and time 09:30 give Packed 09:30. Slot 3 is registered only here, so
        // lastProgressTime is observed only while content exists.
        if ((dirtyFlags & 0x1000L) != 0L) {
            String progressPrefix = progressName + " ";
            ObservableField<String> progressDetailField;
            if (order != null) {
                progressDetailField = order.lastProgressTime;
            } else {
                progressDetailField = null;
            }
            updateRegistration(3, progressDetailField);
            progressLine = progressPrefix + (progressDetailField != null ? progressDetailField.get() : null);
        } else {
            progressLine = null;
        }
        long hideDirty = dirtyFlags & 0x30L;
        if (hideDirty != 0L) {
            // From here: detailVisible becomes refunding || isInProgress(). closed becomes
            // detailVisible || isCancelled(). payHidden becomes closed || isPayHidden(). Each
            // getter is skipped once an earlier term is true.
            if (refunding) {
                detailVisible = true;
            }
            if (hideDirty != 0L) {
                dirtyFlags = detailVisible ? dirtyFlags | 0x20000000L : dirtyFlags | 0x10000000L;
            }
        } else {
            detailVisible = false;
        }
        boolean refundVisible;
        if ((dirtyFlags & 0x4000000L) != 0L && order != null) {
            refundVisible = order.isCompleted();
        } else {
            refundVisible = false;
        }
        // A missing progress content replaces the line with order_progress_exception, overriding
        // anything built above.
        if ((dirtyFlags & 0x3aL) != 0L) {
            if (progressMissing) {
                progressLine = this.statusText.getResources().getString(R.string.order_progress_exception);
            }
        } else {
            progressLine = null;
        }
        long refundDirty = dirtyFlags & 0x30L;
        int refundVisibility;
        if (refundDirty != 0L) {
            // Cancelable forces the refund button visible, labelled order_buy_cancel. Otherwise
            // visibility follows isCompleted() and the label is order_buy_to_refund.
            if (cancelable) {
                refundVisible = true;
            }
            if (refundDirty != 0L) {
                dirtyFlags = refundVisible ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
            }
            if (!refundVisible) {
                refundVisibility = 8;
            } else {
                refundVisibility = 0;
            }
        } else {
            refundVisibility = 0;
        }
        boolean closed;
        if ((dirtyFlags & 0x10000000L) != 0L && order != null) {
            closed = order.isCancelled();
        } else {
            closed = false;
        }
        long closedDirty = dirtyFlags & 0x30L;
        if (closedDirty != 0L) {
            if (detailVisible) {
                closed = true;
            }
            if (closedDirty != 0L) {
                dirtyFlags = closed ? dirtyFlags | 0x800000L : dirtyFlags | 0x400000L;
            }
        } else {
            closed = false;
        }
        boolean payHidden = (dirtyFlags & 0x400000L) != 0L && order != null ? order.isPayHidden() : false;
        long payDirty = dirtyFlags & 0x30L;
        int payVisibility;
        if (payDirty != 0L) {
            if (closed) {
                payHidden = true;
            }
            if (payDirty != 0L) {
                dirtyFlags = payHidden ? dirtyFlags | 0x800L : dirtyFlags | 0x400L;
            }
            // For example, a refunding order gives detailVisible true, then closed true, then
            // payHidden true, so visibility 8 without calling isCancelled or isPayHidden.
            payVisibility = payHidden ? 8 : 0;
        } else {
            payVisibility = 0;
        }
        // All model-derived view writes share the 0x30 gate, so a change in an observed field
        // never touches them.
        if ((dirtyFlags & 0x30L) != 0L) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.payButton, payBackground);
            this.payButton.setEnabled(payEnabled);
            this.payButton.setVisibility(payVisibility);
            // productImage shows the store avatar, and its click (id 2) calls openChat.
            // brandImage shows productImageUrl, with ic_img_default as the default drawable.
            ViewAdapters.loadCircleAvatar(this.productImage, storeAvatarUrl, null);
            ImageView brandImageView = this.brandImage;
            Boolean noFlag = null;
            // The default drawable is resolved on every pass that reaches this block and is passed
            // with the product image URL. The null flags, callback and sizes are left for
            // loadImageWithOptions to handle.
            Drawable defaultImage = getDrawableFromResource(this.brandImage, R.drawable.ic_img_default);
            ImageUtils.LoadListener noCallback = null;
            Integer noSize = null;
            ViewAdapters.loadImageWithOptions(brandImageView, productImageUrl, noFlag, defaultImage, noCallback, noSize, noSize, noFlag);
            detailText.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(refundButton, refundLabel);
            refundButton.setVisibility(refundVisibility);
            // progressText uses the refund button's visibility, so the status hint disappears
            // together with the button.
            progressText.setVisibility(refundVisibility);
            TextViewBindingAdapter.setText(this.storeNameText, storeName);
            TextViewBindingAdapter.setText(priceText, priceLabel);
            TextViewBindingAdapter.setText(quantityText, quantity);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // The listeners are final, so they are attached only on a full rebind and setOrder does
        // not reattach them. Each click still reaches the current order, because onSelect reads
        // this.order when it runs.
        if ((dirtyFlags & 0x20L) != 0L) {
            ViewAdapters.bindClickAction(this.payButton, payClickListener);
            this.productImage.setOnClickListener(imageClickListener);
            ViewAdapters.bindClickAction(this.rootLayout, rootClickListener);
            ViewAdapters.bindClickAction(detailText, detailClickListener);
            ViewAdapters.bindClickAction(refundButton, refundClickListener);
        }
        // Labels follow the status slot, so a status change refreshes them without recomputing the
        // rest of the row.
        if ((dirtyFlags & 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.payButton, payLabel);
            TextViewBindingAdapter.setText(this.statusLabel, statusLabelText);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(progressText, refundHint);
        }
        // Same 0x3a mask as the progress section, so content, time, order and full-rebind changes
        // all rewrite this text.
        if ((dirtyFlags & 0x3aL) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, progressLine);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            this.statusText.setTextColor(progressColor);
        }
    }

    @Override
    public final void onSelect(int id) {
        // Id 1 is the root click and calls onDetailClick. With a null order every click is ignored.
        if (id != 1) {
            switch (id) {
                // The refund button calls checkStatus whichever label it shows, order_buy_cancel
                // or order_buy_to_refund.
                case 3:
                    {
                        OrderItemViewModel order = this.order;
                        if (order != null) {
                            order.checkStatus();
                        }
                        break;
                    }
                // The detail text (4) and the root (1) both end in onDetailClick.
                case 4:
                    {
                        OrderItemViewModel order = this.order;
                        if (order != null) {
                            order.onDetailClick();
                        }
                        break;
                    }
                case 5:
                    {
                        // One id serves every label the pay button can show; onSecondaryAction
                        // receives no status, so the model must decide from its own state.
                        OrderItemViewModel order = this.order;
                        if (order != null) {
                            order.onSecondaryAction();
                        }
                        break;
                    }
                default:
                    break;
            }
        } else {
            OrderItemViewModel order = this.order;
            if (order != null) {
                order.onDetailClick();
            }
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        // The id and view are ignored. The only PositionClickListener here is the product image
        // one with id 2, so every call opens chat for the current order, if there is one.
        OrderItemViewModel order = this.order;
        if (order != null) {
            order.openChat();
        }
    }
}
