/*
 * Binds a feedback screen layout to a UserFeedbackViewModel by mapping the inflated views, wiring
 * an included title bar and submit button, and sending the submit button's click to the view
 * model. The constructor maps the views, builds the click listener and calls invalidateAll, which
 * marks the full-refresh bit and schedules a rebind. executeBindings then pushes a fixed title,
 * button text, visibility and listener into the two included bindings and runs their own passes.
 * mDirtyFlags is state shared across threads and guarded by the binding's monitor: setters and
 * change callbacks OR bits into it, and executeBindings takes and clears it in one locked step.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alretix.vein.R;

public class FeedbackBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText feedbackEdit;
    @NonNull
    public final View feedbackView;
    @Nullable
    public final TitleBarBinding mboundView2;
    /**
     * Pending-work bits: 1 is a submit include change, 2 a title bar include change, 4 a replaced
     * view model and 8 a full refresh.
     */
    private long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;
    @Nullable
    public final SubmitButtonBinding mboundView3;
    @NonNull
    private final RelativeLayout mboundView1;
    @Nullable
    private UserFeedbackViewModel viewModel;
    @Nullable
    private final View.OnClickListener mCallback7;

    static {
        // Six binding slots: the view at index 0 includes view_title_bar as slot 2, the view at
        // index 1 includes view_btn_submit as slot 3, and slots 4 and 5 are views located only by
        // id.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"view_btn_submit"}, new int[]{3}, new int[]{R.layout.view_btn_submit});
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.vFeedBackText, 5);
    }

    public FeedbackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots, matching the two localFieldId cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        mboundView0 = (FrameLayout) bindings[1];
        mboundView0.setTag(null);
        mboundView1 = (RelativeLayout) bindings[0];
        mboundView1.setTag(null);
        mboundView2 = (TitleBarBinding) bindings[2];
        setContainedBinding(mboundView2);
        mboundView3 = (SubmitButtonBinding) bindings[3];
        setContainedBinding(mboundView3);
        feedbackEdit = (EditText) bindings[5];
        feedbackView = (View) bindings[4];
        setRootTag(root);
        // The index 1 is the only click source in this binding, so onItemClick never inspects it.
        mCallback7 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any partial bits, because a full refresh
                // covers them; the includes are invalidated too so their next passes redo
                // everything.
                mDirtyFlags = 8;
        }
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Pending work counts if this binding or either include still has dirty bits.
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 23 is the view model; any other id returns false so the caller knows this
        // layout does not take it.
        if (23 == variableId) {
            setViewModel((UserFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserFeedbackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                // Bit 4 is recorded, but executeBindings tests only bit 8 and the view model is
                // read at click time in onItemClick, so a swap takes effect on the next click
                // without any view update.
                mDirtyFlags |= 4;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSubmitChanged((SubmitButtonBinding) object, fieldId);
            case 1 :
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onSubmitChanged(SubmitButtonBinding Submit, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the binding dirty; other property ids
        // return false and request no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onTitleBarChanged(TitleBarBinding titleBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserFeedbackViewModel viewModel = this.viewModel;
        // The title, button text, visibility and listener never change, so they are set only on a
        // full refresh; passes triggered by bits 1, 2 or 4 go straight to the include passes.
        if ((dirtyFlags & 8) != 0) {
            mboundView2.setTitle(getRoot().getResources().getString(R.string.user_feedback));
            mboundView3.setText(getRoot().getResources().getString(R.string.submit));
            mboundView3.setVisible(Boolean.valueOf(true));
            mboundView3.setOnBtnClick(mCallback7);
        }
        // Runs the includes' pending work now so the values just handed to them are applied in
        // this same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }

    @Override
    public final void onItemClick(int index, View textView) {
        UserFeedbackViewModel viewModel = this.viewModel;
        // With no view model the click does nothing.
        if (viewModel != null) {
            viewModel.click(textView);
        }
    }
}
