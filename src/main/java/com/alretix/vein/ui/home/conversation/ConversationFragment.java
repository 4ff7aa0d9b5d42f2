/*
 * Shows the home conversation list and feeds it from the IM singleton, forwarding conversation,
 * friend, user-info and message-status events to a ConversationListModel and raising badge events
 * through EventBus as NotifyMessage posts. The model is created in setup, so the fragment must be
 * built through newInstance before any callback touches it. Every observer is kept in a field so
 * the same instance can be unregistered: the seven added in onInitData are removed in onDestroy,
 * and the revoke observer lives only between onResume and onPause. The fragment also acts as the
 * model's ImRepository, answering account and group lookups and starting chat screens, and offers
 * a popup menu for adding a friend or creating a group.
 */
package com.alretix.vein.ui.home.conversation;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.FriendChanged;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMNotification;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.im.RevokeMessageInfo;
import com.alretix.android.yuri.im.SysMessage;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseFragment;
import com.alretix.vein.model.chat.GroupExtEntity;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.ui.chat.group.ChatGroupActivity;
import com.alretix.vein.ui.chat.groupchooser.ChatChooseMemberActivity;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.chat.referral.ChatReferralActivity;
import com.alretix.vein.ui.friends.newfriend.FriendNewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem;
import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.ConversationListModel;
import unnamed.HomeView;
import unnamed.ImRepository;
import unnamed.ListItem;
import org.greenrobot.eventbus.EventBus;
import unnamed.OptionListBinding2;
import unnamed.PopupDialogFactory;

public class ConversationFragment extends BaseFragment implements ImRepository {
    private HomeView host;
    private ConversationListModel presenter;
    /**
     * Built lazily on the first tap of the option icon and reused afterwards; onDestroy dismisses
     * it if it is still showing.
     */
    private PopupDialog menuDialog;

    public static ConversationFragment newInstance(@NonNull HomeView host) {
        return new ConversationFragment().setup(host);
    }

    /**
     * Stores the host and creates the list model bound to it; returning this lets newInstance
     * chain the call.
     */
    private ConversationFragment setup(@NonNull HomeView host) {
        this.host = host;
        presenter = new ConversationListModel(host);
        return this;
    }

    @Override
    protected BaseViewModel getRequestHandler() {
        // Hands the conversation model to BaseFragment as its request handler; it stays null if
        // setup never ran.
        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        // The cast requires fragment_conversation to produce an OptionListBinding2; the method
        // wires the menu icon and swipe handling on its list.
        OptionListBinding2 listBinding = (OptionListBinding2) binding;
        listBinding.ivOption.setOnClickListener(v -> {
            // The dialog and both items are built only once, so later taps skip straight to the
            // show check below.
            if (menuDialog == null) {

                menuDialog = PopupDialogFactory.createStyledPopup(getActivity(), R.style.MenuDialog);

                // Fixed width of 300 pixels, with the height wrapping the two menu items.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);

                List<ListItem> items = new ArrayList<>();
                BaseItem item1 = new BaseItem(host);
                BaseItem item2 = new BaseItem(host);

                item1.text.set(getString(R.string.menu_add_friend));
                item2.text.set(getString(R.string.menu_create_group));

                // Each item closes the menu before starting its screen, so the popup is gone when
                // the user comes back.
                item1.setOnOptionClickListener(() -> {
                    menuDialog.dismiss();
                    openAddFriend();
                });
                item2.setOnOptionClickListener(() -> {
                    menuDialog.dismiss();
                    openCreateGroup();
                });

                items.add(item1);
                items.add(item2);

                menuDialog.setHeaderItems(items);
                menuDialog.setLayoutParams2(layoutParams);
                Window window = menuDialog.getWindow();

                // Dialog.getWindow can return null, in which case the default placement is kept.
                if (window != null) {
                    window.setGravity(Gravity.END | Gravity.TOP);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Places the popup below the toolbar near the end edge: with a 168-pixel
                    // toolbar height, y is 198, and because gravity is END, x is 40 pixels in from
                    // that edge.
                    attributes.y = getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_height) + 30;
                    attributes.x = 40;
                }

            }

            // Prevents a second show call when the icon is tapped while the menu is already open.
            if (!menuDialog.isShowing()) {
                menuDialog.show();
            }
        });

