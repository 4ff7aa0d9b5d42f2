// Part of the backend stand-in for the app's server, which can't be had: orders with their state
// machine (api.md §3.9, §4.4), wallet, bills, withdrawals and points (§3.10).
package stubserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.m;
import static stubserver.Store.money;

final class OrderApi {
    private OrderApi() { }

    static final long PAY_WINDOW = 30 * 60_000L, CONFIRM_WINDOW = 7 * 24 * 3600_000L;
    static final Map<String, String> PAY_MODES = Map.of("0", "WeChat Pay", "1", "Alipay", "2", "Bank card", "3", "Balance");

    private static Map<String, Object> progress(Object[] p) { return m("content", p[0], "createTime", Store.time((Long) p[1])); }

    private static void addProgress(Store s, Store.Order o, String text) { o.progress.add(0, new Object[]{text, s.tick()}); }

    /** Tells the other party (event for the IM part); userType is the receiver's role. */
    private static void notify(Store s, Store.Order o, User actor) {
        boolean toSeller = actor.userId.equals(o.buyerId);
        s.emit("order", actor.userId, toSeller ? o.sellerId : o.buyerId, m("orderNo", o.orderNo, "orderStatus", o.status, "orderUserType", toSeller ? 1 : 2));
    }

    /** Lazy timeouts: an unpaid order expires, a finished one confirms itself. */
    private static void expire(Store s, Store.Order o) {
        long now = System.currentTimeMillis();
        if (o.status.equals("0") && now > o.payDeadline) { o.status = "-1"; addProgress(s, o, "Cancelled: the payment time ran out"); }
        if (o.status.equals("3") && now > o.confirmDeadline) confirm(s, o, "Confirmed automatically after the confirmation period");
    }

    /** Status 4: the held money minus refunds goes to the seller's available balance. */
    private static void confirm(Store s, Store.Order o, String text) {
        User seller = s.users.get(o.sellerId);
        BigDecimal net = o.amount.subtract(o.refunded);
        o.status = "4";
        o.settled = true;
        seller.frozen = seller.frozen.subtract(net);
        seller.available = seller.available.add(net);
        if (net.signum() > 0) s.bill(seller, 1, "2", "Order income", "Order income: " + o.title, net, o.orderNo, null, o.buyerId, null);
        addProgress(s, o, text);
    }

    /** Status 1: the buyer's payment is recorded and held for the seller (frozen). */
    private static void paid(Store s, Store.Order o, String paymentType) {
        User buyer = s.users.get(o.buyerId), seller = s.users.get(o.sellerId);
        if (paymentType.equals("3")) buyer.available = buyer.available.subtract(o.amount);
        seller.frozen = seller.frozen.add(o.amount);
        o.status = "1";
        o.paymentType = paymentType;
        s.bill(buyer, 2, "1", "Payment", "Order payment: " + o.title, o.amount, o.orderNo, paymentType, o.sellerId, null);
        addProgress(s, o, "Paid by " + PAY_MODES.get(paymentType));
    }

    /** The order, when me is its party in role userType (1 seller, 2 buyer, 0 either); timeouts applied. */
    private static Store.Order order(Store s, User me, String orderNo, int userType) throws ApiException {
        Store.Order o = s.orders.get(orderNo);
        boolean seller = o != null && o.sellerId.equals(me.userId), buyer = o != null && o.buyerId.equals(me.userId);
        if (userType == 1 ? !seller : userType == 2 ? !buyer : !seller && !buyer) throw new ApiException("order not found");
        expire(s, o);
        return o;
    }

