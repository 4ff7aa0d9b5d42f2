/*
 * Binds a privacy settings screen to a RelationFriendListViewModel. It fills a RecyclerView from
 * the model's items, shows a hint view while the model's loading flag is true, picks a summary
 * string from the selected count, and sets the included title bar's title. invalidateAll,
 * setViewModel and the onChange handlers record changes as bits in dirtyFlags, each write under a
 * lock on this binding. executeBindings takes and clears those bits, re-registers the affected
 * observables and updates only the views whose mask matches. The included title bar binding is
 * invalidated, polled and executed together with this one.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class PrivacySettingsBinding2 extends ViewDataBinding {
    @Nullable
    private RelationFriendListViewModel viewModel;

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    private final CommonTextView statusText;
    @NonNull
    private final RecyclerView itemList;
    @NonNull
    private final CommonTextView hintText;

    /**
     * Pending-change bits are 0x1 items, 0x2 loading, 0x4 selected count, 0x8 title bar, 0x10 view
     * model replaced and 0x20 full rebind. Each method that writes the field holds synchronized
     * (this), as does the read-and-clear at the start of executeBindings.
     */
    private long dirtyFlags = -1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts VIEW_BINDINGS = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    static {
        // The view at binding index 0 hosts the included view_title_bar layout, whose binding
        // lands at index 4 of the mapped array; no views are mapped by id alone, so VIEW_IDS is
        // null.
        VIEW_BINDINGS.setIncludes(0, new String[]{"view_title_bar"},
                new int[]{4}, new int[]{R.layout.view_title_bar});
    }


    public PrivacySettingsBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves observable slots 0 to 3, matching the local field ids in onFieldChange;
        // mapBindings then fills a 5-entry array, with indices 0 to 3 the tagged views and 4 the
        // included title bar.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, VIEW_BINDINGS, VIEW_IDS);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (CommonTextView) bindings[1];
        this.statusText.setTag(null);
        this.itemList = (RecyclerView) bindings[2];
        this.itemList.setTag(null);
        this.hintText = (CommonTextView) bindings[3];
        this.hintText.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[4];
        // Registers the title bar as a child binding, which invalidateAll, hasPendingBindings and
        // executeBindings then handle alongside this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);

        // Sets only the 0x20 bit, which the 0x31, 0x32 and 0x34 masks all include, so the first
        // pass binds every view and sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone already selects every binding group and
            // any earlier bits would add nothing.
            dirtyFlags = 0x20L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any own bit counts as pending before the child is asked, including the title bar's
            // 0x8, which no mask in executeBindings reads.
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
        // Only variable id 23 is handled; any other id returns false and leaves the binding
        // unchanged, while a value of another type under id 23 fails the cast.
        if (23 == variableId) {
            setViewModel((RelationFriendListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RelationFriendListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every model-driven mask (0x31, 0x32, 0x34), so a new model rereads items,
            // loading and selected count and moves their listeners to the new observables.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration in executeBindings: 0 items,
        // 1 the model's loading flag, 2 its selected count. Unknown ids return false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0:
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeState((ObservableInt) object, fieldId);
            case 3:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ItemList<ListItem> Items, int fieldId) {
        // Field id 0 is what the observable wrappers report on a plain set, so only whole-value
        // changes mark the bit; other property ids are ignored here and in the handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpanded(ObservableBoolean Expanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeState(ObservableInt State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = false;
        int selectedCount = 0;
        int hintVisibility = 0;
        boolean noRelation = false;
        String summaryTextValue = null;
        ItemList<ListItem> items = null;
        ObservableInt selectedCountOb = null;
        ObservableBoolean loadingOb = null;

        RelationFriendListViewModel viewModel = this.viewModel;
        // 0x37 covers every model-driven bit plus 0x10 and 0x20; the title bar's 0x8 is not part
        // of it.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    items = viewModel.items;
                }
                // Called even when the model is null, so the listener held on a previous model's
                // list is dropped.
                updateRegistration(0, items);
            }
            if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    loadingOb = viewModel.loading;
                }
                updateRegistration(1, loadingOb);

                if (loadingOb != null) {
                    loading = loadingOb.get();
                }


                // The bits from 0x40 to 0x800 are added to the local copy only, to route the
                // string choice below, and never reach the field.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (loading) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // The hint view is VISIBLE only while loading is true; a null model or null flag
                // leaves loading false, which gives GONE.
                hintVisibility = (loading) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    selectedCountOb = viewModel.selectedCount;
                }
                updateRegistration(2, selectedCountOb);

                if (selectedCountOb != null) {
                    selectedCount = selectedCountOb.get();
                }


                // A null model or null counter counts as 0 selected.
                noRelation = selectedCount == 0;


                if ((dirtyFlags & 0x34L) != 0) {
                    if (noRelation) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // Reached only when the count branch ran with a nonzero count. For example, a count of 1
        // gives privacy_already and a count of 3 gives privacy_not_set.
        if ((dirtyFlags & 0x100L) != 0) {
            boolean singleRelation = selectedCount == 1;

            if ((dirtyFlags & 0x100L) != 0) {
                if (singleRelation) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            Resources resources = statusText.getResources();
            summaryTextValue = resources.getString(singleRelation
                    ? R.string.privacy_already
                    : R.string.privacy_not_set);
        }
        // A count of 0 replaces the text with privacy_all; when none of 0x4, 0x10 or 0x20 is set
        // the text is null and the setText below is skipped.
        if ((dirtyFlags & 0x34L) != 0) {
            if (noRelation) {
                summaryTextValue = statusText.getResources().getString(R.string.privacy_all);
            }
        } else {
            summaryTextValue = null;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, summaryTextValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Shares the 0x31 mask with the registration above, so the list receives null items
            // when the model is null.
            ViewAdapters2.setupRecycler(this.itemList, items, 0, false, false, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.hintText.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The title is a fixed resource string, so it is set only on a full invalidate.
            titleBar.setTitle(getRoot().getResources().getString(R.string.privacy_relation));
        }
        // The child binding runs after this one has pushed its values, here the new title.
        executeBindingsOn(this.titleBar);
    }
}
