package com.alretix.vein.ui.mine.order;

import static com.alretix.vein.AppTestSupport.find;
import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.owner;
import static com.alretix.vein.AppTestSupport.register;
import static com.alretix.vein.AppTestSupport.roots;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.sendAs;
import static com.alretix.vein.AppTestSupport.shown;
import static com.alretix.vein.AppTestSupport.signIn;
import static com.alretix.vein.AppTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.star.CommentView;
import com.alretix.vein.AppTestSupport;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpManager;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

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

    /** Nothing of a test runs into the next: its screens destroyed, its HTTP calls done. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    @Test
    public void emptyListsThenPlaceAnOrderAndFindItAmongBuyerOrders() throws Exception {
        signIn("13800006401", "Buyer");
        LoginEntity seller = register("13800006402", "Seller", "secret123");
        String abilityId = publishAbility(seller);

        // no orders yet: both lists say so
        ActivityController<OrderBuyActivity> buyerList = Robolectric.buildActivity(OrderBuyActivity.class).setup();
        waitFor(() -> shown("暂无订单") != null);
        buyerList.pause().stop().destroy();
        ActivityController<OrderSellActivity> sellerList = Robolectric.buildActivity(OrderSellActivity.class).setup();
        waitFor(() -> shown("暂无订单") != null);
        sellerList.pause().stop().destroy();

        Robolectric.buildActivity(OrderPlaceActivity.class,
                OrderPlaceActivity.newIntent(RuntimeEnvironment.getApplication(), abilityId, null, "Logo design", seller.getUserId())).setup();
        ((TextView) hinted("请输入订单金额")).setText("88.5");
        ((TextView) hinted("请选择日期")).setText(LocalDate.now().plusDays(3).toString());   // as the date picker writes it
        ((TextView) hinted("请描述你的需求，字数不超过500")).setText("A logo for my shop");
        click("提交");
        idleUntil(() -> nextStarted() != null);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderBuyActivity.class.getName(), list.getComponent().getClassName());

        // the unpaid order with its values beside their labels, the pay countdown, pay and cancel
        Robolectric.buildActivity(OrderBuyActivity.class, list).setup();
        waitFor(() -> shown("Logo design") != null);
        assertBeside("卖家", "Seller");
        assertBeside("订单金额", "¥88.50");
        assertBeside("需求描述", "A logo for my shop");
        assertNotNull(shownStarting("请在"));
        assertOffers("去付款", "取消订单");
        click("Logo design");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orders(null, 2, "0").get(0).getOrderNo(), ((OrderEntity) detail.getSerializableExtra("key_base_info")).getOrderNo());
    }

    /** Eleven orders take two pages: a second page that fails offers its retry, which loads it. */
    @Test
    public void aFailedSecondPageOfOrdersIsRetried() throws Exception {
        LoginEntity buyer = signIn("13800006451", "Buyer");
        LoginEntity seller = register("13800006452", "Seller", "secret123");
        String abilityId = publishAbility(seller);
        for (int amount = 1; amount <= 11; amount++) placeOrder(abilityId, seller, String.valueOf(amount));
        Robolectric.buildActivity(OrderBuyActivity.class).setup();
        waitFor(() -> shown("¥11.00") != null);   // newest first

        App.userId = "signed-out";   // the server no longer knows the user when page 2 is asked for
        RecyclerView list = (RecyclerView) find(v -> v instanceof RecyclerView && v.isShown());
        list.scrollBy(0, 100_000);
        waitFor(() -> ShadowToast.showedToast("unknown user, please log in again"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // down to the footer
        App.userId = buyer.getUserId();
        click("点击重新加载");
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown("¥1.00") != null;
        });
    }

    /** One order from payment to the ratings, each screen as its party sees it. */
    @Test
    public void oneOrderFromPaymentThroughRefundToTheRatings() throws Exception {
        LoginEntity buyer = signIn("13800006601", "Buyer");
        LoginEntity seller = register("13800006602", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "120");

        // buyer: "去付款" in the list opens the detail with the pay sheet; pay from the wallet
        ActivityController<OrderBuyActivity> buyerList = Robolectric.buildActivity(OrderBuyActivity.class).setup();
        click("去付款");
        ActivityController<OrderBuyDetailActivity> detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        buyerList.pause().stop().destroy();
        click("余额支付（¥1000.00）");
        click("确认支付");
        idleUntil(() -> ShadowToast.showedToast("支付成功"));
        waitFor(() -> shown("已付款，等待卖家处理") != null);
        assertOffers();
        assertEquals("880.00", wallet(buyer).get("availableBalance"));
        detail.pause().stop().destroy();

        // seller: start it, post progress from the row, ask the buyer to confirm
        App.userId = seller.getUserId();
        ActivityController<OrderSellActivity> sellerList = Robolectric.buildActivity(OrderSellActivity.class).setup();
        waitFor(() -> shown("开始处理") != null);
        assertBeside("买家", "Buyer");
        assertBeside("期望完成日期", LocalDate.now().plusDays(3).toString());
        assertOffers("开始处理");
        click("开始处理");
        click("确定");
        idleUntil(() -> orders(seller, 1, "2").size() == 1);
        select("进行中");
        waitFor(() -> shown("申请完成") != null);
        assertOffers("申请完成", "更新进度");
        click("更新进度");
        ActivityController<OrderSellDetailActivity> sellerDetail = Robolectric.buildActivity(OrderSellDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> shown("服务进行中") != null);
        // the dialog is capped at half the window: its list scrolls down to the buttons
        RecyclerView progressList = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).get(0);
        progressList.scrollToPosition(progressList.getAdapter().getItemCount() - 1);
        waitFor(() -> shown("确定") != null);
        views(shown("确定").getRootView(), EditText.class).get(0).setText("Sketches sent");
        click("确定");
        waitFor(() -> shownEnding("Sketches sent") != null);
        assertOffers("申请完成", "更新进度");
        assertBeside("订单编号", order.getOrderNo());
        click("申请完成");
        click("确定");
        idleUntil(() -> orders(seller, 1, "3").size() == 1);
        waitFor(() -> shown("等待买家确认完成") != null);
        assertOffers("退款");
        sellerDetail.pause().stop().destroy();

        // seller: "退款" in the row of the order awaiting confirmation refunds part of it
        sellerList.pause().stop().destroy();
        sellerList = Robolectric.buildActivity(OrderSellActivity.class).setup();
        select("待确认");
        click("退款");
        sellerDetail = Robolectric.buildActivity(OrderSellDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((TextView) hinted("请输入退款金额")).setText("15");
        ((TextView) hinted("请输入退款原因，字数不超过20")).setText("Fewer sketches");
        click("确定");
        idleUntil(() -> ShadowToast.showedToast("已退款15.00元"));
        waitFor(() -> shown("¥15.00") != null);
        assertBeside("已退款", "¥15.00");
        assertOffers("退款");
        assertEquals("895.00", wallet(buyer).get("availableBalance"));
        sellerDetail.pause().stop().destroy();
        sellerList.pause().stop().destroy();

        // buyer: the refunded order can still be confirmed; its refund records show
        App.userId = buyer.getUserId();
        buyerList = Robolectric.buildActivity(OrderBuyActivity.class).setup();
        select("待确认");
        waitFor(() -> shown("确认完成") != null);
        assertOffers("确认完成", "申请退款");
        click("Logo design");
        detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> shown("服务已完成，请确认") != null);
        assertOffers("确认完成", "申请退款");
        click("退款记录");
        waitFor(() -> shown("Fewer sketches") != null);
        assertBeside("退款原因", "Fewer sketches");
        click("确认完成");
        click("确定");
        idleUntil(() -> orders(buyer, 2, "4").size() == 1);
        assertEquals("1105.00", wallet(seller).get("availableBalance"));
        detail.pause().stop().destroy();

        // buyer rates from the list, then views the rating from the detail
        buyerList.pause().stop().destroy();
        buyerList = Robolectric.buildActivity(OrderBuyActivity.class).setup();
        select("已完成");
        click("去评价");
        rate(2);
        detail = Robolectric.buildActivity(OrderBuyDetailActivity.class,
                OrderBuyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), orders(buyer, 2, "4").get(0), false, false)).setup();
        click("查看评价");
        Intent viewRating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderViewCommentActivity.class.getName(), viewRating.getComponent().getClassName());
        Activity view = Robolectric.buildActivity(OrderViewCommentActivity.class, viewRating).setup().get();
        waitFor(() -> shown("Quick and neat") != null);
        assertEquals(10, ((CommentView) view.findViewById(R.id.comment_view)).getScore());   // five full stars, in half stars
        view.finish();
        detail.pause().stop().destroy();
        buyerList.pause().stop().destroy();

        // seller rates too; then the row offers the detail instead of rating again
        App.userId = seller.getUserId();
        sellerList = Robolectric.buildActivity(OrderSellActivity.class).setup();
        select("已完成");
        waitFor(() -> shown("去评价") != null);
        assertOffers("去评价");
        click("去评价");
        rate(1);
        sellerList.pause().stop().destroy();
        Robolectric.buildActivity(OrderSellActivity.class).setup();
        select("已完成");
        waitFor(() -> shown("查看详情") != null);
        assertOffers("查看详情");
    }

    @Test
    public void buyerCancelsWithAReason() throws Exception {
        signIn("13800006611", "Buyer");
        LoginEntity seller = register("13800006612", "Seller", "secret123");
        OrderEntity order = placeOrder(publishAbility(seller), seller, "50");

        // "取消订单" on an unpaid order opens the detail with the reasons sheet
        Robolectric.buildActivity(OrderBuyActivity.class).setup();
        click("取消订单");
        Robolectric.buildActivity(OrderBuyDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        click("已找到其他服务者");
        click("确定");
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
        idleUntil(() -> orders(null, 2, "0").get(0).getOrderLastProgress().getContent().endsWith("payment was started"));
        assertEquals("0", orders(null, 2, "0").get(0).getOrderStatus());   // unpaid until WeChat's answer

        // WXPayEntryActivity passes WeChat's errCode 0 on to the running detail
        detail.newIntent(new Intent(RuntimeEnvironment.getApplication(), OrderBuyDetailActivity.class).putExtra("key_payment_result", 0));
        idleUntil(() -> ShadowToast.showedToast("支付成功"));
        assertEquals("1", orders(null, 2, "2").get(0).getOrderStatus());
    }

    // ---- helpers ----

    /** The tab with this title in the screen's tab strip. */
    private static View tab(String title) {
        View v = find(x -> x instanceof TextView && title.equals(((TextView) x).getText().toString()) && inTabStrip(x));
        assertNotNull(v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Taps the tab and lets its page scroll in, drawing the screen as it would be shown. */
    private static void select(String title) {
        View tab = tab(title);
        tab.performClick();
        View root = tab.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.draw(canvas);
        }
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
        Object[] r = sendAs(user, Map.class, MyWalletService.getMyWallet(user.getUserId()));
        return (Map<String, Object>) ((Map<String, Object>) r[1]).get("account");
    }

    /** The pay sheet's pay button, found by its label. */
    private static View payButton(View channelRadio) {
        return shown("确认支付");
    }

    /** Rates the order in the comment screen just started: five stars and a comment. */
    private static void rate(int userType) throws InterruptedException {
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(userType, rate.getIntExtra("key_user_type", 0));
        Activity comment = Robolectric.buildActivity(OrderCommentActivity.class, rate).setup().get();
        View stars = comment.findViewById(R.id.comment_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        }
        ((TextView) hinted("请填写评价内容")).setText("Quick and neat");
        ShadowToast.reset();
        click("提交");
        idleUntil(() -> ShadowToast.showedToast("评价成功"));
        assertTrue(comment.isFinishing());
    }

    private static final List<String> ACTIONS = Arrays.asList("去付款", "取消订单", "申请退款", "确认完成", "去评价", "查看评价",
            "开始处理", "申请完成", "更新进度", "退款", "查看详情");

    /** The order actions the screen shows are exactly these. */
    private static void assertOffers(String... actions) {
        List<String> offered = new ArrayList<>();
        for (String action : ACTIONS) if (shown(action) != null) offered.add(action);
        assertEquals(new TreeSet<>(Arrays.asList(actions)), new TreeSet<>(offered));
    }

    /** The value is shown in the same row as its label. */
    private static void assertBeside(String label, String value) {
        View l = shown(label), v = shown(value);
        assertNotNull("no label " + label, l);
        assertNotNull("no value " + value, v);
        assertEquals(label + " beside " + value, l.getParent(), v.getParent());
    }

    /** The shown input with this hint. */
    private static View hinted(String hint) {
        View v = find(x -> x instanceof TextView && hint.equals(String.valueOf(((TextView) x).getHint())));
        assertNotNull("no input with hint " + hint, v);
        return v;
    }

    /** The seller publishes an ability (first seeded tag, price per unit) and returns its id. */
    @SuppressWarnings("unchecked")
    private static String publishAbility(LoginEntity seller) throws Exception {
        Object[] r = sendAs(seller, Map.class, MyPublishService.postPublishAbility("Logos and posters", "10002", "13800000000",
                "Logo design", 2, "100", "piece", null, "0", "1", seller.getUserId()));
        return (String) ((Map<String, Object>) r[1]).get("id");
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

    /** Clicks the shown view with exactly this text (a choice, or its nearest clickable parent), topmost window first. */
    private static void click(String text) throws InterruptedException {
        waitFor(() -> shown(text) != null);
        View v = shown(text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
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

    private static View shownStarting(String text) {
        return find(x -> x instanceof TextView && ((TextView) x).getText().toString().startsWith(text));
    }

    private static View shownEnding(String text) {
        return find(x -> x instanceof TextView && ((TextView) x).getText().toString().endsWith(text));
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
            if (errCode != 0) waitFor(() -> shown("等待付款") != null && shown("去付款") != null);   // still unpaid: pay again
        }
        waitFor(() -> shown("已付款，等待卖家处理") != null);
    }
}
