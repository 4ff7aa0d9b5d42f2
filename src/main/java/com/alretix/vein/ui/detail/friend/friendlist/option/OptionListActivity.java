/*
 * Base screen for picking one option from a list and returning it to the caller. getViewModel
 * reads the option names, the option ids and the selected id from the intent and hands them to
 * createOptionViewModel, which subclasses implement. onOptionSelected sends the choice back as the
 * activity result and closes the screen.
 */
package com.alretix.vein.ui.detail.friend.friendlist.option;

import android.content.Intent;
import android.content.res.Resources;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.OptionListView;
import unnamed.SingleChoiceViewModel;

public abstract class OptionListActivity extends BaseActivity implements OptionListView {
    private SingleChoiceViewModel optionViewModel;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // Built once and cached, so later calls reuse the same view model and the intent is parsed
        // a single time.
        if (optionViewModel == null) {
            Intent intent = getIntent();
            String selectId = intent.getStringExtra("key_selected_id");
            String[] valueResIdStr;
            String[] valueResIdKey;

            // type 0: options are given as string-array resource ids, otherwise as string arrays
            int type = intent.getIntExtra("origin_data_type", 0);
            if (type == 0) {
                Resources res = getResources();
                // With type 0 both id extras must be set, because the fallback 0 is no valid
                // resource id.
                valueResIdStr = res.getStringArray(intent.getIntExtra("key_option_name_res_id", 0));
                valueResIdKey = res.getStringArray(intent.getIntExtra("key_option_id_res_id", 0));
            } else {
                valueResIdStr = intent.getStringArrayExtra("key_option_name_res_id");
                valueResIdKey = intent.getStringArrayExtra("key_option_id_res_id");
            }
            optionViewModel = createOptionViewModel(valueResIdStr, valueResIdKey, selectId);
        }
        return optionViewModel;
    }

    @Override
    public void onOptionSelected(int selectedIndex, String selectedId) {
        // The caller reads selected_index and selected_option_id from a result with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("selected_index", selectedIndex);
        intent.putExtra("selected_option_id", selectedId);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected abstract SingleChoiceViewModel createOptionViewModel(String[] valueResIds, String[] valueKey, String selectId);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_option;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_option_in_page;
    }

}
