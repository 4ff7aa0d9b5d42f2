/*
 * Loads a paged list of needs that match a keyword or category into a load-more manager limited to
 * one page. init and setQuery start a refresh, and onLoadRequested builds the request for the
 * given page. onNeedListResult turns each returned entity into a NeedItemViewModel row. No request
 * is built while keyword and category are both empty.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.NeedEntity;
import com.alretix.vein.model.common.NeedModel;

import java.util.List;

public class NeedListViewModel extends BaseViewModel<NeedSearchView> implements RefreshLoadMoreManager.LoadMoreListener {
  public final String ownerId;
  /**
   * Cleared only when a page returns at least one need, so an empty result keeps it true.
   */
  public final ObservableBoolean loading=new ObservableBoolean(true);
  public RefreshLoadMoreManager loadMore=new RefreshLoadMoreManager(R.layout.view_load_more,this)
      .setMaxPage(1);
  private String keyword;
  private String category;

  public NeedListViewModel(NeedSearchView view, String keyword, String category){
    super(view);
    this.keyword=keyword;
    this.category=category;
    // Read from the view once, at construction.
    ownerId=view.getText();
  }

  @Override
  public void init() {
    super.init();
    //keyword 和category不能同时为空。
    if(CommonUtils.isEmptyString(keyword)&&CommonUtils.isEmptyString(category)){
      return;
    }
    loadMore.refresh();
  }

  @Override
  public void onLoadRequested(int pageIndex, int pageSize) {
    //keyword 和category不能同时为空。
    if(CommonUtils.isEmptyString(keyword)&&CommonUtils.isEmptyString(category)){
      return;
    }
    getView().requestHttpTyped(NeedEntity.class,NeedModel.getNeedList(keyword,category,pageIndex,pageSize)).listCallback(this::onNeedListResult);
  }

  protected void onNeedListResult(ResultEnum resultEnum, List<NeedEntity> needEntities, String s) {
    switch (resultEnum){
      case SUCCESS:
        // A fresh list for each page; an empty or null result still hands an empty list to the
        // manager.
        ItemList<ListItem> items=new ItemArrayList<>();
        if(!CommonUtils.isEmptyList(needEntities)){
          loading.set(false);
          for (NeedEntity needEntity : needEntities) {
            items.add(new NeedItemViewModel(getView(),needEntity));
          }
        }
        loadMore.onLoadResult(items);
        break;
      case FAILURE:
      case REQUEST_FAILURE:
        // On the last page a failure is ignored; otherwise the manager is told the load failed.
        if(loadMore.isLastPage())
          break;
        loadMore.failLoading();
        break;
    }
  }

  /**
   * No emptiness check here; onLoadRequested repeats the check before any request is built.
   */
  public void setQuery(String keyword,String category){
    this.keyword=keyword;
    this.category=category;
    loadMore.refresh();
  }
}
