/*
 * Drives a two-step payment. On open it fetches the amount from the endpoint that matches the
 * launch source. A tap on pay then checks the amount and the method, and for WeChat that the app
 * is installed. It asks the server for an order and hands the returned order data to PayUtils.
 * PayUtils reports back through onSuccess and onErr, which show the outcome in the status line.
 * mPayMoney and mPayType are the state pay() depends on.
 */
package com.renratra.intersection.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.third.WeChatUtils;
import com.renratra.intersection.third.pay.IPay;
import com.renratra.intersection.third.pay.PayType;
import com.renratra.intersection.third.pay.PayUtils;
import com.renratra.intersection.ui.App;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

import io.reactivex.Observable;

/**
 * 支付: 聊天里给圈姐发的卡片 (launch) 或 AI 匹配申请 (launchFromAI) 付款。取金额, 选支付宝或微信,
 * 向服务端下单后交给 third/pay 调起支付; 支付结果显示在页面上, 成功时发 PAY_DFP_SUCCESS 并关闭
 */
public class PayActivity extends BaseActivity implements IPay {

    /** 聊天卡片付款 */
    private static final int FROM_CHAT = 1;
    /** AI 匹配付款 */
    private static final int FROM_AI = 2;

    private TextView mTvMoney;
    private ImageView mIvAlipay;
    private ImageView mIvWechat;
    private TextView mTvStatus;

    private String mOfficialUserId;
    private String mIdtId;
    /**
     * Read from the extras with FROM_CHAT as the default, so a missing extra is treated as a chat
     * payment.
     */
    private int mFrom;
    /** 服务端给的金额, 取到之前为空 */
    private String mPayMoney;
    /** 选中的支付方式, 未选为空 */
    private PayType mPayType;

    /**
     * @param officialUserId 收款的圈姐
     * @param idtId          要付款的卡片
     */
    public static void launch(Context context, String officialUserId, String idtId) {
        start(context, officialUserId, idtId, FROM_CHAT);
    }

    /**
     * @param idtId AI 匹配申请
     */
    public static void launchFromAI(Context context, String officialUserId, String idtId) {
        start(context, officialUserId, idtId, FROM_AI);
    }

