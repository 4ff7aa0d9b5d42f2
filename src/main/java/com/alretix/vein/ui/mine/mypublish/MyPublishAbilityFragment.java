/*
 * Holds the ability tab of the publish screen, backed by MyPublishAbilityListViewModel.
 * newInstance stores the application context in a static field and then builds the view model
 * through withPresenter, which reads that field. withPresenter therefore needs newInstance, or an
 * earlier call to it, to have set the context. When the fragment becomes visible it calls
 * switchTab on the host MyPublishActivity with tab type 2, and tryLoadData asks the view model to
 * reload the abilities.
 */
package com.alretix.vein.ui.mine.mypublish;

import android.content.Context;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseFragment;

import unnamed.BaseViewModel;
import unnamed.MyPublishAbilityListViewModel;
import unnamed.MyPublishView;

public class MyPublishAbilityFragment extends BaseFragment {
    private static Context appContext;
    protected MyPublishAbilityListViewModel presenter;
    private final int tabType = 2;
    private boolean isVisibleToUser = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_publish_ability;
    }

    public static MyPublishAbilityFragment newInstance(MyPublishView publishView, Context context) {
        appContext = context.getApplicationContext();
        MyPublishAbilityFragment fragment = new MyPublishAbilityFragment();
        fragment = fragment.withPresenter(publishView);
        return fragment;
    }

    public MyPublishAbilityFragment withPresenter(MyPublishView publishView) {
        presenter = new MyPublishAbilityListViewModel(publishView, appContext);
        return this;
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        this.isVisibleToUser = visibility;
        notifyVisibility();
    }

    private void notifyVisibility() {
        // The cast requires the host activity to be a MyPublishActivity.
        if (isVisibleToUser) {
            ((MyPublishActivity) getActivity()).switchTab(tabType);
        }
    }

    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    /**
     * Called by MyPublishActivity after an ability screen returns RESULT_OK.
     */
    public void tryLoadData() {
        presenter.loadAbilities();
    }
}
