/*
 * Static binding helpers for swipe-refresh layouts, recycler views, the contact side bar, view
 * pagers and tab layouts, several of them called from the binding classes' executeBindings. The
 * recycler and pager setup helpers create an adapter only when the view has none, so repeated
 * calls keep the first adapter and only reapply options. setLoadMore and addSpacing add a new
 * scroll listener or decoration on every call. setLoadMore pairs with RefreshRunnable: reaching
 * the bottom starts loading on the manager and notifies it 300 ms later.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.alretix.android.yuri.design.ui.recyclerview.RecyclerViewAdapter;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.design.ui.recyclerview.SpacesItemDecoration;
import com.alretix.android.yuri.design.ui.recyclerview.TryLinearLayoutManager;
import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.android.yuri.design.ui.widget.contact.widget.ZSideBar;
import com.alretix.vein.BR;

import java.util.List;

public class ViewAdapters2 {

    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing) {

        layout.setRefreshing(refreshing);
    }

    public static void setColorScheme(SwipeRefreshLayout layout, @ColorInt int color) {

        layout.setColorSchemeColors(color);
    }

    public static void setLoadMore(RecyclerView recycler, RefreshLoadMoreManager manager) {

        // With a null manager nothing is attached: no adapter and no scroll listener.
        if (manager == null) {
            return;
        }

        // The linear manager and an adapter over manager.getItems() are created only when no
        // adapter exists; an existing adapter is kept even if it shows another list.
        if (recycler.getAdapter() == null) {
            recycler.setLayoutManager(new TryLinearLayoutManager(recycler.getContext()));
            recycler.setAdapter(new RecyclerViewAdapter(manager.getItems()));
        }

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // TryLinearLayoutManager fits this cast, since setupRecycler assigns it to a
                // LinearLayoutManager variable; a non-linear manager would throw here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.getChildCount() == 0) {
                    return;
                }
                if (!recyclerView.canScrollVertically(1)) {
                    // Loading starts only from INIT or LOAD_SUCCESS; while the status is anything
                    // else, further scroll events at the bottom are ignored.
                    if (manager.getStatus() == RefreshLoadMoreManager.StatusEnum.INIT
                            || manager.getStatus() == RefreshLoadMoreManager.StatusEnum.LOAD_SUCCESS) {

                        manager.startLoading();
                        // Posting moves the delay out of the scroll callback; notifyListener then
                        // runs 300 ms later through RefreshRunnable.
                        recycler.post(() -> new Handler().postDelayed(RefreshRunnable.of(manager), 300));
                    }
                }
            }
        });
    }

    @Deprecated
    public static void setupRecycler(RecyclerView recycler, ItemList<ListItem> items, int spanCount, boolean reverse, boolean stackFromEnd, boolean horizontal) {

        // A null list on the first call leaves the recycler without an adapter until a later call
        // supplies one.
        if (recycler.getAdapter() == null) {
            if (items != null) {

                // A layout manager that is already set is kept as it is.
                if (recycler.getLayoutManager() == null) {
                    LinearLayoutManager layoutManager;
                    // spanCount 0 means a linear list and any other value a grid, for example 3
                    // gives three columns; the horizontal flag applies only to the linear case.
                    if (spanCount != 0) {
                        layoutManager = new GridLayoutManager(recycler.getContext(), spanCount);
                    } else {
                        layoutManager = new TryLinearLayoutManager(recycler.getContext());
                        layoutManager.setOrientation(horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
                    }
                    recycler.setLayoutManager(layoutManager);
                }
                recycler.setAdapter(new RecyclerViewAdapter(items));
            }
        }

        // Runs on every call, even when no adapter was created, so reverse and stackFromEnd always
        // follow the latest arguments; GridLayoutManager, being a LinearLayoutManager, gets them
        // too.
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            linearLayoutManager.setReverseLayout(reverse);
            linearLayoutManager.setStackFromEnd(stackFromEnd);
        }
    }

    /**
     * A letter picked on the side bar scrolls the list to its first row whose data sorts under
     * that letter; a letter with no rows leaves the list where it is.
     */
    public static void setupSideBar(ZSideBar sideBar, RecyclerView recycler) {
        sideBar.setOnLetterChangedListener(letter -> {
            // The adapter is looked up when a letter is picked, not when the listener is set, so
            // an adapter added later by setupRecycler is still found; it must be a
            // RecyclerViewAdapter for the cast.
            RecyclerViewAdapter adapter = (RecyclerViewAdapter) recycler.getAdapter();
            if (adapter == null) {
                return;
            }
            List<ListItem> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                Object data = items.get(i).getData();
                // Rows whose data isn't a SortableEntity are skipped; for example, if rows 0 to 4
                // sort under A and row 5 is the first B, picking B scrolls row 5 to the top with
                // offset 0.
                if (data instanceof SortableEntity && letter.equals(((SortableEntity) data).getSortLetters())) {
                    ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
    }

    public static void addSpacing(RecyclerView recycler, float verticalSpacing, float horizontalSpacing, boolean hasFooter) {

        // Every call adds one more decoration, so callers limit how often it runs;
        // DialogContentBinding calls it only on full invalidation.
        SpacesItemDecoration decoration = new SpacesItemDecoration(verticalSpacing, horizontalSpacing);
        decoration.setHasFooter(hasFooter);
        recycler.addItemDecoration(decoration);
    }

    public static void scrollTo(RecyclerView recycler, Integer toPosition, Integer visibleItems, boolean smoothScroll) {

        // A null position, or a manager that isn't linear, makes the call do nothing.
        if (toPosition != null && recycler.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();

            if (visibleItems != null) {

                if (smoothScroll) {
                    // The index is checked against the laid-out children, so it acts as a child
                    // index; for example, toPosition 12 and visibleItems 3 give child 9, scrolled
                    // by its top offset, and nothing happens if fewer than 10 children are laid
                    // out.
                    int index = toPosition - visibleItems;
                    if (index >= 0 && index < recycler.getChildCount()) {
                        recycler.smoothScrollBy(0, recycler.getChildAt(index).getTop());
                    }
                } else {
                    // Without smoothing, visibleItems is passed as the pixel offset from the top
                    // of the list.
                    linearLayoutManager.scrollToPositionWithOffset(toPosition, visibleItems);
                }
            } else {
                if (smoothScroll) {
                    recycler.smoothScrollToPosition(toPosition);
                } else {
                    linearLayoutManager.scrollToPosition(toPosition);
                }
            }
        }
    }

    public static void setupPager(ViewPager viewPager, FragmentManager manager, List<Fragment> fragments, List<CharSequence> titleList) {
        // As in setupRecycler, only the first call with a non-null fragment list installs an
        // adapter.
        if (viewPager.getAdapter() == null) {
            if (fragments != null) {
                FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(manager, fragments);
                fragmentPagerAdapter.setTitles(titleList);
                viewPager.setAdapter(fragmentPagerAdapter);
            }
        }
    }

    public static void setCurrentPage(ViewPager viewPager, int index) {
        // false switches to the page without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    public static void setupTabs(TabLayout tabLayout, ViewPager viewPager, List<ListItem> tabs) {

        if (viewPager != null) {
            tabLayout.setupWithViewPager(viewPager);
        }

        if (tabs != null) {
            // Every call removes all tabs and rebuilds them; afterwards getTabAt returns null for
            // each index, so one new tab is added per item.
            tabLayout.removeAllTabs();

            for (int i = 0; i < tabs.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) {
                    tab = tabLayout.newTab();
                    tabLayout.addTab(tab);
                }

                ListItem listItem = tabs.get(i);
                int layoutId = listItem.getLayoutRes();
                // An item with layout resource 0 gets a plain tab with no custom view.
                if (layoutId != 0) {
                    ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(tabLayout.getContext()), layoutId, null, false);
                    binding.setVariable(BR.itemId, listItem);
                    // Bindings run at once, so the custom view shows the item's data as soon as it
                    // is placed in the tab.
                    binding.executePendingBindings();
                    tab.setCustomView(binding.getRoot());
                }
            }
        }
    }
}
