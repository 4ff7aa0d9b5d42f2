/*
 * Binds a FriendRequestItemViewModel to a request row made of an avatar image, a nickname title, a
 * content subtitle, a hint view and an included submit button labelled with the accept string.
 * Five observable fields of the view model (nickname, status, avatar, isLoading, content) are
 * registered under local ids 0 to 4, and a change to one of them sets only its own dirty bit
 * through onFieldChange, so only the views that depend on it are rewritten. Bit 32 marks a new
 * view model and bit 64 a full refresh, and each view update tests a mask made of its field bit
 * plus 32 and 64. The included button binding is invalidated and checked together with this one,
 * and it is bound last in executeBindings. Taps on the row and on the button reach onItemClick
 * with ids 1 and 2.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.im.SysMessage;
import com.alretix.vein.R;

public class ReviewStatusBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Seven binding slots; slot 4, the FrameLayout, holds the included view_btn_submit layout,
     * whose binding lands in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @Nullable
    private final SubmitButtonBinding submitButton;
    @NonNull
    private final TextView hintView;
    @Nullable
    private final View.OnClickListener submitListener;
    @Nullable
    private final View.OnClickListener acceptListener;
    private long dirtyFlags = -1L;
    @Nullable
    private FriendRequestItemViewModel viewModel;

    static {
        includes.setIncludes(4, new String[]{"view_btn_submit"}, new int[]{6}, new int[]{R.layout.view_btn_submit});
    }

    public ReviewStatusBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable fields this binding can listen to, matching local ids
        // 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        this.container = (FrameLayout) bindings[4];
        this.container.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.submitButton = (SubmitButtonBinding) bindings[6];
        setContainedBinding(this.submitButton);
        this.hintView = (TextView) bindings[5];
        this.hintView.setTag(null);
        setRootTag(root);
        // Id 2 goes to the button and leads to accept(); id 1 goes to the whole row and leads to
        // onAcceptClick().
        this.submitListener = new PositionClickListener(this, 2);
        this.acceptListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        // The child is invalidated too, because its text, visibility and listener are set only in
        // this binding's bit-64 pass.
        this.submitButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included button counts as pending here as well, since its bindings
        // run inside this executeBindings.
        if (this.submitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 14:
                setViewModel((FriendRequestItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FriendRequestItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 alone satisfies every field mask (97, 98, 100, 104, 112), so a new view model
            // re-reads and re-registers all five fields.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a fieldId of 0 means the whole
        // observable changed, and it is the only case acted on.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeStatus((ObservableField) object, fieldId);
            case 2:
                return onChangeImageUrl((ObservableField) object, fieldId);
            case 3:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSubtitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeStatus(ObservableField<SysMessage.Status> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeImageUrl(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeSubtitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean viewModelStatusHandled = false;
        int viewModelStatusHintVisibility = 0;
        String viewModelNicknameGet = null;
        String viewModelAvatarGet = null;
        boolean viewModelIsLoadingGet = false;
        String viewModelContentGet = null;
        SysMessage.Status viewModelStatusGet = null;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets field changes from other threads
            // during this pass mark work for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FriendRequestItemViewModel viewModel = this.viewModel;
        // 127 covers all seven bits. Example: only isLoading changed, so dirtyFlags is 8; only the
        // 104 test passes and only setLoading runs below.
        if ((127 & dirtyFlags) != 0) {
            ObservableField<String> viewModelNickname = null;
            if ((dirtyFlags & 97) != 0) {
                if (viewModel != null) {
                    viewModelNickname = viewModel.nickname;
                }
                // Registering a null field drops the listener left from a previous view model, so
                // its old field stops marking this binding dirty.
                updateRegistration(0, viewModelNickname);
                if (viewModelNickname != null) {
                    viewModelNicknameGet = viewModelNickname.get();
                } else {
                    viewModelNicknameGet = null;
                }
            }
            if ((dirtyFlags & 98) != 0) {
                ObservableField<SysMessage.Status> viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.status;
                }
                updateRegistration(1, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusGet = viewModelStatus.get();
                } else {
                    viewModelStatusGet = null;
                }
                // Example: PASSED shows the hint and enables the button; INIT hides the hint and
                // disables it; any other status, or null, hides the hint and enables the button.
                boolean viewModelStatusPassedViewModelStatusPassed = viewModelStatusGet == SysMessage.Status.PASSED;
                boolean viewModelStatusNotInit = viewModelStatusGet != SysMessage.Status.INIT;
                viewModelStatusHintVisibility = UiHelper.toVisibleOrGone(viewModelStatusPassedViewModelStatusPassed);
                viewModelStatusHandled = viewModelStatusNotInit;
            }
            if ((dirtyFlags & 100) != 0) {
                ObservableField<String> viewModelAvatar = null;
                if (viewModel != null) {
                    viewModelAvatar = viewModel.avatar;
                }
                updateRegistration(2, viewModelAvatar);
                if (viewModelAvatar != null) {
                    viewModelAvatarGet = viewModelAvatar.get();
                } else {
                    viewModelAvatarGet = null;
                }
            }
            if ((dirtyFlags & 104) != 0) {
                ObservableBoolean viewModelIsLoading = null;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(3, viewModelIsLoading);
                if (viewModelIsLoading != null) {
                    // With no field, isLoading stays false, so the button is told it is not
                    // loading.
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
            }
            if ((dirtyFlags & 112) != 0) {
                ObservableField<String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.content;
                }
                updateRegistration(4, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }
        }
        if ((dirtyFlags & 100) != 0) {
            // The null drawable means no placeholder is given for this image.
            ViewAdapters.loadCircleAvatar(this.statusIcon, viewModelAvatarGet, (Drawable) null);
        }
        // bit 64 is only set by invalidateAll: one-time setup of listeners and the included button
        if ((dirtyFlags & 64) != 0) {
            this.root.setOnClickListener(this.acceptListener);
            // The button text comes from resources, not from the view model, and is set once per
            // full refresh.
            this.submitButton.setText(getRoot().getResources().getString(R.string.accept));
            this.submitButton.setVisible(true);
            this.submitButton.setOnBtnClick(this.submitListener);
        }
        if ((dirtyFlags & 97) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelNicknameGet);
        }
        if ((dirtyFlags & 112) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelContentGet);
        }
        if ((dirtyFlags & 104) != 0) {
            this.submitButton.setLoading(viewModelIsLoadingGet);
        }
        if ((dirtyFlags & 98) != 0) {
            // Status drives both the button's visibility (hidden once handled) and the hint, so
            // the two always update together.
            this.submitButton.setBtnEnabled(viewModelStatusHandled);
            this.hintView.setVisibility(viewModelStatusHintVisibility);
        }
        // Runs after every setter above, so the included button applies its new text, loading
        // state and enabled state in this same pass.
        executeBindingsOn(this.submitButton);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Case 1 pairs with acceptListener and case 2 with submitListener, the ids given at
        // construction; each does nothing when no view model is set.
        switch (position) {
            case 1:
                FriendRequestItemViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onAcceptClick();
                    return;
                }
                return;
            case 2:
                FriendRequestItemViewModel viewModel2 = this.viewModel;
                boolean viewModelNotNull2 = viewModel2 != null;
                if (viewModelNotNull2) {
                    viewModel2.accept();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
