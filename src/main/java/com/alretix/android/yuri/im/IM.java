/*
 * Wraps the NetEase NIM SDK behind one process-wide facade. init hands the SDK its options and,
 * when both are given, stored credentials; login reports its outcome through an IMObserver. The
 * other methods call the SDK's auth, user, friend, message, system-message and team services and
 * convert SDK models into the app's Account, Conversation, Group, GroupMember and Message types.
 * Observer registration and asynchronous list loading go to a single IMObserverManager owned by
 * the instance. Methods ending in Block query the SDK synchronously; most of the others report
 * through an IMCallback whose Boolean is true only when the SDK code is 200.
 */
package com.alretix.android.yuri.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;

/**
 * Singleton: the private constructor means every caller shares the one instance, and so the one
 * observer manager, returned by getInstance.
 */
public class IM {

    private static IM mInstance;

    private IMObserverManager mObserverManage = new IMObserverManager();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IM getInstance() {
        if (mInstance == null) {
            mInstance = new IM();
        }
        return mInstance;
    }

    private IM() {

    }

    /**
     * Credentials reach the SDK only when both are non-null, through getLoginInfo; init(ctx, "a",
     * null) passes a null LoginInfo to NIMClient.init.
     */
    public void init(@NonNull Context context, String account, String token) {
        NIMClient.init(context, getLoginInfo(account, token), options());
    }

