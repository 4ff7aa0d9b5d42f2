/*
 * Drives a payment dialog from a PayOrderDialogViewModel: two radio buttons choose the channel,
 * text views show the order amount, total and balance, and clicks on a close icon and on the title
 * call back into the view model. Plain fields such as amountText and sufficient are read only when
 * data is replaced or on a full rebind. The two ObservableBoolean fields are watched through slots
 * 0 and 1, so each can refresh its own radio button alone. The radio buttons are two-way: their
 * inverse listeners write the checked state back into the view model, which then flows into a
 * rebind through onFieldChange.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds a PayOrderDialogViewModel to the pay-channel layout. Bits in dirtyFlags: 0x1 means payByWechat
 * changed, 0x2 means payByWallet changed, 0x4 means the data variable was replaced, and 0x8 means
 * a full rebind including listeners. Bits 0x10 to 0x800 only record which branch of
 * data.sufficient was taken.
 */
public class PayChannelBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views are found by id rather than by binding tag: tv_title goes to slot 7 and
        // rg_channel to slot 8. They become headerView and channelGroup, which is why neither is
        // cleared with setTag.
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.rg_channel, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final RadioButton channelRadio;
    @NonNull
    private final RadioButton balanceRadio;
    @NonNull
    public final RadioGroup channelGroup;
    @NonNull
    public final TextView orderPayView;
    @NonNull
    public final TextView yuanView;
    @NonNull
    public final TextView headerView;
    // variables
    @Nullable
    private PayOrderDialogViewModel data;
    // values
    @Nullable
    private final ViewAdapters.ClickAction adapterListener;
    /**
     * Copies channelRadio's checked state into data.payByWallet whenever the button changes; with
     * no data or no payByWallet, the change is dropped. Setting the observable fires onFieldChange
     * for slot 1, so the rebind sets channelRadio to the value it already shows.
     */
    private InverseBindingListener channelListener = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            boolean state = channelRadio.isChecked();
            PayOrderDialogViewModel presenter = data;
            boolean dataFlag = presenter != null;
            if( dataFlag )
            {
                ObservableBoolean sourceValue = presenter.payByWallet;
                dataFlag = sourceValue != null;
                if( dataFlag )
                {
                    sourceValue.set( state );
                }
            }
        }
    };
    /**
     * Does the same write-back for balanceRadio, into data.payByWechat, which feeds slot 0 and bit
     * 0x1.
     */
    private InverseBindingListener balanceListener = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            boolean state = balanceRadio.isChecked();
            PayOrderDialogViewModel presenter = data;
            boolean dataFlag = presenter != null;
            if( dataFlag )
            {
                ObservableBoolean sourceValue = presenter.payByWechat;
                dataFlag = sourceValue != null;
                if( dataFlag )
                {
                    sourceValue.set( state );
                }
            }
        }
    };
    /**
     * The icon's click listener is kept final and attached again on each full rebind.
     */
    @Nullable
    private final View.OnClickListener closeClickListener;
    // executes
    private long dirtyFlags = -1L;

    public PayChannelBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two observable slots are reserved: 0 for payByWechat and 1 for payByWallet, matching the
        // cases in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2);
        // Nine slots: 0 is the root, 1 the icon, 2 the title, 3 the total text, 4 the order amount
        // text, 5 and 6 the two radio buttons, and 7 and 8 the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        iconView = (ImageView) bindings[1];
        iconView.setTag(null);
        titleView = (TextView) bindings[2];
        titleView.setTag(null);
        channelRadio = (RadioButton) bindings[5];
        channelRadio.setTag(null);
        balanceRadio = (RadioButton) bindings[6];
        balanceRadio.setTag(null);
        channelGroup = (RadioGroup) bindings[8];
        orderPayView = (TextView) bindings[4];
        orderPayView.setTag(null);
        yuanView = (TextView) bindings[3];
        yuanView.setTag(null);
        headerView = (TextView) bindings[7];
        setRootTag(root);
        // listeners
        adapterListener = new TabSelectListener(this, 2);
        // The close listener's position 1 and the title listener's position 2 are both ignored by
        // their callbacks: onItemClick always calls onCloseClick and onSelect always calls pay,
        // when data is set.
        closeClickListener = new PositionClickListener(this, 1);
        // runs
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            setData((PayOrderDialogViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable PayOrderDialogViewModel data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataPayByWechat((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataPayByWallet((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A set on payByWechat reports field id 0 and marks 0x1, which later refreshes balanceRadio's
     * checked state; other field ids are ignored.
     */
    private boolean onChangeDataPayByWechat(ObservableBoolean payByWechat, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPayByWallet(ObservableBoolean payByWallet, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        // Taking and clearing the flags inside the lock means a change arriving during the pass
        // sets new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PayOrderDialogViewModel data = this.data;
        String orderPayText;
        String balanceText;
        boolean dataPayByWallet;
        String totalText;
        Drawable balanceEndDrawable;
        boolean dataPayByWechat;
        boolean dataSufficient;
        int balanceTextColor;
        Drawable balanceStartDrawable;
        // Mask 0xf is true for any real change, and only then are the view model fields read.
        // Otherwise every local keeps its empty value, and no later mask matches.
        if (((dirtyFlags & 0xfL) != 0)) {
            // The derived text, colours and icons depend only on plain fields, so they are
            // recomputed only on bit 0x4 or 0x8, not when either observable flips.
            long dataDirtyFlags = dirtyFlags & 0xcL;
            if (dataDirtyFlags != 0) {
                String dataAmountText;
                String dataPriceText;
                String dataTotalText;
                if (data != null) {
                    // read data.amountText
                    dataAmountText = data.amountText;
                    // read data.priceText
                    dataPriceText = data.priceText;
                    // read data.sufficient
                    dataSufficient = data.sufficient;
                    // read data.totalText
                    dataTotalText = data.totalText;
                }
                else {
                    dataAmountText = null;
                    dataPriceText = null;
                    dataSufficient = false;
                    dataTotalText = null;
                }
                if (dataDirtyFlags != 0) {
                    if (dataSufficient) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                // The labels are built here: order_pay_for plus amountText; pay_balance plus
                // priceText plus right_parenthesis plus a suffix; and yuan plus totalText.
                orderPayText = orderPayView.getResources().getString(R.string.order_pay_for) + dataAmountText;
                String balancePrefix = balanceRadio.getResources().getString(R.string.pay_balance) + dataPriceText;
                int balanceColorRes;
                // With sufficient true, the balance button gets the grayDull colour, the platform
                // radio drawable at its end, the ic_pay_balance icon and no suffix, and it stays
                // clickable below. With sufficient false, it gets color_unit, no end drawable, the
                // gray icon and the insufficient_fund suffix, and it is made unclickable.
                if (dataSufficient) {
                    balanceColorRes = R.color.grayDull;
                }
                else {
                    balanceColorRes = R.color.color_unit;
                }
                balanceTextColor = getColorFromResource(balanceRadio, balanceColorRes);
                balanceEndDrawable = dataSufficient ? getDrawableFromResource(balanceRadio, android.R.drawable.btn_radio) : null;
                String insufficientText = dataSufficient ? "" : balanceRadio.getResources().getString(R.string.insufficient_fund);
                int balanceIconRes;
                if (dataSufficient) {
                    balanceIconRes = R.drawable.ic_pay_balance;
                }
                else {
                    balanceIconRes = R.drawable.ic_pay_balance_gray;
                }
                balanceStartDrawable = getDrawableFromResource(balanceRadio, balanceIconRes);
                totalText = yuanView.getResources().getString(R.string.yuan) + dataTotalText;
                String balanceWithParenthesis = balancePrefix + balanceRadio.getResources().getString(R.string.right_parenthesis);
                balanceText = balanceWithParenthesis + insufficientText;
            }
            else {
                orderPayText = null;
                balanceText = null;
                totalText = null;
                balanceEndDrawable = null;
                dataSufficient = false;
                balanceTextColor = 0;
                balanceStartDrawable = null;
            }
            // Under mask 0xd, payByWechat is re-read when it changed, when data was replaced, or
            // on a full rebind. Re-registering slot 0 here moves the watch to the new view model's
            // observable.
            if (((dirtyFlags & 0xdL) != 0)) {
                ObservableBoolean payByWechat;
                if (data != null) {
                    // read data.payByWechat
                    payByWechat = data.payByWechat;
                }
                else {
                    payByWechat = null;
                }
                updateRegistration(0, payByWechat);
                if (payByWechat != null) {
                    dataPayByWechat = payByWechat.get();
                }
                else {
                    dataPayByWechat = false;
                }
            }
            else {
                dataPayByWechat = false;
            }
            // Mask 0xe does the same for payByWallet and slot 1, so a change to only one
            // observable leaves the other's radio button untouched.
            if (((dirtyFlags & 0xeL) != 0)) {
                ObservableBoolean payByWallet;
                if (data != null) {
                    // read data.payByWallet
                    payByWallet = data.payByWallet;
                }
                else {
                    payByWallet = null;
                }
                updateRegistration(1, payByWallet);
                if (payByWallet != null) {
                    dataPayByWallet = payByWallet.get();
                }
                else {
                    dataPayByWallet = false;
                }
            }
            else {
                dataPayByWallet = false;
            }
        }
        else {
            orderPayText = null;
            balanceText = null;
            dataPayByWallet = false;
            totalText = null;
            balanceEndDrawable = null;
            dataPayByWechat = false;
            dataSufficient = false;
            balanceTextColor = 0;
            balanceStartDrawable = null;
        }
        // The listeners never change, so they are attached only on the full rebind. The null first
        // argument leaves no plain checked-change listener, only the inverse one.
        if (((dirtyFlags & 0x8L) != 0)) {
            iconView.setOnClickListener(closeClickListener);
            ViewAdapters.bindClickAction(titleView, adapterListener);
            CompoundButtonBindingAdapter.setListeners(channelRadio, (CompoundButton.OnCheckedChangeListener) null, channelListener);
            CompoundButtonBindingAdapter.setListeners(balanceRadio, (CompoundButton.OnCheckedChangeListener) null, balanceListener);
        }
        // channelRadio shows payByWallet and is written under the same 0xe mask that read it, so
        // it never receives the default false from a skipped read.
        if (((dirtyFlags & 0xeL) != 0)) {
            CompoundButtonBindingAdapter.setChecked(channelRadio, dataPayByWallet);
        }
        // balanceRadio's clickability, icons, text and colour, and the two amount texts, all come
        // from the 0xc computation above.
        if (((dirtyFlags & 0xcL) != 0)) {
            balanceRadio.setClickable(dataSufficient);
            TextViewBindingAdapter.setDrawableStart(balanceRadio, balanceStartDrawable);
            TextViewBindingAdapter.setDrawableEnd(balanceRadio, balanceEndDrawable);
            TextViewBindingAdapter.setText(balanceRadio, balanceText);
            balanceRadio.setTextColor(balanceTextColor);
            TextViewBindingAdapter.setText(orderPayView, orderPayText);
            TextViewBindingAdapter.setText(yuanView, totalText);
        }
        // balanceRadio's checked state follows payByWechat under mask 0xd.
        if (((dirtyFlags & 0xdL) != 0)) {
            CompoundButtonBindingAdapter.setChecked(balanceRadio, dataPayByWechat);
        }
    }

    /**
     * Called with the title listener's position; any position calls pay when data is set.
     */
    @Override
    public final void onSelect(int position) {
        PayOrderDialogViewModel data = this.data;
        boolean vm = data != null;
        if( vm )
        {
            data.pay();
        }
    }

    /**
     * Called by the close icon's listener; item and view are not consulted.
     */
    @Override
    public final void onItemClick(int item, View view) {
        PayOrderDialogViewModel data = this.data;
        boolean vm = data != null;
        if( vm )
        {
            data.onCloseClick();
        }
    }
}
