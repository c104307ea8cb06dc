/*
 * Shows the user's bank cards as list rows, built from the item_bank_card layout and bound through
 * the inner ViewHolder. Each row gets a logo and background picked from the card type, the type
 * string as its name, and a number masked down to its last four digits. Only the first row shows
 * its top divider.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.BankCardManager;
import com.renratra.intersection.ui.qj.center.entity.BankCardEntity;

import java.util.List;

import javax.annotation.Nullable;

public class BankCardAdapter extends BaseRecyclerViewAdapter<BankCardEntity> {

    public BankCardAdapter(Context mContext) {
        super(mContext);
    }

    public BankCardAdapter(Context mContext, List<BankCardEntity> mList) {
        super(mContext, mList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false));
    }

    @Override
    public @Nullable
    void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        super.onBindViewHolder(baseHolder, position);
        BankCardEntity card = mList.get(position);
        ViewHolder holder = (ViewHolder) baseHolder;

        // Rows are recycled, so visibility is set both ways: position 0 shows the top divider and
        // every other position hides it.
        if (position == 0) {
            holder.mDividerTop.setVisibility(View.VISIBLE);
        } else {
            holder.mDividerTop.setVisibility(View.GONE);
        }
        // BankCardManager picks both the logo and the background image from the same card type
        // string.
        BankCardManager.setCardItem(card.getCard_type(), holder.mIvCardLogo, holder.mIvCardBg);
        holder.mTvName.setText(card.getCard_type());
        // Only the last four characters are kept. For example, "1234567812345678" (length 16)
        // gives substring(12) = "5678" and the text "**** **** **** 5678". An empty or null
        // number, or one of four characters or fewer, gets the fully masked text instead.
        if (!TextUtils.isEmpty(card.getBank_number()) && card.getBank_number().length() > 4) {
            String cardId = "**** **** **** " + card.getBank_number().substring(card.getBank_number().length() - 4);
            holder.mTvNumber.setText(cardId);
        } else {
            holder.mTvNumber.setText("**** **** **** ****");
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView in the constructor, so they are
     * usable as soon as the holder exists.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_card_bg)
        ImageView mIvCardBg;
        @BindView(R.id.iv_card_logo)
        ImageView mIvCardLogo;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.divider_bottom)
        View mDividerBottom;
        @BindView(R.id.divider_top)
        View mDividerTop;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
