/*
 * Binds a login screen to a LoginViewModel. The screen has phone and password/code EditTexts, a
 * switch between SMS and password login, an avatar image, several clickable labels and three
 * included bindings. Model fields and setViewModel set bits in mDirtyFlags. executeBindings
 * snapshots those bits, reads only the affected model fields, registers listeners on them, writes
 * the views and finishes with the included bindings. User actions go back through numbered
 * callback objects: text watchers land in onTextChanged, clicks in onItemClick and the clickable
 * span in onSpanClick, each dispatching on its id to a model method, while two inverse listeners
 * copy typed text into the model.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class LoginBinding extends ViewDataBinding implements
        IndexedTextWatcher.OnIndexedTextChanged,
        PositionClickListener.ItemClickCallback,
        EditableHandler.EditableListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvSwitchLogin;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final View vClip1;
    @NonNull
    public final View vClip2;
    @Nullable
    public final TitleBarBinding verificationBox;
    @NonNull
    private final RelativeLayout rlPhoneContainer;
    @NonNull
    private final FrameLayout flCodeContainer;
    @NonNull
    private final TextView tvLabel;
    @Nullable
    private final SubmitButtonBinding titleBar;
    @NonNull
    private final ConstraintLayout clLayout;
    @Nullable
    private final VerificationCodeBoxBinding btnSubmit;
    @NonNull
    private final TextView tvPasswordHint;
    @NonNull
    private final EditText etCode;
    @NonNull
    private final TextView tvGetCode;
    @NonNull
    private final ImageView ivLogo;
    @NonNull
    private final TextView tvForgot;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final SpanUtils.SpanClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback5;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private LoginViewModel mViewModel;
    /**
     * Bits: 1 smsLogin, 2 verificationBox, 4 loginEnabled, 8 loading, 16 phone, 32 avatar, 64
     * passwordField, 128 view model, 256 full rebind. Each field mask in executeBindings is 384
     * (256|128) plus the bit of the one field it depends on; for example 392 = 384|8 for loading.
     */
    private long mDirtyFlags = -1L;

    public LoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven observable slots, numbered as in onFieldChange.
        super(bindingComponent, root, 7);
        // 16 slots: 0 to 13 are tagged views and includes, and 14 and 15 are the two views found
        // by id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 16,
                sIncludes, sViewsWithIds);
        this.tvSwitchLogin = (TextView) bindings[8];
        this.tvSwitchLogin.setTag((Object) null);
        this.etPhone = (EditText) bindings[3];
        this.etPhone.setTag((Object) null);
        this.rlPhoneContainer = (RelativeLayout) bindings[0];
        this.rlPhoneContainer.setTag((Object) null);
        this.flCodeContainer = (FrameLayout) bindings[1];
        this.flCodeContainer.setTag((Object) null);
        this.tvLabel = (TextView) bindings[10];
        this.tvLabel.setTag((Object) null);
        // Slot 13 holds the view_btn_submit include (SubmitButtonBinding), slot 12 the
        // view_verification_code_box include and slot 11 the view_title_bar include.
        this.titleBar = (SubmitButtonBinding) bindings[13];
        this.setContainedBinding(this.titleBar);
        this.clLayout = (ConstraintLayout) bindings[2];
        this.clLayout.setTag((Object) null);
        this.btnSubmit = (VerificationCodeBoxBinding) bindings[12];
        this.setContainedBinding(this.btnSubmit);
        this.tvPasswordHint = (TextView) bindings[4];
        this.tvPasswordHint.setTag((Object) null);
        this.etCode = (EditText) bindings[5];
        this.etCode.setTag((Object) null);
        this.tvGetCode = (TextView) bindings[6];
        this.tvGetCode.setTag((Object) null);
        this.ivLogo = (ImageView) bindings[7];
        this.ivLogo.setTag((Object) null);
        this.tvForgot = (TextView) bindings[9];
        this.tvForgot.setTag((Object) null);
        // Views found by id carry no binding tag, so no tag is cleared on vClip1 and vClip2.
        this.vClip1 = (View) bindings[14];
        this.vClip2 = (View) bindings[15];
        this.verificationBox = (TitleBarBinding) bindings[11];
        this.setContainedBinding(this.verificationBox);
        this.setRootTag(root);
        // Each callback carries an id that the shared dispatch methods switch on: 1 and 2 are text
        // watchers (onTextChanged), 3, 4, 6 and 7 are click listeners (onItemClick), and 5 is the
        // span handler (onSpanClick).
        this.mCallback6 = new IndexedTextWatcher(this, 2);
        this.mCallback7 = new PositionClickListener(this, 3);
        this.mCallback8 = new PositionClickListener(this, 6);
        this.mCallback9 = new PositionClickListener(this, 7);
        this.mCallback5 = new IndexedTextWatcher(this, 1);
        this.mCallback10 = new PositionClickListener(this, 4);
        this.mCallback11 = new EditableHandler(this, 5);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 alone reruns every block, because all masks include it.
            this.mDirtyFlags = 256L;
        }

        // Each included binding keeps separate dirty state and has to be invalidated as well.
        this.verificationBox.invalidateAll();
        this.btnSubmit.invalidateAll();
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Checked in order; the first included binding with pending work returns true.
        if (this.verificationBox.hasPendingBindings()) {
            return true;
        } else if (this.btnSubmit.hasPendingBindings()) {
            return true;
        } else if (this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 maps to the view model; other ids return false.
        if (23 == variableId) {
            this.setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 128 makes every model-dependent block re-read its field, while the one-time
            // listeners under bit 256 are left as they are.
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings, and slot 1 is the
        // included verificationBox. A true return asks the framework to rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeSmsLogin((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeVerificationBox((TitleBarBinding) object, fieldId);
            case 2:
                return this.onChangeLoginEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeLoading((ObservableBoolean) object, fieldId);
            case 4:
                return this.onChangePhone((ObservableField) object, fieldId);
            case 5:
                return this.onChangeAvatar((ObservableField) object, fieldId);
            case 6:
                return this.onChangePasswordField((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSmsLogin(ObservableBoolean SmsLogin, int fieldId) {
        // Only fieldId 0 marks the bit; each handler below follows the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVerificationBox(TitleBarBinding VerificationBox, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLoginEnabled(ObservableBoolean LoginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePhone(ObservableField<String> Phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeAvatar(ObservableField<String> Avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePasswordField(ObservableField<String> PasswordField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two-way path for the phone field: on each text change it copies etPhone's text into
     * viewModel.phone, and does nothing without a model or a phone field. Writing phone marks bit
     * 16, and on the next pass the same text is set back, which TextViewBindingAdapter.setText
     * skips when the text already matches.
     */
    private InverseBindingListener phoneTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String refTextCurrentVal = TextViewBindingAdapter.getTextString(etPhone);
            LoginViewModel loginViewModel = mViewModel;

            boolean JavaMethodViewModelAndViewModelNotNull = loginViewModel != null;
            if (JavaMethodViewModelAndViewModelNotNull) {
                ObservableField<String> loginViewModelPhone = loginViewModel.phone;

                boolean viewModelPhoneNotNull = loginViewModelPhone != null;
                if (viewModelPhoneNotNull) {
                    loginViewModelPhone.set(refTextCurrentVal);
                }
            }
        }
    };

    /**
     * Same as the phone listener, but copies etCode's text into viewModel.passwordField (bit 64).
     */
    private InverseBindingListener codeTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String refTextCurrentVal = TextViewBindingAdapter.getTextString(etCode);
            LoginViewModel loginViewModel = mViewModel;

            boolean JavaMethodViewModelAndViewModelNotNull = loginViewModel != null;
            if (JavaMethodViewModelAndViewModelNotNull) {
                ObservableField<String> loginViewModelPasswordField = loginViewModel.passwordField;

                boolean viewModelPasswordFieldNotNull = loginViewModelPasswordField != null;
                if (viewModelPasswordFieldNotNull) {
                    loginViewModelPasswordField.set(refTextCurrentVal);
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ObservableField<String> loginViewModelPhone = null;
        ObservableField<String> viewModelAvatar1 = null;
        ObservableField<String> viewModelPasswordField = null;
        ObservableBoolean viewModelSmsLogin = null;
        ObservableBoolean viewModelLoginEnabled = null;
        ObservableBoolean viewModelLoading = null;
        boolean viewsEnabled = false;
        boolean viewModelLoginEnabledGet = false;
        boolean viewModelLoadingGet = false;
        int codeBoxVisibility = 0;
        int passwordVisibility = 0;
        String androidStringBtnSwitchPasswordLogi = null;
        String viewModelAvatarGet = null;
        String viewModelPhoneGet = null;
        String viewModelPasswordFieldGet = null;
        LoginViewModel viewModel = this.mViewModel;

        // 509 is every bit except 2, so a verificationBox change on its own reads no model field.
        boolean dirtyFlagsViewModelNotNull = (dirtyFlags & 509L) != 0L;
        if (dirtyFlagsViewModelNotNull) {
            // Starts true and stays true only when the loading block runs and loading is false;
            // every other path sets it to false.
            viewsEnabled = true;

            if ((dirtyFlags & 385L) != 0L) {
                boolean viewModelSmsLoginGet = false;

                if (viewModel != null) {
                    viewModelSmsLogin = viewModel.smsLogin;
                }

                // Registering slot 0 on each pass keeps the listener on the current model's
                // smsLogin; a null model or field removes it and reads as false.
                this.updateRegistration(0, viewModelSmsLogin);

                if (viewModelSmsLogin != null) {
                    viewModelSmsLoginGet = viewModelSmsLogin.get();
                }

                // These two bits are added only to the local snapshot, not to mDirtyFlags.
                if ((dirtyFlags & 385L) != 0L) {
                    if (viewModelSmsLoginGet) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                // The code box and the password views always receive opposite inputs: smsLogin
                // true feeds true for the code box and false for the password hint and etCode.
                codeBoxVisibility = UiHelper.toVisibleOrGone(viewModelSmsLoginGet);

                // The switch label offers the mode that is not active
                if (viewModelSmsLoginGet) {
                    androidStringBtnSwitchPasswordLogi = this.tvGetCode.getResources().getString(R.string.btn_switch_password_login);
                } else {
                    androidStringBtnSwitchPasswordLogi = this.tvGetCode.getResources().getString(R.string.btn_switch_sms_login);
                }

                passwordVisibility = UiHelper.toVisibleOrGone(!viewModelSmsLoginGet);
            }

            if ((dirtyFlags & 388L) != 0L) {

                if (viewModel != null) {
                    viewModelLoginEnabled = viewModel.loginEnabled;
                }

                this.updateRegistration(2, viewModelLoginEnabled);

                if (viewModelLoginEnabled != null) {
                    viewModelLoginEnabledGet = viewModelLoginEnabled.get();
                }
            }

            if ((dirtyFlags & 392L) != 0L) {

                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }

                this.updateRegistration(3, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }

                // For example, loading true gives viewsEnabled false, which disables the phone,
                // code and label views while the submit button shows loading; loading false or
                // missing leaves them enabled.
                if (viewModelLoadingGet) {
                    viewsEnabled = false;
                }
            } else {
                viewsEnabled = false;
            }

            if ((dirtyFlags & 400L) != 0L) {

                if (viewModel != null) {
                    loginViewModelPhone = viewModel.phone;
                }

                this.updateRegistration(4, loginViewModelPhone);

                if (loginViewModelPhone != null) {
                    viewModelPhoneGet = loginViewModelPhone.get();
                }
            }

            if ((dirtyFlags & 416L) != 0L) {

                if (viewModel != null) {
                    viewModelAvatar1 = viewModel.avatar;
                }

                this.updateRegistration(5, viewModelAvatar1);

                if (viewModelAvatar1 != null) {
                    viewModelAvatarGet = viewModelAvatar1.get();
                }
            }

            if ((dirtyFlags & 448L) != 0L) {

                if (viewModel != null) {
                    viewModelPasswordField = viewModel.passwordField;
                }

                this.updateRegistration(6, viewModelPasswordField);

                if (viewModelPasswordField != null) {
                    viewModelPasswordFieldGet = viewModelPasswordField.get();
                }
            }
        }

        // One-time setup on a full rebind: listeners, maximum lengths and fixed labels. etPhone is
        // limited to 11 characters and etCode to 16.
        if ((dirtyFlags & 256L) != 0L) {

            // The clickable suffix on tvSwitchLogin reports through mCallback11 (id 5) to
            // onSpanClick.
            SpanUtils.applyClickableSuffix(this.tvSwitchLogin, this.mCallback11);

            TextViewBindingAdapter.setMaxLength(this.etPhone, 11);

            // The adapter runs phoneTextCallback during onTextChanged, before afterTextChanged, so
            // when mCallback5 (id 1) calls onPhoneChanged, viewModel.phone already holds the new
            // text.
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, this.mCallback5, this.phoneTextCallback);

            // tvLabel clicks use id 7, which calls openRegister.
            this.tvLabel.setOnClickListener(this.mCallback9);

            // The SubmitButtonBinding gets the login label, and its button click (id 4) calls
            // login.
            this.titleBar.setText(this.getRoot().getResources().getString(R.string.btn_login));

            this.titleBar.setOnBtnClick(this.mCallback10);

            TextViewBindingAdapter.setMaxLength(this.etCode, 16);

            // Same order for etCode: passwordField is updated first, then mCallback6 (id 2) runs
            // checkPassword.
            TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, this.mCallback6, this.codeTextCallback);

            // tvGetCode toggles the login mode (id 3), and tvForgot calls updateAvatar (id 6).
            this.tvGetCode.setOnClickListener(this.mCallback7);

            this.tvForgot.setOnClickListener(this.mCallback8);
        }

        if ((dirtyFlags & 392L) != 0L) {

            this.etPhone.setEnabled(viewsEnabled);
            this.tvLabel.setEnabled(viewsEnabled);
            this.titleBar.setLoading(Boolean.valueOf(viewModelLoadingGet));
            this.etCode.setEnabled(viewsEnabled);
            this.tvGetCode.setEnabled(viewsEnabled);
            this.tvForgot.setEnabled(viewsEnabled);
        }

        if ((dirtyFlags & 400L) != 0L) {

            TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGet);
        }

        if ((dirtyFlags & 388L) != 0L) {

            // The submit button's visibility follows loginEnabled; a missing field reads as false.
            this.titleBar.setVisible(Boolean.valueOf(viewModelLoginEnabledGet));
        }

        if ((dirtyFlags & 385L) != 0L) {

            // The code box include is shown or hidden through its root view, while the password
            // hint and etCode share passwordVisibility.
            this.btnSubmit.getRoot().setVisibility(codeBoxVisibility);
            this.tvPasswordHint.setVisibility(passwordVisibility);
            this.etCode.setVisibility(passwordVisibility);

            TextViewBindingAdapter.setText(this.tvGetCode, androidStringBtnSwitchPasswordLogi);
        }

        if ((dirtyFlags & 384L) != 0L) {

            // The same LoginViewModel is handed to the included code box whenever the model is
            // replaced or a full rebind runs; that binding handles its own reads of the model.
            this.btnSubmit.setViewModel(viewModel);
        }

        if ((dirtyFlags & 448L) != 0L) {

            TextViewBindingAdapter.setText(this.etCode, viewModelPasswordFieldGet);
        }

        if ((dirtyFlags & 416L) != 0L) {

            // A null avatar is passed on as null, together with no placeholder drawable.
            ViewAdapters.loadCircleAvatar(this.ivLogo, viewModelAvatarGet, (Drawable) null);
        }

        // The included bindings run last, so they apply the values set on them earlier in this
        // pass.
        this.executeBindingsOn(this.verificationBox);
        this.executeBindingsOn(this.btnSubmit);
        this.executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onTextChanged(int i, Editable editable) {
        LoginViewModel refLoginViewCast;
        switch (i) {
            case 1: {
                refLoginViewCast = this.mViewModel;
                boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
                if (JavaMethodViewModelAndViewModelNotNull) {
                    refLoginViewCast.onPhoneChanged();
                }

                return;
            }
            case 2: {
                refLoginViewCast = this.mViewModel;
                boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
                if (JavaMethodViewModelAndViewModelNotNull) {
                    refLoginViewCast.checkPassword();
                }

                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        LoginViewModel refLoginViewCast;
        switch (i) {
            case 3: {
                refLoginViewCast = this.mViewModel;
                boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
                if (JavaMethodViewModelAndViewModelNotNull) {
                    refLoginViewCast.toggleLoginMode();
                }

                return;
            }
            case 4: {
                refLoginViewCast = this.mViewModel;
                boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
                if (JavaMethodViewModelAndViewModelNotNull) {
                    refLoginViewCast.login();
                }

                return;
            }
            case 6: {
                refLoginViewCast = this.mViewModel;
                boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
                if (JavaMethodViewModelAndViewModelNotNull) {
                    refLoginViewCast.updateAvatar();
                }

                return;
            }
            case 7: {
                refLoginViewCast = this.mViewModel;
                boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
                if (JavaMethodViewModelAndViewModelNotNull) {
                    refLoginViewCast.openRegister();
                }

                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSpanClick(int i) {
        LoginViewModel refLoginViewCast;
        refLoginViewCast = this.mViewModel;
        boolean JavaMethodViewModelAndViewModelNotNull = refLoginViewCast != null;
        if (JavaMethodViewModelAndViewModelNotNull) {
            refLoginViewCast.openTermsOfService();
        }
    }

    static {
        // View index 2 (clLayout) holds view_verification_code_box at slot 12, index 0 holds
        // view_title_bar at slot 11 and index 1 holds view_btn_submit at slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(2, new String[]{"view_verification_code_box"}, new int[]{12}, new int[]{
                R.layout.view_verification_code_box});
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{11}, new int[]{R.layout.view_title_bar});
        sIncludes.setIncludes(1, new String[]{"view_btn_submit"}, new int[]{13}, new int[]{R.layout.view_btn_submit});
        // v_clip1 and v_clip2 are located by id into slots 14 and 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_clip1, 14);
        sViewsWithIds.put(R.id.v_clip2, 15);
    }
}
