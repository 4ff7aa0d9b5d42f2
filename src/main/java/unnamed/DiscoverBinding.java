/*
 * Keeps a discover screen's views in step with a SearchHistoryViewModel2 through the data binding
 * runtime. Setting the model, or a change in one of its three observed fields, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, updates
 * only the views that depend on them, and re-registers each observed field as it reads it. The
 * included search box and the two subtitle bindings are invalidated, checked for pending work and
 * executed along with this one. Touches on the content layout and divider, and option clicks on
 * the history subtitle, call back into onTouch and onRefresh, which forward to the current model.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds the discover screen to a SearchHistoryViewModel2: a search box, a top-search list, a search
 * history list and a divider. It also receives the callbacks of its own option and touch
 * listeners.
 */
public class DiscoverBinding extends ViewDataBinding implements OptionClickCallback.ActionCallback, TouchCallback.Callback {
    /**
     * Filled once in the static block: layout index 0 hosts the search box in binding slot 6, and
     * index 1 hosts two subtitle views in slots 7 and 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null, so mapBindings gets no extra id-to-slot table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final RecyclerView resultList;
    @Nullable
    private final EditTextBinding2 searchBox;
    @Nullable
    private final OptionItemBinding subtitleHistory;
    @Nullable
    private final OptionItemBinding subtitleTop;
    /**
     * Set as the history subtitle's option click; its callback lands in onRefresh, which clears
     * the model's history.
     */
    @Nullable
    private final SubtitleItem.SubtitleListener searchClickListener;
    /**
     * Attached to the divider; touches arrive in onTouch with id 3 and call hideHistory.
     */
    @Nullable
    private final BindableHolder.TouchListener clearClickListener;
    /**
     * Attached to the content layout; touches arrive in onTouch with id 1.
     */
    @Nullable
    private final BindableHolder.TouchListener titleClickListener;
    // 1: top search list, 2: divider flag, 4: history list, 8: view model, 16: static bindings
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView titleText;
    /**
     * May be null. onTouch, onRefresh and executeBindings each check it for null before reading
     * from it.
     */
    private SearchHistoryViewModel2 viewModel;

    static {
        // Nine binding slots in all: the constructor casts slots 0 to 5 to plain views and slots 6
        // to 8 to included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sViewsWithIds = null;
        sIncludes.setIncludes(0, new String[]{"part_discover_search_box"}, new int[]{6}, new int[]{R.layout.part_discover_search_box});
        sIncludes.setIncludes(1, new String[]{"view_subtitle", "view_subtitle"}, new int[]{7, 8}, new int[]{R.layout.view_subtitle, R.layout.view_subtitle});
    }

