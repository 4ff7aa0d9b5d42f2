/*
 * Ready-made fragment configured from outside with a layout id plus either a view model or a
 * request handler, which its overrides hand to BaseFragment.
 */
package com.alretix.android.yuri.design.app.view;

import android.support.annotation.LayoutRes;

import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;

import unnamed.BaseItem;

public class CommonFragment extends BaseFragment {

    private int layoutId;
    private FragmentViewModel viewModel;
    private BaseItem requestHandler;

    public static CommonFragment newInstance(@LayoutRes int layoutId, FragmentViewModel viewModel) {
        return new CommonFragment().withLayout(layoutId, viewModel);
    }

    public static CommonFragment newInstance(@LayoutRes int layoutId, BaseItem requestHandler) {
        return new CommonFragment().withLayout(layoutId, requestHandler);
    }

    public CommonFragment withLayout(@LayoutRes int layoutId, FragmentViewModel viewModel) {
        this.layoutId = layoutId;
        this.viewModel = viewModel;
        return this;
    }

    /**
     * Each withLayout form sets one source and leaves the other as it was; if both end up set,
     * BaseFragment binds this handler, and the view model still gets the other lifecycle steps but
     * not CREATE_VIEW.
     */
    public CommonFragment withLayout(@LayoutRes int layoutId, BaseItem requestHandler) {
        this.layoutId = layoutId;
        this.requestHandler = requestHandler;
        return this;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    protected FragmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public BaseItem getRequestHandler() {
        return requestHandler;
    }
}
