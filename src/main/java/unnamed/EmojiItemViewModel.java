/*
 * Emoji grid cell bound to an observable text, which EmojiPage sets to an emoji, "/DEL" or null. A
 * click passes that text, including null, to the host's show.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;

public class EmojiItemViewModel extends BaseViewModel<ChatView> implements ListItem {
    public final ObservableField<String> text = new ObservableField<>();

    public EmojiItemViewModel(ChatView host, String text) {
        super(host);
        this.text.set(text);
    }

    public void onEmojiClick() {
        getView().show(text.get());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chat_emoji;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
