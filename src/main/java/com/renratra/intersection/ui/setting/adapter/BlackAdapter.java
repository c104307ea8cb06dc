/*
 * Lists blocked users (BlackEntity) in a RecyclerView, showing each one's nickname, a rounded
 * avatar and a delete label. A tap on the label is passed as an adapter position to an
 * OnRemoveListener set through setListener. Removing the entry and refreshing the list are left to
 * that listener.
 */
package com.renratra.intersection.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.im.entity.BlackEntity;
import com.renratra.intersection.utils.GlideUtils;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 功能描述：黑名单适配器
 */
public class BlackAdapter extends BaseRecyclerViewAdapter<BlackEntity> {
    /**
     * May stay null; delete taps are then ignored.
     */
    private OnRemoveListener mListener;

    public BlackAdapter(Context context) {
        super(context);
    }

    public BlackAdapter(Context context, List<BlackEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one holder type, and the cast in onBindViewHolder relies on that.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_black, parent,false));
    }

    class ViewHolder extends BaseViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        BlackEntity entity = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvName.setText(entity.getNickName());
        GlideUtils.loadRoundImage(mContext,entity.getAvatar(),viewHolder.mIvAvatar);
        // The click uses the position captured at bind time. If the list has since shrunk so that
        // this position is out of range, the tap is dropped instead of being reported.
        viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= mList.size()) {
                    return;
                }
                if (mListener !=null){
                    mListener.onRemove(position);
                }
            }
        });
    }

    public void setListener(OnRemoveListener listener) {
        mListener = listener;
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }
}
