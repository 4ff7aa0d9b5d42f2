/*
 * Creates HTTP requests for referral chat teams: reading a team's status and progress, creating a
 * team from demander, broker and supplier IM ids, updating a member's status, inviting a supplier,
 * and leaving or finishing. Each method only builds and returns an HttpRequest with its path and
 * parameters, and the caller decides when it runs. The two reads use GET and every state change
 * uses POST.
 */
package com.alretix.vein.model.chat;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class ReferralChatService {

    private ReferralChatService() {
    }

    public static HttpRequest getReferralStatus(String teamId) {
        return new HttpRequest(HttpMethodEnum.GET, "user/getReferralStatus.json")
                .param("teamId", teamId);
    }

    public static HttpRequest getReferralProgress(String teamId) {
        return new HttpRequest(HttpMethodEnum.GET, "user/getReferralProgress.json")
                .param("teamId", teamId);
    }

    public static HttpRequest createReferralChat(String demanderImId, String brokerImId, String supplierImId) {
        return new HttpRequest(HttpMethodEnum.POST, "user/createReferralTeam.json")
                .param("demanderImId", demanderImId)
                .param("brokerImId", brokerImId)
                .param("supplierImId", supplierImId);
    }

    /**
     * The identity argument is sent under the name userImId, the same name the other member-scoped
     * calls use for the acting user's IM id.
     */
    public static HttpRequest updateReferralStatus(String teamId, String identity, int status) {
        return new HttpRequest(HttpMethodEnum.POST, "user/updateRtIdStatus.json")
                .param("teamId", teamId)
                .param("userImId", identity)
                .param("status", status);
    }

    /**
     * The supplier goes out as supplierId here, not supplierImId as in createReferralChat, so the
     * parameter name differs by endpoint.
     */
    public static HttpRequest inviteSupplier(String teamId, String imId, String supplierImId) {
        return new HttpRequest(HttpMethodEnum.POST, "user/inviteSupplierInRT.json")
                .param("teamId", teamId)
                .param("userImId", imId)
                .param("supplierId", supplierImId);
    }

    /**
     * Sends the same teamId, userImId and status parameters as updateReferralStatus, but posts
     * them to a separate endpoint.
     */
    public static HttpRequest leaveOrFinishReferral(String teamId, String imId, int status) {
        return new HttpRequest(HttpMethodEnum.POST, "user/leaveOrFinishReferral.json")
                .param("teamId", teamId)
                .param("userImId", imId)
                .param("status", status);
    }
}
