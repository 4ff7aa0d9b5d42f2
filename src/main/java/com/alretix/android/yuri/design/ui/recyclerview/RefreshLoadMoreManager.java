/*
 * Drives pull-to-refresh and load-more paging over its own ItemList, with a footer row that shows
 * the loading state. refresh resets the page and asks the listener for data. Results come back
 * through onLoadResult, which treats them as a refresh when the current page equals maxPage and as
 * a further page otherwise. A full page advances currentPage and keeps or adds the footer, a short
 * page ends paging, and each status change is copied into the footer's observable fields.
 * Load-more results are accepted only after startLoading has set the LOADING status.
 */
package com.alretix.android.yuri.design.ui.recyclerview;

import android.databinding.ObservableBoolean;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.R;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;

import java.util.List;

import unnamed.BaseViewModel;
import unnamed.ItemBinder;
import unnamed.ItemContext;
import unnamed.ItemList;
import unnamed.ListItem;

public class RefreshLoadMoreManager {
    private final ItemList<ListItem> items;
    /**
     * Used as the starting page: resetPage copies it into currentPage, so isLastPage is true
     * exactly while no full page has been received since the last reset.
     */
    private int maxPage;
    private int currentPage;
    private int pageSize;
    private StatusEnum status;
    private FooterViewModel footer;

    private final LoadMoreListener listener;

    public RefreshLoadMoreManager(@NonNull LoadMoreListener listener) {
        this(false, listener);
    }

    public RefreshLoadMoreManager(boolean isLoadMore, @NonNull LoadMoreListener listener) {
        this(0, isLoadMore, listener);
    }

    public RefreshLoadMoreManager(@LayoutRes int layoutRes, @NonNull LoadMoreListener listener) {
        this(layoutRes, false, listener);
    }

    public RefreshLoadMoreManager(@LayoutRes int layoutRes, boolean isLoadMore, @NonNull LoadMoreListener listener) {
        this.listener = listener;
        // Ten results per page unless setPageSize changes it; a result shorter than this ends
        // paging.
        this.pageSize = 10;
        this.items = new ItemArrayList<>();
        // The footer is created only when isLoadMore is false; otherwise footer stays null and the
        // footer methods do nothing.
        if (!isLoadMore) {
            // A layout of 0 selects the default load-more row layout.
            this.footer = new FooterViewModel(null, layoutRes == 0 ? R.layout.item_load_more : layoutRes);
        }
    }

    public RefreshLoadMoreManager setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        return this;
    }

    public RefreshLoadMoreManager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public boolean isLastPage() {
        return this.currentPage == this.maxPage;
    }

    public boolean isItemsEmpty() {
        return items.isEmpty();
    }

    @NonNull
    public ItemList<ListItem> getItems() {
        return items;
    }

    public void resetPage() {
        currentPage = maxPage;
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        resetPage();
        notifyListener();
    }

    /**
     * 上拉加载更多
     */
    public void startLoading() {
        status = StatusEnum.LOADING;
        updateFooter();
    }

    public void failLoading() {
        status = StatusEnum.LOAD_FAILURE;
        updateFooter();
    }

    public void notifyListener() {
        listener.onLoadRequested(currentPage, pageSize);
    }

    public void onLoadResult(List<ListItem> items) {
        // With maxPage 1, currentPage is 1 after refresh, so the results replace the list; after
        // one full page currentPage is 2 and later results are appended.
        if (isLastPage()) {
            onRefreshResult(items);
        } else {
            onLoadMoreResult(items);
        }
    }

    public void onRefreshResult(List<ListItem> items) {
        if (items == null) {
            // A null result clears the list; an empty list goes through setAll instead.
            this.items.clearAndNotify();
        } else {
            this.items.setAll(items);
        }

        // With pageSize 10, 8 results set STOP and add no footer, while 10 results add the footer
        // and move on to the next page.
        if (items == null || items.size() < pageSize) {
            status = StatusEnum.STOP;
            updateFooter();
        } else {
            status = StatusEnum.INIT;
            updateFooter();
            addFooter();
            currentPage++;
        }
    }

    public void onLoadMoreResult(List<ListItem> items) {
        // Results that arrive while the status is not LOADING, for example after a failure or a
        // new refresh, are dropped.
        if (status != StatusEnum.LOADING) return;
        if (items != null) {
            if (hasFooter()) {
                // When present the footer is the last row, so new items are inserted just before
                // it; with 11 rows the insertion starts at index 10.
                int position = this.items.size() - 1;
                this.items.addAll(position, items);
            } else {
                this.items.addAll(items);
            }
        }

        // A null or short page sets NO_MORE and keeps currentPage; a full page sets LOAD_SUCCESS
        // and advances it.
        if (items == null || items.size() < pageSize) {
            status = StatusEnum.NO_MORE;
        } else {
            status = StatusEnum.LOAD_SUCCESS;
            currentPage++;
        }
        updateFooter();
    }

    public void addFooter() {
        if (!hasFooter()) {
            items.add(footer);
        }
    }

    public void removeFooter() {
        if (hasFooter()) {
            items.remove(footer);
        }
    }

    private void updateFooter() {
        if (footer != null) {
            // loadFailed is set on every update, so it returns to false as soon as the status
            // leaves LOAD_FAILURE.
            footer.loadFailed.set(status == StatusEnum.LOAD_FAILURE);
            if (status == StatusEnum.NO_MORE) {
                // NO_MORE uses setValueAndNotify for both the status and its message, while the
                // other statuses use plain set; loading and failure get their own messages and the
                // rest an empty one.
                footer.status.setValueAndNotify(status);
                footer.message.setValueAndNotify("没有更多了");
            } else {
                footer.status.set(status);
                footer.message.set(status == StatusEnum.LOAD_FAILURE ? "点击重新加载" : status == StatusEnum.LOADING ? "加载中.." : "");
            }
        }
    }

    private boolean hasFooter() {
        return footer != null && items.contains(footer);
    }

    public interface LoadMoreListener {
        void onLoadRequested(int page, int pageSize);
    }

    public enum StatusEnum {
        INIT, REFRESHING, LOADING, LOAD_SUCCESS, LOAD_FAILURE, NO_MORE, STOP
    }

    /**
     * An inner class, so the footer can call the manager's startLoading and notifyListener from
     * its retry action.
     */
    public class FooterViewModel extends BaseViewModel<ItemContext> implements ListItem {

        public final ObservableFieldNotify<StatusEnum> status = new ObservableFieldNotify<>(StatusEnum.INIT);
        public final ObservableFieldNotify<String> message = new ObservableFieldNotify<>();
        public final ObservableBoolean loadFailed = new ObservableBoolean();
        private final int layoutRes;

        FooterViewModel(ItemContext itemContext, @LayoutRes int layoutRes) {
            super(itemContext);
            this.layoutRes = layoutRes;
        }

        /**
         * Sets LOADING first so onLoadMoreResult will accept the answer, then requests the same
         * currentPage again.
         */
        public final void onRetryClicked() {
            startLoading();
            notifyListener();
        }

        @Override
        public int getLayoutRes() {
            return layoutRes;
        }

        @Override
        public Object getData() {
            return ItemBinder.itemData(this);
        }
    }
}
