/*
 * Binds a registration form to a RegisterViewModel: four EditTexts two-way bound to string fields
 * of the model, a password visibility toggle, a strength hint text, a clickable header suffix, and
 * included submit button, title bar and verification code box bindings. Model changes set bits in
 * dirtyFlags, which executeBindings reads and clears under a lock before re-registering
 * observables and updating the matching views. View edits flow back through the
 * InverseBindingListener fields into the model. Text, click and span events come back through the
 * numbered callbacks to onTextChanged, onItemClick and onSpanClick, which call the model. The
 * three included bindings are invalidated, polled and executed with this one.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class RegisterFormBinding extends ViewDataBinding implements IndexedTextWatcher.OnIndexedTextChanged, PositionClickListener.ItemClickCallback, EditableHandler.EditableListener {
    @Nullable
    public final VerificationCodeBoxBinding codeBox;
    @Nullable
    private final SubmitButtonBinding submitButton;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final EditText nicknameInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    private final LinearLayout formLayout;
    @NonNull
    private final LinearLayout agreementLayout;

    @NonNull
    private final ImageView passwordToggle;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final View clipView1;
    @NonNull
    public final View clipView2;
    @NonNull
    public final View clipView3;
    @NonNull
    public final View clipView4;

    /**
     * Each callback carries the number given to it in the constructor. The numbers 1, 2, 3 and 5
     * are the cases of onTextChanged, 4 and 7 are those of onItemClick, and 6 belongs to the span
     * handler.
     */
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged sendCodeCallback;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged registerCallback;
    @Nullable
    private final SpanUtils.SpanClickListener backCallback;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged agreeCallback;
    @Nullable
    private final View.OnClickListener pickImageCallback;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged passwordCallback;
    @Nullable
    private final View.OnClickListener toggleCallback;

    /**
     * Pending-change bits 0x1 to 0x400 follow local field ids 0 to 10, one bit per slot, so 0x1 is
     * slot 0 and 0x400 is slot 10. 0x800 marks a new view model and 0x1000 a full rebind, and
     * every write holds synchronized (this).
     */
    private long dirtyFlags = -1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts VIEW_BINDINGS = new ViewDataBinding.IncludedLayouts(17);
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Each include is paired with its host view: view 2 holds the code box at index 11, view 1
        // the submit button at 12, and view 0 the title bar at 10.
        VIEW_BINDINGS.setIncludes(2, new String[]{"view_verification_code_box"},
                new int[]{11}, new int[]{R.layout.view_verification_code_box});
        VIEW_BINDINGS.setIncludes(1, new String[]{"view_btn_submit"},
                new int[]{12}, new int[]{R.layout.view_btn_submit});
        VIEW_BINDINGS.setIncludes(0, new String[]{"view_title_bar"},
                new int[]{10}, new int[]{R.layout.view_title_bar});


        // The four clip views are reached by id rather than by binding tag and land in slots 13 to
        // 16 of the mapped array.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.v_clip1, 13);
        VIEW_IDS.put(R.id.v_clip2, 14);
        VIEW_IDS.put(R.id.v_clip3, 15);
        VIEW_IDS.put(R.id.v_clip4, 16);
    }


    public RegisterFormBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 reserves observable slots 0 to 10, one per case of onFieldChange; mapBindings
        // returns 17 entries, covering indices 0 to 16.
        super(bindingComponent, root, 11);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, VIEW_BINDINGS, VIEW_IDS);
        this.headerText = (TextView) bindings[9];
        this.headerText.setTag(null);
        this.nicknameInput = (EditText) bindings[8];
        this.nicknameInput.setTag(null);
        this.passwordInput = (EditText) bindings[3];
        this.passwordInput.setTag(null);
        this.codeInput = (EditText) bindings[5];
        this.codeInput.setTag(null);
        this.phoneInput = (EditText) bindings[4];
        this.phoneInput.setTag(null);
        this.formLayout = (LinearLayout) bindings[0];
        this.formLayout.setTag(null);
        this.agreementLayout = (LinearLayout) bindings[1];
        this.agreementLayout.setTag(null);
        this.submitButton = (SubmitButtonBinding) bindings[12];
        setContainedBinding(this.submitButton);
        this.rootLayout = (ConstraintLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.passwordToggle = (ImageView) bindings[6];
        this.passwordToggle.setTag(null);
        this.countdownText = (TextView) bindings[7];
        this.countdownText.setTag(null);
        this.clipView1 = (View) bindings[13];
        this.clipView2 = (View) bindings[14];
        this.clipView3 = (View) bindings[15];
        this.clipView4 = (View) bindings[16];
        this.titleBar = (TitleBarBinding) bindings[10];
        setContainedBinding(this.titleBar);
        this.codeBox = (VerificationCodeBoxBinding) bindings[11];
        setContainedBinding(this.codeBox);
        setRootTag(root);
        // The callbacks are only created here; executeBindings attaches them to views under the
        // 0x1000 bit.
        this.sendCodeCallback = new IndexedTextWatcher(this, 1);
        this.registerCallback = new IndexedTextWatcher(this, 2);
        this.backCallback = new EditableHandler(this, 6);
        this.agreeCallback = new IndexedTextWatcher(this, 5);
        this.pickImageCallback = new PositionClickListener(this, 7);
        this.passwordCallback = new IndexedTextWatcher(this, 3);
        this.toggleCallback = new PositionClickListener(this, 4);
        // Requests the first pass with only 0x1000, which every mask in executeBindings contains.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x1000 replaces any queued bits, since that bit alone selects every group;
            // each child binding is then invalidated on its own.
            dirtyFlags = 0x1000L;
        }
        titleBar.invalidateAll();
        codeBox.invalidateAll();
        submitButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then each child in turn, and the first pending one
            // answers true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (codeBox.hasPendingBindings()) {
            return true;
        }
        if (submitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 23 is handled; a value of another type under that id fails the cast.
        if (23 == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegisterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x800 is in every model mask from 0x1801 to 0x1c00 and in 0x1800, so a new model
            // rereads every observable and is handed to the code box.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    private RegisterViewModel viewModel;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings are 0 pwdStrength, 1 passwordVisible, 2
        // passwordLength, 4 loginEnabled, 5 loading, 7 phone, 8 passwordField, 9 verifyCode and 10
        // phone3. Cases 3 and 6 take the title bar and code box bindings.
        switch (localFieldId) {
            case 0:
                return onChangeCountdown((ObservableInt) object, fieldId);
            case 1:
                return onChangeAgreed((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVerifyState((ObservableFieldNotify<Integer>) object, fieldId);
            case 3:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 4:
                return onChangeSubmitEnabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeFormEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCodeBox((VerificationCodeBoxBinding) object, fieldId);
            case 7:
                return onChangePhone((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeNickname((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 10:
                return onChangePassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCountdown(ObservableInt Countdown, int fieldId) {
        // Field id 0 is the id the observable wrappers send on set(), so any new value sets the
        // slot's bit; every handler below follows the same rule with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAgreed(ObservableBoolean Agreed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerifyState(ObservableFieldNotify<Integer> VerifyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubmitEnabled(ObservableBoolean SubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFormEnabled(ObservableBoolean FormEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCodeBox(VerificationCodeBoxBinding CodeBox, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhone(ObservableField<String> Phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNickname(ObservableField<String> Nickname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCode(ObservableField<String> Code, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePassword(ObservableField<String> Password, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * The inverse listeners are instance initialisers, so they exist before the constructor body
     * runs. Each one copies its view's current text into a single model field and skips a null
     * model or a null field.
     */
    private InverseBindingListener nicknameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String value = TextViewBindingAdapter.getTextString(nicknameInput);
            final RegisterViewModel model = viewModel;
            if (model != null) {
                // The text of nicknameInput is stored in verifyCode, the same field the 0x1a00
                // branch reads back into nicknameInput.
                final ObservableField<String> observable = model.verifyCode;
                if (observable != null) {
                    observable.set(value);
                }
            }
        }
    };
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String value = TextViewBindingAdapter.getTextString(passwordInput);
            final RegisterViewModel model = viewModel;
            if (model != null) {
                // passwordInput pairs with phone3, which the 0x1c00 branch reads back into it.
                final ObservableField<String> observable = model.phone3;
                if (observable != null) {
                    observable.set(value);
                }
            }
        }
    };
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String value = TextViewBindingAdapter.getTextString(codeInput);
            final RegisterViewModel model = viewModel;
            if (model != null) {
                // codeInput pairs with passwordField, which the 0x1900 branch reads back into it.
                final ObservableField<String> observable = model.passwordField;
                if (observable != null) {
                    observable.set(value);
                }
            }
        }
    };
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String value = TextViewBindingAdapter.getTextString(phoneInput);
            final RegisterViewModel model = viewModel;
            if (model != null) {
                // phoneInput pairs with phone, which the 0x1880 branch reads back into it.
                final ObservableField<String> observable = model.phone;
                if (observable != null) {
                    observable.set(value);
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes made during this pass set bits for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean formEnabled = false;
        int length = 0;
        boolean loading = false;
        RegisterViewModel model = this.viewModel;
        boolean submitVisible = false;
        boolean passwordVisible = false;
        String password = null;
        String phone = null;
        String code = null;
        int hintTextResId = 0;
        int inputType = 0;
        int passwordLength = 0;
        Drawable passwordToggres = null;
        ObservableBoolean loadingOb = null;
        int selected = 0;
        ObservableBoolean submitVisibleOb = null;
        String nick = null;
        ObservableField<String> nicknameOb = null;
        ObservableFieldNotify<Integer> passwordLengthOb = null;
        ObservableField<String> passwordOb = null;
        ObservableInt pwdStrengthOb = null;
        ObservableField<String> phoneOb = null;
        ObservableField<String> codeOb = null;
        ObservableBoolean passwordVisibleOb = null;

        // 0x1fb7 covers every model-driven bit plus 0x800 and 0x1000, leaving out the
        // child-binding bits 0x8 and 0x40.
        if ((dirtyFlags & 0x1fb7L) != 0) {


            if ((dirtyFlags & 0x1801L) != 0) {
                if (model != null) {
                    pwdStrengthOb = model.pwdStrength;
                }
                // Registering null when the model is null drops the listener held on the previous
                // model's counter; the same holds for every slot below.
                updateRegistration(0, pwdStrengthOb);

                if (pwdStrengthOb != null) {
                    selected = pwdStrengthOb.get();
                }


                // A null model or counter gives strength 0, which still feeds both the hint
                // resource and the hint visibility.
                hintTextResId = InputMessages.getPasswordHintResId(selected);
                length = UiHelper.intToVisibility(selected);
            }
            if ((dirtyFlags & 0x1802L) != 0) {


                if (model != null) {
                    passwordVisibleOb = model.passwordVisible;
                }
                updateRegistration(1, passwordVisibleOb);

                if (passwordVisibleOb != null) {
                    passwordVisible = passwordVisibleOb.get();
                }


                // The bits from 0x2000 to 0x10000 are set on the local copy only and are not read
                // again in this pass.
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (passwordVisible) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // A visible password selects ic_password_invisible and a hidden one selects
                // ic_password_visible.
                passwordToggres = getDrawableFromResource(passwordToggle, passwordVisible
                                ? R.drawable.ic_password_invisible
                                : R.drawable.ic_password_visible);
                // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128),
                // which masks the text. 145 (TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                // is used when the password is shown.
                inputType = (passwordVisible) ? 145 : 129;
            }
            if ((dirtyFlags & 0x1804L) != 0) {


                if (model != null) {
                    passwordLengthOb = model.passwordLength;
                }
                updateRegistration(2, passwordLengthOb);

                // safeUnbox turns a null Integer into 0, so with no model or no value the
                // selection below lands at position 0.
                passwordLength = ViewDataBinding.safeUnbox(passwordLengthOb != null ? passwordLengthOb.get() : null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {


                if (model != null) {
                    submitVisibleOb = model.loginEnabled;
                }
                updateRegistration(4, submitVisibleOb);

                if (submitVisibleOb != null) {
                    submitVisible = submitVisibleOb.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {


                if (model != null) {
                    loadingOb = model.loading;
                }
                updateRegistration(5, loadingOb);

                if (loadingOb != null) {
                    loading = loadingOb.get();
                }


                // All four inputs are enabled exactly when loading is false, so a null model
                // leaves the form enabled.
                formEnabled = !loading;
            }
            if ((dirtyFlags & 0x1880L) != 0) {


                if (model != null) {
                    phoneOb = model.phone;
                }
                updateRegistration(7, phoneOb);

                if (phoneOb != null) {
                    phone = phoneOb.get();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {


                if (model != null) {
                    codeOb = model.passwordField;
                }
                updateRegistration(8, codeOb);

                if (codeOb != null) {
                    code = codeOb.get();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {


                if (model != null) {
                    nicknameOb = model.verifyCode;
                }
                updateRegistration(9, nicknameOb);

                if (nicknameOb != null) {
                    nick = nicknameOb.get();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {


                if (model != null) {
                    passwordOb = model.phone3;
                }
                updateRegistration(10, passwordOb);

                if (passwordOb != null) {
                    password = passwordOb.get();
                }
            }
        }
        // Fixed setup runs only on a full rebind: length caps, text watchers, the button label and
        // the two click listeners.
        if ((dirtyFlags & 0x1000L) != 0) {
            // backCallback is the span listener, and onSpanClick, its handler, opens the terms
            // through the model.
            SpanUtils.applyClickableSuffix(this.headerText, backCallback);
            // nicknameInput takes at most 6 characters; its after-change callback is number 5,
            // which onTextChanged maps to validateCode.
            TextViewBindingAdapter.setMaxLength(this.nicknameInput, 6);
            // The after-change listener dispatches to onTextChanged, and the InverseBindingListener
            // writes the text back to the model.
            TextViewBindingAdapter.setTextWatcher(this.nicknameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, agreeCallback, nicknameWatcher);
            TextViewBindingAdapter.setMaxLength(this.passwordInput, 8);
            // passwordInput takes at most 8 characters; its after-change callback is number 1,
            // which onTextChanged maps to validatePhone.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, sendCodeCallback, passwordWatcher);
            TextViewBindingAdapter.setMaxLength(this.codeInput, 16);
            // codeInput takes at most 16 characters; its after-change callback is number 3, which
            // onTextChanged maps to checkPassword.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, passwordCallback, codeWatcher);
            TextViewBindingAdapter.setMaxLength(this.phoneInput, 11);
            // phoneInput takes at most 11 characters; its after-change callback is number 2, which
            // onTextChanged maps to onPhoneChanged.
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, registerCallback, phoneWatcher);
            this.submitButton.setText(getRoot().getResources().getString(R.string.btn_register));
            // Submit clicks use callback 7, which onItemClick maps to register, and the toggle
            // uses callback 4, mapped to togglePasswordVisible.
            this.submitButton.setOnBtnClick(pickImageCallback);
            this.passwordToggle.setOnClickListener(toggleCallback);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.nicknameInput.setEnabled(formEnabled);
            this.passwordInput.setEnabled(formEnabled);
            this.codeInput.setEnabled(formEnabled);
            this.phoneInput.setEnabled(formEnabled);
            // The submit button shows its loading state from the same flag that disables the
            // inputs.
            this.submitButton.setLoading(Boolean.valueOf(loading));
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameInput, nick);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, password);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // setInputType exists from API level 3, so builds below that keep the layout's input
            // type.
            if (getBuildSdkInt() >= 3) {
                this.codeInput.setInputType(inputType);
            }
            ImageViewBindingAdapter.setImageDrawable(this.passwordToggle, passwordToggres);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, code);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // Cursor to the end of the password after the input type change above.
            this.codeInput.setSelection(passwordLength);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, phone);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // Button visibility follows the model's loginEnabled flag, which is false when the
            // model is null.
            this.submitButton.setVisible(Boolean.valueOf(submitVisible));
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Both the hint text and its visibility come from the strength value, mapped by
            // InputMessages and UiHelper.
            this.countdownText.setText(hintTextResId);
            this.countdownText.setVisibility(length);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // The model is passed to the code box only on a model change or a full rebind.
            this.codeBox.setViewModel(model);
        }
        // The children execute after this binding has pushed labels, the loading state and the
        // model into them.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.codeBox);
        executeBindingsOn(this.submitButton);
    }


    @Override
    public final void onTextChanged(int active, Editable s) {
        // Reads the model once; a null model makes every case a no-op, and numbers other than 1,
        // 2, 3 and 5 are ignored.
        RegisterViewModel viewModel = this.viewModel;
        switch(active) {
            case 1: {
                if ((viewModel) != null) {
                    viewModel.validatePhone();
                }
                break;
            }
            case 2: {
                if ((viewModel) != null) {
                    viewModel.onPhoneChanged();
                }
                break;
            }
            case 5: {
                if ((viewModel) != null) {
                    viewModel.validateCode();
                }
                break;
            }
            case 3: {
                if ((viewModel) != null) {
                    viewModel.checkPassword();
                }
                break;
            }
        }
    }

    @Override
    public final void onSpanClick(int active) {
        RegisterViewModel viewModel = this.viewModel;
        // The callback number is not checked, so any span click opens the terms whenever a model
        // is set.
        boolean viewModelJavaLangObjectNull = (viewModel) != null;

        // The header's last four characters link to the terms, as on the login screen.
        if (viewModelJavaLangObjectNull) {
            viewModel.openTermsOfService();
        }
    }

    @Override
    public final void onItemClick(int active, View view) {
        // Numbers other than 4 and 7 are ignored, and the clicked view is never used.
        RegisterViewModel viewModel = this.viewModel;
        switch(active) {
            case 4: {
                if ((viewModel) != null) {
                    viewModel.togglePasswordVisible();
                }
                break;
            }
            case 7: {
                if ((viewModel) != null) {
                    viewModel.register();
                }
                break;
            }
        }
    }
}
