/*
 * Lists bank cards to choose from, with one selected row marked by its circle icon, and treats
 * rows of type 1 as an "add bank card" entry. mSelectIndex holds the selected position and is
 * shared by binding, by the row click handler and by setSelectIndex. A click on a normal row moves
 * the selection, redraws the old and new rows, and reports the position to the OnCardSelected
 * listener. A click on a type-1 row calls onAddCard instead. The listener is optional.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.content.Context;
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
import com.renratra.intersection.manager.BankCardManager;
import com.renratra.intersection.ui.qj.center.entity.BankCardEntity;

import java.util.List;

public class CardAdapter extends BaseRecyclerViewAdapter<BankCardEntity> {

    /**
     * Set through setListener; while it is null, clicks still move the selection but report
     * nothing.
     */
    private OnCardSelected mListener;

    public interface OnCardSelected {
        void onSelect(int position);

        void onAddCard();
    }

    /**
     * Starts at 0, so the first row is shown as selected before any click or call. A value outside
     * the list marks no row at all.
     */
    private int mSelectIndex = 0;

    public CardAdapter(Context mContext) {
        super(mContext);
    }

    public CardAdapter(Context mContext, List<BankCardEntity> mList) {
        super(mContext, mList);
    }

    /**
     * The index is always stored. A redraw is requested only when it lies between 0 and size-1.
     */
    public void setSelectIndex(int index) {
        mSelectIndex = index;
        if (mSelectIndex >= 0 && mSelectIndex < mList.size()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card_select, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        super.onBindViewHolder(baseHolder, position);
        BankCardEntity card = mList.get(position);
        ViewHolder holder = (ViewHolder) baseHolder;

        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is the add-card row, which never becomes the selection.
                if (card.getType() != 1) {
                    // Clicking the row that is already selected does nothing and does not notify
                    // the listener.
                    if (mSelectIndex == position) {
                        return;
                    }
                    int pre = mSelectIndex;
                    mSelectIndex = position;
                    // For example, moving from 2 to 5 redraws row 2 (now unchecked) and row 5 (now
                    // checked). The range check skips a previous index such as -1, or one past the
                    // end of a shorter list.
                    if (pre >= 0 && pre < mList.size()) {
                        notifyItemChanged(pre);
                    }
                    if (mSelectIndex >= 0 && mSelectIndex < mList.size()) {
                        notifyItemChanged(mSelectIndex);
                    }
                    if (mListener != null) {
                        mListener.onSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onAddCard();
                }
            }
        });

        // Both branches set every image, because a recycled row may have last shown the other kind
        // of card.
        if (card.getType() == 1) {
            holder.mIvLogo.setImageResource(R.drawable.ic_bank_card);
            holder.mTvName.setText("添加银行卡");
            holder.mIvSelect.setImageResource(R.drawable.ic_arrow_right);
        } else {
            BankCardManager.setCardItemIcon(card.getCard_type(), holder.mIvLogo);
            holder.mIvSelect.setImageResource(R.drawable.select_circle_blue_white);
            holder.mTvName.setText(card.getCard_type());

            // The selected state is set both ways, since a recycled view may still carry the state
            // of another position.
            if (mSelectIndex == position) {
                holder.mIvSelect.setSelected(true);
            } else {
                holder.mIvSelect.setSelected(false);
            }
        }
    }

    public void setListener(OnCardSelected mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
