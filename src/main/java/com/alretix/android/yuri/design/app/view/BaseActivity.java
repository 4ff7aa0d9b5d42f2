/*
 * Base screen that wires a subclass's layout, optional view model and request handler together in
 * onCreate, then forwards each lifecycle step to the view model. onCreate runs the hooks in a
 * fixed order: parseIntent, onBeforeBind, handler init, layout binding with the handler as the
 * viewModel variable, onBindingCreated, the CREATE step, then onPostCreate. Results of started
 * activities and permission requests go to the handler kept from onCreate. On destroy it dismisses
 * registered dialogs and removes its ActivityStack2 record, and it passes ItemHost calls to an
 * ActivityDelegate.
 */
package com.alretix.android.yuri.design.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import unnamed.ActivityDelegate;
import unnamed.ActivityRecord;
import unnamed.ActivityRecordImpl;
import unnamed.ActivityStack2;
import unnamed.BaseItem;
import com.alretix.vein.BR;
import android.databinding.DataBindingUtil;
import unnamed.DefaultRequestHandler;
import unnamed.ItemHost;
import unnamed.ObservableValue;
import unnamed.SpEditor;
import unnamed.ToastUtil;

public abstract class BaseActivity extends SwipeBackActivity implements ItemHost {


    /**
     * Receives the handler in onCreate and serves the ItemHost calls further down.
     */
    private final ActivityDelegate delegate = new ActivityDelegate(this);
    /**
     * Created on the first addDialogs call; null means no dialog was added.
     */
    private List<Dialog> dialogs;
    /**
     * Set only on the data-binding path of onCreate; the result callbacks fall back to
     * getRequestHandler() while it is null.
     */
    private BaseItem requestHandler;

    @LayoutRes
    protected abstract int getLayoutId();

    @NonNull
    protected BaseItem getRequestHandler() {
        if (getViewModel() != null) {
            return getViewModel().getRequestHandler();
        }
        return new DefaultRequestHandler(this);
    }

    /**
     * 将对话框添加到集合中，onDestroy时会自动关闭仍在显示的对话框
     */
    public void addDialogs(Dialog... dialogs) {
        if (this.dialogs == null) {
            this.dialogs = new ArrayList<>();
        }
        // Entries are appended as given, nulls included; onDestroy skips null entries.
        this.dialogs.addAll(Arrays.asList(dialogs));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments keep their values in fields, which a saved state cannot bring back, and
        // each screen makes its fragments again in onCreate; so the saved fragments are dropped.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // An activity relaunched with BROUGHT_TO_FRONT closes at once; super.onCreate has already
        // run, but no layout is set and no hook below is called.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Default result, so a caller waiting for one gets RESULT_CANCELED unless the subclass
        // sets another before closing.
        setResult(Activity.RESULT_CANCELED);
        parseIntent(getIntent());
        if (useDataBinding()) {
            onBeforeBind();
            ActivityViewModel model = getViewModel();
            // getRequestHandler is called once here and the result kept, so the instance that is
            // initialised and bound is the same one the delegate and the result callbacks use.
            BaseItem item = requestHandler = getRequestHandler();
            delegate.setRequestHandler(item);
            item.init();
            // init runs before the layout is inflated and bound, so the handler is ready when the
            // binding first reads it.
            ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());
            binding.setVariable(BR.viewModel, item);
            onBindingCreated(binding);
            // CREATE is sent only after the binding exists; without data binding no CREATE step is
            // sent at all.
            if (model != null) {
                model.onLifeCycle(ActivityViewModel.LifeCycleEnum.CREATE);
            }
        } else {
            setContentView(getLayoutId());
        }
        // Runs on both paths, after the content view is set.
        onPostCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent before the subclass handles it.
        setIntent(intent);
        handleNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        (requestHandler != null ? requestHandler : getRequestHandler()).onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission names and grant codes are paired into a map for the handler; super is not
        // called.
        Map<String, Integer> grantMap = ToastUtil.toGrantMap(permissions, grantResults);
        (requestHandler != null ? requestHandler : getRequestHandler()).onRequestPermissionsResult(requestCode, false, grantMap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.RESUME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.PAUSE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.STOP);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.RESTART);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed here so they do not outlive the window; the
        // ActivityStack2 record is removed last.
        super.onDestroy();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.DESTROY);
        }
        if (dialogs != null && !dialogs.isEmpty()) {
            for (Dialog dialog : dialogs) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        unregisterActivity();
    }

    @Override
    public void finish() {
        // FINISH follows the platform finish and reaches the view model even when onCreate closes
        // early.
        super.finish();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(ActivityViewModel.LifeCycleEnum.FINISH);
        }
    }

    /**
     * Any earlier record is removed first, so this instance keeps at most one entry in
     * ActivityStack2. The record stores this activity with the class of the argument.
     */
    protected void registerActivity(@NonNull Activity activity) {
        // The class comes from the argument, which may differ from this instance's own class.
        Class cls = activity.getClass();
        unregisterActivity();
        ActivityStack2.getInstance().push(activityRecord = new ActivityRecordImpl(this, cls));
    }

    /**
     * Removes the current record if there is one; the field keeps its reference afterwards.
     */
    protected void unregisterActivity() {
        if (activityRecord != null) {
            ActivityStack2.getInstance().remove(activityRecord);
        }
    }

    /**
     * Null until registerActivity is called.
     */
    private ActivityRecord activityRecord;

    protected void setupSwipeBack() {
        // Edge flag 0 turns tracking off; otherwise the subclass's mode is used, 1 by default.
        int edgeMode = isSwipeBackDisabled() ? 0 : getSwipeEdgeMode();
        getSwipeBackLayout().setEdgeTrackingEnabled(edgeMode);
        getSwipeBackLayout().setEdgeSize(18);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        delegate.requestPermissions(requestCode, permissions);
    }

    @Override
    public <T> ObservableValue<T> createObservable(@NonNull String fragmentName, @NonNull String clsName, @NonNull T defult) {
        return delegate.createObservable(fragmentName, clsName, defult);
    }

    @Override
    public void addListener(@NonNull SpEditor observable) {
        delegate.addListener(observable);
    }

    /**
     * Closes the screen: callers end a finished task with it (a request sent, a forced update
     * refused), after setResult where a caller waits for one.
     */
    @Override
    public void release() {
        // The delegate is released before the screen closes.
        delegate.release();
        finish();
    }

    public void showToast(String text) {
        ToastUtil.show(this, text);
    }

    public void showToastById(@StringRes int resId) {
        ToastUtil.show(this, resId);
    }

    protected void parseIntent(Intent intent) {

    }

    protected void onBindingCreated(ViewDataBinding binding) {

    }

    protected void handleNewIntent(Intent intent) {

    }

    protected void onBeforeBind(){}

    /**
     * Null by default; every forwarding override checks for null, and getRequestHandler then falls
     * back to a default handler.
     */
    protected ActivityViewModel getViewModel() {
        return null;
    }

    protected boolean isSwipeBackDisabled() {
        return false;
    }

    /**
     * With false, onCreate only sets the plain layout and binds no handler.
     */
    protected boolean useDataBinding() {
        return true;
    }

    protected int getSwipeEdgeMode() {
        return 1;
    }

    /**
     * 被加载完成
     */
    protected void onPostCreate() {

    }
}
