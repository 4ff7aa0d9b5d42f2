/*
 * Keeps one row's views in sync with a CityItem model. setModel stores the model, marks it dirty
 * and requests a rebind, and executeBindings later copies the city name into the name view. The
 * root's click listener is attached on the first binding pass and leads to onItemClick, which
 * calls the model's onItemClick when a model is set. No observable fields are watched, so changes
 * inside the model reach the view only through another setModel or invalidateAll.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityEntity;

/**
 * Binds a CityItem to one row: the name view shows model.city's name, and a click on the root
 * calls model.onItemClick().
 */
public class CityItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Built in the constructor with this binding as callback and id 1; onItemClick ignores that
     * id.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    // variables
    @Nullable
    private CityItem model;
    // dirty flags: 1 = model, 2 = initial binding
    private long mDirtyFlags = -1;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView nameView;

    public CityItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);

        setRootTag(view);
        this.clickListener = new PositionClickListener(this, 1);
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

    /**
     * Only variable id 14 is handled; any other id returns false so the caller can tell the
     * variable was not set here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setModel((CityItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable CityItem model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a setModel arriving during the pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CityItem model = this.model;
        // Mask 3 combines the model bit and the initial-binding bit, so the first pass after
        // invalidateAll binds the name even if setModel was never called.
        final long modelDirtyFlags = dirtyFlags & 3;
        String text = null;

        if (modelDirtyFlags != 0) {
            // A null model or a null city leaves text null, and that null is what the name view is
            // given.
            final CityEntity city = model != null ? model.city : null;
            if (city != null) {
                text = city.getName();
            }
        }
        if ((dirtyFlags & 2) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (modelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.nameView, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: this binding registers no observables, so no field change can schedule a
        // rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        final CityItem model = this.model;
        final boolean modelJavaLangObjectNull = model != null;
        if (modelJavaLangObjectNull) {
            model.onItemClick();
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

}
