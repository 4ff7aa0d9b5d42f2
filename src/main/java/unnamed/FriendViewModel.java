/*
 * Shared state and actions for the friend detail and profile screens: the friend's identifiers,
 * the bound contact fields and privacy, and the type change and deletion steps. Subclasses request
 * the details and implement bindFriend, which onDetailResult calls only on a successful result.
 * Deletion runs as a request first, then a local relationship delete, then the view's dialog
 * helper, which finishes the page.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;

public abstract class FriendViewModel<T extends FriendDialogOwner> extends BaseViewModel<T>
    implements ActivityViewModel {

  public final ItemList<ListItem> items = new ItemArrayList();

  protected String friendUserId;
  protected String friendPhone;
  protected String friendId;

  // 字段绑定
  public final ObservableInt friendType = new ObservableInt();
  public final ObservableField<String> name = new ObservableField<>();
  public final ObservableField<String> avatar = new ObservableField<>();
  public final ObservableBoolean isMale = new ObservableBoolean();
  public final ObservableField<String> birthday = new ObservableField<>();
  public final ObservableField<String> phone = new ObservableField<>();
  public final ObservableField<String> email = new ObservableField<>();
  public final ObservableField<String> company = new ObservableField<>();
  public final ObservableField<String> position = new ObservableField<>();
  public final ObservableField<String> regCity = new ObservableField<>();

  /**
   * Set by subclasses from the detail result, or later through setPrivacy.
   */
  protected int privacy;

  public FriendViewModel(T view, String friendUserId, String friendPhone, String friendId) {
    super(view);
    this.friendUserId=friendUserId;
    this.friendPhone = friendPhone;
    this.friendId = friendId;
  }

  public void onDetailResult(ResultEnum resultEnum, FriendEntity friend, String s) {
    switch (resultEnum){
      case SUCCESS:
        bindFriend(friend);
        break;
    }
  }

  protected abstract void bindFriend(FriendEntity friend);

  /**
   * Ignored when nothing was picked (index -1) or the type is empty; otherwise the numeric type
   * updates the binding and the stored friend row.
   */
  public void onTypeChanged(int index, String type) {
    if (index != -1 && !CommonUtils.isEmptyString(type)) {
      friendType.set(Integer.valueOf(type));
      getView().queryDb(FriendDao.updateTypeByFriendId(friendId, type));
    }
  }

  public void setPrivacy(int privacy){
    this.privacy=privacy;
  }

  public void deleteFriend() {
    getView().requestHttp(FriendService.deleteFriend(friendPhone))
        .emptyCallback(this::onDeleteResult);
  }

  public void onDeleteResult(ResultEnum resultEnum, String s) {
    switch (resultEnum){
      case SUCCESS:
        // The local relationship row is deleted before onDeleteSuccess finishes the activity.
        getView().queryDb(FriendDao.deleteRelationship(friendId));
        getView().getDialogHelper().onDeleteSuccess(friendUserId,friendPhone,friendId);
        break;
    }
  }

  @NonNull
  @Override
  public BaseViewModel getRequestHandler() {
    return this;
  }

  @Override
  public void onLifeCycle(LifeCycleEnum event) {
    // Lifecycle events are forwarded to LifeCycleDispatcher with this model as the target.
    LifeCycleDispatcher.dispatch(this, event);
  }
}
