/*
 * Friend search by phone number. The search-history base triggers saveHistory on submit. A valid
 * phone number sends one server search, and a result opens the friend directly. loading, searching
 * and empty drive the screen's three states.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;

public class FriendSearchViewModel extends SearchHistoryViewModel {

    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean searching = new ObservableBoolean();
    public final ObservableBoolean empty = new ObservableBoolean();
    private FriendSearchView view;

    public FriendSearchViewModel(@NonNull FriendSearchView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void updateSearchVisibility() {
        super.updateSearchVisibility();
        loading.set(true);
        empty.set(false);
    }

    @Override
    public void saveHistory() {
        String keyword = query.get();
        // Only phone numbers reach the server; any other input shows the empty state at once.
        if (InputValidator.isPhoneNumber(keyword)) {
            searching.set(true);
            loading.set(false);
            view.requestHttpTyped(FriendEntity.class, FriendService.searchFriend(keyword))
                    .entityCallback((result, entity, message) -> handleSearchResult(result, entity, message));
        } else {
            loading.set(false);
            empty.set(true);
        }
    }

    private void handleSearchResult(ResultEnum result, FriendEntity entity, String message) {
        // SUCCESS with a null entity means no match and shows the empty state; FINISH only clears
        // the searching flag.
        if (result == ResultEnum.SUCCESS) {
            if (entity != null) {
                empty.set(false);
                view.openFriend(entity.getUserId(), entity.getPhone(), entity.getIMId());
            } else {
                empty.set(true);
            }
        } else if (result == ResultEnum.FINISH) {
            searching.set(false);
        }
    }
}
