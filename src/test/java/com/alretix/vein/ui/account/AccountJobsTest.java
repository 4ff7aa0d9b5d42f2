/*
 * Drives the account screens under Robolectric against the local test server: log in by password
 * or SMS code, register with an invitation code, reset or change the password, open the terms,
 * handle a kick-out or ban, and log out. Each test builds real activities, types into their inputs
 * and taps their controls. It then follows the intent each screen starts and checks App's session
 * fields, the "sp_account" preferences and the server's user store. Helpers find inputs by
 * position or hint and controls by label, and idleUntil pumps the looper until a condition holds.
 */
package com.alretix.vein.ui.account;

import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.register;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.AppTestSupport;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsEntity;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsService;
import com.alretix.vein.ui.account.login.LoginActivity;
import com.alretix.vein.ui.account.register.RegisterActivity;
import com.alretix.vein.ui.account.updatepassword.UpdatePasswordActivity;
import com.alretix.vein.ui.common.SimpleWebActivity;
import com.alretix.vein.ui.home.HomeActivity;
import com.alretix.vein.ui.mine.systemsetting.SystemSettingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Server;
import unnamed.VerificationCodeBoxBinding;

/**
 * Jobs 3-8: log in, register, reset or change the password, the terms, kick-out or ban, log out.
 * The account layouts have few ids: the login and password inputs are reached by position in the
 * form (the parent of the first divider), in the order of the layout's binding tags; the register
 * inputs by their hints, links by their labels.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class, so each test uses its own phone numbers to
        // keep its accounts apart.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Screens leave the session's status observers, which outlive a test; nothing of it runs into the next. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    @Test
    public void logInWithPasswordOrSmsCode() throws Exception {
        register("13100000301", "Ann", "secret123");
        Activity login = open(LoginActivity.class, null);
        // In the login form, child 2 takes the phone and child 4 the password, counted among the
        // divider's siblings as form does.
        type(form(login, 2), "13100000301");
        type(form(login, 4), "secret123");
        assertLoggedIn(login, "13100000301");

        register("13100000302", "Bob", "secret123");
        login = open(LoginActivity.class, null);
        type(form(login, 2), "13100000302");
        // Instead of typing a password, child 5 of the form is tapped before enterSmsCode, so this
        // login goes through the SMS code box.
        form(login, 5).performClick();
        enterSmsCode(login, "13100000302", "login");
        assertLoggedIn(login, "13100000302");
    }

    @Test
    public void registerWithInvitationCode() throws Exception {
        // a first user's code: the account the server stand-in makes at start (phone and password as it prints them)
        LoginEntity inviter = (LoginEntity) send(LoginEntity.class, AccountService.login("13700000000", "vein123456"))[1];
        String me = App.userId;
        // HttpRequest takes userId from App.userId, so the session id is switched to the inviter
        // only while the invite code is fetched, then restored.
        App.userId = inviter.getUserId();
        InviteFriendsEntity invite = (InviteFriendsEntity) send(InviteFriendsEntity.class,
                InviteFriendsService.getInviteCodeData(inviter.getUserId()))[1];
        App.userId = me;

        Activity login = open(LoginActivity.class, null);
        clickText(login.getWindow().getDecorView(), login.getString(R.string.btn_register));
        // The register link must start RegisterActivity, and the register screen is built from
        // that same intent.
        Intent next = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Activity reg = open(RegisterActivity.class, next);
        // Register inputs have no ids, so each one is found by the string resource shown as its
        // hint.
        type(input(reg, R.string.toast_null_input_phone), "13100000402");
        type(input(reg, R.string.hint_input_nickname), "Newbie");
        enterSmsCode(reg, "13100000402", "regist");
        type(input(reg, R.string.hint_condition_input_password2), "secret456");
        type(input(reg, R.string.hint_input_invite_code), invite.getInviteCode());
        // Nothing is sent until assertLoggedIn taps submit, so every input above must be filled
        // first.
        assertLoggedIn(reg, "13100000402");
        // Checks the nickname reached the server's stored user, not just the screen.
        assertEquals("Newbie", server.store().userByPhone("13100000402").nickName);
    }

    @Test
    public void resetForgottenPasswordOrChangeIt() throws Exception {
        register("13100000501", "Cat", "secret123");
        Activity login = open(LoginActivity.class, null);
        type(form(login, 2), "13100000501");
        clickText(login.getWindow().getDecorView(), login.getString(R.string.forgot_password));
        // The reset screen is built from the intent the login screen started, so it carries the
        // phone typed above. setNewPassword checks that the phone is prefilled.
        Activity reset = open(UpdatePasswordActivity.class, nextStarted(login));
        setNewPassword(reset, "13100000501", "newpass501");
        // The reset screen hands the phone back under key_phone with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("13100000501", shadowOf(reset).getResultIntent().getStringExtra("key_phone"));
        // After the reset the old password must fail and the new one must succeed.
        assertEquals(ResultEnum.FAILURE, send(LoginEntity.class, AccountService.login("13100000501", "secret123"))[0]);
        assertEquals(ResultEnum.SUCCESS, send(LoginEntity.class, AccountService.login("13100000501", "newpass501"))[0]);

        // Second case: a signed-in user reaches the same password screen from system settings.
        signIn("13100000502", "Dan");
        Activity settings = open(SystemSettingActivity.class, null);
        settings.findViewById(R.id.vUpdatePassword).performClick();
        Activity change = open(UpdatePasswordActivity.class, nextStarted(settings));
        setNewPassword(change, "13100000502", "newpass502");
        assertEquals(ResultEnum.SUCCESS, send(LoginEntity.class, AccountService.login("13100000502", "newpass502"))[0]);
    }

    @Test
    public void readTermsOfService() throws Exception {
        Activity login = open(LoginActivity.class, null);
        // Child 7 of the login form is the terms text. assertTermsShown fires its first clickable
        // span.
        assertTermsShown(login, (TextView) form(login, 7));
        Activity reg = open(RegisterActivity.class, null);
        assertTermsShown(reg, findText(reg.getWindow().getDecorView(), reg.getString(R.string.terms_of_service_register)));
    }

    @Test
    public void kickedOutOrBannedThenLogInAgain() throws Exception {
        LoginEntity user = signIn("13100000701", "Eve");
        Activity screen = open(SystemSettingActivity.class, null);
        // The server's kick route with status KICKOUT. The open screen must show a dialog with the
        // re-login button.
        kick(user, "KICKOUT");
        Dialog dialog = shownDialog(screen.getString(R.string.btn_re_login));
        // The session is already cleared while the dialog shows: the user id and the saved token
        // are both gone.
        assertNull(App.userId);
        assertNull(credentials().getString("save_token", null));
        clickText(dialog.getWindow().getDecorView(), screen.getString(R.string.btn_re_login));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The first screen and its observers are ended before the ban case, so they cannot also
        // react to the second kick.
        endTest();

        user = signIn("13100000702", "Fay");
        screen = open(SystemSettingActivity.class, null);
        // FORBIDDEN is the ban case. Its dialog button leads home with loginChanged 2, the same
        // value logout sends.
        kick(user, "FORBIDDEN");
        dialog = shownDialog(screen.getString(R.string.god_it));
        clickText(dialog.getWindow().getDecorView(), screen.getString(R.string.god_it));
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // 2 marks a logout or ban; assertLoggedIn expects 1 after a login.
        assertEquals(2, home.getIntExtra("loginChanged", 0));
    }

    @Test
    public void logOut() throws Exception {
        signIn("13100000801", "Gus");
        Activity settings = open(SystemSettingActivity.class, null);
        settings.findViewById(R.id.logOut).performClick();
        Dialog dialog = shownDialog(settings.getString(R.string.log_out_hint));
        clickText(dialog.getWindow().getDecorView(), settings.getString(R.string.log_out));
        Intent home = nextStarted(settings);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("loginChanged", 0));
        assertNull(App.userId);
        // A logout must clear the user id, the initializer's loggedIn flag and both saved tokens.
        assertFalse(App.appInitializer.loggedIn);
        assertNull(credentials().getString("save_token", null));
        assertNull(credentials().getString("save_im_token", null));
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view at this position of the form (the parent of the first divider). */
    private static View form(Activity a, int index) {
        // Screens use the divider id v_clip1 or else v_clip. The divider's parent holds the form's
        // rows in layout order, and index counts among them.
        View divider = a.findViewById(R.id.v_clip1);
        if (divider == null) divider = a.findViewById(R.id.v_clip);
        return ((ViewGroup) divider.getParent()).getChildAt(index);
    }

    /** The input showing this hint. */
    private static View input(Activity a, int hint) {
        return input(a.getWindow().getDecorView(), a.getString(hint));
    }

    private static View input(View view, String hint) {
        // String.valueOf turns a missing hint into "null", so an input without a hint never
        // matches a real hint text.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) return view;
        if (view instanceof ViewGroup) {
            // Searches depth first and returns the first match, so an earlier input with the same
            // hint wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = input(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static VerificationCodeBoxBinding codeBox(Activity a) {
        // The code box is a data-bound include, and its binding gives direct access to codeInput.
        return DataBindingUtil.getBinding(a.findViewById(R.id.verification_code_box));
    }

    /**
     * Taps the code box's "send code" text (after the input and the countdown) and types the code
     * the server sent for this purpose.
     */
    @SuppressWarnings("unchecked")
    private static void enterSmsCode(Activity a, String phone, String method) throws InterruptedException {
        ((ViewGroup) codeBox(a).codeInput.getParent()).getChildAt(2).performClick();
        // The debug route reports the last SMS for the phone, with its code and the purpose it was
        // sent for.
        HttpRequest lastSms = new HttpRequest(HttpMethodEnum.GET, "debug/lastSms.json").param("phone", phone);
        // A one-element array lets the lambda below store the answer, since a lambda can only
        // capture effectively final locals.
        Map<String, Object>[] sms = new Map[1];
        idleUntil(() -> {
            try {
                sms[0] = (Map<String, Object>) send(Map.class, lastSms)[1];
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Waits until the last SMS is for this purpose. Otherwise a code sent earlier for
            // another purpose, such as the register code before a login, would be typed.
            return sms[0] != null && method.equals(sms[0].get("method"));
        });
        // The code comes from the server's answer, not from the screen.
        type(codeBox(a).codeInput, (String) sms[0].get("code"));
    }

    private static void type(View input, String text) {
        ((EditText) input).setText(text);
    }

    /** Taps the submit button once the screen has enabled it. */
    private static void submit(Activity a) throws InterruptedException {
        View button = a.findViewById(R.id.v_btn_submit);
        idleUntil(button::isEnabled);
        button.performClick();
    }

    private static void assertLoggedIn(Activity screen, String phone) throws InterruptedException {
        submit(screen);
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // loginChanged 1 marks a fresh login.
        assertEquals(1, home.getIntExtra("loginChanged", 0));
        // The session user id must match the id the server stored for this phone.
        assertEquals(server.store().userByPhone(phone).userId, App.userId);
        // The phone is remembered in sp_account under save_phone.
        assertEquals(phone, credentials().getString("save_phone", null));
    }

    /** Fills the password screen (phone given by its caller) with an SMS code and a new password. */
    private static void setNewPassword(Activity screen, String phone, String password) throws InterruptedException {
        // The phone arrives prefilled from the caller's intent, so only the code and the new
        // password are typed here.
        assertEquals(phone, ((EditText) form(screen, 2)).getText().toString());
        enterSmsCode(screen, phone, "updatePwd");
        // On the password screen, child 3 of the form takes the new password.
        type(form(screen, 3), password);
        submit(screen);
        // The screen finishes after the change, and the callers read its result only once it is
        // finishing.
        idleUntil(screen::isFinishing);
    }

    private void assertTermsShown(Activity from, TextView link) throws InterruptedException {
        Spanned text = (Spanned) link.getText();
        // Calls the first clickable span directly, as a tap on the link text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent intent = nextStarted(from);
        Activity web = open(SimpleWebActivity.class, intent);
        assertEquals(from.getString(R.string.terms_of_service), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The web screen must load this exact terms URL.
        assertEquals("http://www.service.example/protocol.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static void kick(LoginEntity user, String status) throws InterruptedException {
        // Kicks the user's IM account with the given status. The screen's response differs between
        // KICKOUT and FORBIDDEN.
        Object[] r = send(null, new HttpRequest(HttpMethodEnum.POST, "im/kick.json").param("accid", user.getIMId()).param("status", status));
        assertEquals(ResultEnum.SUCCESS, r[0]);
    }

    /** The latest shown dialog, once it is showing with a button of this text. */
    private static Dialog shownDialog(String button) throws InterruptedException {
        // Also checks for the button text, so a different dialog that happens to be the latest one
        // is not taken.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text, through the nearest view that takes clicks. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        // peekNextStartedActivity only waits. getNextStartedActivity then removes the intent from
        // the queue, so each started intent is read once.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static SharedPreferences credentials() {
        // Mode 0 is MODE_PRIVATE. These preferences hold the saved phone and tokens the tests
        // check.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_account", 0);
    }
}
