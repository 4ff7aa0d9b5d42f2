/*
 * Binds an EditText both ways to the tagName field of a FriendTagListHeadItem. executeBindings
 * copies tagName into the field whenever a tagName change, a new model or a full rebind is
 * pending. On a full rebind only, it also installs a text watcher whose inverse listener writes
 * typed text back into tagName. mDirtyFlags holds 0x1 for a tagName change, 0x2 for a new model
 * and 0x4 for a full rebind.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class SearchInputBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.EditText textField;
    // variables
    @Nullable
    private FriendTagListHeadItem viewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener textChangeCallback = new InverseBindingListener(){
        // Reads the field's current text and stores it in the model's tagName; it does nothing
        // when either the model or tagName is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.tagName.get()
            //         is viewModel.tagName.set(text)
            java.lang.String translatedValue = TextViewBindingAdapter.getTextString(textField);
            // viewModel
            FriendTagListHeadItem viewModel_ = viewModel;
            // viewModel.tagName
            android.databinding.ObservableField<java.lang.String> viewModelTagName = null;
            // viewModel.tagName != null
            boolean viewModelTagNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Uses the model set at the moment of the edit, not the one from the last bind.
            viewModelJavaLangObjectNull = (viewModel_) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTagName = viewModel_.tagName;

                viewModelTagNameJavaLangObjectNull = (viewModelTagName) != (null);
                if (viewModelTagNameJavaLangObjectNull) {




                    viewModelTagName.set(((java.lang.String) (translatedValue)));
                }
            }
        }
    };

    public SearchInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: tagName, under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textField = (android.widget.EditText) bindings[1];
        this.textField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit, the only one that installs the text watcher; it also
                // replaces the all-ones start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((FriendTagListHeadItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FriendTagListHeadItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 lies in mask 0x7, so a new model re-reads and re-registers tagName.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1 when tagName's value changes, including after textChangeCallback sets it, so the
     * next executeBindings copies that value into the field.
     */
    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextA = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        FriendTagListHeadItem viewModel = this.viewModel;

        // Any of the three bits re-reads tagName; with no model, null is registered and the text
        // is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tagName
                    viewModelText = viewModel.tagName;
                }
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.tagName.get()
                    viewModelTextA = viewModelText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textField, viewModelTextA);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is given; the before, on and after text callbacks are
            // null.
            TextViewBindingAdapter.setTextWatcher(this.textField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textChangeCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
