/*
 * Hosts the quick requirement publishing form and shows its first-use guide. The view model drives
 * the form and calls back into this activity to open the share screen or the full publishing
 * screen, or to toast a validation or network failure. onVisibilityChanged builds a three-page
 * NewbieGuide over the form fields, the submit button and the back button. When the guide is
 * removed, it ends with setResult and release.
 */
package com.alretix.vein.ui.mine.quickpublishrequirement;

import android.content.Intent;
import android.databinding.ViewDataBinding;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.mine.mypublish.WxMiniObjectEntity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;
import com.alretix.vein.ui.mine.myshare.MyShareActivity;

import unnamed.GuideFactory;
import unnamed.QuickPublishRequirementView;
import unnamed.SimpleNeedViewModel;
import unnamed.ToastUtil;

public class QuickPublishRequirementActivity extends BaseActivity implements QuickPublishRequirementView {
    /**
     * Created at field initialization, before onCreate, so it already exists whenever getViewModel
     * is called.
     */
    private final SimpleNeedViewModel viewModel = new SimpleNeedViewModel(this);

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding dataBinding) {
        super.onBindingCreated(dataBinding);
    }

    @Override
    public void openMyShare(String needDesc, WxMiniObjectEntity entity) {
        Intent intent = MyShareActivity.newIntent(this, needDesc, entity);
        startActivity(intent);
    }

    @Override
    public void openPublishRequirement() {
        final Intent intent = PublishRequirementActivity.createFinishIntent(this, 1);
        startActivity(intent);
    }

    @Override
    public void showNotLoggedIn() {
        ToastUtil.show(QuickPublishRequirementActivity.this, R.string.you_are_not_logged_in);
    }

    @Override
    public void showDurationInvalid() {
        ToastUtil.show(QuickPublishRequirementActivity.this, R.string.valid_for_at_least_three_days);
    }

    @Override
    public void showPriceInvalid() {
        ToastUtil.show(QuickPublishRequirementActivity.this, R.string.a_reward_of_yuan_is_offered);
    }

    @Override
    public void showTitleEmpty() {
        ToastUtil.show(QuickPublishRequirementActivity.this, R.string.please_enter_the_required_content);
    }


    @Override
    public void showSubmitFailed() {
        ToastUtil.show(QuickPublishRequirementActivity.this, R.string.poor_network_failed_release);


    }

    @Override
    protected void onVisibilityChanged(boolean firstVisible) {
        // On later visibility changes the guide is skipped once the simple_need label is recorded
        // as shown. On first visibility it is always built, and alwaysShow receives true so it is
        // shown regardless of that record.
        if (!firstVisible && GuideFactory.isGuideShown(this, "simple_need")) {
            return;
        }
        // One rectangle style is shared by every rectangular highlight, while the back button uses
        // the circle style.
        final HighlightOptions rectConfig = GuideFactory.rectGuide();
        // The pages run in order. First come the content, reward and validity fields, advanced
        // through btn_next and not cancelled by tapping elsewhere. Next comes the submit button,
        // with v_dismiss as its close view. Last comes the back button as a circle, closed through
        // v_dismiss and not by tapping elsewhere. The label links this guide to the isGuideShown
        // check above.
        NewbieGuide.with(this)
                .setLabel("simple_need")
                .alwaysShow(firstVisible)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(findViewById(R.id.et_need_content), HighLight.Shape.RECTANGLE, rectConfig)
                        .addHighLightWithOptions(findViewById(R.id.fl_reward), HighLight.Shape.RECTANGLE, rectConfig)
                        .addHighLightWithOptions(findViewById(R.id.fl_validity), HighLight.Shape.RECTANGLE, rectConfig)
                        .setLayoutRes(R.layout.guide_simple_need1, R.id.btn_next)
                        .setEverywhereCancelable(false)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(findViewById(R.id.v_btn_submit), HighLight.Shape.RECTANGLE, rectConfig)
                        .setLayoutRes(R.layout.guide_simple_need2, R.id.v_dismiss)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(findViewById(R.id.v_back), HighLight.Shape.CIRCLE, GuideFactory.circleGuide())
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_back, R.id.v_dismiss)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller guideController) {

                    }

                    @Override
                    public void onRemoved(Controller guideController) {
                        // After the guide is removed, the page marks its result as RESULT_OK with
                        // no data and calls release.
                        setResult(RESULT_OK);
                        release();
                    }
                })
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_publish_requirement;
    }
}
