/*
 * Shows distribution records as rows, built from the item_distribution layout. Each row pairs the
 * user from the getApplyUser getters on the left with the user from the getDistrUser getters on
 * the right, and shows the record's time. Each side gets a nickname, a round avatar loaded through
 * GlideUtils with ic_user_icon_default, and an auth mark set by MyManager from that side's auth
 * status. Only the first row shows the top spacer.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.qj.center.entity.DistributionEntity;
import com.renratra.intersection.utils.GlideUtils;

import java.util.List;

import javax.annotation.Nullable;

public class DistributionAdapter extends BaseRecyclerViewAdapter<DistributionEntity> {

    public DistributionAdapter(Context mContext, List<DistributionEntity> mList) {
        super(mContext, mList);
    }

    public DistributionAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the layout params of the row's root from
        // the XML. BankCardAdapter and CardAdapter pass parent with attachToRoot set to false
        // instead.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_distribution, null));
    }

    @Override
    public
    @Nullable
    void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        super.onBindViewHolder(baseHolder, position);
        ViewHolder holder = (ViewHolder) baseHolder;
        DistributionEntity entity = mList.get(position);

        // Rows are recycled, so visibility is set both ways: only position 0 shows the top spacer.
        if (position == 0) {
            holder.mViewTop.setVisibility(View.VISIBLE);
        } else {
            holder.mViewTop.setVisibility(View.GONE);
        }

        holder.mLLLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.mLlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The two blocks are filled the same way. The Apply getters feed the left name, avatar and
        // mark, and the Distr getters feed the right ones.
        holder.mTvLeftName.setText(entity.getApplyUserNickname());
        GlideUtils.loadRoundImage(mContext, entity.getApplyUserAvatar(), holder.mIvLeftAvatar, R.drawable.ic_user_icon_default);
        holder.mTvRightName.setText(entity.getDistrUserNickname());
        GlideUtils.loadRoundImage(mContext, entity.getDistrUserAvatar(), holder.mIvRightAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(holder.mIvAuthMarkLeft, entity.getApplyAuthStatus());
        MyManager.setAuthView(holder.mIvAuthMarkRight, entity.getDistrAuthStatus());
        holder.mTvTime.setText(entity.getTime());
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field from itemView.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.view_top)
        View mViewTop;
        @BindView(R.id.iv_left_avatar)
        ImageView mIvLeftAvatar;
        @BindView(R.id.tv_left_name)
        TextView mTvLeftName;
        @BindView(R.id.ll_left)
        LinearLayout mLLLeft;
        @BindView(R.id.ll_right)
        LinearLayout mLlRight;
        @BindView(R.id.iv_right_avatar)
        ImageView mIvRightAvatar;
        @BindView(R.id.tv_right_name)
        TextView mTvRightName;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.view_bottom)
        View mViewBottom;
        @BindView(R.id.iv_auth_mark_left)
        ImageView mIvAuthMarkLeft;
        @BindView(R.id.iv_auth_mark_right)
        ImageView mIvAuthMarkRight;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
