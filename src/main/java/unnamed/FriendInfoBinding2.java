/*
 * Binds a contact-detail form to a FriendDetailViewModel2 in both directions: observable fields on
 * the model fill the edit texts, radio buttons and labels, and listeners write user edits back
 * into those fields. Every model field registered through updateRegistration has its own bit in
 * mDirtyFlags. A change notification sets that bit and requests a rebind, and executeBindings
 * later reads only the fields whose bits are set, or all of them when the model is replaced or the
 * binding is invalidated. Click callbacks from the title, address label and save button are routed
 * through onItemClick and onSelect to view-model methods, and the included title bar binding is
 * invalidated and executed together with this one.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

/**
 * Implements both listener callback interfaces so the listener objects built in the constructor
 * can call back into this binding, which then forwards to whatever view model is set at the time
 * of the click.
 */
public class FriendInfoBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {
    /**
     * Declares one included layout, the title bar, placed at index 14 of the mapped view array;
     * filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that have an id but no binding expression; here the
     * nick-name text view and the gender radio group.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etNickName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etRemark;
    /**
     * Nested binding for the included title bar; it is invalidated, checked for pending work and
     * executed together with this binding.
     */
    @Nullable
    public final TitleBarBinding viewTitleBar;
    @NonNull
    public final CommonTextView tvPhoneLabel;
    @NonNull
    public final CommonTextView tvAddressLabel;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final Button btnSave;
    @NonNull
    private final FrameLayout flAvatar;
    @NonNull
    private final ImageView ivAvatar;
    @NonNull
    private final RadioButton rbMale;
    @NonNull
    private final RadioButton rbFemale;
    @NonNull
    public final RadioGroup rgGender;
    /**
     * Current model; every read and every write-back first checks it for null, so a binding with
     * no model shows nulls and false values and ignores user edits.
     */
    @Nullable
    private FriendDetailViewModel2 viewModel;
    /**
     * Bits 1 to 512 map to local fields 0 to 9 (bit = 1 << id), 1024 means the view model was
     * replaced and 2048 means a full invalidation. Starts at -1 (all bits), but the constructor's
     * invalidateAll call overwrites it with 2048.
     */
    private long mDirtyFlags = -1L;

