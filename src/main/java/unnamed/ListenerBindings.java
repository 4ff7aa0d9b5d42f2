/*
 * Static helpers that attach refresh, load-more and scroll listeners to a swipe-refresh layout or
 * a recycler view. The refresh and load-more setters guard with a boolean view tag, so repeated
 * calls, such as one on each rebind, attach only once; setScrollListener has no guard and adds a
 * listener per call. The load-more listener watches for the last item becoming visible while the
 * view model's status is LOAD_FINISH, switches it to LOADING, then posts addToList followed by a
 * delayed nextPage through LoadMoreRunnable.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alretix.android.yuri.design.R;
import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;

public class ListenerBindings {

    public static void setOnRefresh(SwipeRefreshLayout view, BindableHolder.RefreshListener refreshListener) {

        // The flag is stored under a resource-id key, so it does not collide with the view's plain
        // tag or other keyed tags.
        if (isInitialized(view, R.id.tag_init_refresh)) {
            return;
        }

        view.setOnRefreshListener(RefreshListenerAdapter.of(refreshListener));
    }

    public static void setLoadMoreListener(RecyclerView recycler, LoadMoreViewModel loadMoreViewModel) {

        if (isInitialized(recycler, R.id.tag_init_load_more)) {
            return;
        }

        recycler.getItemAnimator().setRemoveDuration(0);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires a LinearLayoutManager or a subclass; any other manager throws
                // ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With no children laid out, the visible positions below carry no meaning, so the
                // event is ignored.
                if (layoutManager.getChildCount() == 0) {
                    return;
                }

                // At the bottom edge a synthetic ACTION_CANCEL is dispatched to end any touch
                // gesture the recycler is tracking.
                if (!recyclerView.canScrollVertically(1)) {
                    recycler.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }

                // For example, with 20 items the last visible position must be 19 and the status
                // LOAD_FINISH; switching to LOADING makes later scroll events fail this check
                // until the view model sets LOAD_FINISH again.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1
                        && loadMoreViewModel.status.get() == LoadMoreViewModel.StatusEnum.LOAD_FINISH) {

                    loadMoreViewModel.status.set(LoadMoreViewModel.StatusEnum.LOADING);
                    // The post moves addToList out of the scroll callback, and nextPage then runs
                    // 300 ms later on a Handler bound to the current thread's looper.
                    recycler.post(() -> {
                        loadMoreViewModel.addToList();
                        new Handler().postDelayed(LoadMoreRunnable.of(loadMoreViewModel), 300);
                    });
                }
            }
        });
    }

    public static void setScrollListener(RecyclerView recyclerView, BindableHolder.ScrollListener scrollListener, BindableHolder.ScrollStateListener scrollStateListener) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each listener may be null and is then skipped on its own.
                if (scrollListener != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    scrollListener.onScrolled(firstItem, lastItem);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollStateListener != null) {
                    // canScrollVertically(1) false means the bottom is reached and (-1) false the
                    // top; a list shorter than the view reports both.
                    boolean isEnd = !recyclerView.canScrollVertically(1);
                    boolean isTop = !recyclerView.canScrollVertically(-1);
                    scrollStateListener.onScrollStateChanged(newState, isEnd, isTop);
                }
            }
        });
    }

    /**
     * Returns true if the tag was already set on the view; otherwise sets it and returns false.
     */
    private static boolean isInitialized(View view, int tagId) {
        // A missing tag reads as null, which Boolean.TRUE.equals treats as not yet initialized.
        if (Boolean.TRUE.equals(view.getTag(tagId))) {
            return true;
        }
        view.setTag(tagId, true);
        return false;
    }
}
