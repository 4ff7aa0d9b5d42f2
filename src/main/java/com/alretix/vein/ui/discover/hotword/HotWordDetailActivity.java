/*
 * Shows the detail page for one hot word, passed in as a serialized HotWordEntity extra.
 * parseIntent reads the entity, onBeforeBind builds HotWordDetailViewModel from it with an
 * AbilityNavigatorImpl, and getRequestHandler hands that model to BaseActivity.
 */
package com.alretix.vein.ui.discover.hotword;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.cache.HotWordEntity;

import unnamed.AbilityNavigatorImpl;
import unnamed.BaseViewModel;
import unnamed.HotWordDetailViewModel;

/**
 * <p>
 * 标签详情页面
 */
public class HotWordDetailActivity extends BaseActivity {

    private HotWordDetailViewModel presenter;
    private HotWordEntity hotWord;

    /**
     * The entity travels as a Serializable extra under hotWord, which parseIntent casts back.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull HotWordEntity hotWord) {
        Intent intent = new Intent(context, HotWordDetailActivity.class);
        intent.putExtra("hotWord", hotWord);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        hotWord = (HotWordEntity) intent.getSerializableExtra("hotWord");
    }

    @Override
    protected void onBeforeBind() {
        // Relies on parseIntent having run first; otherwise hotWord is null here and the model
        // gets no entity.
        presenter = new HotWordDetailViewModel(this, new AbilityNavigatorImpl(this), hotWord);

    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_word_detail;
    }

}
