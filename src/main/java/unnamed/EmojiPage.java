/*
 * Builds one page of the chat's emoji panel as a list of bound cells. Type 0 fills a 7-column page
 * from EmojiCatalog. Every other type sets 4 columns and leaves the list empty.
 */
package unnamed;

import com.alretix.android.yuri.design.binding.ItemArrayList;

public class EmojiPage extends BaseViewModel<ChatView> {
    public final ItemList<ListItem> emojis = new ItemArrayList<>();
    public final int columns;

    public EmojiPage(ChatView host, int type, int page) {
        super(host);
        switch (type) {
            case 0:
                columns = 7;
                loadEmojiPage(page);
                break;
            case 1:
                columns = 4;
                break;
            default:
                columns = 4;
                break;
        }
    }

    private void loadEmojiPage(int page) {
        // Page 2 starts at 54 and fills indices 54..80, plus the delete key.
        int start = page * 27;
        int emojiCount = EmojiCatalog.getEmojiCount();
        ItemList<ListItem> pageEmojis = new ItemArrayList<>();
        // The loop makes 28 cells, i from 0 to 27, which fill 4 rows of 7. Cells 0 to 26 come from
        // the catalog.
        for (int i = 0; i <= 27; i++) {
            String name;
            // the last cell of every page is the delete key
            if (i == 27) {
                name = "/DEL";
            } else {
                int index = start + i;
                // Cells past the end of the catalog get null text, so the last page is still
                // padded to the full grid.
                name = index >= emojiCount ? null : EmojiCatalog.getEmoji(index);
            }
            pageEmojis.add(new EmojiItemViewModel(getView(), name));
        }
        emojis.setAll(pageEmojis);
    }
}
