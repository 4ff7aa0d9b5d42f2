/*
 * Binds a detail screen layout to a FriendDetailViewModel. The constructor maps 27 views and
 * creates eight numbered click listeners, setViewModel or invalidateAll mark dirty bits, and
 * executeBindings reads the model and pushes text, visibility, images and listeners onto the
 * views. Seven observables in the model (level, avatar, name, gender, commonFriends, background,
 * companyInfo) each own one low dirty bit, so a change to one reruns only the view updates that
 * depend on it. mDirtyFlags is shared by the setters, the change callbacks and the binding pass,
 * and each access to it is made under the instance lock. Clicks come back through onSelect and
 * onItemClick, which forward by listener id to the current view model and do nothing when it is
 * null.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;

/**
 * Implements both callback interfaces so each listener built in the constructor can call back into
 * this instance with the number it was given.
 */
public class AbilityDetailBinding3 extends android.databinding.ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 27 slots for mapped views; the view in slot 13 hosts the included
        // view_title_bar layout, whose binding lands in slot 23.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(13, new String[] {"view_title_bar"},
            new int[] {23},
            new int[] {com.alretix.vein.R.layout.view_title_bar});
        // These views are found by id rather than by binding tag: app bar in slot 24, more text in
        // 25 and tab layout in 26. They are the only mapped views whose tag the constructor does
        // not clear.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alretix.vein.R.id.app_bar, 24);
        sViewsWithIds.put(com.alretix.vein.R.id.tv_more, 25);
        sViewsWithIds.put(com.alretix.vein.R.id.tab_layout, 26);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinator;
    @NonNull
    private final android.widget.ImageView ivHeader;
    @NonNull
    public final android.widget.ImageView ivBack;
    /**
     * The six avatar slots show commonFriends entries in the order chosen in executeBindings, not
     * in field-name order; for example, ivAvatar3 shows index 0 and ivAvatar1 shows index 5.
     */
    @NonNull
    public final android.widget.ImageView ivAvatar1;
    @NonNull
    public final android.widget.ImageView ivAvatar2;
    @NonNull
    public final android.widget.ImageView ivAvatar3;
    @NonNull
    public final android.widget.ImageView ivAvatar4;
    @NonNull
    public final android.widget.ImageView ivAvatar5;
    @NonNull
    public final android.widget.ImageView ivAvatar6;
    @NonNull
    public final android.widget.LinearLayout llBottomBar;
    @NonNull
    private final com.alretix.android.yuri.design.ui.tintmode.StatusBarHeightView statusBarHeight;
    /**
     * Binding of the included title bar, taken from slot 23; invalidateAll, hasPendingBindings and
     * executeBindings each call into it so that both bindings stay in step.
     */
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final android.widget.TextView tvName;
    @NonNull
    private final android.view.View bottomDivider;
    @NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView tvAction1;
    @NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView tvAction2;
    @NonNull
    private final android.widget.Button btnAction1;
    @NonNull
    private final android.widget.Button btnChat;
    @NonNull
    private final android.widget.Button btnAddFriend;
    @NonNull
    private final android.support.v7.widget.CardView cardProfile;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.widget.TextView tvRemark;
    @NonNull
    public final android.widget.TextView tvFriendCount;
    @NonNull
    public final android.widget.TextView tvMore;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView tvGender;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.viewpager.NoScrollViewPager viewPager;
    // variables
    @Nullable
    private FriendDetailViewModel mViewModel;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final ViewAdapters.ClickAction mCallback7;
    @Nullable
    private final ViewAdapters.ClickAction mCallback8;
    /**
     * mCallback1 and mCallback3 are PositionClickListener instances, and their numbers match the
     * cases in onItemClick; the six ClickAction fields are TabSelectListener instances whose
     * numbers match the cases in onSelect.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final ViewAdapters.ClickAction mCallback2;
    @Nullable
    private final ViewAdapters.ClickAction mCallback5;
    @Nullable
    private final ViewAdapters.ClickAction mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final ViewAdapters.ClickAction mCallback4;

    /**
     * Passes 7 to the base class as the count of observable local field ids (0 to 6) handled in
     * onFieldChange, then casts each mapped slot to its view type.
     */
    public AbilityDetailBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 7);
        // Fills one array entry per slot, using the include and id tables built in the static
        // block.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[24];
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the tag that was used to locate the view during mapping.
        this.coordinator.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[4];
        this.ivBack.setTag(null);
        this.ivAvatar1 = (android.widget.ImageView) bindings[8];
        this.ivAvatar1.setTag(null);
        this.ivAvatar2 = (android.widget.ImageView) bindings[12];
        this.ivAvatar2.setTag(null);
        this.ivAvatar3 = (android.widget.ImageView) bindings[7];
        this.ivAvatar3.setTag(null);
        this.ivAvatar4 = (android.widget.ImageView) bindings[11];
        this.ivAvatar4.setTag(null);
        this.ivAvatar5 = (android.widget.ImageView) bindings[9];
        this.ivAvatar5.setTag(null);
        this.ivAvatar6 = (android.widget.ImageView) bindings[10];
        this.ivAvatar6.setTag(null);
        this.llBottomBar = (android.widget.LinearLayout) bindings[17];
        this.llBottomBar.setTag(null);
        this.ivHeader = (android.widget.ImageView) bindings[1];
        this.ivHeader.setTag(null);
        this.statusBarHeight = (com.alretix.android.yuri.design.ui.tintmode.StatusBarHeightView) bindings[13];
        this.statusBarHeight.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[23];
        // Registers the title bar binding as a child of this binding.
        setContainedBinding(this.titleBar);
        this.tvName = (android.widget.TextView) bindings[14];
        this.tvName.setTag(null);
        this.bottomDivider = (android.view.View) bindings[16];
        this.bottomDivider.setTag(null);
        this.tvAction1 = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[18];
        this.tvAction1.setTag(null);
        this.tvAction2 = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[19];
        this.tvAction2.setTag(null);
        this.btnAction1 = (android.widget.Button) bindings[20];
        this.btnAction1.setTag(null);
        this.btnChat = (android.widget.Button) bindings[21];
        this.btnChat.setTag(null);
        this.btnAddFriend = (android.widget.Button) bindings[22];
        this.btnAddFriend.setTag(null);
        this.cardProfile = (android.support.v7.widget.CardView) bindings[5];
        this.cardProfile.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[26];
        this.tvRemark = (android.widget.TextView) bindings[3];
        this.tvRemark.setTag(null);
        this.tvFriendCount = (android.widget.TextView) bindings[6];
        this.tvFriendCount.setTag(null);
        this.tvMore = (android.widget.TextView) bindings[25];
        this.tvGender = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[2];
        this.tvGender.setTag(null);
        this.viewPager = (com.alretix.android.yuri.design.ui.widget.viewpager.NoScrollViewPager) bindings[15];
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new TabSelectListener(this, 7);
        mCallback8 = new TabSelectListener(this, 8);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new TabSelectListener(this, 2);
        mCallback5 = new TabSelectListener(this, 5);
        mCallback6 = new TabSelectListener(this, 6);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new TabSelectListener(this, 4);
        // Without this call the first pass would have no dirty bits, and no view would be filled
        // in or wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // The included title bar is invalidated as well, so its own values are rebound in the same
        // pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when either this binding has any dirty bit or the title bar binding
        // does.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id for viewModel, the same id that setViewModel notifies. Any other
        // id returns false, telling the caller that this layout has no such variable.
        if (23 == variableId) {
            setViewModel((FriendDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before raising 0x80. That bit is in every model block mask, so every
     * derived value is reread and each observable registration moves to the new model's fields. A
     * null model leaves every value at its default, so that, for example, level reads as 0.
     */
    public void setViewModel(@Nullable FriendDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        // Asks for a pass; executeBindings runs later and reads whatever mViewModel holds at that
        // time.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelAvatarUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSignature((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelFriends((ObservableList<FriendEntity>) object, fieldId);
            case 5 :
                return onChangeViewModelHeaderUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRemark((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 sets bit 0x1; other field ids return false and leave
     * the flags alone. The six handlers below follow the same pattern with bits 0x2 to 0x40.
     */
    private boolean onChangeViewModelStatus(android.databinding.ObservableInt ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUrl(android.databinding.ObservableField<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignature(android.databinding.ObservableField<java.lang.String> ViewModelSignature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 gates the six avatar slots, the profile card visibility and the friend-count text.
     */
    private boolean onChangeViewModelFriends(ObservableList<FriendEntity> ViewModelFriends, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderUrl(android.databinding.ObservableField<java.lang.String> ViewModelHeaderUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemark(android.databinding.ObservableField<java.lang.String> ViewModelRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots the flags and clears them under the lock, so a change that arrives during
            // the pass marks a fresh set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so that a concurrent setViewModel cannot swap it in
        // the middle of the pass.
        FriendDetailViewModel viewModel = mViewModel;
        java.lang.String btnAddFriendText = null;
        ObservableList<FriendEntity> viewModelFriends = null;
        java.lang.String btnChatText = null;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelSignatureGet = null;
        java.lang.String viewModelAvatarUrlGet = null;
        java.lang.String viewModelHeaderUrlGet = null;
        java.lang.String viewModelRemarkGet = null;
        // These defaults stand when a block is skipped or its source is null; 0 is equal to
        // View.VISIBLE.
        int friendsVisibility = 0;
        int bottomBarVisibility = 0;
        float viewPagerPaddingBottom = 0.0F;
        int btnChatVisibility = 0;
        int viewModelFriendsSize = 0;
        int actionsVisibility = 0;
        boolean viewModelFriendsMoreThanSix = false;
        boolean viewModelSignatureJavaLangObjectNull = false;
        int btnAddFriendVisibility = 0;

        // Skips every read when none of the nine input bits (0x1 to 0x100) is set.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // 0x181 is the level bit 0x1 plus 0x80 (new model) and 0x100 (invalidateAll); the
                // other block masks are built the same way.
                if ((dirtyFlags & 0x181L) != 0) {
                        ObservableInt viewModelStatus = null;
                        int viewModelStatusGet = 0;
                        if (viewModel != null) {
                            // read viewModel.level
                            viewModelStatus = viewModel.level;
                        }
                        // Ties local field 0 to the observable now held, or to none when it is
                        // null, so that later changes to it come back through onFieldChange with
                        // id 0.
                        updateRegistration(0, viewModelStatus);
                        if (viewModelStatus != null) {
                            // read viewModel.level.get()
                            viewModelStatusGet = viewModelStatus.get();
                        }
                        // Level 2 hides btnChat and shows the three action views; level 0 shows
                        // btnAddFriend; level 1 gives btnChat the friend chat text, and any other
                        // level gives it the temporary chat text.
                        boolean viewModelStatusNotTwo = viewModelStatusGet != 2;
                        boolean viewModelStatusIsOne = viewModelStatusGet == 1;
                        boolean viewModelStatusIsTwo = viewModelStatusGet == 2;
                        boolean viewModelStatusIsZero = viewModelStatusGet == 0;
                        // Bits above 0x1ff record which branch a condition took. They live only in
                        // the local copy and steer later steps of this pass.
                        if(viewModelStatusNotTwo) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                        if(viewModelStatusIsOne) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                        if(viewModelStatusIsTwo) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                        if(viewModelStatusIsZero) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }

                        // With level 1, btnChat is VISIBLE with the friend_detail_chat text, while
                        // actions and btnAddFriend are GONE. With a null model, level reads 0, so
                        // btnChat is VISIBLE with the temporary text and btnAddFriend is VISIBLE.
                        btnChatVisibility = ((viewModelStatusNotTwo) ? (View.VISIBLE) : (View.GONE));
                        btnChatText = (viewModelStatusIsOne) ? (btnChat.getResources().getString(R.string.friend_detail_chat)) : (btnChat.getResources().getString(R.string.ability_chat_temporary));
                        actionsVisibility = ((viewModelStatusIsTwo) ? (View.VISIBLE) : (View.GONE));
                        btnAddFriendVisibility = ((viewModelStatusIsZero) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        ObservableField<java.lang.String> viewModelAvatarUrl = null;
                        if (viewModel != null) {
                                // read viewModel.avatar
                                viewModelAvatarUrl = viewModel.avatar;
                        }
                        updateRegistration(1, viewModelAvatarUrl);
                        if ((viewModelAvatarUrl) != null) {
                            // read viewModel.avatar.get()
                            viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        ObservableField<java.lang.String> viewModelName = null;
                        if (viewModel != null) {
                                // read viewModel.name
                                viewModelName = viewModel.name;
                        }
                        updateRegistration(2, viewModelName);
                        if((viewModelName) != null) {
                            // read viewModel.name.get()
                            viewModelNameGet = viewModelName.get();
                        }
                }
                // Reads the gender field, which is registered as local field 3 with dirty bit 0x8.
                if ((dirtyFlags & 0x188L) != 0) {
                        ObservableField<java.lang.String> viewModelSignature = null;
                        if (viewModel != null) {
                                // read viewModel.gender
                                viewModelSignature = viewModel.gender;
                        }
                        updateRegistration(3, viewModelSignature);
                        if((viewModelSignature) != null) {
                            // read viewModel.gender.get()
                            viewModelSignatureGet = viewModelSignature.get();
                        }

                            // read viewModel.gender.get() == null
                            viewModelSignatureJavaLangObjectNull = ((viewModelSignatureGet) == (null));
                        // Bit 0x200000 marks a non-null gender string; the emptiness test just
                        // after this block relies on it.
                        if(viewModelSignatureJavaLangObjectNull) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                }
                // A null list leaves the size at 0, so it is treated like an empty list.
                if ((dirtyFlags & 0x190L) != 0) {
                        if (viewModel != null) {
                                // read viewModel.commonFriends
                                viewModelFriends = viewModel.commonFriends;
                        }
                        updateRegistration(4, viewModelFriends);
                        if((viewModelFriends) != null) {
                            // read viewModel.commonFriends.size()
                            viewModelFriendsSize = viewModelFriends.size();
                        }

                        // With 8 friends, the more-than-six flag and the not-empty flag are both
                        // true; with 3, only not-empty is true; with 0, the card and the count are
                        // hidden.
                        viewModelFriendsMoreThanSix = (viewModelFriendsSize > 6);
                        boolean viewModelFriendsNotEmpty = (viewModelFriendsSize > 0);
                        if(viewModelFriendsMoreThanSix) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                        if(viewModelFriendsNotEmpty) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }

                        friendsVisibility = ((viewModelFriendsNotEmpty) ? (View.VISIBLE) : (View.GONE));
                }
                // isEditable and isSelf are plain fields, not observables, so they are only reread
                // when setViewModel or invalidateAll marks 0x80 or 0x100.
                if ((dirtyFlags & 0x180L) != 0) {
                        boolean viewModelIsSelf = false;
                        boolean viewModelIsOther = false;
                        if (viewModel != null) {
                                // read viewModel.isEditable
                                viewModelIsSelf = viewModel.isEditable;
                                // read viewModel.isSelf
                                viewModelIsOther = viewModel.isSelf;
                        }
                        // isEditable picks the btnAddFriend text; isSelf picks the bottom bar
                        // visibility and the view pager bottom padding.
                        if(viewModelIsSelf) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                        if(viewModelIsOther) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000000L;
                        }

                            btnAddFriendText = (viewModelIsSelf) ? (btnAddFriend.getResources().getString(R.string.ability_pass_validate)) : (btnAddFriend.getResources().getString(R.string.ability_add_friend));
                            // For the model's own profile the bar is GONE and the pager is padded
                            // only by content_padding; otherwise the bar shows and the pager
                            // reserves detail_bottom_bar_height.
                            bottomBarVisibility = ((viewModelIsOther) ? (View.GONE) : (View.VISIBLE));
                            viewPagerPaddingBottom = (viewModelIsOther) ? (viewPager.getResources().getDimension(R.dimen.content_padding)) : (viewPager.getResources().getDimension(R.dimen.detail_bottom_bar_height));
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        ObservableField<java.lang.String> viewModelHeaderUrl = null;
                        if (viewModel != null) {
                                // read viewModel.background
                                viewModelHeaderUrl = viewModel.background;
                        }
                        updateRegistration(5, viewModelHeaderUrl);
                        if((viewModelHeaderUrl) != null) {
                            // read viewModel.background.get()
                            viewModelHeaderUrlGet = viewModelHeaderUrl.get();
                        }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        ObservableField<java.lang.String> viewModelRemark = null;
                        if (viewModel != null) {
                                // read viewModel.companyInfo
                                viewModelRemark = viewModel.companyInfo;
                        }
                        updateRegistration(6, viewModelRemark);
                        if((viewModelRemark) != null) {
                            // read viewModel.companyInfo.get()
                            viewModelRemarkGet = viewModelRemark.get();
                        }
                }
        }

        // a null or empty signature shows the secret gender icon
        boolean viewModelSignatureIsEmpty = (dirtyFlags & 0x200000L) != 0 && ((viewModelSignatureGet) != null ? (viewModelSignatureGet.length()) : (0)) == 0;
        // The count text is built only when the list has at most six entries. For example, 3
        // friends gives "3" followed by the unit string.
        java.lang.String tvFriendCountText = null;
        if((dirtyFlags & 0x20000000L) != 0) {
                tvFriendCountText = viewModelFriendsSize + tvFriendCount.getResources().getString(R.string.ability_common_friend_unit);
        }
        // When gender was read, a null value also counts as empty. When gender was not read,
        // emptiness is forced false so that no drawable is chosen for it.
        if ((dirtyFlags & 0x188L) != 0) {
                if(viewModelSignatureJavaLangObjectNull) {
                        viewModelSignatureIsEmpty = true;
                }
                if(viewModelSignatureIsEmpty) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
        }
        else {
                viewModelSignatureIsEmpty = false;
        }
        // More than six friends replaces the numeric text with the fixed ability_common_friend
        // string; when the list was not read, the text is reset to null.
        if ((dirtyFlags & 0x190L) != 0) {
                if(viewModelFriendsMoreThanSix) {
                        tvFriendCountText = tvFriendCount.getResources().getString(R.string.ability_common_friend);
                }
        }
        else {
                tvFriendCountText = null;
        }
        Drawable tvGenderDrawableEnd = null;
        // Only a non-empty gender string reaches isMale, which picks the male or female end icon.
        if((dirtyFlags & 0x80000000L) != 0) {
                boolean viewModelIsMale = false;
                if (viewModel != null) {
                        // read viewModel.isMale()
                        viewModelIsMale = viewModel.isMale();
                }
                if(viewModelIsMale) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }

                tvGenderDrawableEnd = (viewModelIsMale) ? (getDrawableFromResource(this.tvGender, R.drawable.ic_gender_male)) : (getDrawableFromResource(this.tvGender, R.drawable.ic_gender_female));
        }
        // An empty gender string overrides the choice with the secret icon; when gender was not
        // read, the drawable stays null and is not applied.
        if((dirtyFlags & 0x188L) != 0) {
                if(viewModelSignatureIsEmpty) {
                        tvGenderDrawableEnd = getDrawableFromResource(this.tvGender, R.drawable.ic_gender_secret);
                }
        }
        else {
                tvGenderDrawableEnd = null;
        }
        // Listener wiring and title bar styling depend on no model value, so they run only on the
        // invalidateAll bit, which the constructor sets.
        if((dirtyFlags & 0x100L) != 0) {

                this.ivBack.setOnClickListener(mCallback1);
                // The title bar gets a transparent background, callback 3 for its option click and
                // the share icon as its arrow drawable.
                this.titleBar.setBackgroundColor(java.lang.Integer.valueOf(getColorFromResource(getRoot(), android.R.color.transparent)));
                this.titleBar.setOnOptionClick(mCallback3);
                this.titleBar.setArrowDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_share_smaller));
                ViewAdapters.bindClickAction(this.tvAction1, mCallback4);
                ViewAdapters.bindClickAction(this.tvAction2, mCallback5);
                ViewAdapters.bindClickAction(this.btnAction1, mCallback6);
                ViewAdapters.bindClickAction(this.btnChat, mCallback7);
                ViewAdapters.bindClickAction(this.btnAddFriend, mCallback8);
                // The profile card gets callback 2, which onSelect routes to onCallClick.
                ViewAdapters.bindClickAction(this.cardProfile, mCallback2);
        }
        if((dirtyFlags & 0x182L) != 0) {

                // The avatar URL is drawn as a circle into ivBack, the same view that holds the
                // click listener with id 1.
                ViewAdapters.loadCircleAvatar(this.ivBack, viewModelAvatarUrlGet, (Drawable)null);
        }
        if((dirtyFlags & 0x190L) != 0) {

                // Friend index 5 goes to ivAvatar1 and is the only call that receives tvMore; the
                // other five slots get null in that argument.
                AbilityDetailActivity.showFriendAvatar(this.ivAvatar1, 5, viewModelFriends, tvMore);
                AbilityDetailActivity.showFriendAvatar(this.ivAvatar2, 4, viewModelFriends, (TextView)null);
                AbilityDetailActivity.showFriendAvatar(this.ivAvatar3, 0, viewModelFriends, (TextView)null);
                AbilityDetailActivity.showFriendAvatar(this.ivAvatar4, 3, viewModelFriends, (TextView)null);
                AbilityDetailActivity.showFriendAvatar(this.ivAvatar5, 1, viewModelFriends, (TextView)null);
                AbilityDetailActivity.showFriendAvatar(this.ivAvatar6, 2, viewModelFriends, (TextView)null);

                // The card and the count share one visibility: both are GONE when the list is null
                // or empty.
                this.cardProfile.setVisibility(friendsVisibility);

                TextViewBindingAdapter.setText(this.tvFriendCount, tvFriendCountText);

                this.tvFriendCount.setVisibility(friendsVisibility);
        }
        // Applies the isSelf and isEditable results together, because they were computed in the
        // same block.
        if((dirtyFlags & 0x180L) != 0) {

                this.llBottomBar.setVisibility(bottomBarVisibility);
                this.bottomDivider.setVisibility(bottomBarVisibility);
                TextViewBindingAdapter.setText(this.btnAddFriend, btnAddFriendText);
                ViewBindingAdapter.setPaddingBottom(this.viewPager, viewPagerPaddingBottom);
        }
        if((dirtyFlags & 0x1a0L) != 0) {

                // Only the header URL is passed; every other load option is left null.
                ViewAdapters.loadImageWithOptions(this.ivHeader, viewModelHeaderUrlGet, (java.lang.Boolean)null, (Drawable)null, (ImageUtils.LoadListener)null, (java.lang.Integer)null, (java.lang.Integer)null, (java.lang.Boolean)null);
        }
        if((dirtyFlags & 0x184L) != 0) {

                TextViewBindingAdapter.setText(this.tvName, viewModelNameGet);
                // tvName and tvGender both take the name as text, while tvGender's end drawable
                // comes from the gender branch.
                TextViewBindingAdapter.setText(this.tvGender, viewModelNameGet);
        }
        // Applies the level-driven visibility and chat text computed under mask 0x181.
        if((dirtyFlags & 0x181L) != 0) {

                this.tvAction1.setVisibility(actionsVisibility);
                this.tvAction2.setVisibility(actionsVisibility);
                this.btnAction1.setVisibility(actionsVisibility);
                TextViewBindingAdapter.setText(this.btnChat, btnChatText);
                this.btnChat.setVisibility(btnChatVisibility);
                this.btnAddFriend.setVisibility(btnAddFriendVisibility);
        }
        if((dirtyFlags & 0x1c0L) != 0) {

                TextViewBindingAdapter.setText(this.tvRemark, viewModelRemarkGet);
        }
        // The drawable is applied only when gender or the model changed, so a null from an
        // unrelated pass never clears the icon.
        if((dirtyFlags & 0x188L) != 0) {

                this.tvGender.setDrawableEnd(tvGenderDrawableEnd);
        }

        // Runs any pending bindings of the title bar after this binding's own views are set.
        executeBindingsOn(titleBar);
    }
    // callback impls
    @Override
    public final void onSelect(int position) {
        // localize variables for thread safety
        // viewModel
        FriendDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Case numbers match the TabSelectListener ids: 2 is the profile card, 4 tvAction1, 5
        // tvAction2, 6 btnAction1, 7 btnChat and 8 btnAddFriend. An unknown position does nothing.
        switch(position) {
            case 2: {

                // Every case rechecks the local model copy, so a click that arrives while no model
                // is set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCallClick();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onVideoClick();
                }
                break;
            }
            // Positions 5 and 8 both call onRemarkClick.
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onRemarkClick();
                }
                break;
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMessageClick();
                }
                break;
            }
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onChatClick();
                }
                break;
            }
            case 8: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onRemarkClick();
                }
                break;
            }
        }
    }
    /**
     * Ids match the PositionClickListener numbers: 1 is ivBack and 3 is the title bar option.
     * Other ids do nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // viewModel
        FriendDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(id) {
            // The title bar option click leads to onSendGreeting when a model is set.
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSendGreeting();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onAvatarClick();
                }
                break;
            }
        }
    }
}
