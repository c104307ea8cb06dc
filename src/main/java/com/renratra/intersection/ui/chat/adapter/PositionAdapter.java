/*
 * Lists places with a name, an optional description and a checkmark on the single selected row.
 * The selection is a single index that is not tied to the list contents, so getSelectPosition
 * checks it against the current size. Every change of the selection rebinds all rows.
 */
package com.renratra.intersection.ui.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.LocationEntity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;

import java.util.List;

/**
 * 地点列表 (地图附近的地点、搜索结果): 名称和地址, 选中的一行打勾; -1 表示没有选中
 */
public class PositionAdapter extends BaseRecyclerViewAdapter<LocationEntity> {

    private int mSelectPosition = -1;
    private SelectChangeListener mChangeListener;

    public PositionAdapter(Context context) {
        super(context);
    }

    public PositionAdapter(Context context, List<LocationEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_position, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        LocationEntity entity = mList.get(position);
        viewHolder.mTvName.setText(entity.getName());
        if (TextUtils.isEmpty(entity.getDes())) {
            // Both branches set visibility because holders are recycled; without the else a reused
            // row could keep a hidden description.
            viewHolder.mTvDes.setVisibility(View.GONE);
        } else {
            viewHolder.mTvDes.setText(entity.getDes());
            viewHolder.mTvDes.setVisibility(View.VISIBLE);
        }
        // Only the row at mSelectPosition shows the check, so -1 shows none.
        viewHolder.mIvSelect.setVisibility(position == mSelectPosition ? View.VISIBLE : View.GONE);
    }

    public void setSelectPosition(int position) {
        // This overload always notifies the listener.
        setSelectPosition(position, true);
    }

    /**
     * @param notify true to tell the SelectChangeListener (old and new position, even when equal)
     */
    public void setSelectPosition(int position, boolean notify) {
        int oldPosition = mSelectPosition;
        mSelectPosition = position;
        // Rebinds every row, so the old row loses its check and the new row gains it in one pass.
        notifyDataSetChanged();
        // E.g. moving from 2 to 5 reports onChange(2, 5), and clearing from 5 reports onChange(5,
        // -1).
        if (notify && mChangeListener != null) {
            mChangeListener.onChange(oldPosition, position);
        }
    }

    /**
     * The selected place, or null when nothing (or a row no longer in the list) is selected.
     */
    public LocationEntity getSelectPosition() {
        if (mList == null || mSelectPosition < 0 || mSelectPosition >= mList.size()) {
            return null;
        }
        return mList.get(mSelectPosition);
    }

    public void setOnChangeListener(SelectChangeListener listener) {
        mChangeListener = listener;
    }

    public interface SelectChangeListener {
        /**
         * oldSelectPosition is -1 when nothing was selected before.
         */
        void onChange(int oldSelectPosition, int newSelectPosition);
    }

    class ViewHolder extends BaseViewHolder {
        TextView mTvName;
        TextView mTvDes;
        ImageView mIvSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mIvSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
