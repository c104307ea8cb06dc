/*
 * Static helpers shared by screens. They check bank card and phone number formats, request a code
 * for a phone number and start the resend countdown, and pick the badge image for an auth type.
 * They also run a password action against the server and build a device identifier. Code requests
 * show a busy view that is hidden on both success and error, and the countdown starts only when a
 * response arrives. getDeviceId tries several sources in turn and falls back to a random UUID,
 * which getUUID saves so that later calls return the same value.
 */
package com.renratra.intersection.manager;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.util.SimpleArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.ShareUtil;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.scwang.smart.drawable.ProgressDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.regex.Pattern;

public class MyManager {

    /**
     * The whole string must be exactly 16 or 19 digits. For example, 16 digits match and 17 digits
     * do not.
     */
    public static final String BANK_CARD_NO = "^(\\d{16}|\\d{19})$";

    /**
     * 正则验证银行卡号
     *
     * @param cardId
     * @return
     */
    public static boolean isBankCard(String cardId) {
        // The pattern is compiled on every call. A null cardId throws NullPointerException from
        // matcher.
        Pattern pattern = Pattern.compile(BANK_CARD_NO);
        return pattern.matcher(cardId).matches();
    }

    public static boolean matchNumber(String number) {
        // String.matches needs the whole input to match: 11 characters, a leading 1, one character
        // from the bracket class, then nine digits. For example, 13812345678 matches and
        // 12812345678 does not.
        String regexp = "^1[3|4|5|7|8|9][0-9]{9}$";
        return number.matches(regexp);
    }

    public static void getCode(final String phone, WelcomeSkipButton yzm_bt, final View view, final BaseActivity activity) {
        // The busy view is shown before the request and hidden in both callbacks.
        view.setVisibility(View.VISIBLE);
        activity.sendRequest(CommonServiceFactory.getsInstance()
                .commonService().getCode(phone), response -> {
            String msg = response.msg;
            changeView(yzm_bt);
            ActivityUIHelper.toast(msg, activity);
            view.setVisibility(View.GONE);
        }, e -> {
            view.setVisibility(View.GONE);
            // Decides by exception type before casting.
            if (e instanceof TaskException) {
                TaskException exception = (TaskException) e;
                ActivityUIHelper.toast(exception.getDesc(), activity);
            } else {
                ActivityUIHelper.toast(e.getMessage(), activity);
            }

        });

    }

    /**
     * Same flow as the View overload, but a grey progress drawable spins inside the ImageView. It
     * is stopped before the view is hidden on both outcomes.
     */
    public static void getCode(final String phone, WelcomeSkipButton yzm_bt, final ImageView view, final BaseActivity activity) {
        final ProgressDrawable drawable = new ProgressDrawable();
        drawable.setColor(0xFF666666);
        view.setImageDrawable(drawable);
        view.setVisibility(View.VISIBLE);
        drawable.start();
        activity.sendRequest(CommonServiceFactory.getsInstance()
                .commonService().getCode(phone), response -> {
            String msg = response.msg;
            changeView(yzm_bt);
            ActivityUIHelper.toast(msg, activity);
            drawable.stop();
            view.setVisibility(View.GONE);
        }, e -> {
            drawable.stop();
            view.setVisibility(View.GONE);
            if (e instanceof TaskException) {
                TaskException exception = (TaskException) e;
                ActivityUIHelper.toast(exception.getDesc(), activity);
            } else {
                ActivityUIHelper.toast(e.getMessage(), activity);
            }

        });
    }

    /**
     * Ticks every 1000 ms for 60000 ms. The button ignores clicks until onFinish restores it with
     * the retry text.
     */
    public static void changeView(final WelcomeSkipButton yzm_bt) {
        yzm_bt.setInterval(1000);
        yzm_bt.setPauseTime(60000);
        yzm_bt.setClickable(false);
        yzm_bt.setOnchangeTimerTask(new WelcomeSkipButton.OnchangeTimerTask() {

            @Override
            public void onFinish() {
                yzm_bt.setText("重新获取");
                yzm_bt.setClickable(true);
            }

            @Override
            public void changeTime(int time) {
                yzm_bt.setText(time + "s");
            }
        });
        yzm_bt.startTimerTask();
    }

