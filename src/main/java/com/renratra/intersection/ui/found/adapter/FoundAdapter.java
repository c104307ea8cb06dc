/*
 * Adapter that shows a list of FoundEntity rows, using one item_found layout per row.
 * onCreateViewHolder inflates the row, and its ViewHolder binds the views. onBindViewHolder takes
 * the entity at that position from the inherited mList and fills in the avatar, the auth mark and
 * the two text views.
 */
package com.renratra.intersection.ui.found.adapter;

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
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.found.entity.FoundEntity;
import com.renratra.intersection.utils.GlideUtils;

import java.util.List;

import javax.annotation.Nullable;

public class FoundAdapter extends BaseRecyclerViewAdapter<FoundEntity> {

    public FoundAdapter(Context context) {
        super(context);
    }

    public FoundAdapter(Context context, List<FoundEntity> data) {
        super(context, data);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_found, parent, false));

        return holder;
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder bholder, int position) {
        super.onBindViewHolder(bholder, position);

        ViewHolder holder = (ViewHolder) bholder;
        // position indexes the inherited mList, so the list must hold at least position + 1
        // entries when this runs.
        FoundEntity entity = mList.get(position);


        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), holder.mIvAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(holder.mIvAuthMark, entity.getAuthStatus());
        holder.mTvName.setText(entity.getNewLoginTime());
        holder.mTvDistance.setText(entity.getDistance());


    }

    class ViewHolder extends BaseViewHolder {


        ImageView mIvAvatar;
        ImageView mIvAuthMark;
        TextView mTvName;
        TextView mTvDistance;

        public ViewHolder(View view) {
            super(view);

            // Fills the four view fields through FoundAdapter$ViewHolder_ViewBinding; they stay
            // null until this runs.
            ButterKnife.bind(this, view);

        }
    }


}
