/*
 * Bridges the NIM SDK's event observers and async queries to the app's own types such as Account,
 * Conversation, Message and SysMessage. Each observe method builds a translating SDK Observer
 * around the caller's IMObserver and passes it through getObserve, which records or releases it in
 * a per-event map. The SDK is then called with whatever instance getObserve returned. Because
 * unregistering must hand the SDK the same instance that was registered, the maps are the shared
 * state tying each register call to its later unregister call. The load and fetch methods instead
 * run one SDK query and convert its result in the callback.
 */
package com.alretix.android.yuri.im;

import android.support.annotation.NonNull;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorLogger;

public class IMObserverManager {

    /**
     * Every map is null until its observe method first runs, and is then created lazily. Each map
     * pairs a caller's IMObserver with the SDK Observer registered for it, so a later unregister
     * can pass the SDK that exact instance; lookups rely on the IMObserver's equals and hashCode
     * because the map is a HashMap.
     */
    private HashMap<IMObserver<OnlineStatusEnum>,
            Observer<StatusCode>> onlineStatusObserverMap;

    private HashMap<IMObserver<FriendChanged>,
            Observer<FriendChangedNotify>> friendChangedObserverMap;

    private HashMap<IMObserver<List<Account>>,
            Observer<List<NimUserInfo>>> userInfoUpdateObserverMap;

    private HashMap<IMObserver<List<Conversation>>,
            Observer<List<RecentContact>>> conversationChangedObserverMap;

    private HashMap<IMObserver<Conversation>,
            Observer<RecentContact>> conversationDeletedObserverMap;

    private HashMap<IMObserver<List<GroupMember>>,
            Observer<List<TeamMember>>> groupMemberUpdateObserverMap;

    private HashMap<IMObserver<List<Message>>,
            Observer<List<IMMessage>>> messageObserverMap;

    private HashMap<IMObserver<Message>,
            Observer<IMMessage>> messageStatusObserverMap;

    private HashMap<IMObserver<SysMessage>,
            Observer<SystemMessage>> sysMessageObserverMap;

    private HashMap<IMObserver<IMNotification>,
            Observer<CustomNotification>> imNotificationObserverMap;

    private HashMap<IMObserver<RevokeMessageInfo>,
            Observer<RevokeMsgNotification>> messageRevokedObserverMap;

    /**
     * The constructor is package-private, so only classes in this package can create a manager.
     */
    IMObserverManager() {
    }

