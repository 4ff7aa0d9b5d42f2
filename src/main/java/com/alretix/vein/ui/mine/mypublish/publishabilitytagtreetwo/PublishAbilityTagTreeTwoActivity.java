/*
 * Shows the second level of the tag tree and starts the screen that uses the chosen child tag.
 * onBeforeBind reads a string list from the name extra, taking entry 0 as the parent item for
 * ChildTagListViewModel and entry 1 as an integer type. getViewModel depends on those fields
 * already being set. The type picks both the title and where selectChild goes: 1 leads to the
 * requirement form, 3 to the interested-ability screen, and anything else to
 * PublishAbilityActivity.
 */
package com.alretix.vein.ui.mine.mypublish.publishabilitytagtreetwo;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.ui.mine.abilitytobeinterested.AbilityToBeInterestedActivity;
import com.alretix.vein.ui.mine.mypublish.publishability.PublishAbilityActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildTagListViewModel;
import unnamed.ChildTagNavigator;

public class PublishAbilityTagTreeTwoActivity extends BaseActivity implements ChildTagNavigator {

    private ChildTagListViewModel presenter;
    private int type;
    private List<String> nameList;
    private String item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_ability_tag_tree_two;
    }

    @Override
    protected void onBeforeBind() {
        // The list must exist and hold at least two entries, with an integer in entry 1; otherwise
        // this throws a NullPointerException, IndexOutOfBoundsException or NumberFormatException.
        nameList = getIntent().getStringArrayListExtra("name");
        item = nameList.get(0);
        type = Integer.parseInt(nameList.get(1));

    }

    @Override
    protected ActivityViewModel getViewModel() {
        presenter = new ChildTagListViewModel(item, this);
        // For example, a list of an item name and "1" gives the requirement_type title.
        if (type == 3) {
            presenter.setTitle(getString(R.string.ability_to_be_interested));
        } else if (type == 1) {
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
    public void selectChild(int result, AbilityTagTreeEntity.ChildrenBean item) {
        if (result == 1) {

            // instanceof is false for a null item, so a null item with type 1 goes to the last
            // branch.
            if (item instanceof AbilityTagTreeEntity.ChildrenBean && type == 1) {
                startActivity(PublishRequirementActivity.createChildrenIntent(this, item));
                release();
            } else if (type == 3) {
                startActivity(AbilityToBeInterestedActivity.createIntent(this, item));
                release();
            } else {
                startActivity(PublishAbilityActivity.createIntent(this, item));
                release();
            }

        }
    }

    /**
     * The list is stored under the key passed in as item; onBeforeBind reads it back only when
     * that key is name.
     */
    public static Intent createIntent(Context ctx, String item, ArrayList<String> stringArrayList) {
        Intent intent = new Intent(ctx, PublishAbilityTagTreeTwoActivity.class);
        intent.putExtra(item, stringArrayList);
        return intent;
    }
}
