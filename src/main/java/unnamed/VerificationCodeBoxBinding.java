/*
 * Binds a verification code input box to a VerificationViewModel. executeBindings reads the
 * model's sendEnabled, countdownText and code observables, registers for their changes, and writes
 * their values into the input, title and resend views. Changes to those observables arrive through
 * onFieldChange, which sets one dirty bit per observable; setViewModel sets its own bit, so a new
 * model causes all three to be read again. Typing flows back two ways: codeWatcher copies the text
 * into the model's code field, and the text watcher calls onCodeEdited. Tapping the resend view
 * calls sendCode.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class VerificationCodeBoxBinding extends ViewDataBinding  implements IndexedTextWatcher.OnIndexedTextChanged, PositionClickListener.ItemClickCallback {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts the code frame at index 4 of the bindings array.
        sViewsWithIds.put(R.id.fl_verification_code, 4);
    }
    // views
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final FrameLayout codeLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView resendView;
    // variables
    @Nullable
    private VerificationViewModel viewModel;
    // listeners
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged inputListener;
    @Nullable
    private final View.OnClickListener resendListener;
    // writes the typed code back into viewModel.code
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            VerificationViewModel viewModel = VerificationCodeBoxBinding.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelCode = viewModel.code;
                if (viewModelCode != null) {
                    viewModelCode.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;
    public VerificationCodeBoxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares three observable slots (0 for sendEnabled, 1 for countdownText, 2 for code),
        // matching the slot ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.codeInput = (EditText) bindings[1];
        this.codeInput.setTag(null);
        this.codeLayout = (FrameLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.resendView = (TextView) bindings[3];
        this.resendView.setTag(null);
        setRootTag(root);
        // listeners
        inputListener = new IndexedTextWatcher(this, 1);
        // The text watcher and this click listener are built around this binding, whose
        // onTextChanged and onItemClick below forward to the view model.
        resendListener = new PositionClickListener(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone matches every mask in executeBindings, and it is the only bit
                // that attaches the listeners and the length limit.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((VerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable VerificationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass read all three observables from the new model and move
            // the registrations to them.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Only fieldId 0 sets the bit and returns true to request a rebind; any other fieldId is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Same rule as above, setting bit 0x2 for countdownText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        // Same rule as above, setting bit 0x4 for code.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the pending bits under the lock, so a change that arrives during the
        // pass schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VerificationViewModel viewModel = this.viewModel;
        java.lang.String viewModelCodeGet = null;
        boolean viewModelEnabled = false;
        int resendVisibility = 0;
        int titleVisibility = 0;
        java.lang.String viewModelTitleGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 covers a sendEnabled change, a new model or a full rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                android.databinding.ObservableBoolean viewModelEnabled1 = null;
                if (viewModel != null) {
                    viewModelEnabled1 = viewModel.sendEnabled;
                }
                // Moves the slot-0 registration to the current observable, or drops it when that
                // observable is null, so a replaced model no longer marks this binding dirty.
                updateRegistration(0, viewModelEnabled1);
                // The views are enabled when sendEnabled is missing or false and disabled when it
                // is true; for example, a null model leaves the input and the resend view enabled.
                viewModelEnabled = viewModelEnabled1 == null || !viewModelEnabled1.get();
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelTitle2 = null;
                if (viewModel != null) {
                    viewModelTitle2 = viewModel.countdownText;
                }
                updateRegistration(1, viewModelTitle2);
                if (viewModelTitle2 != null) {
                    viewModelTitleGet = viewModelTitle2.get();
                }
                // Whether the countdown text is null feeds resendVisibility, so the resend view's
                // visibility changes along with the countdown.
                boolean viewModelTitleNull = viewModelTitleGet == null;
                titleVisibility = UiHelper.stringToVisibility(viewModelTitleGet);
                resendVisibility = UiHelper.toVisibleOrHidden(viewModelTitleNull);
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelCode2 = null;
                if (viewModel != null) {
                    viewModelCode2 = viewModel.code;
                }
                updateRegistration(2, viewModelCode2);
                if (viewModelCode2 != null) {
                    viewModelCodeGet = viewModelCode2.get();
                }
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // The same flag enables both the code input and the resend view.
            this.codeInput.setEnabled(viewModelEnabled);
            this.resendView.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Caps the input at six characters and attaches the watchers and resend listener only
            // on a full rebind, since invalidateAll is the only place that sets bit 0x10.
            TextViewBindingAdapter.setMaxLength(this.codeInput, 6);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, inputListener, codeWatcher);
            this.resendView.setOnClickListener(resendListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Pushes the model's code into the input whenever code changes, the model is replaced
            // or a full rebind runs.
            TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
            // The title shows the countdown text, and its visibility and the resend view's
            // visibility are derived from that same value.
            this.titleText.setVisibility(titleVisibility);
            this.resendView.setVisibility(resendVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onTextChanged(int positionStart, Editable s) {
        // Reads the model into a local once and ignores the edit when no model is set.
        final VerificationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCodeEdited();
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        final VerificationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A resend tap calls sendCode, which validates the phone and starts the countdown.
            viewModel.sendCode();
        }
    }
}
