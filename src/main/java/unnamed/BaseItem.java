package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

import java.util.Map;

/**
 * Root of every request handler that a screen binds to its layout as variable b, and on its own
 * one option row of a popup menu: a text, a selected (highlighted) flag and a click listener.
 */
public class BaseItem implements ListItem, ResultListener {

    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();
    private OptionClickListener optionClickListener;

    /**
     * context is the screen the item belongs to; a BaseViewModel keeps it as its view.
     */
    public BaseItem(@NonNull ItemContext context) {
    }

    /**
     * Called once by the screen before its layout is bound.
     */
    public void init() {
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }

    /**
     * granted is true when every permission was already held and no dialog was shown.
     */
    public void onRequestPermissionsResult(int requestCode, boolean granted, Map<String, Integer> results) {
    }

    @Override
    public void onResult(boolean successful) {
    }

    public void setOnOptionClickListener(OptionClickListener listener) {
        this.optionClickListener = listener;
    }

    /**
     * Without a listener a click does nothing.
     */
    public void onClick() {
        if (optionClickListener != null) {
            optionClickListener.onClick();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_option;
    }

    public interface OptionClickListener {
        void onClick();
    }
}
