/*
 * Runs an Alipay payV2 request on a new background thread, because the call blocks until the
 * payment flow ends. The returned map is parsed into PayResult, and a status of "9000" counts as
 * success. Either outcome is passed back on the activity's UI thread to the PayUtils listeners.
 */
package com.renratra.intersection.third.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtils {

    private static AliPayUtils mInstance;

    public static AliPayUtils getInstance() {
        synchronized (AliPayUtils.class) {
            if (null == mInstance) {
                mInstance = new AliPayUtils();
            }
        }
        return mInstance;
    }

    /**
     * Returns at once; the result reaches callers only through the PayUtils listeners.
     */
    public void pay(final String orderInfo, final Activity activity) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                PayResult payResult = new PayResult(result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Listener callbacks are posted to the UI thread because this code runs on the
                    // worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayUtils.getInstance().onSuccess();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayUtils.getInstance().onErr("支付失败");
                        }
                    });
                }
            }
        };

        // Each call starts its own thread, so overlapping payments each report separately to the
        // same listeners.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 返回结果
     */
    class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            // Keys must match exactly; any other key is ignored.
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }
}