    public FriendInfoBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 10 is the number of local observable slots, ids 0 to 9, that onFieldChange and
        // updateRegistration use.
        super(bindingComponent, view, 10);
        // Collects the 17 views of the layout by index: 0 to 13 are views tagged for binding, 14
        // is the included title bar, and 15 and 16 come from sViewsWithIds.
        Object[] objects = mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds);
        this.etNickName = (EditText) objects[9];
        // Each tagged view's binding tag is cleared once its view has been picked up; rgGender and
        // tvNickName are looked up by id and have no tag to clear.
        this.etNickName.setTag(null);
        this.etPhone = (EditText) objects[7];
        this.etPhone.setTag(null);
        this.etAddress = (EditText) objects[2];
        this.etAddress.setTag(null);
        this.etEmail = (EditText) objects[6];
        this.etEmail.setTag(null);
        this.etRemark = (EditText) objects[10];
        this.etRemark.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) objects[1];
        this.tvTitle.setTag(null);
        this.btnSave = (Button) objects[11];
        this.btnSave.setTag(null);
        this.flAvatar = (FrameLayout) objects[12];
        this.flAvatar.setTag(null);
        this.ivAvatar = (ImageView) objects[13];
        this.ivAvatar.setTag(null);
        this.rbMale = (RadioButton) objects[3];
        this.rbMale.setTag(null);
        this.rbFemale = (RadioButton) objects[4];
        this.rbFemale.setTag(null);
        this.rgGender = (RadioGroup) objects[16];
        this.viewTitleBar = (TitleBarBinding) objects[14];
        // Lets this binding's lifecycle owner and component flow down to the included title bar
        // binding.
        this.setContainedBinding(this.viewTitleBar);
        this.tvPhoneLabel = (CommonTextView) objects[5];
        this.tvPhoneLabel.setTag(null);
        this.tvAddressLabel = (CommonTextView) objects[8];
        this.tvAddressLabel.setTag(null);
        this.tvNickName = (TextView) objects[15];
        // Stores this binding on the root view so the binding can be found again from that view.
        this.setRootTag(view);
        // Listener ids matter: onItemClick dispatches 1 to noop and 2 to refresh, and onSelect
        // handles the TabSelectListener whatever its id. These listeners must exist before
        // invalidateAll, because the first executeBindings pass attaches them to views.
        this.onSaveClick = new PositionClickListener(this, 1);
        this.onAvatarClick = new TabSelectListener(this, 3);
        this.onTitleClick = new PositionClickListener(this, 2);
        // Schedules the first binding pass with the 2048 bit, so listeners, filters and the title
        // are attached and every model value is read.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Object lock = this;
        synchronized (lock) {
            // Assigns rather than ORs, which is fine because every mask tested in executeBindings
            // includes 2048.
            this.mDirtyFlags = 2048L;
        }
        // Also invalidates the title bar, otherwise its first executeBindingsOn pass could find
        // nothing to do.
        this.viewTitleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if any dirty bit of this binding or of the included title bar is set.
     */
    @Override
    public boolean hasPendingBindings() {
        Object lock = this;
        synchronized (lock) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.viewTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 23 is accepted, and the value is cast to FriendDetailViewModel2, so a value
     * of another type throws ClassCastException. Any other id returns false so callers know it was
     * not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        boolean variableFound = true;
        if (23 == variableId) {
            this.setViewModel((FriendDetailViewModel2) variable);
            handled = variableFound;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Setting the model marks bit 1024. Since every read mask in executeBindings contains 1024,
     * the next pass re-reads every field from the new model and moves each registration onto its
     * new observable. The 2048-only work, listeners and filters, is not repeated.
     */
    public void setViewModel(@Nullable FriendDetailViewModel2 viewModel) {
        this.viewModel = viewModel;
        Object lock = this;
        synchronized (lock) {
            this.mDirtyFlags |= 1024L;
        }
        // Notifies observers of this binding that property 23 changed, then schedules the rebind.
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Invoked when a registered observable reports a change. localFieldId is the slot passed to
     * updateRegistration, so slot n sets bit 1 << n through the matching helper. Returning true
     * asks the framework to rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        // Helper names do not match what is registered in each slot. For example slot 0 holds
        // viewModel.birthday, so a birthday change goes through onChangeNickName, sets bit 1, and
        // at the next pass matches mask 3073 and updates tvPhoneLabel.
        switch (localFieldId) {
            case 0: {
                result = this.onChangeNickName((ObservableField) object, fieldId);
                break;
            }
            case 1: {
                result = this.onChangePhone((ObservableField) object, fieldId);
                break;
            }
            case 2: {
                result = this.onChangeAddress((ObservableField) object, fieldId);
                break;
            }
            case 3: {
                result = this.onChangeEmail((ObservableField) object, fieldId);
                break;
            }
            case 4: {
                result = this.onChangeRemark((ObservableField) object, fieldId);
                break;
            }
            case 5: {
                result = this.onChangeTitle((ObservableField) object, fieldId);
                break;
            }
            case 6: {
                result = this.onChangeChecked((ObservableBoolean) object, fieldId);
                break;
            }
            case 7: {
                result = this.onChangeTitleBar((TitleBarBinding) object, fieldId);
                break;
            }
            case 8: {
                result = this.onChangeVisible((ObservableBoolean) object, fieldId);
                break;
            }
            case 9: {
                result = this.onChangeGender((ObservableField) object, fieldId);
                break;
            }
            default: {
                result = false;
            }
        }
        return result;
    }

    /**
     * Only fieldId 0, which reports a change of the whole observable, marks the slot dirty. A
     * change of any other property id returns false and triggers no rebind. The other helpers
     * below follow the same pattern with their own bit.
     */
    private boolean onChangeNickName(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangePhone(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 2L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeAddress(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 4L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeEmail(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 8L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeRemark(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 16L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 32L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeChecked(ObservableBoolean observableBoolean, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 64L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Sets bit 128 for slot 7. The value-reading block in executeBindings tests mask 3967, which
     * leaves out 128, so on its own this bit reads no model values.
     */
    private boolean onChangeTitleBar(TitleBarBinding optionItemBinding, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 128L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeVisible(ObservableBoolean observableBoolean, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 256L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeGender(ObservableField<String> observableField, int fieldId) {
        boolean result;
        if (fieldId == 0) {
            Object lock = this;
            synchronized (lock) {
                this.mDirtyFlags |= 512L;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Runs on the framework's rebind, not called directly. Changes that arrive while it runs set
     * fresh bits in mDirtyFlags and lead to another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the same lock the change handlers use, so no bit
        // set by another thread is lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Copies the model once so the whole pass works with a single instance even if
        // setViewModel runs concurrently.
        FriendDetailViewModel2 viewModel = this.viewModel;
        String addressValue;
        String nickNameValue;
        String phoneValue;
        String emailValue;
        String remarkValue;
        int loadingVisibility;
        boolean loadingValue;
        String addressLabelValue;
        boolean isMaleValue;
        boolean isFemaleValue;
        String phoneLabelValue;
        // 3967 is the OR of bits 1 to 64, 256 to 2048, so values are read only when some field,
        // the model or the whole binding is dirty. Each inner mask is 3072 (model or invalidate)
        // plus one slot bit, for example 3074 = 2048 + 1024 + 2.
        if ((dirtyFlags & 3967L) != 0L) {
            if ((dirtyFlags & 3073L) != 0L) {
                // Slot 0 is viewModel.birthday. A null model gives null, and updateRegistration
                // with null stops listening in that slot.
                ObservableField<String> phoneLabel = viewModel != null ? viewModel.birthday : null;
                // Moves the slot-0 listener onto the current observable, so later changes to it
                // reach onFieldChange with id 0.
                this.updateRegistration(0, phoneLabel);
                if (phoneLabel != null) {
                    phoneLabelValue = phoneLabel.get();
                } else {
                    phoneLabelValue = null;
                }
            } else {
                phoneLabelValue = null;
            }
            if ((dirtyFlags & 3074L) != 0L) {
                ObservableField<String> phone = viewModel != null ? viewModel.phone : null;
                this.updateRegistration(1, phone);
                if (phone != null) {
                    phoneValue = phone.get();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }
            if ((dirtyFlags & 3076L) != 0L) {
                ObservableField<String> nickName = viewModel != null ? viewModel.company : null;
                this.updateRegistration(2, nickName);
                if (nickName != null) {
                    nickNameValue = nickName.get();
                } else {
                    nickNameValue = null;
                }
            } else {
                nickNameValue = null;
            }
            if ((dirtyFlags & 3080L) != 0L) {
                ObservableField<String> email = viewModel != null ? viewModel.email : null;
                this.updateRegistration(3, email);
                if (email != null) {
                    emailValue = email.get();
                } else {
                    emailValue = null;
                }
            } else {
                emailValue = null;
            }
            if ((dirtyFlags & 3088L) != 0L) {
                ObservableField<String> remark = viewModel != null ? viewModel.position : null;
                this.updateRegistration(4, remark);
                if (remark != null) {
                    remarkValue = remark.get();
                } else {
                    remarkValue = null;
                }
            } else {
                remarkValue = null;
            }
            if ((dirtyFlags & 3104L) != 0L) {
                ObservableField<String> addressLabel = viewModel != null ? viewModel.regCity : null;
                this.updateRegistration(5, addressLabel);
                if (addressLabel != null) {
                    addressLabelValue = addressLabel.get();
                } else {
                    addressLabelValue = null;
                }
            } else {
                addressLabelValue = null;
            }
            if ((dirtyFlags & 3136L) != 0L) {
                ObservableBoolean isMale = viewModel != null ? viewModel.isMale : null;
                this.updateRegistration(6, isMale);
                if (isMale != null) {
                    isMaleValue = isMale.get();
                } else {
                    isMaleValue = false;
                }
                // The two radio buttons are always bound to opposite states. With no model,
                // isMaleValue is false, so rbFemale ends up checked.
                isFemaleValue = !isMaleValue;
            } else {
                isMaleValue = false;
                isFemaleValue = false;
            }
            // Mask 3328 = 2048 + 1024 + 256, slot 8, which holds viewModel.loading.
            long loadingDirtyFlags = dirtyFlags & 3328L;
            if (loadingDirtyFlags != 0L) {
                ObservableBoolean loading = viewModel != null ? viewModel.loading : null;
                this.updateRegistration(8, loading);
                if (loading != null) {
                    loadingValue = loading.get();
                } else {
                    loadingValue = false;
                }
                // Loading true shows flAvatar (VISIBLE) and false removes it from layout (GONE).
                // Outside this branch loadingVisibility is 0, but it is only applied when this
                // mask matched.
                loadingVisibility = loadingValue ? View.VISIBLE : View.GONE;
                dirtyFlags |= loadingValue ? 8192L : 4096L;
            } else {
                loadingValue = false;
                loadingVisibility = 0;
            }
            if ((dirtyFlags & 3584L) != 0L) {
                ObservableField<String> address = viewModel != null ? viewModel.name : null;
                this.updateRegistration(9, address);
                if (address != null) {
                    addressValue = address.get();
                } else {
                    addressValue = null;
                }
            } else {
                addressValue = null;
            }
        } else {
            addressValue = null;
            phoneLabelValue = null;
            nickNameValue = null;
            phoneValue = null;
            emailValue = null;
            remarkValue = null;
            addressLabelValue = null;
            loadingVisibility = 0;
            loadingValue = false;
            isMaleValue = false;
            isFemaleValue = false;
        }
        // Mask 3076 is slot 2, viewModel.company, which fills etNickName; nickNameWatcher writes
        // etNickName back into company, so both directions use the same field.
        if ((dirtyFlags & 3076L) != 0L) {
            TextViewBindingAdapter.setText(this.etNickName, nickNameValue);
        }
        // Flag 2048 is only set by invalidateAll: listeners and fixed attributes are bound once.
        if ((dirtyFlags & 2048L) != 0L) {
            ViewAdapters.bindInputFilters(this.etNickName, true, true, true, 50);
            TextViewBindingAdapter.setTextWatcher(this.etNickName, null, null, null, this.nickNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, this.phoneWatcher);
            ViewAdapters.bindInputFilters(this.etAddress, true, true, true, 8);
            TextViewBindingAdapter.setTextWatcher(this.etAddress, null, null, null, this.addressWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, null, this.emailWatcher);
            ViewAdapters.bindInputFilters(this.etRemark, true, true, true, 30);
            TextViewBindingAdapter.setTextWatcher(this.etRemark, null, null, null, this.remarkWatcher);
            // onSaveClick carries id 1, so tapping tvTitle ends in viewModel.noop via onItemClick.
            this.tvTitle.setOnClickListener(this.onSaveClick);
            // onAvatarClick is the TabSelectListener, so this click action on btnSave ends in
            // onSelect and viewModel.saveContactInfo.
            ViewAdapters.bindClickAction(this.btnSave, this.onAvatarClick);
            // Attaches the inverse listeners for the radio pair; both write the single isMale
            // field, keeping the group consistent.
            CompoundButtonBindingAdapter.setListeners(this.rbMale, null, this.maleCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.rbFemale, null, this.femaleCheckedListener);
            // The title bar text comes from a string resource, looked up through the root view's
            // resources, and is set only on full invalidation.
            this.viewTitleBar.setTitle(this.getRoot().getResources().getString(R.string.tab_friend_info));
            TextViewBindingAdapter.setTextWatcher(this.tvPhoneLabel, null, null, null, this.titleWatcher);
            this.tvAddressLabel.setOnClickListener(this.onTitleClick);
        }
        if ((dirtyFlags & 3074L) != 0L) {
            TextViewBindingAdapter.setText(this.etPhone, phoneValue);
        }
        // etAddress shows slot 9, viewModel.name, and addressWatcher writes back to the same
        // field.
        if ((dirtyFlags & 3584L) != 0L) {
            TextViewBindingAdapter.setText(this.etAddress, addressValue);
        }
        if ((dirtyFlags & 3080L) != 0L) {
            TextViewBindingAdapter.setText(this.etEmail, emailValue);
        }
        if ((dirtyFlags & 3088L) != 0L) {
            TextViewBindingAdapter.setText(this.etRemark, remarkValue);
        }
        // flAvatar visibility and the loading state of ivAvatar both follow the one loading value.
        if ((dirtyFlags & 3328L) != 0L) {
            this.flAvatar.setVisibility(loadingVisibility);
            ViewAdapters.setLoading(this.ivAvatar, loadingValue, 0);
        }
        // Both buttons update from one read of isMale, so they cannot disagree after a pass.
        if ((dirtyFlags & 3136L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.rbMale, isMaleValue);
            CompoundButtonBindingAdapter.setChecked(this.rbFemale, isFemaleValue);
        }
        // tvPhoneLabel gets both the date-picker adapter and its text from slot 0, birthday;
        // titleWatcher writes its text back to birthday.
        if ((dirtyFlags & 3073L) != 0L) {
            ViewAdapters.bindDatePicker(this.tvPhoneLabel, phoneLabelValue);
            TextViewBindingAdapter.setText(this.tvPhoneLabel, phoneLabelValue);
        }
        if ((dirtyFlags & 3104L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAddressLabel, addressLabelValue);
        }
        // Runs the title bar's pending bindings after this binding's own, in the same pass.
        executeBindingsOn(this.viewTitleBar);
    }

    /**
     * Called by the PositionClickListener instances. Id 1 (tvTitle) calls noop and id 2
     * (tvAddressLabel) calls refresh. Any other position does nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            case 1: {
                FriendDetailViewModel2 viewModel = this.viewModel;
                // Clicks that arrive before a model is set, or after it is cleared, are dropped.
                if (viewModel == null) return;
                {
                    viewModel.noop();
                    return;
                }
            }
            case 2: {
                FriendDetailViewModel2 viewModel = this.viewModel;
                if (viewModel == null) return;
                {
                    viewModel.refresh();
                    return;
                }
            }
        }
    }

    /**
     * The position is not checked, so every select event from onAvatarClick saves the contact info
     * when a model is present.
     */
    @Override
    public final void onSelect(int position) {
        FriendDetailViewModel2 viewModel = this.viewModel;
        if (viewModel == null) return;
        {
            viewModel.saveContactInfo();
            return;
        }
    }

    static {
        // 17 matches the size of the view array built in the constructor. Index 0 (the root)
        // contains the include, whose view lands at index 14 with layout view_title_bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] { "view_title_bar" }, new int[] { 14 }, new int[] { R.layout.view_title_bar });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_nick_name, 15);
        sViewsWithIds.put(R.id.rg_gender, 16);
    }

    /**
     * Inverse listener for etNickName. It reads the current text and stores it in
     * viewModel.company, and does nothing when the model or the field is null. Like the other
     * watchers, it is a field initializer, so it exists before the constructor body runs.
     */
    private InverseBindingListener nickNameWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String source = TextViewBindingAdapter.getTextString(FriendInfoBinding2.this.etNickName);
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableField<String> field = viewModel.company;
                if (field == null) return;
                // The set notifies the registered slot-2 listener, which marks bit 4 and leads to
                // a rebind that writes the value back into etNickName.
                field.set(source);
                return;
            }
        }
    };
    private InverseBindingListener phoneWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String source = TextViewBindingAdapter.getTextString(FriendInfoBinding2.this.etPhone);
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableField<String> field = viewModel.phone;
                if (field == null) return;
                field.set(source);
                return;
            }
        }
    };
    private InverseBindingListener addressWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String source = TextViewBindingAdapter.getTextString(FriendInfoBinding2.this.etAddress);
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableField<String> field = viewModel.name;
                if (field == null) return;
                field.set(source);
                return;
            }
        }
    };
    private InverseBindingListener emailWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String source = TextViewBindingAdapter.getTextString(FriendInfoBinding2.this.etEmail);
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableField<String> field = viewModel.email;
                if (field == null) return;
                field.set(source);
                return;
            }
        }
    };
    private InverseBindingListener remarkWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String source = TextViewBindingAdapter.getTextString(FriendInfoBinding2.this.etRemark);
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableField<String> field = viewModel.position;
                if (field == null) return;
                field.set(source);
                return;
            }
        }
    };
    /**
     * Built in the constructor as a TabSelectListener with id 3; it is used only as the click
     * action for btnSave.
     */
    @Nullable
    private final ViewAdapters.ClickAction onAvatarClick;
    /**
     * Writes rbMale's checked state straight into isMale. Example: checking rbMale sets isMale
     * true, and the next pass unchecks rbFemale.
     */
    private InverseBindingListener maleCheckedListener = new InverseBindingListener(){

        @Override
        public void onChange() {
            boolean checked = FriendInfoBinding2.this.rbMale.isChecked();
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableBoolean field = viewModel.isMale;
                if (field == null) return;
                field.set(checked);
                return;
            }
        }
    };
    /**
     * Inverts rbFemale's state before storing, since the model keeps only isMale. Example:
     * rbFemale checked gives isMale false.
     */
    private InverseBindingListener femaleCheckedListener = new InverseBindingListener(){

        @Override
        public void onChange() {
            boolean source = FriendInfoBinding2.this.rbFemale.isChecked();
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableBoolean field = viewModel.isMale;
                if (field == null) return;
                field.set(!source);
                return;
            }
        }
    };
    /**
     * Reads tvPhoneLabel's text into viewModel.birthday, the same field slot 0 binds into that
     * label.
     */
    private InverseBindingListener titleWatcher = new InverseBindingListener(){

        @Override
        public void onChange() {
            String source = TextViewBindingAdapter.getTextString(FriendInfoBinding2.this.tvPhoneLabel);
            FriendDetailViewModel2 viewModel = FriendInfoBinding2.this.viewModel;
            if (viewModel == null) return;
            {
                ObservableField<String> field = viewModel.birthday;
                if (field == null) return;
                field.set(source);
                return;
            }
        }
    };
    /**
     * PositionClickListener with id 2, set on tvAddressLabel; leads to viewModel.refresh.
     */
    @Nullable
    private final View.OnClickListener onTitleClick;
    /**
     * PositionClickListener with id 1, set on tvTitle; leads to viewModel.noop.
     */
    @Nullable
    private final View.OnClickListener onSaveClick;

}
