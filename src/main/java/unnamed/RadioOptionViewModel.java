/*
 * One radio row in a single-choice list; all rows share the same siblings list, so selecting one
 * clears the rest.
 */
package unnamed;

import android.databinding.ObservableBoolean;

public class RadioOptionViewModel extends BaseViewModel<OptionListView> implements ListItem {

  public final ObservableBoolean checked = new ObservableBoolean();
  public final String label;
  public final String value;
  /**
   * The list this row sits in; every entry must be a RadioOptionViewModel, because onSelected
   * casts each one.
   */
  public final ItemList<ListItem> siblings;
  public final boolean isFirst;

  public RadioOptionViewModel(OptionListView view, ItemList<ListItem> siblings, String typeId, String typeName, boolean isFirst) {
    super(view);
    this.siblings = siblings;

    this.label=typeName;
    this.value=typeId;
    this.isFirst=isFirst;
  }

  @Override
  public int getLayoutRes() {
    return getView().getItemLayoutId();
  }

  @Override
  public Object getData() {
    return ItemBinder.itemData(this);
  }

  /**
   * Clears every sibling, this row included, then checks this one, so exactly one row ends up
   * checked.
   */
  public void onSelected() {
    for (ListItem item : siblings) {
      RadioOptionViewModel optionViewModel = (RadioOptionViewModel) item;
      optionViewModel.checked.set(false);
    }
    checked.set(true);
  }
}
