/*
 * Two-way binds an EditText to item.nameText of a CreateTagHeadItem, and shows a hint view while
 * item.tagName is null. Three dirty bits drive executeBindings: 0x1 when the observed nameText
 * field changes, 0x2 when setItem replaces the item, and 0x4 for a full invalidation. Each
 * text-related pass registers nameText again as observable slot 0 and pushes its value into the
 * EditText. The single text watcher, added only on a full pass, feeds user edits back through
 * nameChangeListener into the same field. tagName is read as a plain value, so the hint only
 * updates when the item is replaced or everything is invalidated.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;

public class EditTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final EditText inputText;
    @NonNull
    private final CommonTextView hintText;
    // variables
    @Nullable
    private CreateTagHeadItem item;
    // listeners
    // writes the edited text back into item.nameText
    private InverseBindingListener nameChangeListener = new InverseBindingListener() {
        // Runs on each edit of inputText. With a null item or a null nameText, the typed text is
        // simply not stored anywhere.
        @Override
        public void onChange() {
            // inputText.getText()
            java.lang.String inputTextValue = TextViewBindingAdapter.getTextString(EditTextBinding.this.inputText);
            // item
            CreateTagHeadItem item = EditTextBinding.this.item;
            if (item != null) {
                // read item.nameText
                ObservableField<java.lang.String> nameText = item.nameText;
                if (nameText != null) {
                    nameText.set(inputTextValue);
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public EditTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot; executeBindings fills slot 0 with item.nameText.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = ((LinearLayout) bindings[0]);
        this.root.setTag(null);
        this.inputText = ((EditText) bindings[1]);
        this.inputText.setTag(null);
        this.hintText = ((CommonTextView) bindings[2]);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside every mask that executeBindings tests (0x7, 0x6 and the watcher-only
            // 0x4), so this rebinds text, hint and watcher.
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((CreateTagHeadItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CreateTagHeadItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x2 passes both the 0x7 text mask and the 0x6 hint mask, so a new item refreshes
            // both views but does not add a second watcher.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTextValue((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTextValue(ObservableField<String> TextValue, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set reports, marks bit 0x1.
        // That bit refreshes the EditText text but not the hint.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CreateTagHeadItem item = this.item;
        int hintTextVisibility = 0;
        java.lang.String inputTextValue = null;

        // Any of the three bits needs the text value. For example, a nameText change alone gives
        // 0x1, which passes here but skips the hint block just below.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // read item.tagName == null
                boolean hintTextBoolean0 = (item != null ? item.tagName : null) == null;

                // item.tagName == null ? View.VISIBLE : View.INVISIBLE
                hintTextVisibility = hintTextBoolean0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hintTextBoolean0) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
            }
            android.databinding.ObservableField<java.lang.String> inputTextTagName = null;
            if (item != null) {
                // read item.nameText
                inputTextTagName = item.nameText;
            }
            // Called even with null. This drops the listener on the previous item's field, so an
            // item that was replaced or cleared can no longer mark this binding dirty.
            updateRegistration(0, inputTextTagName);

            if (inputTextTagName != null) {
                // read item.nameText.get()
                inputTextValue = inputTextTagName.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every text-related pass, including right after the watcher has written the
            // user's own text into nameText.
            TextViewBindingAdapter.setText(this.inputText, inputTextValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Added only on a full rebind, so one inverse listener stays on the EditText instead
            // of a new watcher being stacked on each pass.
            TextViewBindingAdapter.setTextWatcher(this.inputText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameChangeListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // INVISIBLE rather than GONE when tagName is set, so the hint view keeps its space in
            // the layout.
            this.hintText.setVisibility(hintTextVisibility);
        }
    }
}
