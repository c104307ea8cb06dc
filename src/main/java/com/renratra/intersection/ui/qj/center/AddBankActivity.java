/*
 * A form screen that registers a bank card for the current user. Once the card number reaches six
 * characters, a watcher looks up the bank name and writes it into both a read-only label and a
 * hidden editable field. Tapping the label swaps it for the field. The code button checks the
 * phone number and hands the request to MyManager.getCode. Commit checks each field, calls
 * addBankCard, and on success posts a CARDBANK_ADD event carrying the new card as JSON,
 * re-initialises the BANKCARD params and closes the screen after one second.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.ParamsManager;
import com.renratra.intersection.net.CommonService;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.center.entity.BankCardEntity;
import com.renratra.intersection.utils.BankCardUtil;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The three clickable views are wired to onClick by AddBankActivity_ViewBinding rather than in
 * this class.
 */
public class AddBankActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_number)
    EditText mEtCardNumber;
    @BindView(R.id.et_card_type)
    EditText mEtCardType;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.bt_yzm)
    WelcomeSkipButton mBtYzm;
    @BindView(R.id.cpb)
    CircularProgressBar mCpb;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected boolean needHideKeyboardOnTouchOut() {
        return false;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AddBankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                AddBankActivity.this.finish();
                return false;
            }
        });

        // The screen starts with the read-only label showing and the editable type field hidden.
        // The tv_card_type branch of onClick reverses this.
        mEtCardType.setVisibility(View.GONE);
        mTvCardType.setVisibility(View.VISIBLE);

        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup runs only once the raw text is at least six characters long. With
                // five digits typed, the label keeps whatever it showed before.
                if (s.length() >= 6) {
                    String cardType = BankCardUtil.getBankName(s.toString().trim());
                    // When getBankName returns nothing, a fixed fallback label is used, so the
                    // type is never left blank after a lookup.
                    if (TextUtils.isEmpty(cardType)) {
                        cardType = "其他";
                    }
                    // Both views get the same text, so commit reads the guessed type whether or
                    // not the user switched to editing.
                    mTvCardType.setText(cardType);
                    mEtCardType.setText(cardType);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This second watcher handles only the emptied field. It returns to label mode and copies
        // the label's text into the field. Because the lookup watcher skips short input, deleting
        // every digit leaves the last guessed bank name in both views.
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEtCardType.setVisibility(View.GONE);
                    mTvCardType.setVisibility(View.VISIBLE);
                    mEtCardType.setText(mTvCardType.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * This is reached through the binding's debouncing listeners for bt_yzm, tv_card_type and
     * bt_commit only.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_yzm:
                String phone1 = mEtPhone.getText().toString().trim();
                // A code is requested only for a non-empty phone number that MyManager.matchNumber
                // accepts. Otherwise a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(phone1) || !MyManager.matchNumber(phone1)) {
                    ActivityUIHelper.toast("请输入正确的手机号", this);
                    return;
                }
                MyManager.getCode(phone1, mBtYzm, mCpb, this);
                break;
            case R.id.tv_card_type:
                mEtCardType.setVisibility(View.VISIBLE);
                mTvCardType.setVisibility(View.GONE);
                break;
            case R.id.bt_commit:
                final String phone = mEtPhone.getText().toString().trim();
                final String name = mEtName.getText().toString().trim();
                final String cardNum = mEtCardNumber.getText().toString().trim();
                String cardType = mEtCardType.getText().toString().trim();
                // The editable field takes precedence, and the label text is used only when the
                // field is empty after trimming.
                final String temp = TextUtils.isEmpty(cardType) ? mTvCardType.getText().toString().trim() : cardType;
                final String cardType2 = temp;
                String smsCode = mEtSmsCode.getText().toString().trim();

                // Checks run in a fixed order: phone, name, card number, card type, then SMS code.
                // The first failure shows its toast and returns before any request. A card number
                // must pass the empty check, MyManager.isBankCard and BankCardUtil.checkBankCard.
                if (TextUtils.isEmpty(phone) || !MyManager.matchNumber(phone)) {
                    ActivityUIHelper.toast("请输入正确的手机号", this);
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ActivityUIHelper.toast("请输入您的姓名", this);
                    return;
                }

                if (TextUtils.isEmpty(cardNum) || !MyManager.isBankCard(cardNum) || !BankCardUtil.checkBankCard(cardNum)) {
                    ActivityUIHelper.toast("请输入正确银行卡号", this);
                    return;
                }
                if (TextUtils.isEmpty(cardType2)) {
                    ActivityUIHelper.toast("请输入银行卡类型", this);
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    ActivityUIHelper.toast("请输入验证码", this);
                    return;
                }

                CommonService service = CommonServiceFactory.getsInstance().fastJsonService();
                // The user id is turned into a string by concatenation. The request runs on the io
                // scheduler, its result is handled on the main thread, and bindLoading is composed
                // in before both.
                Disposable d = service.addBankCard(App.getInstance().getUser_2().getUser_id() + "", name, cardNum,
                        cardType2, phone, smsCode)
                        .compose(bindLoading())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TResponse<Object>>() {
                            @Override
                            public void accept(TResponse<Object> response) throws Exception {
                                // Any server message is shown whether or not the call succeeded.
                                if (!TextUtils.isEmpty(response.msg)) {
                                    ActivityUIHelper.toast(response.msg, AddBankActivity.this);
                                }

                                if (response.isSuccess()) {
                                    BankCardEntity entity = new BankCardEntity();
                                    entity.setName(name);
                                    entity.setCard_type(cardType2);
                                    entity.setBank_number(cardNum);
                                    entity.setPhone(phone);
                                    // The new card's id is read from response.data by serialising
                                    // it and reparsing it as a JSON object, then taking its "id"
                                    // key.
                                    entity.setId(JSON.parseObject(JSON.toJSONString(response.data)).getString("id"));
                                    // The entity goes out as a JSON string, which
                                    // BankCardActivity.onAppEvent parses back into a
                                    // BankCardEntity and appends.
                                    AppBus.post(new AppEvent(AppEventType.CARDBANK_ADD, JSON.toJSONString(entity)));
                                    ParamsManager.initParams(ParamsManager.ParamsType.BANKCARD);
                                    // The Handler is created on the main thread, since observeOn
                                    // moved the callback there. finish therefore runs 1000 ms
                                    // later on that thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    },1000);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failure with an empty or null message is ignored without any
                                // toast.
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    ActivityUIHelper.toast(throwable.getMessage(), AddBankActivity.this);
                                }
                            }
                        });
                addDisposable(d);
                break;
        }
    }
}
