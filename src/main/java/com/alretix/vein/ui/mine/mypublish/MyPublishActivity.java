/*
 * Hosts the user's published requirements and abilities in two pager tabs and handles the actions
 * on them. onBindingCreated creates both fragments with the MyPublishView taken from
 * ActivityStateViewModel, so their list view models call back into this activity to open details,
 * edit screens and option dialogs. Requirement screens are started with request code 200 and
 * ability screens with 300. A RESULT_OK result makes the matching fragment reload after a short
 * delay on a main-thread handler. The activity also caps new abilities using the count reported
 * through showItemCount, and shows a three-page guide when its visibility changes.
 */
package com.alretix.vein.ui.mine.mypublish;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.flyco.tablayout.SlidingTabLayout;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;
import com.alretix.vein.ui.home.HomeActivity;
import com.alretix.vein.ui.mine.mypublish.publishability.PublishAbilityActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityStateViewModel;
import unnamed.GuideFactory;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.MyPublishAbilityItem;
import unnamed.MyPublishAbilityOptionsDialog;
import unnamed.MyPublishBinding;
import unnamed.MyPublishRequirementItem;
import unnamed.MyPublishRequirementOptionsDialog;
import unnamed.MyPublishView;
import unnamed.PopupDialogFactory;
import unnamed.ToastUtil;

/**
 * 我的发布
 */
public class MyPublishActivity extends BaseActivity implements MyPublishView {
    /**
     * Both fragments are created in onBindingCreated, so methods that use them assume the binding
     * has already been created.
     */
    private MyPublishRequirementFragment requirementFragment;
    private MyPublishAbilityFragment abilityFragment;
    /**
     * Main-looper handler for the delayed reloads; onDestroy removes its pending callbacks so they
     * cannot run on a destroyed activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private final ActivityStateViewModel presenter = new ActivityStateViewModel(this);
    /**
     * Must stay below presenter, because field initializers run in order and getView needs the
     * presenter to exist.
     */
    private final MyPublishView view = presenter.getView();
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the latest options dialog for dismissOptionsDialog; it stays null until the first
     * options dialog is shown.
     */
    private PopupDialog dialog;
    /**
     * The last list size reported by showItemCount; publishAbility refuses to open the publish
     * screen once this reaches 3.
     */
    private int abilityCount;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return true;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        MyPublishBinding publishBinding = (MyPublishBinding) binding;
        tabLayout = publishBinding.publishTabLayout;
        viewPager = publishBinding.publishPager;
        // Both fragments share the same view, so either list can drive the dialogs and navigation
        // in this activity.
        abilityFragment = MyPublishAbilityFragment.newInstance(view, this);
        requirementFragment = MyPublishRequirementFragment.newInstance(view, this);

