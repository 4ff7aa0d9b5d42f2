/*
 * Passes a comment list's count changes on to the ability detail screen. It takes, at
 * construction, everything the activity's tab refresh needs and passes it back with the new count
 * on each change.
 */
package unnamed;

import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;

import java.util.List;

public final class AbilityDetailCallback implements CommentListViewModel.CountChangedListener {

    private final AbilityDetailActivity activity;
    private final AbilityDetailBinding tabInfo;
    private final FragmentPagerAdapter pagerAdapter;
    private final List tabs;
    private final CharSequence firstTitle;
    private final CharSequence secondTitle;
    private final AbilityCommentListViewModel commentList;

    public AbilityDetailCallback(AbilityDetailActivity activity,
                                 AbilityDetailBinding tabInfo, FragmentPagerAdapter pagerAdapter,
                                 List tabs, CharSequence firstTitle, CharSequence secondTitle, AbilityCommentListViewModel commentList) {
        this.activity = activity;
        this.tabInfo = tabInfo;
        this.pagerAdapter = pagerAdapter;
        this.tabs = tabs;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.commentList = commentList;
    }

    @Override
    public void onCountChanged(String count) {
        // CommentListViewModel calls this only when a non-empty count differs from the last one,
        // so tabs are rebuilt only on real changes; the stored arguments are passed unchanged each
        // time.
        activity.refreshTabs(tabInfo, pagerAdapter, tabs, firstTitle, secondTitle, commentList, count);
    }
}
