/*
 * Receives WeChat's payment result and hands it to PayUtils. The activity has no screen of its
 * own; it lets the WeChat API dispatch the launching intent to onResp, then closes at once.
 */
package com.renratra.intersection.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.renratra.intersection.third.WeChatUtils;
import com.renratra.intersection.third.pay.PayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调: 微信支付后打开本页, 把结果交给 PayUtils
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtils.getInstance().getWXApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than payments are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayUtils.getInstance().onSuccess();
            } else {
                // Every non-OK code, including a user cancel, is reported as an error with the
                // SDK's error text.
                PayUtils.getInstance().onErr(resp.errStr);
            }
        }
    }
}