        // The insertion order sets the tab positions: requirements first, abilities second, with
        // titles from publish_tab_array applied in the same order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(requirementFragment);
        fragments.add(abilityFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(fragmentManager, fragments);

        List<String> titles = ToastUtil.getStringList(this, R.array.publish_tab_array);
        // Going through a CharSequence array turns the List<String> into a List<CharSequence>.
        pagerAdapter.setTitles(Arrays.asList(titles.toArray(new CharSequence[titles.size()])));
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first because the tab layout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending reload, so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // Request 200 reloads the requirement list and request 300 reloads the ability
                // list; each reload is posted with a 111 ms delay rather than run at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requirementFragment.tryLoadData();
                    }
                }, 111L);
            } else if (requestCode == 300) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        abilityFragment.tryLoadData();
                    }
                }, 111L);
            }
        }
    }

    @Override
    public void showItemCount(int size) {
        // The count is only stored here; publishAbility reads it to enforce the limit.
        abilityCount = size;
    }

    protected void handleCode3() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // On each finger lift, a pending refresh request is consumed: refreshRequested is
            // reset and suppressRefresh is set to true. Otherwise suppressRefresh is cleared.
            case MotionEvent.ACTION_UP:
                // The null check is needed because the observable's get() can return null before a
                // value has been set.
                if (presenter.refreshRequested.get() != null && presenter.refreshRequested.get()) {
                    presenter.refreshRequested.set(false);
                    presenter.suppressRefresh = true;
                } else {
                    presenter.suppressRefresh = false;
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so this bookkeeping never blocks touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemChanged(int code) {
        // Code 2 calls onDestroy on the requirement list's view model, 3 goes to handleCode3, and
        // 4 refreshes the ability list; any other code is ignored.
        if (code == 2) {
            requirementFragment.presenter.onDestroy();
        } else if (code == 3) {
            handleCode3();
        } else if (code == 4) {
            abilityFragment.presenter.onRefresh();
        }
    }

    @Override
    public void navigateToAbilityDetail(String name, String abilityId) {
        // The name argument is unused; request code 300 makes a RESULT_OK return reload the
        // ability tab.
        startActivityForResult(AbilityDetailActivity.buildIntent(this, abilityId, true), 300);
    }

    @Override
    public void navigateToRequirementDetail(String name, String presetId) {
        // The name argument is unused; request code 200 makes a RESULT_OK return reload the
        // requirement tab.
        startActivityForResult(NeedDetailActivity.newSelfIntent(this, presetId, true), 200);
    }

    @Override
    public void showAbilityDeleted() {
        ToastUtil.show(this, R.string.friend_delete_success);
    }

    public void publishRequirement(View view) {
        // Clearing the flag before leaving means the next finger lift takes the else branch in
        // dispatchTouchEvent and sets suppressRefresh to false.
        presenter.refreshRequested.set(false);
        startActivityForResult(new Intent(this, PublishRequirementActivity.class), 200);
    }

    public void publishAbility(View view) {
        presenter.refreshRequested.set(false);
        // For example, if showItemCount has reported 2, the publish screen opens; at 3 or more a
        // toast is shown instead. Before any report the count is 0, so publishing is allowed.
        if (abilityCount < 3) {
            startActivityForResult(new Intent(this, PublishAbilityActivity.class), 300);
        } else {
            ToastUtil.show(this, getString(R.string.publish_number));
        }
    }

    /**
     * 生成MyPublishActivity的Intent
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyPublishActivity.class);
        return intent;
    }

    /**
     * These getters supply display strings to the list view models; the empty texts for abilities
     * and requirements use the same resource.
     */
    @Override
    public String getEmptyAbilityText() {
        return getString(R.string.temporarily_did_not_fill_in);
    }

    @Override
    public String getAbilityLabel() {
        return getString(R.string.ability);
    }

    @Override
    public String getEmptyRequirementText() {
        return getString(R.string.temporarily_did_not_fill_in);
    }

    @Override
    public String getEmptyTagText() {
        return getString(R.string.the_requirement_type_has_not_been_filled);
    }

    @Override
    public void showRequirementDeleted() {
        ToastUtil.show(this, R.string.friend_delete_success);
    }

    @Override
    public String getRequirementLabel() {
        return getString(R.string.requirement_type);
    }

    @Override
    public void showRequirementOptions(MyPublishRequirementItem item) {
        // Each call builds a new dialog and replaces the field, so dismissOptionsDialog dismisses
        // only the most recent one.
        dialog = PopupDialogFactory.createBottomPopup(this);

        dialog.setFooterItems(buildRequirementMenu(item));
        dialog.show();
    }

    @Override
    public void showAbilityOptions(MyPublishAbilityItem item) {
        // Each call builds a new dialog and replaces the field, so dismissOptionsDialog dismisses
        // only the most recent one.
        dialog = PopupDialogFactory.createBottomPopup(this);

        dialog.setFooterItems(buildAbilityMenu(item));
        dialog.show();
    }

    @Override
    public void showAbilitySoldOut() {
        ToastUtil.show(this, R.string.sold_out_success);
    }

    @Override
    public void dismissOptionsDialog() {
        // Requires showRequirementOptions or showAbilityOptions to have run first, because dialog
        // is null until one of them does.
        dialog.dismiss();
    }

    public void switchTab(int tabType) {

    }

    /**
     * Wraps a single options entry for the item in a one-element list, which becomes the dialog's
     * footer items.
     */
    private List<ListItem> buildRequirementMenu(MyPublishRequirementItem item) {
        ItemList<ListItem> list = new ItemArrayList<>();
        MyPublishRequirementOptionsDialog mpaod = new MyPublishRequirementOptionsDialog(this, item);
        list.add(mpaod);
        return list;
    }

    /**
     * Has the same shape as buildRequirementMenu but uses the ability options entry.
     */
    private List<ListItem> buildAbilityMenu(MyPublishAbilityItem item) {
        ItemList<ListItem> list = new ItemArrayList<>();
        MyPublishAbilityOptionsDialog mpaod = new MyPublishAbilityOptionsDialog(this, item);
        list.add(mpaod);
        return list;
    }

    @Override
    public void openRequirementEdit(RequirementEntity presetItem) {
        // Uses request code 200 like the other requirement screens, so a successful edit reloads
        // the requirement tab.
        startActivityForResult(PublishRequirementActivity.createEditIntent(this, presetItem), 200);
    }

    @Override
    public void openAbilityEdit(MyPublishAbilityEntity presetItem) {
        // Uses request code 300, so a successful edit reloads the ability tab.
        startActivityForResult(PublishAbilityActivity.createEditIntent(this, presetItem), 300);
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        // The guide is built when the activity becomes visible, or when it is hidden and the
        // "my_publish" guide has not yet been shown. The same visibility value is passed to
        // alwaysShow.
        if (visibility || !GuideFactory.isGuideShown(this, "my_publish")) {
            // The first page highlights the add button as a circle; none of the three pages can be
            // dismissed by tapping anywhere.
            GuidePage b1 = GuidePage.newInstance()
                    .addHighLightWithOptions(findViewById(R.id.iv_add), HighLight.Shape.CIRCLE, GuideFactory.circleGuide())
                    .setLayoutRes(R.layout.guide_publish1, R.id.v_dismiss)
                    .setEverywhereCancelable(false);
            // The second page highlights both v_guide1 and the add button.
            GuidePage b2 = GuidePage.newInstance()
                    .addHighLightWithOptions(findViewById(R.id.v_guide1), HighLight.Shape.RECTANGLE, GuideFactory.buildRectGuide(null, false))
                    .addHighLightWithOptions(findViewById(R.id.iv_add), HighLight.Shape.CIRCLE, GuideFactory.buildCircleGuide(null, false))
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.guide_publish2, R.id.v_dismiss);
            // The final page has two buttons, and their listeners are attached once its layout is
            // inflated.
            GuidePage endBuilder = GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.guide_end, new int[]{R.id.btn_done, R.id.btn_again})
                    .setOnLayoutInflatedListener(((view, controller) -> {
                        view.findViewById(R.id.btn_done)
                                .setOnClickListener(v -> {
                                    // Done turns GuideFactory guides off; a logged-in user only
                                    // has the guide layer removed, while otherwise the activity
                                    // closes.
                                    GuideFactory.enabled = false;
                                    ToastUtil.show(MyPublishActivity.this, R.string.tip_guide_complete);
                                    if (App.appInitializer.loggedIn) {
                                        controller.remove();
                                    } else {
                                        closeActivity();
                                    }
                                });
                        view.findViewById(R.id.btn_again)
                                .setOnClickListener(v -> {
                                    // Again turns guides back on, resets the stored guide state,
                                    // and restarts from HomeActivity with "key_guide_result_type"
                                    // set to true before closing this screen.
                                    GuideFactory.enabled = true;
                                    GuideFactory.resetGuides(MyPublishActivity.this, new String[]{null});
                                    Intent intent = HomeActivity.newIntent(MyPublishActivity.this, App.appInitializer.loggedIn);
                                    intent.putExtra("key_guide_result_type", true);
                                    startActivity(intent);
                                    closeActivity();
                                });
                    }));
            NewbieGuide.with(this)
                    .setLabel("my_publish")
                    .alwaysShow(visibility)
                    .addGuidePage(b1)
                    .addGuidePage(b2)
                    .addGuidePage(endBuilder)
                    .setOnPageChangedListener(result -> {
                        // When the guide moves to its second page (index 1), the view model's
                        // onResumeRefresh runs.
                        if (result == 1) {
                            presenter.onResumeRefresh();
                        }
                    })
                    .show();
        }
    }
}
