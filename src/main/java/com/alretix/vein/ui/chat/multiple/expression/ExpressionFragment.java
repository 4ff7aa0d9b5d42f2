/*
 * Hosts a paged emoji panel with a moving dot indicator. The page type given at creation decides
 * the pages: type 0 builds one ExpressionDetailFragment per slice of the emoji catalog, and any
 * other type leaves the pager empty. Pages are set on the binding's view pager once the binding
 * exists. A scroll listener then slides the dot cover to follow the swipe.
 */
package com.alretix.vein.ui.chat.multiple.expression;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewModel;
import unnamed.ChatView;
import unnamed.CommonUtils;
import unnamed.DotPagerBinding;
import unnamed.EmojiCatalog;
import unnamed.EmptyItemViewModel;

public class ExpressionFragment extends BaseFragment {
    private ChatView expressionGroup;
    private int pageType;
    private EmptyItemViewModel presenter;

    public static ExpressionFragment newInstance(int pageType, ChatView callback) {
        ExpressionFragment result = new ExpressionFragment();
        return result.configure(pageType, callback);
    }

    public ExpressionFragment configure(int pageType, ChatView expressionGroup) {
        this.pageType = pageType;
        this.expressionGroup = expressionGroup;

        return this;
    }

    @Override
    protected BaseViewModel getRequestHandler() {
        if (presenter == null) {
            presenter = new EmptyItemViewModel(expressionGroup);
        }

        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);

        // The cast requires the layout from getLayoutId to produce a DotPagerBinding, or it throws
        // ClassCastException.
        DotPagerBinding localBinding = (DotPagerBinding) binding;
        List<Fragment> innerFragment;
        switch (pageType) {
            case 0:
                innerFragment = tryLoadData();
                break;
            case 1:
                innerFragment = new ArrayList<>();
                break;
            default:
                innerFragment = new ArrayList<>();
                break;
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), innerFragment);
        localBinding.viewPager.setAdapter(adapter);
        localBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // One indicator step is 16dp converted to pixels, computed once when the listener is
            // created.
            private final int margin = CommonUtils.dpToPx(getContext(), 16.0F);

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) localBinding.dotCover.getLayoutParams();
                // The margin follows the swipe fraction: with step m, position 1 and offset 0.5
                // put the cover at 1.5m, halfway between the steps for pages 1 and 2.
                params.leftMargin = position * margin + (int) (margin * positionOffset);
                localBinding.dotCover.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private List<Fragment> tryLoadData() {
        // 27 emojis per page, plus the delete key
        int count = (EmojiCatalog.getEmojiCount() - 1) / 27 + 1;
        List<Fragment> pagers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Every page uses category 0; i selects the slice of 27.
            Fragment fragment = ExpressionDetailFragment.newInstance(expressionGroup, 0, i);
            pagers.add(fragment);
        }

        return pagers;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_expression_parent;
    }
}
