/*
 * Chat view model for referral conversations. It pairs referral tip messages with group
 * notifications and renders the tips as text. filterMessage holds back a tip with status 5, 6 or
 * -1 until the matching GROUP_MEMBER_LEAVE or GROUP_DISMISS notification arrives, then returns the
 * tip in its place. If the notification comes first, a handled flag lets the later tip through at
 * once. Notifications themselves are never returned. onMessageWrapped then fills each referral
 * tip's content from its remote extension and, when notify is set, pushes the status to the
 * ReferralView.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.app.App;

import java.util.Map;

public class ReferralMessageHandler extends ChatViewModel {
    private final ReferralView referralView;

    /**
     * Each field holds one tip, and a newer tip of the same kind replaces it.
     */
    private Message pendingDemanderLeave;
    private Message pendingBrokerLeave;
    private Message pendingDismiss;
    /**
     * Set when a notification arrives with nothing pending, so the next tip of that kind passes
     * straight through. The flag is cleared when that tip arrives.
     */
    private boolean demanderLeaveHandled;
    private boolean brokerLeaveHandled;
    private boolean dismissHandled;

    public ReferralMessageHandler(@NonNull ChatView host,
                                  @NonNull ReferralView referralView,
                                  @NonNull String conversationId,
                                  @NonNull Conversation.Type conversationType) {
        super(host, conversationId, conversationType);
        this.referralView = referralView;
        setMultiSelect(true);
    }

    /**
     * Returns the referralView given to the constructor. Status updates and account lookups go
     * through it.
     */
    private ReferralView resetInputPanels() {
        return referralView;
    }

    @Override
    protected Message filterMessage(Message message) {
        if (onMessageStatusChanged(message)) {
            // Example: a status 5 tip arrives first, so it is stored and null is returned. The
            // next GROUP_MEMBER_LEAVE then returns that stored tip instead of itself.
            int referralStatus = getReferralStatus(message.getRemoteExtension());
            if (referralStatus != -1) {
                switch (referralStatus) {
                    case 5:
                        if (demanderLeaveHandled) {
                            demanderLeaveHandled = false;
                        } else {
                            pendingDemanderLeave = message;
                            return null;
                        }
                        break;
                    case 6:
                        if (brokerLeaveHandled) {
                            brokerLeaveHandled = false;
                        } else {
                            pendingBrokerLeave = message;
                            return null;
                        }
                        break;
                }
            } else {
                // Status -1 pairs with GROUP_DISMISS in the same way that statuses 5 and 6 pair
                // with GROUP_MEMBER_LEAVE.
                if (dismissHandled) {
                    dismissHandled = false;
                } else {
                    pendingDismiss = message;
                    return null;
                }
            }
        } else if (message.getType() == Message.Type.NOTIFICATION) {
            if (message.getNotifyType() != null) {
                switch (message.getNotifyType()) {
                    // One leave notification serves both kinds, and a held status 5 tip is
                    // released first. Only when none is held is demanderLeaveHandled set and a
                    // held status 6 tip checked. With neither held, both flags end up set.
                    case GROUP_MEMBER_LEAVE:
                        if (pendingDemanderLeave != null) {
                            Message pending = pendingDemanderLeave;
                            pendingDemanderLeave = null;
                            return pending;
                        }
                        demanderLeaveHandled = true;
                        if (pendingBrokerLeave != null) {
                            Message pending = pendingBrokerLeave;
                            pendingBrokerLeave = null;
                            return pending;
                        }
                        brokerLeaveHandled = true;
                        break;
                    case GROUP_DISMISS:
                        if (pendingDismiss != null) {
                            Message pending = pendingDismiss;
                            pendingDismiss = null;
                            return pending;
                        }
                        dismissHandled = true;
                        break;
                }
            }
            // A notification is either replaced by a held tip or dropped.
            return null;
        }
        // Referral tips with other statuses, and all messages that are not notifications, pass
        // through unchanged.
        return message;
    }

    @Override
    protected void onMessageWrapped(ChatMessageItem item, boolean notify) {
        Message message = item.getMessage();
        // Only referral tips are rewritten. notify decides whether the ReferralView also receives
        // the status.
        if (onMessageStatusChanged(message)) {
            Map<String, Object> extension = message.getRemoteExtension();
            int referralStatus = getReferralStatus(extension);
            item.content.set(buildReferralText(extension, referralStatus));
            if (notify) {
                resetInputPanels().setReferralStatus(referralStatus);
            }
        }
    }

    private boolean onMessageStatusChanged(Message message) {
        Map<String, Object> extension = message.getRemoteExtension();
        if (message.getType() != Message.Type.TIP || extension == null) {
            return false;
        }
        return extension.containsKey("referralStatus");
    }

    /**
     * 获取引荐状态
     */
    private int getReferralStatus(Map<String, Object> extension) {
        // A String value is parsed and throws NumberFormatException if it is not numeric. An
        // Integer is unboxed. A missing key or any other type gives 100, which buildReferralText
        // turns into an empty string and filterMessage passes through.
        Object o = extension.get("referralStatus");
        if (o instanceof String) {
            return Integer.parseInt((String) o);
        } else if (o instanceof Integer) {
            return (int) o;
        }
        return 100;
    }

    private String buildReferralText(Map<String, Object> extension, int status) {
        // Each value is cast to String, so a value of another type throws ClassCastException. The
        // nickname values are the fallback names for getDisplayName.
        String demanderImId = (String) extension.get("demanderImId");
        String demanderNickname = (String) extension.get("demanderNickname");
        String brokerImId = (String) extension.get("brokerImId");
        String brokerNickname = (String) extension.get("brolerNickname");
        String supplierImId = (String) extension.get("supplierImId");
        String supplierNickname = (String) extension.get("supplierNickname");
        // Each status picks one or two parties and joins them with a fixed phrase. Status -2 uses
        // fixed text with no names, and an unknown status returns an empty string.
        switch (status) {
            case 1:
                return getDisplayName(demanderImId, demanderNickname)
                        + "向" + getDisplayName(brokerImId, brokerNickname)
                        + "发起了引荐会话";
            case 2:
                return getDisplayName(brokerImId, brokerNickname)
                        + "开始征询" + getDisplayName(supplierImId, supplierNickname)
                        + "的意见";
            case 4:
                return getDisplayName(brokerImId, brokerNickname)
                        + "邀请了" + getDisplayName(supplierImId, supplierNickname)
                        + "加入了会话";
            case 3:
                return getDisplayName(supplierImId, supplierNickname)
                        + "拒绝被引荐";
            case -1:
                return getDisplayName(demanderImId, demanderNickname)
                        + "结束了会话";
            case 5:
                return getDisplayName(brokerImId, brokerNickname)
                        + "离开了会话";
            case 6:
                return getDisplayName(supplierImId, supplierNickname)
                        + "离开了会话";
            case -2:
                return "因人数不足，会话已自动结束";
        }
        return "";
    }

    private String getDisplayName(String imId, String localName) {
        // imId must be non-null. The current user's own id gets a fixed second-person label
        // instead of a quoted name.
        if (imId.equals(App.imId)) {
            return "你";
        }
        Account account = resetInputPanels().getAccount(imId);
        // An empty account from the lookup falls back to the nickname from the extension. Either
        // name is wrapped in double quotes.
        String name = account.isEmpty() ? localName : account.getName();
        return "\"" + name + "\"";
    }
}
