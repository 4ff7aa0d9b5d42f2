/*
 * Settings screen that sends taps to a logout confirmation, password change, feedback and about
 * screens, and runs an app version check. getViewModel builds an AppVersionViewModel once; when it
 * reports a version, showVersion builds an AppUpdater once and hands it the entity. Permission and
 * activity results reach that updater only after it exists. The logout dialog and its items are
 * built on the first logout tap and reused on later taps.
 */
package com.alretix.vein.ui.mine.systemsetting;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.cache.AppVersionEntity;
import com.alretix.vein.ui.account.updatepassword.UpdatePasswordActivity;
import com.alretix.vein.ui.home.HomeActivity;
import com.alretix.vein.ui.mine.systemsetting.about.AboutActivity;
import com.alretix.vein.ui.mine.systemsetting.userfeedback.UserFeedbackActivity;

import unnamed.AppUpdater;
import unnamed.AppVersionView;
import unnamed.AppVersionViewModel;
import unnamed.BaseItem;
import unnamed.ItemContext;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.PopupDialogFactory;
import unnamed.SubtitleItem;

public class SystemSettingActivity extends BaseActivity implements AppVersionView {

    /** 对话框按钮文字及对应的action值 */
    private static final int[] buttonLabels = {R.string.log_out, R.string.cancel};
    /**
     * Parallel to buttonLabels: buildDialogButtons pairs both arrays by the same index, so they
     * must keep the same order and length. Index 0 pairs the log_out label with LOG_OUT, and index
     * 1 pairs cancel with CANCEL.
     */
    private static final int[] actionCodes  = {ActionItem.ActionCode.LOG_OUT, ActionItem.ActionCode.CANCEL};

    /**
     * Null until the first logout tap; it is then built once and kept for every later tap.
     */
    PopupDialog logOutDialog;

    private AppVersionViewModel viewModel;
    private AppUpdater appUpdater;

    @Override
    protected ActivityViewModel getViewModel() {
        if (viewModel == null) {
            // Built on the first call and cached, so every caller gets the same instance. The flag
            // passed in is whether the saved version code is above 19.
            viewModel = new AppVersionViewModel(this, AppUpdater.readSavedVersionCode(this) > 19);
        }
        return viewModel;
    }

    //region 点击事件
    public void click(@NonNull View view) {
        switch (view.getId()) {
            case R.id.logOut: // 退出账号
                // The dialog and its items are built only on the first tap; later taps just show
                // the same dialog again.
                if (logOutDialog == null) {
                    logOutDialog = PopupDialogFactory.createBottomPopup(this);
                    addDialogs(logOutDialog);
                    ItemList<ListItem> dialogItems = buildDialogButtons(R.string.log_out_hint, actionCodes, buttonLabels);
                    logOutDialog.setListItems(dialogItems);
                }
                logOutDialog.show();
               break;
            case R.id.vUpdatePassword: // 修改密码
                startActivity(UpdatePasswordActivity.createIntent(this, 0 , App.phone));
                break;
            case R.id.vUserFeedback:// 用户反馈
                startActivity(new Intent(this , UserFeedbackActivity.class));
                break;
            case R.id.vAboutApp:// 关于应用
                startActivity(new Intent(this , AboutActivity.class));
                break;
        }
    }
    //endregion

    //region 对话框
    private ItemList<ListItem> buildDialogButtons(@StringRes int title, final int[] actionCodes, int[] actionNames) {
        // The list starts with a subtitle holding the title text, then adds one ActionItem per
        // action code, labelled with the name at the same index. If actionNames is shorter than
        // actionCodes, the loop throws ArrayIndexOutOfBoundsException.
        ItemList<ListItem> items = new ItemArrayList<>();
        items.add(new SubtitleItem(this, getString(title)));
        for (int i = 0; i < actionCodes.length; i++) {
            items.add(new ActionItem(this, actionCodes[i], actionNames[i]) {
                @Override
                protected void onAction(int actionCode) {
                    switch (actionCode) {
                        case ActionCode.LOG_OUT: // 退出账号
                            logOut();
                            break;
                        case ActionCode.CANCEL: // 取消
                            // logOutDialog is already set here, because these items are built only
                            // after the dialog is assigned in click.
                            logOutDialog.dismiss();
                            break;
                    }
                }
            });
        }
        return items;
    }
    //endregion

    /** 退出之后 return HomeActivity */
    public void logOut() {
        // Runs logout2 first, then opens HomeActivity with false; this activity does not finish
        // itself.
        App.appInitializer.logout2();
        startActivity(HomeActivity.newIntent(this , false));
    }

    //region AppVersionView
    @Override
    public void showVersion(AppVersionEntity appVersionEntity) {
        if (appUpdater == null) {
            // proceed is empty on this screen, so nothing follows once the updater finishes. The
            // updater is built once and reused for later showVersion calls.
            appUpdater = new AppUpdater(this, this, 19) {
                @Override
                public void proceed() { }
            };
        }
        appUpdater.checkVersion(appVersionEntity);
    }
    //endregion

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The updater exists only after showVersion has run, so results that arrive earlier are
        // not forwarded.
        if (appUpdater != null) {
            appUpdater.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (appUpdater != null) {
            appUpdater.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    /** 对话框中的操作项 */
    abstract class ActionItem extends BaseItem {
        /**
         * Stored at construction and passed to onAction on every click, after the base onClick has
         * run.
         */
        private int actionCode;

        ActionItem(@NonNull ItemContext context, int actionCode, int description) {
            super(context);
            this.actionCode = actionCode;
            text.set(SystemSettingActivity.this.getString(description));
        }

        @Override
        public void onClick() {
            super.onClick();
            onAction(actionCode);
        }

        /** 点击后按action值处理 */
        protected abstract void onAction(int actionCode);

        /** action值 */
        class ActionCode {
            /**
             * These values must match the cases in the onAction switch in buildDialogButtons; an
             * unmatched code does nothing.
             */
            static final int LOG_OUT = 1; // 退出账号
            static final int CANCEL = 2; // 取消
        }
    }
}
