/*
 * Two-way binds a RemarkViewModel's remark to an EditText under an included title bar with a
 * submit label. From model to view, executeBindings reads remark, originalRemark and saving,
 * observing remark in slot 2 and saving in slot 1. From view to model, textChangedListener copies
 * the edited text into model.remark. The dirtyFlags bits are 0x1 for the title bar slot, 0x2 for
 * saving, 0x4 for remark, 0x8 for a new model and 0x10 for a full invalidate. The text watcher is
 * installed only on the full bind, so edits reach the model only after the first executeBindings.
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

import com.alretix.vein.R;

public class RemarkEditBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback  {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final EditText editRemark;
    @Nullable
    public final TitleBarBinding titleBar;
    /**
     * Set as the title bar's option click listener on the full bind; it is built with this binding
     * as callback and id 1.
     */
    @Nullable
    private final View.OnClickListener optionClickListener;
    /**
     * The inverse half of the two-way text binding, attached through setTextWatcher on the full
     * bind.
     */
    private InverseBindingListener textChangedListener;
    private long dirtyFlags = -1L;
    @Nullable
    private RemarkViewModel model;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"view_title_bar"},
            new int[] {2}, new int[] {R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    public RemarkEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 dispatched as the title bar, 1 for model.saving and 2 for
        // model.remark.
        super(bindingComponent, root, 3);
        this.textChangedListener = new InverseBindingListener() {
            // Reads the EditText's current text and stores it in model.remark; if the model or its
            // remark field is null, the edit is dropped. Setting remark can fire slot 2 and rerun
            // setText; TextViewBindingAdapter.setText returns early when the contents are
            // unchanged, which keeps the two directions from looping.
            @Override
            public void onChange() {
                // Inverse of model.remark
                String remarkGet = TextViewBindingAdapter.getTextString(RemarkEditBinding.this.editRemark);
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                RemarkViewModel model = RemarkEditBinding.this.model;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // model.remark != null
                    boolean modelRemarkJavaLangObjectNull = false;
                    // model.remark
                    android.databinding.ObservableField<java.lang.String> modelRemark = model.remark;

                    modelRemarkJavaLangObjectNull = (modelRemark) != (null);
                    if (modelRemarkJavaLangObjectNull) {
                        modelRemark.set(remarkGet);
                    }
                }
            }
        };
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.editRemark = (EditText) bindings[1];
        this.editRemark.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // listeners
        this.optionClickListener = new PositionClickListener(this, 1);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only 0x10 is kept, and it lies in every mask below (0x1e, 0x1c, 0x1a and 0x10).
                dirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        if (23 == variableId) {
            setModel((RemarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable RemarkViewModel model) {
        this.model = model;
        synchronized(this) {
            // 0x8 is in masks 0x1c and 0x1a, so a new model rereads remark and saving but does not
            // repeat the setup under 0x10.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 goes to the title bar handler, slot 1 to saving and slot 2 to remark,
                // matching the updateRegistration calls below.
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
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
        android.databinding.ObservableField<java.lang.String> name = null;
        boolean enabled = false;
        android.databinding.ObservableBoolean enabled1 = null;
        RemarkViewModel model = this.model;
                java.lang.String modelOriginalRemark = null;
                java.lang.String modelRemarkGet = null;

        // 0x1e is every bit except the title bar's 0x1, so a change reported only through slot 0
        // reads no model fields.
        if (((dirtyFlags & 0x1eL) != 0)) {


            // 0x1c covers a remark change, a new model and a full invalidate; originalRemark is
            // read alongside remark.
            if (((dirtyFlags & 0x1cL) != 0)) {

                        if (model != null) {
                            // read model.originalRemark
                            modelOriginalRemark = model.originalRemark;
                            // read model.remark
                            name = model.remark;
                        }
                        // Slot 2 now observes the current remark field, or nothing when the model
                        // is null.
                        updateRegistration(2, name);


                        if (name != null) {
                            // read model.remark.get()
                            modelRemarkGet = name.get();
                        }
                    }
            // 0x1a covers a saving change, a new model and a full invalidate.
            if (((dirtyFlags & 0x1aL) != 0)) {

                        if (model != null) {
                            // read model.saving
                            enabled1 = model.saving;
                        }
                        // Slot 1 follows the current saving field.
                        updateRegistration(1, enabled1);


                        if (enabled1 != null) {
                            // read model.saving.get()
                            enabled = enabled1.get();
                        }
                    }
        }
        if (((dirtyFlags & 0x1cL) != 0)) {
            // The model-to-view half of the remark binding; a null model sets null text.
            TextViewBindingAdapter.setText(this.editRemark, modelRemarkGet);
            // Receives the current remark together with originalRemark; both are null when no
            // model is set.
            ViewAdapters.focusIfEqual(this.editRemark, modelRemarkGet, modelOriginalRemark);
        }
        if (((dirtyFlags & 0x10L) != 0)) {
            // The filters and the text watcher are installed once. The watcher's only non-null
            // part is the inverse listener, so every text change goes to model.remark.
            ViewAdapters.bindInputFilters(this.editRemark, true, true, true, 8);
            TextViewBindingAdapter.setTextWatcher(this.editRemark, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.textChangedListener);
            // The option listener, submit label and title are fixed, so they are set only on a
            // full invalidate.
            this.titleBar.setOnOptionClick(this.optionClickListener);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.submit));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.friend_dialog_edit_remark_name));
        }
        if (((dirtyFlags & 0x1aL) != 0)) {
            // Passes the value read from model.saving as the title bar's enabled flag. For
            // example, saving true gives setEnabled(true), and with no model it is false.
            this.titleBar.setEnabled(Boolean.valueOf(enabled));
        }
        // The title bar runs after its listener, labels and enabled state were set above.
        executeBindingsOn(titleBar);
    }
    /**
     * Ignores both arguments and calls save only when a model is set.
     */
    @Override
    public final void onItemClick(int value, View view) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        RemarkViewModel model = this.model;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.save();
        }
    }
}
