/*
 * Shows a friend's profile and handles the remark, block and avatar actions. When the friend has
 * blocked the user, the contact fields are hidden behind a placeholder. init fetches the
 * placeholder text from the view before the detail request. bindFriend then fills the fields and
 * keeps the entity, IM id, level and block flag for later actions. saveRemark writes through the
 * database, while toggleBlock goes through an HTTP request, and only its success flips
 * blockedByMe.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;
import com.alretix.vein.model.mine.privacy.BlackListModel;

public class FriendProfileViewModel extends FriendViewModel<FriendProfileView> {

  /**
   * Null until a detail request succeeds; onPrimaryAction passes it to showProfile as it is.
   */
  public FriendEntity friendEntity;
  public final ObservableField<String> background = new ObservableField<>();
  public final ObservableField<String> remark = new ObservableField<>();
  public final ObservableField<String> gender = new ObservableField<>();
  public final ObservableInt level = new ObservableInt();

  /**
   * Holds 0 or 1; toggleBlock asks for the opposite value, and onBlockResult flips it only on
   * success.
   */
  private int blockedByMe;
  private String imId;
  private String emptyText;

  public FriendProfileViewModel(FriendProfileView view, String friendUserId, String friendPhone, String friendId) {
    super(view, friendUserId, friendPhone, friendId);

  }

  @Override
  public void init() {
    // Read first so that resolveField has the placeholder when the detail result is bound.
    emptyText = getView().getEmptyText();
    getView().requestHttpTyped(FriendEntity.class, FriendService.getFriendDetails(friendUserId, friendPhone, friendId))
        .entityCallback(this::onDetailResult);

    getView().showFriendId(friendId);
  }

  @Override
  protected void bindFriend(FriendEntity friend) {
    if (friend == null) {
      return;
    }
    this.friendEntity = friend;
    this.name.set(friend.getName());
    this.gender.set(friend.getGender());
    this.avatar.set(friend.getAvatar());
    this.background.set(friend.getBackgroundUrl());
    this.remark.set(friend.getRemarkName());

    // When the friend has blocked the user, every contact field shows the placeholder whatever its
    // value.
    this.birthday.set(resolveField(friend.getIsBlockedByFriend(), friend.getBirthdayText()));
    this.phone.set(resolveField(friend.getIsBlockedByFriend(), friend.getPhoneText()));
    this.email.set(resolveField(friend.getIsBlockedByFriend(), friend.getEmailText()));
    this.regCity.set(resolveField(friend.getIsBlockedByFriend(), friend.getRegCityName()));
    this.company.set(resolveField(friend.getIsBlockedByFriend(), friend.getCompanyText()));
    this.position.set(resolveField(friend.getIsBlockedByFriend(), friend.getPositionText()));

    this.friendType.set(friend.getFriendType());
    this.privacy = friend.getPrivacy();
    this.blockedByMe = friend.getIsBlockedByMe();
    this.imId = friend.getIMId();
    level.set(friend.getLevel());
  }

  public void save() {
    // Passes the current remark, type, privacy, avatar and block flag to the view.
    getView().showDetails(remark.get(), friendType.get(), privacy, avatar.get(), blockedByMe);
  }

  /**
   * Returns emptyText when the friend has blocked the user (flag 1) or the text is null, empty
   * or whitespace. Otherwise returns the trimmed text.
   */
  private String resolveField(int isBlockedByFriend, String s) {
    if (isBlockedByFriend == 1) {
      return emptyText;
    }
    return (s == null || CommonUtils.isEmptyString(s.trim())) ? emptyText : s.trim();
  }

  public void saveRemark(String remark) {
    // A null remark shows as empty text, but the database update receives the value as given.
    this.remark.set(remark == null ? "" : remark);
    getView().queryDb(FriendDao.updateRemarkNameByFriendId(friendId, remark));
    getView().showFriendId(friendId);
  }

  public void toggleBlock() {
    // Example: blockedByMe 0 sends 1 to block, and 1 sends 0 to unblock.
    getView().requestHttp(BlackListModel.setBlackStatus(friendPhone, blockedByMe == 0? 1 : 0))
        .emptyCallback(this::onBlockResult);
  }

  public void onBlockResult(ResultEnum resultEnum, String s) {
    switch (resultEnum){
      case SUCCESS:
        blockedByMe = blockedByMe == 0? 1:0;
        getView().getDialogHelper().onEditSuccess();
        break;
    }
  }

  public void onPrimaryAction() {
    // Level 1 opens the remark screen with the IM id. Any other level, including 0 before the
    // details load, shows the profile.
    if(level.get()==1){
      getView().showRemark(imId);
    } else {
      getView().showProfile(friendEntity);
    }
  }

  public void onAvatarClick() {
    if (!CommonUtils.isEmptyString(avatar.get())) {
      getView().showImages(new String[]{avatar.get()});
    }
  }

  public boolean isMale() {
    return "MALE".equals(gender.get());
  }
}
