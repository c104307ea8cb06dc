package com.renratra.intersection.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.DateManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.OnGetMSGListListener;
import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.manager.im.entity.TIMUserInfoEntity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.chat.RideActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表: type 1 是固定的"搭讪"入口 (FragmentMessage 放在第 0 位), 打开 RideActivity;
 * type 2 是一个会话, 显示对方资料、最后一条消息和未读数, 左滑可置顶、标为已读、删除
 */
public class MessageConversationAdapter extends BaseRecyclerViewAdapter<ConversationEntity> {
    private OnUserInfoChangeListener listener;

    public MessageConversationAdapter(Context context) {
        super(context);
    }

    public MessageConversationAdapter(Context context, List<ConversationEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_ride, viewGroup, false);
            return new RideHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_conversation, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ConversationEntity entity = mList.get(position);
        if (entity.getType() == 1) {
            RideHolder rideHolder = (RideHolder) holder;
            GlideUtils.loadRoundImage(mContext, R.drawable.ic_chat_fp_like_active, rideHolder.mIvAvatar, R.drawable.ic_user_icon_default);
            rideHolder.mTvName.setText("搭讪");
            rideHolder.mTvContent.setText("看看谁和你打了招呼");
            rideHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RideActivity.launch((Activity) mContext);
                }
            });
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        showUnRead(viewHolder, entity);
        if (entity.getMsgs().size() <= 1) {
            TIMManager.getInstance().getLastMsg(entity.getConversation(), new OnGetMSGListListener() {
                @Override
                public void onGetMSGList(List<TIMMessage> timMessageList) {
                    entity.getMsgs().clear();
                    entity.getMsgs().addAll(timMessageList);
                    if (timMessageList.size() != 0) {
                        viewHolder.mTvContent.setText(TIMManager.getInstance().getMsgTip(timMessageList.get(0)));
                        viewHolder.mTvTime.setText(DateManager.getTime(timMessageList.get(0).timestamp()));
                    } else {
                        viewHolder.mTvContent.setText("");
                        viewHolder.mTvTime.setText("");
                    }
                }

                @Override
                public void onErr(String errMsg) {

                }
            });
        } else {
            TIMMessage message = entity.getMsgs().get(0);
            viewHolder.mTvContent.setText(TIMManager.getInstance().getMsgTip(message));
            viewHolder.mTvTime.setText(DateManager.getTime(message.timestamp()));
        }

        if (entity.needUserInfo()) {
            viewHolder.mTvName.setText(entity.getConversation().getPeer());
            TIMManager.getInstance().getUserInfo(entity.getConversation().getPeer(), new OnGetUserInfoListener() {
                @Override
                public void onGetUserInfo(List<TIMUserProfile> list) {
                    if (list.size() == 1) {
                        TIMUserProfile info = list.get(0);
                        entity.setToUserInfo(info);
                        showName(viewHolder, info.getIdentifier(), info.getNickName());
                        GlideUtils.loadRoundImage(mContext, info.getFaceUrl(), viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
                        MyManager.setAuthView(viewHolder.mIvAuthMark, (int) info.getLevel());
                        if (listener != null) {
                            listener.onUserInfoChange();
                        }
                    }
                }
            });
        } else {
            TIMUserInfoEntity info = entity.getUserInfo();
            showName(viewHolder, info.getIdentifier(), info.getNickName());
            GlideUtils.loadRoundImage(mContext, info.getAvatarUrl(), viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
            MyManager.setAuthView(viewHolder.mIvAuthMark, info.getAuthStatus());
        }

        viewHolder.mTvTop.setText(entity.isTop() ? "取消置顶" : "置顶");
        viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIMManager.getInstance().setMessageReaded(entity.getConversation());
                viewHolder.mTvUnReadNum.setVisibility(View.GONE);
                ChatActivity.launch((Activity) mContext, entity);
            }
        });
        initEvent(viewHolder, entity);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    /**
     * 备注优先, 其次昵称, 昵称为空时显示帐号
     */
    private void showName(ViewHolder viewHolder, String identifier, String nickName) {
        String remark = TIMManager.getInstance().getRemark(identifier);
        if (!TextUtils.isEmpty(remark)) {
            viewHolder.mTvName.setText(remark);
        } else if (TextUtils.isEmpty(nickName)) {
            viewHolder.mTvName.setText(identifier);
        } else {
            viewHolder.mTvName.setText(nickName);
        }
    }

    private void showUnRead(ViewHolder viewHolder, ConversationEntity entity) {
        long num = entity.getUnReadNum();
        if (num > 0) {
            viewHolder.mTvUnReadNum.setText(num > 99 ? "99+" : num + "");
            viewHolder.mTvUnReadNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvUnReadNum.setVisibility(View.GONE);
        }
    }

    private void initEvent(final ViewHolder holder, final ConversationEntity entity) {
        holder.mTvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = mList.indexOf(entity);
                if (listener != null && position != -1) {
                    listener.onTop(position);
                }
            }
        });
        holder.mTvHasRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 标记已读在 IM 里异步完成, 角标先收起
                TIMManager.getInstance().setMessageReaded(entity.getConversation());
                holder.mTvUnReadNum.setVisibility(View.GONE);
            }
        });
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = mList.indexOf(entity);
                if (position == -1) {
                    return;
                }
                TIMManager.getInstance().delConversation(entity.getConversation().getPeer());
                mList.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                // 保存时去掉第 0 位的搭讪入口
                List<ConversationEntity> list = new ArrayList<>(mList);
                list.remove(0);
                TIMManager.saveConversionData(list);
                AppBus.post(new AppEvent(AppEventType.CHAT_CONVERSATION_UPDATE));
            }
        });
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!entity.needUserInfo()) {
                    PersonDataActivity.launch(mContext, entity.getUserInfo().getUserId());
                }
            }
        });
    }

    public void setListener(OnUserInfoChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 取到对方资料后通知保存; 点击置顶时通知调整顺序
     */
    public interface OnUserInfoChangeListener {
        void onUserInfoChange();

        void onTop(int position);
    }

    class ViewHolder extends BaseViewHolder {
        LinearLayout mLlRoot;
        ImageView mIvAvatar;
        ImageView mIvAuthMark;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        TextView mTvUnReadNum;
        TextView mTvTop;
        TextView mTvHasRead;
        TextView mTvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.ll_root);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mIvAuthMark = itemView.findViewById(R.id.iv_auth_mark);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvUnReadNum = itemView.findViewById(R.id.tv_un_read_num);
            mTvTop = itemView.findViewById(R.id.tv_top);
            mTvHasRead = itemView.findViewById(R.id.tv_has_read);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    class RideHolder extends BaseViewHolder {
        LinearLayout mLlRoot;
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvContent;

        public RideHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.ll_root);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
