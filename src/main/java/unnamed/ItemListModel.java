/*
 * Base view model that holds an observable list of rows and a loading flag. Subclasses fill the
 * rows, sorting either the live list or a plain list before they publish it.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.binding.ItemArrayList;

import java.util.Collections;
import java.util.List;

public class ItemListModel extends BaseViewModel<ItemContext> {
    /*** 可观察的条目列表 */
    public final ItemList<ListItem> items = new ItemArrayList<>();
    /*** 可观察的等待状态 */
    public final ObservableBoolean loading = new ObservableBoolean(false);

    public ItemListModel(ItemContext context) {
        super(context);
    }

    /*** 对条目列表排序 */
    protected void sortItems() {
        // Both sorts order rows by their data's sort letters, so each row's data must be a
        // sortable entity that has its letters set.
        Collections.sort(items, new SortLetterComparator());
    }

    protected void sortList(List<ListItem> itemList) {
        Collections.sort(itemList, new SortLetterComparator());
    }
}
