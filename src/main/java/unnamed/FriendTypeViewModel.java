/*
 * Single-choice screen that saves the picked friend type: SingleChoiceViewModel.submit passes the
 * chosen entry here, and it is sent with friendId in the type-update request.
 */
package unnamed;

import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.model.common.FriendService;

public class FriendTypeViewModel extends SingleChoiceViewModel<OptionListView> {

  private String friendId;

  public FriendTypeViewModel(OptionListView view, String friendId, String[] typeIds, String[] typeNames,String value) {
    super(view, typeIds, typeNames,value);

    this.friendId=friendId;
  }

  @Override
  protected HttpRequest buildRequest(String value) {
    return FriendService.updateFriendsType(friendId,value);
  }
}
