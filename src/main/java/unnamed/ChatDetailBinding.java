/*
 * Binds a chat detail layout that holds an included title bar and a FrameLayout found by id.
 * setTitle and setClickHandler store their value, set dirty bit 1 or 2 in mDirtyFlags and schedule
 * a rebind; invalidateAll sets bit 4 to request a full bind. executeBindings takes and clears
 * those bits, pushes the title (and, on a full bind, the option listener and arrow drawable) into
 * the title bar, then flushes the title bar's own pending work. The option listener is a
 * PositionClickListener pointing back at this binding, whose onItemClick calls onClose on whatever
 * handler is set at click time.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class ChatDetailBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 title, 2 click handler, 4 full bind. The invalidateAll call in the constructor
     * replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout flChat;
    @Nullable
    private final TitleBarBinding titleBar;
    @Nullable
    private String title;
    @Nullable
    private final View.OnClickListener callback;
    @Nullable
    private DismissViewModel clickHandler;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The title bar is included inside the root view at index 0 and stored at bindings index
        // 1; fl_chat has no binding expression, so it is located by id and placed at index 2.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{1}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_chat,2);
    }

    public ChatDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // mapBindings walks the view tree once and returns the three entries at the indices set up
        // above: 0 root LinearLayout, 1 title bar binding, 2 FrameLayout.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.flChat = (FrameLayout) bindings[2];
        this.titleBar = (TitleBarBinding) bindings[1];
        this.setContainedBinding(this.titleBar);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.setRootTag(view);
        // Source id 1 is the only id created here, so onItemClick does not need to check it.
        this.callback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags because setters can run on any thread while executeBindings
        // reads and clears the bits.
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        // The included title bar keeps its own dirty state, so it has to be invalidated separately
        // to redraw fully.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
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
        // 22: title, 23: click handler
        if (22 == variableId) {
            this.setTitle((String) variable);
        } else {
            if (23 != variableId) {
                return false;
            }

            this.setClickHandler((DismissViewModel) variable);
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // notifyPropertyChanged(22) tells observers of this binding that variable 22 changed.
        // requestRebind only schedules executeBindings, so several setter calls in a row end in a
        // single pass.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setClickHandler(@Nullable DismissViewModel clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 2 feeds no view update in executeBindings; onItemClick reads the field at click
            // time, so a new handler takes effect without a rebind.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a setter that runs during this pass sets its bit
            // again and schedules another pass, so no change is lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String title = this.title;
        DismissViewModel clickHandler = this.clickHandler;
        // Mask 5 is title (1) plus full bind (4). Example: after only setTitle, flags are 1, so
        // titleFlags is 1 and initFlags is 0; the title is updated and the listener and drawable
        // are left alone.
        long titleFlags = dirtyFlags & 5L;
        long initFlags = dirtyFlags & 4L;
        if (initFlags != 0L) {
            this.titleBar.setOnOptionClick(this.callback);
            this.titleBar.setArrowDrawable(getDrawableFromResource(this.getRoot(), R.drawable.ic_friend_detail));
        }

        if (titleFlags != 0L) {
            this.titleBar.setTitle((String) title);
        }

        // Runs the title bar's pending bindings now, so the values just pushed into it show in
        // this same pass.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        DismissViewModel handler = this.clickHandler;
        boolean hasHandler = handler != null;
        // With no handler set, the click is ignored.
        if (hasHandler) {
            handler.onClose();
        }

    }


}
