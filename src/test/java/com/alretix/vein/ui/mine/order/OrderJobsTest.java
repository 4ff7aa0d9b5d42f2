package com.alretix.vein.ui.mine.order;

import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.register;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.star.CommentView;
import com.alretix.vein.AppTestSupport;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mywallet.MyWalletService;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.ui.mine.order.buy.OrderBuyActivity;
import com.alretix.vein.ui.mine.order.buy.OrderBuyDetailActivity;
import com.alretix.vein.ui.mine.order.buy.OrderPlaceActivity;
import com.alretix.vein.ui.mine.order.sell.OrderSellActivity;
import com.alretix.vein.ui.mine.order.sell.OrderSellDetailActivity;
import com.alretix.vein.wxapi.WXPayEntryActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import stubserver.Server;

/** Jobs 64-69: placing, paying, handling, refunding and rating orders, as buyer and as seller. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void placeOrderThenFindItAmongBuyerOrders() throws Exception {
        signIn("13800006401", "Buyer");
        LoginEntity seller = register("13800006402", "Seller", "secret123");
        String abilityId = publishAbility(seller);

        Activity place = Robolectric.buildActivity(OrderPlaceActivity.class,
                OrderPlaceActivity.newIntent(RuntimeEnvironment.getApplication(), abilityId, null, "Logo design", seller.getUserId())).setup().get();
        List<EditText> inputs = views(place.getWindow().getDecorView(), EditText.class);
        inputs.get(0).setText("88.5");
        ViewGroup form = (ViewGroup) inputs.get(0).getParent();
        ((TextView) form.getChildAt(form.indexOfChild(inputs.get(0)) + 1)).setText(LocalDate.now().plusDays(3).toString());
        inputs.get(1).setText("A logo for my shop");
        click("提交");
        idleUntil(() -> nextStarted() != null);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderBuyActivity.class.getName(), list.getComponent().getClassName());

        List<OrderEntity> unpaid = orders(null, 2, "0");
        assertEquals(1, unpaid.size());
        assertEquals(new BigDecimal("88.50"), unpaid.get(0).getAmount());
        assertEquals("A logo for my shop", unpaid.get(0).getOrderDescription());

        Robolectric.buildActivity(OrderBuyActivity.class, list).setup();
        waitFor(() -> shown("Logo design") != null);
        click("Logo design");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid.get(0).getOrderNo(), ((OrderEntity) detail.getSerializableExtra("key_base_info")).getOrderNo());
    }

    @Test
    public void buyerPaysFromWalletConfirmsAndSeesRefunds() throws Exception {
        LoginEntity buyer = signIn("13800006601", "Buyer");
        LoginEntity seller = register("13800006602", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "120");

        // "pay" on an unpaid order opens the detail with the pay sheet and the wallet balance
        ActivityController<OrderBuyDetailActivity> detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), order, true, false)).setup();
        waitFor(() -> shownStarting("余额支付（¥1000.00") != null);
        View balance = shownStarting("余额支付（¥1000.00");
        balance.performClick();
        payButton(balance).performClick();
        idleUntil(() -> ShadowToast.showedToast("支付成功"));
        assertEquals("1", orders(null, 2, "2").get(0).getOrderStatus());
        waitFor(() -> shown("已付款，等待卖家处理") != null);
        assertEquals("880.00", wallet(buyer).get("availableBalance"));
        detail.pause().stop().destroy();

        // the seller takes the order and finishes it; the buyer confirms in the detail
        as(seller, null, OrderService.updateOrderStatus(1, order.getOrderNo(), "2", null));
        as(seller, null, OrderService.updateOrderStatus(1, order.getOrderNo(), "3", null));
        detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), orders(null, 2, "3").get(0), false, false)).setup();
        waitFor(() -> shown("确认完成") != null);
        click("确认完成");
        click("确定");
        idleUntil(() -> orders(null, 2, "4").size() == 1);
        detail.pause().stop().destroy();

        // a refund after completion shows in the refund records
        assertEquals(ResultEnum.SUCCESS, as(seller, null, OrderService.toRefund(order.getOrderNo(), buyer.getUserId(), 1, new BigDecimal("20"), "Less work"))[0]);
        assertEquals("900.00", wallet(buyer).get("availableBalance"));
        Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), orders(null, 2, "4").get(0), false, false)).setup();
        waitFor(() -> shown("¥20.00") != null);
        sibling(shown("¥20.00"), 1).performClick();
        waitFor(() -> shown("Less work") != null);
    }

    @Test
    public void buyerCancelsWithAReason() throws Exception {
        signIn("13800006611", "Buyer");
        LoginEntity seller = register("13800006612", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "50");

        // "cancel" on an unpaid order opens the detail with the reasons sheet
        Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), order, false, true)).setup();
        waitFor(() -> shown("已找到其他服务者") != null);
        View reason = shown("已找到其他服务者");
        reason.performClick();
        sibling((View) reason.getParent(), -1).performClick();   // confirm, before the reasons (no text or id)
        idleUntil(() -> ShadowToast.showedToast("订单已取消"));
        assertEquals(order.getOrderNo(), orders(null, 2, "-1").get(0).getOrderNo());
    }

    /** WeChat Pay can't complete here: the app asks the server for the pay request, then handles the result WeChat would send back. */
    @Test
    public void weChatPayUpToTheWeChatApp() throws Exception {
        signIn("13800006621", "Buyer");
        LoginEntity seller = register("13800006622", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "30");

        ActivityController<OrderBuyDetailActivity> detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), order, true, false)).setup();
        waitFor(() -> shownStarting("余额支付（¥") != null);
        payButton(shownStarting("余额支付（¥")).performClick();   // the WeChat channel is the default
        idleUntil(() -> "01".equals(orders(null, 2, "0").get(0).getOrderStatus()));

        // WXPayEntryActivity passes WeChat's errCode 0 on to the running detail
        detail.newIntent(new Intent(RuntimeEnvironment.getApplication(), OrderBuyDetailActivity.class).putExtra("key_payment_result", 0));
        idleUntil(() -> ShadowToast.showedToast("支付成功"));
        assertEquals("1", orders(null, 2, "2").get(0).getOrderStatus());
    }

    @Test
    public void sellerAcceptsUpdatesProgressRequestsCompletionAndRefunds() throws Exception {
        LoginEntity seller = signIn("13800006701", "Seller");
        LoginEntity buyer = register("13800006702", "Buyer", "secret123");
        String abilityId = publishAbility(seller);
        OrderEntity order = (OrderEntity) as(buyer, OrderEntity.class, OrderService.placeAnOrder(abilityId, "Logo design", seller.getUserId(),
                "A logo", LocalDate.now().plusDays(3).toString(), null, new BigDecimal("60")))[1];
        as(buyer, null, OrderService.getPaymentParams(order.getOrderNo(), "3"));

        // job 67: the paid order waits under "to start"; the seller starts it, then asks the buyer to confirm
        Robolectric.buildActivity(OrderSellActivity.class).setup();
        waitFor(() -> shown("开始处理") != null);
        click("开始处理");
        click("确定");
        idleUntil(() -> orders(null, 1, "2").size() == 1);
        tab("进行中").performClick();
        waitFor(() -> shown("申请完成") != null);
        click("申请完成");
        click("确定");
        idleUntil(() -> orders(null, 1, "3").size() == 1);

        // job 68: from the detail the seller posts a progress note and refunds part of the price
        OrderEntity done = orders(null, 1, "3").get(0);
        Robolectric.buildActivity(OrderSellDetailActivity.class,
                OrderSellDetailActivity.createIntent(RuntimeEnvironment.getApplication(), done, true, false)).setup();
        waitFor(() -> shown("更新进度") != null);
        views(shown("更新进度").getRootView(), EditText.class).get(0).setText("Sketches sent");
        click("确定");
        idleUntil(() -> "Sketches sent".equals(orders(null, 1, "3").get(0).getOrderLastProgress().getContent()));

        Robolectric.buildActivity(OrderSellDetailActivity.class,
                OrderSellDetailActivity.createIntent(RuntimeEnvironment.getApplication(), done, false, true)).setup();
        waitFor(() -> shown("确定") != null);
        List<EditText> refund = views(shown("确定").getRootView(), EditText.class);
        refund.get(0).setText("15");
        refund.get(1).setText("Fewer sketches");
        click("确定");
        idleUntil(() -> ShadowToast.showedToast("已退款15.00元"));
        assertEquals("955.00", wallet(buyer).get("availableBalance"));
    }

    @Test
    public void buyerRatesACompletedOrderAndViewsTheRating() throws Exception {
        signIn("13800006901", "Buyer");
        LoginEntity seller = register("13800006902", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "40");
        send(null, OrderService.getPaymentParams(order.getOrderNo(), "3"));
        as(seller, null, OrderService.updateOrderStatus(1, order.getOrderNo(), "2", null));
        as(seller, null, OrderService.updateOrderStatus(1, order.getOrderNo(), "3", null));
        send(null, OrderService.updateOrderStatus(2, order.getOrderNo(), "4", seller.getUserId()));

        // "rate" on a completed order in the buyer's list
        Robolectric.buildActivity(OrderBuyActivity.class).setup();
        tab("已完成").performClick();
        waitFor(() -> shown("去评价") != null);
        click("去评价");
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), rate.getComponent().getClassName());
        Activity comment = Robolectric.buildActivity(OrderCommentActivity.class, rate).setup().get();
        View stars = comment.findViewById(R.id.comment_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        }
        views(comment.getWindow().getDecorView(), EditText.class).get(0).setText("Quick and neat");
        click("提交");
        idleUntil(() -> ShadowToast.showedToast("评价成功"));
        assertTrue(comment.isFinishing());

        // the rating as it is shown afterwards
        Activity view = Robolectric.buildActivity(OrderViewCommentActivity.class,
                OrderViewCommentActivity.createIntent(RuntimeEnvironment.getApplication(), order.getOrderNo(), 2, null, "Seller")).setup().get();
        waitFor(() -> shown("Quick and neat") != null);
        assertEquals(10, ((CommentView) view.findViewById(R.id.comment_view)).getScore());   // five full stars, in half stars
    }

    // ---- helpers ----

    /** The tab with this title in the screen's tab strip. */
    private static View tab(String title) {
        View v = find(x -> x instanceof TextView && title.equals(((TextView) x).getText().toString()) && inTabStrip(x));
        assertNotNull(v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    private static boolean inTabStrip(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof SlidingTabLayout) return true;
        }
        return false;
    }

    /** The app's user orders the ability for the amount, three days ahead. */
    private static OrderEntity placeOrder(String abilityId, LoginEntity seller, String amount) throws Exception {
        Object[] r = send(OrderEntity.class, OrderService.placeAnOrder(abilityId, "Logo design", seller.getUserId(), "A logo",
                LocalDate.now().plusDays(3).toString(), null, new BigDecimal(amount)));
        assertEquals(ResultEnum.SUCCESS, r[0]);
        return (OrderEntity) r[1];
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> wallet(LoginEntity user) throws Exception {
        Object[] r = as(user, Map.class, MyWalletService.getMyWallet(user.getUserId()));
        return (Map<String, Object>) ((Map<String, Object>) r[1]).get("account");
    }

    /** The pay sheet's pay button: second in the sheet, after the close icon (the layout gives it no text or id). */
    private static View payButton(View channelRadio) {
        return ((ViewGroup) channelRadio.getParent().getParent()).getChildAt(1);
    }

    private static View sibling(View v, int offset) {
        ViewGroup parent = (ViewGroup) v.getParent();
        return parent.getChildAt(parent.indexOfChild(v) + offset);
    }

    /** The seller publishes an ability (first seeded tag, price per unit) and returns its id. */
    @SuppressWarnings("unchecked")
    private static String publishAbility(LoginEntity seller) throws Exception {
        Object[] r = as(seller, Map.class, MyPublishService.postPublishAbility("Logos and posters", "10002", "13800000000",
                "Logo design", 2, "100", "piece", null, "0", "1", seller.getUserId()));
        return (String) ((Map<String, Object>) r[1]).get("id");
    }

    /** Sends as the given user (App.userId switched around the request); null means the app's user. */
    private static Object[] as(LoginEntity user, Class<?> type, HttpRequest request) throws Exception {
        String me = App.userId;
        if (user != null) App.userId = user.getUserId();
        try {
            return send(type, request);
        } finally {
            App.userId = me;
        }
    }

    /** The orders of a user (null: the app's user) in a role (1 seller, 2 buyer) and status, read as the lists read them. */
    private static List<OrderEntity> orders(LoginEntity user, int userType, String status) {
        AtomicReference<List<OrderEntity>> out = new AtomicReference<>();
        String me = App.userId;
        if (user != null) App.userId = user.getUserId();
        try {
            new HttpManager(RuntimeEnvironment.getApplication()).request(OrderEntity.class, OrderService.getList(userType, status, 1, 20))
                    .listCallback((result, data, msg) -> {
                        if (result != ResultEnum.FINISH) out.compareAndSet(null, data == null ? new ArrayList<>() : data);
                    });
            idleUntil(() -> out.get() != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            App.userId = me;
        }
        return out.get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Clicks the shown view with exactly this text (or its nearest clickable parent), topmost window first. */
    private static void click(String text) throws InterruptedException {
        waitFor(() -> shown(text) != null);
        View v = shown(text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** idleUntil, reporting the texts on screen when the condition is not met. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        try {
            idleUntil(condition);
        } catch (AssertionError e) {
            List<String> texts = new ArrayList<>();
            for (View root : roots()) {
                texts.add("|" + owner(root));
                for (TextView v : views(root, TextView.class)) if (v.isShown()) texts.add(v.getText().toString());
            }
            throw new AssertionError(e.getMessage() + "; the screen shows " + texts);
        }
    }

    private static View shown(String text) {
        return find(x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    private static View shownStarting(String text) {
        return find(x -> x instanceof TextView && ((TextView) x).getText().toString().startsWith(text));
    }

    /** The first shown view matching the test in the top activity's windows (its own and its dialogs), topmost first. */
    private static View find(Predicate<View> test) {
        List<View> roots = roots();
        Collections.reverse(roots);
        Activity top = null;
        for (View root : roots) {
            Activity owner = owner(root);
            if (owner != null && !owner.isFinishing() && owner.getWindow().getDecorView() == root) {
                top = owner;
                break;
            }
        }
        for (View root : roots) {
            if (owner(root) != top) continue;
            for (View v : views(root, View.class)) {
                if (v.isShown() && test.test(v)) return v;
            }
        }
        return null;
    }

    /** The activity a window belongs to (its own or the one a dialog was opened from). */
    private static Activity owner(View root) {
        View content = root.findViewById(android.R.id.content);
        Context c = (content != null ? content : root).getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The root views of all windows (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Job 66: WeChat answers through WXPayEntryActivity, whose start of the detail reaches the open detail. */
    @Test
    public void weChatPayResultReachesTheOpenDetail() throws Exception {
        signIn("13800006631", "Buyer");
        LoginEntity seller = register("13800006632", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "30");
        send(null, OrderService.getPaymentParams(order.getOrderNo(), "0"));   // the WeChat pay request
        ActivityController<OrderBuyDetailActivity> detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), order, false, false)).setup();

        Application app = RuntimeEnvironment.getApplication();
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK}) {
            // WeChat's answer: a PayResp bundle with WeChat's token, sent over the SDK's channel (it adds the checksum)
            Bundle resp = new Bundle();
            PayResp pay = new PayResp();
            pay.errCode = errCode;
            pay.toBundle(resp);
            resp.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            args.bundle = resp;
            args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            assertTrue(MMessageActV2.send(app, args));
            Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertTrue(entry.isFinishing());

            // the detail it starts is singleTask, so the system hands it to the open detail (not routed under Robolectric)
            Intent result = shadowOf(app).getNextStartedActivity();
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(result.getComponent(), 0).launchMode);
            detail.newIntent(result);
            waitFor(() -> ShadowToast.showedToast(errCode == 0 ? "支付成功" : "支付已取消"));
        }
        waitFor(() -> shown("已付款，等待卖家处理") != null);
    }
}
