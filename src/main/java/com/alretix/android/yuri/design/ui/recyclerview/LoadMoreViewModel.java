/*
 * Tracks paging for a list and also serves as its own load-more row inside that list. Callers
 * request pages through nextPage or reloadPage, which report the page number to the listener. They
 * feed the results back into onDataLoaded, which fills or extends the shared items list and sets
 * status. A callback on status then removes this row on success and appends it when there is no
 * more data, while loadFailed mirrors the failure state for binding.
 */
package com.alretix.android.yuri.design.ui.recyclerview;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;
import unnamed.ItemBinder;
import unnamed.ItemContext;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.BaseViewModel;

public class LoadMoreViewModel extends BaseViewModel<ItemContext> implements ListItem {

    public final ObservableField<StatusEnum> status = new ObservableField<>(StatusEnum.INIT);
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableBoolean loadFailed = new ObservableBoolean();
    private ItemList<ListItem> items;
    private PageChangeListener pageListener;
    /**
     * The page counter starts at the pageSize value, not at zero or one, and isFirstPage compares
     * against it; with the three-argument constructor both are 0.
     */
    private int page;
    private int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void resetPage() {
        // ObservableField notifies only on a real change, so resetting to INIT while already INIT
        // triggers no callback.
        page = pageSize;
        status.set(StatusEnum.INIT);
    }

    public boolean isFirstPage() {
        return page == pageSize;
    }

    public LoadMoreViewModel(@NonNull ItemContext itemContext,
                             @NonNull ItemList<ListItem> items,
                             @NonNull PageChangeListener pageChangeListener,
                             int pageSize) {
        super(itemContext);
        this.items = items;
        pageListener = pageChangeListener;
        this.pageSize = pageSize;
        resetPage();
        registerStatusCallback();
    }

    public final void nextPage() {
        page++;
        notifyPageChanged();
    }

    public final void reloadPage() {
        notifyPageChanged();
    }

    public final void notifyPageChanged() {
        if (pageListener != null) pageListener.onPageChanged(page);
    }

    /**
     * Pagination
     */
    public void onDataLoaded(List<ListItem> results, int pageSize) {
        // An empty result on the first page clears the list so rows from an earlier load
        // disappear; on later pages the existing rows stay.
        if (results == null || results.isEmpty()) {
            if (isFirstPage()) items.setAll(new ArrayList<ListItem>());
            onLoadEmpty();
        } else {
            // Set before the items change, so the status callback removes this row first and the
            // new results are not placed after it.
            status.set(StatusEnum.LOAD_SUCCESS);
            try {
                Thread.sleep(120);
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
            if (isFirstPage()) {
                // The first page replaces everything and later pages append; the pageSize
                // argument, not the field, decides below whether more pages exist.
                items.setAll(results);
            } else {
                items.addAll(results);
            }
            checkHasMore(results.size(), pageSize);
        }
    }

    public void checkHasMore(int resultsCount, int pageSize) {
        // A short page ends paging: 7 results with a page size of 10 gives STOP on the first page
        // or NO_MORE after it, while exactly 10 gives LOAD_FINISH.
        if (resultsCount < pageSize) {
            onLoadEmpty();
        } else {
            status.set(StatusEnum.LOAD_FINISH);
        }
    }

    public void onLoadEmpty() {
        // STOP leaves the list as it is, while NO_MORE makes the status callback append this row
        // as an end-of-list marker.
        if (isFirstPage()) status.set(StatusEnum.STOP);
        else status.set(StatusEnum.NO_MORE);
    }

    public LoadMoreViewModel(@NonNull ItemContext itemContext,
                             @NonNull ItemList<ListItem> items,
                             @NonNull PageChangeListener pageChangeListener) {
        this(itemContext, items, pageChangeListener, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_load_more_deprecated;
    }

    private void registerStatusCallback() {
        status.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                StatusEnum statusEnum = status.get();
                if (statusEnum != null) onStatusChanged(statusEnum);
            }
        });
    }

    private void onStatusChanged(StatusEnum status) {
        loadFailed.set(StatusEnum.LOAD_FAILURE.equals(status));

        switch (status) {
            case LOAD_SUCCESS:
                removeFromList();
                break;
            case NO_MORE:
                addToList();
                break;
        }
    }

    public void addToList() {
        // The contains check keeps this row from appearing twice when NO_MORE is reached again
        // after a reset.
        if (!items.contains(this)) {
            items.add(this);
        }
    }

    public void removeFromList() {
        if (items.contains(this)) {
            items.remove(this);
        }
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    public enum StatusEnum {
        INIT, LOADING, LOAD_SUCCESS, LOAD_FAILURE, LOAD_FINISH, NO_MORE, STOP
    }
}