    private static Map<String, Object> render(Store s, Store.Order o) {
        User seller = s.users.get(o.sellerId), buyer = s.users.get(o.buyerId);
        long now = System.currentTimeMillis();
        List<Object> progress = new ArrayList<>();
        for (Object[] p : o.progress) progress.add(progress(p));
        return m("orderNo", o.orderNo, "orderStatus", o.status, "abilityId", o.abilityId, "abilityTitle", o.title, "abilityIcon", o.icon,
                "abilityUserId", seller.userId, "abilityUserAvatar", seller.avatar, "abilityUserName", seller.nickName, "abilityUserImId", seller.imId,
                "orderUserId", buyer.userId, "orderUserAvatar", buyer.avatar, "orderUserName", buyer.nickName, "amount", o.amount,
                "refund", o.refunds.isEmpty() ? null : new ArrayList<>(o.refunds), "orderDescription", o.description,
                "orderTargetDate", o.targetDate, "orderReceivingTime", Store.time(o.receivingAt), "orderSubmittedTime", Store.time(o.createdAt),
                "orderFulfilledTime", Store.time(o.fulfilledAt),
                "orderToPayTime", o.status.equals("0") ? Math.max(0, o.payDeadline - now) : 0,
                "orderToConfirmTime", o.status.equals("3") ? Math.max(0, o.confirmDeadline - now) : 0,
                "orderLastProgress", progress.get(0), "orderProgress", progress,
                "hasFeedback", (o.feedback.containsKey(2) ? 1 : 0) | (o.feedback.containsKey(1) ? 2 : 0));
    }

    private static BigDecimal amount(Request r) throws ApiException {
        try {
            BigDecimal a = new BigDecimal(r.req("amount"));
            if (a.signum() <= 0 || a.scale() > 2 || a.compareTo(new BigDecimal("99999999.99")) > 0) throw new ApiException("bad amount");
            return a.setScale(2);
        } catch (NumberFormatException e) { throw new ApiException("bad amount"); }
    }

    private static Map<String, Object> bill(Store s, Store.Bill b) {
        User u = s.users.get(b.userId), other = b.counterpartId == null ? null : s.users.get(b.counterpartId);
        String t = Store.time(b.createdAt);
        return m("id", b.id, "transactionId", b.id, "inOrOut", b.inOrOut, "tradeTitle", b.title, "orderNo", b.orderNo,
                "createTime", t, "updateTime", t, "amount", b.amount, "balance", b.balance, "paymentMode", b.paymentMode,
                "paymentModeDisplay", b.paymentMode == null ? null : PAY_MODES.get(b.paymentMode), "tradeTypeDisplay", b.tradeTypeDisplay,
                "tradeType", b.tradeType, "tradeImage", other == null ? null : other.avatar, "userId", u.userId, "userName", u.nickName,
                "customerId", b.counterpartId, "remarks", b.remarks);
    }

