/*
 * Keeps a RecyclerView and a separate placeholder view in step, so that only one of them is
 * visible depending on whether the adapter has items. An adapter data observer is moved onto each
 * new adapter in setAdapter and calls checkIfEmpty after changes, insertions and removals.
 * checkIfEmpty is also called when the adapter or the empty view is set, so either may be set
 * first.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {
    private static final String TAG = "EmptyRecyclerView";
    private CommonEmptyView emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only these three callbacks are overridden; each of them re-reads the item count rather than
     * using the positions or counts it is given.
     */
    final private AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.i(TAG, "onItemRangeInserted" + itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }

    };

    public void checkIfEmpty(){
        // Does nothing until both an empty view and an adapter are present; after that the two
        // visibilities are always set opposite to each other.
        if (emptyView!=null && getAdapter()!=null){
            int itemNum = getAdapter().getItemCount();
            boolean isEmpty = (itemNum==0);
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter){
        Adapter oldAdapter = getAdapter();
        // Returning on the same adapter keeps the observer from being registered on it twice.
        if (oldAdapter == adapter){
            return;
        }
        if (oldAdapter != null){
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null){
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs immediately so the visibility matches the new adapter's current count without
        // waiting for a data callback.
        checkIfEmpty();
    }

    public void setEmptyView(CommonEmptyView emptyView){
        this.emptyView = emptyView;
        // Covers the case where the empty view is set after the adapter.
        checkIfEmpty();
    }

}
