/*
 * Binds an OrderDetailViewModel to an order detail screen with a countdown text, a goods list and
 * a bottom bar holding cancel and pay buttons. Setters and observable callbacks set the low bits
 * of dirtyFlags. executeBindings takes a snapshot of them, reads the model's observables and
 * status queries, and adds higher bits that decide which further queries to ask. It then sets the
 * button texts, the enabled state, the background and the visibilities. Both buttons reach
 * onSelect through TabSelectListener positions. The included title bar is invalidated, checked and
 * executed with this binding.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * The view binding of the order detail layout.
 */
public class OrderDetailBinding extends ViewDataBinding implements TabSelectListener.OnSelectCallback {

    /**
     * One included title bar, placed at binding index 7 under the root, in a layout with 8 binding
     * slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottomContainer;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final RecyclerView goodsList;
    @NonNull
    private final Button cancelButton;
    @NonNull
    private final Button payButton;
    @Nullable
    private OrderDetailViewModel orderModel;

    /**
     * Position 1, bound to cancelButton; onSelect calls checkStatus.
     */
    @Nullable
    private final ViewAdapters.ClickAction firstClickHandler;
    /**
     * Position 2, bound to payButton; onSelect calls onSecondaryAction.
     */
    @Nullable
    private final ViewAdapters.ClickAction secondClickHandler;
    /**
     * Starts with every bit set; invalidateAll then replaces the value with 16.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{7}, new int[]{R.layout.view_title_bar});
        // No id-only views exist here; every view is reached through its binding index.
        sViewsWithIds = null;
    }

    public OrderDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Three observable slots: 0 for progressItems, 1 for status and 2 for countdownText.
        super(bindingComponent, view, 3);
        Object[] views = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.bottomContainer = (LinearLayout) views[4];
        this.bottomContainer.setTag(null);
        this.titleBar = (TitleBarBinding) views[7];
        setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.divider = (View) views[1];
        this.divider.setTag(null);
        this.statusText = (TextView) views[2];
        this.statusText.setTag(null);
        this.goodsList = (RecyclerView) views[3];
        this.goodsList.setTag(null);
        this.cancelButton = (Button) views[5];
        this.cancelButton.setTag(null);
        this.payButton = (Button) views[6];
        this.payButton.setTag(null);
        setRootTag(view);
        this.firstClickHandler = new TabSelectListener(this, 1);
        this.secondClickHandler = new TabSelectListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone passes masks 25, 26, 28 and 31, so a full rebind reaches every branch.
            this.dirtyFlags = 16;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted; any other id returns false.
        if (23 == variableId) {
            setOrderModel((OrderDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrderModel(@Nullable OrderDetailViewModel orderModel) {
        this.orderModel = orderModel;
        synchronized (this) {
            // Bit 8 lies in masks 25, 26 and 28, so a new model re-registers all three observables
            // and recomputes the button state.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the updateRegistration slots in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1:
                return onChangeStatus((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ItemList<ListItem> items, int fieldId) {
        // Only fieldId 0, a change of the whole observable, sets a bit; any other property id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(ObservableField<String> statusLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String buttonText;

        // Bits 1, 2 and 4 mark changed observables, 8 a new model and 16 the first bind;
        // higher bits record which model getters the branches below need.
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during binding wait for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderDetailViewModel orderModel = this.orderModel;
        // Defaults used when the model is null or a branch is skipped: no items, null texts, false
        // flags and visibility 0, which is View.VISIBLE.
        ItemList<ListItem> progressItems = null;
        String statusLabel = null;
        boolean hasStatus = false;
        boolean feedbackDone = false;
        String countdownText = null;

        boolean payHidden = false;
        boolean cancelVisible = false;
        int payVisibility = 0;
        int cancelVisibility = 0;
        boolean bottomHidden = false;
        int bottomVisibility = 0;

        if ((dirtyFlags & 31) != 0) {
            // Mask 25 means the item list changed (1), a new model (8) or a full rebind (16).
            if ((dirtyFlags & 25) != 0) {
                if (orderModel != null) {
                    progressItems = orderModel.progressItems;
                }
                updateRegistration(0, progressItems);
            }
            if ((dirtyFlags & 26) != 0) {
                ObservableField<String> statusField = null;
                if (orderModel != null) {
                    statusField = orderModel.status;
                    // hasCommented is not observable, so it is asked again only on a status
                    // change, a new model or a full rebind.
                    feedbackDone = orderModel.hasCommented();
                }

                updateRegistration(1, statusField);
                // This repeats the outer mask-26 test, which is already true here; it only records
                // which later queries are needed.
                if ((dirtyFlags & 26) != 0) {
                    if (feedbackDone) {
                        // Bit 128, meaning no feedback yet, is what lets the selectByKey label
                        // lookup below run.
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }

                if (statusField != null) {
                    statusLabel = statusField.get();
                }
                // False when the status field, its value or the model is null.
                hasStatus = statusLabel != null;
                if ((dirtyFlags & 26) != 0) {
                    if (hasStatus) {
                        // With a status label, bits 16384, 1048576 and 16777216 allow the
                        // isUnpaid, isRefunding and isPending queries below; without one, the
                        // other bits are set and those queries are skipped.
                        dirtyFlags |= 16384 | 1048576 | 16777216;
                    } else {
                        dirtyFlags |= 8192 | 524288 | 8388608;
                    }
                }
            }
            if ((dirtyFlags & 28) != 0) {
                ObservableField<String> countdown = null;
                if (orderModel != null) {
                    countdown = orderModel.countdownText;
                }
                updateRegistration(2, countdown);
                if (countdown != null) {
                    countdownText = countdown.get();
                }
            }
        }

        // The label lookup runs only for orders without feedback, because a commented order shows
        // the btn_order_feedback_detail text instead.
        if ((dirtyFlags & 128) != 0) {
            buttonText = CommonUtils.selectByKey(
                    orderModel != null ? orderModel.getStatusCodes() : null,
                    statusLabel,
                    this.payButton.getResources().getString(R.string.order_buy_to_pay),
                    this.payButton.getResources().getString(R.string.order_buy_pay_exception),
                    this.payButton.getResources().getString(R.string.order_buy_pay_exception),
                    "",
                    this.payButton.getResources().getString(R.string.order_buy_to_complete),
                    this.payButton.getResources().getString(R.string.order_buy_to_comment),
                    ""
            );
        } else {
            buttonText = null;
        }
        boolean refundVisible = false;
        // refundVisible comes from isRefunding only when a status label exists.
        if (((dirtyFlags & 1048576) != 0) && orderModel != null) {
            refundVisible = orderModel.isRefunding();
        }

        boolean cancelEnabled = false;
        if (((dirtyFlags & 16777216) != 0) && orderModel != null) {
            cancelEnabled = orderModel.isPending();
        }

        boolean payBlocked = false;
        if (((dirtyFlags & 16384) != 0) && orderModel != null) {
            payBlocked = orderModel.isUnpaid();
        }

        String payText = null;
        Drawable payButtonBackground = null;
        String cancelText = null;
        boolean payEnabled = false;
        if ((dirtyFlags & 26) != 0) {
            if (feedbackDone) {
                payText = this.payButton.getResources().getString(R.string.btn_order_feedback_detail);
            } else {
                payText = buttonText;
            }
            // Forces the three status-based flags to false when there is no status label, whatever
            // the model queries returned.
            if (!hasStatus) {
                payBlocked = false;
            }
            if (!hasStatus) {
                refundVisible = false;
            }
            if (!hasStatus) {
                cancelEnabled = false;
            }

            if ((dirtyFlags & 26) != 0) {
                if (payBlocked) {
                    dirtyFlags |= 1024 | 4194304;
                } else {
                    dirtyFlags |= 512 | 2097152;
                }
            }
            if ((dirtyFlags & 26) != 0) {
                // Bit 131072 (not refunding) lets isPayHidden be asked below; a refunding order
                // skips it.
                if (refundVisible) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            if ((dirtyFlags & 26) != 0) {
                if (cancelEnabled) {
                    dirtyFlags |= 67108864 | 268435456;
                } else {
                    dirtyFlags |= 33554432 | 134217728;
                }
            }

            // An unpaid order with a status disables pay and gives it the bg_btn_not_enabled
            // background; otherwise it uses bg_btn_solid.
            payEnabled = !payBlocked;
            payButtonBackground = getDrawableFromResource(this.payButton, payBlocked ? R.drawable.bg_btn_not_enabled : R.drawable.bg_btn_solid);
            // A pending order labels this button order_buy_cancel; any other order labels it
            // order_buy_to_refund.
            cancelText = cancelEnabled ?
                    this.cancelButton.getResources().getString(R.string.order_buy_cancel) :
                    this.cancelButton.getResources().getString(R.string.order_buy_to_refund);
        }

        // Refunding forces payHidden to true further down, so isPayHidden is asked only when the
        // order is not refunding.
        if ((dirtyFlags & 131072) != 0 && orderModel != null) {
            payHidden = orderModel.isPayHidden();
        }
        // Bit 134217728 means not cancelable. A cancelable order shows cancel without asking
        // isCompleted.
        if ((dirtyFlags & 134217728) != 0 && orderModel != null) {
            cancelVisible = orderModel.isCompleted();
        }
        if ((dirtyFlags & 26) != 0) {
            if (refundVisible) {
                payHidden = true;
            }

            if (cancelEnabled) {
                cancelVisible = true;
            }
            if ((dirtyFlags & 26) != 0) {
                if (payHidden) {
                    dirtyFlags |= 64;
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 32;
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 26) != 0) {
                if (cancelVisible) {
                    dirtyFlags |= 1073741824;
                } else {
                    dirtyFlags |= 536870912;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. For example, a pending order sets
            // cancelVisible, so cancelVisibility is 0.
            payVisibility = payHidden ? 8 : 0;
            cancelVisibility = cancelVisible ? 0 : 8;
        }
        // isCancelled is asked only while pay stays shown (bit 2048).
        if ((dirtyFlags & 2048) != 0 && orderModel != null) {
            bottomHidden = orderModel.isCancelled();
        }
        if ((dirtyFlags & 26) != 0) {
            // For example, a refunding order makes payHidden true, which makes bottomHidden true,
            // so bottomContainer and divider both get 8.
            if (payHidden) {
                bottomHidden = true;
            }
            if ((dirtyFlags & 26) != 0) {
                if (bottomHidden) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
            bottomVisibility = bottomHidden ? 8 : 0;
        }
        if ((dirtyFlags & 26) != 0) {
            this.bottomContainer.setVisibility(bottomVisibility);
            this.divider.setVisibility(bottomVisibility);
            // statusText uses the cancel button's visibility, so the countdown shows only when
            // cancel shows.
            this.statusText.setVisibility(cancelVisibility);
            TextViewBindingAdapter.setText(this.cancelButton, cancelText);
            this.cancelButton.setVisibility(cancelVisibility);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.payButton, payButtonBackground);
            this.payButton.setEnabled(payEnabled);
            TextViewBindingAdapter.setText(this.payButton, payText);
            this.payButton.setVisibility(payVisibility);
        }
        // The title and both click handlers are set only on a full rebind.
        if ((dirtyFlags & 16) != 0) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.order_detail_title));
            ViewAdapters.bindClickAction(this.cancelButton, this.firstClickHandler);
            ViewAdapters.bindClickAction(this.payButton, this.secondClickHandler);
        }
        if ((dirtyFlags & 28) != 0) {
            // statusText shows the countdown observable, not the status label.
            TextViewBindingAdapter.setText(this.statusText, countdownText);
        }
        if ((dirtyFlags & 25) != 0) {
            // Rebinds the goods list from progressItems on an item-list change, a new model or a
            // full rebind.
            ViewAdapters2.setupRecycler(this.goodsList, progressItems, 0, false, false, false);
        }
        // Applies the title bar's pending changes after this binding's setters.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onSelect(int position) {
        // Any other position, or a null model, does nothing.
        switch (position) {
            case 1:// The first button is cancel button.
                if (orderModel != null) {
                    orderModel.checkStatus();
                }
                break;
            case 2:// The second button is pay or complete button.
                if (orderModel != null) {
                    orderModel.onSecondaryAction();
                }
                break;
        }
    }
}
