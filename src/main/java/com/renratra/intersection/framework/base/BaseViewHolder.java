package com.renratra.intersection.framework.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder of the app's adapters; a row click can be handed to an OnItemClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Clicks on the whole row report the row's position in the RecyclerView's adapter (which
     * counts the headers of a wrapping adapter). Null removes the listener.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so a row shifted by
                // inserts above it still reports where it is now.
                listener.onItemClick(v, getPosition(BaseViewHolder.this));
            }
        });
    }

    /**
     * The adapter position, or the layout position while a new layout is pending.
     */
    static int getPosition(RecyclerView.ViewHolder holder) {
        // getAdapterPosition is NO_POSITION after an adapter change that is not yet laid out.
        int position = holder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION ? position : holder.getLayoutPosition();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
