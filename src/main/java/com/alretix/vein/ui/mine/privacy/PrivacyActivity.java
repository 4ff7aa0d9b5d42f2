/*
 * Menu screen for privacy settings, whose ActionPresenter is created once and returned both as the
 * request handler and through getPresenter. The view callbacks open the personal or relation
 * privacy screen.
 */
package com.alretix.vein.ui.mine.privacy;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.privacy.personal.PersonalPrivacyActivity;
import com.alretix.vein.ui.mine.privacy.relation.RelationPrivacyActivity;

import unnamed.ActionPresenter;
import unnamed.ActionView;
import unnamed.BaseViewModel;

public class PrivacyActivity extends BaseActivity implements ActionView {

    private ActionPresenter presenter;

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return getPresenter();
    }

    @NonNull
    public ActionPresenter getPresenter() {
        // Lazy creation lets getRequestHandler and getPresenter share one instance.
        if (this.presenter == null) {
            this.presenter = new ActionPresenter(this);
        }
        return this.presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Starts the screen with a bare intent: no extras and no result expected.
     */
    private void navigateTo(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void openPersonalPrivacy() {
        navigateTo(PersonalPrivacyActivity.class);
    }

    @Override
    public void openRelationPrivacy() {
        navigateTo(RelationPrivacyActivity.class);
    }

}
