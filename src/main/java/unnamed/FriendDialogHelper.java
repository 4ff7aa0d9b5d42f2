/*
 * Builds the option rows and the delete confirmation for a friend page, and carries out the
 * page-level reaction to delete and edit results. Each show*Option call appends one BaseItem to
 * options, so the caller decides which rows appear and in what order. The caller must assign
 * optionDialog before a row that dismisses it is clicked. The delete row leads to a confirm dialog
 * whose confirm button calls the view model's deleteFriend; the view model then calls
 * onDeleteSuccess, which returns the result to the caller and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.detail.friend.friendlist.option.FriendTypeOptionActivity;
import com.alretix.vein.ui.friends.friendtag.FriendTagActivity;
import com.alretix.vein.ui.mine.privacy.relation.RelationPrivacyDetailActivity;

public class FriendDialogHelper {

  /**
   * Filled by the show*Option methods; nothing here clears it, so repeated calls add repeated
   * rows.
   */
  public final ItemList<ListItem> options;
  /**
   * The importance, privacy and delete rows dismiss it when clicked.
   */
  public PopupDialog optionDialog;
  private PopupDialog deleteDialog;

  private final BaseActivity activity;
  private final DataRequestService owner;
  private final FriendViewModel viewModel;

  public FriendDialogHelper(BaseActivity activity, DataRequestService owner, FriendViewModel viewModel) {
    this.activity = activity;
    this.owner = owner;
    this.viewModel = viewModel;
    this.options = new ItemArrayList();
  }

  /**
   * friend_id is added only when the user id is non-empty, while friend_phone is always added. The
   * P2P conversation keyed by relationshipId is removed before the activity returns RESULT_OK and
   * finishes.
   */
  public void onDeleteSuccess(String friendUserId, String friendPhone, String relationshipId) {
    ToastUtil.show(activity, R.string.friend_delete_success);
    Intent intent = new Intent();
    if (!TextUtils.isEmpty(friendUserId)) {
      intent.putExtra("friend_id", friendUserId);
    }
    intent.putExtra("friend_phone", friendPhone);
    IM.getInstance().deleteConversationAndNotify(relationshipId, Conversation.Type.P2P);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  public void onEditSuccess(){
    ToastUtil.show(activity, R.string.edit_success);
  }

  /**
   * chatLevel is passed as a string so the option screen can match it against the importance id
   * array; the result comes back under request code 201.
   */
  public void showImportanceOption(int chatLevel, String friendPhone) {
    BaseItem item = new BaseItem(owner);
    item.text.set(activity.getString(R.string.friend_dialog_importance));
    item.setOnOptionClickListener(() -> {
      Intent intent = new Intent(activity, FriendTypeOptionActivity.class);
      intent.putExtra("key_option_name_res_id", R.array.friend_importance_name);
      intent.putExtra("key_option_id_res_id", R.array.friend_importance_id);
      intent.putExtra("key_selected_id", String.valueOf(chatLevel));
      intent.putExtra("key_friend_phone", friendPhone);
      activity.startActivityForResult(intent, 201);
      optionDialog.dismiss();
    });
    options.add(item);
  }

  public void showTagOption(String friendPhone) {
    BaseItem item = new BaseItem(owner);
    item.text.set(activity.getString(R.string.friend_set_tag));
    // Unlike the other rows, this one starts an activity without asking for a result and leaves
    // optionDialog open.
    item.setOnOptionClickListener(() -> activity.startActivity(FriendTagActivity.createIntent(activity, friendPhone)));
    options.add(item);
  }

  public void showPrivacyOption(String userId, String friendPhone, int friendAnalyType, String avatar) {
    BaseItem item = new BaseItem(owner);
    item.text.set(activity.getString(R.string.friend_dialog_privacy));
    item.setOnOptionClickListener(() -> {
      Intent intent = new Intent(activity, RelationPrivacyDetailActivity.class);
      intent.putExtra("idString", userId);
      // The friend's phone goes under the nickName extra; the result returns with request code
      // 202.
      intent.putExtra("nickName", friendPhone);
      intent.putExtra("privacyType", friendAnalyType);
      intent.putExtra("avatarUrl", avatar);
      activity.startActivityForResult(intent, 202);
      optionDialog.dismiss();
    });
    options.add(item);
  }

  public void showDeleteOption() {
    BaseItem item = new BaseItem(owner);
    item.text.set(activity.getString(R.string.friend_delete));
    // Only this row sets selected.
    item.selected.set(true);
    item.setOnOptionClickListener(() -> {
      // The option list is closed before the confirm dialog opens.
      optionDialog.dismiss();
      showDeleteConfirm();
    });
    options.add(item);
  }

  private void showDeleteConfirm(){
    // Built once and registered with the activity through addDialogs; later calls reuse the same
    // dialog.
    if(deleteDialog==null){
      TextDialogBuilder builder=new TextDialogBuilder(activity);
      builder.setConfirmText(activity.getString(R.string.sure))
          .setCancelText(activity.getString(R.string.cancel))
          .setTitle(activity.getString(R.string.dialog_title_tip))
          .setButtonListener(new DialogCallbacks.DialogCallback() {
            @Override
            public void onConfirm() {
              // The delete request starts before the dialog closes, and its result arrives through
              // FriendViewModel.onDeleteResult.
              viewModel.deleteFriend();
              if(deleteDialog!=null){
                deleteDialog.dismiss();
              }
            }

            @Override
            public void onCancel() {
              if(deleteDialog!=null){
                deleteDialog.dismiss();
              }
            }
          });
      builder.setSubtitle(activity.getString(R.string.friend_delete_tip));
      deleteDialog=PopupDialogFactory.createTextPopup(activity,builder);
      activity.addDialogs(deleteDialog);
    }
    if(deleteDialog!=null){
      deleteDialog.show();
    }
  }
}
