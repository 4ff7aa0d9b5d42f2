/*
 * Builds the recommendation list as hot-word sections. Each loaded entry becomes a subtitle header
 * for its hot word, followed by one row per ability under it. Pages are requested through the
 * load-more manager. Tapping a header asks the view to open that hot word by id and name. Failure
 * and finish handling follow the hot-word lists.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.discover.AllPlatformRecommendListEntity;
import com.alretix.vein.model.discover.RecommendService;

import java.util.ArrayList;
import java.util.List;

public class RecommendListViewModel extends BaseViewModel<RecommendView> implements RefreshLoadMoreManager.LoadMoreListener {

    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * A page holds three entries, and each entry can expand into a header plus several rows.
     */
    public RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(R.layout.view_load_more, this)
            .setMaxPage(1).setPageSize(3);
    /**
     * Handed to every ability row built.
     */
    private AbilityNavigator navigator;
    /**
     * Never reset, not even by init(). After the first header has been built, every later header,
     * including after a refresh, shows the arrow.
     */
    private boolean firstHeaderShown;

    public RecommendListViewModel(RecommendView recommendView, AbilityNavigator navigator) {
        super(recommendView);
        this.navigator = navigator;
    }

    @Override
    public void init() {
        loading.set(true);
        loadMoreManager.refresh();
    }

    @Override
    public void onLoadRequested(int currentPage, int pageSize) {
        getView().requestHttpTyped(AllPlatformRecommendListEntity.class, RecommendService.getPlatformMoreList(App.phone, currentPage, pageSize))
                .listCallback((re, list, s) -> handleResult(re, list));
    }

    private void handleResult(ResultEnum re, List<AllPlatformRecommendListEntity> list) {
        List<ListItem> itemList;
        SubtitleItem si;
        switch (re) {
        case SUCCESS:
            itemList = null;

            if (!CommonUtils.isEmptyList(list)) {
                itemList = new ArrayList<>();
                for (AllPlatformRecommendListEntity entity : list) {
                    String name = entity.getHotWordsName();
                    // Read into locals so the header's tap lambda captures this entry's id and
                    // name and not a later one's.
                    String id = entity.getHotWordsId();
                    String finalName = entity.getHotWordsName();
                    // The header also receives the view's current keyword when it is built.
                    si = new SubtitleItem(getView(), name, getView().getKeyword(), item ->  getView().openHotWord(id, finalName));
                    // every header except the first one shows the arrow
                    if (!firstHeaderShown) {
                        firstHeaderShown = true;
                    }
                    else {
                        si.arrowVisible.set(true);
                    }
                    itemList.add(si);
                    // Rows follow their header in order. Entries A with two abilities and B with
                    // one give: A header, two rows, B header, one row.
                    for (AbilityEntity ability : entity.getAbilityList()) {
                        itemList.add(new AbilityItemViewModel2(navigator, ability));
                    }
                }
            }
            // When the response has no entries, the manager receives null.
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
            loading.set(false);
            break;
        }
    }
}
