/*
 * Binds a web page layout that has no data variables: it maps a title bar include, a title text
 * view, a WebView and a ViewStub and exposes them so callers fill them in directly. On a rebind it
 * only passes the work on to the included title bar and, once the stub has been inflated with a
 * binding, to that binding too.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class WebPageBinding extends ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewIds;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final FrameLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewStubProxy viewStub;
    @NonNull
    public final WebView webView;
    /**
     * Only bit 1 is used, set by invalidateAll(); executeBindings() clears it without testing it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{1}, new int[]{
                R.layout.view_title_bar
        });
        sViewIds = new SparseIntArray();
        sViewIds.put(com.alretix.vein.R.id.tv_title, 2);
        sViewIds.put(com.alretix.vein.R.id.web_view, 3);
        sViewIds.put(com.alretix.vein.R.id.view_stub, 4);
    }

    public WebPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observables, which agrees with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewIds);
        titleBar = (TitleBarBinding) bindings[1];
        setContainedBinding(titleBar);
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        // Views found by id carry no binding tag, so only the container has its tag cleared.
        titleText = (TextView) bindings[2];
        // Wrapping the stub lets its inflated layout's binding be reached through getBinding() and
        // tied back to this binding.
        viewStub = new ViewStubProxy((ViewStub) bindings[4]);
        viewStub.setContainingBinding(this);
        webView = (WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * There are no variables here; nothing is stored and every id returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        executeBindingsOn(titleBar);
        // getBinding() is null until the stub is inflated with a data-bound layout, so the nested
        // flush only happens after that.
        if ((viewStub.getBinding() != null)) {
            executeBindingsOn(viewStub.getBinding());
        }
    }

}
