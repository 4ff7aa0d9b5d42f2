/*
 * Loads a user's abilities into a refresh and load-more list. Requests need both userId and phone;
 * while either is empty, init and load requests do nothing, and updateParams supplies new values
 * and starts a refresh. Each successful response becomes one page of AbilityItemViewModel rows.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.AbilityModel;

import java.util.List;

public class AbilityListViewModel extends BaseViewModel<AbilityListView>
        implements RefreshLoadMoreManager.LoadMoreListener {

    public final ObservableBoolean isEmpty = new ObservableBoolean(true);

    /**
     * The manager calls back onLoadRequested, and setMaxPage(1) sets its page limit to one.
     */
    public RefreshLoadMoreManager refreshManager =
            new RefreshLoadMoreManager(R.layout.view_load_more, true, this)
            .setMaxPage(1);

    public final String ownerId;

    private String phone;
    private String userId;
    private String imId;

    public AbilityListViewModel(AbilityListView view, String userId, String phone, String imId) {
        super(view);

        this.phone = phone;
        this.userId = userId;
        this.imId = imId;

        // Read from the view once at construction; updateParams does not change it.
        ownerId = view.getOwnerId();
    }

    @Override
    public void init() {
        super.init();

        if (CommonUtils.isEmptyString(userId) || CommonUtils.isEmptyString(phone)) {
            return;
        }

        refreshManager.refresh();
    }

    @Override
    public void onLoadRequested(int page, int skip) {

        if (CommonUtils.isEmptyString(userId) || CommonUtils.isEmptyString(phone)) {
            return;
        }

        // page and skip are not passed on; the request is built only from userId, phone and imId.
        getView().requestHttpTyped(AbilityEntity.class, AbilityModel.getAbilityList(userId, phone, imId))
                .listCallback((result, list, errorMessage) -> onListLoaded(result, list, errorMessage));
    }

    protected void onListLoaded(ResultEnum result, List<AbilityEntity> list, String errorMessage) {
        switch (result) {
            case REQUEST_FAILURE:
            case FAILURE:
                // A failure marks loading as failed only when more pages remain.
                if (!refreshManager.isLastPage()) {
                    refreshManager.failLoading();
                }
                break;
            case SUCCESS:
                ItemList<ListItem> items = new ItemArrayList<>();

                // isEmpty follows the returned list on every success, so an empty reload sets it
                // back to true.
                isEmpty.set(CommonUtils.isEmptyList(list));

                if (!CommonUtils.isEmptyList(list)) {

                    isEmpty.set(false);

                    for (AbilityEntity ability : list) {
                        items.add(new AbilityItemViewModel(getView(), ability));
                    }
                }

                // On success the item list is passed to the manager even when it is empty.
                refreshManager.onLoadResult(items);
                break;
        }
    }

    public void updateParams(String userId, String phone, String imId) {
        this.userId = userId;
        this.phone = phone;
        this.imId = imId;

        refreshManager.refresh();
    }
}
