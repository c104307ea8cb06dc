/*
 * Lets the user withdraw part of their account balance to a chosen bank card. On creation the
 * balance is read from the cached user and the card list from a local file, with an add-card
 * placeholder appended as the last entry; the selected card defaults to the first entry. Tapping
 * the card row opens a bottom dialog listing cards, or goes straight to adding a card when only
 * the placeholder exists, and a card-added bus event inserts the new card before the placeholder.
 * Tapping withdraw checks the amount against the balance, asks for the payment password in a
 * second dialog, verifies it through MyManager.pwAction, and only then submits the request,
 * updates the cached balance, posts a balance-change event and closes.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.BankCardManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.center.adapater.CardAdapter;
import com.renratra.intersection.ui.qj.center.entity.BankCardEntity;
import com.renratra.intersection.ui.setting.PasswordActivity;
import com.renratra.intersection.utils.TextUtil;
import com.renratra.intersection.views.PassWordInputView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;
import com.tencent.qcloud.uikit.common.utils.SoftKeyBoardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 提现
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * View references assigned by the WithdrawActivity_ViewBinding constructor when
     * ButterKnife.bind runs in onCreate; they are null before that call.
     */
    AppTitleBar mAppBar;
    LinearLayout mLlCard;
    ImageView mIvBankLogo;
    TextView mTvCardName;
    TextView mTvCardDes;
    EditText mEtNum;
    TextView mTvBalance;
    UITextView mTvWithdrawAll;
    Button mBtWithdraw;

    /**
     * Card picker dialog, built on the first open and reused afterwards, so its adapter keeps
     * pointing at the same mCardList instance.
     */
    Dialog mDialog;
    private CardAdapter mAdapter;
    /**
     * Available balance parsed from the cached user; it stays 0 when the stored string is not a
     * number, and then every positive amount fails the balance check.
     */
    private double mNum = 0;
    /**
     * Saved cards followed by the add-card placeholder; code that inserts or selects cards relies
     * on the placeholder staying last.
     */
    private List<BankCardEntity> mCardList = new ArrayList<>();
    /**
     * Card shown in the card row and sent as the withdrawal target; when no card is saved this is
     * the placeholder itself.
     */
    private BankCardEntity mSelectEntity;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A null or non-numeric balance string throws inside the try and leaves mNum at 0.
        String balance = App.getInstance().getUser_2().getMoneySum();
        try {
            mNum = Double.valueOf(balance);
        } catch (Exception e) {
        }

        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });

        iniView();
    }

    /**
     * Cards are loaded before updateView because updateView dereferences mSelectEntity, which
     * getBankCardList sets.
     */
    private void iniView() {
        getBankCardList();

        updateView();

        mTvBalance.setText("账户余额 " + TextUtil.formatePrice(mNum, 2) + " 元");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * Receives clicks from the listeners installed by WithdrawActivity_ViewBinding for the card
     * row, the withdraw-all text and the withdraw button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_card:
                // A size of 1 means only the add-card placeholder is present, so there is nothing
                // to pick and the add-card screen opens directly.
                if (mCardList.size() == 1) {
                    AddBankActivity.launch(WithdrawActivity.this);
                    return;
                }
                showSelectCardDialog();
                break;

            case R.id.tv_withdraw_all:
                // Fills the field with the full balance; the withdraw branch strips any commas
                // from this text before parsing it.
                mEtNum.setText(TextUtil.formatePrice(mNum, 2));
                break;

            case R.id.bt_withdraw:
                // Commas are removed so input like 1,200.50 parses as 1200.5; empty or invalid
                // text leaves withDraw at 0 and lands in the non-positive branch.
                final String numStr = mEtNum.getText().toString().trim().replaceAll(",", "");
                double withDraw = 0;
                try {
                    withDraw = Double.valueOf(numStr);
                } catch (Exception e) {
                }
                // With a balance of 100, input 150 is rejected here, input 0 or empty text hits
                // the next check, and input 50 opens the password dialog.
                if (withDraw > mNum) {
                    ActivityUIHelper.toast("错误，提现金额超过余额", this);
                } else if (withDraw <= 0) {
                    ActivityUIHelper.toast("提现金额必须大于等于0", this);
                } else {
                    showPwdDialog(withDraw);
                }

                break;
        }

    }

    /**
     * The dialog, its RecyclerView and adapter are created only on the first call; later calls
     * reshow the same instance, whose list stays current because getBankCardList and onAppEvent
     * notify the adapter.
     */
    private void showSelectCardDialog() {
        if (mDialog == null) {
            final View view = View.inflate(this, R.layout.dialog_select_bank, null);
            ImageView ivClose = view.findViewById(R.id.iv_close);

            mAdapter = new CardAdapter(this, mCardList);
            mAdapter.setListener(mListener);
            RecyclerView recyclerView = view.findViewById(R.id.rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器
            recyclerView.setAdapter(mAdapter);// 设置adapter


            // Anchored to the bottom, full width and content height, with a slide-in animation
            // style; tapping outside dismisses it.
            mDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            mDialog.setContentView(view);

            mDialog.setCanceledOnTouchOutside(true);

            //将属性设置给窗体
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);

            dialogWindow.setWindowAnimations(R.style.AnimBottom);//添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }


        mDialog.show();
    }

    /**
     * A tapped position indexes mCardList directly, so adapter positions must match list order,
     * placeholder included.
     */
    private CardAdapter.OnCardSelected mListener = new CardAdapter.OnCardSelected() {
        @Override
        public void onSelect(int pos) {
            mSelectEntity = mCardList.get(pos);
            mDialog.dismiss();
            updateView();
        }

        @Override
        public void onAddCard() {
            mDialog.dismiss();
            AddBankActivity.launch(WithdrawActivity.this);
        }
    };

    /**
     * Reads the cached JSON array of cards; an empty cache yields a list holding only the
     * placeholder, which keeps get(0) below from failing.
     */
    private void getBankCardList() {
        mCardList.clear();
        String cacheData = FileDataUtils.read(this, FileDataUtils.BANK_CARD);
        if (!TextUtils.isEmpty(cacheData)) {
            mCardList.addAll(JSON.parseArray(cacheData, BankCardEntity.class));
        }
        initCardList();

        mSelectEntity = mCardList.get(0);
        updateView();

        // mAdapter is null until the picker has been shown once, so this only refreshes an
        // existing picker; index 0 is marked only when a saved card precedes the placeholder.
        if (mAdapter != null) {
            if (mCardList.size() > 1) {
                mAdapter.setSelectIndex(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The placeholder has type 1 and a label in card_type but no bank number, which makes
     * updateView show the add-card hint for it.
     */
    private void initCardList() {

        BankCardEntity item;

        item = new BankCardEntity();
        item.setType(1);
        item.setCard_type("添加银行卡");
        mCardList.add(item);
    }

    /**
     * Unlike the card picker, a new password dialog is built on every valid withdraw tap; the
     * close icon and forgot-password both dismiss it, the latter also opening PasswordActivity
     * with argument 1.
     */
    private void showPwdDialog(final double withDraw) {
        final View view = View.inflate(this, R.layout.dialog_pwd, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        UITextView tvForgetPwd = view.findViewById(R.id.tv_forget_pwd);
        final PassWordInputView pwd = view.findViewById(R.id.pwd);

        final Dialog myDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
        myDialog.setContentView(view);

        //将属性设置给窗体
        Window dialogWindow = myDialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);//添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_forget_pwd) {
                    PasswordActivity.launch(WithdrawActivity.this, 1);
                }
                myDialog.dismiss();
            }
        };
        ivClose.setOnClickListener(listener);
        tvForgetPwd.setOnClickListener(listener);

        pwd.setOnInputFinishListener(new PassWordInputView.OnInputFinishListener() {
            @Override
            public void onInputFinish(String inputText) {
                // The keyboard is hidden and the entered password is checked by MyManager.pwAction
                // with action 4, its disposable registered through addDisposable; success proceeds
                // to withDraw with the amount captured when the dialog opened, failure clears the
                // input for a retry and toasts any non-empty error.
                showLoadingIndicator();
                SoftKeyBoardUtil.hideKeyBoard(pwd);
                addDisposable(MyManager.pwAction(4, inputText, new MyManager.OnPwActionListener() {
                    @Override
                    public void onSuccess(String msg) {
                        hideLoadingIndicator();
                        withDraw(withDraw);
                    }

                    @Override
                    public void onErr(String err) {
                        hideLoadingIndicator();
                        pwd.setText("");
                        if (!TextUtils.isEmpty(err)) {
                            ActivityUIHelper.toast(err, WithdrawActivity.this);
                        }
                    }
                }));
            }
        });

        myDialog.show();
    }

    /**
     * Only CARDBANK_ADD is handled; its data is the new card serialized as a JSON string.
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case CARDBANK_ADD:
                String json = (String) event.getDatas();
                BankCardEntity entity = JSON.parseObject(json, BankCardEntity.class);
                // Inserting before the last entry keeps the placeholder at the end, e.g. [A, add]
                // becomes [A, B, add]; selection then resets to index 0, which is the new card
                // only when no card was saved before.
                mCardList.add(mCardList.size() - 1, entity);
                if (mAdapter != null) {
                    if (mCardList.size() > 1) {
                        mAdapter.setSelectIndex(0);
                    }
                    mAdapter.notifyDataSetChanged();
                }
        
                mSelectEntity = mCardList.get(0);
                updateView();

                break;
        }

    }

    /**
     * Renders mSelectEntity into the card row and needs it set. A card with a bank number shows
     * its last four digits, e.g. a number ending 6789 gives 尾号 6789; an entry without one shows
     * the add-card hint.
     */
    private void updateView() {
        BankCardManager.setCardItemIcon(mSelectEntity.getCard_type(), mIvBankLogo);
        mTvCardName.setText(mSelectEntity.getCard_type());

        String desc;
        if (!TextUtils.isEmpty(mSelectEntity.getBank_number())) {
            final String card = mSelectEntity.getBank_number();
            desc = "尾号 " + card.substring(card.length() - 4) + " 储蓄卡";
        } else {
            desc = "暂无银行卡，点击添加新的银行卡";
        }

        mTvCardDes.setText(desc);
    }

    /**
     * Sends the user id, the selected card id and the amount as a string, running the call on an
     * IO thread and handling the result on the main thread. A response lowers the cached balance
     * locally, e.g. 100 minus 30.5 is stored as "69.5", saves it through updateUser, posts
     * BALANCE_CHANGE and closes; an error only toasts the throwable's message.
     */
    private void withDraw(final double withdrawNum) {
        final String userId = "" + App.getInstance().getUser_2().getUser_id();
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().withDraw(userId, mSelectEntity.getId(), "" + withdrawNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中更新ui
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        UserEntity userEntity = App.getInstance().getUser_2();
                        userEntity.setMoneySum("" + (mNum - withdrawNum));
                        App.getInstance().updateUser(userEntity);

                        AppEvent appEvent = new AppEvent(AppEventType.BALANCE_CHANGE);
                        AppBus.post(appEvent);

                        ActivityUIHelper.toast(response.msg, WithdrawActivity.this);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), WithdrawActivity.this);
                    }
                }));

    }

}
