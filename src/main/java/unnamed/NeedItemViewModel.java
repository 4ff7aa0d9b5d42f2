/*
 * List row for one need in search results. The constructor copies the title, expiry date, content
 * and images from a NeedEntity into observables once. The layout comes from the view, and a click
 * asks the view to show a hint for the need's id.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.model.common.NeedEntity;

import java.util.List;

public class NeedItemViewModel extends BaseViewModel<NeedSearchView> implements ListItem {

  public final ObservableField<String> title=new ObservableField<>();
  public final ObservableField<String> expiryDate=new ObservableField<>();
  public final ObservableField<String> content=new ObservableField<>();
  public final ObservableField<List<ImageListEntity>> imageList=new ObservableField<>();
  private String needId;

  public NeedItemViewModel(NeedSearchView search,NeedEntity need){
    super(search);
    // need must be non-null, and the fields are not updated afterwards if the entity changes.
    bindNeed(need);
  }

  private void bindNeed(NeedEntity need) {
    needId=need.getId();
    title.set(need.getTitle());
    expiryDate.set(need.getExpiryDate());
    content.set(need.getContent());
    imageList.set(need.getImageList());
  }

  @Override
  public int getLayoutRes() {
    // Every row uses the same layout, chosen by the view.
    return getView().getNeedItemLayout();
  }

  @Override
  public Object getData() {
    return ItemBinder.itemData(this);
  }

  public void onItemClick(){
    getView().showHint(needId);
  }


}
