/*
 * Shows a list of NoticeEntity notices in a RecyclerView. Each row gets a fixed notice icon, a
 * message whose wording depends on the entity's type with the nickname coloured, and the creation
 * time. onCreateViewHolder inflates item_qj_notice and wraps it in ViewHolder, whose constructor
 * binds its view fields through ButterKnife. onBindViewHolder then reads the entity at the row's
 * position from the base class's mList and fills those fields.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.ui.qj.chat.entity.NoticeEntity;
import com.renratra.intersection.utils.SpanUtils;

import java.util.List;

import javax.annotation.Nullable;

public class NoticeAdapter extends BaseRecyclerViewAdapter<NoticeEntity> {
    public NoticeAdapter(Context context) {
        super(context);
    }

    public NoticeAdapter(Context context, List<NoticeEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qj_notice, null);
        return new ViewHolder(view);
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // position comes from the RecyclerView, so it is expected to index into mList.
        NoticeEntity entity = mList.get(position);
        // The icon is the same for every row, whatever the entity's type.
        viewHolder.mIvAvatar.setImageResource(R.drawable.ic_qj_chat_notice);
        SpannableString spannableString;
        // Only type 1 gives the matched-and-paid text. Every other value, 0 included, gives the
        // cancellation text. The 2 equals the length of the prefix "您为", so the nickname starts at
        // index 2. The colour string is parsed as opaque ARGB.
        if (entity.getType() == 1) {
            spannableString = SpanUtils.getDifColorString("您为" + entity.getNickname() + "分配的对象，匹配成功，对方已付款", 2, entity.getNickname(), Color.parseColor("#FFF24C00"));
        } else {
            // Here the prefix "您的待分配用户" is 7 characters long, matching the 7 passed in. If either
            // prefix changes, its number must change with it.
            spannableString = SpanUtils.getDifColorString("您的待分配用户" + entity.getNickname() + "已取消了分配申请", 7, entity.getNickname(), Color.parseColor("#FFF24C00"));
        }
        viewHolder.mTvContent.setText(spannableString);
        // The time string is shown exactly as the entity holds it, with no formatting here.
        viewHolder.mTvTime.setText(entity.getCreate_time());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_type_name)
        TextView mTvTypeName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields through
            // NoticeAdapter$ViewHolder_ViewBinding. They must be set before onBindViewHolder
            // touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