    public DiscoverBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
        // The 3 is the number of observable fields this binding may register, matching ids 0 to 2
        // used with updateRegistration.
        super(bindingComponent, view, 3);
        // Starts with every bit set, so hasPendingBindings reports work even before invalidateAll
        // narrows the flags to 16.
        this.mDirtyFlags = -1L;
        // Resolves views into the nine slots; the included layouts come back as binding objects
        // rather than views.
        final Object[] bindings = mapBindings(bindingComponent, view, 9, DiscoverBinding.sIncludes, DiscoverBinding.sViewsWithIds);
        this.searchBox = (EditTextBinding2) bindings[6];
        this.setContainedBinding(this.searchBox);
        this.container = (LinearLayout) bindings[0];
        // The tags only served to locate views during mapping, so they are cleared.
        this.container.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.subtitleTop = (OptionItemBinding) bindings[7];
        this.setContainedBinding(this.subtitleTop);
        this.subtitleHistory = (OptionItemBinding) bindings[8];
        this.setContainedBinding(this.subtitleHistory);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag((Object) null);
        this.divider = (View) bindings[5];
        this.divider.setTag((Object) null);
        this.historyList = (RecyclerView) bindings[4];
        this.historyList.setTag((Object) null);
        this.resultList = (RecyclerView) bindings[2];
        this.resultList.setTag((Object) null);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(view);
        // The ids given to these callbacks come back as the first argument of onTouch and
        // onRefresh. Title touch is 1, option click is 2 and divider touch is 3.
        this.searchClickListener = new OptionClickCallback(this, 2);
        this.clearClickListener = new TouchCallback(this, 3);
        this.titleClickListener = new TouchCallback(this, 1);
        // Has to come after the listeners are created, because the first executeBindings attaches
        // them under bit 16.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 16 is set, yet every model-dependent block still runs on the next pass,
            // because each mask tested there (0x18, 0x19, 0x1A, 0x1C) includes 16.
            this.mDirtyFlags = 16L;
        }
        // Children are invalidated too, so their first pass runs together with this one.
        this.searchBox.invalidateAll();
        this.subtitleTop.invalidateAll();
        this.subtitleHistory.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and change handlers use, then asks each
        // child in turn.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.searchBox.hasPendingBindings()) {
            return true;
        }
        if (this.subtitleTop.hasPendingBindings()) {
            return true;
        }
        if (this.subtitleHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object viewModel) {
        // 23 is the variable id this layout uses for its model; any other id returns false as
        // unknown.
        if (23 == n) {
            this.setViewModel((SearchHistoryViewModel2) viewModel);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable final SearchHistoryViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 alone reruns every model-dependent block, since each of their masks includes
            // it.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The first argument is the local field id given to updateRegistration: 0 is the top
        // search list, 1 the divider flag and 2 the history list.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeHistory((ItemList<ListItem>) o, n2);
            }
            case 0: {
                return this.onChangeResults((ItemList<ListItem>) o, n2);
            }
            case 1: {
                return this.onChangeLoading((ObservableBoolean) o, n2);
            }
        }
    }

    /**
     * Only a change id of 0 marks bit 1 and returns true, which schedules a rebind; any other id
     * leaves the flags alone.
     */
    private boolean onChangeResults(final ItemList<ListItem> list, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 2, the divider flag, on change id 0 only.
     */
    private boolean onChangeLoading(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks bit 4, the history list, on change id 0 only.
     */
    private boolean onChangeHistory(final ItemList<ListItem> list, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SearchHistoryViewModel2 viewModel = this.viewModel;
        int topSearchVisibility;
        boolean historyEmpty;
        int historyTitleVisibility;
        ItemList<ListItem> topSearchList;
        ItemList<ListItem> historyList;
        int dividerVisibility;
        // 0x1F is any of bits 1 to 16. With none of them set, the whole pass only runs the
        // children.
        if ((mDirtyFlags & 0x1FL) != 0x0L) {
            // 0x19 covers the top list, the model and the static pass. For example, a change to
            // the top search list sets bit 1: 0x19 matches, 0x1A and 0x1C do not, so only the top
            // subtitle and the result list are rebound.
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                if (viewModel != null) {
                    topSearchList = viewModel.topSearchList;
                } else {
                    topSearchList = null;
                }
                // Registering on every read moves the observer to the model's current list, or
                // drops it when the value is null.
                this.updateRegistration(0, topSearchList);
                topSearchVisibility = UiHelper.listToVisibility(topSearchList);
            } else {
                topSearchList = null;
                topSearchVisibility = 0;
            }
            if ((mDirtyFlags & 0x1AL) != 0x0L) {
                ObservableBoolean dividerVisible;
                if (viewModel != null) {
                    dividerVisible = viewModel.clearVisible;
                } else {
                    dividerVisible = null;
                }
                this.updateRegistration(1, dividerVisible);
                // A null flag counts as false.
                dividerVisibility = UiHelper.toVisibleOrGone(dividerVisible != null ? dividerVisible.get() : false);
            } else {
                dividerVisibility = 0;
            }
            if ((mDirtyFlags & 0x1CL) != 0x0L) {
                if (viewModel != null) {
                    historyList = viewModel.historyList;
                } else {
                    historyList = null;
                }
                this.updateRegistration(2, historyList);
                // A null history list counts as size 0, which gives historyEmpty true.
                if ((historyList != null ? historyList.size() : 0) == 0) {
                    historyEmpty = true;
                } else {
                    historyEmpty = false;
                }
                historyTitleVisibility = UiHelper.toVisibleOrGone(historyEmpty);
            } else {
                // These fallbacks never reach the views, because every block below that uses them
                // tests the same mask.
                historyEmpty = false;
                historyTitleVisibility = 0;
                historyList = null;
            }
        } else {
            topSearchVisibility = 0;
            historyEmpty = false;
            historyTitleVisibility = 0;
            dividerVisibility = 0;
            topSearchList = null;
            historyList = null;
        }
        // The search box gets the model whenever the model changes and on the static pass.
        if ((mDirtyFlags & 0x18L) != 0x0L) {
            this.searchBox.setViewModel(viewModel);
        }
        // Runs once per invalidateAll. It attaches the three listeners and the fixed texts and
        // icon, none of which depend on the model.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            ViewUtils.setTouchCallback(this.contentLayout, this.titleClickListener);
            this.subtitleTop.setSubtitle(this.getRoot().getResources().getString(R.string.title_home_discover_search_top));
            this.subtitleHistory.setOnOptionClick(this.searchClickListener);
            this.subtitleHistory.setIcon(getDrawableFromResource(this.getRoot(), R.drawable.ic_clear_search_history));
            this.subtitleHistory.setTitle(this.getRoot().getResources().getString(R.string.btn_clear_search_history));
            this.subtitleHistory.setSubtitle(this.getRoot().getResources().getString(R.string.title_home_discover_search_history));
            ViewUtils.setTouchCallback(this.divider, this.clearClickListener);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            // The top subtitle and the result list both follow the same top search list.
            this.subtitleTop.getRoot().setVisibility(topSearchVisibility);
            ViewAdapters2.setupRecycler(this.resultList, topSearchList, 0, false, false, false);
        }
        if ((mDirtyFlags & 0x1CL) != 0x0L) {
            // The clear-history subtitle and titleText both follow historyEmpty; titleText does so
            // through its computed visibility.
            this.subtitleHistory.setVisible(Boolean.valueOf(historyEmpty));
            this.titleText.setVisibility(historyTitleVisibility);
            ViewAdapters2.setupRecycler(this.historyList, historyList, 0, false, false, false);
        }
        if ((mDirtyFlags & 0x1AL) != 0x0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        // Children run last, after their variables were set above, so they see this pass's values.
        executeBindingsOn(this.searchBox);
        executeBindingsOn(this.subtitleTop);
        executeBindingsOn(this.subtitleHistory);
    }

    @Override
    public final boolean onTouch(final int n, final View view, final int n2) {
        // Ids 1 and 3 come from the two touch callbacks, and both forward to hideHistory. Any other
        // id, or no model, yields false.
        final boolean b = false;
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                // The model is read into a local first, so the null check and the call act on the
                // same object.
                final SearchHistoryViewModel2 viewModel = this.viewModel;
                boolean onSearch = b;
                if (viewModel != null) {
                    onSearch = viewModel.hideHistory();
                }
                return onSearch;
            }
            case 1: {
                final SearchHistoryViewModel2 viewModel2 = this.viewModel;
                boolean onSearch2 = b;
                if (viewModel2 != null) {
                    onSearch2 = viewModel2.hideHistory();
                }
                return onSearch2;
            }
        }
    }

    @Override
    public final void onRefresh(final int n, final SubtitleItem subtitleItem) {
        // The id and the subtitle item are ignored: any option click on the history subtitle
        // clears the history when a model is set.
        SearchHistoryViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.clearHistory();
        }
    }
}
