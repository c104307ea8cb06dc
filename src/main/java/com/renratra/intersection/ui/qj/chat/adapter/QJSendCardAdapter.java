/*
 * Drives a list of conversations from which a card can be sent, in one of two modes. In single
 * mode a row click hands its position to the listener for sending. In multi mode a click toggles
 * the entity's selected flag, subject to the listener's canAdd check, and then reports the
 * position. Rows whose peer profile is not yet loaded show a placeholder while TIMManager fetches
 * it, and the bound-entity check keeps a late reply from painting a recycled row. updateSelectType
 * switches modes and rebinds every row.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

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
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

import javax.annotation.Nullable;

public class QJSendCardAdapter extends BaseRecyclerViewAdapter<ConversationEntity> {

    /**
     * Mode flag shared by every row; it decides both whether the check icon is visible and what a
     * click does.
     */
    private boolean mIsMulitSelect = false;
    private OnItemSelectListener mListener;

    public QJSendCardAdapter(Context context) {
        super(context);
    }

    public QJSendCardAdapter(Context mContext, List<ConversationEntity> list) {
        super(mContext, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qj_send_card, null));
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder binding = (ViewHolder) holder;
        final ConversationEntity entity = mList.get(position);
        // Records what this recycled holder now shows, so the async profile callback can tell
        // whether its row still belongs to the same entity.
        binding.mBoundEntity = entity;

        // When user info is still needed, the row is cleared and the fetched profile is stored,
        // then avatar and name are filled if the row still shows this entity.
        if (entity.needUserInfo()) {
            // Reset first so a recycled row does not keep the previous user's avatar and name
            // while the fetch runs.
            binding.mIvAvatar.setImageResource(R.drawable.ic_user_icon_default);
            binding.mTvName.setText("");
            TIMManager.getInstance().getUserInfo(entity.getConversation().getPeer(), new OnGetUserInfoListener() {
                @Override
                public void onGetUserInfo(List<TIMUserProfile> list) {
                    // Only a reply with exactly one profile is used; an empty or multi-profile
                    // list leaves the placeholder in place.
                    if (list.size() != 1) {
                        return;
                    }
                    entity.setToUserInfo(list.get(0));
                    // The profile is kept on the entity either way, but the row is repainted only
                    // if it was not rebound to another entity meanwhile.
                    if (binding.mBoundEntity == entity) {
                        updateItem(binding, entity);
                    }
                }
            });
        } else {
            updateItem(binding, entity);
        }

        binding.mIvSelect.setVisibility(mIsMulitSelect ? View.VISIBLE : View.GONE);
        binding.mIvSelect.setImageResource(entity.ismIsSelect() ? R.drawable.ic_visitor_select :
                R.drawable.ic_vistor_select_none);

        binding.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }

                if (mIsMulitSelect) {
                    //多选地方
                    if (!entity.ismIsSelect() && !mListener.canAdd()) {
                        ActivityUIHelper.toast("最多选择9个联系人", mContext);
                        return;
                    }
                    entity.setmIsSelect(!entity.ismIsSelect());
                    // Rebinds just this row so the check icon shows the flipped state.
                    notifyItemChanged(position);

                    mListener.onSelectOne(position);
                } else {
                    //点击发送
                    mListener.onSendOne(position);
                }
            }
        });
    }

    /**
     * Fills avatar and name from the entity's loaded profile. The name follows a precedence: the
     * peer's remark, else the nickname, else the identifier. For example, an empty remark and an
     * empty nickname give the raw identifier.
     */
    private void updateItem(ViewHolder binding, ConversationEntity entity) {
        //头像
        GlideUtils.loadRoundImage(mContext, entity.getUserInfo().getAvatarUrl(),
                binding.mIvAvatar, R.drawable.ic_user_icon_default);
        //名字
        String remark = TIMManager.getInstance().getRemark(entity.getConversation().getPeer());
        if (!TextUtils.isEmpty(remark)) {
            binding.mTvName.setText(remark);
        } else {
            if (!TextUtils.isEmpty(entity.getUserInfo().getNickName())) {
                binding.mTvName.setText(entity.getUserInfo().getNickName());
            } else {
                binding.mTvName.setText(entity.getUserInfo().getIdentifier());
            }
        }
    }

    class ViewHolder extends BaseViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        ImageView mIvSelect;
        LinearLayout mLlRoot;
        ConversationEntity mBoundEntity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rebinds all rows because each row's icon visibility and click behaviour depend on the new
     * mode.
     */
    public void updateSelectType(boolean isChecked) {
        mIsMulitSelect = isChecked;
        notifyDataSetChanged();
    }


    public void setOnItenSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelectListener {
        void onSelectOne(int posi);

        boolean canAdd();

        void onSendOne(int posi);
    }
}
