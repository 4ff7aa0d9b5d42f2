/*
 * Same paged loading as the hot-word ability list, but the page request goes through CacheService
 * and is keyed by a cached hot-word entity's id. content exposes that entity's text for display.
 * With no entity, nothing loads.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.cache.CacheService;
import com.alretix.vein.model.cache.HotWordEntity;
import com.alretix.vein.model.common.AbilityEntity;

import java.util.ArrayList;
import java.util.List;

public class HotWordDetailViewModel extends BaseViewModel<DataRequestService> implements RefreshLoadMoreManager.LoadMoreListener {
    private final AbilityNavigator navigator;
    /**
     * May be null. init checks it before anything reads its id.
     */
    private HotWordEntity hotWord;

    public RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(R.layout.view_load_more, this).setMaxPage(1);
    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * Fixed at construction, so it does not follow later changes to the entity.
     */
    public final String content;

    public HotWordDetailViewModel(@NonNull DataRequestService service, @NonNull AbilityNavigator navigator, HotWordEntity hotWord) {
        super(service);
        this.navigator = navigator;
        this.hotWord = hotWord;
        // With a null hotWord, content is empty and init() starts nothing. onLoadRequested reads
        // hotWord's id, so it is reached from init() only when hotWord is set.
        this.content = hotWord != null ? hotWord.getContent() : "";
    }
    
    /**
     * Lets every row built in handleResult get the same navigator the model was created with.
     */
    private AbilityNavigator getNavigator() {
        return navigator;
    }

    @Override
    public void init() {
        if (hotWord != null) {
            loading.set(true);
            loadMoreManager.refresh();
        }
    }

    @Override
    public void onLoadRequested(int currentPage, int pageSize) {
        // Each page request carries the logged-in phone, the hot word's id and the page numbers
        // from the manager.
        getView().requestHttpTyped(AbilityEntity.class, CacheService.getHotWordDetail(App.phone, hotWord.getId(), currentPage, pageSize))
                .listCallback((re, list, s) -> handleResult(re, list));
    }

    /**
     * SUCCESS turns entities into rows, or into null when there are none. FAILURE and
     * REQUEST_FAILURE mark the load as failed unless isLastPage. FINISH ends loading.
     */
    private void handleResult(ResultEnum re, List<AbilityEntity> list) {
        List<ListItem> itemList;
        switch (re) {
        case SUCCESS:
            itemList = null;
            if (!CommonUtils.isEmptyList(list)) {
                itemList = new ArrayList<>();
                for (AbilityEntity entity : list) {
                    itemList.add(new AbilityItemViewModel2(getNavigator(), entity));
                }
            }
            loadMoreManager.onLoadResult(itemList);
            break;
        case FAILURE:
        case REQUEST_FAILURE:
            // On the last page a failure is left alone rather than reported to the manager.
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
