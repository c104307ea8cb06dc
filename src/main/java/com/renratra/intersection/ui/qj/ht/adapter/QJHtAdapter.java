/*
 * Fills one item_qj_ht row for each QJUserEntity in the adapter's list. onCreateViewHolder
 * inflates the row, and the inner ViewHolder looks up its views once. onBindViewHolder reads the
 * entity at that position from mList, fills the views and sets two click targets. A tap on the row
 * opens DfpInfoActivity with the whole entity serialized to JSON. A tap on the avatar opens
 * PersonDataActivity with only the user id.
 */
package com.renratra.intersection.ui.qj.ht.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.qj.dfp.DfpInfoActivity;
import com.renratra.intersection.ui.qj.entity.QJUserEntity;
import com.renratra.intersection.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览列表 (QJHtFragment): 头像、昵称、性别、年龄/身高/地区/职业; 点击一行看报名详情, 点击头像看资料
 */
public class QJHtAdapter extends BaseRecyclerViewAdapter<QJUserEntity> {

    public QJHtAdapter(Context context) {
        super(context);
    }

    public QJHtAdapter(Context context, List<QJUserEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches rows itself. The parent
        // is still passed so the root's layout params from item_qj_ht are kept.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qj_ht, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final QJUserEntity entity = mList.get(position);

        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
        viewHolder.mTvName.setText(entity.getNickname());
        // Any value other than exactly "女" shows the male icon, and that includes null, empty or
        // unknown values.
        viewHolder.mIvSex.setImageResource("女".equals(entity.getSex()) ? R.drawable.female_checked : R.drawable.male_checked);
        // The auth mark's appearance for each status is decided by MyManager.setAuthView, not
        // here.
        MyManager.setAuthView(viewHolder.mIvAuthMark, entity.getAuthStatus());

        // Only non-empty parts are collected, so a missing field leaves no stray separator. For
        // example, age "25", empty height, city "上海" and occupation "设计" give "25岁 | 上海 | 设计". If
        // all four are empty, the line is blank.
        List<String> info = new ArrayList<>();
        if (!TextUtils.isEmpty(entity.getInfoAge())) {
            info.add(entity.getInfoAge() + "岁");
        }
        if (!TextUtils.isEmpty(entity.getInfoHeight())) {
            info.add(entity.getInfoHeight() + "cm");
        }
        if (!TextUtils.isEmpty(entity.getInfoCity())) {
            info.add(entity.getInfoCity());
        }
        if (!TextUtils.isEmpty(entity.getInfoOccupation())) {
            info.add(entity.getInfoOccupation());
        }
        viewHolder.mTvInfo.setText(TextUtils.join(" | ", info));
        String signature = entity.getPersonalizedSignature();
        // A null or empty signature shows a placeholder instead of leaving the line blank.
        viewHolder.mTvMsg.setText(TextUtils.isEmpty(signature) ? "暂无个性签名" : signature);
        // The time is appended exactly as the entity holds it, with no formatting.
        viewHolder.mTvTime.setText("报名时间:" + entity.getTime());

        // Both listeners are set again on every bind and replace the earlier ones. A recycled row
        // therefore always acts on the entity it shows now, which the final local captures.
        viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means this adapter must be created with an Activity as its Context, or
                // a row tap throws ClassCastException.
                DfpInfoActivity.launch((Activity) mContext, JSON.toJSONString(entity));
            }
        });
        viewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonDataActivity.launch(mContext, entity.getUser_id());
            }
        });
    }

    /**
     * Keeps the row's views after one lookup per inflated row, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends BaseViewHolder {
        LinearLayout mLlRoot;
        ImageView mIvAvatar;
        ImageView mIvAuthMark;
        TextView mTvName;
        ImageView mIvSex;
        TextView mTvInfo;
        TextView mTvMsg;
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.ll_root);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mIvAuthMark = itemView.findViewById(R.id.iv_auth_mark);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvSex = itemView.findViewById(R.id.iv_sex);
            mTvInfo = itemView.findViewById(R.id.tv_info);
            mTvMsg = itemView.findViewById(R.id.tv_msg);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
