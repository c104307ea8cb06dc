/*
 * Shows a list of CityModelInfo entries as a grid of clickable text cells, each labelled with the
 * entry's class name, and passes the clicked entry to a registered listener. It keeps no selection
 * state and only renders cells and forwards clicks. Callers call setRecycleView to install the
 * grid layout, the spacing and the adapter.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.utils.CityModelInfo;
import com.rent.zona.commponent.Itemdecoration.UniversalItemDecoration;
import com.rent.zona.commponent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择
 */
public class GridChooseAdapterCopy extends RecyclerView.Adapter<GridChooseAdapterCopy.ViewHolder> {


    private List<CityModelInfo> mData ;

    private Context mConx;
    private OnItemClickListener mOnItemClickListener;

    public GridChooseAdapterCopy(Context mConx,List<CityModelInfo> list) {
        this.mConx = mConx;
        // Uses the caller's list directly, not a copy, so later edits to it appear after the
        // caller notifies the adapter.
        mData  = list;
    }

    /**
     * Each string becomes a CityModelInfo through its String constructor; a null array leaves the
     * list empty.
     */
    public GridChooseAdapterCopy(Context mConx, String... strs) {
        this.mConx = mConx;
        mData = new ArrayList<>();
        if (strs != null)
            for (String str : strs) {
                mData.add(new CityModelInfo(str));
            }
    }

    /**
     * wd is the column count; each cell gets 10dp of transparent space below and 5dp on each side.
     */
    public void setRecycleView(RecyclerView view, int wd) {
        view.setLayoutManager(new GridLayoutManager(mConx, wd));
        view.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dip2px(mConx, 10);
                decoration.left = DensityUtils.dip2px(mConx, 5);
                decoration.right = DensityUtils.dip2px(mConx, 5);
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        view.setAdapter(this);
    }


    @Override
    public GridChooseAdapterCopy.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mConx).inflate(R.layout.item_adapter_grid_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(GridChooseAdapterCopy.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // One cell per entry, with no trailing add cell, so bind always receives a position inside
        // the list.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView chooseTv;

        CityModelInfo bean;

        public ViewHolder(View itemView) {
            super(itemView);
            chooseTv = (TextView) itemView;
        }

        public void bind(int position) {
            // The label is set before the branch and comes from getClass_name of the entry at this
            // position.
            chooseTv.setText(mData.get(position).getClass_name());
            if (position < mData.size()) {
                // The entry is kept on the holder so onClick can pass the object itself, not a
                // position that may have changed since binding.
                bean = mData.get(position);
                chooseTv.setOnClickListener(this);
                chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.radio_selector_choose));
            } else {
                chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.add1));
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks made before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(bean);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener click) {
        this.mOnItemClickListener = click;
    }
    /**
     * Receives the CityModelInfo bound to the clicked cell.
     */
    public interface OnItemClickListener {
        void onClick(CityModelInfo bean);
    }
}
