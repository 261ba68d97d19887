package com.pc.im.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The view type is the index into mResources, the layout ids in the order they were given.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<T> mObjects;
    private final Object mLock = new Object();
    private List<Integer> mResources;
    private LayoutInflater mInflater;
    private boolean mNotifyOnChange;//是否需要立即更新

    public RecyclerAdapter(Context context, int... resResource) {
        // Starts with a growable list so the add methods work.
        this(context, new ArrayList<T>(), resResource);
    }

    public RecyclerAdapter(Context context, List<T> objects, int... res) {
        mNotifyOnChange = true;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResources = new ArrayList<>();
        for (int item : res) {
            mResources.add(item);
        }
        // The list is kept by reference, so every add, remove and clear changes the caller's list.
        // A fixed-size list throws on add.
        mObjects = objects;
    }

    /**
     * 调用 addExtraResources之后getItemViewType(int)返回的int
     * 与 addExtraResources之前的层级冲突，需要重写getItemViewType(int)并覆盖
     */
    public void addExtraResources(int... res) {
        if (mResources == null) {
            return;
        }
        if (res == null || res.length == 0) {
            return;
        }
        for (int i : res) {
            mResources.add(i);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType outside 0..mResources.size()-1 throws IndexOutOfBoundsException.
        return new BaseViewHolder(mInflater.inflate(mResources.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindView(holder.itemView, mObjects.get(position), position);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    protected abstract void bindView(View v, T data, int position);

    @Override
    public int getItemCount() {
        // mObjects is null only when a null list was passed to the constructor.
        return mObjects == null ? 0 : mObjects.size();
    }

    /**
     * Adds the specified Collection at the end of the array.
     *
     * @param collection The Collection to add at the end of the array.
     */
    public void addAll(Collection<? extends T> collection) {
        // The lock covers only list changes. Notification runs outside it, and reads such as
        // getItem are unlocked.
        synchronized (mLock) {
            addAllIfNotEmpty(collection);
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();

    }

    /**
     * Unlike addAll, this method has no null or empty check, so the collection must not be null.
     */
    public void addLoadMore(Collection<? extends T> collection) {
        synchronized (mLock) {
            mObjects.addAll(collection);
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * Inserts at the front and notifies only that range, so existing rows shift instead of all
     * rebinding. The collection must not be null.
     */
    public void addLoadPrevious(Collection<? extends T> collection) {
        synchronized (mLock) {
            mObjects.addAll(0, collection);
        }

        if (mNotifyOnChange) {
            notifyItemRangeInserted(0, collection.size());
        }
    }

    /**
     * Adds the specified items at the end of the array.
     *
     * @param items The items to add at the end of the array.
     */
    public void addAll(T... items) {
        synchronized (mLock) {
            addAllIfNotEmpty(items);
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    public void add(T object) {
        synchronized (mLock) {
            if (mObjects != null) {
                mObjects.add(object);
            }
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * 替换所有数据：清除原列表中的元素，再加入新的数据
     */
    public void replace(Collection<? extends T> collection) {
        synchronized (mLock) {
            // Clear and add run under one lock, so locked mutators never see the list half
            // replaced.
            clearAllData();
            addAllIfNotEmpty(collection);
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * Removes the specified object from the array.
     *
     * @param object The object to remove.
     */
    public void remove(T object) {
        synchronized (mLock) {
            if (mObjects != null) {
                mObjects.remove(object);
            }
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * Remove all elements from the list.
     */
    public void clear() {
        synchronized (mLock) {
            clearAllData();
        }

        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    private void clearAllData() {
        if (mObjects != null) {
            mObjects.clear();
        }
    }

    private void addAllIfNotEmpty(Collection<? extends T> collection) {
        if (collection == null || collection.size() == 0) {
            return;
        }
        if (mObjects != null) {
            mObjects.addAll(collection);
        }
    }

    private void addAllIfNotEmpty(T... items) {
        if (items == null || items.length == 0) {
            return;
        }
        if (mObjects != null) {
            Collections.addAll(mObjects, items);
        }
    }

    /**
     * Lists 创建的数组逐个添加数据，会报 java.lang.UnsupportedOperationException
     * Arrays.asList.add
     */
    public List<T> getDataSource() {
        return mObjects;
    }

    /**
     * Control whether methods that change the list notify the adapter automatically.
     * If set to false, the developer must take care to manually call
     * {@link #notifyAdapterDataSetChange()} when data changes.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        // When false, this also suppresses the range notification in addLoadPrevious.
        mNotifyOnChange = notifyOnChange;
    }

    /**
     * {@link RecyclerView.Adapter#notifyDataSetChanged()}
     */
    public void notifyAdapterDataSetChange() {
        super.notifyDataSetChanged();
    }
}
