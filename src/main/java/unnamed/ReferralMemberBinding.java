/*
 * Keeps a referral progress row in step with a ReferralDetailViewModel.ProgressHeader. Ten of the
 * model's observables feed two avatar images, several texts, a member status line, and the
 * visibility of a divider, a frame and an action bar. Model changes arrive through onFieldChange
 * or setViewModel, which only set dirty bits and ask for a rebind. executeBindings later takes and
 * clears those bits and touches only the views whose bits are set. Six click targets share one
 * PositionClickListener callback, onItemClick, which maps a position number to a model action.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

/**
 * Binds one ReferralDetailViewModel.ProgressHeader to a fixed row layout. Dirty bits 0-9 stand for
 * its ten observables, in the same order as the onFieldChange cases. Bit 10 (1024) means the view
 * model was replaced and bit 11 (2048) means a full rebind. Bits 12-15 are set only inside
 * executeBindings, from the branch a boolean takes.
 */
public class ReferralMemberBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-only views, and
     * finds each view only by its binding index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView textValueRight;
    @NonNull
    public final TextView textValueLeft;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView textTitle;
    @NonNull
    private final TextView textMemberStatus;
    @NonNull
    private final View divider;
    @NonNull
    private final FrameLayout containerFrame;
    @NonNull
    private final LinearLayout layoutActions;
    @NonNull
    private final CommonTextView textOption1;
    @NonNull
    private final CommonTextView textOption2;
    @NonNull
    private final CommonTextView textOption3;
    @NonNull
    private final RelativeLayout layoutReferral;
    @NonNull
    private final TextView textLabelLeft;
    @NonNull
    private final RelativeLayout layoutSwitch;
    @NonNull
    private final TextView textHeader;
    @Nullable
    private final View.OnClickListener optionTwoListener;
    @Nullable
    private final View.OnClickListener referralListener;
    @Nullable
    private final View.OnClickListener optionThreeListener;
    @Nullable
    private final View.OnClickListener switchListener;
    @Nullable
    private final View.OnClickListener frameListener;
    @Nullable
    private final View.OnClickListener optionOneListener;
    /**
     * Starts as -1L, with every bit set, until the constructor's invalidateAll overwrites it with
     * 2048. Every read and write of this field is done under synchronized (this).
     */
    private long mDirtyFlags = -1L;
    /**
     * May be null. Every read in executeBindings then falls back to null text, false or 0, and
     * onItemClick ignores clicks.
     */
    @Nullable
    private ReferralDetailViewModel.ProgressHeader viewModel;

    public ReferralMemberBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 10 is the number of observable slots, matching the updateRegistration indices 0-9 used
        // in executeBindings.
        super(bindingComponent, view, 10);
        // The layout has 17 bound views. The array index is each view's binding index, and the
        // casts below must match the widget type at that index.
        Object[] bindings = mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag((Object) null);
        this.avatar = (ImageView) bindings[8];
        this.avatar.setTag((Object) null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag((Object) null);
        this.textTitle = (TextView) bindings[1];
        this.textTitle.setTag((Object) null);
        this.textMemberStatus = (TextView) bindings[10];
        this.textMemberStatus.setTag((Object) null);
        this.divider = (View) bindings[11];
        this.divider.setTag((Object) null);
        this.containerFrame = (FrameLayout) bindings[12];
        this.containerFrame.setTag((Object) null);
        this.layoutActions = (LinearLayout) bindings[13];
        this.layoutActions.setTag((Object) null);
        this.textOption1 = (CommonTextView) bindings[14];
        this.textOption1.setTag((Object) null);
        this.textOption2 = (CommonTextView) bindings[15];
        this.textOption2.setTag((Object) null);
        this.textOption3 = (CommonTextView) bindings[16];
        this.textOption3.setTag((Object) null);
        this.layoutReferral = (RelativeLayout) bindings[2];
        this.layoutReferral.setTag((Object) null);
        this.textLabelLeft = (TextView) bindings[6];
        this.textLabelLeft.setTag((Object) null);
        this.layoutSwitch = (RelativeLayout) bindings[7];
        this.layoutSwitch.setTag((Object) null);
        this.textHeader = (TextView) bindings[9];
        this.textHeader.setTag((Object) null);
        this.textValueRight = (TextView) bindings[5];
        this.textValueRight.setTag((Object) null);
        this.textValueLeft = (TextView) bindings[4];
        this.textValueLeft.setTag((Object) null);
        // Ties the root view back to this binding so the data binding library can find the binding
        // from the view.
        setRootTag(view);
        // The numbers passed here are the case labels of onItemClick. For example, textOption2
        // gets 5, which calls reject. These listeners are made once and attached in
        // executeBindings.
        this.optionTwoListener = new PositionClickListener(this, 5);
        this.referralListener = new PositionClickListener(this, 1);
        this.optionThreeListener = new PositionClickListener(this, 6);
        this.switchListener = new PositionClickListener(this, 2);
        this.frameListener = new PositionClickListener(this, 3);
        this.optionOneListener = new PositionClickListener(this, 4);
        // Schedules the first bind with bit 2048, which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 2048 alone is part of every mask executeBindings checks, so
            // all ten observables are re-registered, every view is refreshed and the listeners are
            // reattached.
            this.mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit counts, whether from a field change, a new model or invalidateAll.
            // The bits above 2048 only ever live in executeBindings' local copy.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // 14 is the only variable id this layout accepts. Any other id returns false and changes
        // nothing. A non-null object of another type makes the cast throw ClassCastException.
        if (14 == variableId) {
            setViewModel((ReferralDetailViewModel.ProgressHeader) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ReferralDetailViewModel.ProgressHeader viewModel) {
        // The field is set before the flag so that the next executeBindings reads the new model.
        // Bit 1024 is in every per-slot mask, so each slot's subscription moves from the old
        // model's observable to the new one's.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        // Tells property listeners on this binding that variable 14 changed. The view work itself
        // waits for executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateRegistration in executeBindings, so these
        // case numbers must stay in line with those calls. An unknown slot returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIconUrl((ObservableField) object, fieldId);
            case 3:
                return onChangeRightValue((ObservableField) object, fieldId);
            case 4:
                return onChangeLeftValue((ObservableField) object, fieldId);
            case 5:
                return onChangeStatusText((ObservableField) object, fieldId);
            case 6:
                return onChangeVisibility((ObservableInt) object, fieldId);
            case 7:
                return onChangeMemberLeave((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeLabel((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0 holds viewModel.secondName, whose text goes to textHeader. Like every onChange method
     * here, it reacts only to fieldId 0, the whole-value change, and its true result lets the base
     * class schedule a rebind.
     */
    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 holds finishedVisible, which drives textLabelLeft's visibility.
     */
    private boolean onChangeSelected(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 2 holds secondAvatar, which is loaded into the avatar image.
     */
    private boolean onChangeIconUrl(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 holds brokerTitle, whose text goes to textValueRight.
     */
    private boolean onChangeRightValue(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 4 holds firstName, whose text goes to textValueLeft.
     */
    private boolean onChangeLeftValue(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 5 holds groupName, whose text goes to textTitle.
     */
    private boolean onChangeStatusText(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 6 holds brokerStage, which drives the visibility of divider, containerFrame and
     * layoutActions.
     */
    private boolean onChangeVisibility(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Slot 7 holds supplierFinishedVisible, which picks the status text and, together with slot 8,
     * the status visibility.
     */
    private boolean onChangeMemberLeave(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 8 holds actionsVisible, which only affects textMemberStatus's visibility.
     */
    private boolean onChangeEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Slot 9 holds firstAvatar, which is loaded into the icon image.
     */
    private boolean onChangeLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reads the field once, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
        String brokerAvatarUrl;
        String brokerNameText;
        String memberStatusText;
        String supplierAvatarUrl;
        String supplierNameText;
        String groupNameText;
        String rightValueText;
        boolean cancelVisibleValue;
        int containerFrameVisibility;
        int labelLeftVisibility;
        int dividerVisibility;
        int layoutActionsVisibility;
        boolean memberLeave;
        ObservableBoolean step6Active;
        // Each block below runs when its own slot bit, bit 10 or bit 11 is set. For example, 3073
        // = 2048 + 1024 + 1 for slot 0, so a new model or a full rebind refreshes every slot.
        if ((dirtyFlags & 4095) != 0) {
            if ((dirtyFlags & 3073) != 0) {
                ObservableField<String> supplierName = viewModel != null ? viewModel.secondName : null;
                // Re-subscribes slot 0 to the current model's observable, or to null when there is
                // no model. Without this, changes from a newly set model would go unseen.
                updateRegistration(0, supplierName);
                supplierNameText = supplierName != null ? supplierName.get() : null;
            } else {
                supplierNameText = null;
            }
            if ((dirtyFlags & 3074) != 0) {
                ObservableBoolean step5Active = viewModel != null ? viewModel.finishedVisible : null;
                updateRegistration(1, step5Active);
                // A missing model or observable counts as false.
                labelLeftVisibility = UiHelper.toVisibleOrGone(step5Active != null ? step5Active.get() : false);
            } else {
                labelLeftVisibility = 0;
            }
            if ((dirtyFlags & 3076) != 0) {
                ObservableField<String> supplierAvatar = viewModel != null ? viewModel.secondAvatar : null;
                updateRegistration(2, supplierAvatar);
                supplierAvatarUrl = supplierAvatar != null ? supplierAvatar.get() : null;
            } else {
                supplierAvatarUrl = null;
            }
            if ((dirtyFlags & 3080) != 0) {
                ObservableField<String> rightValue = viewModel != null ? viewModel.brokerTitle : null;
                updateRegistration(3, rightValue);
                rightValueText = rightValue != null ? rightValue.get() : null;
            } else {
                rightValueText = null;
            }
            if ((dirtyFlags & 3088) != 0) {
                ObservableField<String> brokerName = viewModel != null ? viewModel.firstName : null;
                updateRegistration(4, brokerName);
                brokerNameText = brokerName != null ? brokerName.get() : null;
            } else {
                brokerNameText = null;
            }
            if ((dirtyFlags & 3104) != 0) {
                ObservableField<String> groupName = viewModel != null ? viewModel.groupName : null;
                updateRegistration(5, groupName);
                groupNameText = groupName != null ? groupName.get() : null;
            } else {
                groupNameText = null;
            }
            if ((dirtyFlags & 3136) != 0) {
                ObservableInt progressIndex = viewModel != null ? viewModel.brokerStage : null;
                updateRegistration(6, progressIndex);
                // A missing brokerStage reads as 0. Tracing the flags given to toVisibleOrGone: 0
                // makes all three false; 1 makes divider and containerFrame true; 2 makes divider
                // and layoutActions true; any other nonzero value, such as 3, makes only divider
                // true.
                int progress = progressIndex != null ? progressIndex.get() : 0;
                boolean progressIsTwo = progress == 2;
                boolean progressIsOne = progress == 1;
                dividerVisibility = UiHelper.toVisibleOrGone(progress != 0);
                layoutActionsVisibility = UiHelper.toVisibleOrGone(progressIsTwo);
                containerFrameVisibility = UiHelper.toVisibleOrGone(progressIsOne);
            } else {
                // These placeholder zeros never reach a view, because the view updates below test
                // the same mask.
                containerFrameVisibility = 0;
                dividerVisibility = 0;
                layoutActionsVisibility = 0;
            }
            if ((dirtyFlags & 3200) != 0) {
                step6Active = viewModel != null ? viewModel.supplierFinishedVisible : null;
                updateRegistration(7, step6Active);
                memberLeave = step6Active != null ? step6Active.get() : false;
                if ((dirtyFlags & 3200) != 0) {
                    if (memberLeave) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                // memberLeave picks the leave string, otherwise the not_in string, both read from
                // textMemberStatus's resources.
                if (memberLeave) {
                    memberStatusText = this.textMemberStatus.getResources().getString(R.string.referral_member_status_leave);
                } else {
                    memberStatusText = this.textMemberStatus.getResources().getString(R.string.referral_member_status_not_in);
                }
            } else {
                memberStatusText = null;
                step6Active = null;
                memberLeave = false;
            }
            // 3456 = 2048 + 1024 + 256 + 128, so a change to either slot 7 or slot 8 recomputes
            // the status visibility.
            if ((dirtyFlags & 3456) != 0) {
                ObservableBoolean cancelVisible = viewModel != null ? viewModel.actionsVisible : null;
                updateRegistration(8, cancelVisible);
                cancelVisibleValue = cancelVisible != null ? cancelVisible.get() : false;
                if ((dirtyFlags & 3456) != 0) {
                    if (cancelVisibleValue) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
            } else {
                cancelVisibleValue = false;
            }
            if ((dirtyFlags & 3584) != 0) {
                ObservableField<String> brokerAvatar = viewModel != null ? viewModel.firstAvatar : null;
                updateRegistration(9, brokerAvatar);
                brokerAvatarUrl = brokerAvatar != null ? brokerAvatar.get() : null;
            } else {
                brokerAvatarUrl = null;
            }
        } else {
            brokerAvatarUrl = null;
            brokerNameText = null;
            memberStatusText = null;
            supplierAvatarUrl = null;
            supplierNameText = null;
            groupNameText = null;
            rightValueText = null;
            step6Active = null;
            cancelVisibleValue = false;
            memberLeave = false;
            containerFrameVisibility = 0;
            labelLeftVisibility = 0;
            dividerVisibility = 0;
            layoutActionsVisibility = 0;
        }
        // When cancel is hidden, the status visibility falls back to the leave flag
        if ((dirtyFlags & 16384) != 0) {
            // Trace: only actionsVisible turns false, so dirtyFlags is 256. The 3200 block is
            // skipped and memberLeave stays false. 3456 matches and adds 16384, so this block
            // reads supplierFinishedVisible itself, and if that is true the status line stays
            // visible.
            if (viewModel != null) {
                step6Active = viewModel.supplierFinishedVisible;
            }
            updateRegistration(7, step6Active);
            if (step6Active != null) {
                memberLeave = step6Active.get();
            }
            if ((dirtyFlags & 3200) != 0) {
                if (memberLeave) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
        }
        long statusVisibilityDirty = dirtyFlags & 3456;
        // The flag is cancelVisibleValue OR memberLeave. For example, cancel false with leave true
        // gives true; both false gives false. Without a dirty status bit the 0 is not applied.
        int memberStatusVisibility = statusVisibilityDirty != 0 ? UiHelper.toVisibleOrGone(cancelVisibleValue ? true : memberLeave) : 0;
        if ((dirtyFlags & 3584) != 0) {
            // icon shows firstAvatar and avatar shows secondAvatar, both with a null placeholder
            // drawable.
            ViewAdapters.loadCircleAvatar(this.icon, brokerAvatarUrl, (Drawable) null);
        }
        if ((dirtyFlags & 3076) != 0) {
            ViewAdapters.loadCircleAvatar(this.avatar, supplierAvatarUrl, (Drawable) null);
        }
        if ((dirtyFlags & 3104) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, groupNameText);
        }
        if ((dirtyFlags & 3200) != 0) {
            TextViewBindingAdapter.setText(this.textMemberStatus, memberStatusText);
        }
        if (statusVisibilityDirty != 0) {
            this.textMemberStatus.setVisibility(memberStatusVisibility);
        }
        if ((dirtyFlags & 3136) != 0) {
            this.divider.setVisibility(dividerVisibility);
            this.containerFrame.setVisibility(containerFrameVisibility);
            this.layoutActions.setVisibility(layoutActionsVisibility);
        }
        // The listener fields are final, so they are attached only on a full rebind (bit 2048).
        // The constructor's invalidateAll ensures this happens on the first pass; setViewModel
        // alone does not reattach them.
        if ((dirtyFlags & 2048) != 0) {
            this.containerFrame.setOnClickListener(this.frameListener);
            this.textOption1.setOnClickListener(this.optionOneListener);
            this.textOption2.setOnClickListener(this.optionTwoListener);
            this.textOption3.setOnClickListener(this.optionThreeListener);
            this.layoutReferral.setOnClickListener(this.referralListener);
            this.layoutSwitch.setOnClickListener(this.switchListener);
        }
        if ((dirtyFlags & 3074) != 0) {
            this.textLabelLeft.setVisibility(labelLeftVisibility);
        }
        // textHeader receives secondName from slot 0.
        if ((dirtyFlags & 3073) != 0) {
            TextViewBindingAdapter.setText(this.textHeader, supplierNameText);
        }
        if ((dirtyFlags & 3080) != 0) {
            TextViewBindingAdapter.setText(this.textValueRight, rightValueText);
        }
        if ((dirtyFlags & 3088) != 0) {
            TextViewBindingAdapter.setText(this.textValueLeft, brokerNameText);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Positions come from the constructor: 1 layoutReferral calls callFirst, 2 layoutSwitch
        // calls callSecond, 3 containerFrame and 6 textOption3 both call accept, 4 textOption1
        // calls invite, and 5 textOption2 calls reject. Any other position does nothing.
        switch (position) {
            case 1: {
                // Reads the field into a local once, so the null check and the call use the same
                // model. Without a model the click is dropped.
                ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.callFirst();
                }
                break;
            }
            case 2: {
                ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.callSecond();
                }
                break;
            }
            case 3: {
                ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.accept();
                }
                break;
            }
            case 4: {
                ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.invite();
                }
                break;
            }
            case 5: {
                ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.reject();
                }
                break;
            }
            case 6: {
                ReferralDetailViewModel.ProgressHeader viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.accept();
                }
                break;
            }
            default:
                break;
        }
    }
}
