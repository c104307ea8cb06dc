/*
 * Adapts an inner RecyclerView adapter so that fixed views sit before and after its rows. Each
 * position query first sorts the index into header, inner row or footer using the current list
 * sizes. It then either serves a frame holder or forwards to the inner adapter with the header
 * count subtracted. The observer registered in the constructor is how inner data changes reach the
 * RecyclerView, while adding or removing header and footer views triggers a full
 * notifyDataSetChanged. All headers share one view type and all footers another, so a recycled
 * frame can be bound to any header or footer view.
 */
package com.renratra.intersection.framework.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views before and footer views after the rows of an inner adapter. Wrapper
 * position = header count + inner position. Each header or footer row is a holder frame into
 * which the view is moved when bound, so a view may be detached and added again by its owner.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned for header and footer rows; every other type comes from the inner
     * adapter and goes back to it in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Changes the inner adapter reports are passed on, shifted past the headers.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, an inner change at positions 0..2 becomes wrapper rows
                // 2..4; the header count is read when the event arrives.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            }
        });
    }

    public void addHeaderView(View view) {
        // Adding a view that is already listed is ignored, so one view never occupies two rows.
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        if (!mFootViews.contains(view)) {
            mFootViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the footer views whose tag equals the given tag. The view stays in its last row
     * frame until it is shown elsewhere.
     */
    public void removeFooter(Object tag) {
        boolean removed = false;
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // checked; a null tag matches footers that have no tag.
        for (int i = mFootViews.size() - 1; i >= 0; i--) {
            View view = mFootViews.get(i);
            if (tag == null ? view.getTag() == null : tag.equals(view.getTag())) {
                mFootViews.remove(i);
                removed = true;
            }
        }
        // The RecyclerView is notified only when at least one footer was actually removed.
        if (removed) {
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooter(int position) {
        // Example: 2 headers, 5 inner rows and 1 footer give 8 rows; 0-1 are headers, 2-6 are
        // inner rows 0-4, and 7 is footer 0.
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // Inner rows report the inner adapter's own type for the shifted position.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // The frame is as wide as the list and as tall as the view placed in it.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HolderFrame(frame);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty payload list means a full bind, so both bind paths end in the same method.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A header index equals the position; a footer index is the position minus the headers and
        // inner rows, e.g. 7 - 2 - 5 = 0.
        if (isHeader(position)) {
            ((HolderFrame) holder).show(mHeaderViews.get(position));
        } else if (isFooter(position)) {
            ((HolderFrame) holder).show(mFootViews.get(position - getHeadersCount() - getRealItemCount()));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
        }
    }

    private static class HolderFrame extends RecyclerView.ViewHolder {
        HolderFrame(FrameLayout frame) {
            super(frame);
        }

        void show(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            // Rebinding a frame to the view it already holds does nothing and avoids a relayout.
            if (view.getParent() == frame) {
                return;
            }
            // Clears whatever view this recycled frame showed before.
            frame.removeAllViews();
            // A view can have only one parent, and addView throws while it still has one, so it is
            // first detached from any other frame or container.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }
}
