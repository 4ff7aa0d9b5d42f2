/*
 * Binds an EditText to an EditItemModel in both directions. executeBindings reads model.text,
 * model.hint and the counter's minLines and inputType, and registers a change listener on each
 * under local ids 0 to 3. A change to any of them sets its own dirty bit through onFieldChange,
 * and the next pass updates only the matching view property. In the other direction, a text
 * watcher installed on the first pass pushes each edit back into model.text. setModel and
 * invalidateAll set bits that are part of every mask, so they make executeBindings re-read every
 * value.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputFieldBinding extends ViewDataBinding {
    // writes the edited text back into model.text
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String textTextJavaLangStringNull = TextViewBindingAdapter.getTextString(inputView);
            final EditItemModel model = InputFieldBinding.this.model;
            final boolean modelJavaLangObjectNull = model != null;
            if (modelJavaLangObjectNull) {
                final ObservableField<String> modelText = model.text;
                if (modelText != null) {
                    modelText.set(textTextJavaLangStringNull);
                }
            }
        }
    };
    // variables
    @Nullable
    private EditItemModel model;
    // dirty flags: 1 = minLines, 2 = text, 4 = inputType, 8 = hint, 16 = model, 32 = initial binding
    private long mDirtyFlags = -1;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final EditText inputView;

    public InputFieldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 4 is the number of observables this binding can watch, matching local ids 0 to 3
        // used in executeBindings and onFieldChange.
        super(bindingComponent, view, 4);
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputView = (EditText) bindings[1];
        this.inputView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setModel((EditItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable EditItemModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    /**
     * Each onChange method handles only fieldId 0, the whole-value change an observable reports,
     * by setting its dirty bit and returning true so a rebind is requested; any other fieldId
     * returns false.
     */
    private boolean onChangeMinLines(ObservableInt counterSpawnMinLines, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> modelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputType(ObservableInt counterSpawnInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(ObservableField<String> modelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditItemModel model = this.model;
        // 0x3f covers all six bits; any dirty bit runs the reading block, but each sub-block below
        // checks its own mask.
        final long modelDirtyFlags = dirtyFlags & 0x3f;

        ObservableField<String> modelText = null;
        ObservableInt counterSpawnMinLines = null;
        int counterSpawnMinLinesGet = 0;
        String modelTextGet = null;
        ObservableInt counterSpawnInputType = null;
        int counterSpawnInputTypeGet = 0;
        CounterModel counterModel = null;
        String modelHintGet = null;
        ObservableField<String> modelHint = null;

        if (modelDirtyFlags != 0) {

            // 0x32 is initial | model | text: the text is re-read when the model is replaced, on
            // full invalidation, or when model.text itself changed.
            if ((dirtyFlags & 0x32) != 0) {
                if (model != null) {
                    modelText = model.text;
                }
                // Moves the listener for local id 1 to the current model.text, or clears it when
                // there is none, so a replaced model's field stops marking this binding dirty.
                updateRegistration(1, modelText);
                if (modelText != null) {
                    modelTextGet = modelText.get();
                }
            }

            // 0x35 includes both counter bits (1 and 4), so counter is fetched when either
            // minLines or inputType needs a fresh read; a null model or counter leaves both at 0.
            if ((dirtyFlags & 0x35) != 0) {
                if (model != null) {
                    counterModel = model.counter;
                }

                if ((dirtyFlags & 0x31) != 0) {
                    if (counterModel != null) {
                        counterSpawnMinLines = counterModel.minLines;
                    }
                    updateRegistration(0, counterSpawnMinLines);
                    if (counterSpawnMinLines != null) {
                        counterSpawnMinLinesGet = counterSpawnMinLines.get();
                    }
                }
                if ((dirtyFlags & 0x34) != 0) {
                    if (counterModel != null) {
                        counterSpawnInputType = counterModel.inputType;
                    }
                    updateRegistration(2, counterSpawnInputType);
                    if (counterSpawnInputType != null) {
                        counterSpawnInputTypeGet = counterSpawnInputType.get();
                    }
                }
            }

            // Example: only the hint changed, so dirtyFlags is 8. Then 8 & 0x32 and 8 & 0x35 are 0
            // while 8 & 0x38 is 8, so only the hint is re-read and only setHint runs below.
            if ((dirtyFlags & 0x38) != 0) {
                if (model != null) {
                    modelHint = model.hint;
                }
                updateRegistration(3, modelHint);
                if (modelHint != null) {
                    modelHintGet = modelHint.get();
                }
            }
        }
        if ((dirtyFlags & 0x38) != 0) {
            this.inputView.setHint(modelHintGet);
        }
        if ((dirtyFlags & 0x34) != 0) {
            // setInputType is applied only on API level 3 or above, where TextView offers it.
            if (getBuildSdkInt() >= 3) {
                inputView.setInputType(counterSpawnInputTypeGet);
            }
        }
        if ((dirtyFlags & 0x31) != 0) {
            inputView.setMinLines(counterSpawnMinLinesGet);
        }
        if ((dirtyFlags & 0x32) != 0) {
            TextViewBindingAdapter.setText(this.inputView, modelTextGet);
        }
        // 0x20 is set only by invalidateAll, so the inverse-binding watcher is attached on a full
        // invalidation, such as the constructor's, and not on a model or field change.
        if ((dirtyFlags & 0x20) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textWatcher);

        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids must match those given to updateRegistration: 0 minLines, 1 text, 2
        // inputType, 3 hint. The casts rely on that pairing.
        switch (localFieldId) {
            case 0: {
                return onChangeMinLines((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeText((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeInputType((ObservableInt) object, fieldId);
            }
            case 3: {
                return onChangeHint((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is part of every mask in executeBindings, so the next pass reads and applies
            // all values and attaches the text watcher.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

}
