/*
 * Binds a GoldItemViewModel to three text views, each fed by one observable string field: points
 * goes to titleView, createTime to goldView and title to subtitleView. The three fields are
 * registered under local ids 0 to 2, and their changes set dirty bits 1, 2 and 4; bit 8 marks a
 * new view model and bit 16 a full refresh. executeBindings tests masks that combine one field bit
 * with 8 and 16, so a single field change rewrites a single text view. Three more views are looked
 * up by resource id and exposed as public fields.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class TransactionInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids that have no binding expressions to binding slots 4 to 6, so mapBindings can
     * find those views by id.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final View wireView;
    @NonNull
    public final LinearLayout recordLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout goldLayout;
    @NonNull
    private final FrameLayout titleContainer;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView goldView;
    private long dirtyFlags = -1L;
    @Nullable
    private GoldItemViewModel viewModel;

    static {
        viewIds.put(R.id.vTransactionTitle, 4);
        viewIds.put(R.id.vTransactionGold, 5);
        viewIds.put(R.id.integral_record_wire, 6);
    }

    public TransactionInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Seven slots: 0 to 3 are tagged views with expressions, and 4 to 6 come from viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        // Views found by id keep their tags; only the tagged views at 0 to 3 have their tags
        // cleared.
        this.wireView = (View) bindings[6];
        this.titleContainer = (FrameLayout) bindings[0];
        this.titleContainer.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.goldView = (TextView) bindings[2];
        this.goldView.setTag(null);
        // Slot 5 is the view with id vTransactionGold, and slot 4, assigned to goldLayout below,
        // is the one with id vTransactionTitle.
        this.recordLayout = (LinearLayout) bindings[5];
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.goldLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 14:
                setViewModel((GoldItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable GoldItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 passes masks 25, 26 and 28, so a new view model re-reads and re-registers all
            // three fields.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeGold((ObservableField) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeGold(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeSubtitle(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelTitleGet = null;
        String viewModelGoldGet = null;
        String viewModelSubtitleGet = null;
        // Snapshot and clear under the lock so field changes during this pass are kept for the
        // next.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GoldItemViewModel viewModel = this.viewModel;
        // Example: only createTime changed, so dirtyFlags is 2; only the 26 block runs and only
        // goldView is set.
        if ((31 & dirtyFlags) != 0) {
            ObservableField<String> viewModelTitle = null;
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    // The slot-0 local is named for the title but holds points, which ends up in
                    // titleView.
                    viewModelTitle = viewModel.points;
                }
                // Passing null when there is no view model removes the old registration in slot 0.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 26) != 0) {
                ObservableField<String> viewModelGold = null;
                if (viewModel != null) {
                    viewModelGold = viewModel.createTime;
                }
                updateRegistration(1, viewModelGold);
                if (viewModelGold != null) {
                    viewModelGoldGet = viewModelGold.get();
                }
            }
            if ((dirtyFlags & 28) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.title;
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        // Each text view is written only when its own bit, bit 8 or bit 16 is present; values not
        // read in this pass stay null but are never written.
        if ((dirtyFlags & 28) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.goldView, viewModelGoldGet);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
    }
}