    /**
     * observeOnlineStatus
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeOnlineStatus(IMObserver<OnlineStatusEnum> imObserver,
                                    boolean register) {
        if (onlineStatusObserverMap == null) {
            onlineStatusObserverMap = new HashMap<>();
        }

        // A new translating lambda is built on every call, including unregister calls, where
        // getObserve discards it in favour of the stored one.
        Observer<StatusCode> observer = imStatusCode -> {
            switch (imStatusCode) {
                case UNLOGIN:
                    imObserver.onEvent(OnlineStatusEnum.UN_LOGIN);
                    break;
                case CONNECTING:
                    imObserver.onEvent(OnlineStatusEnum.CONNECTING);
                    break;
                case LOGINING:
                    imObserver.onEvent(OnlineStatusEnum.LOGGED_ING);
                    break;
                case NET_BROKEN:
                    imObserver.onEvent(OnlineStatusEnum.NET_BROKEN);
                    break;
                case KICKOUT:
                    imObserver.onEvent(OnlineStatusEnum.KICK_OUT);
                    break;
                case PWD_ERROR:
                    imObserver.onEvent(OnlineStatusEnum.ERROR_PASSWORD);
                    break;
                case KICK_BY_OTHER_CLIENT:
                    imObserver.onEvent(OnlineStatusEnum.KICK_BY_OTHER_CLIENT);
                    break;
                case LOGINED:
                    imObserver.onEvent(OnlineStatusEnum.IM_LOGGED_IN);
                    break;
                case SYNCING:
                    imObserver.onEvent(OnlineStatusEnum.SYNCING);
                    break;
                case FORBIDDEN:
                    imObserver.onEvent(OnlineStatusEnum.FORBIDDEN);
                    break;
                // Status codes outside the ten listed cases produce no event for the caller.
                default:
            }
        };

        // On a first register this returns the new lambda. On unregister it returns the lambda
        // stored earlier. For a null imObserver, or an unregister of an observer that was never
        // stored, it returns null.
        Observer<StatusCode> nimObserver = getObserve(onlineStatusObserverMap,
                observer, imObserver, register);

        // The same register flag drives both the map bookkeeping above and the SDK call, so the
        // two stay in step.
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(nimObserver, register);
    }

    /**
     * fetchUserInfo
     *
     * @param accountIds accountIds
     * @param observer   observer
     */
    public void fetchUserInfo(@NonNull List<String> accountIds,
                              IMObserver<List<Account>> observer) {
        // The query runs asynchronously, so results arrive later in the callback and not before
        // this method returns.
        NIMClient.getService(UserService.class).fetchUserInfo(accountIds)
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code,
                                         List<NimUserInfo> imUserInfos,
                                         Throwable throwable) {
                        // The observer is skipped when it is null or when the SDK returned no
                        // list. An empty list still reaches the observer as an empty Account list.
                        if (observer != null && imUserInfos != null) {
                            List<Account> accounts = new ArrayList<>();

                            for (NimUserInfo imUserInfo : imUserInfos) {
                                // Accounts keep the SDK's order, and no friend record is attached
                                // here, unlike in observeUserInfoUpdate.
                                accounts.add(new Account(imUserInfo));
                            }

                            observer.onEvent(accounts);
                        }

                        // The throwable is logged independently of the observer call, and the
                        // result code is not checked in this method.
                        if (throwable != null) {
                            ErrorLogger.log(throwable);
                        }
                    }
                });
    }

    /**
     * observeFriendChanged
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeFriendChanged(IMObserver<FriendChanged> imObserver,
                                     boolean register) {
        if (friendChangedObserverMap == null) {
            friendChangedObserverMap = new HashMap<>();
        }

        Observer<FriendChangedNotify> observer = friendChangedNotify -> {
            // Null notifications are dropped, so the caller only ever receives a FriendChanged
            // built from a real notify object.
            if (imObserver != null && friendChangedNotify != null) {
                imObserver.onEvent(new FriendChanged(friendChangedNotify));
            }
        };

        Observer<FriendChangedNotify> nimObserver = getObserve
                (friendChangedObserverMap, observer, imObserver, register);

        NIMClient.getService(FriendServiceObserve.class)
                .observeFriendChangedNotify(nimObserver, register);
    }

    /**
     * observeUserInfoUpdate
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeUserInfoUpdate(IMObserver<List<Account>> imObserver,
                                      boolean register) {
        if (userInfoUpdateObserverMap == null) {
            userInfoUpdateObserverMap = new HashMap<>();
        }

        // Each updated user is joined with the local friend record for the same account, fetched
        // synchronously from FriendService inside the event callback. For a list of three users,
        // that means three lookups, producing three Accounts in the same order.
        Observer<List<NimUserInfo>> observer = imUserInfos -> {
            if (imObserver != null && imUserInfos != null) {
                List<Account> accounts = new ArrayList<>();

                for (NimUserInfo imUserInfo : imUserInfos) {
                    Friend friend = NIMClient.getService(FriendService.class)
                            .getFriendByAccount(
                                    imUserInfo.getAccount());

                    accounts.add(
                            new Account(imUserInfo).setIMFriend(friend));
                }

                imObserver.onEvent(accounts);
            }
        };

        Observer<List<NimUserInfo>> nimObserver = getObserve(
                userInfoUpdateObserverMap, observer, imObserver, register);

        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate
                (nimObserver, register);
    }

    /**
     * loadConversations
     *
     * @param observer observer
     */
    public void loadConversations(
            @NonNull final IMObserver<List<Conversation>> observer) {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper
                        <List<RecentContact>>() {
                    @Override
                    public void onResult(int code,
                                         List<RecentContact> result,
                                         Throwable exception) {
                        // The observer is called even on failure, because getConversations turns a
                        // null result into an empty list. Failures are logged.
                        if (exception != null) {
                            // An exception is logged in preference to a code, so a call that both
                            // throws and returns a non-200 code logs only the exception.
                            ErrorLogger.log(exception);
                        } else if (code != 200) {
                            ErrorLogger.log(new IllegalStateException(
                                    "queryRecentContacts failed, code " + code));
                        }

                        // The observer is reached on every outcome, because getConversations turns
                        // a null or empty result into a new empty list.
                        observer.onEvent(getConversations(result));
                    }
                });
    }

    /**
     * observeConversationChanged
     *
     * @param observer observer
     * @param register register
     */
    public void observeConversationChanged(
            IMObserver<List<Conversation>> observer, boolean register) {
        if (conversationChangedObserverMap == null) {
            conversationChangedObserverMap = new HashMap<>();
        }

        // A null or empty contact list from the SDK reaches the caller as an empty Conversation
        // list.
        Observer<List<RecentContact>> imObserver = recentContacts ->
                observer.onEvent(getConversations(recentContacts));

        Observer<List<RecentContact>> nimObserver = getObserve(
                conversationChangedObserverMap, imObserver,
                observer, register);

        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContact(nimObserver, register);
    }

    /**
     * observeConversationDeleted
     *
     * @param observer observer
     * @param register register
     */
    public void observeConversationDeleted(IMObserver<Conversation> observer,
                                           boolean register) {
        if (conversationDeletedObserverMap == null) {
            conversationDeletedObserverMap = new HashMap<>();
        }

        // The deleted contact goes straight to getConversation, which reads its recent message id
        // to look up the message block.
        Observer<RecentContact> imObserver = recentContact ->
                observer.onEvent(getConversation(recentContact));

        Observer<RecentContact> nimObserver =
                getObserve(conversationDeletedObserverMap,
                        imObserver, observer, register);

        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContactDeleted(nimObserver, register);
    }

    /**
     * getConversations
     *
     * @param recentContacts recentContacts
     * @return List<Conversation>
     */
    public static List<Conversation> getConversations(
            List<RecentContact> recentContacts) {
        // The result is never null. A null or empty input returns a fresh empty list, and
        // otherwise there is one Conversation per contact, in the same order.
        if (recentContacts == null || recentContacts.isEmpty()) {
            return new ArrayList<>();
        }

        List<Conversation> conversations = new ArrayList<>();

        for (RecentContact recentContact : recentContacts) {
            conversations.add(getConversation(recentContact));
        }

        return conversations;
    }

    /**
     * getConversation
     *
     * @param recentContact recentContact
     * @return Conversation
     */
    private static Conversation getConversation(RecentContact recentContact) {
        // The conversation is built from the contact plus the message block that the IM singleton
        // holds for the contact's most recent message id.
        return IMHelper.getConversation(recentContact,
                IM.getInstance().getMessageBlock(
                        recentContact.getRecentMessageId()));
    }

    /**
     * observeGroupMemberUpdate
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeGroupMemberUpdate(IMObserver<List<GroupMember>> imObserver,
                                         boolean register) {
        if (groupMemberUpdateObserverMap == null) {
            groupMemberUpdateObserverMap = new HashMap<>();
        }

        // Team members are wrapped one to one in GroupMember, keeping the SDK's order.
        Observer<List<TeamMember>> observer = teamMembers -> {
            List<GroupMember> groupMembers = new ArrayList<>();

            for (TeamMember teamMember : teamMembers) {
                groupMembers.add(new GroupMember(teamMember));
            }

            imObserver.onEvent(groupMembers);
        };

        Observer<List<TeamMember>> nimObserver = getObserve(
                groupMemberUpdateObserverMap,
                observer,
                imObserver, register);

        NIMClient.getService(TeamServiceObserver.class)
                .observeMemberUpdate(nimObserver, register);
    }

    /**
     * loadMessage
     *
     * @param anchor   anchor
     * @param observer observer
     */
    public void loadMessage(Message anchor, int limit,
                            final IMObserver<List<Message>> observer) {
        // The anchor must be non-null, since its IMMessage is read before the query starts. The
        // QUERY_OLD direction makes the query fetch at most limit messages in the older direction
        // from that anchor.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor.getIMMessage(),
                        QueryDirectionEnum.QUERY_OLD, limit, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code,
                                         List<IMMessage> imMessages,
                                         Throwable throwable) {
                        // A null message list skips the observer, so a failed query only logs. An
                        // empty list is still converted and delivered.
                        if (imMessages != null) {
                            observer.onEvent(IMHelper.getMessages(imMessages));
                        }

                        if (throwable != null) {
                            ErrorLogger.log(throwable);
                        }
                    }
                });
    }

    /**
     * observeMessage
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeMessage(IMObserver<List<Message>> imObserver,
                               boolean register) {
        if (messageObserverMap == null) {
            messageObserverMap = new HashMap<>();
        }

        // The received batch is converted as a whole by IMHelper.getMessages, with no null check
        // on the list here.
        Observer<List<IMMessage>> observer = imMessages ->
                imObserver.onEvent(IMHelper.getMessages(imMessages));

        Observer<List<IMMessage>> nimObserver = getObserve(messageObserverMap,
                observer, imObserver, register);

        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(nimObserver, register);
    }

    /**
     * observeMessageStatus
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeMessageStatus(IMObserver<Message> imObserver,
                                     boolean register) {
        if (messageStatusObserverMap == null) {
            messageStatusObserverMap = new HashMap<>();
        }

        Observer<IMMessage> observer = imMessage -> {
            // Null status updates are dropped before conversion.
            if (imMessage != null) {
                imObserver.onEvent(IMHelper.getMessage(imMessage));
            }
        };

        Observer<IMMessage> nimObserver = getObserve(messageStatusObserverMap,
                observer, imObserver, register);

        NIMClient.getService(MsgServiceObserve.class)
                .observeMsgStatus(nimObserver, register);
    }

    /**
     * loadSystemMessages
     *
     * @param sysMessageType sysMessageType
     * @param offset         offset
     * @param limit          limit
     * @param observer       observer
     */
    public void loadSystemMessages(SysMessage.Type sysMessageType,
                                   int offset, int limit,
                                   IMObserver<List<SysMessage>> observer) {
        // The single type is wrapped in a one-element list so both overloads share the same query
        // path.
        List<SysMessage.Type> sysMessageTypes = new ArrayList<>();

        sysMessageTypes.add(sysMessageType);

        loadSystemMessages(sysMessageTypes, offset, limit, observer);
    }

    /**
     * loadSystemMessages
     *
     * @param sysMessageTypes sysMessageTypes
     * @param offset          offset
     * @param limit           limit
     * @param observer        observer
     */
    public void loadSystemMessages(List<SysMessage.Type> sysMessageTypes,
                                   int offset, int limit,
                                   IMObserver<List<SysMessage>> observer) {
        List<SystemMessageType> systemMessageTypes = new ArrayList<>();

        // Each app type is mapped to its SDK type through SysMessage.getIMType, keeping list
        // order. An empty input list yields an empty type list for the query.
        for (SysMessage.Type type : sysMessageTypes) {
            systemMessageTypes.add(SysMessage.getIMType(type));
        }

        NIMClient.getService(SystemMessageService.class)
                .querySystemMessageByType(systemMessageTypes, offset, limit)
                .setCallback(new RequestCallbackWrapper<List<SystemMessage>>() {
                    @Override
                    public void onResult(int code,
                                         List<SystemMessage> systemMessages,
                                         Throwable throwable) {
                        // As in loadMessage, the observer is skipped only when the SDK list is
                        // null.
                        if (systemMessages != null) {
                            observer.onEvent(
                                    IMHelper.getSysMessages(systemMessages));
                        }

                        if (throwable != null) {
                            ErrorLogger.log(throwable);
                        }
                    }
                });
    }

    /**
     * observeSystemMessage
     *
     * @param imObserver imObserver
     * @param register   register
     */
    public void observeSystemMessage(IMObserver<SysMessage> imObserver,
                                     boolean register) {
        if (sysMessageObserverMap == null) {
            sysMessageObserverMap = new HashMap<>();
        }

        Observer<SystemMessage> observer = systemMessage -> {
            // Null system messages are dropped before conversion.
            if (systemMessage != null) {
                imObserver.onEvent(IMHelper.getSysMessage(systemMessage));
            }
        };

        Observer<SystemMessage> nimObserver = getObserve(sysMessageObserverMap,
                observer, imObserver, register);

        NIMClient.getService(SystemMessageObserver.class)
                .observeReceiveSystemMsg(nimObserver, register);
    }

    /**
     * observeIMNotification
     *
     * @param observer observer
     * @param register register
     */
    public void observeIMNotification(IMObserver<IMNotification> observer,
                                      boolean register) {
        if (imNotificationObserverMap == null) {
            imNotificationObserverMap = new HashMap<>();
        }

        Observer<CustomNotification> imObserver = customNotification -> {
            // Null custom notifications are dropped before conversion.
            if (customNotification != null) {
                observer.onEvent(IMHelper.getIMNotification(customNotification));
            }
        };

        Observer<CustomNotification> nimObserver =
                getObserve(imNotificationObserverMap, imObserver,
                        observer, register);

        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(nimObserver, register);
    }

    /**
     * observeMessageRevoked
     *
     * @param observer   observer
     * @param tip        tip
     * @param isMyselfTo isMyselfTo
     */
    public void observeMessageRevoked(IMObserver<RevokeMessageInfo> observer,
                                      String tip, boolean isMyselfTo) {
        if (messageRevokedObserverMap == null) {
            messageRevokedObserverMap = new HashMap<>();
        }

        // For each revoke notification, the tip is first sent into the revoked message's
        // conversation through the IM singleton, using the sender id from RevokeMessageInfo. Only
        // after that is the caller notified.
        Observer<RevokeMsgNotification> nimObserver =
                revokeMsgNotification -> {
                    if (revokeMsgNotification != null) {
                        RevokeMessageInfo revokeMessageInfo = new RevokeMessageInfo(revokeMsgNotification);

                        IM.getInstance().sendRevokeMessageTip(
                                revokeMessageInfo.getMessage().getConversationId(),
                                revokeMessageInfo.getMessage().getConversationType(),
                                tip, revokeMessageInfo.geyFromIMId());

                        if (observer != null) {
                            observer.onEvent(revokeMessageInfo);
                        }
                    }
                };

        // Here isMyselfTo is passed in the register position, both to getObserve and to
        // observeRevokeMessage. A true value stores and registers the lambda, and a false value
        // removes and unregisters the stored one.
        Observer<RevokeMsgNotification> imObserver =
                getObserve(messageRevokedObserverMap, nimObserver,
                        observer, isMyselfTo);

        NIMClient.getService(MsgServiceObserve.class)
                .observeRevokeMessage(imObserver, isMyselfTo);
    }

    /**
     * 获取ObserverMap对应的IM提供的Observer或者外部的 Observer
     *
     * @param map       map
     * @param nimOb     nimOb
     * @param dealError dealError
     * @param <K>       K
     * @param <T>       T
     * @return Observer<T>
     */
    private <K, T> Observer<T> getObserve(
            @NonNull Map<IMObserver<K>, Observer<T>> map,
            @NonNull Observer<T> nimOb,
            IMObserver<K> dealError, boolean register) {
        // A null caller observer returns null at once and leaves the map untouched.
        if (dealError == null) {
            return null;
        }

        // The stored SDK observer for this caller is looked up first, and which branch runs
        // depends on that result.
        Observer<T> observer = map.get(dealError);

        // A lambda is stored only when none is stored yet. Registering the same IMObserver twice
        // returns the first lambda and discards the new one, so the map keeps one entry per
        // caller.
        if (observer == null && register) {
            map.put(dealError, nimOb);

            observer = nimOb;
        } else if (observer != null && !register) {
            // Unregistering removes the entry, but the stored lambda is still returned so the SDK
            // receives the instance it registered earlier.
            map.remove(dealError);
        }

        // With a stored entry and register true, the stored lambda comes back unchanged. With no
        // entry and register false, the result is null.
        return observer;
    }
}
