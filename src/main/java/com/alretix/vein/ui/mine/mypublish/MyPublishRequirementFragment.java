/*
 * Holds the requirement tab of the publish screen, backed by MyPublishRequirementListViewModel.
 * newInstance keeps the host activity in a static field, and withPresenter passes that field to
 * the view model, so newInstance must run before withPresenter for the view model to get its host.
 * When the fragment becomes visible it calls switchTab on the host with tab type 1. tryLoadData
 * reloads the list, and onDestroy clears the static reference only while it still points at this
 * fragment's own activity.
 */
package com.alretix.vein.ui.mine.mypublish;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseFragment;

import unnamed.BaseViewModel;
import unnamed.MyPublishRequirementListViewModel;
import unnamed.MyPublishView;

public class MyPublishRequirementFragment extends BaseFragment {
    /**
     * Being static, the field is shared by every instance, and the last newInstance call sets it.
     */
    private static MyPublishActivity hostActivity;
    protected MyPublishRequirementListViewModel presenter;
    private final int tabType = 1;
    private boolean isVisibleToUser = false;

    public static MyPublishRequirementFragment newInstance(MyPublishView publishView, MyPublishActivity activity) {
        hostActivity = activity;
        MyPublishRequirementFragment fragment = new MyPublishRequirementFragment();
        fragment = fragment.withPresenter(publishView);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_publish_requirement;
    }

    public MyPublishRequirementFragment withPresenter(MyPublishView publishView) {
        presenter = new MyPublishRequirementListViewModel(publishView, hostActivity);
        return this;
    }

    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        this.isVisibleToUser = visibility;
        notifyVisibility();
    }

    private void notifyVisibility() {
        if (isVisibleToUser) {
            ((MyPublishActivity) getActivity()).switchTab(tabType);
        }
    }

    public void tryLoadData() {
        // Called by MyPublishActivity after a requirement screen returns RESULT_OK.
        presenter.reload();
    }

    @Override
    public void onDestroy() {
        // The identity check stops a fragment of an older activity from clearing a reference that
        // was set for a newer one.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDestroy();
    }

}
