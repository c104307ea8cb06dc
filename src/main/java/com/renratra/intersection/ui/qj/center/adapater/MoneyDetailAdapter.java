/*
 * Lists balance changes, one row per record, from the item_money_detail layout. Each row shows the
 * record's kind, its time, a signed amount and the balance after it.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.ui.qj.center.entity.MoneyDetailEntity;

import java.util.List;

import javax.annotation.Nullable;

public class MoneyDetailAdapter extends BaseRecyclerViewAdapter<MoneyDetailEntity> {

    public MoneyDetailAdapter(Context mContext) {
        super(mContext);
    }

    public MoneyDetailAdapter(Context mContext, List<MoneyDetailEntity> mList) {
        super(mContext, mList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_money_detail, null));
    }

    @Override
    public
    @Nullable
    void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        super.onBindViewHolder(baseHolder, position);
        MoneyDetailEntity detail = mList.get(position);
        ViewHolder holder = (ViewHolder) baseHolder;

        // Only orderType 1 reads "转入" (transfer in). Every other value, not just one specific
        // code, reads "提现" (withdrawal).
        holder.mTvType.setText(detail.getOrderType() == 1 ? "转入" : "提现");
        holder.mTvTime.setText(detail.getTime());
        // The sign follows the same test. For example, orderType 1 with changeMoney "50.00" shows
        // "+50.00", while orderType 3 shows "-50.00". The amount is appended as-is, without
        // formatting.
        holder.mTvChange.setText((detail.getOrderType() == 1 ? "+" : "-") + detail.getChangeMoney());
        // The balance is shown after the label "余额：" (balance), again without formatting.
        holder.mTvBalance.setText("余额：" + detail.getBalance());
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_balance)
        TextView mTvBalance;
        @BindView(R.id.tv_change)
        TextView mTvChange;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