    private static void start(Context context, String officialUserId, String idtId, int from) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("officialUserId", officialUserId);
        intent.putExtra("idtId", idtId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOfficialUserId = getIntent().getStringExtra("officialUserId");
        mIdtId = getIntent().getStringExtra("idtId");
        mFrom = getIntent().getIntExtra("from", FROM_CHAT);

        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("支付");
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        mTvMoney = findViewById(R.id.tv_money);
        mIvAlipay = findViewById(R.id.iv_alipay);
        mIvWechat = findViewById(R.id.iv_wechat);
        mTvStatus = findViewById(R.id.tv_status);
        findViewById(R.id.ll_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(PayType.ALIPAY);
            }
        });
        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(PayType.WECHAT);
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Starts with no method chosen and both icons unselected, so pay() asks the user to pick
        // one.
        selectPayType(null);
        loadMoney();
    }

    @Override
    protected void onDestroy() {
        // This activity is passed to PayUtils as its result listener in pay(), so it is removed
        // here before teardown.
        PayUtils.getInstance().unRegisterPayListener(this);
        super.onDestroy();
    }

    private void selectPayType(PayType type) {
        mPayType = type;
        // Passing null leaves both icons in the unselected state.
        mIvAlipay.setImageResource(type == PayType.ALIPAY ? R.drawable.ic_select_ai_pay_select : R.drawable.ic_select_ai_pay);
        mIvWechat.setImageResource(type == PayType.WECHAT ? R.drawable.ic_select_ai_pay_select : R.drawable.ic_select_ai_pay);
    }

    private void loadMoney() {
        // The AI and chat flows read the amount from different endpoints; only the choice of
        // endpoint depends on mFrom.
        Observable<TResponse<Object>> observable = mFrom == FROM_AI
                ? CommonServiceFactory.getsInstance().fastJsonService().getAIPayMoney("")
                : CommonServiceFactory.getsInstance().fastJsonService().getPayMoney("1");
        sendRequest(observable.compose(bindLoading()), response -> {
            // response.data is untyped, so it is serialized and parsed back to read payMoney; a
            // null data leaves mPayMoney null and the amount blank.
            JSONObject data = JSON.parseObject(JSON.toJSONString(response.data));
            mPayMoney = data == null ? null : data.getString("payMoney");
            mTvMoney.setText(TextUtils.isEmpty(mPayMoney) ? "" : "¥" + mPayMoney);
        }, throwable -> {
            mTvMoney.setText("获取金额失败");
            ActivityUIHelper.toast(errorText(throwable), this);
        });
    }

    private void pay() {
        // With no amount yet, pay() retries the fetch instead of ordering, so tapping pay can
        // recover from a failed first load.
        if (TextUtils.isEmpty(mPayMoney)) {
            ActivityUIHelper.toast("未获取到支付金额，请重试", this);
            loadMoney();
            return;
        }
        if (mPayType == null) {
            ActivityUIHelper.toast("请选择支付方式", this);
            return;
        }
        // 没装微信时微信支付调不起来, 也不会有结果回来
        if (mPayType == PayType.WECHAT && !WeChatUtils.getInstance().getWXApi(this).isWXAppInstalled()) {
            onErr("请先安装微信");
            return;
        }
        // Captured so that a method picked while the order request runs cannot change which order
        // field is read or which SDK is called.
        final PayType payType = mPayType;
        mTvStatus.setVisibility(View.GONE);
        // Method code 1 is Alipay and 2 is WeChat. The amount must parse as a double, e.g. "9.90"
        // is sent as 9.9. Null ids go out as empty strings.
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .payFP(App.getInstance().getUser_2().getUser_id() + "",
                                mOfficialUserId == null ? "" : mOfficialUserId,
                                payType == PayType.ALIPAY ? 1 : 2,
                                Double.parseDouble(mPayMoney),
                                Build.MODEL,
                                mIdtId == null ? "" : mIdtId)
                        .compose(bindLoading()),
                response -> {
                    JSONObject data = JSON.parseObject(JSON.toJSONString(response.data));
                    // Alipay needs the orderInfo string and WeChat needs the prepay_id from the
                    // order reply.
                    String orderInfo = payType == PayType.ALIPAY ? data.getString("orderInfo") : data.getString("prepay_id");
                    showStatus("支付中…");
                    PayUtils.getInstance().pay(payType, orderInfo, PayActivity.this, PayActivity.this);
                },
                throwable -> ActivityUIHelper.toast(errorText(throwable), this));
    }

    private String errorText(Throwable throwable) {
        // Only a TaskException carries a server description; every other failure gets the same
        // generic retry message.
        if (throwable instanceof TaskException) {
            return ((TaskException) throwable).getDesc();
        }
        return "网络不给力，请重试~";
    }

    private void showStatus(String text) {
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(text);
    }

    /**
     * 支付结果可能从支付线程回来
     */
    @Override
    public void onSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PAY_DFP_SUCCESS is posted on AppBus before the screen closes, so subscribers
                // learn of the payment.
                showStatus("支付成功");
                ActivityUIHelper.toast("支付成功", PayActivity.this);
                AppBus.post(new AppEvent(AppEventType.PAY_DFP_SUCCESS));
                finish();
            }
        });
    }

    @Override
    public void onErr(final String msg) {
        // pay() also calls this directly on the UI thread, where runOnUiThread runs the update at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty message gives just "未支付"; otherwise the message is appended, e.g.
                // onErr("请先安装微信") shows "未支付：请先安装微信".
                String text = "未支付" + (TextUtils.isEmpty(msg) ? "" : "：" + msg);
                showStatus(text);
                ActivityUIHelper.toast(text, PayActivity.this);
            }
        });
    }
}
