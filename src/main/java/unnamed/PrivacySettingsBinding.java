/*
 * Binds a privacy settings screen to a PrivacySettingViewModel. Two integer levels from the model
 * choose the text of two labels, a string resource titles the included title bar, and three option
 * rows get click actions that call back into the model. Changes to tempChatLevel and
 * personalInfoScope (local ids 0 and 1) and to the model reference OR bits into dirtyFlags.
 * executeBindings snapshots them, reads only the affected level and sets only the matching label.
 * The click actions are bound only on full invalidation and find the model at click time through
 * onSelect.
 */
package unnamed;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alretix.vein.R;

public class PrivacySettingsBinding extends ViewDataBinding implements TabSelectListener.OnSelectCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludeBinder;
    @Nullable
    private static final SparseIntArray sIncludes = null;
    /**
     * Bits: 1 tempChatLevel, 2 personalInfoScope, 4 title bar binding, 8 model replaced, 16 full
     * invalidation. Bits 32 to 1024 are only set on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView infoText;
    @NonNull
    private final TextView conversationText;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView friendOption;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView nobodyOption;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView allOption;
    @Nullable
    private PrivacySettingViewModel privacyData;
    @Nullable
    private final ViewAdapters.ClickAction friendClick;
    @Nullable
    private final ViewAdapters.ClickAction allClick;
    @Nullable
    private final ViewAdapters.ClickAction nobodyClick;

    static {
        sIncludeBinder = new ViewDataBinding.IncludedLayouts(7);
        sIncludeBinder.setIncludes(0,
                new String[]{"view_title_bar"},
                new int[]{6},
                new int[]{R.layout.view_title_bar});
    }

    public PrivacySettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local ids: 0 tempChatLevel, 1 personalInfoScope, 2 title bar.
        super(bindingComponent, root, 3);
        // Slots: 0 root, 1 allOption, 2 infoText, 3 nobodyOption, 4 conversationText, 5
        // friendOption, 6 included title bar.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludeBinder, sIncludes);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        infoText = (TextView) bindings[2];
        infoText.setTag(null);
        conversationText = (TextView) bindings[4];
        conversationText.setTag(null);
        titleBar = (TitleBarBinding) bindings[6];
        setContainedBinding(titleBar);
        friendOption = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[5];
        friendOption.setTag(null);
        nobodyOption = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[3];
        nobodyOption.setTag(null);
        allOption = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[1];
        allOption.setTag(null);
        setRootTag(root);
        // Ids 3, 1 and 2 are the cases in onSelect. friendOption calls dismiss, allOption opens
        // the personal scope dialog and nobodyOption opens the temp chat dialog.
        friendClick = new TabSelectListener(this, 3);
        allClick = new TabSelectListener(this, 1);
        nobodyClick = new TabSelectListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is in masks 25 and 26 and is the only bit that gates the title and click
            // bindings.
            dirtyFlags = 16;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // 23 is the binding variable id of the bound model
        if (23 == variableId) {
            setPrivacyData((PrivacySettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrivacyData(@Nullable PrivacySettingViewModel privacyData) {
        this.privacyData = privacyData;
        synchronized (this) {
            // Bit 8 refreshes both labels through masks 25 and 26. Without 16, it does not bind
            // the title or clicks again.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeConversationLevel((ObservableInt) object, fieldId);
            case 1:
                return onChangeInfoLevel((ObservableInt) object, fieldId);
            case 2:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeConversationLevel(ObservableInt tempChatLevel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeInfoLevel(ObservableInt personalInfoScope, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change that arrives mid-pass
            // triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PrivacySettingViewModel privacyData = this.privacyData;
        int personalInfoScopeGet;
        boolean personalInfoScopeEqualsALL;
        String conversationLevelText;
        // 27 is 16+8+2+1. Bit 4 from the title bar is in no mask here.
        if ((dirtyFlags & 27) != 0) {
            if ((dirtyFlags & 25) != 0) {
                ObservableInt tempChatLevel = privacyData != null ? privacyData.tempChatLevel : null;
                updateRegistration(0, tempChatLevel);

                // A null model or null observable counts as level 0, which falls into the not-1
                // branch.
                int conversationLevelGet = tempChatLevel != null ? tempChatLevel.get() : 0;
                boolean conversationLevelEqualsALL = conversationLevelGet == 1;
                if ((dirtyFlags & 25) != 0) {
                    if (conversationLevelEqualsALL) {
                        // Bits 256 and 128 only record the branch on the local copy and are not
                        // read afterwards.
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // Example: level 1 picks privacy_conversation_all; 0, 2 or any other value picks
                // privacy_conversation_need_intermediary.
                conversationLevelText = conversationLevelEqualsALL ?
                        conversationText.getResources().getString(R.string.privacy_conversation_all) :
                        conversationText.getResources().getString(R.string.privacy_conversation_need_intermediary);
            } else {
                conversationLevelText = null;
            }
            if ((dirtyFlags & 26) != 0) {
                ObservableInt personalInfoScope = privacyData != null ? privacyData.personalInfoScope : null;
                // Registering again under id 1 moves the listener to the current model's scope, or
                // removes it when the model is null.
                updateRegistration(1, personalInfoScope);

                personalInfoScopeGet = personalInfoScope != null ? personalInfoScope.get() : 0;
                personalInfoScopeEqualsALL = personalInfoScopeGet == 1;
                if ((dirtyFlags & 26) != 0) {
                    if (personalInfoScopeEqualsALL) {
                        // Bit 1024 marks scope 1 and bit 512 marks any other scope; 512 decides
                        // below whether the friend or nobody text is computed.
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
            } else {
                personalInfoScopeGet = 0;
                personalInfoScopeEqualsALL = false;
            }
        } else {
            personalInfoScopeGet = 0;
            personalInfoScopeEqualsALL = false;
            conversationLevelText = null;
        }
        // scope 1 shows "all", 2 shows "friend", anything else "nobody"
        String personalInfoText;
        // Bit 512 is set only when mask 26 was dirty and the scope is not 1. For scope 1 this
        // block is skipped and the text starts as null.
        if ((dirtyFlags & 512) != 0) {
            boolean personalInfoScopeEqualsFRIEND = personalInfoScopeGet == 2;
            if ((dirtyFlags & 512) != 0) {
                if (personalInfoScopeEqualsFRIEND) {
                    // Bits 64 and 32 are only branch markers on the local copy.
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            personalInfoText = personalInfoScopeEqualsFRIEND ?
                    infoText.getResources().getString(R.string.privacy_info_friend) :
                    infoText.getResources().getString(R.string.privacy_info_nobody);
        } else {
            personalInfoText = null;
        }
        // Trace: scope 2 sets 512, picks the friend string, and this test leaves it as is. Scope 1
        // skips the 512 block, and this line supplies the all string. Scope 0 gives the nobody
        // string. When 26 is clear, the text is reset to null and not applied.
        if ((dirtyFlags & 26) != 0) {
            if (personalInfoScopeEqualsALL) {
                personalInfoText = infoText.getResources().getString(R.string.privacy_info_all);
            }
        } else {
            personalInfoText = null;
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.infoText, personalInfoText);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.conversationText, conversationLevelText);
        }
        // Runs only on full invalidation. The click actions read privacyData when they fire, so
        // replacing the model does not require binding them again.
        if ((dirtyFlags & 16) != 0) {
            String titleBarTitleResourcesGetString = getRoot().getResources().getString(R.string.privacy_personal);

            this.titleBar.setTitle(titleBarTitleResourcesGetString);
            ViewAdapters.bindClickAction(this.friendOption, friendClick);
            ViewAdapters.bindClickAction(this.nobodyOption, nobodyClick);
            ViewAdapters.bindClickAction(this.allOption, allClick);

        }
        // Runs the included title bar's pending bindings.
        executeBindingsOn(this.titleBar);
    }


    @Override
    public final void onSelect(int whichId) {
        PrivacySettingViewModel privacyData;
        switch (whichId) {
            case 1:
                privacyData = this.privacyData;
                // With no model set, the selection is ignored.
                boolean hasPrivacyData = privacyData != null;
                if (hasPrivacyData) {
                    privacyData.openPersonalScopeDialog();
                }
                return;
            case 2:
                privacyData = this.privacyData;
                hasPrivacyData = privacyData != null;
                if (hasPrivacyData) {
                    privacyData.openTempChatDialog();
                }
                return;
            case 3:
                privacyData = this.privacyData;
                hasPrivacyData = privacyData != null;
                if (hasPrivacyData) {
                    privacyData.dismiss();
                }
                return;
            default:
                return;
        }
    }

}
