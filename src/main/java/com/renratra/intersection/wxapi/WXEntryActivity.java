/*
 * Receives WeChat's login callback. The WeChat API object parses the launching intent and calls
 * back onResp on this activity, which has no screen of its own and closes at once.
 */
package com.renratra.intersection.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.renratra.intersection.third.LoginUtils;
import com.renratra.intersection.third.WeChatUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调: 微信授权后打开本页, 授权成功且 state 是本次登录请求的, 把 code 交给 LoginUtils
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWXApi is given this activity as the context, and handleIntent routes the response to
        // onReq or onResp here.
        WeChatUtils.getInstance().getWXApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful auth responses go on; cancelled or denied logins are dropped without a
        // callback.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // The state echoed back must match the one sent with this login, or the code is not
            // used.
            if (WeChatUtils.getInstance().isStateSame(auth.state)) {
                LoginUtils.getInstance().onAuth(auth.code, LoginUtils.LoginType.WeChat);
            }
        }
    }
}
