/*
 * Base fragment that inflates its layout, optionally binds a request handler as the viewModel
 * variable, forwards lifecycle steps to an optional view model, and loads data lazily. Loading
 * happens once, the first time the view exists while the user-visible hint is true, whichever of
 * onCreateView and setUserVisibleHint comes second. Visibility changes go to the view model when
 * there is one, otherwise to the onVisibilityChanged hook.
 */
package com.alretix.android.yuri.design.app.view;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;

import unnamed.BaseItem;
import com.alretix.vein.BR;
import android.databinding.DataBindingUtil;

public abstract class BaseFragment extends Fragment {
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Searches only this fragment's own view; returns null before onCreateView has run.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    /**
     * Set in onCreateView; together with userVisible it gates loading and visibility notices.
     */
    protected boolean viewCreated = false;
    /**
     * Starts false, so nothing loads until setUserVisibleHint(true) is called.
     */
    protected boolean userVisible = false;
    /**
     * Cleared on the first load, so data is loaded at most once per instance.
     */
    private boolean firstLoad = true;
    private View rootView;

    /**
     * True once a handler has been initialised, so a recreated view rebinds it without calling
     * init again.
     */
    private boolean bound = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each lifecycle override calls super first, then passes the matching step to the view
        // model if there is one.
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.ATTACH);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.CREATE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        if (useDataBinding()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            onViewInit();
            BaseItem item = null;
            FragmentViewModel model = null;
            // A request handler from the subclass wins; the view model's handler is used only when
            // there is none, and only in that case is CREATE_VIEW sent below.
            if (getRequestHandler() != null) {
                item = getRequestHandler();
            } else if (getViewModel() != null) {
                model = getViewModel();
                item = model.getRequestHandler();
            }
            if (item != null) {
                binding.setVariable(BR.viewModel, item);
                if (!bound) {
                    item.init();
                }
                bound = true;
            }
            if (model != null) {
                model.onLifeCycle(FragmentViewModel.LifeCycleEnum.CREATE_VIEW);
            }
            onBindingCreated(binding);
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Data hooks run after binding; tryLoadData loads only if the hint was already set true.
        onInitData();
        tryLoadData();
        // Reports the current hint at once, so the receiver learns the starting state.
        notifyVisibility();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.ACTIVITY_CREATED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.START);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.RESUME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.PAUSE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.STOP);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.DESTROY_VIEW);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.DESTROY);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getViewModel() != null) {
            getViewModel().onLifeCycle(FragmentViewModel.LifeCycleEnum.DETACH);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Example: a pager sets the hint false, the view is created, then the hint turns true;
        // onCreateView loads nothing and this call does the load.
        if (isVisibleToUser) {
            tryLoadData();
        }
        // Hint changes before the view exists are only stored; onCreateView reports them later.
        if (viewCreated) {
            notifyVisibility();
        }
    }

    private void tryLoadData() {
        if (firstLoad && userVisible && viewCreated) {
            firstLoad = false;
            // The view model's onLoadData replaces loadDataOnce; that hook runs only without a
            // view model.
            if (getViewModel() != null) {
                getViewModel().onLoadData();
            } else {
                loadDataOnce();
            }
        }
    }

    private void notifyVisibility() {
        if (getViewModel() != null) {
            getViewModel().onVisibilityChanged(userVisible);
        } else {
            onVisibilityChanged(userVisible);
        }
    }

    protected boolean useDataBinding() { return true;}

    protected void onVisibilityChanged (boolean userVisible) {

    }

    protected void onBindingCreated(ViewDataBinding binding) {

    }

    protected void onViewInit() {}

    protected void onInitData() {}

    protected FragmentViewModel getViewModel() {
        return null;
    }

    /**
     * Null by default; when non-null it is bound in preference to the view model's handler.
     */
    protected BaseItem getRequestHandler() {
        return null;
    }

    protected void loadDataOnce() {

    }
}
