// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** The history, recent contacts and unread counts of the logged-in account are kept by the server. */
public interface MsgService {
    /** Not chatting with anyone; "all" = the conversation list is shown (unread counts still rise). */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Messages of that session arriving meanwhile do not count as unread; its unread count is cleared. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** Newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<RecentContact> queryRecentContactsBlock();

    int getTotalUnreadCount();

    /** Removes the recent contact only (messages stay); fires observeRecentContactDeleted. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    InvocationFuture<Void> clearUnreadCount(String account, SessionTypeEnum sessionType);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Fails with 7101 when the P2P peer blacklisted the sender, 803 for a team the sender is not in. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores the message in the own history only; with notify it also reaches observeReceiveMessage. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    void updateIMMessageStatus(IMMessage message);

    /** Messages of the given types older (QUERY_OLD) or newer than the anchor, anchor excluded. */
    InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                              QueryDirectionEnum direction, int limit, boolean asc);

    /** Messages of the anchor's session strictly older (QUERY_OLD) / newer than the anchor; anchor time 0 = newest. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    void deleteChattingHistory(IMMessage message);

    /** Own sent messages only, within 2 minutes (else 508); the other side gets observeRevokeMessage. */
    InvocationFuture<Void> revokeMessage(IMMessage message);
}
