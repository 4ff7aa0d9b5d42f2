/*
 * Loads a friend's details into editable observable fields and sends the edited contact info back.
 * init requests the details, and on success FriendViewModel.onDetailResult calls bindFriend, which
 * fills the fields and stores regCityCode. setRemark can later replace the city. saveContactInfo
 * posts the current field values with that code, and onSaveResult shows the edit toast through the
 * view's dialog helper.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;

public class FriendDetailViewModel2 extends FriendViewModel<FriendDetailView2>{

  /**
   * Starts true and is cleared only when bindFriend gets a non-null friend, so a failed or empty
   * load leaves it set.
   */
  public final ObservableBoolean loading = new ObservableBoolean(true);
  private String regCityCode = "";
  private String userId;

  public FriendDetailViewModel2(FriendDetailView2 view,String userId, String friendUserId, String friendPhone, String friendId) {
    super(view,friendUserId,friendPhone,friendId);
    this.userId=userId;
  }

  @Override
  public void init() {
    super.init();
    getView().requestHttpTyped(FriendEntity.class, FriendService.getFriendDetails(friendUserId, friendPhone, friendId))
        .entityCallback(this::onDetailResult);
  }

  @Override
  protected void bindFriend(FriendEntity friend) {
    if (friend == null) {
      return;
    }
    // Only friends with analy type 2 trigger showFriendPhone, and the IM id is passed in the
    // relationshipId slot.
    if (friend.getAnalyType() == 2) {
      getView().showFriendPhone(friend.getUserId(), friend.getPhone(), friend.getIMId());
    }
    loading.set(false);
    this.name.set(friend.getName());
    this.isMale.set("MALE".equals(friend.getGender()));

    this.birthday.set(trimOrEmpty(friend.getBirthdayText()));
    this.phone.set(trimOrEmpty(friend.getPhoneText()));
    this.email.set(trimOrEmpty(friend.getEmailText()));
    this.regCity.set(trimOrEmpty(friend.getRegCityName()));
    this.company.set(trimOrEmpty(friend.getCompany()));
    this.position.set(trimOrEmpty(friend.getPosition()));
    // Kept as text so saveContactInfo can send it unchanged.
    this.regCityCode = String.valueOf(friend.getRegCityCode());

    this.friendType.set(friend.getFriendType());
    this.privacy = friend.getPrivacy();
  }

  /**
   * Example: "  abc " gives "abc", while null or "   " gives "", so the bound text fields never
   * hold null from here.
   */
  private String trimOrEmpty(String text) {
    if (text != null && !CommonUtils.isEmptyString(text.trim())) {
      return text.trim();
    } else {
      return "";
    }
  }

  /**
   * Replaces both the shown city name and the code that saveContactInfo will send.
   */
  public void setRemark(String name, String adCode) {
    this.regCity.set(name);
    this.regCityCode = adCode;
  }

  public void refresh() {
    getView().finishPage();
  }

  public void saveContactInfo() {
    // Sends the fields as they are at call time, including values changed by two-way binding or by
    // setRemark.
    getView().requestHttp(FriendService.updateContactInfo(userId, friendPhone,
        phone.get(), name.get(), isMale.get(), birthday.get(), company.get(), position.get(), email.get(), regCityCode))
        .emptyCallback(this::onSaveResult);
  }

  /**
   * Only SUCCESS is handled; any other result gives no feedback here.
   */
  public void onSaveResult(ResultEnum resultEnum, String s) {
    switch (resultEnum){
      case SUCCESS:
        getView().getDialogHelper().onEditSuccess();
        break;
    }
  }

  @NonNull
  @Override
  public BaseViewModel getRequestHandler() {
    return this;
  }

  public void noop() {}
}
