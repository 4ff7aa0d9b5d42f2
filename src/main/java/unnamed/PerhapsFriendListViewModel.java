/*
 * Finds which phone contacts are suggested friends, sending the numbers in rounds of at most 1000.
 * loadPerhapsFriends either sends the whole map, or takes 1000 entries out of it and keeps the
 * rest in pendingPhones. Each successful response merges new PerhapsFriendItemViewModel rows with
 * the existing items, sorts them, and starts the next round while numbers remain. The map values
 * become each row's sort key, looked up by the returned phone.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PerhapsFriendListViewModel extends ItemListModel {
    public ObservableBoolean showEmpty = new ObservableBoolean(true);

    /**
     * Holds the numbers still to send; it is the caller's own map, and it is emptied as each round
     * takes entries from it.
     */
    private Map<String,String> pendingPhones;

    private PerhapsFriendView view;
    public PerhapsFriendListViewModel(PerhapsFriendView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void init() {
        super.init();
        view.refreshList();
    }

    public void loadPerhapsFriends(Map<String,String> phoneMap){
        if(phoneMap != null && phoneMap.size() > 0){
            // Example with 2500 numbers: the first call takes 1000 and leaves 1500 pending, the
            // second takes 1000 more, and the third sends the last 500 in one request. A map of
            // exactly 1000 goes to the else branch, which takes all of it.
            if(phoneMap.size() < 1000){
                // When the pending map itself is sent as the final round, pendingPhones is cleared
                // so the success handler does not start another round.
                if(phoneMap == pendingPhones){
                    pendingPhones = null;
                }
                Set<String> phoneSet = phoneMap.keySet();
                List<String> phoneList = new ArrayList<>(phoneSet);
                view.requestHttpTyped(FriendEntity.class, FriendService.perhapsFriend(App.phone, phoneList))
                        .listCallback((re, list, msg) -> {
                            onPerhapsFriendsLoaded(re,list, phoneMap);
                        });
            }else{
                // request the first 1000 phones, the rest stays pending for the next round
                pendingPhones = phoneMap;
                Map<String,String> partsMap = new HashMap<>(32);
                Set<String> phoneSet = pendingPhones.keySet();
                List<String> phoneList = new ArrayList<>(phoneSet);
                Iterator<String> it = phoneList.iterator();
                for(int i=0; i<1000;i++){
                    String phone = it.next();
                    partsMap.put(phone, pendingPhones.get(phone));
                    // Removing during the loop works because the iterator walks the copied
                    // phoneList, not the map.
                    pendingPhones.remove(phone);
                }
                view.requestHttpTyped(FriendEntity.class, FriendService.perhapsFriend(App.phone, new ArrayList<>(partsMap.keySet())))
                        .listCallback((re, list, msg) -> {
                            onPerhapsFriendsLoaded(re,list, partsMap);
                        });
            }
        }
    }

    private void onPerhapsFriendsLoaded(ResultEnum re, List<FriendEntity> list, Map<String,String> map){
        switch (re){
            case SUCCESS:
                if(!CommonUtils.isEmptyList(list)){
                    // showEmpty only ever changes to false here; an empty result leaves it as it
                    // was.
                    showEmpty.set(false);
                    ItemList<ListItem> itemList = new ItemArrayList<>();
                    // New rows are appended to a copy of the current items, so rows from earlier
                    // rounds stay, and setAll replaces the list in one step.
                    if(this.items.size() > 0){
                        itemList.addAll(this.items);
                    }
                    for(FriendEntity entity : list){
                        // A phone that is not in this round's map gets null as its sort key.
                        itemList.add(new PerhapsFriendItemViewModel(view, entity, map.get(entity.getPhone())));
                    }
                    sortList(itemList);
                    items.setAll(itemList);
                }
                // Only a SUCCESS result moves on to the next round; any other result leaves the
                // remaining numbers pending.
                if(pendingPhones != null && pendingPhones.size() > 0){
                    loadPerhapsFriends(pendingPhones);
                }
                break;
        }
    }


}
