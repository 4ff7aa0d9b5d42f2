/*
 * Abstract dialog whose content comes from data binding: onCreate inflates the layout named by
 * getLayoutId, passes the binding to bindViews, then sets the binding's root as the content view.
 * bindShowing links an ObservableBoolean in both directions, so that setting the flag shows or
 * hides the dialog. A call to dismiss clears the flag again and then notifies the dismiss
 * listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;

public abstract class BaseBindingDialog extends Dialog {
    private Context context;
    private ObservableBoolean showing;
    private OnDismissListener dismissListener;

    protected BaseBindingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * The layout is inflated with no parent and without attaching, so the root is returned on its
     * own; it uses the context from the constructor.
     */
    protected ViewDataBinding inflateBinding(@LayoutRes int layoutId) {
        return DataBindingUtil.inflate(
                LayoutInflater.from(context), layoutId, null, false);
    }

    public BaseBindingDialog bindShowing(@NonNull final ObservableBoolean showing) {
        showing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both branches also check isShowing, so when dismiss sets the flag to false the
                // callback sees the dialog already hidden and does nothing.
                if (showing.get() && !BaseBindingDialog.this.isShowing()) {
                    BaseBindingDialog.this.show();
                } else if (!showing.get() && BaseBindingDialog.this.isShowing()) {
                    BaseBindingDialog.this.dismiss();
                }
            }
        });
        // Kept so that dismiss can reset the flag; each call adds a new callback to the given flag
        // without removing any earlier one.
        this.showing = showing;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews runs before setContentView, so subclasses fill the binding before its root is
        // placed in the window.
        ViewDataBinding binding = inflateBinding(getLayoutId());
        bindViews(binding);
        setContentView(binding.getRoot());
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so isShowing is already false when the flag is cleared and the
        // flag's callback does not dismiss a second time.
        super.dismiss();
        if (showing != null) {
            showing.set(false);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(ViewDataBinding binding);

    public interface OnDismissListener {
        void onDismiss();
    }

}
