/*
 * Builds every page view up front in the constructor and gives those same views to a ViewPager,
 * which adds and removes them as pages scroll. Views are never recreated, so each page keeps the
 * FunctionPage bound to it at construction.
 */
package com.alretix.vein.ui.chat.multiple.function;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretix.vein.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatPhotoMapper;
import unnamed.ChatView;
import unnamed.FunctionPage;

public class FunctionViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public FunctionViewPagerAdapter(Context context, ChatView view) {
        // eight functions per page
        final int pages = (ChatPhotoMapper.INDICES.length - 1) / 8 + 1;
        pageViews = new ArrayList<>();
        ViewDataBinding binding;
        for (int idx = 0; idx < pages; idx++) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_chat_function_page, null, false);
            binding.setVariable(23, new FunctionPage(view, idx));
            binding.executePendingBindings();
            pageViews.add(binding.getRoot());
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by its view, which is the object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int position) {
        vg.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup vg, int position, Object object) {
        vg.removeView(pageViews.get(position));
    }

}
