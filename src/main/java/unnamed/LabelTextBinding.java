/*
 * Binds a single TextView to a LabelModel. Text and hint come from the model, while text size, max
 * lines, gravity and ellipsize come from its style object. executeBindings registers each of those
 * six observables under local ids 0 to 5, so onFieldChange can turn a change in any of them into
 * its own dirty bit, and the next pass reapplies only that property. On the first pass, a listener
 * built with this binding as callback is handed to ViewUtils.whenLaidOut. onPositionClick reports
 * the label's line count to the model.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alretix.vein.R;

public class LabelTextBinding extends ViewDataBinding implements PositionClickListener2.PositionClickCallback {
    // views
    @NonNull
    public final TextView label;
    /**
     * Created with this binding as callback and id 1; onPositionClick ignores that id.
     */
    @Nullable
    private final BindableHolder.LayoutListener clickListener;
    // variables
    @Nullable
    private LabelModel model;
    // dirty flags: 1 = textSize, 2 = text, 4 = maxLines, 8 = gravity, 0x10 = ellipsize,
    // 0x20 = hint, 0x40 = model, 0x80 = initial binding
    private long mDirtyFlags = -1;

    public LabelTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 matches the local ids 0 to 5 used with updateRegistration and onFieldChange.
        super(bindingComponent, view, 6);
        final Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.label = (TextView) bindings[0];
        this.label.setTag(null);

        setRootTag(view);
        this.clickListener = new PositionClickListener2(this, 1);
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
            setModel((LabelModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable LabelModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    /**
     * Each onChange method reacts only to fieldId 0, the whole-value change. It sets its bit and
     * returns true so a rebind is requested; other field ids return false.
     */
    private boolean onChangeTextSize(ObservableFloat labelSpawnTextSize, int fieldId) {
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

    private boolean onChangeMaxLines(ObservableInt labelSpawnMaxLines, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGravity(ObservableInt labelSpawnGravity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEllipsize(ObservableField<TextUtils.TruncateAt> labelSpawnEllipsize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(ObservableField<String> modelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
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
        LabelModel model = this.model;
        // 0xff spans the six field bits plus the model (0x40) and initial (0x80) bits. Each block
        // below adds 0xc0 to its own bit, so a new model or a full invalidation re-reads
        // everything.
        final long modelDirtyFlags = dirtyFlags & 0xff;

        ObservableInt labelSpawnMaxLines = null;
        LabelStyle labelSpawn = null;
        String modelHintGet = null;
        ObservableField<TextUtils.TruncateAt> labelSpawnEllipsize = null;
        TextUtils.TruncateAt labelSpawnEllipsizeGet = null;
        float labelSpawnTextSizeGet = 0f;
        ObservableField<String> modelText = null;
        ObservableFloat labelSpawnTextSize = null;
        int labelSpawnMaxLinesGet = 0;
        String modelTextGet = null;
        int labelSpawnGravityGet = 0;
        boolean labelSpawnTextSizeNonZero = false;
        ObservableField<String> modelHint = null;
        ObservableInt labelSpawnGravity = null;
        if (modelDirtyFlags != 0) {

            // 0xc2: the text is re-read on model replacement, on full invalidation, or when
            // model.text changes.
            if ((dirtyFlags & 0xc2) != 0) {
                if (model != null) {
                    modelText = model.text;
                }
                updateRegistration(1, modelText);
                if (modelText != null) {
                    modelTextGet = modelText.get();
                }
            }
            // 0xdd is 0xc0 plus the four style bits 1, 4, 8 and 0x10, so model.style is fetched
            // only when one of its fields must be read; a change to only the text or hint skips
            // it.
            if ((dirtyFlags & 0xdd) != 0) {
                if (model != null) {
                    labelSpawn = model.style;
                }

                if ((dirtyFlags & 0xc1) != 0) {
                    if (labelSpawn != null) {
                        labelSpawnTextSize = labelSpawn.textSize;
                    }
                    updateRegistration(0, labelSpawnTextSize);
                    if (labelSpawnTextSize != null) {
                        labelSpawnTextSizeGet = labelSpawnTextSize.get();
                    }
                    // An exact comparison with 0f decides the fallback applied below. A null model
                    // or style also leaves the size at 0f, so it too takes the fallback.
                    labelSpawnTextSizeNonZero = (labelSpawnTextSizeGet) != (0.0f);
                    if ((dirtyFlags & 0xc1) != 0) {
                        if (labelSpawnTextSizeNonZero) {
                            dirtyFlags |= 0x200;
                        } else {
                            dirtyFlags |= 0x100;
                        }
                    }
                }
                if ((dirtyFlags & 0xc4) != 0) {
                    if (labelSpawn != null) {
                        labelSpawnMaxLines = labelSpawn.maxLines;
                    }
                    updateRegistration(2, labelSpawnMaxLines);
                    if (labelSpawnMaxLines != null) {
                        labelSpawnMaxLinesGet = labelSpawnMaxLines.get();
                    }
                }
                if ((dirtyFlags & 0xc8) != 0) {
                    if (labelSpawn != null) {
                        labelSpawnGravity = labelSpawn.gravity;
                    }
                    updateRegistration(3, labelSpawnGravity);
                    if (labelSpawnGravity != null) {
                        labelSpawnGravityGet = labelSpawnGravity.get();
                    }
                }
                if ((dirtyFlags & 0xd0) != 0) {
                    if (labelSpawn != null) {
                        labelSpawnEllipsize = labelSpawn.ellipsize;
                    }
                    updateRegistration(4, labelSpawnEllipsize);
                    if (labelSpawnEllipsize != null) {
                        labelSpawnEllipsizeGet = labelSpawnEllipsize.get();
                    }
                }
            }

            // 0xe0 is initial | model | hint; the hint is read from the model, not from the style.
            if ((dirtyFlags & 0xe0) != 0) {
                if (model != null) {
                    modelHint = model.hint;
                }
                updateRegistration(5, modelHint);
                if (modelHint != null) {
                    modelHintGet = modelHint.get();
                }
            }

        }
        // a text size of 0 falls back to the default dimension
        if ((dirtyFlags & 0xc1) != 0) {
            // Example: if style.textSize holds 14f, 14f is passed on; if it holds 0f, the label
            // gets the pixel value of R.dimen.h3 from its resources.
            labelSpawnTextSizeGet = labelSpawnTextSizeNonZero ? labelSpawnTextSizeGet :
                    label.getResources().getDimension(R.dimen.h3);
        }
        if ((dirtyFlags & 0xd0) != 0) {
            label.setEllipsize(labelSpawnEllipsizeGet);
        }
        if ((dirtyFlags & 0xc8) != 0) {
            label.setGravity(labelSpawnGravityGet);
        }
        if ((dirtyFlags & 0xe0) != 0) {
            label.setHint(modelHintGet);
        }
        if ((dirtyFlags & 0xc4) != 0) {
            label.setMaxLines(labelSpawnMaxLinesGet);
        }
        // 0x80 is set only by invalidateAll, so the layout listener is registered on a full
        // invalidation, such as the constructor's, and not on each model change.
        if ((dirtyFlags & 0x80) != 0) {
            ViewUtils.whenLaidOut(this.label, clickListener);
        }
        if ((dirtyFlags & 0xc2) != 0) {
            TextViewBindingAdapter.setText(this.label, modelTextGet);
        }
        if ((dirtyFlags & 0xc1) != 0) {
            TextViewBindingAdapter.setTextSize(this.label, labelSpawnTextSizeGet);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are 0 textSize, 1 text, 2 maxLines, 3 gravity, 4 ellipsize and 5 hint, the
        // same as those given to updateRegistration. The casts depend on that pairing.
        switch (localFieldId) {
            case 0: {
                return onChangeTextSize((ObservableFloat) object, fieldId);
            }
            case 1: {
                return onChangeText((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeMaxLines((ObservableInt) object, fieldId);
            }
            case 3: {
                return onChangeGravity((ObservableInt) object, fieldId);
            }
            case 4: {
                return onChangeEllipsize((ObservableField<TextUtils.TruncateAt>) object, fieldId);
            }
            case 5: {
                return onChangeHint((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80;
        }
        requestRebind();
    }

    @Override
    public final void onPositionClick(int callbackId, View view) {
        final LabelModel model = this.model;
        final boolean modelJavaLangObjectNull = model != null;
        if (modelJavaLangObjectNull && label != null) {
            label.getLineCount();
            model.onLineCount(label.getLineCount());
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
}
