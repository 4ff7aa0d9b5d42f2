package unnamed;

import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.NeedEntity;

/**
 * View for a friend's needs and their comments. openComment is declared again here with an id
 * parameter.
 */
public interface FriendNeedView extends CommentListView{

  void showFriendDetail(FriendEntity friend,String idString);

  void showFriendInfo(String nickName,String friendPhone);

  void showMessage(String title,String needTitle);

  void showFriendId(String friendId);

  void showConfirm(String title,String needTitle,String needId);

  void showContact(String id,String nickName, String phone, String gender);

  void showImageList(String[] urls);

  void showNeed(NeedEntity need);

  void showNameEmpty();
  //打开与求助人的聊天
  void showError(String imId);
  void showShareDialog(String title);

  @Override
  void openComment(String id);
}
