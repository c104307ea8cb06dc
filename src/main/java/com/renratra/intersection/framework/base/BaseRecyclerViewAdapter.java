/*
 * Holds the shown list and the item listeners, and attaches the listeners to each row as it is
 * bound. Setting a listener rebinds every visible row, so rows bound before it get it too.
 */
package com.renratra.intersection.framework.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T. Subclasses create their rows in onCreateViewHolder and call
 * super.onBindViewHolder so that item click and long-click listeners set here reach the row.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Kept by reference: the list the caller passes in is the one shown.
     */
    protected List<T> mList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
        // Full refresh: every visible row is rebound, with no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // A row gets a click handler only if a listener exists at bind time. The handler reads the
        // field again when clicked, so a listener cleared later is not called.
        if (mOnItemClickListener != null) {
            holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(itemView, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener == null) {
                        // Returning false leaves the long-press unconsumed, so other handling can
                        // still run.
                        return false;
                    }
                    mOnItemLongClickListener.onItemLongClick(v, BaseViewHolder.getPosition(holder));
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebinds existing rows; without this, rows already on screen would keep lacking the
        // handler.
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
