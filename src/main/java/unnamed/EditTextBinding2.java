/*
 * Keeps a search box in step with a SearchHistoryViewModel in both directions. Setters and
 * observable callbacks only OR bits into dirtyFlags and request a rebind; executeBindings() later
 * takes and clears those bits under the lock, re-reads the matching model observables,
 * re-registers on them and pushes the values into the edit text and the clear button. Typing flows
 * back through textWatcher into vm.query, while the indexed callbacks send clicks and edits to
 * showHistory(), clearQuery() and updateSearchVisibility(). One RefreshCallback is cached and
 * rebound to the current model, and its onEditorAction() saves the history.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.widget.edittext.CommonEditText;
import com.alretix.vein.R;

/**
 * Binds a SearchHistoryViewModel to the search box. Dirty bits: 0x1 historyVisible, 0x2
 * searchVisible, 0x4 resultVisible, 0x8 query, 0x10 queryHint, 0x20 the view model itself, 0x40
 * full rebind. Each step in executeBindings() runs when any bit of its mask is set. For example, 0x61 is
 * historyVisible, view model and full rebind.
 */
public class EditTextBinding2 extends android.databinding.ViewDataBinding  implements IndexedTextWatcher.OnIndexedTextChanged, PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts the v_back view in binding slot 3, which the constructor reads as backText; the
        // other three slots have their tags cleared in the constructor instead.
        sViewsWithIds.put(R.id.v_back, 3);
    }
    // views
    @NonNull
    public final CommonEditText editText;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView backText;
    // variables
    @Nullable
    private SearchHistoryViewModel viewModel;
    /**
     * Created on the first pass that sees a non-null model, then kept and rebound to each later
     * model.
     */
    private RefreshCallback refreshCallback;
    // listeners

    // writes the edited text back into vm.query
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputString = TextViewBindingAdapter.getTextString(editText);

            // The field is read once into a local, so a concurrent setViewModel() cannot swap it
            // between the check and the write; nothing is written when either the model or its
            // query field is null.
            final SearchHistoryViewModel vm = viewModel;
            final boolean vmIsNull = (vm != null);
            if (vmIsNull) {
                ObservableField<String> textWatcher0Query = vm.query;
                final boolean queryIsNull = (textWatcher0Query != null);
                if (queryIsNull) {
                    textWatcher0Query.set(inputString);
                }
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll() call then replaces it with just 0x40.
     */
    private long dirtyFlags = -1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;
    @Nullable
    private final View.OnClickListener mCallback3;


    /**
     * The 5 passed to super reserves observable slots 0 to 4, which executeBindings() registers
     * and onFieldChange() dispatches on; mapBindings is asked for 4 views.
     */
    public EditTextBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editText = (CommonEditText) bindings[1];
        this.editText.setTag(null);
        this.clearButton = (ImageView) bindings[2];
        this.clearButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backText = (TextView) bindings[3];
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 3);
        mCallback1 = new IndexedTextWatcher(this, 1);
        mCallback3 = new PositionClickListener(this, 2);
        // Schedules the first full pass; until it runs, hasPendingBindings() reports true.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them. 0x40 lies inside every mask executeBindings() tests, so
     * the next pass re-reads all view-model fields and reattaches the listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set from another thread is seen.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((SearchHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x20 lies in every data mask but not in 0x40, so a new model re-reads all five observables
     * and the editor-action callback without reattaching the click and text listeners.
     * Registration changes wait for the next pass.
     */
    public void setViewModel(@Nullable SearchHistoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmVisible((ObservableFieldNotify<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmChecked((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmEnabled((ObservableFieldNotify<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmHint((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVisible(ObservableFieldNotify<java.lang.Boolean> VmVisible, int fieldId) {
        // Only fieldId 0, a change to the observable's whole value, marks the bit and returns
        // true; any other id returns false without a rebind, and the four handlers below follow
        // the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChecked(ObservableBoolean VmChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnabled(ObservableFieldNotify<java.lang.Boolean> VmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmText(ObservableField<java.lang.String> VmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHint(ObservableField<java.lang.String> VmHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Read once so every step of this pass sees the same model, even if setViewModel()
            // runs meanwhile.
            final SearchHistoryViewModel viewModel = this.viewModel;
            java.lang.String boolean1Text = null;
            java.lang.String textString = null;
            int vmChecked0VISIBLEViewVISIBLEGONE = 0;
            boolean boolean0 = false;
            boolean boolean1 = false;
            RefreshCallback viewModelRefreshCallback = null;
            // For example, when only vm.query changed the flags are 0x8: just the 0x68 steps
            // match, so query is re-read and setText runs while the other views are left as they
            // are.
            if ((dirtyFlags & 0x7fL) != 0) {



                    if ((dirtyFlags & 0x61L) != 0) {

                            final ObservableFieldNotify<java.lang.Boolean> vmVisible = viewModel != null ? viewModel.historyVisible : null;
                            // Points slot 0 at the current observable; with a null model the slot
                            // gets null, and changes from the old field no longer reach
                            // onFieldChange().
                            updateRegistration(0, vmVisible);
                            // read vm.historyVisible.getValue()
                            boolean0 = ViewDataBinding.safeUnbox(vmVisible != null ? vmVisible.get() : null);
                    }
                    if ((dirtyFlags & 0x62L) != 0) {

                            final ObservableBoolean vmChecked = viewModel != null ? viewModel.searchVisible : null;
                            updateRegistration(1, vmChecked);
                            // read vm.searchVisible.get()
                            boolean1 = vmChecked != null ? vmChecked.get() : false;
                            // read UiHelper.toVisibleOrGone(vm.searchVisible.get())
                            vmChecked0VISIBLEViewVISIBLEGONE = UiHelper.toVisibleOrGone(boolean1);
                    }
                    if ((dirtyFlags & 0x64L) != 0) {

                            // boolean1 is reused here: when bits 0x2 and 0x4 are both set it ends
                            // up holding resultVisible, which is what bindSelection() reads, and
                            // the clear button uses the visibility int stored earlier, so it is
                            // unaffected.
                            final ObservableFieldNotify<java.lang.Boolean> vmEnabled = viewModel != null ? viewModel.resultVisible : null;
                            updateRegistration(2, vmEnabled);
                            // read vm.resultVisible.getValue()
                            boolean1 = ViewDataBinding.safeUnbox(vmEnabled != null ? vmEnabled.get() : null);
                    }
                    // Runs for a new model or a full rebind, and only when a model is present;
                    // with a null model viewModelRefreshCallback stays null and bindEditorAction()
                    // receives null.
                    if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {

                                // reuse the cached refresh callback, bound to vm
                                RefreshCallback callback;
                                if (refreshCallback == null) {
                                    callback = new RefreshCallback();
                                    refreshCallback = callback;
                                } else {
                                    callback = refreshCallback;
                                }
                                viewModelRefreshCallback = callback.setValue(viewModel);
                    }
                    if ((dirtyFlags & 0x68L) != 0) {

                            final ObservableField<java.lang.String> vmText = viewModel != null ? viewModel.query : null;
                            updateRegistration(3, vmText);
                            // read vm.query.get()
                            textString = vmText != null ? vmText.get() : null;
                    }
                    if ((dirtyFlags & 0x70L) != 0) {

                            final ObservableField<java.lang.String> vmHint = viewModel != null ? viewModel.queryHint : null;
                            updateRegistration(4, vmHint);
                            // read vm.queryHint.get()
                            boolean1Text = vmHint != null ? vmHint.get() : null;
                    }
            }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

                // Both helpers take the historyVisible value and run only when that field, the
                // model or everything changed.
                ViewAdapters.bindFocus(this.editText, boolean0);
                ViewAdapters.bindKeyboard((View) this.editText, boolean0);
        }
        if ((dirtyFlags & 0x70L) != 0) {

                this.editText.setHint(boolean1Text);
        }
        // Listeners are attached only on a full rebind because they are fixed objects that read
        // this.viewModel when they fire, so a model change alone does not require reattaching
        // them.
        if ((dirtyFlags & 0x40L) != 0) {

                this.editText.setOnClickListener(this.mCallback3);
                // mCallback1 is the after-change hook, and textWatcher is the inverse listener
                // that writes the text back into vm.query.
                TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, this.mCallback1, textWatcher);
                this.clearButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x60L) != 0) {

                ViewAdapters.bindEditorAction(this.editText, viewModelRefreshCallback);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                ViewAdapters.bindSelection(this.editText, boolean1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                // TextViewBindingAdapter.setText skips text equal to what the view already shows,
                // so the write-back from textWatcher into vm.query does not loop into another
                // change.
                TextViewBindingAdapter.setText(this.editText, textString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

                this.clearButton.setVisibility(vmChecked0VISIBLEViewVISIBLEGONE);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int BindingAdaptersIndexedCallbackId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        final SearchHistoryViewModel viewModel = this.viewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);



        // Ids other than 2 and 3 do nothing, and a null model turns either click into a no-op.
        switch(BindingAdaptersIndexedCallbackId) {
            case 2: {
                // Listener - viewModel.showHistory()
                if (viewModelJavaLangObjectNull) {
                    viewModel.showHistory();
                }
                break;
            }
            case 3: {
                // Listener - viewModel.clearQuery()
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearQuery();
                }
                break;
            }
        }
    }
    // callback impls
    @Override
    public final void onTextChanged(int BindingAdaptersIndexedCallbackId, Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        final SearchHistoryViewModel viewModel = this.viewModel;
        // viewModel != null
        final boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        // Listener - viewModel.updateSearchVisibility()
        if (viewModelJavaLangObjectNull) {
            // The Editable and the callback id are ignored; every edit only asks the model to
            // update its search visibility.
            viewModel.updateSearchVisibility();
        }
    }
    /**
     * Holds the model for the editor-action listener; the binding keeps one instance and calls
     * setValue() on each pass that sees a model.
     */
    public static class RefreshCallback implements ViewAdapters.EditorActionListener{
        private SearchHistoryViewModel value;
        /**
         * Returns null for a null model, so the caller gets no listener rather than one whose
         * onEditorAction() would dereference null.
         */
        public RefreshCallback setValue(SearchHistoryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onEditorAction() {

            // Uses whichever model the last setValue() stored.
            this.value.saveHistory();
        }    }
}