    static void register(Server srv) {
        Store s = srv.store();

        srv.api("order/postOrder.json", r -> {
            User me = r.user();
            Store.Ability a = s.abilities.get(r.req("abilityId"));
            if (a == null || a.status != 1) throw new ApiException("this ability is not on sale");
            User seller = s.users.get(a.ownerId);
            if (seller == me) throw new ApiException("you cannot order your own ability");
            if (r.opt("friendId") != null && !r.opt("friendId").equals(seller.userId)) throw new ApiException("friendId is not the ability owner");
            if (s.blockedEither(me, seller)) throw new ApiException("you cannot order from this user");
            BigDecimal amount = amount(r);
            String desc = r.opt("orderDescription"), date = r.req("orderTargetDate");
            if (desc != null && desc.length() > 500) throw new ApiException("description too long (max 500)");
            try {
                if (LocalDate.parse(date).isBefore(Store.today())) throw new ApiException("the target date has passed");
            } catch (java.time.format.DateTimeParseException e) { throw new ApiException("bad orderTargetDate"); }
            Store.Order o = new Store.Order();
            o.createdAt = s.tick();
            o.orderNo = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(Store.ZONE).format(Instant.ofEpochMilli(o.createdAt))
                    + String.format("%06d", Long.parseLong(s.nextId()) % 1_000_000);
            o.abilityId = a.id; o.title = a.name; o.icon = a.imageIds.isEmpty() ? null : s.images.get(a.imageIds.get(0)).url;
            o.sellerId = seller.userId; o.buyerId = me.userId; o.amount = amount; o.description = desc; o.targetDate = date;
            o.status = "0"; o.payDeadline = o.createdAt + PAY_WINDOW;
            addProgress(s, o, "Order placed");
            s.orders.put(o.orderNo, o);
            notify(s, o, me);
            return render(s, o);
        });
        srv.api("order/getOrderList.json", r -> {
            User me = r.user();
            int type = r.intParam("userType", 0);
            if (type != 1 && type != 2) throw new ApiException("bad userType");
            String st = r.opt("orderStatus");
            Set<String> wanted = st == null ? null : type == 2 && st.equals("0") ? Set.of("0", "01", "02") : type == 2 && st.equals("2") ? Set.of("1", "2") : Set.of(st);
            List<Object> out = new ArrayList<>();
            for (Store.Order o : Store.reversed(new ArrayList<>(s.orders.values()))) {
                if (!(type == 1 ? o.sellerId : o.buyerId).equals(me.userId)) continue;
                expire(s, o);
                if (wanted == null || wanted.contains(o.status)) out.add(render(s, o));
            }
            return r.page(out);
        });
        srv.api("order/getOrderDetail.json", r -> render(s, order(s, r.user(), r.req("orderNo"), r.intParam("userType", 0))));
        srv.api("order/getOrderCancelReasonList.json", r -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : s.cancelReasons.entrySet()) list.add(m("orderCancelCode", e.getKey(), "orderCancelName", e.getValue()));
            return m("orderCancel", list, "updateServerTime",
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(Store.ZONE).format(Instant.ofEpochMilli(s.seededAt)));
        });
        srv.api("order/cancelOrder.json", r -> {
            User me = r.user();
            Store.Order o = order(s, me, r.req("orderNo"), 2);
            String reason = s.cancelReasons.get(r.intParam("orderCancelCode", 0));
            if (reason == null) throw new ApiException("please choose a reason");
            if (o.status.equals("1")) {
                User buyer = s.users.get(o.buyerId), seller = s.users.get(o.sellerId);
                BigDecimal back = o.amount.subtract(o.refunded);
                buyer.available = buyer.available.add(back);
                seller.frozen = seller.frozen.subtract(back);
                o.refunded = o.amount;
                s.bill(buyer, 1, "4", "Refund", "Refund of cancelled order: " + o.title, back, o.orderNo, null, o.sellerId, reason);
            } else if (!Set.of("0", "01", "02").contains(o.status)) throw new ApiException("this order can no longer be cancelled");
            o.status = "-1";
            addProgress(s, o, "Cancelled by the buyer: " + reason);
            notify(s, o, me);
            return null;
        });
        srv.api("order/orderPay.json", r -> {
            User me = r.user();
            Store.Order o = order(s, me, r.req("orderNo"), 2);
            String type = r.req("paymentType");
            if (!PAY_MODES.containsKey(type)) throw new ApiException("bad paymentType");
            if (!o.status.equals("0") && !o.status.equals("02")) throw new ApiException("this order cannot be paid now");
            if (type.equals("3")) {
                if (me.available.compareTo(o.amount) < 0) throw new ApiException("insufficient balance");
                paid(s, o, type);
                notify(s, o, me);
                return m();
            }
            o.paymentType = type;   // the order stays unpaid ("0") until the payment is confirmed
            addProgress(s, o, "A " + PAY_MODES.get(type) + " payment was started");
            // The returned partnerId is the fixed text "stub" and the prepayId and sign are made
            // here from the order number and a random nonce; they are not issued by a payment
            // provider, which a real WeChat Pay or Alipay checkout would need. No provider is
            // contacted, and the order stays unpaid until queryPaymentResult is called.
            String nonce = s.randomHex(8), ts = String.valueOf(System.currentTimeMillis() / 1000);
            return m("partnerId", "stub", "prepayId", "prepay" + o.orderNo, "noncestr", nonce, "timestamp", ts,
                    "sign", Store.hash(o.orderNo, nonce + ts));
        });
        srv.api("order/queryPaymentResult.json", r -> {
            User me = r.user();
            Store.Order o = order(s, me, r.req("orderNo"), 0);
            // The order is marked paid on the first query after a non-balance payment was started,
            // using only the stub's own state; no payment provider is asked whether money actually
            // arrived. isRequestAgain is always 1 here, whatever the order's state.
            if (o.status.equals("0") && o.paymentType != null) { paid(s, o, o.paymentType); notify(s, o, me); }
            o.payQueryCount++;
            return m("isRequestAgain", 1, "requestCount", o.payQueryCount, "orderStatus", o.status, "orderLastProgress", progress(o.progress.get(0)));
        });
        srv.api("order/updateOrderStatus.json", r -> {
            User me = r.user();
            int type = r.intParam("userType", 0);
            Store.Order o = order(s, me, r.req("orderNo"), type);
            String to = r.req("orderStatus");
            boolean seller = o.sellerId.equals(me.userId) && type != 2, buyer = o.buyerId.equals(me.userId) && type != 1;
            if (!to.equals(o.status)) {
                if (to.equals("-1") && buyer && Set.of("0", "01", "02").contains(o.status)) {
                    o.status = "-1";
                    addProgress(s, o, "Cancelled by the buyer");
                } else if (to.equals("2") && seller && o.status.equals("1")) {
                    o.status = "2";
                    o.receivingAt = s.tick();
                    addProgress(s, o, "The seller accepted the order");
                } else if (to.equals("3") && seller && o.status.equals("2")) {
                    o.status = "3";
                    o.fulfilledAt = s.tick();
                    o.confirmDeadline = o.fulfilledAt + CONFIRM_WINDOW;
                    addProgress(s, o, "The seller finished the service; waiting for the buyer to confirm");
                } else if (to.equals("4") && buyer && o.status.equals("3")) {
                    confirm(s, o, "The buyer confirmed the order");
                } else throw new ApiException("this status change is not allowed");
                notify(s, o, me);
            }
            return m("orderStatus", o.status, "orderLastProgress", progress(o.progress.get(0)));
        });
        srv.api("order/postFeedback.json", r -> {
            User me = r.user();
            int type = r.intParam("userType", 0);
            if (type != 1 && type != 2) throw new ApiException("bad userType");
            Store.Order o = order(s, me, r.req("orderNo"), type);
            if (!o.status.equals("4")) throw new ApiException("only confirmed orders can be rated");
            if (o.feedback.containsKey(type)) throw new ApiException("you have already rated this order");
            int star = r.intParam("starLevel", 0), anon = type == 2 ? r.intParam("isAnonymous", 0) : 0;
            String content = r.param("content") == null ? "" : r.param("content").trim();
            // the app counts half stars: 1..10 (CommentView, getLevelText)
            if (star < 1 || star > 10) throw new ApiException("please give 1 to 5 stars");
            if (content.length() > 140) throw new ApiException("comment too long (max 140)");
            o.feedback.put(type, m("userId", me.userId, "content", content, "starLevel", star, "isAnonymous", anon == 1 ? 1 : 0, "createdAt", s.tick()));
            if (type == 2) MarketApi.addComment(s, o.abilityId, 1, me, content, star, anon == 1 ? 1 : 0);
            notify(s, o, me);
            return null;
        });
        srv.api("order/getOrderFeedbackDetail.json", r -> {
            User me = r.user();
            int type = r.intParam("userType", 0);
            Store.Order o = order(s, me, r.req("orderNo"), 0);
            Map<String, Object> f = o.feedback.get(type);
            if (f == null) throw new ApiException("no comment yet");
            User u = s.users.get((String) f.get("userId"));
            boolean hide = f.get("isAnonymous").equals(1) && u != me;
            return m("avatar", hide ? null : u.avatar, "content", f.get("content"), "createTime", Store.time((Long) f.get("createdAt")),
                    "isAnonymous", f.get("isAnonymous"), "starLevel", String.valueOf(f.get("starLevel")),
                    "userId", hide ? null : u.userId, "nickName", hide ? "Anonymous" : u.nickName);
        });
        srv.api("order/addOrderProgress.json", r -> {
            User me = r.user();
            Store.Order o = order(s, me, r.req("orderNo"), 1);
            String content = r.req("orderProgressContent");
            if (content.length() > 200) throw new ApiException("progress text too long (max 200)");
            if (!Set.of("1", "2", "3").contains(o.status)) throw new ApiException("progress can only be added to an active order");
            addProgress(s, o, content);
            notify(s, o, me);
            return null;
        });
        srv.api("order/postRefund.json", r -> {
            User me = r.user();
            Store.Order o = order(s, me, r.req("orderNo"), 1);
            if (r.opt("orderUserId") != null && !r.opt("orderUserId").equals(o.buyerId)) throw new ApiException("wrong buyer");
            if (!Set.of("1", "2", "3", "4").contains(o.status)) throw new ApiException("this order cannot be refunded");
            BigDecimal amount = amount(r);
            String reason = r.req("reason");
            if (reason.length() > 20) throw new ApiException("reason too long (max 20)");
            if (amount.compareTo(o.amount.subtract(o.refunded)) > 0) throw new ApiException("the refund is more than the amount left");
            User buyer = s.users.get(o.buyerId);
            if (o.settled) {
                if (me.available.compareTo(amount) < 0) throw new ApiException("insufficient balance for this refund");
                me.available = me.available.subtract(amount);
                s.bill(me, 2, "4", "Refund", "Refund to buyer: " + o.title, amount, o.orderNo, null, o.buyerId, reason);
            } else me.frozen = me.frozen.subtract(amount);
            buyer.available = buyer.available.add(amount);
            o.refunded = o.refunded.add(amount);
            s.bill(buyer, 1, "4", "Refund", "Refund: " + o.title, amount, o.orderNo, null, o.sellerId, reason);
            Map<String, Object> refund = m("id", s.nextId(), "orderNo", o.orderNo, "createTime", Store.time(s.tick()), "amount", amount, "reason", reason);
            o.refunds.add(refund);
            addProgress(s, o, "The seller refunded " + money(amount) + ": " + reason);
            notify(s, o, me);
            return m("refund", refund);
        });

        // ---- wallet and points ----
        srv.api("account/getAccountDetail.json", r -> {
            User me = r.user();
            return m("account", m("totalBalance", money(me.available.add(me.frozen)), "availableBalance", money(me.available),
                    "frozenBalance", money(me.frozen)), "point", m("count", String.valueOf(me.points)));
        });
        srv.api("account/getBillingList.json", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Bill b : Store.reversed(s.bills)) if (b.userId.equals(me.userId)) out.add(bill(s, b));
            return r.page(out);
        });
        srv.api("account/getBillingDetail.json", r -> {
            User me = r.user();
            String id = r.req("transactionId");
            for (Store.Bill b : s.bills) if (b.id.equals(id) && b.userId.equals(me.userId)) return bill(s, b);
            throw new ApiException("bill not found");
        });
        srv.api("account/balanceWithdrawDeposit.json", r -> {
            User me = r.user();
            BigDecimal amount = amount(r);
            // the app sends the bank's name as bankAccountName and the holder's name as bankName
            String card = r.req("bankCardNo"), bank = r.req("bankAccountName");
            r.req("bankName");
            if (!card.matches("\\d{8,30}")) throw new ApiException("bad bank card number");
            if (amount.compareTo(me.available) > 0) throw new ApiException("insufficient balance");
            me.available = me.available.subtract(amount);
            s.bill(me, 2, "3", "Withdrawal", "Withdrawal to bank card", amount, null, null, null,
                    bank + " ****" + card.substring(card.length() - 4));
            return null;
        });
        srv.api("user/getMyPoints.json", r -> {
            User me = r.user();
            List<Object> detail = new ArrayList<>();
            for (Store.PointRecord p : Store.reversed(s.pointRecords))
                if (p.userId.equals(me.userId)) detail.add(m("createTime", Store.time(p.createdAt), "title", p.title, "points", (p.points > 0 ? "+" : "") + p.points));
            return m("pointBalance", String.valueOf(me.points), "detail", detail);
        });
    }
}
