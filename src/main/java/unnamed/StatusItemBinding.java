/*
 * Binds one ProgressItem step to a row: a label, a background, an accent view and two side views.
 * Only stepName is observed, while isFirst, hasPrevious, hasNext and getStepStyle are plain
 * getters that are re-read only when the model is set again or everything is invalidated. Bit 1
 * marks a stepName change, bit 2 a new model and bit 4 a full rebind. executeBindings takes and
 * clears these bits and updates views by mask.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class StatusItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final View viewTop;
    @NonNull
    private final View viewAccent;
    @NonNull
    private final View viewDivider;
    @NonNull
    private final TextView textLabel;
    private long mDirtyFlags = -1L;
    @Nullable
    private ProgressItem viewModel;

    public StatusItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // One observable slot, for stepName, and five bound views.
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag((Object) null);
        this.viewTop = (View) bindings[1];
        this.viewTop.setTag((Object) null);
        this.viewAccent = (View) bindings[2];
        this.viewAccent.setTag((Object) null);
        this.viewDivider = (View) bindings[3];
        this.viewDivider.setTag((Object) null);
        this.textLabel = (TextView) bindings[4];
        this.textLabel.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone satisfies both masks checked in executeBindings, 6 and 7, so every view is
            // refreshed.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Uses the same variable id, 14, but expects a ProgressItem. Any other id returns false.
        if (14 == variableId) {
            setViewModel((ProgressItem) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ProgressItem viewModel) {
        // Bit 2 is in mask 6, so the getter-driven styling is re-read. Apart from invalidateAll,
        // this is the only way to refresh it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, stepName, is ever registered.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLabel((ObservableField) object, fieldId);
    }

    private boolean onChangeLabel(ObservableField<String> observableField, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the label dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProgressItem viewModel = this.viewModel;
        // Starts at 0 so that a stepName-only pass has a defined value. That value is not written
        // to the view in such a pass.
        int viewModelStepStyle = 0;
        int accentColor;
        int labelColor;
        int viewTopVisibility;
        float labelTextSize;
        int viewDividerVisibility;
        String viewModelStepName1;
        if ((dirtyFlags & 7) != 0) {
            // styleDirty holds bits 2 and 4. For example, dirtyFlags 1 (only stepName changed)
            // gives 0 here, so the styling views stay as they are and only the text is set.
            long styleDirty = dirtyFlags & 6;
            if (styleDirty != 0) {
                boolean viewModelIsFirst;
                boolean viewModelHasPrevious;
                boolean viewModelHasNext;
                if (viewModel != null) {
                    viewModelIsFirst = viewModel.isFirst();
                    viewModelHasPrevious = viewModel.hasPrevious();
                    viewModelStepStyle = viewModel.getStepStyle();
                    viewModelHasNext = viewModel.hasNext();
                } else {
                    viewModelIsFirst = false;
                    viewModelHasPrevious = false;
                    viewModelHasNext = false;
                    viewModelStepStyle = 0;
                }
                if (styleDirty != 0) {
                    if (viewModelIsFirst) {
                        dirtyFlags = dirtyFlags | 16 | 64 | 256;
                    } else {
                        dirtyFlags = dirtyFlags | 8 | 32 | 128;
                    }
                }
                // isFirst true gives grayDull, h8 and colorPrimary; false gives gray, h4 and gray.
                // getDimension returns the size in pixels.
                labelColor = viewModelIsFirst ? getColorFromResource(this.textLabel, R.color.grayDull) : getColorFromResource(this.textLabel, R.color.gray);
                labelTextSize = viewModelIsFirst ? this.textLabel.getResources().getDimension(R.dimen.h8) : this.textLabel.getResources().getDimension(R.dimen.h4);
                accentColor = viewModelIsFirst ? getColorFromResource(this.viewAccent, R.color.colorPrimary) : getColorFromResource(this.viewAccent, R.color.gray);
                // With a null model, both flags are false.
                viewTopVisibility = UiHelper.toVisibleOrHidden(viewModelHasPrevious);
                viewDividerVisibility = UiHelper.toVisibleOrHidden(viewModelHasNext);
            } else {
                accentColor = 0;
                labelColor = 0;
                viewTopVisibility = 0;
                labelTextSize = 0.0f;
                viewDividerVisibility = 0;
                viewModelStepStyle = 0;
            }
            // Registered on every pass inside mask 7, so slot 0 always follows the current model.
            // A null model clears the label text.
            ObservableField<String> viewModelStepName = viewModel != null ? viewModel.stepName : null;
            updateRegistration(0, viewModelStepName);
            viewModelStepName1 = viewModelStepName != null ? viewModelStepName.get() : null;
        } else {
            accentColor = 0;
            labelColor = 0;
            viewTopVisibility = 0;
            labelTextSize = 0.0f;
            viewDividerVisibility = 0;
            viewModelStepName1 = null;
        }
        if ((dirtyFlags & 6) != 0) {
            // The step style is used as a drawable resource id. The 0 from a null model removes
            // the background.
            this.layoutRoot.setBackgroundResource(viewModelStepStyle);
            this.viewTop.setVisibility(viewTopVisibility);
            // The accent colour is wrapped in a ColorDrawable before being set as the background.
            ViewBindingAdapter.setBackground(this.viewAccent, Converters.convertColorToDrawable(accentColor));
            this.viewDivider.setVisibility(viewDividerVisibility);
            this.textLabel.setTextColor(labelColor);
            TextViewBindingAdapter.setTextSize(this.textLabel, labelTextSize);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.textLabel, viewModelStepName1);
        }
    }
}
