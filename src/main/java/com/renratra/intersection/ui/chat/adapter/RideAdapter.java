/*
 * Shows the greeting list in a RecyclerView, one item_ride row per RideEntity, with name, age and
 * sex label, the time followed by the greeting text, avatar and auth mark. The host's OnListener
 * decides behaviour. It is asked on each bind and on each tap whether multi-delete mode is on. A
 * row tap then either flips the entity's select flag and reports onSelectChange, or opens
 * ChatActivity on the IM conversation found by the entity's phone. Long press and the delete
 * button are only forwarded. With no listener set, the select icon stays hidden, a tap opens the
 * chat, and long press and delete do nothing beyond consuming the press.
 */
package com.renratra.intersection.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.chat.entity.RideEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;

import java.util.List;

/**
 * 搭讪列表: type 1 是搭讪我的人, type 2 是我搭讪的人. 左滑删除一条; 多选时点击一行切换选中,
 * 否则打开与对方的聊天
 */
public class RideAdapter extends BaseRecyclerViewAdapter<RideEntity> {

    /**
     * Only the value 1 gives the " 搭讪了我" text; any other value, not just 2, gives the " 我搭讪了"
     * form.
     */
    private int mType = 1;
    /**
     * May stay null; every use below is guarded, so the adapter works without a host.
     */
    private OnListener mListener;

    public RideAdapter(Context context) {
        super(context);
    }

    public RideAdapter(Context context, List<RideEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ride, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder binding = (ViewHolder) holder;
        // mList comes from the base adapter; the position must be inside it.
        final RideEntity entity = mList.get(position);

        binding.mTvName.setText(entity.getNickname());
        // Only the exact string "女" counts as female; null or any other value is shown as male.
        LabelUtils.setAgeAndSex(binding.mTvAge, entity.getAge(), "女".equals(entity.getSex()) ? LabelUtils.SEX.female : LabelUtils.SEX.male);
        // The same sex test picks the pronoun, which appears only in the type 2 text: time
        // "10:30", sex "女", type 2 gives "10:30 我搭讪了她", while type 1 gives "10:30 搭讪了我".
        String paterName = "女".equals(entity.getSex()) ? "她" : "他";
        binding.mTvTime.setText(entity.getTime() + (mType == 1 ? " 搭讪了我" : " 我搭讪了" + paterName));
        // ic_user_icon_default is passed along with the avatar URL for GlideUtils.loadRoundImage.
        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), binding.mIvAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(binding.mIvAuthMark, entity.getAuthStatus());

        // Read once per bind for the icon; the click handler asks again, so a mode change takes
        // effect on the next tap, but the icon only updates when the row is rebound.
        final boolean isMulite = mListener != null && mListener.isMuliteDel();
        if (isMulite) {
            binding.mIvSelect.setVisibility(View.VISIBLE);
            binding.mIvSelect.setImageResource(entity.isSelect() ? R.drawable.ic_visitor_select : R.drawable.ic_vistor_select_none);
        } else {
            binding.mIvSelect.setVisibility(View.GONE);
        }

        binding.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mListener.isMuliteDel()) {
                    // Flips the model flag and repaints only this row's icon directly, without
                    // notifying the adapter.
                    entity.setSelect(!entity.isSelect());
                    binding.mIvSelect.setImageResource(entity.isSelect() ? R.drawable.ic_visitor_select : R.drawable.ic_vistor_select_none);
                    mListener.onSelectChange();
                } else {
                    ConversationEntity conversationEntity = new ConversationEntity();
                    // The IM conversation is looked up by the other user's phone, not by user_id.
                    conversationEntity.setConversation(TIMManager.getInstance().getConversation(entity.getPhone()));
                    // The cast needs the adapter's context to be an Activity.
                    ChatActivity.launch((Activity) mContext, conversationEntity);
                }
            }
        });
        binding.mLlRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onLongClickListener();
                }
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
        binding.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the profile by user_id in both modes, so it does not toggle
                // selection.
                PersonDataActivity.launch(mContext, entity.getUser_id());
            }
        });
        binding.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the position captured when the row was bound; removing the entry and
                    // refreshing the list is left to the listener.
                    mListener.onDelete(position);
                }
            }
        });
    }

    /**
     * 1: 搭讪我的, 2: 我搭讪的; decides the row's text.
     */
    public void setType(int type) {
        // Only stores the value; rows already bound keep their text until the caller triggers a
        // rebind.
        mType = type;
    }

    public void setListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * Host callbacks; isMuliteDel is polled on every bind and every row tap rather than pushed to
     * the adapter.
     */
    public interface OnListener {
        void onDelete(int position);

        boolean isMuliteDel();

        void onSelectChange();

        void onLongClickListener();
    }

    /**
     * Holds the row's views, found once when the row is inflated so binding does not search the
     * tree again.
     */
    class ViewHolder extends BaseViewHolder {
        LinearLayout mLlRoot;
        ImageView mIvAvatar;
        ImageView mIvAuthMark;
        TextView mTvName;
        TextView mTvAge;
        TextView mTvTime;
        ImageView mIvSelect;
        TextView mTvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.ll_root);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mIvAuthMark = itemView.findViewById(R.id.iv_auth_mark);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAge = itemView.findViewById(R.id.tv_age);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
