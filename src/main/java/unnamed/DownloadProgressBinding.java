/*
 * Shows a download's progress as a title and a progress bar, both driven by the progress
 * ObservableInt of a ProgressBarViewModel. setData, or a change to that observable, sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under the
 * object's lock, re-registers the observable and writes the text and the bar together. Bit 0x1
 * means progress changed, 0x2 means data was replaced, and 0x4 means a full rebind from
 * invalidateAll.
 */
package unnamed;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alretix.vein.R;

public class DownloadProgressBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    public final ProgressBar progressBar;
    // variables
    @Nullable
    private ProgressBarViewModel data;
    // executes
    private long dirtyFlags = -1L;

    public DownloadProgressBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Three slots come back in view order: 0 is the root layout, 1 the title and 2 the bar.
        // The 1 passed to super reserves a single observable slot, which progress uses.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.setRootTag(root);
        // runs
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only variable id 14 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (14 == variableId) {
            setData((ProgressBarViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ProgressBarViewModel data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableInt set reports field id 0, which marks bit 0x1. Other field ids are ignored
     * and return false, so no rebind is scheduled.
     */
    private boolean onChangeProgress(ObservableInt Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a progress change arriving mid-pass
        // sets fresh bits and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProgressBarViewModel data = this.data;
        long dataDirtyFlags = dirtyFlags & 0x7L;
        int dataProgress = 0;
        ObservableInt progress = null;
        String titleText = null;
        if (dataDirtyFlags != 0) {
            if (data != null) {
                // read data.progress
                progress = data.progress;
            }
            // This runs even when progress is null, so replacing or clearing data moves slot 0's
            // listener to the current observable.
            updateRegistration(0, progress);
            if (progress != null) {
                dataProgress = progress.get();
            }
            // With no data the progress is 0, so the title becomes the downloading string followed
            // by 0%; with a progress of 42 it ends in 42%.
            String downloadingText = titleView.getResources().getString(R.string.title_downloading) + dataProgress;
            titleText = downloadingText + "%";
        }
        if (dataDirtyFlags != 0) {
            TextViewBindingAdapter.setText(titleView, titleText);
            progressBar.setProgress(dataProgress);
        }
    }
}
