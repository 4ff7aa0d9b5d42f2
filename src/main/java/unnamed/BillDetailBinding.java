/*
 * Binds a bill-detail screen's views to a BillingDetailViewModel and to an included title bar.
 * Each observable field of the view model is registered under a local slot number. When a field
 * changes, onFieldChange turns that slot into a bit in dirtyFlags and a rebind follows.
 * executeBindings then takes and clears the bits, re-reads only the fields whose own bit, or the
 * new-view-model or full-refresh bit, is set, and writes the results into text views and row
 * visibility. The included title bar is invalidated, checked for pending work and flushed together
 * with this binding.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * dirtyFlags bits: 0x1 amount, 0x2 orderNo, 0x4 tradeType, 0x8 transactionId, 0x10 balance, 0x20
 * tradeTypeText, 0x40 title bar, 0x80 remarks, 0x100 createTime, 0x200 userName, 0x400 new view
 * model, 0x800 full refresh. Higher bits such as 0x40000 are only set on the local copy during a
 * binding pass.
 */
public class BillDetailBinding extends ViewDataBinding {

    /**
     * No view is looked up by id; every bound view is reached through the index in its layout tag.
     */
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Fifteen binding slots: indices 0 to 13 are views of this layout and 14 is the included title
     * bar.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(15);

