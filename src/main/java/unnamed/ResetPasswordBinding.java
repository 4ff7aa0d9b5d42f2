/*
 * Binds a password reset or update screen to an UpdatePwdViewModel, covering an account field, a
 * password field, a visibility toggle, a verification code box and a submit button. Data flows
 * both ways: executeBindings pushes observable view-model fields into the views, while two inverse
 * listeners copy edited text back into the view model. Click and text callbacks send user actions
 * to togglePasswordVisible, submit and updateSubmitEnabled. Each observable field owns a
 * localFieldId slot and a bit in mDirtyFlags; a change sets that bit, and the next pass recomputes
 * only the values whose mask includes it. The listeners are created before invalidateAll so that
 * the full-refresh pass has them to attach.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class ResetPasswordBinding extends ViewDataBinding implements IndexedTextWatcher.OnIndexedTextChanged, PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView actionText;
    @Nullable
    public final VerificationCodeBoxBinding codeBox;
    @NonNull
    public final View clipView;
    @Nullable
    private final TitleBarBinding mboundView1;
    @Nullable
    private final SubmitButtonBinding mboundView7;
    /**
     * Bits: 1 passwordVisible, 2 passwordLength, 4 submitEnabled, 8 loading, 16 the code box
     * include, 32 account, 64 the field read as viewModel.phone, 128 a replaced view model and 256
     * a full refresh; higher bits are set only on the local copy inside executeBindings to record
     * which branch a conditional took.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final ConstraintLayout panelView;
    @NonNull
    private final EditText passwordEdit;
    @NonNull
    private final ImageView passwordToggle;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final TextView phoneLabel;
    @Nullable
    private UpdatePwdViewModel viewModel;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback3;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;

    /**
     * Attached to phoneEdit during the full-refresh pass; it writes the edited text into
     * viewModel.account and skips the write when the view model or that field is null.
     */
    private InverseBindingListener phoneWatcher;

    /**
     * Attached to passwordEdit during the full-refresh pass.
     */
    private InverseBindingListener passwordWatcher;

    static {
        // Eleven slots: panelView at index 2 includes the code box as slot 7, the root includes
        // the title bar as slot 6 and the submit button as slot 8, and slots 9 and 10 are views
        // located only by id.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"view_verification_code_box"}, new int[]{7}, new int[]{R.layout.view_verification_code_box});
        sIncludes.setIncludes(0, new String[]{"view_title_bar", "view_btn_submit"}, new int[]{6, 8}, new int[]{R.layout.view_title_bar, R.layout.view_btn_submit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_clip, 9);
        sViewsWithIds.put(R.id.tv_phone, 10);
    }

    public ResetPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven observable slots, ids 0 to 6, one for each case in onFieldChange.
        super(bindingComponent, root, 7);
        this.phoneWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String phone = TextViewBindingAdapter.getTextString(ResetPasswordBinding.this.phoneEdit);

                UpdatePwdViewModel viewModel = ResetPasswordBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> account = viewModel.account;
                    if (account != null) {
                        account.set(phone);
                    }
                }
            }
        };
        // Same as the phone watcher, but copies passwordEdit text into viewModel.phone.
        this.passwordWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String password = TextViewBindingAdapter.getTextString(ResetPasswordBinding.this.passwordEdit);

                UpdatePwdViewModel viewModel = ResetPasswordBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> passwordField = viewModel.phone;
                    if (passwordField != null) {
                        passwordField.set(password);
                    }
                }
            }
        };
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        actionText = (TextView) bindings[1];
        actionText.setTag(null);
        clipView = (View) bindings[9];
        codeBox = (VerificationCodeBoxBinding) bindings[7];
        setContainedBinding(codeBox);
        mboundView1 = (TitleBarBinding) bindings[6];
        setContainedBinding(mboundView1);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView7 = (SubmitButtonBinding) bindings[8];
        setContainedBinding(mboundView7);
        panelView = (ConstraintLayout) bindings[2];
        panelView.setTag(null);
        passwordEdit = (EditText) bindings[3];
        passwordEdit.setTag(null);
        passwordToggle = (ImageView) bindings[5];
        passwordToggle.setTag(null);
        phoneEdit = (EditText) bindings[4];
        phoneEdit.setTag(null);
        // clipView and phoneLabel are id-only views, so their tags are not cleared.
        phoneLabel = (TextView) bindings[10];
        setRootTag(root);
        // mCallback3 has this binding as its OnIndexedTextChanged target; mCallback5 carries index
        // 2 and mCallback6 index 3, which select the toggle and submit branches of onItemClick.
        mCallback3 = new IndexedTextWatcher(this, 1);
        mCallback5 = new PositionClickListener(this, 2);
        mCallback6 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 256 matches every mask in executeBindings, so the next pass recomputes every
                // value and reattaches the listeners; the three includes are reset as well.
                mDirtyFlags = 256;
        }
        mboundView1.invalidateAll();
        codeBox.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (codeBox.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 23 is the view model; any other id returns false.
        if (23 == variableId) {
            setViewModel((UpdatePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UpdatePwdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 128 is part of every field mask (385, 386, 388, 384, 392, 416, 448), so a new
            // view model re-reads all of its fields and re-points each observable slot at them.
            mDirtyFlags |= 128;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPasswordVisibleChanged((ObservableBoolean) object, fieldId);
            case 1 :
                // Slot 1 is the one executeBindings registers with viewModel.passwordLength, which
                // is why the object arrives as ObservableFieldNotify<Integer>.
                return onStatusChanged((ObservableFieldNotify<Integer>) object, fieldId);
            case 2 :
                return onSubmitEnabledChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 4 :
                // Bit 16 lies outside mask 495, so a code box change recomputes no values here;
                // the pass still runs executeBindingsOn(codeBox).
                return onCodeBoxChanged((VerificationCodeBoxBinding) object, fieldId);
            case 5 :
                return onPhoneChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onPasswordChanged((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onPasswordVisibleChanged(ObservableBoolean passwordVisible, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the binding dirty; every handler below uses
        // the same check.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onStatusChanged(ObservableFieldNotify<Integer> status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onSubmitEnabledChanged(ObservableBoolean submitEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onLoadingChanged(ObservableBoolean loading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onCodeBoxChanged(VerificationCodeBoxBinding CodeBox, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onPhoneChanged(ObservableField<String> phone, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onPasswordChanged(ObservableField<String> password, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPassword = null;
        String actionTextString = null;
        boolean safeUnboxLoading = false;
        int phoneInputType = 0;
        boolean safeUnboxSubmitEnabled = false;
        Drawable passwordToggleIconDrawable = null;
        int safeUnboxPasswordLength = 0;
        boolean isForget = false;
        int passwordTextColor = 0;
        String viewModelAccount = null;
        boolean hasAccount = false;
        boolean phoneEnabled = false;
        UpdatePwdViewModel viewModel = this.viewModel;
        // 495 is the sum of bits 1, 2, 4, 8, 32, 64, 128 and 256, leaving out 16, so a pass
        // triggered only by the code box skips this whole block.
        if ((dirtyFlags & 495) != 0) {
            // 385 = 256 + 128 + 1: a full refresh, a new view model or a passwordVisible change.
            if ((dirtyFlags & 385) != 0) {
                ObservableBoolean passwordVisible = null;
                if (viewModel != null) {
                    passwordVisible = viewModel.passwordVisible;
                }
                // Re-points slot 0 at the current passwordVisible observable, or clears it without
                // a view model, so only the current model's flag can trigger later passes.
                updateRegistration(0, passwordVisible);
                boolean safeUnboxPasswordVisible = false;
                if (passwordVisible != null) {
                    safeUnboxPasswordVisible = passwordVisible.get();
                }
                if ((dirtyFlags & 385) != 0) {
                    if (safeUnboxPasswordVisible) {
                        dirtyFlags |= 1024;
                        dirtyFlags |= 1048576;
                    }
                    else {
                        dirtyFlags |= 512;
                        dirtyFlags |= 524288;
                    }
                }
                if (safeUnboxPasswordVisible) {
                    passwordToggleIconDrawable = getDrawableFromResource(passwordToggle, R.drawable.ic_password_invisible);
                }
                else {
                    passwordToggleIconDrawable = getDrawableFromResource(passwordToggle, R.drawable.ic_password_visible);
                }
                // 129 = text class with password variation (masked); 145 = text class with visible
                // password variation
                if (safeUnboxPasswordVisible) {
                    phoneInputType = 145;
                }
                else {
                    phoneInputType = 129;
                }
            }
            // 386 = 256 + 128 + 2: the passwordLength value is re-read, which also re-subscribes
            // slot 1.
            if ((dirtyFlags & 386) != 0) {
                ObservableFieldNotify<Integer> passwordLength = null;
                if (viewModel != null) {
                    passwordLength = viewModel.passwordLength;
                }
                updateRegistration(1, passwordLength);
                // safeUnbox turns a null Integer into 0, so without a view model or length field
                // the cursor goes to the start.
                safeUnboxPasswordLength = safeUnbox(passwordLength != null ? passwordLength.get() : null);
            }
            // submitEnabled ends up controlling the submit button's visibility, through setVisible
            // further down.
            if ((dirtyFlags & 388) != 0) {
                ObservableBoolean submitEnabled = null;
                if (viewModel != null) {
                    submitEnabled = viewModel.submitEnabled;
                }
                updateRegistration(2, submitEnabled);
                if (submitEnabled != null) {
                    safeUnboxSubmitEnabled = submitEnabled.get();
                }
            }
            // isForget is a plain field, not an observable, so it is re-read only on a full
            // refresh or a new view model (mask 384).
            if ((dirtyFlags & 384) != 0) {
                if (viewModel != null) {
                    isForget = viewModel.isForget;
                }
                if ((dirtyFlags & 384) != 0) {
                    if (isForget) {
                        dirtyFlags |= 16384;
                        dirtyFlags |= 65536;
                    }
                    else {
                        dirtyFlags |= 8192;
                        dirtyFlags |= 32768;
                    }
                }
                // Forgot mode gives grayDull text and the reset_password label; otherwise gray and
                // update_password.
                if (isForget) {
                    passwordTextColor = getColorFromResource(passwordEdit, R.color.grayDull);
                }
                else {
                    passwordTextColor = getColorFromResource(passwordEdit, R.color.gray);
                }
                if (isForget) {
                    actionTextString = actionText.getResources().getString(R.string.reset_password);
                }
                else {
                    actionTextString = actionText.getResources().getString(R.string.update_password);
                }
            }
            if ((dirtyFlags & 392) != 0) {
                ObservableBoolean loading = null;
                if (viewModel != null) {
                    loading = viewModel.loading;
                }
                updateRegistration(3, loading);
                if (loading != null) {
                    safeUnboxLoading = loading.get();
                }
                // phoneEdit is disabled while loading, and the same flag is forwarded to the
                // submit button below.
                phoneEnabled = !safeUnboxLoading;
            }
            if ((dirtyFlags & 416) != 0) {
                ObservableField<String> account = null;
                if (viewModel != null) {
                    account = viewModel.account;
                }
                updateRegistration(5, account);
                if (account != null) {
                    viewModelAccount = account.get();
                }
                // An empty string still counts as having an account here; emptiness is checked
                // separately below through bit 4096.
                hasAccount = viewModelAccount != null;
                if ((dirtyFlags & 416) != 0) {
                    // Bit 4096 records the non-null branch, so the length check below can only
                    // pass when this pass read a non-null account.
                    dirtyFlags |= hasAccount ? 4096 : 2048;
                }
            }
            if ((dirtyFlags & 448) != 0) {
                ObservableField<String> password = null;
                if (viewModel != null) {
                    password = viewModel.phone;
                }
                updateRegistration(6, password);
                if (password != null) {
                    viewModelPassword = password.get();
                }
            }
        }
        boolean isPhoneTrue = false;
        // Example: account "12" gives hasAccount true, bit 4096 and length 2 > 0, so isPhoneTrue
        // is true and the toggle is VISIBLE; an empty or null account leaves it false and the
        // toggle GONE.
        if ((dirtyFlags & 4096) != 0 && (viewModelAccount != null ? viewModelAccount.length() : 0) > 0) {
            isPhoneTrue = true;
        }
        int isPhoneTrueVISIBLEGONE = 0;
        if ((dirtyFlags & 416) != 0) {
            if (!hasAccount) {
                isPhoneTrue = false;
            }
            if ((dirtyFlags & 416) != 0) {
                dirtyFlags |= isPhoneTrue ? 262144 : 131072;
            }
            isPhoneTrueVISIBLEGONE = isPhoneTrue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 392) != 0) {
            phoneEdit.setEnabled(phoneEnabled);
            mboundView7.setLoading(Boolean.valueOf(safeUnboxLoading));
        }
        if ((dirtyFlags & 385) != 0) {
            // The input type and the toggle icon share mask 385, so the masking and the icon
            // change in the same pass.
            if (getBuildSdkInt() >= 3) {
                phoneEdit.setInputType(phoneInputType);
            }
            ImageViewBindingAdapter.setImageDrawable(passwordToggle, passwordToggleIconDrawable);
        }
        if ((dirtyFlags & 256) != 0) {
            // The 16-character limit and all listeners are attached only when bit 256 is set, so
            // ordinary field changes leave them in place.
            TextViewBindingAdapter.setMaxLength(phoneEdit, 16);
            // Each phoneEdit edit reaches mCallback3, whose target is onTextChanged here, and
            // phoneWatcher, which copies the text into viewModel.account.
            TextViewBindingAdapter.setTextWatcher(phoneEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, mCallback3, phoneWatcher);
            mboundView7.setText(getRoot().getResources().getString(R.string.submit));
            mboundView7.setOnBtnClick(mCallback6);
            TextViewBindingAdapter.setTextWatcher(passwordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, passwordWatcher);
            passwordToggle.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 416) != 0) {
            // The account text and the toggle visibility share mask 416, so the toggle appears or
            // hides as soon as the account field changes.
            TextViewBindingAdapter.setText(phoneEdit, viewModelAccount);
            passwordToggle.setVisibility(isPhoneTrueVISIBLEGONE);
        }
        if ((dirtyFlags & 386) != 0) {
            // The password length, set on each visibility toggle, puts the cursor back at the
            // end after the input type change above.
            phoneEdit.setSelection(safeUnboxPasswordLength);
        }
        if ((dirtyFlags & 388) != 0) {
            mboundView7.setVisible(Boolean.valueOf(safeUnboxSubmitEnabled));
        }
        if ((dirtyFlags & 384) != 0) {
            // passwordEdit is editable only in forgot mode; the code box receives the same view
            // model, also only under mask 384.
            passwordEdit.setEnabled(isForget);
            passwordEdit.setTextColor(passwordTextColor);
            TextViewBindingAdapter.setText(actionText, actionTextString);
            codeBox.setViewModel(viewModel);
        }
        if ((dirtyFlags & 448) != 0) {
            TextViewBindingAdapter.setText(passwordEdit, viewModelPassword);
        }
        // The includes run last so the text, loading, visibility and view model set on them above
        // are applied in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(codeBox);
        executeBindingsOn(mboundView7);
    }

    /**
     * Runs after each phoneEdit change, since mCallback3 is attached only there, and asks the view
     * model to recompute submitEnabled; the index argument is not read because there is only one
     * text source.
     */
    @Override
    public final void onTextChanged(int BindingAdapterVersionAfterTextChangedProviderIndex, Editable editable) {
        UpdatePwdViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.updateSubmitEnabled();
        }
    }

    @Override
    public final void onItemClick(int index, View textView) {
        // Index 2 comes from mCallback5 on passwordToggle and index 3 from mCallback6 on the
        // submit button; any other index does nothing, and so does a null view model.
        switch (index) {
            case 2: {
                UpdatePwdViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.togglePasswordVisible();
                }
                break;
            }

            case 3: {
                UpdatePwdViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submit();
                }
                break;
            }

            default:
                break;
        }
    }
}
