/*
 * Hosts the discover home tab, a two-page pager holding a recommendation list and a need list,
 * under a search header model, plus a first-run guide that highlights the add-need button. setup
 * builds the helpers from the host, so the fragment must come from newInstance, and
 * onBindingCreated then wires the pager and tabs. The header's showClear flag combines two inputs:
 * the selected page, tracked by the page listener attached between onResume and onPause, and the
 * recommendation list's first visible row, pushed by RecommendFragment's scroll listener.
 * Navigation callbacks start the search, hot word, platform and publish screens, and an OK result
 * from the publish screen asks the host to show its publish guide.
 */
package com.alretix.vein.ui.home.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.alretix.android.yuri.design.app.view.CommonFragment;
import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;
import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseFragment;
import com.alretix.vein.model.cache.HotWordEntity;
import com.alretix.vein.model.search.SearchHintEntity;
import com.alretix.vein.ui.discover.hotword.HotWordDetailActivity;
import com.alretix.vein.ui.discover.platform.PlatformRecommendActivity;
import com.alretix.vein.ui.discover.search.DiscoverSearchActivity;
import com.alretix.vein.ui.mine.quickpublishrequirement.QuickPublishRequirementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AbilityNavigator;
import unnamed.AbilityNavigatorImpl;
import unnamed.DefaultRequestHandler;
import unnamed.DiscoverNavigator;
import unnamed.DiscoverRecommendViewModel;
import unnamed.GuideFactory;
import unnamed.HomeView;
import unnamed.NeedNavigator;
import unnamed.NeedNavigatorImpl;
import unnamed.NeedRecommendViewModel;
import android.databinding.Observable;
import unnamed.RefreshPageBinding;
import unnamed.SearchTopViewModel;
import unnamed.TabPagerBinding;
import unnamed.ToastUtil;
import unnamed.BaseViewModel;

public class DiscoverFragment extends BaseFragment implements DiscoverNavigator, ViewPager.OnPageChangeListener {
    private HomeView host;
    private SearchTopViewModel presenter;
    private DiscoverRecommendViewModel searchHelper;
    private NeedRecommendViewModel needViewModel;
    private DefaultRequestHandler topicHelper;
    private TabPagerBinding binding;
    private RecommendFragment recommendFragment;
    /**
     * Index of the selected page, 0 for recommendations; it starts at 0 and changes only in
     * onPageSelected.
     */
    private int currentPage;
    /**
     * True between the guide's onShowed and onRemoved callbacks, which keeps showGuide from
     * building a second guide while one is up.
     */
    private boolean guideShown;
    /**
     * When true, the guide is forced to show again and skips its welcome page.
     */
    private boolean needVisible;

    public static DiscoverFragment newInstance(HomeView host) {
        return new DiscoverFragment().setup(host);
    }

    public DiscoverFragment setup(HomeView host) {
        this.host = host;
        this.presenter = new SearchTopViewModel(host);
        this.searchHelper = new DiscoverRecommendViewModel(host);
        this.needViewModel = new NeedRecommendViewModel(host);
        this.topicHelper = new DefaultRequestHandler(host);
        return this;
    }

    /**
     * Sets the header's search state to the given position; it is ignored before setup has created
     * the presenter.
     */
    public void selectTab(int position) {
        if (presenter != null) {
            presenter.searchState.set(position);
        }
    }

    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        Context context = getContext();
        // Without a context the tab titles cannot be read, so the pager is left unwired.
        if (context == null) {
            return;
        }
        this.binding = (TabPagerBinding) binding;

