/*
 * Binds a tab card to a SelectableItemViewModel. The selected observable sets the card elevation,
 * the editable observable chooses between the "my" and "friend" label sets, and the plain type
 * field picks the label within a set and the top drawable. A new view model (0x4) or a full
 * refresh (0x8) updates everything. A change to editable (0x1) redoes only the text, and a change
 * to selected (0x2) only the elevation. executeBindings works in stages: it reads fields and
 * records branch bits from 0x100 to 0x800 in its local copy of dirtyFlags, and later stages test
 * those bits to choose which drawable and label set to resolve.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class TabCardBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    @NonNull
    private final CardView cardView;
    
    @NonNull
    private final FrameLayout rootLayout;
    
    @NonNull
    private final CommonTextView tabText;
    
    // variables
    @Nullable
    private SelectableItemViewModel viewModel;
    
    // Control Flags
    private long dirtyFlags = -1L;
    
    public TabCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 matches the local field ids dispatched in onFieldChange: 0 editable, 1
        // selected.
        super(bindingComponent, root, 2);
        // The 3 views come back by index: 0 root, 1 card, 2 tab text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabText = (CommonTextView) bindings[2];
        this.tabText.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 sits in every mask (0xf, 0xc, 0xd, 0xe), so a full refresh sets elevation, text
            // and drawable.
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
        if (14 == variableId) {
            setViewModel((SelectableItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable SelectableItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmEditable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEditable(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelected(ObservableBoolean ObservableBoolean, int fieldId) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectableItemViewModel viewModel = this.viewModel;
        Drawable noDrawable = null;
        int vmType;
        float cardElevation;
        boolean vmEditableGet;
        boolean vmTypeIsZero;
        
        if ((dirtyFlags & 0xfL) != 0) {
            // type is a plain int, not an observable, so it is re-read only on 0x4 or 0x8. A null
            // model reads as type 0.
            if ((dirtyFlags & 0xcL) != 0) {
                // read viewModel.type
                vmType = viewModel != null ? viewModel.type : 0;
                vmTypeIsZero = vmType == 0;
                // 0x800 marks type 0, which later gets the ability drawable directly. 0x400 marks
                // a non-zero type, whose need-or-info drawable is resolved in the next stage.
                if (vmTypeIsZero) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            } else {
                vmType = 0;
                vmTypeIsZero = false;
            }
            // 0xd is editable, model and full refresh. An editable tab records 0x200 to choose the
            // "my" labels; otherwise 0x100 chooses the friend labels.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.editable
                ObservableBoolean vmEditable = viewModel != null ? viewModel.editable : null;
                updateRegistration(0, vmEditable);
                // A missing model or observable counts as not editable.
                vmEditableGet = vmEditable != null && vmEditable.get();
                if (vmEditableGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            } else {
                vmEditableGet = false;
            }
            // 0xe is selected, model and full refresh, so an editable-only change leaves the
            // elevation alone.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.selected
                ObservableBoolean vmSelected = viewModel != null ? viewModel.selected : null;
                updateRegistration(1, vmSelected);
                boolean vmSelectedGet = vmSelected != null && vmSelected.get();
                if (vmSelectedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                Resources resources = this.cardView.getResources();
                // A selected tab uses tab_card_selected_elevation and any other uses
                // tab_card_elevation. A missing model or observable counts as unselected.
                cardElevation = resources.getDimension(vmSelectedGet ? R.dimen.tab_card_selected_elevation : R.dimen.tab_card_elevation);
            } else {
                cardElevation = 0.0F;
            }
        } else {
            vmType = 0;
            cardElevation = 0.0F;
            vmEditableGet = false;
            vmTypeIsZero = false;
        }

        Drawable needOrInfoDrawable;
        // type is read again here because an editable-only change (0x1) skipped it above, yet the
        // label stage below still needs the real value.
        if ((dirtyFlags & 0x700L) != 0) {
            if (viewModel != null) {
                vmType = viewModel.type;
            }
            // Only a non-zero type builds a drawable here: type 1 gets the need selector, and any
            // other non-zero value gets the info selector.
            if ((dirtyFlags & 0x400L) != 0) {
                boolean vmTypeIsOne = vmType == 1;
                if (vmTypeIsOne) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                needOrInfoDrawable = getDrawableFromResource(this.tabText, vmTypeIsOne ? R.drawable.selector_tab_friend_need : R.drawable.selector_tab_friend_info);
            } else {
                needOrInfoDrawable = null;
            }
        } else {
            needOrInfoDrawable = null;
        }

        String friendTabText;
        String myTabText;
        // 0x100 or 0x200 is set only when editable was read above, and only one of them per pass,
        // so at most one label set is resolved.
        if ((dirtyFlags & 0x300L) != 0) {
            Integer[] vmTypes = viewModel != null ? viewModel.getOptions() : null;
            // the text is picked by the position of the type among the view model's types
            friendTabText = (dirtyFlags & 0x100L) != 0
                    ? CommonUtils.selectString(vmTypes, Integer.valueOf(vmType), this.tabText.getResources().getString(R.string.tab_friend_ability),
                    this.tabText.getResources().getString(R.string.tab_friend_need),
                    this.tabText.getResources().getString(R.string.tab_friend_info)) : null;
            myTabText = (dirtyFlags & 0x200L) != 0
                    ? CommonUtils.selectString(vmTypes, Integer.valueOf(vmType), this.tabText.getResources().getString(R.string.tab_my_ability),
                    this.tabText.getResources().getString(R.string.tab_my_need),
                    this.tabText.getResources().getString(R.string.tab_my_info)) : null;
        } else {
            friendTabText = null;
            myTabText = null;
        }

        // The text is rewritten on an editable, model or full-refresh change, but not on a
        // selected-only change.
        boolean textChanged = (dirtyFlags & 0xdL) != 0;
        String tabTextValue;
        if (textChanged) {
            // An editable tab shows the "my" label, otherwise the friend label. Example: editable
            // true with the type at the second position of the options gives tab_my_need.
            tabTextValue = vmEditableGet ? myTabText : friendTabText;
        } else {
            tabTextValue = null;
        }

        // The drawable depends only on type, so it changes on a new model or a full refresh alone.
        // Type 0 gets the ability selector; any other type uses needOrInfoDrawable from above.
        boolean drawableChanged = (dirtyFlags & 0xcL) != 0;
        Drawable tabDrawable = drawableChanged
                ? (vmTypeIsZero ? getDrawableFromResource(this.tabText, R.drawable.selector_tab_friend_ability) : needOrInfoDrawable)
                : noDrawable;

        if ((dirtyFlags & 0xeL) != 0) {
            // Elevation is applied only when selected, model or full-refresh bits are set,
            // matching the stage that computed it.
            this.cardView.setCardElevation(cardElevation);
        }
        if (textChanged) {
            TextViewBindingAdapter.setText(this.tabText, tabTextValue);
        }
        if (drawableChanged) {
            this.tabText.setDrawableTop(tabDrawable);
        }
    }
}
