/*
 * Shows the avatars of contacts already picked for sending a card, one image per row. An avatar
 * loads directly when the entity has its profile. Otherwise it loads after a TIMManager fetch,
 * which is dropped if the holder has since been bound to another entity. When setCanDel(true) is
 * in effect at bind time, tapping an avatar deselects the entity, removes it from the list and
 * reports its position to the OnDelSelectOneListener.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

import javax.annotation.Nullable;

public class QJSendCardSelectAdapter extends BaseRecyclerViewAdapter<ConversationEntity> {

    /**
     * Off by default, in which case binding attaches no click handler to the avatar.
     */
    private boolean mCanDel = false;

    public void setCanDel(boolean mCanDel) {
        this.mCanDel = mCanDel;
    }

    public QJSendCardSelectAdapter(Context context) {
        super(context);
    }

    public QJSendCardSelectAdapter(Context mContext, List<ConversationEntity> list) {
        super(mContext, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qj_send_card_select, null));
    }

    @Nullable
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder binding = (ViewHolder) holder;
        final ConversationEntity entity = mList.get(position);
        binding.mBoundEntity = entity;
        if (mList.get(position).needUserInfo()) {
            TIMManager.getInstance().getUserInfo(entity.getConversation().getPeer(), new OnGetUserInfoListener() {
                @Override
                public void onGetUserInfo(List<TIMUserProfile> list) {
                    // Only a single-profile reply is used; any other size leaves the avatar
                    // unloaded.
                    if (list.size() != 1) {
                        return;
                    }
                    entity.setToUserInfo(list.get(0));
                    // The profile stays cached on the entity, but the image is not drawn into a
                    // holder that now shows someone else.
                    if (binding.mBoundEntity != entity) {
                        return;
                    }
                    //头像
                    GlideUtils.loadRoundImage(mContext, entity.getUserInfo().getAvatarUrl(),
                            binding.mIvSelect, R.drawable.ic_user_icon_default);
                }
            });
        } else {
            //头像
            GlideUtils.loadRoundImage(mContext, mList.get(position).getUserInfo().getAvatarUrl(),
                    binding.mIvSelect, R.drawable.ic_user_icon_default);
        }

        if (!mCanDel) {
            //不允许删除的不需要设置监听
            return;
        }

        binding.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selected flag on the entity itself before dropping it, so anything
                // else holding this entity sees it as unselected.
                mList.get(position).setmIsSelect(false);
                notifyItemRemoved(position);
                mList.remove(position);
                // The full refresh rebinds every row so the click handlers capture fresh
                // positions. For example, removing position 1 from three items moves the old item
                // 2 to index 1, and its next click then reports 1.
                notifyDataSetChanged();
                if (mListener != null) {
                    // position is the index the entity had before it was removed.
                    mListener.onDelOne(position);
                }
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        ImageView mIvSelect;
        ConversationEntity mBoundEntity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnDelSelectOneListener mListener;

    public void setOnDelSelectListener(OnDelSelectOneListener listener) {
        mListener = listener;
    }

    public interface OnDelSelectOneListener {
        void onDelOne(int posi);
    }
}
