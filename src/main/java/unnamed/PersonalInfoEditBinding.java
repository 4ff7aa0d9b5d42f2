/*
 * Binds a personal-info edit screen to an EditProfileViewModel. ViewModel observables are pushed
 * into edit texts, image views, radio buttons and an included title bar, and typed text flows back
 * through InverseBindingListeners. All state lives in one long of dirty bits: 0x1 to 0x1000 mark
 * the thirteen observed fields by slot, 0x2000 marks a new ViewModel and 0x4000 a full rebind.
 * onFieldChange and setViewModel set bits, and executeBindings takes and clears them, then
 * refreshes only the views whose masks match. Clicks and selections come back through onItemClick
 * and onSelect, which pick a ViewModel action by the id each listener was built with.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.tintmode.StatusBarHeightView;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.ui.mine.edit.EditPersonalInfoActivity;

/**
 * Implements both listener callbacks itself, so each listener built in the constructor holds only
 * this binding and an id, and all routing happens in the two switch methods at the end.
 */
public class PersonalInfoEditBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback,
    TabSelectListener.OnSelectCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twenty view slots in total. The view in slot 4 contains the view_title_bar include, whose
    // binding is placed in slot 15.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    sIncludes.setIncludes(4, new String[] {
        "view_title_bar"
    }, new int[]{
        15
    }, new int[]{
        R.layout.view_title_bar
    });
    // Views found by id rather than by binding tag get fixed slots 16 to 19. executeBindings
    // pushes no values into them; they are exposed only as references.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 16);
    sViewsWithIds.put(R.id.tv_nick_name, 17);
    sViewsWithIds.put(R.id.et_description, 18);
    sViewsWithIds.put(R.id.rg_gender, 19);
  }

  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CoordinatorLayout coordinator;
  @NonNull
  public final EditText nickNameEdit;
  @NonNull
  public final EditText descriptionEdit;
  @NonNull
  public final EditText editFieldTwo;
  @NonNull
  public final EditText editFieldThree;
  @NonNull
  public final EditText editFieldFour;
  @NonNull
  public final EditText editFieldFive;
  @NonNull
  public final ImageView avatarView;
  @NonNull
  private final ImageView iconView;
  @NonNull
  private final ImageView actionIconView;
  @NonNull
  private final StatusBarHeightView statusBarHeight;
  @Nullable
  private final TitleBarBinding titleBar;
  @NonNull
  private final RadioButton radioButtonFirst;
  @NonNull
  private final RadioButton radioButtonSecond;
  @NonNull
  private final RadioButton radioButtonThird;
  @NonNull
  public final RadioGroup genderGroup;
  @NonNull
  public final CommonTextView firstCommonText;
  @NonNull
  public final CommonTextView secondCommonText;
  @NonNull
  public final TextView nickNameLabel;
  /**
   * Null until setViewModel is called. Every reader below checks for null and then falls back to
   * defaults: null text for the views and false for the flags.
   */
  @Nullable
  private EditProfileViewModel viewModel;
  /**
   * The two ClickAction listeners report to onSelect with ids 1 and 2. The five click listeners
   * after them report to onItemClick with ids 3 to 7.
   */
  @Nullable
  private final ViewAdapters.ClickAction iconBindingListener;
  @Nullable
  private final ViewAdapters.ClickAction secondIconBindingListener;
  @Nullable
  private final View.OnClickListener radioSecondClick;
  @Nullable
  private final View.OnClickListener optionClick;
  @Nullable
  private final View.OnClickListener secondTextClick;
  @Nullable
  private final View.OnClickListener radioThirdClick;
  @Nullable
  private final View.OnClickListener radioFirstClick;
  /**
   * Reverse half of a two-way binding: copies the text of nickNameEdit into viewModel.company.
   * With no ViewModel, or a null field, the edit is dropped and nothing is stored.
   */
  private InverseBindingListener nickNameSync = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(PersonalInfoEditBinding.this.nickNameEdit);
      EditProfileViewModel viewModelObj = PersonalInfoEditBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModelObj != null);
      if (viewModelJavaLangObjectNull) {
        ObservableField<String> companyNameAccess = viewModelObj.company;
        boolean companyNameAccessJavaLangObjectNull = (companyNameAccess != null);
        if (companyNameAccessJavaLangObjectNull) {
          companyNameAccess.set(textValue);
        }
      }
    }
  };
  /**
   * Reverse half for editFieldTwo: copies its text into viewModel.email. The text is dropped when
   * the ViewModel or the field is null.
   */
  private InverseBindingListener textSync2 = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(PersonalInfoEditBinding.this.editFieldTwo);
      EditProfileViewModel viewModelObj = PersonalInfoEditBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModelObj != null);
      if (viewModelJavaLangObjectNull) {
        ObservableField<String> viewModelEmailAccess = viewModelObj.email;
        boolean viewModelEmailAccessJavaLangObjectNull = (viewModelEmailAccess != null);
        if (viewModelEmailAccessJavaLangObjectNull) {
          viewModelEmailAccess.set(textValue);
        }
      }
    }
  };
  /**
   * Reverse half for editFieldThree: writes into viewModel.nickName, which executeBindings also
   * shows in this same field.
   */
  private InverseBindingListener textSync3 = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(PersonalInfoEditBinding.this.editFieldThree);
      EditProfileViewModel viewModelObj = PersonalInfoEditBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModelObj != null);
      if (viewModelJavaLangObjectNull) {
        ObservableField<String> viewModelNickNameAccess = viewModelObj.nickName;
        boolean viewModelNickNameAccessJavaLangObjectNull = (viewModelNickNameAccess != null);
        if (viewModelNickNameAccessJavaLangObjectNull) {
          viewModelNickNameAccess.set(textValue);
        }
      }
    }
  };
  /**
   * Reverse half for editFieldFour: writes into viewModel.phone.
   */
  private InverseBindingListener textSync4 = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(PersonalInfoEditBinding.this.editFieldFour);
      EditProfileViewModel viewModelObj = PersonalInfoEditBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModelObj != null);
      if (viewModelJavaLangObjectNull) {
        ObservableField<String> phoneNameAccess = viewModelObj.phone;
        boolean phoneNameAccessJavaLangObjectNull = (phoneNameAccess != null);
        if (phoneNameAccessJavaLangObjectNull) {
          phoneNameAccess.set(textValue);
        }
      }
    }
  };
  /**
   * Reverse half for editFieldFive: writes into viewModel.job.
   */
  private InverseBindingListener textSync5 = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(PersonalInfoEditBinding.this.editFieldFive);
      EditProfileViewModel viewModelObj = PersonalInfoEditBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModelObj != null);
      if (viewModelJavaLangObjectNull) {
        ObservableField<String> viewModelJobNameAccess = viewModelObj.job;
        boolean viewModelJobNameAccessJavaLangObjectNull = (viewModelJobNameAccess != null);
        if (viewModelJobNameAccessJavaLangObjectNull) {
          viewModelJobNameAccess.set(textValue);
        }
      }
    }
  };
  /**
   * Reverse half for firstCommonText: writes into viewModel.birthday. The forward direction also
   * passes birthday to bindDatePicker.
   */
  private InverseBindingListener textSync6 = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(PersonalInfoEditBinding.this.firstCommonText);
      EditProfileViewModel viewModelObj = PersonalInfoEditBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModelObj != null);
      if (viewModelJavaLangObjectNull) {
        ObservableField<String> viewModelBirthdayAccess = viewModelObj.birthday;
        boolean viewModelBirthdayAccessJavaLangObjectNull = (viewModelBirthdayAccess != null);
        if (viewModelBirthdayAccessJavaLangObjectNull) {
          viewModelBirthdayAccess.set(textValue);
        }
      }
    }
  };
  /**
   * Starts with all bits set. The constructor's invalidateAll replaces this with 0x4000, so the
   * first executeBindings always does a full pass.
   */
  private long dirtyFlags = -1L;

  public PersonalInfoEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the number of local observable slots, matching ids 0 to 12 in onFieldChange.
    super(bindingComponent, root, 13);
    // mapBindings walks the view tree once and fills the 20 slots. Each cast below depends on the
    // slot numbers fixed by sIncludes and sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
    this.appBar = (AppBarLayout) bindings[16];
    this.coordinator = (CoordinatorLayout) bindings[0];
    // Bound views have their tag cleared once they are mapped. Views taken only by id (slots 16 to
    // 19) keep theirs.
    this.coordinator.setTag(null);
    this.nickNameEdit = (EditText) bindings[13];
    this.nickNameEdit.setTag(null);
    this.descriptionEdit = (EditText) bindings[18];
    this.editFieldTwo = (EditText) bindings[11];
    this.editFieldTwo.setTag(null);
    this.editFieldThree = (EditText) bindings[5];
    this.editFieldThree.setTag(null);
    this.editFieldFour = (EditText) bindings[10];
    this.editFieldFour.setTag(null);
    this.editFieldFive = (EditText) bindings[14];
    this.editFieldFive.setTag(null);
    this.avatarView = (ImageView) bindings[2];
    this.avatarView.setTag(null);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.actionIconView = (ImageView) bindings[3];
    this.actionIconView.setTag(null);
    this.statusBarHeight = (StatusBarHeightView) bindings[4];
    this.statusBarHeight.setTag(null);
    this.titleBar = (TitleBarBinding) bindings[15];
    // Registers the included title bar as a child binding, so its pending work is driven from this
    // binding.
    setContainedBinding(titleBar);
    this.radioButtonFirst = (RadioButton) bindings[6];
    this.radioButtonFirst.setTag(null);
    this.radioButtonSecond = (RadioButton) bindings[7];
    this.radioButtonSecond.setTag(null);
    this.radioButtonThird = (RadioButton) bindings[8];
    this.radioButtonThird.setTag(null);
    this.genderGroup = (RadioGroup) bindings[19];
    this.firstCommonText = (CommonTextView) bindings[9];
    this.firstCommonText.setTag(null);
    this.secondCommonText = (CommonTextView) bindings[12];
    this.secondCommonText.setTag(null);
    this.nickNameLabel = (TextView) bindings[17];
    // Stores this binding on the root view so it can be looked up again from that view.
    setRootTag(root);
    // Each number here must match a case in onSelect (1, 2) or onItemClick (3 to 7). A number with
    // no matching case makes the click do nothing.
    this.iconBindingListener = new TabSelectListener(this, 1);
    this.secondIconBindingListener = new TabSelectListener(this, 2);
    this.radioSecondClick = new PositionClickListener(this, 5);
    this.optionClick = new PositionClickListener(this, 3);
    this.secondTextClick = new PositionClickListener(this, 7);
    this.radioThirdClick = new PositionClickListener(this, 6);
    this.radioFirstClick = new PositionClickListener(this, 4);
    // Schedules the first full pass. Views show no bound values until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flags are assigned rather than ORed. 0x4000 alone matches every refresh mask in
      // executeBindings, since each includes it, and it is the only bit that attaches the watchers
      // and listeners.
      dirtyFlags = 16384;
    }
    // The included title bar keeps its own dirty flags, so it has to be invalidated separately.
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero bit counts as pending, including a field bit not yet processed. The title bar
      // is checked outside the lock because it guards its own flags.
      if (dirtyFlags != 0) {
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
    // 23 is the only variable id this binding accepts. Any other id returns false so the caller
    // knows the value was not applied.
    if (23 == variableId) {
      setViewModel((EditProfileViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable EditProfileViewModel viewModel) {
    // Sets 0x2000, which every field mask contains, so the next pass re-reads and re-registers all
    // thirteen observables from the new ViewModel. Watchers and listeners are not attached again,
    // because that needs 0x4000.
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 8192;
    }
    // Notifies observers of this binding that variable 23 changed, then schedules the rebind.
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateRegistration, and each case
    // ORs in bit 1 << slot. For example, a change to viewModel.phone arrives as slot 7 and sets
    // 0x80. Returning true makes the base class request a rebind; unknown slots return false.
    switch (localFieldId) {
    case 0:
      return onFieldOneChanged((ObservableField<String>) object, fieldId);
    case 1:
      return onFieldTwoChanged((ObservableField<String>) object, fieldId);
    case 2:
      return onFieldThreeChanged((ObservableField<String>) object, fieldId);
    case 3:
      return onFieldFourChanged((ObservableField<String>) object, fieldId);
    case 4:
      return onFieldFiveChanged((ObservableField<String>) object, fieldId);
    case 5:
      return onFieldSixChanged((ObservableField<String>) object, fieldId);
    case 6:
      return onBooleanOneChanged((ObservableBoolean) object, fieldId);
    case 7:
      return onFieldSevenChanged((ObservableField<String>) object, fieldId);
    case 8:
      return onBooleanTwoChanged((ObservableBoolean) object, fieldId);
    case 9:
      return onFieldEightChanged((ObservableField<String>) object, fieldId);
    case 10:
      return onFieldNineChanged((ObservableField<String>) object, fieldId);
    case 11:
      return onBooleanThreeChanged((ObservableBoolean) object, fieldId);
    case 12:
      return onFieldTenChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  /**
   * Slot 0, viewModel.gender, bit 0x1. Only fieldId 0 counts: that is what ObservableField.set
   * reports for a whole-value change. Any other property id returns false and leaves the flags
   * untouched.
   */
  private boolean onFieldOneChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 1, viewModel.birthday, bit 0x2.
   */
  private boolean onFieldTwoChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 2, viewModel.email, bit 0x4.
   */
  private boolean onFieldThreeChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 3, viewModel.company, bit 0x8.
   */
  private boolean onFieldFourChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 4, viewModel.job, bit 0x10.
   */
  private boolean onFieldFiveChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 5, viewModel.regCityName, bit 0x20.
   */
  private boolean onFieldSixChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 6, the avatarChanged flag, bit 0x40. It follows the same fieldId 0 rule for an
   * ObservableBoolean.
   */
  private boolean onBooleanOneChanged(ObservableBoolean variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 7, viewModel.phone, bit 0x80.
   */
  private boolean onFieldSevenChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 8, viewModel.saving, bit 0x100.
   */
  private boolean onBooleanTwoChanged(ObservableBoolean variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 9, viewModel.background, bit 0x200.
   */
  private boolean onFieldEightChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 10, viewModel.avatar, bit 0x400.
   */
  private boolean onFieldNineChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 11, viewModel.backgroundChanged, bit 0x800.
   */
  private boolean onBooleanThreeChanged(ObservableBoolean variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    }
    return false;
  }

  /**
   * Slot 12, viewModel.nickName, bit 0x1000.
   */
  private boolean onFieldTenChanged(ObservableField<String> variable, int fieldId) {
    switch (fieldId) {
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlagsLocal;
    // Takes and clears the flags under one lock. A change that arrives during this pass then sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    // Read once, so the whole pass works on one ViewModel even if setViewModel runs at the same
    // time.
    EditProfileViewModel viewModel = this.viewModel;
    String viewModelNickNameGet = null;
    String viewModelPhoneGet = null;
    String viewModelEmailGet = null;
    String viewModelCompanyNameGet = null;
    String viewModelJobNameGet = null;
    String viewModelAvatarGet = null;
    String viewModelBackgroundGet = null;
    String viewModelCityGet = null;
    String viewModelBirthdayGet = null;
    // These defaults reach the views when the ViewModel or a field is null.
    boolean viewModelIsBackVisibleGet = false;
    boolean viewModelIsSavingGet = false;
    boolean viewModelIsAvatarChangeGet = false;
    boolean genderMissing = false;
    boolean genderPresent = false;

    // 0x7fff covers the thirteen field bits plus 0x2000 and 0x4000. Each block below tests its own
    // field bit together with those two.
    if ((dirtyFlagsLocal & 0x7fffL) != 0) {
      if ((dirtyFlagsLocal & 0x6001L) != 0) {
        // Gender is read only to decide which radio button is checked; it is never shown as text.
        ObservableField<String> viewModelGender = null;
        if (viewModel != null) {
          viewModelGender = viewModel.gender;
        }
        // Moves the listener on slot 0 to the current gender field. After a ViewModel is replaced
        // or set to null, the old observable no longer dirties this binding.
        updateRegistration(0, viewModelGender);
        String viewModelGenderGet = null;
        if (viewModelGender != null) {
          viewModelGenderGet = viewModelGender.get();
        }
        genderPresent = viewModelGenderGet != null;
        genderMissing = viewModelGenderGet == null;
        // bits above 0x4000 are local only and decide which gender radio gets checked
        if ((dirtyFlagsLocal & 0x6001L) != 0) {
          // A present gender adds 0x40000 and 0x400000, which make the block further down ask the
          // ViewModel for isMale and isFemale. A missing gender adds bits that block does not
          // test, so both answers stay false.
          if (genderPresent) {
            dirtyFlagsLocal |= 0x40000L;
            dirtyFlagsLocal |= 0x400000L;
          } else {
            dirtyFlagsLocal |= 0x20000L;
            dirtyFlagsLocal |= 0x200000L;
          }
        }
        if ((dirtyFlagsLocal & 0x6001L) != 0) {
          // 0x80000 is added only when a gender is set, and it enables the notFemale step further
          // down.
          if (genderMissing) {
            dirtyFlagsLocal |= 0x100000L;
          } else {
            dirtyFlagsLocal |= 0x80000L;
          }
        }
      }
      if ((dirtyFlagsLocal & 0x6002L) != 0) {
        ObservableField<String> viewModelBirthday = null;
        if (viewModel != null) {
          viewModelBirthday = viewModel.birthday;
        }
        // Slot 1 follows birthday in the same way. The slot numbers here must match the cases in
        // onFieldChange.
        updateRegistration(1, viewModelBirthday);
        if (viewModelBirthday != null) {
          viewModelBirthdayGet = viewModelBirthday.get();
        }
      }
      if ((dirtyFlagsLocal & 0x6004L) != 0) {
        ObservableField<String> viewModelEmail = null;
        if (viewModel != null) {
          viewModelEmail = viewModel.email;
        }
        updateRegistration(2, viewModelEmail);
        if (viewModelEmail != null) {
          viewModelEmailGet = viewModelEmail.get();
        }
      }
      if ((dirtyFlagsLocal & 0x6008L) != 0) {
        ObservableField<String> viewModelCompanyName = null;
        if (viewModel != null) {
          viewModelCompanyName = viewModel.company;
        }
        updateRegistration(3, viewModelCompanyName);
        if (viewModelCompanyName != null) {
          viewModelCompanyNameGet = viewModelCompanyName.get();
        }
      }
      if ((dirtyFlagsLocal & 0x6010L) != 0) {
        ObservableField<String> viewModelJobName = null;
        if (viewModel != null) {
          viewModelJobName = viewModel.job;
        }
        updateRegistration(4, viewModelJobName);
        if (viewModelJobName != null) {
          viewModelJobNameGet = viewModelJobName.get();
        }
      }
      if ((dirtyFlagsLocal & 0x6020L) != 0) {
        ObservableField<String> viewModelCity = null;
        if (viewModel != null) {
          viewModelCity = viewModel.regCityName;
        }
        updateRegistration(5, viewModelCity);
        if (viewModelCity != null) {
          viewModelCityGet = viewModelCity.get();
        }
      }
      // The avatar URL and its changed flag share one block and one mask. A change to either one
      // reloads the avatar with both current values.
      if ((dirtyFlagsLocal & 0x6440L) != 0) {
        ObservableBoolean viewModelIsAvatarChange = null;
        ObservableField<String> viewModelAvatar = null;
        if (viewModel != null) {
          viewModelIsAvatarChange = viewModel.avatarChanged;
          viewModelAvatar = viewModel.avatar;
        }
        updateRegistration(6, viewModelIsAvatarChange);
        updateRegistration(10, viewModelAvatar);
        if (viewModelIsAvatarChange != null) {
          viewModelIsAvatarChangeGet = viewModelIsAvatarChange.get();
        }
        if (viewModelAvatar != null) {
          viewModelAvatarGet = viewModelAvatar.get();
        }
      }
      if ((dirtyFlagsLocal & 0x6080L) != 0) {
        ObservableField<String> viewModelPhone = null;
        if (viewModel != null) {
          viewModelPhone = viewModel.phone;
        }
        // Slot 7 keeps onFieldSevenChanged tied to phone.
        updateRegistration(7, viewModelPhone);
        if (viewModelPhone != null) {
          viewModelPhoneGet = viewModelPhone.get();
        }
      }
      if ((dirtyFlagsLocal & 0x6100L) != 0) {
        ObservableBoolean viewModelIsSaving = null;
        if (viewModel != null) {
          viewModelIsSaving = viewModel.saving;
        }
        // Slot 8, saving, drives only the title bar's enabled state further down.
        updateRegistration(8, viewModelIsSaving);
        if (viewModelIsSaving != null) {
          viewModelIsSavingGet = viewModelIsSaving.get();
        }
      }
      // Same pairing as the avatar: the background URL and the backgroundChanged flag refresh
      // iconView together.
      if ((dirtyFlagsLocal & 0x6a00L) != 0) {
        ObservableField<String> viewModelBackground = null;
        ObservableBoolean viewModelIsBackVisible = null;
        if (viewModel != null) {
          viewModelBackground = viewModel.background;
          viewModelIsBackVisible = viewModel.backgroundChanged;
        }
        updateRegistration(9, viewModelBackground);
        updateRegistration(11, viewModelIsBackVisible);
        if (viewModelBackground != null) {
          viewModelBackgroundGet = viewModelBackground.get();
        }
        if (viewModelIsBackVisible != null) {
          viewModelIsBackVisibleGet = viewModelIsBackVisible.get();
        }
      }
      if ((dirtyFlagsLocal & 0x7000L) != 0) {
        ObservableField<String> viewModelNickName = null;
        if (viewModel != null) {
          viewModelNickName = viewModel.nickName;
        }
        // nickName feeds editFieldThree, the field whose watcher (textSync3) writes back to
        // nickName.
        updateRegistration(12, viewModelNickName);
        if (viewModelNickName != null) {
          viewModelNickNameGet = viewModelNickName.get();
        }
      }
    }
    boolean viewModelIsFemale = false;
    boolean viewModelIsMale = false;
    boolean notFemale = false;
    // Only the local gender bits reach this block. With no gender, neither isFemale nor isMale is
    // called and both stay false.
    if ((dirtyFlagsLocal & 0x4c0000L) != 0) {
      if ((dirtyFlagsLocal & 0x480000L) != 0) {
        if (viewModel != null) {
          viewModelIsFemale = viewModel.isFemale();
        }
        // notFemale is decided only when a gender is set. When it is true, 0x10000 is added, which
        // lets the third radio consult isMale.
        if ((dirtyFlagsLocal & 0x80000L) != 0) {
          notFemale = !viewModelIsFemale;
          if ((dirtyFlagsLocal & 0x80000L) != 0) {
            if (notFemale) {
              dirtyFlagsLocal |= 0x10000L;
            } else {
              dirtyFlagsLocal |= 0x8000L;
            }
          }
        }
      }
      if ((dirtyFlagsLocal & 0x40000L) != 0 && viewModel != null) {
        viewModelIsMale = viewModel.isMale();
      }
    }
    boolean firstChecked = false;
    boolean secondChecked = false;
    if ((dirtyFlagsLocal & 0x6001L) != 0) {
      // Example: with a gender set and isFemale true, the first radio is checked; with isMale
      // true, the second is. With no gender, both are false.
      firstChecked = genderPresent ? viewModelIsFemale : false;
      secondChecked = genderPresent ? viewModelIsMale : false;
    }
    // the third radio is checked when no gender is set or it is neither of the other two
    boolean thirdChecked = false;
    // Example: a gender set with isFemale and isMale both false adds 0x10000, so this gives !false
    // = true. The value survives the reset below because 0x80000 is set and notFemale is true, and
    // survives the next block because the gender is present.
    if ((dirtyFlagsLocal & 0x10000L) != 0) {
      thirdChecked = viewModel != null ? !viewModel.isMale() : true;
    }
    if ((dirtyFlagsLocal & 0x80000L) == 0 || !notFemale) {
      thirdChecked = false;
    }
    // A missing gender forces the third radio on; a present gender keeps the value computed above.
    // Outside a gender refresh the value is cleared, and it is unused there since the radios are
    // set only under 0x6001.
    if ((dirtyFlagsLocal & 0x6001L) != 0) {
      if (genderMissing) {
        thirdChecked = true;
      }
    } else {
      thirdChecked = false;
    }
    // nickNameEdit shows viewModel.company, the same field its watcher writes back to. The
    // view-to-ViewModel direction comes only from the watchers attached under 0x4000.
    if ((dirtyFlagsLocal & 0x6008L) != 0) {
      TextViewBindingAdapter.setText(this.nickNameEdit, viewModelCompanyNameGet);
    }
    // Runs only on the full pass from invalidateAll. Input filters, text watchers, click listeners
    // and the title bar's colour, label and option click are attached once here and then left in
    // place.
    if ((dirtyFlagsLocal & 0x4000L) != 0) {
      ViewAdapters.bindInputFilters(this.nickNameEdit, true, true, true, 50);
      TextViewBindingAdapter.setTextWatcher(this.nickNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nickNameSync);
      TextViewBindingAdapter.setTextWatcher(this.editFieldTwo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textSync2);
      ViewAdapters.bindInputFilters(this.editFieldThree, true, true, true, 8);
      TextViewBindingAdapter.setTextWatcher(this.editFieldThree, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textSync3);
      TextViewBindingAdapter.setTextWatcher(this.editFieldFour, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textSync4);
      ViewAdapters.bindInputFilters(this.editFieldFive, true, true, true, 30);
      TextViewBindingAdapter.setTextWatcher(this.editFieldFive, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textSync5);
      ViewAdapters.bindClickAction(this.iconView, iconBindingListener);
      ViewAdapters.bindClickAction(this.actionIconView, secondIconBindingListener);
      // The title bar gets a transparent background and the R.string.save label, and its option
      // click runs saveProfile through id 3.
      this.titleBar.setBackgroundColor(getColorFromResource(getRoot(),
          android.R.color.transparent));
      this.titleBar.setOnOptionClick(optionClick);
      this.titleBar.setLabel(getRoot().getResources().getString(R.string.save));
      this.radioButtonFirst.setOnClickListener(radioFirstClick);
      this.radioButtonSecond.setOnClickListener(radioSecondClick);
      this.radioButtonThird.setOnClickListener(radioThirdClick);
      // firstCommonText gets a watcher that writes birthday back. secondCommonText gets a click
      // (id 7) instead of a watcher, so the city it shows is never written back by this binding.
      TextViewBindingAdapter.setTextWatcher(this.firstCommonText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textSync6);
      this.secondCommonText.setOnClickListener(secondTextClick);
    }
    if ((dirtyFlagsLocal & 0x6004L) != 0) {
      // Each edit field is refreshed under its own field mask. Typing writes the observable
      // through its watcher, which marks the bit and leads back to a setText with the same text.
      TextViewBindingAdapter.setText(this.editFieldTwo, viewModelEmailGet);
    }
    if ((dirtyFlagsLocal & 0x7000L) != 0) {
      TextViewBindingAdapter.setText(this.editFieldThree, viewModelNickNameGet);
    }
    if ((dirtyFlagsLocal & 0x6080L) != 0) {
      TextViewBindingAdapter.setText(this.editFieldFour, viewModelPhoneGet);
    }
    if ((dirtyFlagsLocal & 0x6010L) != 0) {
      TextViewBindingAdapter.setText(this.editFieldFive, viewModelJobNameGet);
    }
    if ((dirtyFlagsLocal & 0x6440L) != 0) {
      // Avatar loading is handed to a static loader with both the URL and the changed flag.
      EditPersonalInfoActivity.loadAvatar(this.avatarView, viewModelAvatarGet, viewModelIsAvatarChangeGet);
    }
    if ((dirtyFlagsLocal & 0x6a00L) != 0) {
      // iconView shows the background image and also carries the ClickAction that sends id 1 to
      // onSelect.
      ViewAdapters.loadImageWithOptions(this.iconView, viewModelBackgroundGet, viewModelIsBackVisibleGet, (Drawable)null, (ImageUtils.LoadListener)null, (Integer)null, (Integer)null, (Boolean)null);
    }
    if ((dirtyFlagsLocal & 0x6100L) != 0) {
      this.titleBar.setEnabled(viewModelIsSavingGet);
    }
    if ((dirtyFlagsLocal & 0x6001L) != 0) {
      // All three radios are set under the same mask, so one gender change updates all of them in
      // a single pass.
      CompoundButtonBindingAdapter.setChecked(this.radioButtonFirst, firstChecked);
      CompoundButtonBindingAdapter.setChecked(this.radioButtonSecond, secondChecked);
      CompoundButtonBindingAdapter.setChecked(this.radioButtonThird, thirdChecked);
    }
    if ((dirtyFlagsLocal & 0x6002L) != 0) {
      // The date picker is bound with the birthday before the text is shown.
      ViewAdapters.bindDatePicker(this.firstCommonText, viewModelBirthdayGet);
      TextViewBindingAdapter.setText(this.firstCommonText, viewModelBirthdayGet);
    }
    if ((dirtyFlagsLocal & 0x6020L) != 0) {
      // secondCommonText shows regCityName; slot 5 brings it here.
      TextViewBindingAdapter.setText(this.secondCommonText, viewModelCityGet);
    }
    // The included title bar runs its own pending bindings last, after the values above have been
    // pushed into it.
    executeBindingsOn(titleBar);
  }
  /**
   * Called when one of the listeners created by this binding fires.
   * @param viewId The id the listener was created with.
   */
  @Override
  public final void onSelect(int viewId) {
    // localize variables for thread safety
    EditProfileViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = (viewModel != null);

    // Id 1 comes from iconView's ClickAction and calls hideLoading; id 2 comes from actionIconView
    // and calls showLoading. Other ids, or a null ViewModel, do nothing.
    switch(viewId) {
      case 1: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.hideLoading()
          viewModel.hideLoading();
        }
        break;
      }
      case 2: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.showLoading()
          viewModel.showLoading();
        }
        break;
      }
    }
  }
  /**
   * Called when a view created by this binding is clicked.
   * @param viewId The id the click listener was created with.
   */
  @Override
  public final void onItemClick(int viewId, android.view.View callbackArg) {
    // localize variables for thread safety
    EditProfileViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = (viewModel != null);

    // Id 3 is the title bar option, ids 4 to 6 are the three radio buttons, and id 7 is
    // secondCommonText. Unknown ids, or a null ViewModel, do nothing.
    switch(viewId) {
      case 3: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.saveProfile()
          viewModel.saveProfile();
        }
        break;
      }
      // The radio calls only change ViewModel state. Which radio appears checked is decided from
      // the gender field in executeBindings, so these clicks affect the display only through that
      // field.
      case 4: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.setFemale()
          viewModel.setFemale();
        }
        break;
      }
      case 5: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.setMale()
          viewModel.setMale();
        }
        break;
      }
      case 6: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.clearGender()
          viewModel.clearGender();
        }
        break;
      }
      case 7: {
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
          // viewModel.onCancel()
          viewModel.onCancel();
        }
        break;
      }
    }
  }
}
