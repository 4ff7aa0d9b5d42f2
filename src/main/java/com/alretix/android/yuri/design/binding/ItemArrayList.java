/*
 * Observable list whose listeners live in its own ListChangeRegistry, so every mutator announces
 * its change through that registry with an exact position and count. Inserts, removals and
 * single-item replacement send ranged notices; removeAll, clearAndNotify and setAll send a
 * whole-list change. After disableNotify, ranged notices turn into whole-list changes. Removal
 * paths also pass each removed item to a hook that currently does nothing.
 */
package com.alretix.android.yuri.design.binding;

import android.databinding.ListChangeRegistry;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;

import unnamed.ItemList;

/**
 * 增加了修改单个item时进行刷新的功能
 */
public class ItemArrayList<T> extends ObservableArrayList<T> implements ItemList<T> {
    /**
     * When false, the ranged notify methods send notifyChanged instead.
     */
    private boolean notifyEnabled = true;

    /**
     * Listeners are registered only here, not with the parent, so they hear only the notices this
     * class sends.
     */
    private transient ListChangeRegistry notifier = new ListChangeRegistry(); // 统一管理刷新信息

    @Override
    public void addOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
        notifier.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
        notifier.remove(listener);
    }

    //region Item操作

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new item is last, so a list of 4 items that grows to 5 gives inserted at 4, count 1.
        notifyItemsInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyItemsInserted(index, 1);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        // The size before adding is the start of the new block: 2 items plus 3 added gives
        // inserted at 2, count 3.
        int i = size();
        boolean result = super.addAll(collection);
        if (result) {
            notifyItemsInserted(i, size() - i);
        }
        return result;
    }

    /**
     * @param i          新Item插入的位置
     * @param collection 添加的列表
     * @return 列表发生变化时返回 true
     */
    @Override
    public boolean addAll(int i, @NonNull Collection<? extends T> collection) {
        boolean result = super.addAll(i, collection);
        if (result) {
            // The count is the collection's size, because the parent reports a change only when
            // something was added.
            notifyItemsInserted(i, collection.size());
        }
        return result;
    }

    @Override
    public void clear() {
        // The removal hook sees each item before clearing; the size is kept first so the notice
        // covers it, e.g. 3 items give removed at 0, count 3, and an empty list sends nothing.
        onItemsRemoved(this);
        int i = size();
        super.clear();
        if (i != 0) {
            notifyItemsRemoved(0, i);
        }
    }

    @Override
    public T remove(int i) {
        // get(i) throws for a bad index before anything changes.
        onItemRemoved(get(i));
        T result = super.remove(i);
        notifyItemsRemoved(i, 1);
        return result;
    }

    @Override
    public boolean remove(Object object) {
        // Removes the first equal item by delegating to remove(int), which sends its notice;
        // returns false, with no notice, when the item is absent.
        int i = indexOf(object);
        if (i >= 0) {
            onItemRemoved(object);
            remove(i);
            return true;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     *
     * <p>If the collection changes, {@code true} is returned and a change notification
     * for the whole remaining list is issued.
     *
     * @see #clear()
     */
    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        // Positions of the removed items are not tracked, so a whole-list change is sent instead.
        boolean result = super.removeAll(collection);
        if (result) {
            onItemRemoved(collection);
        }

        if (result) {
            notifyChanged();
        }
        return result;
    }

    /**
     * Deletes the interval [fromIndex, toIndex) from this list. Generates
     * bounds checking exceptions.
     *
     * @see #remove(int)
     */
    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // Equal indexes pass and send a removal notice with count 0.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        for (int i=fromIndex ; i<toIndex ; i++){
            onItemRemoved(get(i));
        }
        super.removeRange(fromIndex, toIndex);
        notifyItemsRemoved(fromIndex, toIndex - fromIndex);
    }

    /**
     * 对 i 位置的Item修改，并及时的通知给adapter等
     *
     * @param object 修改的新实例
     * @return 之前的Item
     */
    @Override
    public T set(int i, T object) {
        T result = super.set(i, object);
        notifyItemsChanged(i, 1);
        return result;
    }
    //endregion

    @Override
    public void clearAndNotify() {
        onItemsRemoved(this);
        super.clear();
        notifyChanged();
    }

    @Override
    public void setAll(@NonNull Collection<? extends T> collection) {
        // Listeners get two whole-list changes: one for the emptied list and one after the new
        // items are added.
        onItemsRemoved(this);
        super.clear();
        notifyChanged();
        super.addAll(collection);
        notifyChanged();
    }

    private void onItemsRemoved(List<?> list) {
        for (Object item : list) {
            onItemRemoved(item);
        }
    }

    // 单个item被移除时的钩子，目前不做处理
    private void onItemRemoved(Object old) {

    }

    @Override
    public void disableNotify() {
        notifyEnabled = false;
    }

    public void notifyChanged() {
        notifier.notifyChanged(this);
    }

    private void notifyItemsChanged(int positionStart, int itemCount) {
        if (notifyEnabled) {
            notifier.notifyChanged(this, positionStart, itemCount);
        } else {
            notifyChanged();
        }
    }

    private void notifyItemsInserted(int positionStart, int itemCount) {
        if (notifyEnabled) {
            notifier.notifyInserted(this, positionStart, itemCount);

        } else {
            notifyChanged();
        }
    }

    private void notifyItemsRemoved(int positionStart, int itemCount) {
        if (notifyEnabled) {
            notifier.notifyRemoved(this, positionStart, itemCount);
        } else {
            notifyChanged();
        }
    }
}
