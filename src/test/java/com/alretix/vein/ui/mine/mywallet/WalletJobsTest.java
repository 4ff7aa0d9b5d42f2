/*
 * Drives the wallet screens under Robolectric against one stub server shared by the whole class.
 * Each test signs in under its own phone number, sets up server state through direct service calls
 * where needed, then builds activities, types into inputs found by hint, clicks views found by
 * their text, and waits with idleUntil for the screen or a toast to change. Results are checked
 * both on screen and by reading the account back from the wallet service, so screen and server
 * must agree.
 */
package com.alretix.vein.ui.mine.mywallet;

import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.signIn;
import static com.alretix.vein.AppTestSupport.smsCode;
import static com.alretix.vein.AppTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsService;
import com.alretix.vein.model.mine.mywallet.MyWalletService;
import com.alretix.vein.ui.mine.mywallet.accountdetails.AccountDetailsActivity;
import com.alretix.vein.ui.mine.mywallet.balancewithdrawdeposit.BalanceWithdrawDepositActivity;
import com.alretix.vein.ui.mine.mywallet.billingdetails.BillingDetailsActivity;
import com.alretix.vein.ui.mine.mywallet.integraldetail.IntegralDetailActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.Server;

/** Jobs 60-63: the wallet, withdrawing to a bank card, bills and points. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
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
    public void walletShowsTheBalanceAndWithdrawsToABankCard() throws Exception {
        // The account starts at 1000.00, so a 2000 request must be refused with a toast, while
        // 250.50 leaves 1000.00 - 250.50 = 749.50.
        signIn("13800006001", "Saver");
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance loads asynchronously, so the test polls for it instead of asserting right
        // after setup.
        idleUntil(() -> shown(wallet, "1000.00") != null);

        click(wallet, "申请提现");
        // The click only records an intent and does not start the activity, so the test builds the
        // form from that intent itself.
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BalanceWithdrawDepositActivity.class.getName(), withdraw.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(BalanceWithdrawDepositActivity.class, withdraw).setup().get();
        input(form, "请输入开户名").setText("Li Lei");
        input(form, "请输入开户银行").setText("ICBC");
        input(form, "请输入银行卡号").setText("6222020012345678");
        input(form, "请输入提现金额").setText("2000");
        click(form, "提交申请");
        idleUntil(() -> ShadowToast.showedToast("提现金额不能大于余额"));
        input(form, "请输入提现金额").setText("250.50");
        click(form, "提交申请");
        // A successful submit finishes the form with RESULT_OK, and the balance is checked on the
        // server before the wallet is told to reload.
        idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("749.50", account().get("availableBalance"));

        // back on the wallet, the result reloads the balance
        shadowOf(wallet).receiveResult(withdraw, Activity.RESULT_OK, null);
        idleUntil(() -> shown(wallet, "749.50") != null);
    }

    /** "Withdraw all" passes where the balance (749.30) lies above its float value. */
    @Test
    public void withdrawTheWholeBalance() throws Exception {
        signIn("13800006101", "Emptier");
        // A direct service call sets the balance up without the UI: 1000.00 - 250.70 leaves
        // 749.30.
        assertEquals(ResultEnum.SUCCESS, send(null, MyWalletService.postBalanceWithdrawDeposit("ICBC", "250.70", "6222020012345678", "Li Lei", null))[0]);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        idleUntil(() -> shown(wallet, "749.30") != null);

        click(wallet, "申请提现");
        Activity form = Robolectric.buildActivity(BalanceWithdrawDepositActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        input(form, "请输入开户名").setText("Li Lei");
        input(form, "请输入开户银行").setText("ICBC");
        input(form, "请输入银行卡号").setText("6222020012345678");
        // No amount is typed; the button must fill in the whole balance for the account to reach
        // exactly 0.00.
        click(form, "全部提现");
        click(form, "提交申请");
        idleUntil(form::isFinishing);
        assertEquals("0.00", account().get("availableBalance"));
    }

    @Test
    public void billsListAndBillDetail() throws Exception {
        signIn("13800006201", "Spender");
        // This withdrawal gives the bill list two entries, itself and the starting balance, and
        // leaves 1000 - 100 = 900.00 as the balance after it.
        assertEquals(ResultEnum.SUCCESS, send(null, MyWalletService.postBalanceWithdrawDeposit("ICBC", "100", "6222020012345678", "Li Lei", null))[0]);

        Activity bills = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        idleUntil(() -> shown(bills, "Withdrawal to bank card") != null && shown(bills, "Starting balance for new accounts") != null);
        click(bills, "Withdrawal to bank card");
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(BillingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity bill = Robolectric.buildActivity(BillingDetailsActivity.class, detail).setup().get();
        // The card number shows only its last four digits after the bank name: 6222020012345678
        // becomes ****5678.
        idleUntil(() -> shown(bill, "ICBC ****5678") != null);
        assertNotNull(shown(bill, "900.00"));   // the balance after this bill
    }

    @Test
    public void pointsDetailListsInvitationPoints() throws Exception {
        signIn("13800006301", "Host");
        // Element 1 of send's result holds the parsed body and element 0 the result code;
        // registering a second user with the host's invite code should earn the host a points
        // entry.
        @SuppressWarnings("unchecked")
        String code = (String) ((Map<String, Object>) send(Map.class, InviteFriendsService.getInviteCodeData(null))[1]).get("inviteCode");
        send(null, AccountService.sendVerificationCode("13800006302", "regist"));
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.register("Guest", "13800006302", smsCode("13800006302"), "secret123", code))[0]);

        Activity points = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
        idleUntil(() -> shown(points, "Invited Guest") != null);
        assertTrue(shown(points, "Invited Guest").isShown());

        // pull to refresh: the list reloads and the spinner stops
        SwipeRefreshLayout swipe = views(points.getWindow().getDecorView(), SwipeRefreshLayout.class).get(0);
        // Refreshing is set by hand so that waiting for it to turn false proves the activity's
        // listener ran and stopped the spinner.
        swipe.setRefreshing(true);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, so it is
        // read by reflection and onRefresh is called directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idleUntil(() -> !swipe.isRefreshing());
        assertTrue(shown(points, "Invited Guest").isShown());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account() throws Exception {
        // The account map sits under "account" in the wallet response, and its balances compare
        // equal to strings such as "749.50".
        return (Map<String, Object>) ((Map<String, Object>) send(Map.class, MyWalletService.getMyWallet(null))[1]).get("account");
    }

    /** Clicks the text, or its nearest parent that takes clicks. */
    private static void click(Activity activity, String text) {
        View v = shown(activity, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The shown input of the activity with exactly this hint. */
    private static EditText input(Activity activity, String hint) {
        for (EditText v : views(activity.getWindow().getDecorView(), EditText.class)) {
            // Hidden inputs are skipped, and the hint is compared by its characters so styled
            // hints match too.
            if (v.isShown() && v.getHint() != null && hint.contentEquals(v.getHint())) return v;
        }
        // Fails naming the missing hint rather than with a null pointer later at setText.
        throw new AssertionError("no input hints " + hint);
    }

    /** The shown text view of the activity with exactly this text, or null. */
    private static View shown(Activity activity, String text) {
        for (TextView v : views(activity.getWindow().getDecorView(), TextView.class)) {
            // contentEquals compares any CharSequence by its characters; the first shown match is
            // returned.
            if (v.isShown() && text.contentEquals(v.getText())) return v;
        }
        // Null lets callers poll with idleUntil until text appears, while click turns it into an
        // assertion failure.
        return null;
    }
}
