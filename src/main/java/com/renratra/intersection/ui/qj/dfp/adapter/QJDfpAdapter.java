/*
 * Binds QJUserEntity rows into item_dfp views for the list shown by QJDfpFragment and turns taps
 * into navigation or a local delete. onBindViewHolder fills texts and icons and sets per-row
 * visibility from the entity's power value. It also attaches one click listener per row that
 * captures that row's entity and position. Deletion removes the row from mList and then hands its
 * id to the registered OnDelListener, which in QJDfpFragment makes the server call.
 */
package com.renratra.intersection.ui.qj.dfp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.qj.dfp.DfpInfoActivity;
import com.renratra.intersection.ui.qj.entity.QJUserEntity;
import com.renratra.intersection.utils.GlideUtils;

import java.util.List;

import javax.annotation.Nullable;

public class QJDfpAdapter extends BaseRecyclerViewAdapter<QJUserEntity> {
    /**
     * Optional; a delete still removes the row locally when no listener is set.
     */
    private OnDelListener mLisrener;

    public QJDfpAdapter(Context context) {
        super(context);
    }

    public QJDfpAdapter(Context context, List<QJUserEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from item_dfp are not applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dfp, null));
    }


    @Nullable
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final QJUserEntity entity = mList.get(position);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_avatar://点击头像
                        // Power 1 opens the profile with mode 4, and any other power value with
                        // mode 5.
                        PersonDataActivity.launch(mContext, entity.getUser_id(),entity.getPower()==1 ? 4 : 5);
                        break;
                    case R.id.ll_requarement://点击item
                        // Passes the whole entity to the detail screen as a JSON string.
                        DfpInfoActivity.launch((Activity) mContext, JSON.toJSONString(entity));
                        break;
                    case R.id.iv_chat://点击聊天
                        ConversationEntity chatInfo =  new ConversationEntity();
                        // The conversation is looked up by the entity's phone value.
                        chatInfo.setConversation(TIMManager.getInstance().getConversation( entity.getPhone()));
                        ChatActivity.launch((Activity) mContext, chatInfo);
                        break;
                    case R.id.tv_delete:
                        // Uses the position captured at bind time; notifyDataSetChanged then
                        // rebinds the remaining rows so their listeners capture current positions.
                        // The listener receives entity.getId(), the row's id.
                        mList.remove(position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                        if (mLisrener!=null){
                            mLisrener.onDel(entity.getId());
                        }
                        break;
                }
            }
        };
        viewHolder.mIvAvatar.setOnClickListener(onClickListener);
        viewHolder.mLlRequarement.setOnClickListener(onClickListener);
        viewHolder.mIvChat.setOnClickListener(onClickListener);
        viewHolder.mTvDelete.setOnClickListener(onClickListener);


        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
        viewHolder.mTvName.setText(entity.getNickname());
        String sex = entity.getSex();
        // Any sex value other than "女", including null, shows the male icon.
        viewHolder.mIvSex.setImageResource("女".equals(sex) ? R.drawable.female_checked : R.drawable.male_checked);

        String signature = entity.getPersonalizedSignature();
        // An empty or null signature shows a fixed placeholder text.
        viewHolder.mTvMsg.setText(TextUtils.isEmpty(signature)?"暂无个性签名":signature);
        viewHolder.mTvStatus.setText("最近在线:"+entity.getNewLoginTime());
        viewHolder.mTvTime.setText("报名时间:"+entity.getSignUpTime());

        // Power decides the controls: 1 shows chat and delete without the overlay, 2 shows only
        // the overlay, 3 shows all three, and any other value shows none.
        viewHolder.mIvChat.setVisibility(entity.getPower() ==1 ||entity.getPower() ==3 ? View.VISIBLE:View.GONE);
        viewHolder.mTvDelete.setVisibility(entity.getPower() ==1 ||entity.getPower() ==3 ? View.VISIBLE:View.GONE);
        viewHolder.mFlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，不向下传递
            }
        });

        if (entity.getPower()==2 || entity.getPower()==3 ){
            viewHolder.mFlCancel.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mFlCancel.setVisibility(View.GONE);
        }
        // The auth badge is set by MyManager from the entity's auth status.
        MyManager.setAuthView(viewHolder.mIvAuthMark,entity.getAuthStatus());
    }

    /**
     * Replaces any earlier listener; passing null turns off the server-side callback.
     */
    public void setOnDelListener(OnDelListener listener){
        mLisrener =listener;
    }

    public interface OnDelListener{
        void onDel(String user_id);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so every bound id must exist
     * in the inflated row.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.ll_requarement)
        LinearLayout mLlRequarement;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_sex)
        ImageView mIvSex;
        @BindView(R.id.tv_msg)
        TextView mTvMsg;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_chat)
        ImageView mIvChat;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.fl_cancel)
        FrameLayout mFlCancel;
        @BindView(R.id.iv_auth_mark)
        ImageView mIvAuthMark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
