/*
 * Selectable list row tagged with an int type: type 0 starts selected, and callers can set the
 * editable and selected flags.
 */
package unnamed;

import android.databinding.ObservableBoolean;

public class SelectableItemViewModel extends BaseViewModel<FriendDetailView> implements ListItem {

  public final ObservableBoolean editable = new ObservableBoolean(false);
  public final ObservableBoolean selected = new ObservableBoolean();
  public final int type;

  public SelectableItemViewModel(FriendDetailView view,int type) {
    super(view);
    this.type=type;
    if(type==0){
      selected.set(true);
    }
  }

  @Override
  public int getLayoutRes() {
    // The layout resource comes from the view's getChatLevel.
    return getView().getChatLevel();
  }

  @Override
  public Object getData() {
    return ItemBinder.itemData(this);
  }

  public void setSelected(boolean selected) {
    this.selected.set(selected);
  }

  public Integer[] getOptions(){
    // Returns a new array on each call.
    return new Integer[]{0,1,2};
  }

  public void setEditable(boolean editable) {
    this.editable.set(editable);
  }
}
