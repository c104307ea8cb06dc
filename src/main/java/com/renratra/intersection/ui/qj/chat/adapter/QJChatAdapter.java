package com.renratra.intersection.ui.qj.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.renratra.intersection.manager.DateManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.OnGetMSGListListener;
import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.manager.im.entity.TIMUserInfoEntity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.qj.chat.QJNoticeActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.SwipeItemLayout;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list with two row kinds: type 1 is a fixed system-notice row, type 2 a chat
 * conversation; the view type is taken from the entity type.
 */
public class QJChatAdapter extends BaseRecyclerViewAdapter<ConversationEntity> {
    private OnUserInfoChangeListener listener;

    public QJChatAdapter(Context context) {
        super(context);
    }

    public QJChatAdapter(Context context, List<ConversationEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any viewType other than 1 gets the conversation layout, so onBindViewHolder's casts hold
        // only while types are 1 or 2.
        if(viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_ride, viewGroup,false);
            return new RideHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_conversation, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ConversationEntity entity = mList.get(position);
        if (entity.getType() == 1) {
            RideHolder rideHolder = (RideHolder) holder;
            GlideUtils.loadRoundImage(mContext, R.drawable.ic_qj_chat_notice, rideHolder.mIvAvatar, R.drawable
                    .ic_user_icon_default);
            // This row shows fixed text, the current time and a fixed badge of "12", not values
            // taken from the entity.
            rideHolder.mTvName.setText("系统通知");
            rideHolder.mTvTime.setText(DateManager.getTime(System.currentTimeMillis()));
            rideHolder.mTvContent.setText("目前没有消息");
            rideHolder.mTvUnReadNum.setText("12");
            rideHolder.mTvUnReadNum.setVisibility(View.VISIBLE);
            rideHolder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The cast assumes the adapter was built with an Activity context.
                    QJNoticeActivity.launch((Activity) mContext);
                }
            });
        } else if (entity.getType() == 2) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (entity.getUnReadNum() > 0) {
                viewHolder.mTvUnReadNum.setText(entity.getUnReadNum() + "");
                viewHolder.mTvUnReadNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvUnReadNum.setVisibility(View.GONE);

            }
            // With one message or none held, the last message is fetched; its callback writes into
            // this holder, which may by then show another row if it was recycled.
            if (entity.getMsgs().size() <= 1) {
                TIMManager.getInstance().getLastMsg(entity.getConversation(), new OnGetMSGListListener() {
                    @Override
                    public void onGetMSGList(List<TIMMessage> timMessageList) {
                        // The held list is replaced, so a later bind with more than one message
                        // reads index 0 without fetching.
                        entity.getMsgs().clear();
                        entity.getMsgs().addAll(timMessageList);
                        // An empty result leaves the content and time text as they were.
                        if (timMessageList.size() != 0) {
                            viewHolder.mTvContent.setText(TIMManager.getInstance().getMsgTip(timMessageList.get(0)));
                            viewHolder.mTvTime.setText(DateManager.getTime(timMessageList.get(0).timestamp()));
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
            // When profile data is needed it is fetched; the peer id shows at once and is replaced
            // only if exactly one profile comes back.
            if (entity.needUserInfo()) {
                TIMManager.getInstance().getUserInfo(entity.getConversation().getPeer(), new OnGetUserInfoListener() {
                    @Override
                    public void onGetUserInfo(List<TIMUserProfile> list) {
                        viewHolder.mTvName.setText(entity.getConversation().getPeer());
                        if (list.size() == 1) {
                            TIMUserProfile info = list.get(0);
                            entity.setToUserInfo(info);
                            // 获取好友备注
                            String remark = TIMManager.getInstance().getRemark(info.getIdentifier());
                            // Name order: friend remark first, then nickname, and the identifier
                            // when the nickname is empty.
                            if (!TextUtils.isEmpty(remark)) {
                                viewHolder.mTvName.setText(remark);
                            } else if (TextUtils.isEmpty(info.getNickName())) {
                                viewHolder.mTvName.setText(info.getIdentifier());
                            } else {
                                viewHolder.mTvName.setText(info.getNickName());
                            }
                            GlideUtils.loadRoundImage(mContext, info.getFaceUrl(), viewHolder.mIvAvatar, R.drawable
                                    .ic_user_icon_default);
                            MyManager.setAuthView(viewHolder.mIvAuthMark, (int) info.getLevel());
                            if (listener != null) {
                                listener.onUserInfoChange();
                            }
                        }
                    }
                });
            } else {
                TIMUserInfoEntity info = entity.getUserInfo();
                // 获取好友备注
                String remark = TIMManager.getInstance().getRemark(info.getIdentifier());
                if (!TextUtils.isEmpty(remark)) {
                    viewHolder.mTvName.setText(remark);
                } else if (TextUtils.isEmpty(info.getNickName())) {
                    viewHolder.mTvName.setText(info.getIdentifier());
                } else {
                    viewHolder.mTvName.setText(info.getNickName());
                }
                GlideUtils.loadRoundImage(mContext, info.getAvatarUrl(), viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
                MyManager.setAuthView(viewHolder.mIvAuthMark, info.getAuthStatus());

            }
            viewHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is zeroed first, so the check below always takes the hide branch.
                    entity.setUnReadNum(0);
                    if (entity.getUnReadNum() > 0) {
                        viewHolder.mTvUnReadNum.setText(entity.getUnReadNum() + "");
                        viewHolder.mTvUnReadNum.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mTvUnReadNum.setVisibility(View.GONE);
                    }
                    ChatActivity.launch((Activity) mContext, entity);
                }
            });
            // Listeners capture this bind's position; a row moved since binding acts on the index
            // it held then.
            initEvent(viewHolder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every entity type must be 1 or 2 to match a holder and a bind branch.
        return mList.get(position).getType();
    }

    private void initEvent(ViewHolder holder,final int position) {
        // This listener is replaced further down by the onTop one; only the last set listener
        // runs.
        holder.mTvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
            }
        });
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conversation is deleted through TIMManager before the row leaves mList,
                // while position still points at it.
                TIMManager.getInstance().delConversation(mList.get(position).getConversation().getPeer());
                mList.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                // The saved list leaves out index 0, which assumes the first entry is the
                // system-notice row.
                List<ConversationEntity> list = new ArrayList<>(mList);
                list.remove(0);
                TIMManager.saveConversionData(list);
            }
        });
        holder.mTvHasRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIMManager.getInstance().setMessageReaded(mList.get(position).getConversation());
                mList.get(position).setUnReadNum(0);
                notifyItemChanged(position);
            }
        });

        holder.mTvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onTop(position);
                }
            }
        });

        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is skipped, and so are rows whose profile is still to be loaded, because
                // getUserInfo is read only once loaded.
                if (position != 0&&!mList.get(position).needUserInfo()) {
                    PersonDataActivity.launch(mContext, mList.get(position).getUserInfo().getUserId());
                }
            }
        });

    }

    public void setListener(OnUserInfoChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The host is told when a fetched profile has updated a row and when a row's top button is
     * tapped.
     */
    public interface OnUserInfoChangeListener {
        void onUserInfoChange();

        void onTop(int position);
    }

    /**
     * The conversation layout must provide every id bound here, including the swipe actions and
     * auth mark.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_un_read_num)
        TextView mTvUnReadNum;
        @BindView(R.id.tv_top)
        TextView mTvTop;
        @BindView(R.id.tv_has_read)
        TextView mTvHasRead;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.si_root)
        SwipeItemLayout mSiRoot;
        @BindView(R.id.ll_right)
        LinearLayout mLlRight;
        @BindView(R.id.iv_auth_mark)
        ImageView mIvAuthMark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

   /**
    * The holder for the notice row binds only what that row shows; it has no swipe actions.
    */
   class RideHolder extends BaseViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_un_read_num)
        TextView mTvUnReadNum;

        public RideHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
