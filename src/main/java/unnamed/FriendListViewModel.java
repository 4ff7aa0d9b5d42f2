/*
 * Friend list screen model. It loads one tab from the local friend table into a single list, with
 * the tab's top function rows placed above the sorted friend rows. It reloads on RESUME. A
 * pull-to-refresh syncs with the server, rate-limited by two timestamps. currentTab records the
 * tab last loaded, so that reloads repeat it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.TopFunctionEntity;

import java.util.ArrayList;
import java.util.List;

public class FriendListViewModel extends ItemListModel implements ActivityViewModel {


    public final ObservableFieldNotify<Boolean> refreshing = new ObservableFieldNotify();
    private FriendListView view;
    private int currentTab;
    private long lastLoadTime;
    private long lastRefreshTime;

    public FriendListViewModel(FriendListView view) {
        super(view);
        this.view = view;
        // Starts in the loading state until the items base clears it.
        loading.set(true);
    }

    @Override
    public FriendListView getView() {
        return view;
    }

    @Override
    public void init() {
        // The first load always shows tab 0.
        loadTab(0);
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycle) {
        switch (lifeCycle) {
            // Every resume rebuilds the current tab from the database, picking up changes made on
            // other screens.
            case RESUME:
                reloadCurrent();
                break;
        }
    }


    public void onRefresh() {
        final long now = System.currentTimeMillis();
        // A refresh within 30 s of the last successful sync is refused, and the message shows at
        // most once per 5 s. Example: a sync at t=0, then refreshes at 10 s (message), 12 s
        // (silent) and 16 s (message). With lastLoadTime still 0, the first refresh always syncs.
        if (now - lastLoadTime < 30000L) {
            if (now - lastRefreshTime > 5000L) {
                view.showRefreshTooFrequent();
                lastRefreshTime = now;
            }
            refreshing.setValueAndNotify(false);
            return;
        }
        // After a successful sync the current tab is reloaded and the sync time is recorded;
        // onFinish always clears the refreshing spinner.
        FriendSyncHelper.syncFriends(view, new FriendSyncHelper.SyncCallback() {
            @Override
            public void onSuccess() {
                reloadCurrent();
                lastLoadTime = now;
            }

            @Override
            public void onFinish() {
                refreshing.setValueAndNotify(false);
            }
        });
    }


    public void reloadCurrent() {
        loadTab(currentTab);
    }


    private void loadTab(int tab) {
        // Without a login the load is skipped entirely, without updating currentTab. RESUME reloads
        // later.
        if (!view.isLoggedIn()) {
            return;
        }
        currentTab = tab;
        List<ListItem> items = buildFriendItems(tab);
        // The top rows come first and the friend rows are appended; a null friend list leaves only
        // the top rows.
        List<ListItem> items2 = buildTopItems(tab);
        if (items != null) {
            items2.addAll(items);
        }
        this.items.setAll(items2);
    }

    private List<ListItem> buildTopItems(int tab) {
        List<ListItem> items = new ArrayList<>();
        if (tab == 0) {
            // Tab 0 shows two function rows, typed 1 and 3, which TopFunctionItem maps to new
            // friends and friend tags.
            items.add(new TopFunctionItem(view, new TopFunctionEntity(view.getFirstFunctionName(), 1)));
            items.add(new TopFunctionItem(view, new TopFunctionEntity(view.getSecondFunctionName(), 3)));
        }else{
            // Other tabs get a single type -1 placeholder row with a blank sort letter.
            TopFunctionEntity entity = new TopFunctionEntity("", -1);
            entity.setSortLetters(" ");
            items.add(new TopFunctionItem(view, entity));
        }

        return items;
    }

    private List<ListItem> buildFriendItems(int tab) {
        // The tab number is passed straight to the friend-type query.
        final DBCall dbCall = view.queryDbTyped(FriendEntity.class, FriendDao.getListByFriendType(tab));
        List<ListItem> items = null;
        if (!CommonUtils.isEmptyList(dbCall.getQueryResult())) {
            items = new ArrayList<>();
            for (FriendEntity friend : (List<FriendEntity>) dbCall.getQueryResult()) {
                // Each friend gets its sort key from its display name before sortList orders the
                // rows.
                friend.sortField(friend.getNameText());
                items.add(new FriendItemViewModel(view, friend) {
                    @Override
                    public FriendEntity getFriendEntity() {
                        return friend;
                    }
                });
            }
            sortList(items);
        }
        return items;
    }

    public final void showAddMenu() {
        view.showAddMenu();
    }

    public final void setTab(int tab) {
        // Maps 0 to 0 and 1 to 1, and every other value to 3, so setTab(2) loads friend type 3.
        if(tab==0){
            tab=0;
        }else if(tab==1){
            tab=1;
        }else{
            tab=3;
        }
        loadTab(tab);
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }
}
