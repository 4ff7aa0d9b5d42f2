/*
 * Collects the parts of an option dialog: the item context, the option strings and the click
 * listeners for each option. PopupDialogBinder.bindOptionDialog reads them through the short
 * accessor methods.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;

public class OptionDialogBuilder {

    private final ItemContext context;

    private ObservableField<String> title;
    private ItemList<String> options;

    private ObservableBoolean showing;
    private BaseItem.OptionClickListener[] optionListeners;

    public OptionDialogBuilder(@NonNull ItemContext context) {
        this.context = context;
    }

    /**
     * The list is created on the first call and reused after that, then filled from the given list
     * through setAll.
     */
    public OptionDialogBuilder addOption(ItemList<String> options) {
        if (this.options == null) {
            this.options = new ItemArrayList<>();
        }
        this.options.setAll(options);
        return this;
    }

    /**
     * The binder matches listeners to options by index. With three options and two listeners, the
     * third option gets no listener, and any extra listeners are ignored.
     */
    public OptionDialogBuilder setOptionListeners(BaseItem.OptionClickListener... listeners) {
        optionListeners = listeners;
        return this;
    }

    @NonNull
    public ItemContext a() {
        return context;
    }

    public ObservableField<String> b() {
        return title;
    }

    public ItemList<String> c() {
        return options;
    }

    public ObservableBoolean d() {
        return showing;
    }

    public BaseItem.OptionClickListener[] e() {
        return optionListeners;
    }

}