    /**
     * Builds a fresh option set on each call, with a default status-bar notification config, a
     * fixed database encryption key, attachment preloading and the SDK manifest check switched on.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.databaseEncryptKey = "NETEASE";
        options.preloadAttach = true;
        options.checkManifestConfig = true;

        return options;
    }

    /**
     * Returns null unless both values are present, so a half-filled credential pair is never
     * handed to the SDK.
     */
    private LoginInfo getLoginInfo(String account, String token) {
        if (account != null && token != null) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * The login request is sent even when observer is null; in that case no callback is attached
     * and the outcome is not reported. With an observer, success maps to IM_LOGGED_IN, failure
     * codes to ERROR_PASSWORD or UN_LOGIN, and exceptions to UN_LOGIN.
     */
    public void login(@NonNull String account, @NonNull String token, final IMObserver<OnlineStatusEnum> observer) {
        AbortableFuture<LoginInfo> loginInfoAbortableFuture = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        if (observer != null) {
            loginInfoAbortableFuture.setCallback(new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    notifyLoggedIn(param);
                }

                // 当IM登录成功时调用
                public void notifyLoggedIn(LoginInfo loginInfo) {
                    observer.onEvent(OnlineStatusEnum.IM_LOGGED_IN);
                }

                @Override
                public void onFailed(int code) {
                    // Only codes 302 and 404 are reported as ERROR_PASSWORD; any other failure
                    // code, e.g. 500, becomes UN_LOGIN.
                    if (code == 302 || code == 404) {
                        observer.onEvent(OnlineStatusEnum.ERROR_PASSWORD);
                    } else {
                        observer.onEvent(OnlineStatusEnum.UN_LOGIN);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // The observer is told first, then the exception is logged.
                    observer.onEvent(OnlineStatusEnum.UN_LOGIN);
                    ErrorLogger.log(exception);
                }
            });
        }
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Joins the SDK's user profile and friend record for the same account into one Account, using
     * setIMFriend's return value as the result.
     */
    public Account getUserInfo(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return new Account(userInfo).setIMFriend(friend);
    }

    public void fetchUserInfo(@NonNull List<String> accounts, IMObserver<List<Account>> observer) {
        mObserverManage.fetchUserInfo(accounts, observer);
    }

    public void observeUserInfoUpdate(IMObserver<List<Account>> observer, boolean register) {
        mObserverManage.observeUserInfoUpdate(observer, register);
    }

    public void observeFriendChanged(IMObserver<FriendChanged> observer, boolean register) {
        mObserverManage.observeFriendChanged(observer, register);
    }

    public void observeOnlineStatus(IMObserver<OnlineStatusEnum> observer, boolean register) {
        mObserverManage.observeOnlineStatus(observer, register);
    }

    public void loadConversations(@NonNull IMObserver<List<Conversation>> observer) {
        mObserverManage.loadConversations(observer);
    }

    public void observeConversationChanged(IMObserver<List<Conversation>> observer, boolean register) {
        mObserverManage.observeConversationChanged(observer, register);
    }

    public void observeConversationDeleted(IMObserver<Conversation> observer, boolean register) {
        mObserverManage.observeConversationDeleted(observer, register);
    }

    public void observeGroupMemberUpdate(IMObserver<List<GroupMember>> observer, boolean register) {
        mObserverManage.observeGroupMemberUpdate(observer, register);
    }

    public void loadMessages(Message anchor, int loadCount, IMObserver<List<Message>> observer) {
        mObserverManage.loadMessage(anchor, loadCount, observer);
    }

    public void observeMessage(IMObserver<List<Message>> observer, boolean register) {
        mObserverManage.observeMessage(observer, register);
    }

    public void observeMessageStatus(IMObserver<Message> observer, boolean register) {
        mObserverManage.observeMessageStatus(observer, register);
    }

    public void observeSystemMessage(IMObserver<SysMessage> observer, boolean register) {
        mObserverManage.observeSystemMessage(observer, register);
    }

    /**
     * Runs the recent-contact query synchronously on the calling thread and converts the result
     * with the manager's static getConversations.
     */
    public List<Conversation> loadRecentConversationsBlock() {
        return IMObserverManager.getConversations(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
    }

    public void loadSystemMessages(SysMessage.Type type, int offset, int limit, IMObserver<List<SysMessage>> observer) {
        mObserverManage.loadSystemMessages(type, offset, limit, observer);
    }

    public void loadSystemMessages(List<SysMessage.Type> types, int offset, int limit, IMObserver<List<SysMessage>> observer) {
        mObserverManage.loadSystemMessages(types, offset, limit, observer);
    }

    public void observeIMNotification(IMObserver<IMNotification> observer, boolean register) {
        mObserverManage.observeIMNotification(observer, register);
    }

    /**
     * Reads the SDK's total unread count in one call rather than summing per conversation.
     */
    public int getUnreadMessageCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Writes back the status already held by the wrapped SystemMessage, so the caller has to
     * change that status before calling.
     */
    public void setSystemMessageStatus(@NonNull SysMessage message) {
        SystemMessage imSystemMessage = message.getImSystemMessage();
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(imSystemMessage.getMessageId(), imSystemMessage.getStatus());
    }

    /**
     * Wraps the single type in a one-element list and reuses the list version.
     */
    public void clearSystemMessageUnreadCountByTypes(SysMessage.Type type) {
        List<SysMessage.Type> types = new ArrayList<>();
        types.add(type);
        clearSystemMessageUnreadCountByTypes(types);
    }

    /**
     * Each app type is mapped through SysMessage.getIMType, and all counts are then reset in one
     * SDK call; an empty list results in an empty reset request.
     */
    public void clearSystemMessageUnreadCountByTypes(List<SysMessage.Type> types) {
        List<SystemMessageType> systemMessageTypes = new ArrayList<>();
        for (SysMessage.Type type : types) {
            systemMessageTypes.add(SysMessage.getIMType(type));
        }
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCountByType(systemMessageTypes);
    }

    /**
     * Removes the recent-contact entry for this id and session type through deleteRecentContact2;
     * the message history is left to clearConversationHistoryMessage.
     */
    public void deleteConversationAndNotify(@NonNull String id, @NonNull Conversation.Type type) {
        SessionTypeEnum imType = Conversation.getIMType(type);
        NIMClient.getService(MsgService.class).deleteRecentContact2(id, imType);
    }

    /**
     * Clears the stored history of one conversation; the app type is first mapped to the SDK
     * session type.
     */
    public void clearConversationHistoryMessage(@NonNull String id, @NonNull Conversation.Type type) {
        NIMClient.getService(MsgService.class).clearChattingHistory(id, Conversation.getIMType(type));
    }

    /**
     * Zeroes the unread count of one conversation; this lowers the total that
     * getUnreadMessageCount reports.
     */
    public void clearUnreadCount(@NonNull String id, @NonNull Conversation.Type type) {
        NIMClient.getService(MsgService.class).clearUnreadCount(id, Conversation.getIMType(type));
    }

    public boolean isMyFriend(@NonNull String id) {
        return NIMClient.getService(FriendService.class).isMyFriend(id);
    }

    /**
     * Synchronous team lookup whose result is always wrapped in a new Group, with no null check on
     * the team.
     */
    public Group getGroupBlock(@NonNull String account) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(account);
        Group group = new Group(team);
        return group;
    }

    /**
     * The team query starts even without a callback; with one, a null team gives a null Group, and
     * code and exception are passed through before any exception is logged.
     */
    public void fetchGroup(@NonNull String account, final IMCallback<Group> callback) {
        InvocationFuture<Team> teamInvocationFuture = NIMClient.getService(TeamService.class).queryTeam(account);
        if (callback != null) {
            teamInvocationFuture.setCallback(new RequestCallbackWrapper<Team>() {
                @Override
                public void onResult(int code, Team team, Throwable exception) {
                    Group group = team != null ? new Group(team) : null;
                    callback.onResult(code, group, exception);
                    if (exception != null) {
                        ErrorLogger.log(exception);
                    }
                }
            });
        }
    }

    /**
     * success is true only for code 200; any other code, including one with no exception, reports
     * false.
     */
    public void leaveGroup(@NonNull String account, final IMCallback<Boolean> callback) {
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(TeamService.class).quitTeam(account);
        if (callback != null) {
            voidInvocationFuture.setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    boolean success = code == 200;
                    callback.onResult(code, success, exception);
                }
            });
        }
    }

    /**
     * The leave flag is forwarded to the SDK and the returned member list is discarded; only the
     * code decides success.
     */
    public void transferGroup(@NonNull String account, @NonNull String newOwnerId, boolean leave, final IMCallback<Boolean> callback) {
        InvocationFuture<List<TeamMember>> invocationFuture = NIMClient.getService(TeamService.class).transferTeam(account, newOwnerId, leave);
        if (callback != null) {
            invocationFuture.setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> members, Throwable exception) {
                    boolean success = code == 200;
                    callback.onResult(code, success, exception);
                }
            });
        }
    }

    /**
     * Dismisses the whole team; as with leaveGroup, the Boolean is true only for code 200.
     */
    public void dismissGroup(@NonNull String account, final IMCallback<Boolean> callback) {
        InvocationFuture<Void> invocationFuture = NIMClient.getService(TeamService.class).dismissTeam(account);
        if (callback != null) {
            invocationFuture.setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    boolean success = code == 200;
                    callback.onResult(code, success, exception);
                }
            });
        }
    }

    /**
     * A null SDK result gives the callback a null list, not an empty one; otherwise each
     * TeamMember is wrapped in a GroupMember, keeping the SDK's order.
     */
    public void getGroupMemberList(@NonNull String account, final IMCallback<List<GroupMember>> callback) {
        InvocationFuture<List<TeamMember>> queryMemberListRequest = NIMClient.getService(TeamService.class).queryMemberList(account);
        if (callback != null) {
            queryMemberListRequest.setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> result, Throwable exception) {
                    List<GroupMember> members = null;
                    if (result != null) {
                        members = new ArrayList<>();
                        for (TeamMember member : result) {
                            members.add(new GroupMember(member));
                        }
                    }
                    callback.onResult(code, members, exception);
                    if (exception != null) {
                        ErrorLogger.log(exception);
                    }
                }
            });
        }
    }

    /**
     * The SDK's returned list of accounts is ignored; only code 200 counts as success.
     */
    public void addGroupMember(@NonNull String account, @NonNull List<String> ids, final IMCallback<Boolean> callback) {
        InvocationFuture<List<String>> invocationFuture = NIMClient.getService(TeamService.class).addMembers(account, ids);
        if (callback != null) {
            invocationFuture.setCallback(new RequestCallbackWrapper<List<String>>() {
                @Override
                public void onResult(int code, List<String> result, Throwable exception) {
                    callback.onResult(code, code == 200, exception);
                }
            });
        }
    }

    /**
     * A single id goes through removeMember and any other size through removeMembers, including an
     * empty list; ["u1"] calls removeMember(account, "u1").
     */
    public void removeGroupMember(@NonNull String account, @NonNull List<String> ids, final IMCallback<Boolean> callback) {
        InvocationFuture<Void> invocationFuture;
        if (ids.size() == 1) {
            invocationFuture = NIMClient.getService(TeamService.class).removeMember(account, ids.get(0));
        } else {
            invocationFuture = NIMClient.getService(TeamService.class).removeMembers(account, ids);
        }
        if (callback != null) {
            invocationFuture.setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    callback.onResult(code, code == 200, exception);
                }
            });
        }
    }

    /**
     * Changes only the team Name field; the callback is optional and, when null, the result is
     * dropped.
     */
    public void updateGroupName(@NonNull String account, @NonNull String newName, @Nullable final IMCallback<Boolean> callback) {
        InvocationFuture<Void> invocationFuture =
                NIMClient.getService(TeamService.class).updateTeam(account, TeamFieldEnum.Name, newName);
        if (callback != null) {
            invocationFuture.setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    callback.onResult(code, code == 200, exception);
                }
            });
        }
    }

    /**
     * Wraps the one uuid in a list for the batch query and returns the first hit, or null when the
     * SDK gives null or nothing.
     */
    public Message getMessageBlock(@NonNull String uuid) {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (messages != null && !messages.isEmpty()) {
            return new Message(messages.get(0));
        } else {
            return null;
        }
    }

    /**
     * Tells the SDK which conversation is on screen, mapping the app type to the SDK session type.
     */
    public void setChattingAccount(@NonNull String account, @NonNull Conversation.Type type) {
        NIMClient.getService(MsgService.class).setChattingAccount(account, Conversation.getIMType(type));
    }

    /**
     * true passes MSG_CHATTING_ACCOUNT_NONE, false passes the string "all"; both use
     * SessionTypeEnum.None.
     */
    public void setChattingAccount(boolean isUnChatting) {
        NIMClient.getService(MsgService.class).setChattingAccount(isUnChatting ? MsgService.MSG_CHATTING_ACCOUNT_NONE : "all", SessionTypeEnum.None);
    }

    /**
     * Sends with the message's own resend flag. Code 7101 is the only code handled here: the
     * message is marked SUCCESS and a local tip, meaning the other side refused the message, is
     * saved into the same conversation. Other codes have no effect beyond logging an exception.
     */
    public void sendMessage(@NonNull final Message message) {
        NIMClient.getService(MsgService.class).sendMessage(message.getIMMessage(), message.isResend()).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 7101) {
                    message.setStatus(Message.Status.SUCCESS);
                    Message refuseMessage = Message.createTipMessage(message.getConversationId(), message.getConversationType(), "对方拒绝接收你的消息", null);
                    IM.this.sendMessageToLocal(refuseMessage, true);
                }
                if (exception != null) {
                    ErrorLogger.log(exception);
                }
            }
        });
    }

    /**
     * Stores the message only locally, nothing is sent; isTip goes straight to the SDK as its
     * second argument.
     */
    public void sendMessageToLocal(@NonNull Message message, boolean isTip) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(message.getIMMessage(), isTip);
    }

    /**
     * Saves the status currently set on the wrapped IMMessage to the SDK's storage.
     */
    public void updateMessageStatus(@NonNull Message message) {
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message.getIMMessage());
    }

    /**
     * Queries only image and video messages around the anchor, which must be non-null because it
     * is read before the query. The callback always gets a list, empty when the SDK returns null.
     * When querying older messages from an image or video anchor, the anchor is appended last: SDK
     * result [m1, m2] becomes [m1, m2, anchor].
     */
    public void queryMediaMessages(final Message anchor, long time, int limit, boolean isQueryNew, boolean includeTime, @Nullable final IMCallback<List<Message>> callback) {
        List<MsgTypeEnum> typeEnums = new ArrayList<>();
        typeEnums.add(MsgTypeEnum.image);
        typeEnums.add(MsgTypeEnum.video);
        IMMessage imMessage = anchor.getIMMessage();
        final QueryDirectionEnum direction = isQueryNew ? QueryDirectionEnum.QUERY_NEW : QueryDirectionEnum.QUERY_OLD;
        NIMClient.getService(MsgService.class).queryMessageListByTypes(typeEnums, imMessage, time, direction, limit, includeTime).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                if (callback != null) {
                    List<Message> messages = new ArrayList<>();
                    if (result != null) {
                        for (IMMessage each : result) {
                            messages.add(new Message(each));
                        }
                    }
                    if (direction == QueryDirectionEnum.QUERY_OLD && (anchor.getType() == Message.Type.VIDEO || anchor.getType() == Message.Type.IMAGE)) {
                        messages.add(anchor);
                    }
                    callback.onResult(code, messages, exception);
                }
            }
        });
    }

    /**
     * Downloads the message's attachment with false as the SDK's second flag; success is code 200.
     */
    public void downloadAttachment(Message message, @Nullable final IMCallback<Boolean> callback) {
        NIMClient.getService(MsgService.class).downloadAttachment(message.getIMMessage(), false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code, code == 200, exception);
                }
            }
        });
    }

    /**
     * Deletes just this one message from the stored chat history.
     */
    public void deleteChattingHistory(Message message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message.getIMMessage());
    }

    /**
     * Builds a new forward message addressed to the target conversation and sends it through
     * sendMessage, so the 7101 refusal handling applies to it too.
     */
    public void sendForwardMessage(Message message, String conversationId, Conversation.Type type) {
        IMMessage imMessage = MessageBuilder.createForwardMessage(message.getIMMessage(), conversationId, Conversation.getIMType(type));
        sendMessage(new Message(imMessage));
    }

    /**
     * The callback runs first; only on code 200 is a local tip added. Both account arguments are
     * myAccount, so for a non-null myAccount the tip's sender always becomes "你".
     */
    public void revokeMessage(final Message message, final String myAccount, @Nullable final IMCallback<Boolean> callback) {
        NIMClient.getService(MsgService.class).revokeMessage(message.getIMMessage()).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code, code == 200, exception);
                }
                if (code == 200) {
                    sendRevokeMessageTip(message.getConversationId(), message.getConversationType(), myAccount, myAccount);
                }
            }
        });
    }

    /**
     * Forwards the id along with the observer and register flag to the manager.
     */
    public void observeRevokeMessage(IMObserver<RevokeMessageInfo> observer, String id, boolean register) {
        mObserverManage.observeMessageRevoked(observer, id, register);
    }

    /**
     * A sender equal to myAccount is shown as "你", any other id unchanged: with myAccount "u1",
     * sender "u1" gives "你" and "u2" stays "u2". The tip is saved locally through the singleton.
     */
    public void sendRevokeMessageTip(String conversationId, Conversation.Type conversationType, String myAccount, String messageSenderId) {
        String senderId = messageSenderId;
        if (senderId != null && senderId.equals(myAccount)) {
            senderId = "你";
        }
        Message tipMsg = Message.createTipMessage(conversationId, conversationType, "撤回了一条消息", senderId);
        getInstance().sendMessageToLocal(tipMsg, true);
    }

    /**
     * true sets the team's notify type to Mute and false sets it to All; the callback, if given,
     * is true only for code 200.
     */
    public void setNoDistribute(String account, boolean noDistribute, final IMCallback<Boolean> callback) {

        TeamMessageNotifyTypeEnum typeEnum = noDistribute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;

        NIMClient.getService(TeamService.class).muteTeam(account, typeEnum)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int i, Void result, Throwable throwable) {

                        if (callback != null) {
                            callback.onResult(i, i == 200, throwable);
                        }

                    }
                });
    }

    /**
     * Changes only the current user's nickname within the team; the result is reported like the
     * other team updates.
     */
    public void updateGroupNickname(String account, String nickname, final IMCallback<Boolean> callback) {
        NIMClient.getService(TeamService.class).updateMyTeamNick(account, nickname)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int i, Void result, Throwable throwable) {

                        if (callback != null) {
                            callback.onResult(i, i == 200, throwable);
                        }

                    }
                });
    }

    /**
     * Same SDK call as clearConversationHistoryMessage.
     */
    public void clearChattingHistory(String account, Conversation.Type type) {
        NIMClient.getService(MsgService.class).clearChattingHistory(account, Conversation.getIMType(type));
    }

    /**
     * Synchronous member lookup whose result is always wrapped in a new GroupMember.
     */
    public GroupMember queryGroupMemberBlock(String team, String account) {
        TeamMember imTeamMember = NIMClient.getService(TeamService.class).queryTeamMemberBlock(team, account);
        return new GroupMember(imTeamMember);
    }

}
