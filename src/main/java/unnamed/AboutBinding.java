/*
 * Binds a layout made of a title bar include and a WebView, and holds a PlaceholderViewModel that
 * no view reads. With no observed fields, its dirty bits come only from invalidateAll. Each
 * executeBindings pass clears them and re-binds the included title bar. The WebView is a public
 * field and gets no values from this binding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class AboutBinding extends ViewDataBinding {

    /**
     * Bit 0x2 is the full-rebind bit set by invalidateAll; -1 marks everything dirty before that.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The title bar is included in the root (index 0) and stored at index 1.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{1}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The WebView has no binding expression, so it is located by its id into index 2 and keeps
        // its tag.
        sViewsWithIds.put(R.id.wv_about, 2);
    }

    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final WebView webView;

    @Nullable
    private PlaceholderViewModel viewModel;


    public AboutBinding(@NonNull android.databinding.DataBindingComponent componentContract,
                        @NonNull View rootView) {
        // There are 0 observer slots, which is why onFieldChange can always return false.
        super(componentContract, rootView, 0);
        Object[] objectArray = mapBindings(componentContract, rootView, 3, sIncludes, sViewsWithIds);
        titleBar = (TitleBarBinding) objectArray[1];
        setContainedBinding(titleBar);
        rootLayout = (LinearLayout) objectArray[0];
        rootLayout.setTag(null);
        webView = (WebView) objectArray[2];
        setRootTag(rootView);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
        switch (variableId) {
            // 23 is the variable id; other ids return false.
            case 23: setAboutInfo((PlaceholderViewModel) variable); break;
            default: variableSet = false; break;
        }
        return variableSet;

    }

    public void setAboutInfo(@Nullable PlaceholderViewModel placeholderViewModel) {
        // Only stores the reference; executeBindings reads nothing from it, so no dirty bit or
        // rebind is requested.
        this.viewModel = placeholderViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets hasPendingBindings turn false; no
            // view here depends on the bits.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bindings inside the included title bar still run on every pass.
        executeBindingsOn(titleBar);
    }
}
