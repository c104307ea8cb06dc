/*
 * Lists IM friends, one row each showing a display name, a round avatar and an auth mark, and
 * opens a chat with the friend on tap. onBindViewHolder reads the friend at the position from
 * mList and fills the holder's views. It then attaches a click listener that builds a
 * ConversationEntity from the friend's conversation and profile and passes it to ChatActivity.
 */
package com.renratra.intersection.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.List;

public class FriendAdapter extends BaseRecyclerViewAdapter<TIMFriend> {

    public FriendAdapter(Context context) {
        super(context);
    }

    public FriendAdapter(Context context, List<TIMFriend> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_friend,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TIMFriend timFriend = mList.get(position);
        // Remark first, then nickname, then identifier
        String showName = timFriend.getRemark();
        // For example, an empty remark with a nickname set shows the nickname, and an empty remark
        // and nickname show the identifier.
        if(TextUtils.isEmpty(showName)){
            showName = timFriend.getTimUserProfile().getNickName();
            if(TextUtils.isEmpty(showName)){
                showName = timFriend.getTimUserProfile().getIdentifier();
            }
        }
        viewHolder.mTvName.setText(showName);
        GlideUtils.loadRoundImage(mContext,timFriend.getTimUserProfile().getFaceUrl(),viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
        // The profile level is narrowed to int before it picks the auth mark.
        int authLevel = (int) timFriend.getTimUserProfile().getLevel();
        MyManager.setAuthView(viewHolder.mIvauthMark, authLevel);

        // The listener is set again on every bind, so a recycled holder opens the chat for the
        // friend it now shows, not the one it showed before.
        viewHolder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ConversationEntity conversationEntity = new ConversationEntity();
                conversationEntity.setConversation(TIMManager.getInstance().getConversation(timFriend.getIdentifier()));
                conversationEntity.setToUserInfo(timFriend.getTimUserProfile());
                // mContext is cast to Activity, so the adapter must be created with an Activity
                // context or the tap throws ClassCastException.
                ChatActivity.launch((Activity) mContext,conversationEntity);
            }
        });
    }

    class ViewHolder extends BaseViewHolder{
        ImageView mIvAvatar;
        ImageView mIvauthMark;
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields, which stay null until this runs.
            ButterKnife.bind(this,itemView);
        }
    }
}
