/*
 * Implements ChatView for a chat screen. Sends, loads, chatting-account changes and observer
 * registration are forwarded to the IM singleton, notifications are posted on the EventBus, and
 * the fragment handles user display and panel reloads. Each observe method swaps its stored
 * callback by unregistering the previous one and registering the new one, and release unregisters
 * all three. The input, media and message-menu helpers are created lazily on first use, and
 * permission and activity results are forwarded only to helpers that already exist.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.im.RevokeMessageInfo;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.ui.chat.ChatFragment;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class ChatPresenter extends DataRequestPresenter implements ChatView {
    private BaseActivity activity;
    private IMObserver<List<Message>> messageObserver;
    private IMObserver<Message> statusObserver;
    private IMObserver<RevokeMessageInfo> revokeObserver;
    private ChatActionListener inputHelper;   //消息发送方式
    private MediaPicker mediaHelper;        //更多操作界面
    private MessageMenuController messageHandler;   //消息事件控制器

    public abstract ChatFragment getFragment();

    public ChatPresenter(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void loadMessages2(@NonNull Message message, IMObserver<List<Message>> callback) {
        // Loads a page of 20 messages relative to the given message; the results arrive through
        // the callback.
        IM.getInstance().loadMessages(message, 20, callback);
    }

    @Override
    public void observeMessages(IMObserver<List<Message>> callback) {
        // The old callback is unregistered before the field is overwritten, because afterwards no
        // reference to it would be left to remove it. On the first call the stored field is still
        // null.
        IM.getInstance().observeMessage(messageObserver, false);
        messageObserver = callback;
        IM.getInstance().observeMessage(messageObserver, true);
    }

    @Override
    public void observeRevoke(IMObserver<RevokeMessageInfo> callback) {
        // Revoke observers are also keyed by App.imId, and release passes the same id.
        IM.getInstance().observeRevokeMessage(revokeObserver, App.imId, false);
        revokeObserver = callback;
        IM.getInstance().observeRevokeMessage(revokeObserver, App.imId, true);
    }

    @Override
    public void observeMessageStatus2(IMObserver<Message> callback) {
        IM.getInstance().observeMessageStatus(statusObserver, false);
        statusObserver = callback;
        IM.getInstance().observeMessageStatus(statusObserver, true);
    }

    @Override
    public void release() {
        IM.getInstance().observeMessage(messageObserver, false);
        IM.getInstance().observeMessageStatus(statusObserver, false);
        IM.getInstance().observeRevokeMessage(revokeObserver, App.imId, false);
    }

    @Override
    public void sendMessage2(@NonNull Message message) {
        IM.getInstance().sendMessage(message);
    }

    @Override
    public void openFriendDetail(@NonNull String account, boolean isFriend) {
        getContext().startActivity(FriendDetailActivity.createIntent(getContext(), account, isFriend));
    }

    @Override
    public void setChattingAccount(@NonNull String account, @NonNull Conversation.Type type) {
        IM.getInstance().setChattingAccount(account, type);
    }

    @Override
    public void setChattingActive() {
        IM.getInstance().setChattingAccount(true);
    }

    @Override
    public void postNotify(NotifyMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void show(String account) {
        getFragment().tryLoadData().showUser(account);
    }

    public void reloadMessages() {
        getFragment().tryLoadData().hidePanels();
    }

    @Override
    public ChatActionListener getInputHelper() {
        // Created on the first request and reused; the helper receives this presenter as its view.
        if (inputHelper == null) {
            inputHelper = new VoicePresenter(this);
        }
        return inputHelper;
    }

    //Fragment更多
    @Override
    public MediaPicker getMoreHelper() {
        if (mediaHelper == null) {
            mediaHelper = new MediaPickerPresenter(this);
        }
        return mediaHelper;
    }

    @Override
    public void showMessageMenu(Message message) {
        if (messageHandler == null) {
            messageHandler = new MessageMenuController(this);
        }
        messageHandler.showMessageMenu(message);
    }

    public void scheduleRefresh() {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; reloadMessages runs 300 ms later.
        new Handler().postDelayed(this::reloadMessages, 300);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * 发送信息
     * {@see ChatViewModel}
     */
    public void insertMessage(Message message, ChatViewModel viewModel) {
        // The row is inserted at index 0 before the send starts. The photo info mapped from the
        // message is then added to the view model's media list, and the new-message counter is
        // reset to 0 with notification.
        ChatMessageItem mSession = viewModel.wrapMessage(message, false);
        viewModel.messages.add(0, mSession);
        sendMessage2(message);

        viewModel.addMediaMessage(ChatPhotoMapper.toPhotoInfo(message));
        viewModel.newMessageCount.setValueAndNotify(0);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only helpers that have already been created receive results; a helper never requested
        // gets nothing.
        if (inputHelper != null) {
            inputHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mediaHelper != null) {
            mediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, String localId, Conversation.Type type, ChatViewModel viewModel) {
        if (inputHelper != null) {
            inputHelper.onActivityResult(requestCode, resultCode, data, localId, type, viewModel);
        }
        if (mediaHelper != null) {
            mediaHelper.onActivityResult(requestCode, resultCode, data, localId, type, viewModel);
        }
        // The message menu controller gets only the request code, result code and data.
        if (messageHandler != null) {
            messageHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
