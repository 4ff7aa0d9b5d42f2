/*
 * Builds and shows a bottom popup menu of actions for one chat message. The dialog is created once
 * and holds the shared items list, which showMessageMenu clears and refills for each message based
 * on its status, direction, age and type. Each option runs its action and then dismisses the menu.
 * Forwarding starts an activity with request code 100, and onActivityResult inserts the forwarded
 * message into this chat when the result's key_forward_to_current extra is true.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.ui.chat.multiple.forward.ChatForwardActivity;

public class MessageMenuController {

    private final ItemList<ListItem> items = new ItemArrayList<>();
    private PopupDialog menuDialog;
    /**
     * Supplies the activity, the fragment and, through the fragment, the chat view model that
     * options act on.
     */
    private ChatPresenter presenter;

    public MessageMenuController(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    private void addRevokeOption(Message message) {
        BaseItem revokeItem = new BaseItem(presenter);
        revokeItem.text.set(presenter.getActivity().getString(R.string.revoke));
        revokeItem.setOnOptionClickListener(() -> {
            // The message leaves the list only after the revoke call reports status true. The menu
            // is dismissed at once, without waiting for that result.
            IM.getInstance().revokeMessage(message, App.imId, (code, status, data) -> {
                if (status) {
                    presenter.getFragment().getRequestHandler().removeMessage(message);
                }
            });
            dismissMenu();
        });
        items.add(revokeItem);
    }

    private void addCopyOption(Message message) {
        BaseItem copyItem = new BaseItem(presenter);
        copyItem.text.set(presenter.getActivity().getString(R.string.copy));
        copyItem.setOnOptionClickListener(() -> {
            ClipboardManager cm = (ClipboardManager) presenter.getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service nothing is copied and no toast shows, but the menu still
            // dismisses.
            if (cm != null) {
                ClipData data = ClipData.newPlainText("ChatMessage", message.getContent());
                cm.setPrimaryClip(data);
                ToastUtil.show(presenter.getActivity(), R.string.copied);
            }
            dismissMenu();
        });
        items.add(copyItem);
    }

    private void addForwardOption(Message message) {
        BaseItem forwardItem = new BaseItem(presenter);
        forwardItem.text.set(presenter.getActivity().getString(R.string.forward));
        forwardItem.setOnOptionClickListener(() -> {
            presenter.getFragment().startActivityForResult(ChatForwardActivity.createIntent
                    (presenter.getActivity(), message.getId()), 100);
            dismissMenu();
        });
        items.add(forwardItem);
    }

    private void addDeleteOption(Message message) {
        BaseItem deleteItem = new BaseItem(presenter);
        deleteItem.text.set(presenter.getActivity().getString(R.string.delete));
        deleteItem.selected.set(true);
        deleteItem.setOnOptionClickListener(() -> {
            // The stored history is deleted and the item removed from the list right away, in that
            // order.
            IM.getInstance().deleteChattingHistory(message);
            presenter.getFragment().getRequestHandler().removeMessage(message);
            dismissMenu();
        });
        items.add(deleteItem);
    }

    public void showMessageMenu(@NonNull Message message) {
        // The dialog is created lazily once and registered with the activity. It keeps the items
        // list itself, so the clear and adds below change what it shows.
        if (menuDialog == null) {
            menuDialog = PopupDialogFactory.createCustomPopup(presenter.getActivity());
            presenter.getActivity().addDialogs(menuDialog);
            menuDialog.setListItems(items);
            menuDialog.setGravity2(Gravity.BOTTOM);
        }
        items.clear();

        // 是否显示撤回菜单：发送成功&发送&支持撤回&两分钟内
        if (message.getStatus() == Message.Status.SUCCESS
                && message.getDirect() == Message.Direct.OUT
                && (message.getConversationType() != Conversation.Type.P2P
                || !message.getFromIMId().equals(message.getConversationId()))
                && System.currentTimeMillis() - message.getTime() < 2 * 60 * 1000) {
            addRevokeOption(message);
        }

        // 是否显示复制菜单：Text
        // 是否显示转发菜单：Text&Picture&Video，删除菜单：Text&Picture&Video&Audio
        switch (message.getType()) {
            case TEXT:
                addCopyOption(message);
                addForwardOption(message);
                addDeleteOption(message);
                break;
            case IMAGE:
            case VIDEO:
                addForwardOption(message);
                addDeleteOption(message);
                break;
            case AUDIO:
                addDeleteOption(message);
                break;
            default:break;
        }
        menuDialog.show();
    }

    private void dismissMenu() {
        menuDialog.dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 100 matches the request sent by the forward option.
        if (requestCode == 100 && data.getBooleanExtra( "key_forward_to_current", false)) {
            Message msg = IM.getInstance().getMessageBlock(data.getStringExtra("key_message_id"));
            // An incoming message forwarded here is shown as outgoing, with the user info of
            // App.imId.
            if (msg.getDirect() == Message.Direct.IN) {
                msg.setDirect(Message.Direct.OUT);
                msg.setUserInfo(IM.getInstance().getUserInfo(App.imId));
            }
            ChatViewModel vm = presenter.getFragment().getRequestHandler();
            // Wrapped with newMessage false, so it is neither counted nor captured as media.
            vm.messages.add(0, vm.wrapMessage(msg, false));
            vm.newMessageCount.setValueAndNotify(0);
        }
    }
}
