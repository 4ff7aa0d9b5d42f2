/*
 * Hosts the blacklist screen, supplying its layouts and a BlackListViewModel that is created on
 * first request in getRequestHandler.
 */
package com.alretix.vein.ui.mine.privacy.personal.blacklist;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.BlackListView;
import unnamed.BlackListViewModel;

public class BlackListActivity extends BaseActivity implements BlackListView {

    private BlackListViewModel viewModel;

    /**
     * Returns the same field that getRequestHandler fills. It never creates the view model itself,
     * so it returns null if called before getRequestHandler has run.
     */
    @Override
    protected ActivityViewModel getViewModel() {
        return getBlackListViewModel();
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        if (viewModel == null) {
            viewModel = new BlackListViewModel(this);
        }
        return viewModel;
    }

    protected BlackListViewModel getBlackListViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    /**
     * Row layout for blacklisted friend items, given out through the BlackListView interface.
     */
    @Override
    public int getBlackFriendLayoutId() {
        return R.layout.item_mine_black_friend;
    }
}
