/*
 * A list row with a title, an optional subtitle and bindable divider and arrow flags; a click
 * passes the row to the optional listener.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

public class SubtitleItem extends BaseViewModel<ItemContext> implements ListItem {
    public final ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    /**
     * The divider starts visible, the arrow hidden.
     */
    public final ObservableBoolean dividerVisible = new ObservableBoolean(true);
    public final ObservableBoolean arrowVisible = new ObservableBoolean();

    public SubtitleItem(@NonNull ItemContext view, String title) {
        // Short form: subtitle and listener are null, so clicks on this row do nothing.
        this(view, title, null, null);
    }

    public SubtitleItem(@NonNull ItemContext view, String title, String subtitle, SubtitleListener listener) {
        super(view);
        this.title.set(title);
        this.subtitle.set(subtitle);
        this.listener = listener;
    }

    public void onItemClick() {
        if(listener != null)
        listener.onItemClick(SubtitleItem.this);
    }
    public SubtitleListener listener;

    public interface SubtitleListener {
        void onItemClick(SubtitleItem item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_subtitle;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

}
