/*
 * Edits a friend's remark and saves it only when it differs from the starting value. save either
 * closes without a request or sends the new remark. onSaveResult reports success to the view and
 * clears saving.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendService;

public class RemarkViewModel extends BaseViewModel<RemarkView> implements ActivityViewModel {

  public final ObservableField<String> remark = new ObservableField<>();
  public final ObservableBoolean saving = new ObservableBoolean();
  /**
   * Null becomes "", so save can call equals on it without a null check.
   */
  public final String originalRemark;
  private final String userId;
  private final String friendId;
  private final String phone;

  public RemarkViewModel(RemarkView view, String userId, String friendId, String phone, String remark) {
    super(view);
    this.userId = userId;
    this.friendId = friendId;
    this.remark.set(remark == null ? "" : remark);
    this.phone = phone;
    if (remark != null) {
      originalRemark = remark;
    } else {
      originalRemark = "";
    }
  }

  public void save() {
    // Example: original "" with field "" ends the edit; original "a" with field "a" finishes;
    // original "a" with field "b" sends "b".
    if (CommonUtils.isEmptyString(originalRemark) && CommonUtils.isEmptyString(remark.get())) {
      getView().finishEdit();
    } else if (originalRemark.equals(remark.get())) {
      getView().finish();
    } else {
      saving.set(true);
      // A null field value is sent as "", and the last argument is passed as null.
      getView().requestHttp(FriendService.modifyRemark(userId, friendId, phone, remark.get() == null?
          "":remark.get(), null))
          .emptyCallback((resultEnum, s) -> onSaveResult(resultEnum, s));
    }
  }

  private void onSaveResult(ResultEnum resultEnum, String s) {
    switch (resultEnum) {
      case SUCCESS:
        getView().onRemarkSaved(remark.get());
        break;
      // saving is reset only on FINISH, not on SUCCESS.
      case FINISH:
        saving.set(false);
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
    LifeCycleDispatcher.dispatch(this, event);
  }
}
