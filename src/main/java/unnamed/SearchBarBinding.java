/*
 * Binds a search bar layout (back icon, search field, loading include, cancel row, search label
 * and empty text) to a FriendSearchViewModel in both directions. Seven observables of the view
 * model are registered under local ids 0 to 6, and each change callback sets one dirty bit;
 * setViewModel sets bit 0x80 and invalidateAll sets bit 0x100. executeBindings snapshots the bits,
 * re-reads only the observables whose block mask matches, then pushes values into views under the
 * same masks. Edits flow back through the inverse listener into query and through an indexed
 * watcher to updateSearchVisibility. Clicks and editor actions call history and query methods on
 * whichever view model is current.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.widget.edittext.CommonEditText;
import com.alretix.vein.R;

public class SearchBarBinding extends ViewDataBinding implements IndexedTextWatcher.OnIndexedTextChanged, PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvCancel;
    @Nullable
    private final View.OnClickListener cancelListener;
    @Nullable
    private final View.OnClickListener clearListener;
    @Nullable
    private final View.OnClickListener backListener;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged searchWatcher;
    @NonNull
    private final LinearLayout llRoot;
    // Writes the edited text back into the view model's query.
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etSearch);
            FriendSearchViewModel viewModel = SearchBarBinding.this.viewModel;
            // Skipped when there is no view model or its query is null; the edit then stays only
            // in the field.
            if (viewModel != null && viewModel.query != null) {
                viewModel.query.set(textString);
            }
        }
    };
    @NonNull
    private final CommonEditText etSearch;
    @NonNull
    private final FrameLayout flLoading;
    @NonNull
    private final LinearLayout llCancel;
    @NonNull
    private final TextView tvSearch;
    @NonNull
    private final TextView tvEmpty;
    @Nullable
    private FriendSearchViewModel viewModel;
    @Nullable
    private final VisibilityImageBinding loadingView;
    /**
     * Created on the first bind that has a view model, then rebound to each later model instead of
     * being replaced.
     */
    private SearchCallbacks listenerHolder;
    /**
     * Dirty bits by source: 0x1 historyVisible, 0x2 searchVisible, 0x4 empty, 0x8 resultVisible,
     * 0x10 query, 0x20 searching and 0x40 loading (local ids 0 to 6 in that order); 0x80 is the
     * view model and 0x100 invalidateAll. Starting at -1 sets all of them.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(3, new String[]{"view_loading"}, new int[]{7}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        // v_back has no binding expression, so it is found by id into slot 8 instead of by tag.
        // That slot is read as tvCancel below and is never untagged.
        sViewsWithIds.put(R.id.v_back, 8);
    }

    public SearchBarBinding(@NonNull android.databinding.DataBindingComponent component, @NonNull View view) {
        // 7 is the number of observable slots, matching local ids 0 to 6 in onFieldChange.
        super(component, view, 7);
        final Object[] bindings = mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        ivBack = (ImageView) bindings[2];
        ivBack.setTag(null);
        llRoot = (LinearLayout) bindings[0];
        llRoot.setTag(null);
        etSearch = (CommonEditText) bindings[1];
        etSearch.setTag(null);
        flLoading = (FrameLayout) bindings[3];
        flLoading.setTag(null);
        loadingView = (VisibilityImageBinding) bindings[7];
        setContainedBinding(loadingView);
        llCancel = (LinearLayout) bindings[4];
        llCancel.setTag(null);
        tvSearch = (TextView) bindings[5];
        tvSearch.setTag(null);
        tvEmpty = (TextView) bindings[6];
        tvEmpty.setTag(null);
        tvCancel = (TextView) bindings[8];
        setRootTag(view);
        // Ids 2, 3 and 4 match onItemClick: field clicks call showHistory, back clicks call
        // clearQuery and label clicks call saveHistory.
        cancelListener = new PositionClickListener(this, 4);
        clearListener = new PositionClickListener(this, 2);
        backListener = new PositionClickListener(this, 3);
        // The id is not checked; onTextChanged calls updateSearchVisibility for any source.
        searchWatcher = new IndexedTextWatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x100 is set, but every read and write mask in executeBindings includes 0x100,
            // so all views are rebound.
            mDirtyFlags = 0x100L;
        }
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((FriendSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendSearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is in every read mask. The next pass therefore re-registers all seven slots
            // on the new model, which detaches them from the old one.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case receives the observable registered under that id in executeBindings. Returning
        // true makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((ObservableFieldNotify<Boolean>) object, fieldId);
            case 1:
                return onChangeClearable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVisible((ObservableFieldNotify<Boolean>) object, fieldId);
            case 4:
                return onChangeSearchText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeEmpty((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCancelable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(ObservableFieldNotify<Boolean> LoadingState, int fieldId) {
        // fieldId 0 marks a change of the whole observable. Any other id is ignored and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeClearable(ObservableBoolean clearable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableFieldNotify<Boolean> visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchText(ObservableField<String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(ObservableBoolean empty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCancelable(ObservableBoolean cancelable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean invFlDataLoadingStateCastObservableFieldNotifyBooleanGet1 = false;
        int etSearchSetEnabledSearchingGet1 = 0;
        String searchLabel = null;
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive while views are
        // being written set fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean invFlDataLoadingStateCastObservableFieldNotifyBooleanGet0 = false;
        FriendSearchViewModel viewModel = this.viewModel;
        SearchCallbacks searchCallbacks = null;
        boolean invSearchingGetBooleanDefField3 = false;
        int clearableVisibility = 0;
        int intBindingItemEmptyGetTvEmpty11ViewVISIBLE2ViewGONE = 0;
        String searchTextGet = null;
        int intBindingHideCancelGetTvCancel14ViewVISIBLE7ViewGONE = 0;
        // 0x1ff covers every bit, so the read phase runs whenever anything is dirty. Each inner
        // mask is its source's own bit plus 0x180, so a new model or a full invalidate re-reads
        // them all.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableFieldNotify<Boolean> loadingStateObservable = null;
                if (viewModel != null) {
                    loadingStateObservable = viewModel.historyVisible;
                }
                // Registering even a null observable keeps slot 0 tied to the current model, so
                // changes from a previous model stop arriving.
                updateRegistration(0, loadingStateObservable);
                // safeUnbox turns a null Boolean into false, so a missing model or unset value
                // counts as false.
                invFlDataLoadingStateCastObservableFieldNotifyBooleanGet0 = ViewDataBinding.safeUnbox(loadingStateObservable != null ? loadingStateObservable.get() : null);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableBoolean clearableObservable = null;
                if (viewModel != null) {
                    clearableObservable = viewModel.searchVisible;
                }
                updateRegistration(1, clearableObservable);
                clearableVisibility = UiHelper.toVisibleOrGone(clearableObservable != null ? clearableObservable.get() : false);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableBoolean emptyObservable = null;
                if (viewModel != null) {
                    emptyObservable = viewModel.empty;
                }
                updateRegistration(2, emptyObservable);
                intBindingItemEmptyGetTvEmpty11ViewVISIBLE2ViewGONE = UiHelper.toVisibleOrGone(emptyObservable != null ? emptyObservable.get() : false);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableFieldNotify<Boolean> visibleObservable = null;
                if (viewModel != null) {
                    visibleObservable = viewModel.resultVisible;
                }
                updateRegistration(3, visibleObservable);
                invFlDataLoadingStateCastObservableFieldNotifyBooleanGet1 = ViewDataBinding.safeUnbox(visibleObservable != null ? visibleObservable.get() : null);
            }
            // With no view model, searchCallbacks stays null and the editor-action adapter below
            // receives null.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                if (this.listenerHolder == null) {
                    this.listenerHolder = new SearchCallbacks();
                }
                searchCallbacks = this.listenerHolder.bind(viewModel);
            }
            // Mask 0x1d0 reruns when query (0x10) or loading (0x40) changes, because the cancel
            // row depends on both. The label needs only query, so it keeps the narrower 0x190.
            if ((dirtyFlags & 0x1d0L) != 0) {
                ObservableField<String> searchTextObservable = null;
                ObservableBoolean loadingObservable1 = null;
                if (viewModel != null) {
                    searchTextObservable = viewModel.query;
                    loadingObservable1 = viewModel.loading;
                }
                updateRegistration(4, searchTextObservable);
                updateRegistration(6, loadingObservable1);
                searchTextGet = searchTextObservable != null ? searchTextObservable.get() : null;
                boolean invFlDataLoadingStateBooleanDefField = loadingObservable1 != null ? loadingObservable1.get() : false;
                if ((dirtyFlags & 0x190L) != 0) {
                    // Example: with query "ab" the label is the search string followed by "ab"; a
                    // null query appends nothing.
                    searchLabel = tvSearch.getResources().getString(R.string.search) + (searchTextGet != null ? searchTextGet : "");
                }
                // A null query counts as non-empty. Example: query "ab" with loading true gives
                // true for llCancel, while an empty query gives false whatever loading is.
                boolean searchTextNotEmpty = searchTextGet != null ? !searchTextGet.isEmpty() : true;
                intBindingHideCancelGetTvCancel14ViewVISIBLE7ViewGONE = UiHelper.toVisibleOrGone(searchTextNotEmpty & invFlDataLoadingStateBooleanDefField);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableBoolean searchingObservable = null;
                if (viewModel != null) {
                    searchingObservable = viewModel.searching;
                }
                updateRegistration(5, searchingObservable);
                // When searching is true, both the back icon and the field are disabled, and its
                // visibility value goes to the loading include's root.
                boolean invSearchingGetBooleanDefField1 = searchingObservable != null ? searchingObservable.get() : false;
                invSearchingGetBooleanDefField3 = !invSearchingGetBooleanDefField1;
                etSearchSetEnabledSearchingGet1 = UiHelper.toVisibleOrGone(invSearchingGetBooleanDefField1);
            }
        }
        // Views are written only after all reads, each under the same mask that computed its
        // value, so a default left over from a skipped block is never applied.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.ivBack.setEnabled(invSearchingGetBooleanDefField3);
            this.etSearch.setEnabled(invSearchingGetBooleanDefField3);
            this.loadingView.getRoot().setVisibility(etSearchSetEnabledSearchingGet1);
        }
        // Listeners and watchers are attached only on a full invalidate. They read the view model
        // when an event fires, so a model swap needs no reattachment.
        if ((dirtyFlags & 0x100L) != 0) {
            this.ivBack.setOnClickListener(backListener);
            this.etSearch.setOnClickListener(clearListener);
            // The same field gets both the after-text watcher, which leads to
            // updateSearchVisibility, and the inverse listener, which writes query.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, searchWatcher, textWatcher);
            this.tvSearch.setOnClickListener(cancelListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.ivBack.setVisibility(clearableVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapters.bindEditorAction(this.etSearch, searchCallbacks);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            ViewAdapters.bindKeyboard((View) this.etSearch, invFlDataLoadingStateCastObservableFieldNotifyBooleanGet0);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            ViewAdapters.bindFocus(this.etSearch, invFlDataLoadingStateCastObservableFieldNotifyBooleanGet1);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // TextViewBindingAdapter.setText leaves the field untouched when its text already
            // matches. That keeps the round trip from the inverse listener back into the field
            // from looping.
            TextViewBindingAdapter.setText(this.etSearch, searchTextGet);
            TextViewBindingAdapter.setText(this.tvSearch, searchLabel);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            this.llCancel.setVisibility(intBindingHideCancelGetTvCancel14ViewVISIBLE7ViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.tvEmpty.setVisibility(intBindingItemEmptyGetTvEmpty11ViewVISIBLE2ViewGONE);
        }
        // The loading include's own pending bindings run last, after its root visibility has been
        // set above.
        executeBindingsOn(this.loadingView);
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                FriendSearchViewModel viewModel = this.viewModel;
                // Events that arrive with no view model are dropped.
                if (viewModel != null) {
                    viewModel.showHistory();
                }
                break;
            }
            case 3: {
                FriendSearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.clearQuery();
                }
                break;
            }
            case 4: {
                FriendSearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.saveHistory();
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(int sourceId, Editable callbackArg_0) {
        FriendSearchViewModel viewModel = this.viewModel;
        // Also fires when the binding itself writes new text into the field.
        if (viewModel != null) {
            viewModel.updateSearchVisibility();
        }
    }

    /**
     * Holds the model used for editor actions. bind returns null for a null model, so the caller
     * then passes no listener instead of one with no model.
     */
    public static class SearchCallbacks implements ViewAdapters.EditorActionListener {
        private FriendSearchViewModel viewModel;

        public SearchCallbacks bind(FriendSearchViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onEditorAction() {
            viewModel.saveHistory();
        }
    }
}