        // A start-direction swipe on a row passes that row's adapter position to
        // presenter.onItemClick.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(position -> presenter.onItemClick(position)));
        itemTouchHelper.attachToRecyclerView(listBinding.list);
    }

    /**
     * Each observer is kept so that the identical instance can later be passed with false to
     * unregister it.
     */
    private IMObserver<List<Conversation>> conversationsObserver;
    private IMObserver<Conversation> conversationObserver;
    private IMObserver<Message> messageObserver;
    private IMObserver<SysMessage> sysMessageObserver;
    private IMObserver<IMNotification> notificationObserver;
    private IMObserver<List<Account>> userInfoObserver;
    private IMObserver<FriendChanged> friendObserver;
    private IMObserver<RevokeMessageInfo> revokeObserver;

    @Override
    public void onInitData() {
        // Both the app session and the IM login are required; if either is missing, no observer is
        // registered and no friend-request badge is loaded.
        if (!App.appInitializer.loggedIn || !App.appInitializer.imLoggedIn) {
            return;
        }

        // Requests add-friend system messages with the arguments 0 and 1 and checks only the first
        // one returned, posting a type-1 badge event when it is unread; an empty list does
        // nothing.
        IM.getInstance().loadSystemMessages(SysMessage.Type.ADD_FRIEND, 0, 1, messages -> {
            if (CommonUtils.isEmptyList(messages)) {
                return;
            }
            if (messages.get(0).isUnread()) {
                EventBus.getDefault().post(new NotifyMessage(1, null, true));
            }
        });

        // The assignment inside the call stores the observer while registering it with true; only
        // add-friend messages of the friend-request kind raise the type-1 event.
        IM.getInstance().observeSystemMessage(sysMessageObserver = sysMessage -> {
            if (sysMessage.getType() == SysMessage.Type.ADD_FRIEND) {
                if (sysMessage.getAddFriendType() == SysMessage.AddFriendType.FRIEND_REQUEST) {
                    EventBus.getDefault().post(new NotifyMessage(1, null, true));
                }
            }
        }, true);
        // Only notification types 100 and 101 produce events, and all others are ignored. For 100,
        // the event type is 2 when getOrderUserType() is 1 and 3 otherwise, so an order user type
        // of 5 gives 3.
        IM.getInstance().observeIMNotification(notificationObserver = notification -> {
            switch (notification.getType()) {
                case 100:
                    NotifyMessage message = new NotifyMessage();
                    message.setTimeMillis(notification.getTime());
                    message.setType(notification.getOrderUserType() == 1 ? 2 : 3);
                    message.setShowTipPoint(true);
                    EventBus.getDefault().post(message);
                    break;
                case 101:
                    EventBus.getDefault().post(new NotifyMessage(4, notification.getTime(), true));
                    break;
            }
        }, true);
        // A changed list replaces the model's conversations, while a deleted conversation is
        // handed to updateConversation.
        IM.getInstance().observeConversationChanged(conversationsObserver = conversations -> presenter.setConversations(conversations), true);
        IM.getInstance().observeConversationDeleted(conversationObserver = conversation -> presenter.updateConversation(conversation), true);
        IM.getInstance().observeFriendChanged(friendObserver = friendChanged -> {
            // Empty change sets are dropped, and only added or updated friends reach the model;
            // removed friends are not forwarded here.
            if (friendChanged.isEmpty()) {
                return;
            }
            List<Account> addOrUpdateFriends = friendChanged.getAddedOrUpdatedFriends();
            if (addOrUpdateFriends != null) {
                presenter.onAccountsLoaded(addOrUpdateFriends);
            }
        }, true);
        IM.getInstance().observeUserInfoUpdate(userInfoObserver = this.presenter::onAccountsUpdated, true);
        IM.getInstance().observeMessageStatus(messageObserver = this.presenter::onMessageStatusChanged, true);
    }

    /**
     * This method is not a subscriber, so it runs only when something outside calls it, and it
     * passes the event to the model.
     */
    public void onNotifyMessage(NotifyMessage message) {
        this.presenter.onNotify(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The revoke observer is scoped to App.imId and active only while the fragment is resumed;
        // each resume stores a new method-reference instance, and onPause removes that same one.
        IM.getInstance().observeRevokeMessage(revokeObserver = presenter::onMessageRevoked, App.imId, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        IM.getInstance().observeRevokeMessage(revokeObserver, App.imId, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters the seven observers added in onInitData, then closes an open menu so its
        // window does not outlive the fragment.
        super.onDestroy();
        IM.getInstance().observeSystemMessage(sysMessageObserver, false);
        IM.getInstance().observeIMNotification(notificationObserver, false);
        IM.getInstance().observeConversationChanged(conversationsObserver, false);
        IM.getInstance().observeConversationDeleted(conversationObserver, false);
        IM.getInstance().observeMessageStatus(messageObserver, false);
        IM.getInstance().observeUserInfoUpdate(userInfoObserver, false);
        IM.getInstance().observeFriendChanged(friendObserver, false);
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }


    @Override
    public Account getAccount(String accId) {
        return IM.getInstance().getUserInfo(accId);
    }

    @Override
    public Group getGroup(String teamId) {
        return IM.getInstance().getGroupBlock(teamId);
    }

    @Override
    public void registerObserver(IMObserver<List<Conversation>> observer) {
        // Before loading conversations into the model's observer, this runs onInitData, so the
        // event observers are registered in the same step.
        onInitData();
        IM.getInstance().loadConversations(observer);
    }

    @Override
    public void deleteConversation(String acctId) {
        // Starts the one-to-one chat screen for acctId.
        startActivity(ChatP2PActivity.createIntent(getContext(), acctId));
    }

    @Override
    public void quitGroup(String id) {
        // Starts the group chat screen for id.
        startActivity(ChatGroupActivity.createIntent(getContext(), id));
    }

    @Override
    public void updateGroupExt(String id, GroupExtEntity entity) {
        // Starts the referral chat screen with the id and the group extension entity.
        startActivity(ChatReferralActivity.createIntent(getContext(), id, entity));
    }

    @Override
    public void openConversation(String id, Conversation.Type type) {
        // Asks IM to delete the conversation with this id and type and to notify about it.
        IM.getInstance().deleteConversationAndNotify(id, type);
    }

    private void openAddFriend() {
        startActivity(FriendNewActivity.newIntent(getContext()));
    }

    private void openCreateGroup() {
        // Opens member selection with the argument 1 as given.
        startActivity(ChatChooseMemberActivity.createIntent(getContext(), 1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }
}
