/*
 * Drives five views of a tab from one view model. The icon and name come from fields read only for
 * a new view model or a full rebind, while the badge text and the tip dot follow two observables.
 * Each observable has its own local id and dirty bit, so a title change touches only the badge and
 * a selected change only the dot. executeBindings first computes every value under the combined
 * masks, then applies them, so each view is set at most once per pass.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binds one home tab: its icon and name, the unread badge (title) and the tip dot (selected).
 * Dirty bits: 0x1 title, 0x2 selected, 0x4 view model replaced, 0x8 full rebind. tabName and
 * tabIndex are final, so they are read only when the view model is replaced.
 */
public class HomeTabItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final TextView badgeText;

    @NonNull
    private final View dotView;

    @NonNull
    private final ImageView iconView;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final RelativeLayout rootLayout;

    // variables
    @Nullable
    private HomeTabItemViewModel viewModel;

    // Control Flags
    private long dirtyFlags = -1L;

    public HomeTabItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable fields are tracked: title as local id 0 and selected as 1.
        super(bindingComponent, root, 2);
        // 5 views in layout order: root, icon, name, badge text, dot; the casts below depend on
        // it.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.badgeText = (TextView) bindings[3];
        this.badgeText.setTag(null);
        this.dotView = (View) bindings[4];
        this.dotView.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is included in each of 0xc, 0xd and 0xe, so this bit alone refreshes all five
            // views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // 14 is this layout's viewModel variable id; other ids return false.
        if (14 == variableId) {
            setViewModel((HomeTabItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HomeTabItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in all three masks 0xc, 0xd and 0xe, so a new view model re-reads tabName,
            // tabIndex, title and selected and re-registers both observables.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is title and 1 is selected, as registered in executeBindings; the casts rely
        // on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<String> vmTitle, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports on set; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelected(ObservableBoolean vmSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and zeroed under the lock, so a change during this pass is kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeTabItemViewModel viewModel = this.viewModel;
        String vmTabName = null;
        int vmTabIndex = 0;
        String vmTitleGet = null;
        int badgeVisibility = 0;
        int dotVisibility = 0;

        // 0xf covers all four bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.tabName and viewModel.tabIndex (the icon's drawable)
                    vmTabName = viewModel.tabName;
                    vmTabIndex = viewModel.tabIndex;
                }
            }
            // 0xd is the title bit 0x1 plus 0x4 and 0x8; a selected-only change (0x2) skips it and
            // leaves the badge untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.title
                ObservableField<String> vmTitle = viewModel != null ? viewModel.title : null;
                // Registering on each pass moves the title observer to the current view model; a
                // null field drops the old one.
                updateRegistration(0, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
                // The badge shows only while the title holds text (getUnreadCountText gives "" for 0).
                badgeVisibility = TextUtils.isEmpty(vmTitleGet) ? View.GONE : View.VISIBLE;
            }
            // 0xe is the selected bit 0x2 plus 0x4 and 0x8; a title-only change (0x1) skips it.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.selected
                ObservableBoolean vmSelected = viewModel != null ? viewModel.selected : null;
                updateRegistration(1, vmSelected);
                // A null view model or observable counts as not selected, which hides the dot.
                boolean vmSelectedGet = vmSelected != null && vmSelected.get();
                dotVisibility = vmSelectedGet ? View.VISIBLE : View.GONE;
            }
        }
        // Example: dirtyFlags 0x1 misses 0xc, so the icon and name keep their values while only
        // the badge is updated.
        if ((dirtyFlags & 0xcL) != 0) {
            // An unknown tab type has index 0, which clears the icon.
            this.iconView.setImageResource(vmTabIndex);
            TextViewBindingAdapter.setText(this.nameText, vmTabName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Text and visibility are set together, so a null or empty title both clears and hides
            // the badge.
            TextViewBindingAdapter.setText(this.badgeText, vmTitleGet);
            this.badgeText.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.dotView.setVisibility(dotVisibility);
        }
    }
}
