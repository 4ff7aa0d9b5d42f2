/*
 * Shows the first level of the tag tree with an AbilityTagListViewModel and sends the choice on to
 * the next screen. getViewModel reads two int extras, viewType and requirement, and builds the
 * view model from requirement; when viewType is 3 it replaces that with one built from viewType.
 * The title follows the same order of checks. The view model calls back through openListResult to
 * open the second level, or through openStringResult to open the requirement form, each for a
 * result whose request code is the addORchange value it passes.
 */
package com.alretix.vein.ui.mine.mypublish.publishabilitytagtree;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.mypublish.publishabilitytagtreetwo.PublishAbilityTagTreeTwoActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;

import java.util.ArrayList;

import unnamed.AbilityTagItemNavigator;
import unnamed.AbilityTagListViewModel;

public class PublishAbilityTagTreeActivity extends BaseActivity implements AbilityTagItemNavigator {

    private AbilityTagListViewModel presenter;
    private int viewType;

    /**
     * Only sets the viewType extra, so the requirement extra defaults to 0 in getViewModel.
     */
    public static Intent createIntent(Context ctx, int viewType) {
        Intent intent = new Intent(ctx, PublishAbilityTagTreeActivity.class);
        intent.putExtra("abilitytobeinterestedviewmodel", viewType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_ability_tag_tree;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        Intent intent1 = getIntent();
        int addORchange = 0;
        // With no launch intent both values stay 0, which gives the ability_type title.
        if (intent1 != null) {
            viewType = getIntent().getIntExtra("abilitytobeinterestedviewmodel", 0);
            addORchange = getIntent().getIntExtra("requirement", 0);
        }
        presenter = new AbilityTagListViewModel(addORchange, this);

        // viewType 3 takes priority over requirement: viewType 3 with requirement 1 still gets the
        // ability_to_be_interested title and a view model built from 3.
        if (viewType == 3) {
            presenter = new AbilityTagListViewModel(viewType, this);
            presenter.setTitle(getString(R.string.ability_to_be_interested));
        } else if (addORchange == 1) {
            presenter.setTitle(getString(R.string.requirement_type));
        } else {
            presenter.setTitle(getString(R.string.ability_type));
        }
        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
    }

    @Override
    public void openListResult(String item, ArrayList<String> stringArrayList, int addORchange) {
        // The tag list is handed on under the key given by item, which is how
        // PublishAbilityTagTreeTwoActivity.createIntent stores it.
        startActivityForResult(PublishAbilityTagTreeTwoActivity.createIntent(this, item, stringArrayList), addORchange);
    }

    @Override
    public void openStringResult(String item, String childItem, int addORchange) {
        startActivityForResult(PublishRequirementActivity.createExtraIntent(this, item, childItem), addORchange);
    }
}
