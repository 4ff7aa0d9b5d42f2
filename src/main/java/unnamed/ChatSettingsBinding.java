/*
 * Binds a GroupMembersViewModel to a group settings drawer: six of its observables drive a title
 * bar, two text buttons, a switch, a member list, a submit button and a loading view, and six
 * click listeners route taps back into view model methods. Observable callbacks and setViewModel
 * only set dirty bits and request a rebind. executeBindings snapshots the bits, reads and
 * re-registers just the affected observables, then writes the views and runs the three included
 * bindings. Fixed wiring such as listeners, drawables and the leave text is applied only on the
 * full-rebind pass.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.tintmode.StatusBarHeightView;
import com.alretix.vein.R;

/**
 * Binds a GroupMembersViewModel and a title string to a drawer layout. It holds included title
 * bar, submit button and loading view layouts. Dirty bits: 0x1 members, 0x2 adminOnly, 0x4
 * showEmpty, 0x8 editedName, 0x10 loading, 0x20 submit binding, 0x40 title, 0x100 view model,
 * 0x200 full rebind.
 */
public class ChatSettingsBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(15);
    @Nullable
    private static final SparseIntArray viewIdMap;static {
        includes.setIncludes(1, new String[]{"view_title_bar"}, new int[]{8}, new int[]{R.layout.view_title_bar});
        includes.setIncludes(2, new String[]{"view_btn_submit", "view_loading"}, new int[]{9, 10}, new int[]{R.layout.view_btn_submit, R.layout.view_loading});
        // Views listed here carry no binding expressions and are found by resource id; tv_title3
        // lands in slot 13 and tv_title2 in slot 14, which the constructor assigns to labelThree
        // and labelTwo respectively.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fl_chat, 11);
        viewIdMap.put(R.id.tv_title1, 12);
        viewIdMap.put(R.id.tv_title3, 13);
        viewIdMap.put(R.id.tv_title2, 14);
    }

    @Nullable
    public final SubmitButtonBinding submitButton;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView muteButton;
    @NonNull
    public final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView forwardButton;
    @NonNull
    public final FrameLayout chatContainer;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final Switch notifySwitch;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final StatusBarHeightView statusBar;
    @NonNull
    private final LinearLayout optionsContainer;
    @Nullable
    private final VisibilityImageBinding loadingView;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    private final View.OnClickListener memberClickListener;
    @Nullable
    private final View.OnClickListener switchClickListener;
    @Nullable
    private final View.OnClickListener forwardClickListener;
    @Nullable
    private final View.OnClickListener leaveClickListener;
    @Nullable
    private final View.OnClickListener titleClickListener;
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private java.lang.String title;
    @Nullable
    private GroupMembersViewModel viewModel;
    private long dirtyFlags = -1L;
    public ChatSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven local observable ids, 0 to 6, match the cases in onFieldChange.
        super(bindingComponent, view, 7);
        final Object[] os = mapBindings(bindingComponent, view, 15, includes, viewIdMap);
        this.drawerLayout = (DrawerLayout) os[0];
        this.drawerLayout.setTag(null);
        this.chatContainer = (FrameLayout) os[11];
        this.optionsContainer = (LinearLayout) os[1];
        this.optionsContainer.setTag(null);
        this.titleBar = (TitleBarBinding) os[8];
        setContainedBinding(this.titleBar);
        this.statusBar = (StatusBarHeightView) os[2];
        this.statusBar.setTag(null);
        this.loadingView = (VisibilityImageBinding) os[10];
        setContainedBinding(this.loadingView);
        this.recyclerView = (RecyclerView) os[5];
        this.recyclerView.setTag(null);
        this.headerText = (android.widget.TextView) os[7];
        this.headerText.setTag(null);
        this.muteButton = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) os[3];
        this.muteButton.setTag(null);
        this.forwardButton = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) os[4];
        this.forwardButton.setTag(null);
        this.submitButton = (SubmitButtonBinding) os[9];
        setContainedBinding(this.submitButton);
        this.labelOne = (TextView) os[12];
        this.labelTwo = (TextView) os[14];
        this.labelThree = (TextView) os[13];
        this.notifySwitch = (Switch) os[6];
        this.notifySwitch.setTag(null);
        setRootTag(view);
        // Each listener carries its own id; onItemClick switches on those ids to pick the view
        // model method, and executeBindings attaches the listeners to views on the full-rebind
        // pass.
        this.memberClickListener = new PositionClickListener(this, 3);
        this.switchClickListener = new PositionClickListener(this, 4);
        this.forwardClickListener = new PositionClickListener(this, 2);
        this.leaveClickListener = new PositionClickListener(this, 5);
        this.titleClickListener = new PositionClickListener(this, 1);
        this.submitClickListener = new PositionClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 512 is 0x200, the full-rebind bit; every mask used in executeBindings contains it,
            // so the first pass after construction binds every view and attaches every listener.
            dirtyFlags = 512;
        }
        this.titleBar.invalidateAll();
        this.submitButton.invalidateAll();
        this.loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // This binding's own bits are checked first, but a pending change in any of the
                // three included bindings also makes the result true.
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.submitButton.hasPendingBindings()) {
            return true;
        }
        if (this.loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 maps to the title string and 23 to the view model; any other id is reported back as
        // not handled by returning false.
        if (22 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setViewModel((GroupMembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
    }

    public void setViewModel(@Nullable GroupMembersViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x100 is part of every per-field mask from 0x301 to 0x340, so swapping the view
            // model rereads all six observables and moves their registrations to the new instance.
            dirtyFlags |= 256;
        }
        // Reports the variable change to listeners on this binding before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id is the slot passed to updateRegistration in executeBindings. For example, a
        // change to slot 3, editedName, sets 0x8, which enters the 0x308 branch and refreshes
        // forwardButton's text. Returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1 :
                return onChangeNotifyEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMuted((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeSubmitVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeSubmit((SubmitButtonBinding) object, fieldId);
            case 6 :
                return onChangeDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ItemList<ListItem> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotifyEnabled(ObservableBoolean NotifyEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMuted(ObservableBoolean Muted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitVisible(ObservableBoolean SubmitVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmit(SubmitButtonBinding Submit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(ObservableField<String> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy-and-clear under the lock keeps bits set by a concurrent change for the next
            // pass.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDescriptionGet = null;
        java.lang.String viewModelNameGet = null;
        ItemList<ListItem> viewModelItems = null;
        boolean viewModelSubmitVisibleGet = false;
        boolean viewModelNotifyEnabledGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        android.databinding.ObservableBoolean viewModelNotifyEnabled = null;
        boolean viewModelMutedGet = false;
        android.databinding.ObservableBoolean viewModelMuted = null;
        android.databinding.ObservableBoolean viewModelSubmitVisible = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        GroupMembersViewModel viewModel = this.viewModel;

        // 0x35f covers every data bit plus 0x100 and 0x200 but leaves out 0x20, so a pass flagged
        // only by the included submit binding reads no view-model fields and only runs the
        // included bindings at the end.
        if (((dirtyFlags & 0x35fL) != 0)) {


                if (((dirtyFlags & 0x301L) != 0)) {

                        if (viewModel != null) {
                            viewModelItems = viewModel.members;
                        }
                        // Re-registering at the same id releases the listener on a previous list;
                        // with a null view model nothing is registered at id 0 and the recycler
                        // receives a null list.
                        updateRegistration(0, viewModelItems);
                }
                if (((dirtyFlags & 0x302L) != 0)) {

                        if (viewModel != null) {
                            viewModelNotifyEnabled = viewModel.adminOnly;
                        }
                        updateRegistration(1, viewModelNotifyEnabled);


                        // A missing observable leaves the default false, so the switch ends up
                        // unchecked rather than keeping a stale state.
                        if (viewModelNotifyEnabled != null) {
                            viewModelNotifyEnabledGet = viewModelNotifyEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x304L) != 0)) {

                        if (viewModel != null) {
                            viewModelMuted = viewModel.showEmpty;
                        }
                        updateRegistration(2, viewModelMuted);


                        if (viewModelMuted != null) {
                            viewModelMutedGet = viewModelMuted.get();
                        }
                }
                if (((dirtyFlags & 0x308L) != 0)) {

                        if (viewModel != null) {
                            viewModelName = viewModel.editedName;
                        }
                        updateRegistration(3, viewModelName);


                        if (viewModelName != null) {
                            viewModelNameGet = viewModelName.get();
                        }
                }
                if (((dirtyFlags & 0x310L) != 0)) {

                        if (viewModel != null) {
                            viewModelSubmitVisible = viewModel.loading;
                        }
                        updateRegistration(4, viewModelSubmitVisible);


                        if (viewModelSubmitVisible != null) {
                            viewModelSubmitVisibleGet = viewModelSubmitVisible.get();
                        }
                }
                if (((dirtyFlags & 0x340L) != 0)) {

                        if (viewModel != null) {
                            viewModelDescription = viewModel.title;
                        }
                        updateRegistration(6, viewModelDescription);


                        if (viewModelDescription != null) {
                            viewModelDescriptionGet = viewModelDescription.get();
                        }
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // A scrim color of 0 is fully transparent, so opening the drawer does not darken the
            // content behind it.
            this.drawerLayout.setScrimColor(0);
            this.titleBar.setOnOptionClick(this.titleClickListener);
            // The arrow drawable, card background, leave text and red color are all looked up
            // through the root view's resources on each full pass.
            this.titleBar.setArrowDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_chat_option));
            this.headerText.setOnClickListener(this.leaveClickListener);
            // Pairs set here, traced through onItemClick: muteButton uses id 2 for
            // onAnnouncementClicked, forwardButton id 3 for onNameSubmit, headerText id 5 for
            // onCloseClicked, the bar's option id 1 for onGroupInfoClicked and the submit button
            // id 6 for onExitClicked.
            this.muteButton.setOnClickListener(this.forwardClickListener);
            this.forwardButton.setOnClickListener(this.memberClickListener);
            this.submitButton.setBackground(getDrawableFromResource(getRoot(), R.drawable.bg_card));
            this.submitButton.setText(getRoot().getResources().getString(R.string.btn_group_leave));
            this.submitButton.setTextColor(getColorFromResource(getRoot(), R.color.colorRed));
            // The submit button's visibility is set to true here and bound to no observable, so
            // later partial passes leave it shown.
            this.submitButton.setVisible(true);
            this.submitButton.setOnBtnClick(this.submitClickListener);
            this.notifySwitch.setOnClickListener(this.switchClickListener);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The view model's title drives both the bar title and muteButton's text, so both
            // change together on any 0x340 pass.
            this.titleBar.setTitle(viewModelDescriptionGet);
            TextViewBindingAdapter.setText(this.muteButton, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

                // The loading view's visibility follows loading.
                this.loadingView.setVisible(viewModelSubmitVisibleGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                // The recycler setup receives the current member list, or null when there is no
                // view model.
                ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 4, false, false, false);
        }
        if ((dirtyFlags & 0x308L) != 0) {

                // forwardButton shows editedName, or no text when that value is null.
                TextViewBindingAdapter.setText(this.forwardButton, viewModelNameGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

                // The submit button's loading state follows showEmpty.
                this.submitButton.setLoading(viewModelMutedGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The switch shows adminOnly. Taps on it are routed through listener id 4 to
            // onAdminOnlyToggled.
            CompoundButtonBindingAdapter.setChecked(this.notifySwitch, viewModelNotifyEnabledGet);
        }
        // Included bindings run after this binding has passed its values in, so those values take
        // effect within the same pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(submitButton);
        executeBindingsOn(loadingView);
    }
    @Override
    public final void onItemClick(int position, View view) {

        int listener = position;
        // Each case matches an id handed to a PositionClickListener in the constructor; an id with
        // no case makes no call, and every case does nothing while the view model is null.
        switch(listener) {

            case 2: {

                GroupMembersViewModel viewModel = this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {

                    viewModel.onAnnouncementClicked();
                }

                break;
            }
            case 4: {

                GroupMembersViewModel viewModel = this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {

                    viewModel.onAdminOnlyToggled();
                }

                break;
            }
            case 5: {

                GroupMembersViewModel viewModel = this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {

                    viewModel.onCloseClicked();
                }

                break;
            }
            case 3: {

                GroupMembersViewModel viewModel = this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {

                    viewModel.onNameSubmit();
                }

                break;
            }
            case 6: {

                GroupMembersViewModel viewModel = this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {

                    viewModel.onExitClicked();
                }

                break;
            }
            case 1: {

                GroupMembersViewModel viewModel = this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {

                    viewModel.onGroupInfoClicked();
                }

                break;
            }
        }
    }
}
