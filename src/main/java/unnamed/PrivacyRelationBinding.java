/*
 * Binds a privacy relation detail screen to a RelationDetailViewModel. The title observable fills
 * a text view, the subtitle feeds a circular avatar, the items list feeds the RecyclerView, and
 * the integer privacy value picks both the detail text and whether the list is shown.
 * onFieldChange turns each registered observable's local id into a dirty bit, setViewModel marks
 * 0x20 and invalidateAll marks 0x40. executeBindings takes and clears those bits under the lock,
 * derives extra bits for the privacy branches, writes only the views whose mask matches, and
 * finally flushes the included title bar binding. Clicking the detail text closes the view model.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

/**
 * Implements the click callback so the PositionClickListener built in the constructor can route
 * detail text clicks back to onItemClick.
 */
public class PrivacyRelationBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Six binding slots in all; slot 0 is the root container, which carries the include of the
     * title bar layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
            6);
    /**
     * No views are looked up by id, so every plain view is reached through its binding tag and has
     * that tag cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = null;
    @NonNull
    public final ImageView icon;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final CommonTextView detailText;
    /**
     * Bits 0x1 items, 0x2 privacy, 0x4 titleBar, 0x8 subtitle, 0x10 title, 0x20 viewModel, 0x40
     * full rebind. Bits 0x80 to 0x10000 are set only inside executeBindings() for the privacy branches. Starting
     * at -1 marks every bit dirty.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.constraint.ConstraintLayout container;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RecyclerView recyclerView;
    /**
     * Built once in the constructor and attached only on the full-rebind pass.
     */
    @Nullable
    private final android.view.View.OnClickListener detailClickListener;
    /**
     * May be null; every read in executeBindings() and onItemClick() checks for that, so a missing
     * model leaves the observables null, registers null in their place and clears the bound texts.
     */
    @Nullable
    private RelationDetailViewModel mViewModel;

    static {
        // The 5 here must match bindings[5], the slot that is cast to TitleBarBinding.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{5}, new int[]{
                R.layout.view_title_bar
        });
    }

    public PrivacyRelationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 matches the local field ids 0 to 4 handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 5);
        // Walks the inflated tree once and fills the six slots; the indices cast below must agree
        // with the layout's binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewIds);
        icon = (ImageView) bindings[1];
        icon.setTag(null);
        container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        recyclerView = (RecyclerView) bindings[4];
        recyclerView.setTag(null);
        titleBar = (TitleBarBinding) bindings[5];
        setContainedBinding(titleBar);
        detailText = (CommonTextView) bindings[3];
        detailText.setTag(null);
        setRootTag(root);
        // Callback id 1 goes to onItemClick. The listener is created before invalidateAll() so that the 0x40
        // pass has it to attach.
        detailClickListener = new PositionClickListener(this, 1);
        // Schedules the first full bind; without it the views would stay empty until some
        // observable changed.
        invalidateAll();
    }

    /**
     * Forces a full rebind with 0x40, which every mask in executeBindings() includes, and repeats this on the
     * included title bar.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either this binding or the included title bar still has dirty bits;
     * the lock only guards the read of mDirtyFlags.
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

    /**
     * Only variable id 23 is accepted, cast to RelationDetailViewModel; any other id returns false
     * so the caller can tell the variable is not part of this layout. A value of the wrong type
     * for id 23 fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        if (23 == variableId) {
            setViewModel((RelationDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in every model-dependent mask of executeBindings(), so the next pass rereads all
     * observables of the new model and moves the registrations onto them.
     */
    public void setViewModel(@Nullable RelationDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * localFieldId must match the first argument of the updateRegistration(id, observable) calls in executeBindings(); the title
     * bar uses 2.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((ItemList<ListItem>) object, fieldId);
            case 1:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 3:
                return onChangeViewModelPrimaryText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelSecondaryText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to fieldId 0, the whole-object change, by setting its dirty bit and
     * returning true so a rebind follows; any other field id is ignored.
     */
    private boolean onChangeViewModelItems(ItemList<ListItem> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 lies outside every mask in executeBindings(), so a title bar change only leads to
     * the trailing executeBindingsOn(titleBar).
     */
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrimaryText(ObservableField<String> ViewModelPrimaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondaryText(ObservableField<String> ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelCountInt0 = false;
        boolean viewModelCountInt1 = false;
        boolean viewModelCountInt2 = false;
        boolean viewModelCountInt0ViewModelCountInt1 = false;
        int viewModelCountIntGoneViewVISIBLE = 0;
        ItemList<ListItem> viewModelItems = null;
        String viewModelSecondaryTextGet = null;
        ObservableField<String> viewModelPrimaryText = null;
        ObservableInt viewModelCount = null;
        int viewModelCountInt = 0;
        String viewModelPrimaryTextGet = null;
        ObservableField<String> viewModelSecondaryText = null;
        String viewModelCountInt2PartText = null;
        String viewModelCountInt1AllOrPartText = null;
        String viewModelCountInt0DetailText = null;
        // Takes a snapshot of the dirty bits and clears them under the lock, so changes that
        // arrive during the bind set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on the same model even if setViewModel replaces it
        // meanwhile.
        RelationDetailViewModel viewModel = mViewModel;

        // 0x7b covers items, privacy, subtitle, title, the model and full rebind; a title bar
        // change alone (0x4) skips this whole block.
        if ((dirtyFlags & 0x7bL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Registers local field 0 on the current items list so onFieldChange sees its
                // changes; with no model this registers null.
                updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.privacy
                    viewModelCount = viewModel.privacy;
                }
                updateRegistration(1, viewModelCount);


                // A missing model or observable leaves the value at 0, which the next test treats
                // as the shown-to-all case.
                if (viewModelCount != null) {
                    // read viewModel.privacy.get()
                    viewModelCountInt = viewModelCount.get();
                }


                // read viewModel.privacy.get() == 0
                viewModelCountInt0 = (viewModelCountInt) == (0);
                // Splits on the value: 0 sets 0x400 and 0x10000, anything else sets 0x200 and
                // 0x8000, and 0x8000 enables the ==1 test and the text chain below.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelCountInt0) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelPrimaryText = viewModel.subtitle;
                }
                updateRegistration(3, viewModelPrimaryText);


                if (viewModelPrimaryText != null) {
                    // read viewModel.subtitle.get()
                    viewModelPrimaryTextGet = viewModelPrimaryText.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelSecondaryText = viewModel.title;
                }
                updateRegistration(4, viewModelSecondaryText);


                if (viewModelSecondaryText != null) {
                    // read viewModel.title.get()
                    viewModelSecondaryTextGet = viewModelSecondaryText.get();
                }
            }
        }
        // Reached only on the non-zero branch; it reads privacy again under the same local id 1,
        // then 0x8000 splits on ==1 into 0x1000 or 0x800.
        if ((dirtyFlags & 0x8200L) != 0) {

            if (viewModel != null) {
                // read viewModel.privacy
                viewModelCount = viewModel.privacy;
            }
            updateRegistration(1, viewModelCount);


            if (viewModelCount != null) {
                // read viewModel.privacy.get()
                viewModelCountInt = viewModelCount.get();
            }


            // read viewModel.privacy.get() == 1
            viewModelCountInt1 = (viewModelCountInt) == (1);
            if ((dirtyFlags & 0x8000L) != 0) {
                if (viewModelCountInt1) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        // Value 0 or 1 gives GONE and any other value gives VISIBLE; for 0 the ==1 flag stays
        // false, which the conditional never needs.
        if ((dirtyFlags & 0x62L) != 0) {

            // read viewModel.privacy.get() == 0 || viewModel.privacy.get() == 1
            viewModelCountInt0ViewModelCountInt1 = ((viewModelCountInt0) ? (true) : (viewModelCountInt1));
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModelCountInt0ViewModelCountInt1) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // the list is hidden when the relation is shown to all or hidden from all
            viewModelCountIntGoneViewVISIBLE = ((viewModelCountInt0ViewModelCountInt1) ? (View.GONE) : (View.VISIBLE));
        }
        // Reached only when the value is neither 0 nor 1: 2 yields the hide-to-part text, any
        // other value the show-to-part text.
        if ((dirtyFlags & 0x800L) != 0) {

            // read viewModel.privacy.get() == 2
            viewModelCountInt2 = (viewModelCountInt) == (2);
            if ((dirtyFlags & 0x800L) != 0) {
                if (viewModelCountInt2) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }


            viewModelCountInt2PartText = ((viewModelCountInt2) ? (detailText.getResources().getString(R.string.privacy_relation_hide_to_part)) : (detailText.getResources().getString(R.string.privacy_relation_show_to_part)));
        }
        // Value 1 picks the hide-to-all text; otherwise the part text chosen above is used.
        if ((dirtyFlags & 0x8000L) != 0) {
            viewModelCountInt1AllOrPartText = ((viewModelCountInt1) ? (detailText.getResources().getString(R.string.privacy_relation_hide_to_all)) : (viewModelCountInt2PartText));
        }
        // Worked through: privacy 0 gives show_to_all with the list GONE, 1 gives hide_to_all with
        // GONE, 2 gives hide_to_part with VISIBLE, and 3 gives show_to_part with VISIBLE.
        if ((dirtyFlags & 0x62L) != 0) {
            viewModelCountInt0DetailText = ((viewModelCountInt0) ? (detailText.getResources().getString(R.string.privacy_relation_show_to_all)) : (viewModelCountInt1AllOrPartText));
        }
        // The subtitle string is passed as the avatar source, with no placeholder drawable.
        if ((dirtyFlags & 0x68L) != 0) {
            ViewAdapters.loadCircleAvatar(this.icon, viewModelPrimaryTextGet, (Drawable) null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelSecondaryTextGet);
        }
        // List visibility and detail text share the 0x62 mask, so they always change together.
        if ((dirtyFlags & 0x62L) != 0) {
            recyclerView.setVisibility(viewModelCountIntGoneViewVISIBLE);
            TextViewBindingAdapter.setText(this.detailText, viewModelCountInt0DetailText);
        }
        // Hands the items to the recycler setup helper with the fixed arguments 0, false, false,
        // false.
        if ((dirtyFlags & 0x61L) != 0) {
            ViewAdapters2.setupRecycler(recyclerView, viewModelItems, 0, false, false, false);
        }
        // Runs only on a full rebind: sets the fixed title string on the included bar and attaches
        // the click listener, so neither is redone on ordinary data changes.
        if ((dirtyFlags & 0x40L) != 0) {
            titleBar.setTitle(getRoot().getResources().getString(R.string.privacy_relation_detail));
            detailText.setOnClickListener(detailClickListener);
        }
        // Flushes the included title bar last, so its own pending bindings run within the same
        // pass.
        executeBindingsOn(titleBar);
    }

    /**
     * Ignores position and view; with a model set the click calls close(), and with none it does
     * nothing.
     */
    @Override
    public final void onItemClick(int position, android.view.View v) {
        RelationDetailViewModel viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            viewModel.close();
        }
    }

}
