/*
 * Binds a message screen, made of an EditText, a character-count TextView and a title bar include,
 * to an AddFriendViewModel in both directions. The view model's loading flag and message field are
 * observed in slots 1 and 2, and each change sets a dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views those bits
 * cover. Text typed into the EditText flows back into the message field through textWatcher, and
 * the title bar's option click calls send on the current view model. Fixed setup such as input
 * filters, the text limit, the watcher and the label runs only on a full rebind.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.vein.R;
import com.alretix.vein.ui.detail.ability.LeaveMessageActivity;

public class LeaveMessageBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views: root 0, input 1, count text 2, and the title bar included in the root at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 title bar changed, 0x2 loading changed, 0x4 message changed, 0x8 view model
     * replaced, 0x10 full rebind; -1 marks all dirty until invalidateAll.
     */
    private long dirtyFlags = -1;

    @NonNull
    public final EditText inputText;

    @Nullable
    public final TitleBarBinding titleBar;

    @NonNull
    public final TextView countText;

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private AddFriendViewModel viewModel;

    @Nullable
    private final View.OnClickListener sendClickListener;

    public LeaveMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // Three observer slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.inputText = (EditText) bindings[1];
        this.inputText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[3];
        setContainedBinding(this.titleBar);
        this.countText = (TextView) bindings[2];
        this.countText.setTag(null);
        setRootTag(root);
        // Created once, with this binding as its callback; onItemClick ignores the position and
        // view.
        this.sendClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, and it lies in every mask in executeBindings, so
            // the first pass sets up everything.
            this.dirtyFlags = 0x10L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((AddFriendViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AddFriendViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
            case 1:
                // Slot 1 is registered in executeBindings on viewModel.loading; its bit 0x2 makes
                // the next pass re-read the flag.
                return onEnableChanged((ObservableBoolean) object, fieldId);
            case 2:
                // Slot 2 tracks viewModel.message; its bit 0x4 makes the next pass re-read the
                // text.
                return onTextChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // 0x1 lies outside all masks in executeBindings, so a title bar change only
                    // leads to its own re-bind at the end.
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onEnableChanged(ObservableBoolean loading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onTextChanged(ObservableField<String> message, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        String messageValue = null;
        long dirtyFlags = 0;
        String countStr = null;
        String messageMaxLength = null;
        boolean loadingValue = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddFriendViewModel viewModel = this.viewModel;
        String messageMaxLengthStr = null;
        if ((dirtyFlags & 0x10) != 0) {
            // maxLength is static, so it is read only on a full rebind. The count text is the
            // resource prefix followed by that value.
            messageMaxLength = AddFriendViewModel.maxLength;
            messageMaxLengthStr = messageMaxLength;
            countStr = (this.countText.getResources().getString(R.string.edit_text_count_start) + messageMaxLength);
        }
        // 0x1e is any of loading, message, view model or full rebind; the inner masks narrow it
        // for each field.
        if ((dirtyFlags & 0x1e) != 0) {
            // 0x1a is loading changed, view model replaced or full rebind. For example, a
            // message-only change (0x4) skips this block and also the setEnabled call below.
            if ((dirtyFlags & 0x1a) != 0) {
                ObservableBoolean observableBoolean = null;
                if (viewModel != null) {
                    observableBoolean = viewModel.loading;
                }
                // Re-points slot 1 at the current flag, so a flag from a replaced view model no
                // longer triggers rebinds.
                updateRegistration(1, observableBoolean);
                if (observableBoolean != null) {
                    loadingValue = observableBoolean.get();
                }
            }
            // 0x1c is message changed, view model replaced or full rebind.
            if ((dirtyFlags & 0x1c) != 0) {
                ObservableField<String> observableField = null;
                if (viewModel != null) {
                    observableField = viewModel.message;
                }
                updateRegistration(2, observableField);
                if (observableField != null) {
                    messageValue = observableField.get();
                }
            }
        }
        if ((dirtyFlags & 0x1c) != 0) {
            TextViewBindingAdapter.setText(this.inputText, messageValue);
            ViewAdapters.focusIfEqual(this.inputText, messageValue, messageValue);
        }
        if ((dirtyFlags & 0x10) != 0) {
            ViewAdapters.bindInputFilters(this.inputText, Boolean.valueOf(true), (Boolean) null, Boolean.valueOf(true), (Integer) null);
            // Receives the same max-length string that was used to build the count text.
            LeaveMessageActivity.bindTextLimit(this.inputText, this.countText, messageMaxLengthStr);
            // Attaches textWatcher as the after-text-changed callback, so edits reach
            // viewModel.message. As a field initializer, textWatcher is already set when the
            // constructor's invalidateAll leads here.
            TextViewBindingAdapter.setTextWatcher(this.inputText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textWatcher);
            this.titleBar.setOnOptionClick(this.sendClickListener);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.add_send));
            TextViewBindingAdapter.setText(this.countText, countStr);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            // The enabled state mirrors the loading value as is; with no view model or no flag it
            // is false.
            this.titleBar.setEnabled(Boolean.valueOf(loadingValue));
        }
        // Runs after the option click, label and enabled state are set, so the include applies
        // them in this pass.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        AddFriendViewModel viewModel = this.viewModel;
        // A tap before a view model is set does nothing.
        if ((viewModel != null ? true : false)) {
            viewModel.send();
        }
    }

    /**
     * Inverse binding: copies the EditText's current text into viewModel.message.
     */
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textViewText = TextViewBindingAdapter.getTextString(LeaveMessageBinding.this.inputText);
            AddFriendViewModel viewModel = LeaveMessageBinding.this.viewModel;
            boolean viewModelIsNotNull = viewModel != null;
            // If either the view model or its message field is null, the edit is not stored
            // anywhere.
            if (viewModelIsNotNull) {
                ObservableField<String> message = viewModel.message;
                boolean messageIsNotNull = message != null;
                if (messageIsNotNull) {
                    message.set(textViewText);
                }
            }
        }
    };
}
