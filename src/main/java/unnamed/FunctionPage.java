package unnamed;

import com.alretix.android.yuri.design.binding.ItemArrayList;

/**
 * One page of function items. Each item's index doubles as its functionType.
 */
public class FunctionPage extends BaseViewModel<ChatView> {
    public final ItemList<ListItem> items = new ItemArrayList();

    public FunctionPage(ChatView host, int page) {
        super(host);
        loadFunctionPage(page);
    }

    private void loadFunctionPage(int page) {
        int functionCount = 8;
        int start = page * functionCount;
        // The end index is capped at the last index of ChatPhotoMapper.INDICES. With 10 items, page
        // 1 holds indices 8..9. A page past the end is left empty.
        int end =  Math.min(ChatPhotoMapper.INDICES.length - 1, start + functionCount - 1);
        ItemList<ListItem> pageEmojis = new ItemArrayList<>();
        for (int currentIndex=start; currentIndex<=end; currentIndex++) {
            pageEmojis.add(new FunctionItemViewModel(getView(), currentIndex));
        }
        items.setAll(pageEmojis);
    }
}
