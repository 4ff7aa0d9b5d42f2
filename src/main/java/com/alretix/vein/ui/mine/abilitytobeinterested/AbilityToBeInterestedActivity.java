/*
 * Shows a vertical list driven by AbilityListViewModel2 and seeds it with a ChildrenBean passed in
 * the launch intent. createIntent stores the bean under the "childrenBean" extra, and
 * handleNewIntent reads that same key and hands the bean to the view model through addAbility.
 * onBindingCreated gives the binding's RecyclerView a vertical LinearLayoutManager. openTab is
 * called back through AbilityListView2 and launches PublishAbilityTagTreeActivity with the given
 * item index; its name argument is not used.
 */
package com.alretix.vein.ui.mine.abilitytobeinterested;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.ui.mine.mypublish.publishabilitytagtree.PublishAbilityTagTreeActivity;

import unnamed.AbilityDetailBinding2;
import unnamed.AbilityListView2;
import unnamed.AbilityListViewModel2;

public class AbilityToBeInterestedActivity extends BaseActivity implements AbilityListView2 {

    /**
     * The view model is created with the activity as its view when the field is initialized, so
     * getViewModel returns the same instance on every call.
     */
    private final AbilityListViewModel2 mPresenter = new AbilityListViewModel2(this);

    public static Intent createIntent(Context context, AbilityTagTreeEntity.ChildrenBean childrenBean) {
        Intent intent = new Intent(context, AbilityToBeInterestedActivity.class);
        // The key must match the one read in handleNewIntent.
        intent.putExtra("childrenBean", childrenBean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ability_to_be_interested;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return mPresenter;
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // The cast assumes the extra was written by createIntent; if the extra is absent, null is
        // passed on to addAbility.
        AbilityTagTreeEntity.ChildrenBean childrenBean = (AbilityTagTreeEntity.ChildrenBean)
                intent.getSerializableExtra("childrenBean");
        mPresenter.addAbility(childrenBean);
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        RecyclerView listView = ((AbilityDetailBinding2) binding).listView;

        // Without a layout manager the RecyclerView lays out no items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void openTab(String name, int currentItem) {
        startActivity(PublishAbilityTagTreeActivity.createIntent(this, currentItem));
    }
}