        // The raw list from the home_discover_tab array is copied into CharSequence titles, listed
        // in the same order as the fragments below.
        List tmpArray = ToastUtil.getStringList(context, R.array.home_discover_tab);
        List<CharSequence> titles = Arrays.asList((CharSequence[]) tmpArray.toArray(new CharSequence[tmpArray.size()]));
        recommendFragment = RecommendFragment.newInstance2(R.layout.fragment_discover_recommend, searchHelper);
        // Each change of the recommendation list's first visible row recomputes the clear-button
        // state.
        recommendFragment.getFirstVisiblePosition().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateTabState();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(recommendFragment);
        // The cast requires NeedRecommendViewModel to be a FragmentViewModel at runtime, or a
        // ClassCastException is thrown.
        fragments.add(CommonFragment.newInstance(R.layout.fragment_discover_need, (FragmentViewModel) needViewModel));

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        fragmentPagerAdapter.setFragments(fragments);
        fragmentPagerAdapter.setTitles(titles);
        this.binding.viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count, 2, keeps both pages alive whichever one is selected.
        this.binding.viewPager.setOffscreenPageLimit(fragments.size());
        this.binding.tabLayout.setViewPager(this.binding.viewPager);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        showGuide();
    }

    public void setNeedVisible(boolean visible) {
        // Setting this to true lets the guide show again even when its label is already marked as
        // shown, and the guide is attempted right away.
        needVisible = visible;
        showGuide();
    }

    /**
     * Called from onInitData and setNeedVisible, and only when the app session is logged in. A
     * guide is built only if none is showing and either needVisible forces it or the label has not
     * been marked shown; for example, needVisible false on a device that already marked the label
     * builds nothing.
     */
    private void showGuide() {
        if (!App.appInitializer.loggedIn) {
            return;
        }
        if (!guideShown && (needVisible || !GuideFactory.isGuideShown(getActivity(), "simple_need_home"))) {
            Builder guide = NewbieGuide.with(this).setLabel("simple_need_home")
                    .alwaysShow(needVisible);
            // The welcome page appears only in the first-run case, so a forced guide opens
            // directly on the add-need highlight.
            if (!needVisible) {
                GuidePage guideA = GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_welcome, R.id.btn_go)
                        .setOnLayoutInflatedListener((view, controller) -> view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                            // Cancelling from the welcome page removes the guide and marks four
                            // labels as shown, so this guide and the related ones stay hidden
                            // afterwards.
                            controller.remove();
                            GuideFactory.markGuidesShown(getActivity(), "simple_need_home",
                                    "simple_need",
                                    "publish_mine",
                                    "my_publish");
                        }));
                guide.addGuidePage(guideA);
            }
            // findViewById must locate iv_add_need in this fragment's view when the guide is
            // built, because the page circles that button.
            GuidePage guideB = GuidePage.newInstance()
                    .addHighLightWithOptions(findViewById(R.id.iv_add_need), HighLight.Shape.CIRCLE, GuideFactory.circleGuide())
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.guide_home_publish1)
                    .setOnLayoutInflatedListener((view, controller) -> view.findViewById(R.id.v_dismiss).setOnClickListener(v -> {
                        // Dismissing this page removes the guide and opens the publish screen,
                        // whose result comes back to onActivityResult.
                        controller.remove();
                        openSearchHistory();
                    }));
            guide.addGuidePage(guideB)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            guideShown = true;
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // Only a guide that actually showed triggers
                            // host.onDiscoverGuideDismissed on dismiss. The flag is then reset so
                            // the guide can show again.
                            if (guideShown) {
                                host.onDiscoverGuideDismissed();
                                guideShown = false;
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page listener is attached only while the fragment is resumed, so page changes made
        // while paused do not update currentPage.
        binding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        updateTabState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateTabState() {
        // The clear button shows only on the recommendation page once its list has scrolled. For
        // example, page 0 with first row 3 gives true, while page 0 with row 0, or page 1 with any
        // row, gives false.
        presenter.showClear.set(currentPage == 0 && recommendFragment.getFirstVisiblePosition().get() > 0);
    }

    @Override
    public String tryLoadData() {
        // This override and the next three return fixed string resources: the platform recommend
        // title, the urgency need title, the exclusive recommend title and the more-detail button
        // text.
        return getString(R.string.title_home_discover_platform_recommend);
    }

    @Override
    public String notifyVisibility() {
        return getString(R.string.title_home_discover_urgency_need);
    }

    @Override
    public String getAbilityTitle() {
        return getString(R.string.title_home_discover_exclusive_recommend);
    }

    @Override
    public String getPlatformSubtitle() {
        return getString(R.string.btn_home_discover_more_detail);
    }

    @Override
    public void openSearch() {
        // Only the recommendation page passes its search hint; from the need page the entity is
        // null.
        SearchHintEntity entity = currentPage == 0 ? searchHelper.getSearchHint() : null;
        startActivity(DiscoverSearchActivity.createIntent(getContext(), entity, 1));
    }

    @Override
    public void openSearchHistory() {
        // Request code 2080 ties this launch to the matching case in onActivityResult.
        startActivityForResult(new Intent(getContext(), QuickPublishRequirementActivity.class), 2080);
    }

    @Override
    public void onHotWordClick(@NonNull HotWordEntity entity) {
        startActivity(HotWordDetailActivity.newIntent(getContext(), entity));
    }

    @Override
    public void openPlatformMore() {
        startActivity(new Intent(getContext(), PlatformRecommendActivity.class));
    }

    @Override
    public AbilityNavigator getAbilityContext() {
        // A new navigator wrapping the current activity is built on every call, as is the need
        // navigator below.
        return new AbilityNavigatorImpl(getActivity());
    }

    @Override
    public NeedNavigator getNeedContext() {
        return new NeedNavigatorImpl(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and only request 2080 leads to the host's
        // publish guide.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2080:
                host.showPublishGuide();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    /**
     * Recommendation page that exposes its list's first visible row as an ObservableInt, so
     * DiscoverFragment can react to scrolling.
     */
    public static class RecommendFragment extends CommonFragment {
        private final ObservableInt firstVisible = new ObservableInt();

        public static RecommendFragment newInstance2(@LayoutRes int layoutId, BaseViewModel viewModel) {
            RecommendFragment fragment = new RecommendFragment();
            fragment.withLayout(layoutId, viewModel);
            return fragment;
        }

        public ObservableInt getFirstVisiblePosition() {
            return firstVisible;
        }

        @Override
        protected void onBindingCreated(ViewDataBinding binding) {
            ((RefreshPageBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An empty list yields NO_POSITION (-1), which updateTabState treats like the
                    // top, hiding the clear button.
                    firstVisible.set(manager.findFirstVisibleItemPosition());
                }
            });
        }
    }

}
