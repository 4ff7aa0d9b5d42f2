/*
 * Binds a message-entry screen to an AddMessageViewModel. The screen has a root LinearLayout, an
 * EditText, a character counter TextView and an included title bar. Model changes and setViewModel
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, pushes just the affected values into the views, then runs the title bar's own bindings.
 * Text typed into the EditText flows back into viewModel.content through an inverse listener, and
 * the title bar's option click reaches onItemClick.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;
import com.alretix.vein.ui.detail.ability.LeaveMessageActivity;

public class LeaveMessageBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvCount;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @Nullable
    public final TitleBarBinding titleBar;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private AddMessageViewModel mViewModel;
    /**
     * Pending-change bits: 1 title bar, 2 loading, 4 content, 8 view model, 16 full rebind. The
     * field starts as all ones, but the constructor's invalidateAll replaces that with 16 before
     * any binding runs. Masks in executeBindings combine these bits; for example 26 = 16|8|2 fires
     * on a full rebind, a new view model or a loading change.
     */
    private long mDirtyFlags = -1L;

    public LeaveMessageBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots this binding watches, matching the ids handled
        // in onFieldChange (0 title bar, 1 loading, 2 content).
        super(bindingComponent, root, 3);
        // Fills a 4-entry array from the layout: 0 the root, 1 the EditText, 2 the counter, 3 the
        // included title bar binding placed by sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that was used to locate the view once it has been found.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.titleBar = (TitleBarBinding) bindings[3];
        this.setContainedBinding(this.titleBar);
        this.tvCount = (TextView) bindings[2];
        this.tvCount.setTag((Object) null);
        this.setRootTag(root);
        // A single click listener with id 1 forwards to onItemClick; it is attached to the title
        // bar's option during the first full binding pass.
        this.mCallback4 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 16 is set, but every mask in executeBindings includes 16, so this alone
            // rebinds all views.
            this.mDirtyFlags = 16L;
        }

        // The included title bar keeps its own dirty state, so it has to be invalidated
        // separately.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // This binding's own flags are clear, so the answer depends on the included title bar.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is recognised; any other id changes nothing and returns false so the
        // caller knows it was not applied.
        if (23 == variableId) {
            this.setViewModel((AddMessageViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable AddMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 makes executeBindings re-read content, loading and targetId from the new
            // model; the counter text and listeners under bit 16 are not redone.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (1 loading, 2 content), or 0 for
        // the title bar. Returning true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return this.onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 1:
                return this.onChangeLoading((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeContent((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // Only fieldId 0, a whole-object change, marks bit 1; other property ids are ignored, and
        // the handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeContent(ObservableField<String> Content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inverse half of the two-way text binding: it reads the EditText's current text and writes it
     * into viewModel.content. It is registered as the EditText's text watcher listener during the
     * full rebind, so it runs on each text change; with no view model or no content field the edit
     * is dropped. Writing content raises slot 2 and queues a rebind.
     * TextViewBindingAdapter.setText leaves the EditText alone when the text already matches,
     * which ends the loop.
     */
    private InverseBindingListener titleBarCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String refTextCurrentVal = TextViewBindingAdapter.getTextString(mboundView1);
            AddMessageViewModel addMessageViewModel = mViewModel;

            boolean JavaMethodViewModelAndViewModelNotNull = addMessageViewModel != null;
            if (JavaMethodViewModelAndViewModelNotNull) {
                ObservableField<String> addMessageViewModelContent = addMessageViewModel.content;

                boolean viewModelContentNotNull = addMessageViewModelContent != null;
                if (viewModelContentNotNull) {
                    addMessageViewModelContent.set(refTextCurrentVal);
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the shared flags and clears them under the lock, so changes that
            // arrive while views are updated set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ObservableField<String> addMessageViewModelContent = null;
        ObservableBoolean addMessageViewModelLoading = null;
        String androidStringEdittextCountStart = null;
        String addMessageViewModelContentGet = null;
        String addMessageViewModelDraftText = null;
        String addMessageViewModelTargetId = null;
        String AddMessageViewModel_MaxLength = null;
        String stringBuilderToString = null;
        String hintText = null;
        boolean addMessageViewModelLoadingGet = false;
        AddMessageViewModel viewModel = this.mViewModel;

        boolean dirtyFlagsViewModelNotNull = (dirtyFlags & 16) != 0L;
        // The counter label depends only on a string resource and the static
        // AddMessageViewModel.maxLength, so it is built only on a full rebind; for example, prefix
        // "P" and maxLength "200" give "P200".
        if (dirtyFlagsViewModelNotNull) {
            AddMessageViewModel_MaxLength = AddMessageViewModel.maxLength;
            StringBuilder stringAppendStringBuilder = new StringBuilder();
            androidStringEdittextCountStart = this.tvCount.getResources().getString(R.string.edit_text_count_start);
            stringBuilderToString = stringAppendStringBuilder.append(androidStringEdittextCountStart)
                    .append(AddMessageViewModel_MaxLength).toString();
        }

        // 30 = 16|8|4|2, so all view-model reads are skipped when only the title bar bit (1)
        // changed.
        if ((dirtyFlags & 30L) != 0L) {

            if ((dirtyFlags & 28L) != 0L) {

                // With no view model, the content field stays null, so the updateRegistration
                // below drops any earlier listener and the EditText is later given null text.
                if (viewModel != null) {
                    addMessageViewModelDraftText = viewModel.draftText;
                    addMessageViewModelContent = viewModel.content;
                }

                // Registering on each pass moves the slot 2 listener to whatever content field the
                // current model holds.
                this.updateRegistration(2, addMessageViewModelContent);

                if (addMessageViewModelContent != null) {
                    addMessageViewModelContentGet = addMessageViewModelContent.get();
                }
            }

            if ((dirtyFlags & 26L) != 0L) {

                if (viewModel != null) {
                    addMessageViewModelLoading = viewModel.loading;
                }

                // Slot 1 follows the current loading field; a null field leaves
                // addMessageViewModelLoadingGet false.
                this.updateRegistration(1, addMessageViewModelLoading);

                if (addMessageViewModelLoading != null) {
                    addMessageViewModelLoadingGet = addMessageViewModelLoading.get();
                }
            }

            if ((dirtyFlags & 24L) != 0L) {

                if (viewModel != null) {
                    addMessageViewModelTargetId = viewModel.targetId;
                }

                // Hint reads "<ability_to><target><ability_send_message>"
                String b1 = this.mboundView1.getResources().getString(R.string.ability_to);
                // A null targetId is appended by StringBuilder as the text "null".
                String stringBuilderAppend = (new StringBuilder()).append(b1).append(addMessageViewModelTargetId).toString();
                b1 = this.mboundView1.getResources().getString(R.string.ability_send_message);
                hintText = (new StringBuilder()).append(stringBuilderAppend).append(b1).toString();
            }
        }

        if ((dirtyFlags & 24L) != 0L) {

            this.mboundView1.setHint(hintText);
        }

        if ((dirtyFlags & 28L) != 0L) {

            // focusIfEqual receives both the content text and the draftText read in the same pass.
            TextViewBindingAdapter.setText(this.mboundView1, addMessageViewModelContentGet);

            ViewAdapters.focusIfEqual(this.mboundView1, addMessageViewModelContentGet, addMessageViewModelDraftText);
        }

        if ((dirtyFlags & 16L) != 0L) {

            // Input filters, and the text limit that ties the EditText to tvCount with maxLength,
            // are set only on a full rebind.
            ViewAdapters.bindInputFilters(this.mboundView1, true, (Boolean) null, true, (Integer) null);

            LeaveMessageActivity.bindTextLimit(this.mboundView1, this.tvCount, AddMessageViewModel_MaxLength);

            // Only the inverse listener is passed; the before, on and after callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    this.titleBarCallback);

            this.titleBar.setOnOptionClick(this.mCallback4);

            this.titleBar.setLabel(this.getRoot().getResources().getString(R.string.save));

            TextViewBindingAdapter.setText(this.tvCount, stringBuilderToString);
        }

        if ((dirtyFlags & 26L) != 0L) {

            // The title bar's enabled state is the loading value itself: loading true gives
            // setEnabled(true), and a missing loading field gives false.
            this.titleBar.setEnabled(Boolean.valueOf(addMessageViewModelLoadingGet));
        }

        // Runs the included title bar's pending bindings after the setters above have been applied
        // to it.
        this.executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int i, View view) {
        // The title bar's save label sends the message.
        AddMessageViewModel viewModelTitleBarPasswordOnIsFull = this.mViewModel;
        // Nothing happens when no view model is set; the listener id is not checked because only
        // one listener, id 1, exists.
        boolean callbackArg_0 = viewModelTitleBarPasswordOnIsFull != null;
        if (callbackArg_0) {
            viewModelTitleBarPasswordOnIsFull.send();
        }

    }

    static {
        // Four binding slots; view index 0 (the root) contains the view_title_bar include stored
        // at slot 3. No views are looked up by id, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = null;
    }
}
