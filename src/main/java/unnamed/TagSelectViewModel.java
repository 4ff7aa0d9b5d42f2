/*
 * Tag member picker. Friends are identified by phone number, and loadFriends either reports an
 * empty selection or hands the chosen phones to the view and closes the screen.
 */
package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.model.common.FriendEntity;

public class TagSelectViewModel extends FriendChooseViewModel<FriendTagEditView> implements ActivityViewModel {


    public TagSelectViewModel(FriendTagEditView view) {
        super(view);

    }

    @Override
    protected String getFriendId(FriendEntity friendEntity) {
        return friendEntity.getPhoneNecessary();
    }


    public void loadFriends() {
        // An empty or null selection shows the empty message and keeps the screen open.
        if (CommonUtils.isEmptyList(selectedFriendIds)) {
            view.showEmpty();
        } else {
            ((FriendTagEditView) view).showTags(selectedFriendIds);
            view.finish();
        }
    }

}
