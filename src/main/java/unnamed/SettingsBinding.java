/*
 * Binds a settings screen to an AppVersionViewModel. The observable versionName fills a text view,
 * the plain boolean fields manual and loggedIn set the visibility of a badge, dividers and extra
 * rows, and a click on the setting row asks the model to load the version. setViewModel marks 0x4,
 * invalidateAll marks 0x8 and onFieldChange marks 0x1 for versionName; executeBindings consumes
 * these bits before flushing the included title bar. Because manual and loggedIn are read as plain
 * fields, a change to them shows only after setViewModel or invalidateAll.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class SettingsBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Thirteen slots; slot 0 carries the title bar include, and slots 11 and 12 are filled by view
     * id.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
            13);
    /**
     * Maps two row ids to slots 11 and 12, so those views are found by id rather than by binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    @NonNull
    public final TextView badgeText;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final TextView aboutText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView hintText;
    /**
     * Bits 0x1 versionName, 0x2 titleBar, 0x4 viewModel, 0x8 full rebind. Bits 0x10 to 0x200 are
     * set only inside executeBindings().
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout messageRow;
    @NonNull
    private final LinearLayout settingRow;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final View rowDivider;
    @NonNull
    private final View messageDivider;
    @NonNull
    private final View aboutDivider;
    @NonNull
    private final View settingDivider;
    /**
     * Built once in the constructor and attached to the setting row only on the full-rebind pass.
     */
    @Nullable
    private final android.view.View.OnClickListener settingClickListener;
    @Nullable
    private AppVersionViewModel mViewModel;

    static {
        // The 10 must match bindings[10], the slot that is cast to TitleBarBinding.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{10}, new int[]{
                R.layout.view_title_bar
        });
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.vMessageReminding, 11);
        sViewIds.put(R.id.vAboutApp, 12);
    }

    public SettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 matches local field ids 0 and 1 in onFieldChange(int, Object, int).
        super(bindingComponent, root, 2);
        // Fills all thirteen slots in one walk of the tree; each index cast below must agree with
        // the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewIds);
        badgeText = (TextView) bindings[9];
        badgeText.setTag(null);
        messageRow = (LinearLayout) bindings[0];
        messageRow.setTag(null);
        settingRow = (LinearLayout) bindings[1];
        settingRow.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        rowDivider = (View) bindings[3];
        rowDivider.setTag(null);
        messageDivider = (View) bindings[5];
        messageDivider.setTag(null);
        aboutDivider = (View) bindings[6];
        aboutDivider.setTag(null);
        settingDivider = (View) bindings[8];
        settingDivider.setTag(null);
        titleBar = (TitleBarBinding) bindings[10];
        setContainedBinding(titleBar);
        // The two id-mapped views carry no binding tag, so unlike the others they get no
        // setTag(null).
        aboutText = (TextView) bindings[12];
        messageText = (TextView) bindings[11];
        extraText = (TextView) bindings[4];
        extraText.setTag(null);
        hintText = (TextView) bindings[7];
        hintText.setTag(null);
        setRootTag(root);
        // Callback id 1 routes setting row clicks to onItemClick; it is created before
        // invalidateAll() so the full-rebind pass can attach it.
        settingClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 8 is the full-rebind bit, so it runs the click listener and title setup in executeBindings().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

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

    /**
     * Id 23 is cast to AppVersionViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        if (23 == variableId) {
            setViewModel((AppVersionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is in both masks 0xd and 0xc, so a new model refreshes the version text and all the
     * visibilities.
     */
    public void setViewModel(@Nullable AppVersionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Local field 0 is viewModel.versionName, as registered in executeBindings(), despite the handler's name.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Sets 0x1, which only the 0xd mask includes, so a version change redraws just the version
     * text.
     */
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x2 matches no mask, so a title bar change only leads to the final
     * executeBindingsOn(titleBar).
     */
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelLoggedIn = false;
        int viewModelManualViewGONE = 0;
        String viewModelVersionNameGet = null;
        boolean viewModelManual = false;
        int viewModelLoggedInViewVISIBLE2 = 0;
        int viewModelLoggedInViewGONE = 0;
        ObservableField<String> viewModelVersionName = null;
        // Snapshot and clear under the lock; bits set during the pass wait for the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppVersionViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel.versionName
                viewModelVersionName = viewModel.versionName;
            }
            // Moves local field 0 onto the current versionName observable, or onto null when there
            // is no model.
            updateRegistration(0, viewModelVersionName);


            // A null model or observable leaves the text null, which clears the version view.
            if (viewModelVersionName != null) {
                // read viewModel.versionName.get()
                viewModelVersionNameGet = viewModelVersionName.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no model both flags stay false, so the divider goes GONE, the badge INVISIBLE
            // and the logged-in views GONE.
            if (viewModel != null) {
                // read viewModel.manual
                viewModelManual = viewModel.manual;
                // read viewModel.loggedIn
                viewModelLoggedIn = viewModel.loggedIn;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModelManual) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModelLoggedIn) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }


            // read viewModel.manual ? View.VISIBLE : View.GONE
            viewModelManualViewGONE = ((viewModelManual) ? (View.VISIBLE) : (View.GONE));
            // read viewModel.loggedIn ? View.VISIBLE : View.INVISIBLE
            viewModelLoggedInViewVISIBLE2 = ((viewModelLoggedIn) ? (View.VISIBLE) : (View.INVISIBLE));
            // read viewModel.loggedIn ? View.VISIBLE : View.GONE
            viewModelLoggedInViewGONE = ((viewModelLoggedIn) ? (View.VISIBLE) : (View.GONE));
        }
        // The badge uses INVISIBLE when logged out so it keeps its space, while the dividers and
        // the extra and hint rows use GONE and collapse.
        if ((dirtyFlags & 0xcL) != 0) {
            this.badgeText.setVisibility(viewModelLoggedInViewVISIBLE2);
            this.rowDivider.setVisibility(viewModelManualViewGONE);
            this.messageDivider.setVisibility(viewModelLoggedInViewGONE);
            this.aboutDivider.setVisibility(viewModelLoggedInViewGONE);
            this.settingDivider.setVisibility(viewModelLoggedInViewGONE);
            this.extraText.setVisibility(viewModelLoggedInViewGONE);
            this.hintText.setVisibility(viewModelLoggedInViewGONE);
        }
        // Only on a full rebind: the click listener and the fixed title are set once, not on every
        // data change.
        if ((dirtyFlags & 0x8L) != 0) {
            settingRow.setOnClickListener(settingClickListener);
            titleBar.setTitle(getRoot().getResources().getString(R.string.system_setting));
        }
        // Written on a version change, a model change or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelVersionNameGet);
        }
        executeBindingsOn(titleBar);
    }

    /**
     * Ignores position and view; with a model set the click calls loadVersion(), and with none it
     * does nothing.
     */
    @Override
    public final void onItemClick(int position, android.view.View v) {
        AppVersionViewModel viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            viewModel.loadVersion();
        }
    }

}
