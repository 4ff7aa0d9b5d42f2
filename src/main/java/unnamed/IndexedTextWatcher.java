/*
 * Data-binding after-text-changed handler that tags every edit with a fixed index. One
 * OnIndexedTextChanged listener can then serve several text fields and tell them apart by that
 * index.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;

public final class IndexedTextWatcher implements TextViewBindingAdapter.AfterTextChanged {

    public interface OnIndexedTextChanged {

        void onTextChanged(int index, Editable editable);
    }

    final OnIndexedTextChanged listener;
    final int index;

    public IndexedTextWatcher(OnIndexedTextChanged onService, int index) {
        this.listener = onService;
        this.index = index;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        listener.onTextChanged(index, editable);
    }
}
