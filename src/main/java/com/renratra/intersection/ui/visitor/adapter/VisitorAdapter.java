/*
 * Shows a list of visitors, one row per entity, with the name, a visit-time sentence, the
 * signature, an age/sex label, the avatar and the auth mark. Two flags change how rows render: the
 * "me" flag picks the pronoun in the visit sentence, and the select flag switches a row tap from
 * opening the visitor's profile to toggling that visitor's selection. Toggles and delete taps are
 * reported to one optional listener set by the owner. setDeleteStatus redraws every row.
 */
package com.renratra.intersection.ui.visitor.adapter;

import android.content.Context;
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
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.visitor.entity.VisitorEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 个人访客列表的
 */


public class VisitorAdapter extends BaseRecyclerViewAdapter<VisitorEntity> {

    /**
     * When true, the visit sentence names the page as "我" instead of using a sex-based pronoun.
     */
    private boolean isMe = false;
    /**
     * Selection mode: shows the check icon and makes row taps toggle selection instead of opening
     * the profile.
     */
    private boolean isSelect = false;
    /**
     * Optional; each callback is skipped while it is null.
     */
    private OnEventListener mListener;

    public VisitorAdapter(Context context) {
        super(context);
    }

    public VisitorAdapter(Context context, List<VisitorEntity> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fragment_visitor, parent, false));
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final VisitorEntity entity = mList.get(position);
        final ViewHolder binding = (ViewHolder) holder;

        binding.mTvName.setText(entity.getNickname());
        String paterName;
        if (isMe) {
            paterName = "我";
        } else {
            paterName = entity.getSex().equals("男") ? "他" : "她";
        }
        // For example, time "10:00" with isMe true gives "10:00访问了我的主页".
        binding.mTvTime.setText(entity.getVisitorTime() + "访问了" + paterName + "的主页");
        binding.mTvSlogn.setText(entity.getPersonalizedSignature());
        LabelUtils.setAgeAndSex(binding.mTvAge, entity.getAge(), entity.getSex().equals("女") ? LabelUtils.SEX.female : LabelUtils.SEX.male);
        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), binding.mIvAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(binding.mIvAuthMark, entity.getAuthStatus());

        // Both branches set visibility because a recycled holder keeps the icon state of the row
        // it showed before.
        if (isSelect) {
            binding.mIvSelect.setVisibility(View.VISIBLE);
            if (entity.isSelect()) {
                binding.mIvSelect.setImageResource(R.drawable.ic_visitor_select);
            } else {
                binding.mIvSelect.setImageResource(R.drawable.ic_vistor_select_none);
            }
        } else {
            binding.mIvSelect.setVisibility(View.GONE);
        }

        binding.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    // The flag is stored on the entity itself, so the choice survives rebinding
                    // and the owner can read it back from the list.
                    entity.setSelect(!entity.isSelect());
                    // Only this row's icon is updated; the list is not redrawn.
                    binding.mIvSelect.setImageResource(entity.isSelect() ? R.drawable.ic_visitor_select : R.drawable.ic_vistor_select_none);
                    if (null != mListener) {
                        mListener.onSelectChange();
                    }
                }else {
                    PersonDataActivity.launch(mContext,entity.getUserId());
                }
            }
        });
        binding.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (null!=mListener){
                  // Passes the position captured when this row was bound.
                  mListener.onDelete(position);
              }
            }
        });
    }


    public void setFromType(boolean isMine) {
        this.isMe = isMine;
    }

    public void setDeleteStatus(boolean isShow) {
        isSelect = isShow;
        // A full redraw lets every visible row pick up the new mode and icon visibility.
        notifyDataSetChanged();
    }

    public void setDeletListener(OnEventListener listener) {
        mListener = listener;
    }

      class ViewHolder extends BaseViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvAge;

        TextView mTvTime;
        TextView mTvSlogn;
        ImageView mIvSelect;
        TextView mTvDelete;
        LinearLayout mLlRoot;
        ImageView mIvAuthMark;


        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the fields above by view id from the row view.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Implemented by the list's owner. onDelete receives the row position, and onSelectChange
     * fires after each toggle in selection mode.
     */
    public interface OnEventListener {
        void onDelete(int position);

        void onSelectChange();
    }
}
