/*
 * Fills a RecyclerView list of users, one row per UserEntity, with avatar, name, signature,
 * last-login text, sex icon and an auth mark. The base adapter supplies the context and the list.
 * onCreateViewHolder inflates a row and lets ButterKnife bind its views, and onBindViewHolder
 * copies one entity into them. Tapping the avatar opens that user's profile, and tapping the row
 * body opens a chat whose conversation is looked up by the user's phone.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;

import java.util.List;

import javax.annotation.Nullable;

public class MyUserAdapter extends BaseRecyclerViewAdapter<UserEntity> {


    public MyUserAdapter(Context context) {
        super(context);
    }

    public MyUserAdapter(Context context, List<UserEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the root's layout_* attributes in item_my_user are
        // not applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_user, null));
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder holderA, int position) {
        super.onBindViewHolder(holderA, position);
        ViewHolder holder = (ViewHolder) holderA;
        // position indexes mList directly, so the list must not change between the notify and the
        // bind.
        final UserEntity entity = mList.get(position);
        MyManager.setAuthView(holder.mIvAuthMark, entity.getAuthStatus());
        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), holder.mIvAvatar, R.drawable.ic_user_icon_default);
        // An empty or null nickname falls back to the phone number, e.g. nickname "" and phone
        // "138…" shows the phone.
        holder.mTvName.setText(TextUtils.isEmpty(entity.getNickname()) ? entity.getPhone() : entity.getNickname());
        String signature = entity.getPersonalizedSignature();
        // A missing signature shows a fixed placeholder text instead of an empty line.
        holder.mTvMsg.setText(TextUtils.isEmpty(signature) ? "暂无个性签名" : signature);
        holder.mTvStatus.setText("最近在线:" + entity.getNewLoginTime());
        // Only an exact match of the sex string selects male; null, empty or any other value
        // selects female.
        LabelUtils.setAgeAndSex(holder.mIvSex, "男".equals(entity.getSex()) ? LabelUtils.SEX.male : LabelUtils.SEX.female);
        // Listeners are set again on every bind, replacing the ones from the row's previous
        // entity, and capture the final entity of this position.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The numeric user id is turned into a string by concatenation with "".
                PersonDataActivity.launch(mContext, entity.getUser_id() + "");
            }
        });

        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConversationEntity conversationEntity = new ConversationEntity();
                // The IM conversation is fetched using the phone number, not the user id, as its
                // key.
                conversationEntity.setConversation(TIMManager.getInstance().getConversation(entity.getPhone()));
                // The cast requires the adapter to have been created with an Activity context; any
                // other Context throws ClassCastException on tap.
                ChatActivity.launch((Activity) mContext, conversationEntity);
            }
        });
    }

    /**
     * The fields stay package-visible and unannotated because the generated binding class assigns
     * them directly.
     */
    class ViewHolder extends BaseViewHolder {

        ImageView mIvAvatar;
        TextView mTvName;
        ImageView mIvSex;
        TextView mTvMsg;
        TextView mTvStatus;
        ImageView mIvAuthMark;
        LinearLayout mLlContent;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
