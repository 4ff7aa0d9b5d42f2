/*
 * Binds a friend profile view model to a detail screen, where each observable field of the view
 * model drives one or more views and clicks call view-model actions. Field changes arrive through
 * onFieldChange, which sets one bit per field in mDirtyFlags, while setViewModel and invalidateAll
 * set higher bits that every field section's mask includes. After requestRebind, executeBindings
 * takes and clears the bits under the lock. It rereads only the fields whose bits are set,
 * re-registers them for change events, writes the results to the views and then runs the included
 * title bar's bindings. The remark text view writes edits back through an inverse listener, and
 * the three click listeners call onItemClick or onSelect with an id.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.content.res.Resources;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.tintmode.StatusBarHeightView;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

public class FriendDetailBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The title bar layout is included inside the view at slot 5 and its binding lands in slot
        // 16. The app bar and bottom bar have plain ids and land in slots 17 and 18, giving 19
        // slots in all, the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(5, new String[]{"view_title_bar"}, new int[]{16}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 17);
        sViewsWithIds.put(R.id.ll_bottom_bar, 18);
    }

    /**
     * Child binding for the included title bar. Its label, background, option click and dirty
     * state are driven from this binding rather than from a variable of its own.
     */
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final TextView remarkView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView idView;
    @NonNull
    public final TextView genderView;
    @NonNull
    public final CommonTextView nameView;
    @NonNull
    public final TextView ageView;
    @NonNull
    public final TextView locationView;
    @NonNull
    public final TextView emptyView;
    /**
     * Each of the three listeners carries a fixed id (2, 1 and 3) and hands it back to this
     * binding. onItemClick tells ids 1 and 2 apart, and onSelect handles id 3.
     */
    @Nullable
    private final View.OnClickListener optionClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final ViewAdapters.ClickAction chatListener;
    // Writes the edited text of locationView back into the view model's remark
    private InverseBindingListener nameTextWatcher = new InverseBindingListener() {
        // If the view model or its remark field is null when the text changes, the edit is dropped
        // and nothing is stored.
        @Override
        public void onChange() {
            String textTextView = TextViewBindingAdapter.getTextString(locationView);
            FriendProfileViewModel viewModel = FriendDetailBinding.this.viewModel;
            if (viewModel != null ? true : false) {
                ObservableField<String> remarkField = viewModel.remark;
                if (remarkField != null ? true : false) {
                    remarkField.set(textTextView);
                    return;
                }
            }
            return;
        }
    };
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() replaces this with 0x4000.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final ImageView backImage;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final Button chatButton;
    @NonNull
    private final TextView statusButton;
    @NonNull
    private final StatusBarHeightView statusBarHeight;
    /**
     * Receives the same name value as nameView in executeBindings.
     */
    @NonNull
    private final TextView sexView;
    /**
     * Read once at the start of each executeBindings pass; replacing it through setViewModel marks
     * bit 0x2000 so that every field is reread from the new object.
     */
    @Nullable
    private FriendProfileViewModel viewModel;

    /**
     * Views are taken from the slot array by fixed index, so the slot numbers here must agree with
     * sIncludes, sViewsWithIds and the layout.
     */
    public FriendDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of observable slots, matching localFieldId cases 0 to 12 in
        // onFieldChange and the indexes passed to updateRegistration.
        super(bindingComponent, root, 13);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[17];
        this.avatarImage = (ImageView) bindings[2];
        // Clears the tag the layout used to mark this view for binding, so the view's tag is free
        // once it is bound.
        this.avatarImage.setTag(null);
        this.bottomBar = (LinearLayout) bindings[18];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage = (ImageView) bindings[1];
        this.backImage.setTag(null);
        this.titleView = (TextView) bindings[14];
        this.titleView.setTag(null);
        this.chatButton = (Button) bindings[15];
        this.chatButton.setTag(null);
        this.statusButton = (TextView) bindings[4];
        this.statusButton.setTag(null);
        this.statusBarHeight = (StatusBarHeightView) bindings[5];
        this.statusBarHeight.setTag(null);
        // The included title bar keeps its own dirty state, and invalidateAll() and hasPendingBindings() forward to it.
        this.titleBar = (TitleBarBinding) bindings[16];
        this.setContainedBinding(this.titleBar);
        this.sexView = (TextView) bindings[6];
        this.sexView.setTag(null);
        this.remarkView = (TextView) bindings[12];
        this.remarkView.setTag(null);
        this.tagView = (TextView) bindings[9];
        this.tagView.setTag(null);
        this.idView = (TextView) bindings[13];
        this.idView.setTag(null);
        this.genderView = (TextView) bindings[11];
        this.genderView.setTag(null);
        this.nameView = (CommonTextView) bindings[3];
        this.nameView.setTag(null);
        this.ageView = (TextView) bindings[10];
        this.ageView.setTag(null);
        this.locationView = (TextView) bindings[8];
        this.locationView.setTag(null);
        this.emptyView = (TextView) bindings[7];
        this.emptyView.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        this.setRootTag(root);
        // listeners
        this.optionClickListener = new PositionClickListener(this, 2);
        this.backClickListener = new PositionClickListener(this, 1);
        this.chatListener = new TabSelectListener(this, 3);
        this.invalidateAll();
    }

    /**
     * Requests a full rebind. Only 0x4000 is set, but every section's mask includes it, so all
     * values are reread and the one-time listener setup in executeBindings() runs. The title bar is invalidated
     * as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        // Without this, the title bar would keep its old values because its own dirty state is
        // separate from mDirtyFlags.
        titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true while either this binding or the included title bar still has bits waiting for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            this.setViewModel((unnamed.FriendProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2000 is part of every field section's mask (0x6001 to 0x7000), so a new view
            // model, or null, causes every field to be reread and re-registered.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLevel((ObservableInt) object, fieldId);
            case 1:
                return onChangeFriendType((ObservableInt) object, fieldId);
            case 2:
                return onChangeGender((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTagText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeGenderText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeIdText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeAgeText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeSignature((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeBackground((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeAvatarUrl((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeRemark((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the notification that the whole value changed, marks the bit; any other
     * property id returns false and causes no rebind. The remaining onChange methods follow the
     * same rule with their own bit.
     */
    private boolean onChangeLevel(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFriendType(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGender(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTagText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGenderText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIdText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAgeText(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSignature(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBackground(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAvatarUrl(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRemark(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The highest per-field bit, 0x1000; bits 0x2000 and 0x4000 above it come only from
     * setViewModel and invalidateAll.
     */
    private boolean onChangeName(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a field change that arrives during
        // this pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FriendProfileViewModel viewModel = this.viewModel;
        String avatarUrl;
        String title;
        String name;
        String chatText;
        String typeText;
        Drawable typeBackground;
        String signature;
        String gender;
        String background;
        String genderText;
        String ageText;
        String remark;
        int typeColor;
        int typeVisibility;
        boolean genderNull;
        String idText;
        String tagText;
        int remarkVisibility;
        // 0x7fff covers every field bit plus 0x2000 and 0x4000. When none is set, as when only the
        // title bar has pending work, all values fall to the else branch and the view updates
        // below are skipped.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Each field section uses the same pattern: its mask is its own bit or'ed with 0x2000
            // and 0x4000, here 0x1 | 0x2000 | 0x4000 = 0x6001.
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableInt level = null;
                if (viewModel != null) {
                    level = viewModel.level;
                }
                // Index 0 must match the ObservableInt case in onFieldChange(int, Object, int).
                updateRegistration(0, level);
                // A missing view model or level field counts as level 0, so it takes the
                // add-friend text; only level exactly 1 gives the chat text.
                boolean viewModelLevelInt1 = (level != null ? level.get() : 0) == 1;
                if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModelLevelInt1) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                Resources chatButtonResArray = this.chatButton.getResources();
                chatText = chatButtonResArray.getString(viewModelLevelInt1 ? R.string.friend_detail_chat
                        : R.string.ability_add_friend);
            } else {
                chatText = null;
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableInt typeField = null;
                if (viewModel != null) {
                    typeField = viewModel.friendType;
                }
                updateRegistration(1, typeField);
                // Example: type 0 hides the status button; type 1 shows it with the core text, red
                // stroke and core color; 2 or any other value shows it with the inspection text,
                // primary stroke and inspection color. A null field reads as 0 and hides it.
                int type = typeField != null ? typeField.get() : 0;
                boolean typeInt0 = type == 0;
                boolean typeCore = type == 1;
                if ((dirtyFlags & 0x6002L) != 0) {
                    if (typeInt0) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x6002L) != 0) {
                    if (typeCore) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // When this section is skipped, typeVisibility stays 0, which equals View.VISIBLE,
                // but the statusButton update below is guarded by the same 0x6002 mask, so that
                // default is never applied.
                typeVisibility = typeInt0 ? View.GONE : View.VISIBLE;
                Resources statusButtonResArray = this.statusButton.getResources();
                typeText = statusButtonResArray.getString(typeCore ? R.string.friend_core : R.string.friend_inspection);
                typeBackground = getDrawableFromResource(statusButton, typeCore ? R.drawable.bg_stroke_red
                        : R.drawable.bg_stroke_primary);
                typeColor = getColorFromResource(statusButton, typeCore ? R.color.friendTypeCore
                        : R.color.friendTypeInspection);
            } else {
                typeText = null;
                typeBackground = null;
                typeColor = 0;
                typeVisibility = 0;
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<String> genderField = null;
                if (viewModel != null) {
                    genderField = viewModel.gender;
                }
                updateRegistration(2, genderField);
                // A null gender sets genderNull; a non-null one sets local bit 0x8000000, which
                // the empty-string test after this block relies on.
                gender = genderField != null ? genderField.get() : null;
                genderNull = gender == null;
                if ((dirtyFlags & 0x6004L) != 0) {
                    if (genderNull) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                gender = null;
                genderNull = false;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableField<String> tagField = null;
                if (viewModel != null) {
                    tagField = viewModel.birthday;
                }
                // Each updateRegistration index here must be the same number as the case in
                // onFieldChange that casts the object back, or changes would mark the wrong bit or
                // fail the cast.
                updateRegistration(3, tagField);
                tagText = tagField != null ? tagField.get() : null;
            } else {
                tagText = null;
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> genderTextField = null;
                if (viewModel != null) {
                    genderTextField = viewModel.email;
                }
                updateRegistration(4, genderTextField);
                genderText = genderTextField != null ? genderTextField.get() : null;
            } else {
                genderText = null;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<String> idField = null;
                if (viewModel != null) {
                    idField = viewModel.company;
                }
                updateRegistration(5, idField);
                idText = idField != null ? idField.get() : null;
            } else {
                idText = null;
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<String> ageField = null;
                if (viewModel != null) {
                    ageField = viewModel.phone;
                }
                updateRegistration(6, ageField);
                ageText = ageField != null ? ageField.get() : null;
            } else {
                ageText = null;
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<String> titleField = null;
                if (viewModel != null) {
                    titleField = viewModel.position;
                }
                updateRegistration(7, titleField);
                title = titleField != null ? titleField.get() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<String> signatureField = null;
                if (viewModel != null) {
                    signatureField = viewModel.regCity;
                }
                updateRegistration(8, signatureField);
                signature = signatureField != null ? signatureField.get() : null;
            } else {
                signature = null;
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<String> backgroundField = null;
                if (viewModel != null) {
                    backgroundField = viewModel.background;
                }
                updateRegistration(9, backgroundField);
                background = backgroundField != null ? backgroundField.get() : null;
            } else {
                background = null;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> image = null;
                if (viewModel != null) {
                    image = viewModel.avatar;
                }
                updateRegistration(10, image);
                avatarUrl = image != null ? image.get() : null;
            } else {
                avatarUrl = null;
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<String> remarkField = null;
                if (viewModel != null) {
                    remarkField = viewModel.remark;
                }
                updateRegistration(11, remarkField);
                remark = remarkField != null ? remarkField.get() : null;
                // Example: null or "" gives hasRemark false, so locationView and emptyView are
                // both set to GONE; "a" makes both VISIBLE.
                boolean hasRemark = (remark != null ? remark.length() : 0) > 0;
                if ((dirtyFlags & 0x6800L) != 0) {
                    if (hasRemark) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if (hasRemark) {
                    remarkVisibility = View.VISIBLE;
                } else {
                    remarkVisibility = View.GONE;
                }
            } else {
                remark = null;
                remarkVisibility = 0;
            }
            // 0x7000 is the name bit 0x1000 with 0x2000 and 0x4000.
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableField<String> nameField = null;
                if (viewModel != null) {
                    nameField = viewModel.name;
                }
                updateRegistration(12, nameField);
                name = nameField != null ? nameField.get() : null;
            } else {
                name = null;
            }
        } else {
            avatarUrl = null;
            title = null;
            name = null;
            idText = null;
            chatText = null;
            typeText = null;
            typeBackground = null;
            tagText = null;
            signature = null;
            gender = null;
            background = null;
            genderText = null;
            ageText = null;
            remark = null;
            typeColor = 0;
            typeVisibility = 0;
            genderNull = false;
            remarkVisibility = 0;
        }
        // Gender is unknown when it is null or empty
        boolean genderEmpty = (dirtyFlags & 0x8000000L) != 0
                && (gender != null ? gender.length() : 0) == 0;
        if ((dirtyFlags & 0x6004L) != 0) {
            if (genderNull) {
                genderEmpty = true;
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                if (genderEmpty) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            genderEmpty = false;
        }
        Drawable genderDrawable = null;
        // The male or female choice comes from viewModel.isMale(), not from the gender string
        // itself; a null view model counts as not male and gets the female icon.
        if ((dirtyFlags & 0x200000L) != 0) {
            boolean male = false;
            if (viewModel != null) {
                male = viewModel.isMale();
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                if (male) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            int genderIcon = male ? R.drawable.ic_gender_male
                    : R.drawable.ic_gender_female;
            genderDrawable = getDrawableFromResource(nameView, genderIcon);
        }
        // The secret icon replaces whatever icon was picked above when gender is null or empty.
        if ((dirtyFlags & 0x6004L) != 0) {
            if (genderEmpty) {
                genderDrawable = getDrawableFromResource(nameView, R.drawable.ic_gender_secret);
            }
        } else {
            genderDrawable = null;
        }
        // This is one-time setup, run only on a full rebind from invalidateAll(). Setting a new view model
        // does not repeat it.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.avatarImage.setOnClickListener(this.backClickListener);
            ViewAdapters.bindClickAction(this.chatButton, this.chatListener);
            this.titleBar.setBackgroundColor(Integer.valueOf(getColorFromResource(this.getRoot(), android.R.color.transparent)));
            this.titleBar.setOnOptionClick(this.optionClickListener);
            Resources rootResArray = this.getRoot().getResources();
            this.titleBar.setLabel(rootResArray.getString(R.string.friend_more));
            TextViewBindingAdapter.setTextWatcher(this.locationView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameTextWatcher);
        }
        // The views below are touched only when their section's mask was hit, so a single field
        // change rewrites only the views fed by that field.
        if ((dirtyFlags & 0x6400L) != 0) {
            ViewAdapters.loadCircleAvatar(this.avatarImage, avatarUrl, (Drawable) null);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            ViewAdapters.loadImageWithOptions(this.backImage, background, (Boolean)
                    null, (Drawable) null, (ImageUtils.LoadListener) null, (Integer) null,
                    (Integer) null, (Boolean) null);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Uses the same 0x6001 mask that computed chatText, so a null chatText from a skipped
        // section is never written.
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.chatButton, chatText);
        }
        // Background, text, color and visibility of the status button are set together because
        // they all come from the one friendType value.
        if ((dirtyFlags & 0x6002L) != 0) {
            ViewBindingAdapter.setBackground(this.statusButton, typeBackground);
            TextViewBindingAdapter.setText(this.statusButton, typeText);
            this.statusButton.setTextColor(typeColor);
            this.statusButton.setVisibility(typeVisibility);
        }
        // Both sexView and nameView are given the name value.
        if ((dirtyFlags & 0x7000L) != 0) {
            TextViewBindingAdapter.setText(sexView, name);
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.remarkView, signature);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, tagText);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(idView, idText);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.genderView, genderText);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            this.nameView.setDrawableEnd(genderDrawable);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.ageView, ageText);
        }
        // The remark visibility is applied to locationView and emptyView alike, so both show or
        // hide together.
        if ((dirtyFlags & 0x6800L) != 0) {
            TextViewBindingAdapter.setText(this.locationView, remark);
            this.locationView.setVisibility(remarkVisibility);
            this.emptyView.setVisibility(remarkVisibility);
        }
        // Runs after this binding's own writes, so the label and listener set on the title bar
        // above are applied in the same pass.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        FriendProfileViewModel viewModel1;
        boolean viewModelNull1;
        switch (viewId) {
            case 1:
                viewModel1 = this.viewModel;
                viewModelNull1 = (viewModel1 != null ? true : false);
                if (viewModelNull1) {
                    viewModel1.onAvatarClick();
                }
                break;
            case 2:
                viewModel1 = this.viewModel;
                viewModelNull1 = (viewModel1 != null ? true : false);
                if (viewModelNull1) {
                    viewModel1.save();
                }
                break;
        }
    }

    @Override
    public final void onSelect(int position) {
        FriendProfileViewModel viewModel = this.viewModel;
        boolean viewModelNull = (viewModel != null ? true : false);
        if (viewModelNull) {
            viewModel.onPrimaryAction();
        }
    }

}
