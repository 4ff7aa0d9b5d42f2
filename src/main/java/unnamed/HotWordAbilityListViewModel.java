/*
 * Loads the abilities filed under one hot word into a paged list. init sets the loading flag and
 * asks the load-more manager to refresh. The manager then calls onLoadRequested with a page and
 * size, and each callback result is turned into ability rows or a failure state. The loading flag
 * is cleared only by the FINISH result.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.discover.RecommendService;

import java.util.ArrayList;
import java.util.List;

public class HotWordAbilityListViewModel extends BaseViewModel<DataRequestService> implements RefreshLoadMoreManager.LoadMoreListener {

    /**
     * Handed to every row built, so rows open details through it and not through the request view.
     */
    private AbilityNavigator navigator;
    private String hotWord;
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(R.layout.view_load_more, this).setMaxPage(1);

    public HotWordAbilityListViewModel(DataRequestService ipView, AbilityNavigator navigator, String hotWord) {
        super(ipView);
        this.navigator = navigator;
        this.hotWord = hotWord;
    }
    
    @Override
    public void init() {
        loading.set(true);
        loadMoreManager.refresh();
    }

    @Override
    public void onLoadRequested(int currentPage, int pageSize) {
        // The search is sent with the logged-in phone, the hot word and the page the manager asked
        // for.
        getView().requestHttpTyped(AbilityEntity.class, RecommendService.getPlatformListByHotWord(App.phone, hotWord, currentPage, pageSize))
                .listCallback((re, list, s) -> handleResult(re, list));
    }

    private void handleResult(ResultEnum re, List<AbilityEntity> list) {
        List<ListItem> itemList;
        switch (re) {
        case SUCCESS:
            // When the response has no entries, the manager receives null, not an empty list.
            itemList = null;
            if (!CommonUtils.isEmptyList(list)) {
                itemList = new ArrayList<>();
                for (AbilityEntity ability : list) {
                    // Each entity becomes one AbilityItemViewModel2, in response order.
                    itemList.add(new AbilityItemViewModel2(navigator, ability));
                }
            }
            loadMoreManager.onLoadResult(itemList);
            break;
        case FAILURE:
        case REQUEST_FAILURE:
            // A failure is reported to the manager only while isLastPage is false.
            if (!loadMoreManager.isLastPage()) {
                loadMoreManager.failLoading();
            }
            break;
        case FINISH:
            // FINISH is the only place loading is switched off, whatever the outcome was.
            loading.set(false);
            break;
        }
    }
}
