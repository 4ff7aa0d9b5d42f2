/*
 * Loads the blocked-friends list when the screen initialises and exposes it as bindable rows. The
 * request result is filtered to entities whose getIsBlockedByMe is 1. Each of those becomes a
 * BlackListItemViewModel that shares the friends list, so it can remove itself after an unblock.
 * Lifecycle events are passed to LifeCycleDispatcher.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.mine.privacy.BlackListModel;

import java.util.ArrayList;
import java.util.List;

public class BlackListViewModel extends BaseViewModel<BlackListView> implements ActivityViewModel {
    public final ItemList<ListItem> friends = new ItemArrayList<>();
    /**
     * Starts true and is cleared only when at least one blocked friend arrives. An empty result,
     * or one with no blocked entries, leaves it true.
     */
    public final ObservableBoolean loading = new ObservableBoolean(true);

    @Override
    public BaseViewModel getRequestHandler() {
        return self();
    }

    public BlackListViewModel(BlackListView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        loadBlackList();
    }

    private void loadBlackList() {
        getView().requestHttpTyped(FriendEntity.class, BlackListModel.getBlackList())
                .listCallback((result, data, message) -> {
                    switch (result) {
                        case SUCCESS:
                            // A result that CommonUtils.isEmptyList reports as empty skips setAll,
                            // so the current rows stay. If entries arrive but none is blocked,
                            // setAll still runs with an empty list and clears the rows.
                            if (!CommonUtils.isEmptyList(data)) {
                                List<ListItem> friendList = new ArrayList<>();
                                for (FriendEntity FriendEntityIndividual : data) {
                                    if (1 == FriendEntityIndividual.getIsBlockedByMe()) {
                                        friendList.add(new BlackListItemViewModel(getView(), FriendEntityIndividual, friends));
                                    }
                                }
                                if (friendList.size() > 0) {
                                    loading.set(false);
                                }
                                friends.setAll(friendList);
                            }
                            break;
                    }
                });
    }



    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        LifeCycleDispatcher.dispatch(this, lce);
    }

    public BlackListViewModel self() {
        return this;
    }
}