    static {
        // The title bar layout is included inside view 0, the root LinearLayout, and its binding
        // lands in slot 14.
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{14}, new int[]{R.layout.view_title_bar});
    }


    /**
     * Binding of the included title bar; its title is set from a string resource on a full
     * refresh.
     */
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final View topDivider;
    @NonNull
    private final TextView firstValueText;
    @NonNull
    private final TextView secondValueText;
    @NonNull
    private final TextView thirdValueText;
    @NonNull
    private final LinearLayout firstRowLayout;
    @NonNull
    private final TextView methodText;
    @NonNull
    private final TextView valueLabelText;
    @NonNull
    private final View secondDivider;
    @NonNull
    private final TextView detailText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final LinearLayout lastRowLayout;
    @NonNull
    private final TextView moneyText;
    /**
     * Source of every bound value. When it is null, every observable read yields null, so the
     * field texts are cleared, the title is empty, the rows stay visible and the method text falls
     * back to the pay string.
     */
    @Nullable
    private BillingDetailViewModel viewModel;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to the full-refresh bit.
     */
    private long dirtyFlags = -1;

    public BillDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of observable slots, matching cases 0 to 9 in onFieldChange.
        super(bindingComponent, root, 10);
        // mapBindings walks the inflated tree once and returns the 15 objects in tag-index order,
        // with the include's binding at index 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clearing the tag removes the marker the layout put on the view, after it has been used
        // to find the view.
        this.rootLayout.setTag(null);
        this.titleView = ((TextView) bindings[1]);
        this.titleView.setTag(null);
        this.topDivider = ((View) bindings[10]);
        this.topDivider.setTag(null);
        this.firstValueText = ((TextView) bindings[11]);
        this.firstValueText.setTag(null);
        this.secondValueText = ((TextView) bindings[12]);
        this.secondValueText.setTag(null);
        this.thirdValueText = ((TextView) bindings[13]);
        this.thirdValueText.setTag(null);
        this.firstRowLayout = ((LinearLayout) bindings[2]);
        this.firstRowLayout.setTag(null);
        this.methodText = ((TextView) bindings[3]);
        this.methodText.setTag(null);
        this.valueLabelText = ((TextView) bindings[4]);
        this.valueLabelText.setTag(null);
        this.secondDivider = ((View) bindings[5]);
        this.secondDivider.setTag(null);
        this.detailText = ((TextView) bindings[6]);
        this.detailText.setTag(null);
        this.statusText = ((TextView) bindings[7]);
        this.statusText.setTag(null);
        this.lastRowLayout = ((LinearLayout) bindings[8]);
        this.lastRowLayout.setTag(null);
        this.moneyText = ((TextView) bindings[9]);
        this.moneyText.setTag(null);
        // The include's binding is taken from slot 14 and registered as a child, so its pending
        // work is tracked with this binding.
        this.titleBar = ((TitleBarBinding) bindings[14]);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Forces the first full bind, because no field has been read yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Every view-write guard below contains 0x800, so that
            // bit alone already selects every re-read and every write.
            dirtyFlags = 0x800;
        }
        // The child is invalidated too, so both are rebuilt on the same rebind.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the same lock that the writers use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work also counts, because executeBindings flushes it.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the id this binding uses for its view-model variable. Any other id is refused with
        // false, so the caller knows it was not handled.
        if (23 == variableId) {
            setViewModel((BillingDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    public void setViewModel(@Nullable BillingDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x400 makes the next pass re-read every view-model field and move the listener
            // registrations to the new instance's fields.
            dirtyFlags |= 0x400;
        }
        // Notifies listeners of this binding that variable 23 changed, then schedules the rebind.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, and the
        // slot-to-bit pairing here must stay in step with those calls. Unknown slots return false,
        // which means no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFieldOne((ObservableField<String>) object, fieldId);
            case 1:
                // Slot 1 is registered to orderNo in executeBindings, so this bit ends in
                // moneyText.
                return onChangeFieldTwo((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeVisibilityField((ObservableField<Integer>) object, fieldId);
            case 3:
                // Slot 3 holds transactionId, which is shown in firstValueText.
                return onChangeFieldFour((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeFieldFive((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeFieldSix((ObservableField<String>) object, fieldId);
            case 6:
                // Slot 6 sets the title-bar bit 0x40. The 0xfbf guard in executeBindings leaves
                // that bit out, so a title-bar change alone reads no view-model field.
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 7:
                return onChangeFieldSeven((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeFieldEight((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeFieldNine((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFieldOne(ObservableField<String> amount, int fieldId) {
        // Only fieldId 0, the id an ObservableField reports when its value is set, marks the bit.
        // Returning true asks the framework for a rebind, and other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldTwo(ObservableField<String> transactionId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibilityField(ObservableField<Integer> tradeType, int fieldId) {
        // This bit drives the visibility of the two dividers and the first and last rows through
        // tradeType.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldFour(ObservableField<String> orderNumStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldFive(ObservableField<String> balance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldSix(ObservableField<String> tradeTypeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding commitBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldSeven(ObservableField<String> remarks, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldEight(ObservableField<String> createTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldNine(ObservableField<String> userName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelTradeTypeUnboxcard = 0;
        String viewModelTradeTypeTextGet = null;
        int viewIntTrueViewGONEVISIBLE = 0;
        Resources resources = null;
        String viewModelUserNameGet = null;
        String viewModelBalanceGet = null;
        String viewModelRemarksGet = null;
        String viewModelTransactionIdGet = null;
        String viewModelCreateTimeGet = null;
        String viewModelOrderNoGet = null;
        java.lang.String resourcesIntTrueViewModelIncomeR = null;
        java.lang.String stringResourcesGetStringIntTrueViewModelIncomeViewModelAmo = null;
        boolean intTrueViewModelAmountNullFalseTrue = false;
        java.lang.String viewModelAmountGet = null;
        Resources resourcesTitleViewGetResources = null;
        boolean booleanBoxViewModelIncome = false;
        // The view model is read once into a local, so every step of this pass sees the same
        // instance even if setViewModel runs meanwhile.
        BillingDetailViewModel viewModel = this.viewModel;
        // 0xfbf covers bits 0x1 to 0x800 except the title-bar bit 0x40. If only that bit is set,
        // no field is read.
        if ((dirtyFlags & 0xfbf) != 0) {
            // 0xc01 is the amount bit plus the view-model and full-refresh bits. The same pattern,
            // own bit plus 0xc00, guards each field below.
            if ((dirtyFlags & 0xc01) != 0) {
                ObservableField<String> viewModelAmount = null;
                if (viewModel != null) {
                    viewModelAmount = viewModel.amount;
                }
                // Points slot 0 at the current amount field, replacing any earlier registration,
                // so later changes come back as onFieldChange case 0. With a null view model,
                // nothing is observed.
                updateRegistration(0, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                }
                // A null amount leads to a blank title. A present amount sets 0x40000, so the
                // title text is built further down.
                intTrueViewModelAmountNullFalseTrue = (viewModelAmountGet == null);
                if ((dirtyFlags & 0xc01) != 0) {
                    if (intTrueViewModelAmountNullFalseTrue) {
                        dirtyFlags |= 0x80000;
                    } else {
                        dirtyFlags |= 0x40000;
                    }
                }
            }
            if ((dirtyFlags & 0xc00) != 0) {
                if (viewModel != null) {
                    // isIncome is read directly rather than observed, so its value reaches the
                    // method text only on a new view model or a full refresh.
                    booleanBoxViewModelIncome = viewModel.isIncome;
                }
                if ((dirtyFlags & 0x40000) != 0) {
                    if (booleanBoxViewModelIncome) {
                        dirtyFlags |= 0x2000;
                    } else {
                        dirtyFlags |= 0x1000;
                    }
                }
                if ((dirtyFlags & 0xc00) != 0) {
                    if (booleanBoxViewModelIncome) {
                        dirtyFlags |= 0x20000;
                    } else {
                        dirtyFlags |= 0x10000;
                    }
                }
                resources = this.methodText.getResources();
                // Picks the income or the pay method string. False, including the case of a null
                // view model, gives the pay string.
                resourcesIntTrueViewModelIncomeR = ((booleanBoxViewModelIncome ? resources.getString(R.string.income_method) : this.methodText.getResources().getString(R.string.pay_method)));
            }
            if ((dirtyFlags & 0xc02) != 0) {
                ObservableField<String> viewModelOrderNo = null;
                if (viewModel != null) {
                    viewModelOrderNo = viewModel.orderNo;
                }
                updateRegistration(1, viewModelOrderNo);
                if (viewModelOrderNo != null) {
                    viewModelOrderNoGet = viewModelOrderNo.get();
                }
            }
            if ((dirtyFlags & 0xc04) != 0) {
                ObservableField<Integer> viewModelTradeType = null;
                if (viewModel != null) {
                    viewModelTradeType = viewModel.tradeType;
                }
                updateRegistration(2, viewModelTradeType);
                Integer viewModelTradeTypeGet = null;
                if (viewModelTradeType != null) {
                    viewModelTradeTypeGet = viewModelTradeType.get();
                }
                // safeUnbox turns a null Integer into 0, so a missing trade type keeps the rows
                // visible.
                viewModelTradeTypeUnboxcard = ViewDataBinding.safeUnbox(viewModelTradeTypeGet);
                // Only trade type 3 hides the rows: 3 gives GONE, while 0 or 1 give VISIBLE.
                viewIntTrueViewGONEVISIBLE = (viewModelTradeTypeUnboxcard == 3) ? View.GONE : View.VISIBLE;
                dirtyFlags = (dirtyFlags & 0xc04L) != 0 ? viewModelTradeTypeUnboxcard == 3 ? dirtyFlags | 0x8000L : dirtyFlags | 0x4000L : dirtyFlags;
            }
            if ((dirtyFlags & 0xc08) != 0) {
                ObservableField<String> viewModelTransactionId = null;
                if (viewModel != null) {
                    viewModelTransactionId = viewModel.transactionId;
                }
                updateRegistration(3, viewModelTransactionId);
                if (viewModelTransactionId != null) {
                    viewModelTransactionIdGet = viewModelTransactionId.get();
                }
            }
            if ((dirtyFlags & 0xc10) != 0) {
                ObservableField<String> viewModelBalance = null;
                if (viewModel != null) {
                    viewModelBalance = viewModel.balance;
                }
                updateRegistration(4, viewModelBalance);
                if (viewModelBalance != null) {
                    viewModelBalanceGet = viewModelBalance.get();
                }
            }
            if ((dirtyFlags & 0xc20) != 0) {
                ObservableField<String> viewModelTradeTypeText = null;
                if (viewModel != null) {
                    viewModelTradeTypeText = viewModel.tradeTypeText;
                }
                updateRegistration(5, viewModelTradeTypeText);
                if (viewModelTradeTypeText != null) {
                    viewModelTradeTypeTextGet = viewModelTradeTypeText.get();
                }
            }
            if ((dirtyFlags & 0xc80) != 0) {
                ObservableField<String> viewModelRemarks = null;
                if (viewModel != null) {
                    viewModelRemarks = viewModel.remarks;
                }
                updateRegistration(7, viewModelRemarks);
                if (viewModelRemarks != null) {
                    viewModelRemarksGet = viewModelRemarks.get();
                }
            }
            // createTime uses mask 0xd00 because its bit is 0x100; userName below uses 0xe00 for
            // bit 0x200.
            if ((dirtyFlags & 0xd00) != 0) {
                ObservableField<String> viewModelCreateTime = null;
                if (viewModel != null) {
                    viewModelCreateTime = viewModel.createTime;
                }
                updateRegistration(8, viewModelCreateTime);
                if (viewModelCreateTime != null) {
                    viewModelCreateTimeGet = viewModelCreateTime.get();
                }
            }
            if ((dirtyFlags & 0xe00) != 0) {
                ObservableField<String> viewModelUserName = null;
                if (viewModel != null) {
                    viewModelUserName = viewModel.userName;
                }
                updateRegistration(9, viewModelUserName);
                if (viewModelUserName != null) {
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
        }
        // Runs only when amount was just read and is non-null, so viewModelAmountGet holds a real
        // value here. isIncome is re-read because this can run on an amount change alone.
        if ((dirtyFlags & 0x40000) != 0) {
            if (viewModel != null) {
                booleanBoxViewModelIncome = viewModel.isIncome;
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                if (booleanBoxViewModelIncome) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xc00) != 0) {
                if (booleanBoxViewModelIncome) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            resourcesTitleViewGetResources = titleView.getResources();
            // The title is the income or expenditure prefix followed directly by the amount. For
            // example, amount 25.00 with isIncome true gives the bill_detail_income string, then
            // 25.00, with no separator.
            stringResourcesGetStringIntTrueViewModelIncomeViewModelAmo = ((booleanBoxViewModelIncome ? resourcesTitleViewGetResources.getString(R.string.bill_detail_income) : titleView.getResources().getString(R.string.bill_detail_expenditure))) + viewModelAmountGet;
        }
        java.lang.String stringTextViewBindingsTitleViewIntTrueViewModelAmountNul = null;
        if ((dirtyFlags & 0xc01) != 0) {
            // A null amount yields an empty title. Otherwise the built string is used, which
            // exists only because 0x40000 was raised above.
            stringTextViewBindingsTitleViewIntTrueViewModelAmountNul = intTrueViewModelAmountNullFalseTrue ? "" : stringResourcesGetStringIntTrueViewModelIncomeViewModelAmo;
        }
        if ((dirtyFlags & 0xc01) != 0) {
            TextViewBindingAdapter.setText(this.titleView, stringTextViewBindingsTitleViewIntTrueViewModelAmountNul);
        }
        if ((dirtyFlags & 0xc04) != 0) {
            // The tradeType result is applied to both dividers and to the first and last rows
            // together.
            this.topDivider.setVisibility(viewIntTrueViewGONEVISIBLE);
            this.firstRowLayout.setVisibility(viewIntTrueViewGONEVISIBLE);
            this.secondDivider.setVisibility(viewIntTrueViewGONEVISIBLE);
            this.lastRowLayout.setVisibility(viewIntTrueViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0xc08) != 0) {
            // transactionId goes to firstValueText, balance to secondValueText and remarks to
            // thirdValueText, each only when its own bit or 0xc00 is set.
            TextViewBindingAdapter.setText(this.firstValueText, viewModelTransactionIdGet);
        }
        if ((dirtyFlags & 0xc10) != 0) {
            TextViewBindingAdapter.setText(this.secondValueText, viewModelBalanceGet);
        }
        if ((dirtyFlags & 0xc80) != 0) {
            TextViewBindingAdapter.setText(this.thirdValueText, viewModelRemarksGet);
        }
        if ((dirtyFlags & 0xc00) != 0) {
            // The method text is tied to 0xc00 alone, matching where isIncome is read.
            TextViewBindingAdapter.setText(this.methodText, resourcesIntTrueViewModelIncomeR);
        }
        if ((dirtyFlags & 0xc20) != 0) {
            // tradeTypeText feeds valueLabelText, userName feeds detailText, createTime feeds
            // statusText and orderNo feeds moneyText.
            TextViewBindingAdapter.setText(this.valueLabelText, viewModelTradeTypeTextGet);
        }
        if ((dirtyFlags & 0xe00) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0xd00) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelCreateTimeGet);
        }
        if ((dirtyFlags & 0xc02) != 0) {
            TextViewBindingAdapter.setText(this.moneyText, viewModelOrderNoGet);
        }
        if ((dirtyFlags & 0x800) != 0) {
            // The title-bar caption comes from a fixed resource, so it is set only on a full
            // refresh.
            java.lang.String stringViewBillDetailTitle = getRoot().getResources().getString(R.string.payment_details);
            this.titleBar.setTitle(stringViewBillDetailTitle);
        }
        // Flushes the title bar's own pending bindings after this binding's views are written.
        executeBindingsOn(this.titleBar);
    }
}
