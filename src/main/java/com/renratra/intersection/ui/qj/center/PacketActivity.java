/*
 * Shows the current user's wallet balance, with a withdraw button and a title-bar menu that leads
 * to transaction details and bank cards. onCreate binds the views, shows the balance from the
 * app's cached user, wires the buttons and then posts a USER_INFO_CHANGE event on AppBus.
 * onAppEvent redraws the balance from the same cached user when a USER_INFO or BALANCE_CHANGE
 * event arrives. The menu is a PopupWindow built on first use and reused afterwards, with a
 * dimming view shown behind it while it is open.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.TextUtil;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

public class PacketActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.bt_withdraw)
    Button mBtWithDraw;
    /**
     * Dimming overlay behind the popup: showPopView makes it visible and the popup's dismiss
     * listener hides it again.
     */
    @BindView(R.id.view_bg)
    View mViewBg;

    /**
     * Created lazily by the first showPopView and kept, so its listeners are attached only once.
     */
    private PopupWindow mPop;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PacketActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String money = App.getInstance().getUser_2().getMoneySum();
        // A null or empty balance is replaced by an empty string before being formatted with 2
        // decimal places.
        mTvBalance.setText(TextUtil.formatePrice(TextUtils.isEmpty(money) ? "" : money, 2));
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        }).setRightIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView();
            }
        });
        mBtWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawActivity.launch(PacketActivity.this);
            }
        });
        // Announces a user-info change after setup; the balance above reflects the cached user as
        // it is now, and onAppEvent redraws it when later USER_INFO or BALANCE_CHANGE events
        // arrive.
        AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
    }


    private void showNoCardDialog() {
        final Dialog mDelDialog = new Dialog(PacketActivity.this, R.style.YYDialog_BottomDialog);
        View con = View.inflate(this, R.layout.dialog_add_friend, null);
        TextView tvTip = (TextView) con.findViewById(R.id.tv_tip);
        TextView tvLeft =(TextView) con.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) con.findViewById(R.id.tv_right);
        tvTip.setText("您还没有添加银行卡，不能提现");
        tvLeft.setText("取消");
        tvRight.setText("现在去添加");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelDialog.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelDialog.dismiss();
                AddBankActivity.launch(PacketActivity.this);
            }
        });
        mDelDialog.setContentView(con);

        mDelDialog.show();
    }

    private void showPopView() {
        // Only the first call builds the window and wires its two menu items; later calls go
        // straight to showing it.
        if (mPop == null) {
            mPop = new PopupWindow(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_packet_more, null, false);
            // A transparent background combined with outside-touchable lets a tap outside the
            // popup dismiss it.
            mPop.setBackgroundDrawable(new ColorDrawable(0));
            mPop.setOutsideTouchable(true);
            mPop.setContentView(contentView);
            mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every way of closing the popup, including outside taps and the menu items, goes
            // through this listener and hides the overlay.
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mViewBg.setVisibility(View.GONE);
                }
            });

            TextView tvDetail = contentView.findViewById(R.id.tv_detail);
            TextView tvCard = contentView.findViewById(R.id.tv_bank_card);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the popup and hides the overlay before the next
                    // screen opens.
                    mPop.dismiss();
                    MoneyDetailActivity.launch(PacketActivity.this);
                }
            });
            tvCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                    BankCardActivity.launch(PacketActivity.this);
                }
            });
        }
        // Anchors the popup below the title bar's right icon, raised by 8 dp converted to pixels;
        // the overlay is shown after the popup.
        mPop.showAsDropDown(mAppBar.getRightIconView(), 0, -DisplayUtil.dp2px(this, 8.0F));
        mViewBg.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_packet;
    }

    /**
     * Other event types are ignored; both handled types re-read the balance from the cached user,
     * with the same empty-string guard and formatting as onCreate.
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case USER_INFO:case BALANCE_CHANGE:
                String money = App.getInstance().getUser_2().getMoneySum();
                mTvBalance.setText(TextUtil.formatePrice(TextUtils.isEmpty(money)?"":money, 2));
                break;
        }
    }
}
