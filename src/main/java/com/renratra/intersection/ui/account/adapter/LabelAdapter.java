/*
 * Binds each LabelEntity as exactly one of three looks: a header, an add cell for entities with id
 * -1, or a toggleable label. Each row's color string is normalised and parsed once per bind. The
 * result is reused for the header text, the add cell's border and text, and a selected label's
 * background. Tapping a label flips its type between 0 (white, unselected look) and 1 (colored,
 * selected look), subject to the limit in canAdd. Tapping the add cell passes position, entity and
 * color to the OnAddEventListener.
 */
package com.renratra.intersection.ui.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.ui.account.entity.LabelEntity;
import com.renratra.intersection.views.UITextView;

import java.util.List;

import javax.annotation.Nullable;

public class LabelAdapter extends BaseRecyclerViewAdapter<LabelEntity> {
    private OnAddEventListener mListener;
    /**
     * Maximum number of entities with type 1; -1 means no limit.
     */
    private int needXianZhi = -1;


    public LabelAdapter(Context mContext) {
        super(mContext);
    }

    public LabelAdapter(Context mContext, List<LabelEntity> list) {
        super(mContext, list);
    }

    public LabelAdapter(Context mContext, List<LabelEntity> list, int needXianZhi) {
        super(mContext, list);
        this.needXianZhi = needXianZhi;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_label, parent, false));
    }

    @Nullable
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder binding = (ViewHolder) holder;

        final LabelEntity entity = mList.get(position);

        // All three views are hidden first because holders are recycled and a row shows only one
        // of them.
        binding.mTvAdd.setVisibility(View.GONE);
        binding.mTvHeader.setVisibility(View.GONE);
        binding.mTvLabel.setVisibility(View.GONE);

        String colorStr = entity.getColor();

        // A six-character color gets a full-opacity alpha prefix; for example, "a1b2c3" becomes
        // "#ffa1b2c3". Any other string without "#" only gets the "#". A null or empty color
        // reaches parseColor unchanged and throws.
        if (!TextUtils.isEmpty(colorStr) && !colorStr.startsWith("#")) {
            if (colorStr.length() == 6) {
                colorStr = "ff" + colorStr;
            }

            colorStr = "#" + colorStr;
        }

        final int color = Color.parseColor(colorStr);

        if (entity.isHead()) {
            binding.mTvHeader.setVisibility(View.VISIBLE);
            binding.mTvHeader.setText(entity.getTitle());
            binding.mTvHeader.setTextColor(color);
            // Clears any click listener left on a recycled label or add cell, so header rows do
            // nothing when tapped.
            binding.itemView.setOnClickListener(null);
            return;
        }


        if (entity.getId() == -1) {
            binding.mTvAdd.setVisibility(View.VISIBLE);
            binding.mTvAdd.setBorderColor(color);
            binding.mTvAdd.setUITextColor(color);
            binding.mTvAdd.update();
            // position, entity and color are captured at bind time and handed to the listener
            // unchanged.
            binding.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAdd(position, entity, color);
                    }
                }
            });
            return;
        }


        binding.mTvLabel.setVisibility(View.VISIBLE);
        binding.mTvLabel.setText(entity.getTitle());
        if (entity.getType() == 0) {
            binding.mTvLabel.setBgColor(ContextCompat.getColor(mContext, R.color.white));
            binding.mTvLabel.setUITextColor(ContextCompat.getColor(mContext, R.color.text_strong));
        } else {
            binding.mTvLabel.setBgColor(color);
            binding.mTvLabel.setUITextColor(ContextCompat.getColor(mContext, R.color.white));
        }
        binding.mTvLabel.update();
        // The new type is stored on the entity and the views are restyled in place, so a later
        // rebind shows the same state without a notify call.
        binding.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed; only selecting is limited
                if (entity.getType() != 0 || canAdd()) {
                    entity.setType(entity.getType() == 0 ? 1 : 0);
                    if (entity.getType() == 0) {
                        binding.mTvLabel.setBgColor(ContextCompat.getColor(mContext, R.color.white));
                        binding.mTvLabel.setUITextColor(ContextCompat.getColor(mContext, R.color.text_strong));
                    } else {
                        binding.mTvLabel.setBgColor(color);
                        binding.mTvLabel.setUITextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    binding.mTvLabel.update();
                }
            }
        });

    }

    /**
     * Counts every entity of type 1 in the whole list and refuses once the count reaches the
     * limit, showing a short toast that names it. For example, with a limit of 3 and 3 already
     * selected, a fourth selecting tap is refused, while deselecting still works.
     */
    private boolean canAdd() {
        if (needXianZhi == -1) {
            return true;
        }

        int realSize = 0;

        for (LabelEntity entity1 : mList) {
            if (entity1.getType() == 1) {
                realSize++;
            }
        }

        if (realSize >= needXianZhi) {
            ToastUtil.getInstance()._short(mContext, "最多只能添加" + needXianZhi + "项");
            return false;
        }

        return true;
    }

    public void setAddEventListener(OnAddEventListener listener) {
        this.mListener = listener;
    }

    class ViewHolder extends BaseViewHolder {
        UITextView mTvAdd;
        UITextView mTvLabel;
        TextView mTvHeader;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddEventListener {
        void onAdd(int pos, LabelEntity entity, int color);
    }
}