    /**
     * Maps 0 to black, 1 to blue, and any other value, including negatives, to gold. This is the
     * same mapping as getAuthResId.
     */
    public static void setAuthView(final ImageView auth, int authType) {
        int authRes;
        if (authType == 0) {
            authRes = R.drawable.ic_v_black;
        } else {
            if (authType == 1) {
                authRes = R.drawable.ic_v_blue;
            } else {
                authRes = R.drawable.ic_v_gold;
            }
        }
        auth.setImageResource(authRes);
    }

    public interface OnPwActionListener {
        void onSuccess(String msg);

        void onErr(String msg);
    }

    /**
     * The user id is sent as a string. The request runs on the io scheduler and results come back
     * on the main thread. A success flag calls onSuccess, and both a failure flag and a stream
     * error call onErr. A null listener is allowed. The caller can dispose the returned Disposable
     * to stop any further callback.
     */
    public static Disposable pwAction(int type, String payword, final OnPwActionListener listener) {
        return CommonServiceFactory.getsInstance().fastJsonService().pwAction(
                "" + App.getInstance().getUser_2().getUser_id(),
                type,
                payword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> response) throws Exception {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.msg);
                    }
                } else if (null != listener) {
                    listener.onErr(response.msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null != listener) {
                    listener.onErr(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Always starts with "a_", then tries a Wi-Fi MAC, the IMEI with "imei_", the SIM serial with
     * "sn_", and finally the stored UUID with "id_".
     */
    public static String getDeviceId(final Context context) {
        StringBuilder deviceID = new StringBuilder();
        deviceID.append("a_");
        try {
            //wifi mac地址
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiMgr.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            // A MAC that is empty or equal to the 02:00:00:00:00:00 constant is treated as
            // missing, and the IMEI is tried instead.
            if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
                // Unlike the other prefixes, "wifi" has no underscore, so the MAC follows
                // "a_wifi" directly.
                deviceID.append("wifi");
                deviceID.append(wifiMac);

            } else {
                //imei
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    deviceID.append("imei_");
                    deviceID.append(imei);
                } else {
                    //sn（设备序列号）
                    String sn = tm.getSimSerialNumber();
                    if (!TextUtils.isEmpty(sn)) {
                        deviceID.append("sn_");
                        deviceID.append(sn);
                    } else {
                        //随机数
                        String uuid = getUUID(context);
                        if (!TextUtils.isEmpty(uuid)) {
                            deviceID.append("id_");
                            deviceID.append(uuid);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception in the chain, such as a SecurityException from the telephony calls,
            // ends with "id_" plus the stored UUID added to whatever was built so far.
            e.printStackTrace();
            deviceID.append("id_");
            deviceID.append(getUUID(context));
        }
        return deviceID.toString();
    }

    /**
     * Reads the "UUID" key from the "UUID" store. On first use it creates a random UUID and saves
     * it, so later calls return the same string until that data is cleared.
     */
    public static String getUUID(Context context) {
        String uuid = (String) ShareUtil.GetDataAll(context, "UUID").get("UUID");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SimpleArrayMap<String, String> map = new SimpleArrayMap<>();
            map.put("UUID", uuid);
            ShareUtil.SaveData(context, "UUID", map);
        }
        return uuid;
    }

    /**
     * Uses the application context from App.
     */
    public static String getDeviceId() {
        return getDeviceId(App.getContext());
    }


    public static int getAuthResId(int authType) {
        return authType == 0 ?
                R.drawable.ic_v_black :
                authType == 1 ?
                        R.drawable.ic_v_blue : R.drawable.ic_v_gold;
    }
}
