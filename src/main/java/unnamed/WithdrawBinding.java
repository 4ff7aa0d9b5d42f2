/*
 * Binds a withdrawal form to a WithdrawViewModel in both directions, plus an included title bar
 * and submit button. The view model's ObservableFields for real name, bank name, card number,
 * amount and balance are registered under local slots. Their changes set dirtyFlags bits that
 * executeBindings uses to decide which edit texts and which balance text to refresh. Typing in any
 * of the four EditTexts fires an InverseBindingListener that writes the text back into the
 * matching field. Taps on the clickable text and on the submit button reach onItemClick, which
 * calls click() or submit() on the current view model.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;
import com.alretix.vein.ui.mine.mywallet.MoneyEditText;

/**
 * dirtyFlags bits: 0x1 submit-button include, 0x2 cardNumber, 0x4 bankName, 0x8 realName, 0x10
 * title-bar include, 0x20 balance, 0x40 amount, 0x80 new view model, 0x100 full refresh.
 */
public class WithdrawBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Eleven slots: 0 to 7 are tagged views of this layout, 8 and 9 are the includes, and 10 is
     * the view found by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray viewsWithIds;

    static {
        // The submit button layout is included inside view 7, the FrameLayout, and its binding
        // goes to slot 9.
        includes.setIncludes(7, new String[]{"view_btn_submit"}, new int[]{9}, new int[]{R.layout.view_btn_submit});
        // The title bar is included in the root, view 0, and its binding goes to slot 8.
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{8}, new int[]{R.layout.view_title_bar});
        viewsWithIds = new SparseIntArray();
        // The view with id R.id.view is located by id and lands in slot 10, which is why
        // dividerView gets no setTag call in the constructor.
        viewsWithIds.put(R.id.view, 10);
    }

    /**
     * Binding of the included title bar; its title is set from a string resource on a full
     * refresh.
     */
    @Nullable
    public final TitleBarBinding applyButtonBinding;
    /**
     * Binding of the included submit button; its text, visibility and click handler are set on a
     * full refresh.
     */
    @Nullable
    public final SubmitButtonBinding commitButtonBinding;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final View dividerView;
    @NonNull
    private final RelativeLayout relativeContainer;
    @NonNull
    private final EditText firstEdit;
    @NonNull
    private final EditText secondEdit;
    @NonNull
    private final EditText thirdEdit;
    @NonNull
    private final MoneyEditText amountEdit;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView clickableText;
    /**
     * Created once in the constructor with position 1 and attached to clickableText on a full
     * refresh.
     */
    @Nullable
    private final View.OnClickListener textClickListener;
    @Nullable
    private final View.OnClickListener commitClickListener;
    /**
     * Read at event time by the inverse listeners and by onItemClick, so replacing it needs no
     * re-attachment. When it is null, those callbacks do nothing.
     */
    @Nullable
    private WithdrawViewModel viewModel;
    /**
     * Copies firstEdit's text into realName when both the view model and its realName field exist;
     * otherwise the typed text is not stored. Setting the field raises slot 3, marks 0x8 and
     * writes the same text back to firstEdit, where the adapter leaves unchanged text alone, so
     * the round trip stops.
     */
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _value_viewExpressionResolvedValueViewModelRealNameGet = TextViewBindingAdapter.getTextString(firstEdit);
            WithdrawViewModel _value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModel = viewModel;
            boolean _flag_viewExpressionResolvedValueViewModelRealNameGet = (_value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModel != null ? true : false);
            ObservableField<String> _value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModelRealName = null;
            if (_flag_viewExpressionResolvedValueViewModelRealNameGet) {
                _value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModelRealName = _value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModel.realName;
                _flag_viewExpressionResolvedValueViewModelRealNameGet = (_value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModelRealName != null ? true : false);
                if (_flag_viewExpressionResolvedValueViewModelRealNameGet) {
                    _value_viewExpressionResolvedValueViewModelRealNameGet_withdrawViewModelRealName.set(_value_viewExpressionResolvedValueViewModelRealNameGet);
                }
            }
        }
    };
    /**
     * Same flow for secondEdit into bankName, which is watched as slot 2 with bit 0x4.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _value_viewExpressionResolvedValueViewModelBankNameGet = TextViewBindingAdapter.getTextString(secondEdit);
            WithdrawViewModel _value_viewExpressionResolvedValueViewModelBankNameGet_viewModel = viewModel;
            boolean _flag_viewExpressionResolvedValueViewModelBankNameGet = (_value_viewExpressionResolvedValueViewModelBankNameGet_viewModel != null ? true : false);
            ObservableField<String> _value_viewExpressionResolvedValueViewModelBankNameGet_viewModelBankName = null;
            if (_flag_viewExpressionResolvedValueViewModelBankNameGet) {
                _value_viewExpressionResolvedValueViewModelBankNameGet_viewModelBankName = _value_viewExpressionResolvedValueViewModelBankNameGet_viewModel.bankName;
                _flag_viewExpressionResolvedValueViewModelBankNameGet = (_value_viewExpressionResolvedValueViewModelBankNameGet_viewModelBankName != null ? true : false);
                if (_flag_viewExpressionResolvedValueViewModelBankNameGet) {
                    _value_viewExpressionResolvedValueViewModelBankNameGet_viewModelBankName.set(_value_viewExpressionResolvedValueViewModelBankNameGet);
                }
            }
        }
    };
    /**
     * Same flow for thirdEdit into cardNumber, which is watched as slot 1 with bit 0x2.
     */
    private InverseBindingListener thirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _value_viewExpressionResolvedValueViewModelCardNumberGet = TextViewBindingAdapter.getTextString(thirdEdit);
            WithdrawViewModel _value_viewExpressionResolvedValueViewModelCardNumberGet_viewModel = viewModel;
            boolean _flag_viewExpressionResolvedValueViewModelCardNumberGet = (_value_viewExpressionResolvedValueViewModelCardNumberGet_viewModel != null ? true : false);
            ObservableField<String> _value_viewExpressionResolvedValueViewModelCardNumberGet_viewModelCardNumber = null;
            if (_flag_viewExpressionResolvedValueViewModelCardNumberGet) {
                _value_viewExpressionResolvedValueViewModelCardNumberGet_viewModelCardNumber = _value_viewExpressionResolvedValueViewModelCardNumberGet_viewModel.cardNumber;
                _flag_viewExpressionResolvedValueViewModelCardNumberGet = (_value_viewExpressionResolvedValueViewModelCardNumberGet_viewModelCardNumber != null ? true : false);
                if (_flag_viewExpressionResolvedValueViewModelCardNumberGet) {
                    _value_viewExpressionResolvedValueViewModelCardNumberGet_viewModelCardNumber.set(_value_viewExpressionResolvedValueViewModelCardNumberGet);
                }
            }
        }
    };
    /**
     * Same flow for amountEdit into amount, which is watched as slot 6 with bit 0x40. The string
     * read from the view is stored as it is, without parsing.
     */
    private InverseBindingListener amountInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _value_viewExpressionResolvedValueViewModelAmountGet = TextViewBindingAdapter.getTextString(amountEdit);
            WithdrawViewModel _value_viewExpressionResolvedValueViewModelAmountGet_viewModel = viewModel;
            boolean _flag_viewExpressionResolvedValueViewModelAmountGet = (_value_viewExpressionResolvedValueViewModelAmountGet_viewModel != null ? true : false);
            ObservableField<String> _value_viewExpressionResolvedValueViewModelAmountGet_viewModelAmount = null;
            if (_flag_viewExpressionResolvedValueViewModelAmountGet) {
                _value_viewExpressionResolvedValueViewModelAmountGet_viewModelAmount = _value_viewExpressionResolvedValueViewModelAmountGet_viewModel.amount;
                _flag_viewExpressionResolvedValueViewModelAmountGet = (_value_viewExpressionResolvedValueViewModelAmountGet_viewModelAmount != null ? true : false);
                if (_flag_viewExpressionResolvedValueViewModelAmountGet) {
                    _value_viewExpressionResolvedValueViewModelAmountGet_viewModelAmount.set(_value_viewExpressionResolvedValueViewModelAmountGet);
                }
            }
        }
    };
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 256, the
     * full-refresh bit 0x100.
     */
    private long dirtyFlags = -1;

    public WithdrawBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 observable slots, matching cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.frameContainer = ((FrameLayout) bindings[7]);
        this.frameContainer.setTag(null);
        this.relativeContainer = ((RelativeLayout) bindings[0]);
        this.relativeContainer.setTag(null);
        this.firstEdit = ((EditText) bindings[1]);
        this.firstEdit.setTag(null);
        this.secondEdit = ((EditText) bindings[2]);
        this.secondEdit.setTag(null);
        this.thirdEdit = ((EditText) bindings[3]);
        this.thirdEdit.setTag(null);
        this.amountEdit = ((MoneyEditText) bindings[4]);
        this.amountEdit.setTag(null);
        this.hintText = ((TextView) bindings[5]);
        this.hintText.setTag(null);
        this.clickableText = ((TextView) bindings[6]);
        this.clickableText.setTag(null);
        this.applyButtonBinding = ((TitleBarBinding) bindings[8]);
        // Both includes are registered as children, so their pending work is tracked and flushed
        // with this binding.
        setContainedBinding(this.applyButtonBinding);
        this.commitButtonBinding = ((SubmitButtonBinding) bindings[9]);
        setContainedBinding(this.commitButtonBinding);
        this.dividerView = ((View) bindings[10]);
        setRootTag(root);
        // Positions 1 and 2 match the two cases handled in onItemClick.
        this.textClickListener = new PositionClickListener(this, 1);
        this.commitClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, and every guard in executeBindings contains it. That one bit therefore
            // forces a full rebuild, including attaching the text watchers and listeners.
            this.dirtyFlags = 256;
        }
        // Both children are invalidated, so they refresh in the same pass.
        this.applyButtonBinding.invalidateAll();
        this.commitButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, because executeBindings flushes both.
        if (this.applyButtonBinding.hasPendingBindings()) {
            return true;
        }
        if (this.commitButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 23 is the view-model variable; any other id returns false as unhandled.
        if (23 == variableId) {
            setViewModel((WithdrawViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    public void setViewModel(@Nullable WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 makes the next pass re-read all five fields from the new instance and move the
            // registrations. Watchers and titles are not re-applied, since they read the view
            // model only when they fire.
            dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1, 2, 3, 5 and 6 come from updateRegistration in executeBindings; cases 0 and 4
        // receive the include bindings. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeCommitBar((SubmitButtonBinding) object, fieldId);
            case 1:
                // Slot 1 is cardNumber in executeBindings, so this bit refreshes thirdEdit.
                return onChangeFieldOne((ObservableField<String>) object, fieldId);
            case 2:
                // Slot 2 is bankName, which is shown in secondEdit.
                return onChangeFieldTwo((ObservableField<String>) object, fieldId);
            case 3:
                // Slot 3 is realName, which is shown in firstEdit.
                return onChangeFieldThree((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeApplyBar((TitleBarBinding) object, fieldId);
            case 5:
                // Slot 5 is balance, which is shown in hintText.
                return onChangeFieldFour((ObservableField<String>) object, fieldId);
            case 6:
                // Slot 6 is amount, which is shown in amountEdit.
                return onChangeFieldFive((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommitBar(SubmitButtonBinding applyBar, int fieldId) {
        // Only fieldId 0 counts as a change; returning true asks the framework for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldOne(ObservableField<String> realName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldTwo(ObservableField<String> bankName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldThree(ObservableField<String> cardNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeApplyBar(TitleBarBinding commitBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldFour(ObservableField<String> amount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFieldFive(ObservableField<String> balance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes arriving mid-pass set bits for
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelRealNameGet = null;
        String viewModelCardNumberGet = null;
        String viewModelBalanceGet = null;
        String viewModelBankNameGet = null;
        String viewModelAmountGet = null;
        // A single read of the view model keeps this pass consistent even if setViewModel runs
        // meanwhile.
        WithdrawViewModel viewModel = this.viewModel;
        // 0x1ee leaves out the include bits 0x1 and 0x10. A change inside an include alone
        // therefore reads no field, and only the child flushes at the end run.
        if ((dirtyFlags & 0x1ee) != 0) {
            // Each guard is the field's own bit plus 0x180, the new-view-model and full-refresh
            // bits. For example, 0x182 covers cardNumber.
            if ((dirtyFlags & 0x182) != 0) {
                ObservableField<String> viewModelCardNumber = null;
                if (viewModel != null) {
                    viewModelCardNumber = viewModel.cardNumber;
                }
                // Points slot 1 at the current cardNumber field, replacing the earlier
                // registration. With a null view model, nothing is observed.
                updateRegistration(1, viewModelCardNumber);
                if (viewModelCardNumber != null) {
                    viewModelCardNumberGet = viewModelCardNumber.get();
                }
            }
            if ((dirtyFlags & 0x184) != 0) {
                ObservableField<String> viewModelBankName = null;
                if (viewModel != null) {
                    viewModelBankName = viewModel.bankName;
                }
                updateRegistration(2, viewModelBankName);
                if (viewModelBankName != null) {
                    viewModelBankNameGet = viewModelBankName.get();
                }
            }
            if ((dirtyFlags & 0x188) != 0) {
                ObservableField<String> viewModelRealName = null;
                if (viewModel != null) {
                    viewModelRealName = viewModel.realName;
                }
                updateRegistration(3, viewModelRealName);
                if (viewModelRealName != null) {
                    viewModelRealNameGet = viewModelRealName.get();
                }
            }
            if ((dirtyFlags & 0x1a0) != 0) {
                ObservableField<String> viewModelBalance = null;
                if (viewModel != null) {
                    viewModelBalance = viewModel.balance;
                }
                updateRegistration(5, viewModelBalance);
                if (viewModelBalance != null) {
                    viewModelBalanceGet = viewModelBalance.get();
                }
            }
            if ((dirtyFlags & 0x1c0) != 0) {
                ObservableField<String> viewModelAmount = null;
                if (viewModel != null) {
                    viewModelAmount = viewModel.amount;
                }
                updateRegistration(6, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
        }
        // realName is written to firstEdit; a null value, such as one coming from a null view
        // model, empties the box.
        if ((dirtyFlags & 0x188) != 0) {
            TextViewBindingAdapter.setText(this.firstEdit, viewModelRealNameGet);
        }
        // Only a full refresh attaches the text watchers, the click listener and the include
        // settings, since none of them depend on view-model data.
        if ((dirtyFlags & 0x100) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.secondEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, thirdInputListener);
            TextViewBindingAdapter.setTextWatcher(this.amountEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, amountInputListener);
            this.clickableText.setOnClickListener(textClickListener);
            // The title and the button text come from fixed string resources of the root's
            // context.
            String applyBarTitle = getRoot().getResources().getString(R.string.application_for_withdrawal);
            this.applyButtonBinding.setTitle(applyBarTitle);
            String commitText = getRoot().getResources().getString(R.string.commit_for_withdrawal);
            this.commitButtonBinding.setText(commitText);
            this.commitButtonBinding.setVisible(true);
            this.commitButtonBinding.setOnBtnClick(commitClickListener);
        }
        // bankName goes to secondEdit and cardNumber to thirdEdit, each only when its own bit or
        // 0x180 is set.
        if ((dirtyFlags & 0x184) != 0) {
            TextViewBindingAdapter.setText(this.secondEdit, viewModelBankNameGet);
        }
        if ((dirtyFlags & 0x182) != 0) {
            TextViewBindingAdapter.setText(this.thirdEdit, viewModelCardNumberGet);
        }
        if ((dirtyFlags & 0x1c0) != 0) {
            // amount goes back into amountEdit and balance into hintText.
            TextViewBindingAdapter.setText(this.amountEdit, viewModelAmountGet);
        }
        if ((dirtyFlags & 0x1a0) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelBalanceGet);
        }
        // The includes are flushed after this layout's own views are written.
        executeBindingsOn(this.applyButtonBinding);
        executeBindingsOn(this.commitButtonBinding);
    }

    @Override
    public final void onItemClick(int position, View target) {
        // Position 1 is the one given to clickableText's listener and 2 the one given to the
        // submit button's listener; any other position is ignored.
        switch (position) {
            case 1: {
                WithdrawViewModel withdrawViewModel = this.viewModel;
                // A null view model makes the tap do nothing.
                boolean flag = (withdrawViewModel != null ? true : false);
                if (flag) {
                    withdrawViewModel.click();
                }
                break;
            }
            case 2: {
                WithdrawViewModel withdrawViewModel = this.viewModel;
                boolean flag = (withdrawViewModel != null ? true : false);
                if (flag) {
                    withdrawViewModel.submit();
                }
                break;
            }
        }
    }
}
