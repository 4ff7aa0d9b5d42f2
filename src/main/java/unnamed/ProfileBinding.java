/*
 * Binds one MineViewModel to a profile screen: it picks the layout's views into fields, watches
 * six observable values of the view model, and pushes their state into text, visibility and the
 * avatar image. The view model and each observable own one bit in mDirtyFlags. Change callbacks
 * set bits under the instance lock and ask for a rebind, and executeBindings later takes and
 * clears the bits and updates only the views whose mask matches. Taps on the profile rows arrive
 * through onSelect or onItemClick. Each one becomes a single call on the view model, and does
 * nothing while no view model is set.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

import unnamed.ViewAdapters.ClickAction;

public class ProfileBinding extends ViewDataBinding implements TabSelectListener.OnSelectCallback,PositionClickListener.ItemClickCallback{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views are found by resource id rather than by binding tag. Their values 16 to 18 are
     * their slots in the bindings array, which is why those three never get setTag(null).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final CommonTextView publishLabel;
    @NonNull
    public final CommonTextView needWidthText;
    @NonNull
    public final CommonTextView ageText;
    @NonNull
    public final CommonTextView genderText;
    @NonNull
    public final CommonTextView needWidthLabel;
    @NonNull
    public final CommonTextView emailText;
    @NonNull
    public final CommonTextView phoneText;
    @NonNull
    public final View divider;
    // variables
    @Nullable
    private MineViewModel viewModel;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final View guideView;
    @NonNull
    private final CommonTextView publishText;
    @NonNull
    private final CommonTextView nameText;
    @NonNull
    private final CommonTextView titleText;
    @NonNull
    private final CommonTextView loginText;
    @NonNull
    private final TextView registerText;
    @NonNull
    private final CommonTextView abilityText;
    @NonNull
    private final View needView;
    @NonNull
    private final View abilityDivider;
    // listeners
    @Nullable
    private final ClickAction onAvatarClick;
    @Nullable
    private final ClickAction onNameClick;
    @Nullable
    private final View.OnClickListener onLoginClick;
    @Nullable
    private final ClickAction onTitleClick;
    /**
     * Bit set of pending work. 0x1 to 0x20 follow the observables registered in slots 0 to 5, 0x40
     * marks a new view model and 0x80 a full invalidation. 0x100 to 0x800 are only added to a
     * local copy inside one executeBindings pass to record the login branch. It starts as all
     * ones, but the constructor's invalidateAll replaces that with 0x80.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final ClickAction onAvatarListener;
    @Nullable
    private final ClickAction onGenderClick;
    @Nullable
    private final ClickAction onPhoneClick;
    @Nullable
    private final ClickAction onNeedClick;
    @Nullable
    private final ClickAction onAgeClick;
    @Nullable
    private final ClickAction onPublishClick;
    @Nullable
    private final ClickAction onEmailClick;
    @Nullable
    private final ClickAction onAbilityClick;

    static {
        sViewsWithIds.put(R.id.v_guide_publish, 16);
        sViewsWithIds.put(R.id.tv_need_width, 17);
        sViewsWithIds.put(R.id.tv_ability_width, 18);
    }

    public ProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the count of observable slots, matching localFieldId 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        // Fills a 19-slot array: indices 0 to 15 come from the layout's binding tags and 16 to 18
        // from sViewsWithIds. Each tagged view has its tag cleared once it is picked up.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        avatarView = (ImageView) bindings[1];
        avatarView.setTag(null);
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);
        guideView = (View) bindings[11];
        guideView.setTag(null);
        publishText = (CommonTextView) bindings[12];
        publishText.setTag(null);
        nameText = (CommonTextView) bindings[13];
        nameText.setTag(null);
        titleText = (CommonTextView) bindings[14];
        titleText.setTag(null);
        loginText = (CommonTextView) bindings[15];
        loginText.setTag(null);
        registerText = (TextView) bindings[2];
        registerText.setTag(null);
        abilityText = (CommonTextView) bindings[3];
        abilityText.setTag(null);
        needView = (View) bindings[7];
        needView.setTag(null);
        abilityDivider = (View) bindings[9];
        abilityDivider.setTag(null);
        publishLabel = (CommonTextView) bindings[10];
        publishLabel.setTag(null);
        needWidthText = (CommonTextView) bindings[18];
        ageText = (CommonTextView) bindings[5];
        ageText.setTag(null);
        genderText = (CommonTextView) bindings[8];
        genderText.setTag(null);
        needWidthLabel = (CommonTextView) bindings[17];
        emailText = (CommonTextView) bindings[4];
        emailText.setTag(null);
        phoneText = (CommonTextView) bindings[6];
        phoneText.setTag(null);
        divider = (View) bindings[16];
        setRootTag(root);
        // Each tap handler carries an id that matches one case of onSelect. For example,
        // avatarView is bound to id 1 and abilityText to id 3, and both end in onMenuClick(1).
        // Only the login text uses a PositionClickListener, which lands in onItemClick.
        onAvatarClick = new TabSelectListener(this, 3);
        onNameClick = new TabSelectListener(this, 4);
        onLoginClick = new PositionClickListener(this, 12);
        onTitleClick = new TabSelectListener(this, 2);
        onAvatarListener = new TabSelectListener(this, 1);
        onGenderClick = new TabSelectListener(this, 7);
        onPhoneClick = new TabSelectListener(this, 10);
        onNeedClick = new TabSelectListener(this, 11);
        onAgeClick = new TabSelectListener(this, 5);
        onPublishClick = new TabSelectListener(this, 8);
        onEmailClick = new TabSelectListener(this, 6);
        onAbilityClick = new TabSelectListener(this, 9);
        // Schedules the first full bind, so the click handlers are attached and the logged-out
        // state is drawn even while viewModel is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so it forces every view update, and
            // it is the only bit that attaches the click handlers.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-invalidation bit, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean wasSet = true;
        // Only variable id 23 is taken; any other id returns false and leaves the binding
        // untouched.
        if (23 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            wasSet = false;
        }
        return wasSet;
    }

    /**
     * Setting 0x40, which every read mask includes, makes the next pass re-read all six
     * observables from the new object and move each registration to it. Click handlers are not
     * re-attached; they read viewModel at tap time instead.
     */
    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingFlag) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each slot
        // maps to one bit; for example, slot 2 (showUserInfo) maps to 0x4. Unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableBoolean) object, bindingFlag);
            case 1 :
                return onChangeViewModelName((ObservableField<String>) object, bindingFlag);
            case 2 :
                return onChangeViewModelLogin((ObservableBoolean) object, bindingFlag);
            case 3 :
                return onChangeViewModelAvatar((ObservableField<String>) object, bindingFlag);
            case 4 :
                return onChangeViewModelPublish((ObservableBoolean) object, bindingFlag);
            case 5 :
                return onChangeViewModelAge((ObservableBoolean) object, bindingFlag);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int bindingFlag) {
        // Only a bindingFlag of 0 marks the value dirty; any other flag is ignored and reported as
        // no change.
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int bindingFlag) {
        // The nickname itself is re-read only when the login branch in executeBindings adds 0x200.
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLogin(ObservableBoolean viewModelLogin, int bindingFlag) {
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAvatar(ObservableField<String> viewModelAvatar, int bindingFlag) {
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPublish(ObservableBoolean viewModelPublish, int bindingFlag) {
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAge(ObservableBoolean viewModelAge, int bindingFlag) {
        if (bindingFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are taken and cleared under the lock before any view is touched. A change that
            // arrives during this pass therefore sets fresh bits and leads to another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int needViewVisibility = 0;
        int emptyNameAgeGenderViewVisibility = 0;
        String viewModelNameGet = null;
        MineViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelEnabled = null;
        int guideViewVisibility = 0;
        String registerTextValue = null;
        String viewModelAvatarGet = null;
        int abilityTextVisibility = 0;
        boolean viewModelLoginGet = false;
        ObservableField<String> viewModelAvatar = null;
        ObservableField<String> viewModelName = null;
        ObservableBoolean viewModelLogin = null;
        ObservableBoolean viewModelAge = null;
        ObservableBoolean viewModelPublish = null;
        if ((dirtyFlags & 0xffL) != 0) {
            // read ViewModelEnabled
            if ((dirtyFlags & 0xc1L) != 0) {
                // publishTip drives needView. With no view model the value is null and the
                // visibility takes the false branch.
                viewModelEnabled = viewModel != null ? viewModel.publishTip : null;
                updateRegistration(0, viewModelEnabled);
                boolean ViewModelEnabledGet = viewModelEnabled != null ? viewModelEnabled.get() : false;
                needViewVisibility = UiHelper.toVisibleOrGone(ViewModelEnabledGet);
            }
            // read ViewModelLogin
            if ((dirtyFlags & 0xceL) != 0) {
                // Login is read whenever the name, the avatar, login itself, the model or
                // everything changed, because both the text and the avatar depend on it. Worked
                // case: showUserInfo turns true, so 0x4 is set. Masks 0xc6 and 0xcc both match,
                // 0x200 and 0x800 are added, and the nickname and avatar are read below.
                viewModelLogin = viewModel != null ? viewModel.showUserInfo : null;
                updateRegistration(2, viewModelLogin);
                viewModelLoginGet = viewModelLogin != null ? viewModelLogin.get() : false;
                // 0x200 and 0x800 mark that the name and the avatar must be read
                if ((dirtyFlags & 0xc6L) != 0) {
                    if (viewModelLoginGet) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        // When logged out, 0x200 stays clear, so the nickname is not read and the
                        // register text falls back to the string resource.
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xccL) != 0) {
                    if (viewModelLoginGet) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    // abilityText is shown only while logged out.
                    abilityTextVisibility = UiHelper.toVisibleOrGone(!viewModelLoginGet);
                }
            }
            // read ViewModelPublish
            if ((dirtyFlags & 0xd0L) != 0) {
                // sellTip drives guideView.
                viewModelPublish = viewModel != null ? viewModel.sellTip : null;
                updateRegistration(4, viewModelPublish);
                boolean ViewModelPublishGet = viewModelPublish != null ? viewModelPublish.get() : false;
                guideViewVisibility = UiHelper.toVisibleOrGone(ViewModelPublishGet);
            }
            // read ViewModelAge
            if ((dirtyFlags & 0xe0L) != 0) {
                // buyTip drives abilityDivider.
                viewModelAge = viewModel != null ? viewModel.buyTip : null;
                updateRegistration(5, viewModelAge);
                boolean ViewModelAgeGet = viewModelAge != null ? viewModelAge.get() : false;
                emptyNameAgeGenderViewVisibility = UiHelper.toVisibleOrGone(ViewModelAgeGet);
            }
        }
        // read ViewModelName
        if ((dirtyFlags & 0x200L) != 0) {
            // Reached only in the logged-in branch of a pass that touched the name, login, the
            // model or everything.
            viewModelName = viewModel != null ? viewModel.nickname : null;
            updateRegistration(1, viewModelName);
            viewModelNameGet = viewModelName != null ? viewModelName.get() : null;
        }
        // read ViewModelAvatar
        if ((dirtyFlags & 0x800L) != 0) {
            // Also only in the logged-in branch. An avatar change alone (0x8) still re-reads login
            // first, through mask 0xce.
            viewModelAvatar = viewModel != null ? viewModel.avatar : null;
            updateRegistration(3, viewModelAvatar);
            viewModelAvatarGet = viewModelAvatar != null ? viewModelAvatar.get() : null;
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            if (!viewModelLoginGet) {
                // Logged out, the text comes from a string resource whatever the nickname is.
                // Logged in, it is the nickname, which may be null.
                registerTextValue = registerText.getResources().getString(R.string.register_or_login);
            }
            else {
                registerTextValue = viewModelNameGet;
            }
        }
        // the avatar is only shown while logged in
        if ((dirtyFlags & 0xccL) == 0 || !viewModelLoginGet) {
            // The null then reaches loadCircleAvatar at the 0xcc step below.
            viewModelAvatarGet = null;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Handlers are attached only on a full invalidation, and the same listener objects
            // serve for the binding's life. Traced routes: publishText 9 to onMenuClick(7),
            // nameText 10 to 9, titleText 11 to 10, registerText 2 to onLoginClick, publishLabel 8
            // to 3, ageText 5 to 11, genderText 7 to 4, emailText 4 to 5, phoneText 6 to 6.
            ViewAdapters.bindClickAction(avatarView, onAvatarListener);
            ViewAdapters.bindClickAction(publishText, onAbilityClick);
            ViewAdapters.bindClickAction(nameText, onPhoneClick);
            ViewAdapters.bindClickAction(titleText, onNeedClick);
            loginText.setOnClickListener(onLoginClick);
            ViewAdapters.bindClickAction(registerText, onTitleClick);
            ViewAdapters.bindClickAction(abilityText, onAvatarClick);
            ViewAdapters.bindClickAction(publishLabel, onPublishClick);
            ViewAdapters.bindClickAction(ageText, onAgeClick);
            ViewAdapters.bindClickAction(genderText, onGenderClick);
            ViewAdapters.bindClickAction(emailText, onNameClick);
            ViewAdapters.bindClickAction(phoneText, onEmailClick);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            // Runs when login, the avatar, the model or everything changed, and passes no
            // placeholder drawable.
            ViewAdapters.loadCircleAvatar(avatarView, viewModelAvatarGet, (Drawable) null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            guideView.setVisibility(guideViewVisibility);
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            // Name and login changes refresh this text; an avatar change alone does not.
            TextViewBindingAdapter.setText(registerText, registerTextValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            abilityText.setVisibility(abilityTextVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            needView.setVisibility(needViewVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            abilityDivider.setVisibility(emptyNameAgeGenderViewVisibility);
        }
    }

    @Override
    public final void onSelect(int index) {
        switch (index) {
            case 3: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex3 = viewModel != null;
                if (selectIndex3) {
                    viewModel.onMenuClick(1);
                }
                break;
            }
            case 4: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex4 = viewModel != null;
                if (selectIndex4) {
                    viewModel.onMenuClick(5);
                }
                break;
            }
            case 8: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex8 = viewModel != null;
                if (selectIndex8) {
                    viewModel.onMenuClick(3);
                }
                break;
            }
            case 6: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex6 = viewModel != null;
                if (selectIndex6) {
                    viewModel.onMenuClick(6);
                }
                break;
            }
            case 2: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex2 = viewModel != null;
                if (selectIndex2) {
                    viewModel.onLoginClick();
                }
                break;
            }
            case 9: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex9 = viewModel != null;
                if (selectIndex9) {
                    viewModel.onMenuClick(7);
                }
                break;
            }
            case 5: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex5 = viewModel != null;
                if (selectIndex5) {
                    viewModel.onMenuClick(11);
                }
                break;
            }
            case 7: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex7 = viewModel != null;
                if (selectIndex7) {
                    viewModel.onMenuClick(4);
                }
                break;
            }
            case 11: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex11 = viewModel != null;
                if (selectIndex11) {
                    viewModel.onMenuClick(10);
                }
                break;
            }
            case 1: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex1 = viewModel != null;
                if (selectIndex1) {
                    viewModel.onMenuClick(1);
                }
                break;
            }
            case 10: {
                MineViewModel viewModel = this.viewModel;
                boolean selectIndex10 = viewModel != null;
                if (selectIndex10) {
                    viewModel.onMenuClick(9);
                }
                break;
            }
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        MineViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onSettingClick();
        }
    }
}
