/*
 * Common base for the app's activities. It owns an HttpManager and a DataRequestPresenter, and
 * hands every HTTP and database request method of DataRequestService to that presenter. Closing
 * the activity waits on the user while a call has been executed, and onDestroy cancels every call.
 * While shouldObserveOnline is true, it watches the online status from onResume until onDestroy.
 * Each change runs a subclass hook, may show a kick-out or forbidden dialog, and tells login-state
 * listeners. Dialogs are built once, reused, and shown only while the resumed flag is set.
 */
package com.alretix.vein.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.OnlineStatusEnum;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.HttpCall;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideFactory;
import unnamed.StatisticsHelper;
import unnamed.ToastUtil;
import unnamed.TextDialogBuilder;
import unnamed.DialogCallbacks.DialogCallback;
import unnamed.DialogCallbackDefaults;
import unnamed.ResultListener;
import unnamed.DataRequestService;
import unnamed.DataRequestPresenter;
import unnamed.UiHelper;

public abstract class BaseActivity extends com.alretix.android.yuri.design.app.view.BaseActivity implements DataRequestService {

    static {
        // Runs once when the class loads and applies to the whole process, letting AppCompat use
        // vector drawables referenced from other drawable resources in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created in the constructor and shared with the presenter; finish asks it whether a call has
     * been executed, and onDestroy and the cancel dialog cancel its calls.
     */
    private HttpManager httpManager;
    private DataRequestPresenter netDelegate;

    /**
     * Each dialog is built on first need, registered with addDialogs, then reused; null means it
     * has not been needed yet.
     */
    protected PopupDialog kickOutDialog, finishDialog, forbiddenDialog;

    /**
     * Last status seen by onlineStatusObserver; it starts null, so the first status delivered
     * always counts as a change.
     */
    private OnlineStatusEnum onlineStatus;
    /**
     * True from onResume until onStop and not cleared in onPause; dialogs appear only while it is
     * true, so a status arriving while stopped builds the dialog but does not show it.
     */
    private boolean resumed;

    /**
     * Login-state listeners from addResultListener; null until the first one is added, and
     * duplicates are kept.
     */
    private List<ResultListener> stateListeners;


    public BaseActivity() {
        // Both helpers exist before onCreate, and the presenter gets the same HttpManager instance
        // that finish and onDestroy check.
        httpManager = new HttpManager(this);
        netDelegate = new DataRequestPresenter(this, httpManager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy; isSwipeBackDisabled reads
        // this activity's position from the same App.cacheCleaner.
        App.cacheCleaner.push(this);
        super.onCreate(savedInstanceState);
        // Gives getRequestHandler to the presenter; this is separate from this class's own
        // addResultListener, which only fills stateListeners.
        netDelegate.addResultListener(getRequestHandler());
        setupSwipeBack();
        setupWindow();
        // bindBackButton binds v_back only if the current layout has that view; without it nothing is
        // bound.
        bindBackButton();

        // Only when already logged in at creation, the hook receives the current
        // GuideFactory.enabled value; the default hook does nothing.
        if (App.appInitializer.loggedIn) {
            onVisibilityChanged(GuideFactory.enabled);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onResume(this);

        if (App.appInitializer.loggedIn) {
            // Sent on every resume while logged in, not once per login.
            StatisticsHelper.onSignIn(App.userId);
        }
        resumed = true;

        // The isChatEnabled answer is passed through IM.getInstance() on each resume, so an
        // override takes effect whenever the activity returns to the front.
        IM.getInstance().setChattingAccount(isChatEnabled());
        // Added on resume and removed in onDestroy, both gated by shouldObserveOnline, so an
        // override must return the same value at both points.
        if (shouldObserveOnline()) {
            App.appInitializer.addObserver(onlineStatusObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void finish() {
        // While a call has been executed, closing waits on showHttpCancelDialog; closeActivity and
        // the back button both come through here and get the same check.
        if (httpManager.hasExecutedCall()) {
            showHttpCancelDialog();
        } else {
            super.finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding calls are cancelled here as well, since the system can destroy the activity
        // without going through finish.
        httpManager.cancelAllCall();
        App.cacheCleaner.remove(this);

        if (shouldObserveOnline()) {
            App.appInitializer.removeObserver(onlineStatusObserver);
        }
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        // Swipe-back is off when App.cacheCleaner reports index 0 for this activity, and on for
        // any other index.
        return App.cacheCleaner.indexOfActivity(this) == 0;
    }

    /**
     * 返回上个界面
     */
    private void bindBackButton() {
        View backView = findViewById(R.id.v_back);
        if (backView != null) {
            backView.setOnClickListener(v -> closeActivity());
        }
    }

    /**
     * 系统级窗口设置
     */
    protected void setupWindow() {
        ToastUtil.setupWindow(getWindow());
        ToastUtil.setupSystemBar(getWindow());
    }

    /**
     * 杀死当前界面
     */
    protected void closeActivity() {
        finish();
    }

    /**
     * 周期内请求HTTP
     *
     * @param request 请求进行封装的类
     * @return HTTP请求
     */
    @Override
    public HttpCall requestHttp(@NonNull HttpRequest request) {
        // Like requestHttpTyped, the queryDb methods and addNetStateObserver below, this only
        // forwards to the presenter made in the constructor.
        return netDelegate.requestHttp(request);
    }

    /**
     * 周期内请求HTTP
     *
     * @param clazz   类对象
     * @param request 请求内容实体
     * @return HTTP实体
     */
    @Override
    public <T> HttpCall<T> requestHttpTyped(Class<T> clazz, @NonNull HttpRequest request) {
        return netDelegate.requestHttpTyped(clazz, request);
    }

    /**
     * 周期内查询数据库
     *
     * @param request 数据库操作类
     * @return DB调用
     */
    @Override
    public DBCall queryDb(@NonNull SQLHelper request) {
        return netDelegate.queryDb(request);
    }

    /**
     * 周期内批量查询数据库
     *
     * @param requests 数据库操作类
     * @return DB调用
     */
    @Override
    public DBCall queryDbBatch(@NonNull List<SQLHelper> requests) {
        return netDelegate.queryDbBatch(requests);
    }

    /**
     * 周期内查询数据库
     *
     * @param clazz   类对象
     * @param request 数据库操作类
     * @return DB调用
     */
    @Override
    public <T> DBCall<T> queryDbTyped(@NonNull Class<T> clazz, @NonNull SQLHelper request) {
        return netDelegate.queryDbTyped(clazz, request);
    }

    /**
     * 网络观察类
     *
     * @param stateChangeObserver 观察类事件
     */
    @Override
    public void addNetStateObserver(NetStateChangeObserver stateChangeObserver) {
        netDelegate.addNetStateObserver(stateChangeObserver);
    }

    /**
     * 添加登录状态监听
     *
     * @param listener 登录或登出时回调
     */
    @Override
    public void addResultListener(ResultListener listener) {
        // Listeners added here are called only from notifyStateListeners, when a logged-in or
        // logged-out status arrives.
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(listener);
    }

    @Override
    public void close() {
        // Closes the presenter; the kick-out dialog's confirm button calls this.
        netDelegate.close();
    }

    /**
     * 在线状态变化时回调，供子类重写
     */
    protected void onOnlineStatusChanged2() {

    }

    /**
     * Returning false skips online observation entirely, so no kick-out or forbidden dialog
     * appears and state listeners are never called.
     */
    protected boolean shouldObserveOnline() {
        return true;
    }

    protected boolean isChatEnabled() {
        return true;
    }

    private void handleOnlineStatus(OnlineStatusEnum status) {
        // Kick-out is checked first, so a status that is both shows only the kick-out dialog; any
        // other status shows nothing.
        if (status.isKickOut()) {
            showKickOutDialog();
        } else if (status.isForbidden()) {
            showForbiddenDialog();
        }
    }

    private void notifyStateListeners(OnlineStatusEnum status) {
        // Listeners get true for logged in and false for logged out; other statuses do not reach
        // them.
        if ((status.isLoggedIn() || status.isLoggedOut()) && stateListeners != null) {
            for (ResultListener listener : stateListeners) {
                listener.onResult(status.isLoggedIn());
            }
        }
    }

    /**
     * 有未完成的请求时，显示取消请求确认弹窗
     */
    private void showHttpCancelDialog() {
        if (finishDialog == null) {
            // Confirm keeps the activity open; cancel stops all calls and calls
            // BaseActivity.super.finish, skipping this class's finish, which would see the
            // executed call and reopen this dialog.
            finishDialog = UiHelper.showHttpCancelDialog(this, new TextDialogBuilder(this).setButtonListener(new DialogCallback() {

                @Override
                public void onConfirm() {
                    finishDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    finishDialog.dismiss();
                    httpManager.cancelAllCall();
                    BaseActivity.super.finish();
                }
            }));
            addDialogs(finishDialog);
        }
        // The isShowing check keeps repeated finish calls from stacking the dialog; when not
        // resumed nothing appears and the activity stays open.
        if (resumed && !finishDialog.isShowing()) {
            finishDialog.show();
        }
    }

    /**
     * 显示被踢下线弹窗
     */
    private void showKickOutDialog() {
        if (kickOutDialog == null) {
            kickOutDialog = UiHelper.showKickOutDialog(this, new TextDialogBuilder(this).setButtonListener(new DialogCallback() {

                @Override
                public void onConfirm() {
                    close();
                }

                @Override
                public void onCancel() {
                    kickOutDialog.dismiss();
                }
            }));
            // Must be closed with a button. Any dismissal runs openHomeIfLoggedOut, which opens
            // HomeActivity if the user is no longer logged in.
            kickOutDialog.setCanceledOnTouchOutside(false);
            kickOutDialog.setOnDismissListener(dialogInterface -> openHomeIfLoggedOut());
            addDialogs(kickOutDialog);
        }
        if (resumed && !kickOutDialog.isShowing()) {
            kickOutDialog.show();
        }
    }

    /**
     * 显示账号被禁用弹窗
     */
    private void showForbiddenDialog() {
        if (forbiddenDialog == null) {
            forbiddenDialog = UiHelper.showForbiddenDialog(this, new TextDialogBuilder(this).setButtonListener(new DialogCallback() {

                @Override
                public void onConfirm() {
                    forbiddenDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    DialogCallbackDefaults.onCancel(this);
                }
            }));
            // As with the kick-out dialog, an outside touch does not close it, and any dismissal
            // leads to openHomeIfLoggedOut.
            forbiddenDialog.setCanceledOnTouchOutside(false);
            forbiddenDialog.setOnDismissListener(dialogInterface -> openHomeIfLoggedOut());
            addDialogs(forbiddenDialog);
        }
        if (resumed && !forbiddenDialog.isShowing()) {
            forbiddenDialog.show();
        }
    }

    /**
     * 未登录时回到首页
     */
    private void openHomeIfLoggedOut() {
        // Login is checked at dismiss time, so a user who is still logged in stays on the current
        // screen.
        if (!App.appInitializer.loggedIn) {
            startActivity(HomeActivity.newIntent(this, false));
        }
    }

    /**
     * Statuses are compared by identity, so the same status delivered twice runs the callbacks
     * only once. On a change the stored value is updated first, then the hook, dialogs and
     * listeners run in that order.
     */
    private final IMObserver<OnlineStatusEnum> onlineStatusObserver = status -> {
        if (status != onlineStatus) {
            onlineStatus = status;
            onOnlineStatusChanged2();
            handleOnlineStatus(status);
            notifyStateListeners(status);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatisticsHelper.onResume in onResume.
        StatisticsHelper.onPause(this);
    }

    /**
     * 供子类重写
     */
    protected void onVisibilityChanged(boolean hidden) {
    }

}
