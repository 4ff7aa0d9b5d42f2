/*
 * Wraps a ViewStub so its data binding is created when the stub inflates. The parent binding must
 * be set before inflation, since the inflate handler uses it. After inflation the stub reference
 * is dropped, a caller's listener runs once, and later listener registrations are ignored.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;

public class ViewStubHolder {
    private
    @Nullable
    ViewStub viewStub;
    private ViewDataBinding binding;
    private
    @Nullable
    ViewStub.OnInflateListener inflateListener;
    private ViewDataBinding parentBinding;
    private View root;

    public ViewStubHolder(@NonNull ViewStub viewStub) {
        this.viewStub = viewStub;
        // The onInflate field initializer runs before this constructor body, so the listener is
        // never null here.
        this.viewStub.setOnInflateListener(onInflate);
    }

    public void setParentBinding(@NonNull ViewDataBinding binding) {
        parentBinding = binding;
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setOnInflateListener(@Nullable ViewStub.OnInflateListener listener) {
        // Registration only takes effect before inflation, while viewStub is still set.
        if (viewStub != null) {
            inflateListener = listener;
        }
    }

    private ViewStub.OnInflateListener onInflate = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            root = inflated;
            binding = ab.a(parentBinding.b, inflated, stub.getLayoutResource());
            // Clearing the stub marks inflation as done for setOnInflateListener.
            viewStub = null;
            if (inflateListener != null) {
                // The caller's listener runs once, after the binding exists, and is then released.
                inflateListener.onInflate(stub, inflated);
                inflateListener = null;
            }
            parentBinding.e();
            parentBinding.c();
        }
    };
}
