/*
 * Binds one entry of an order progress timeline: the OrderProgressItemViewModel's first and last
 * flags, time and content set the connector lines, the dot, and the title's text and color. The
 * model's fields are read as plain values with no observable slots, so the views refresh only
 * after setViewModel or invalidateAll, each of which sets a dirty bit and requests a rebind.
 * executeBindings then takes the bits and rewrites every bound view together.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class OrderProgressBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The view with id v_line has no binding and sits in slot 5; it is exposed as layoutRoot and
     * its tag is left as it is.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.v_line, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    private final TextView tvProgressTitle;

    @NonNull
    private final View lineTop;

    @NonNull
    private final View lineBottom;

    @NonNull
    private final View dotView;

    @Nullable
    private OrderProgressItemViewModel mViewModel;

    /**
     * Bit 0x1 means a new model and 0x2 a full refresh; it starts with every bit set until
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public OrderProgressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: none of the model's fields is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvProgressTitle = (TextView) bindings[1];
        this.tvProgressTitle.setTag(null);
        this.lineTop = (View) bindings[2];
        this.lineTop.setTag(null);
        this.lineBottom = (View) bindings[3];
        this.lineBottom.setTag(null);
        this.dotView = (View) bindings[4];
        this.dotView.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 is enough, since executeBindings tests only the mask 0x3 before
            // writing views.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Variable id 14 is the view model; any other id returns false and the value is
            // ignored.
            case 14:
                setViewModel((OrderProgressItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderProgressItemViewModel ViewModel) {
        // Sets bit 0x1, notifies observers about variable 14, then schedules executeBindings
        // rather than running it now.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OrderProgressItemViewModel viewModel = mViewModel;
        // 0x3 is the only trigger here, so any rebind recomputes and rewrites every bound view.
        long viewModelDirty = dirtyFlags & 0x3L;
        int lineTopVisibility;
        int lineBottomVisibility;
        boolean viewModelCreateTimeJavaLangObjectNull;
        int titleColor;
        Drawable dotBackground;
        String viewModelCreateTime;
        if (viewModelDirty != 0L) {
            boolean viewModelIsLast;
            boolean viewModelIsFirst;
            if (viewModel != null) {
                viewModelIsLast = viewModel.isLast;
                viewModelCreateTime = viewModel.createTime;
                viewModelIsFirst = viewModel.isFirst;
            } else {
                // A null model counts as neither first nor last, so both lines show and the title
                // gets the gray dot and grayDull color.
                viewModelIsLast = false;
                viewModelCreateTime = null;
                viewModelIsFirst = false;
            }
            if (viewModelDirty != 0L) {
                if (viewModelIsLast) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags = viewModelIsFirst ? dirtyFlags | 0x20L | 0x80L | 0x200L : dirtyFlags | 0x10L | 0x40L | 0x100L;
            }
            // First item: top line INVISIBLE, title grayDark, dot bg_circle_red_stroke; last item:
            // bottom line INVISIBLE. An item that is both hides both lines, keeping their space.
            lineBottomVisibility = viewModelIsLast ? View.INVISIBLE : View.VISIBLE;
            viewModelCreateTimeJavaLangObjectNull = viewModelCreateTime == null;
            lineTopVisibility = viewModelIsFirst ? View.INVISIBLE : View.VISIBLE;
            titleColor = getColorFromResource(this.tvProgressTitle, viewModelIsFirst ? R.color.grayDark : R.color.grayDull);
            dotBackground = getDrawableFromResource(this.dotView, viewModelIsFirst ? R.drawable.bg_circle_red_stroke : R.drawable.bg_circle_gray);
            // 0x400 records a non-null createTime and enables the time-plus-content text below;
            // 0x800 records a missing one.
            if ((dirtyFlags & 0x3L) != 0L) {
                if (viewModelCreateTimeJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            lineTopVisibility = 0;
            lineBottomVisibility = 0;
            viewModelCreateTimeJavaLangObjectNull = false;
            titleColor = 0;
            dotBackground = null;
            viewModelCreateTime = null;
        }
        String progressText;
        // Example: createTime 09:00 and content Paid give 09:00 Paid.
        if ((dirtyFlags & 0x400L) != 0L) {
            String progressPrefix = viewModelCreateTime + " ";
            progressText = progressPrefix + (viewModel != null ? viewModel.content : null);
        } else {
            progressText = null;
        }
        long bindDirty = dirtyFlags & 0x3L;
        if (bindDirty != 0L) {
            // A null createTime replaces the text with the order_progress_exception string,
            // whatever the content.
            if (viewModelCreateTimeJavaLangObjectNull) {
                progressText = this.tvProgressTitle.getResources().getString(R.string.order_progress_exception);
            }
        } else {
            progressText = null;
        }
        if (bindDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvProgressTitle, progressText);
            this.tvProgressTitle.setTextColor(titleColor);
            this.lineTop.setVisibility(lineTopVisibility);
            this.lineBottom.setVisibility(lineBottomVisibility);
            ViewBindingAdapter.setBackground(this.dotView, dotBackground);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable is ever registered here, so no field change requests a
        // rebind.
        return false;
    }
}
