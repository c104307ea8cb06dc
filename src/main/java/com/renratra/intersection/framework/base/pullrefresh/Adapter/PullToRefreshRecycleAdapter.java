/*
 * Keeps the RecyclerView's rows in one list, mData, which may start null and is created lazily on
 * the first replace or add. Refresh clears and refills it, load-more appends to it, and each
 * change that runs calls notifyDataSetChanged so the whole list rebinds; subclasses supply the
 * view holders.
 */
package com.renratra.intersection.framework.base.pullrefresh.Adapter;

import android.support.v7.widget.RecyclerView;

import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PullToRefreshAdapter<T> {
    protected List<T> mData = null;

    /**
     * The given list is kept, not copied, so later replace and clear calls empty and refill that
     * same list.
     */
    public PullToRefreshRecycleAdapter(final List<T> data) {
        super();
        this.mData = data;
    }

    public PullToRefreshRecycleAdapter() {
        this(null);
    }

    public void replaceAllItems(PageListDto<T> pageListDto) {
        if (pageListDto != null) {
            replaceAllItems(pageListDto.getDataList());
        } else {
            // The cast picks the List overload, which then clears the rows, so a null page empties
            // the list.
            replaceAllItems((List<T>) null);
        }
    }

    public void replaceAllItems(List<T> list) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if (list != null)
            mData.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void add(PageListDto<T> pageListDto) {
        if (pageListDto != null) {
            add(pageListDto.getDataList());
        } else {
            add((List<T>) null);
        }
    }

    /**
     * A null list returns before notifying; otherwise items are appended, e.g. [a,b] plus [c]
     * gives [a,b,c].
     */
    public void add(List<T> list) {
        if (list == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is absent or pos is past the end.
     */
    public T getItem(int pos) {
        if (mData != null && mData.size() > pos)
            return mData.get(pos);
        return null;
    }

    /**
     * 当数据为空时候
     */
    public boolean isDataEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void clear() {
        if (mData != null)
            mData.clear();
        notifyDataSetChanged();
    }
}
