/*
 * Obtains and caches the access token and device id that store API requests need, and adds them
 * with app and device fields to each request. getAccessToken first checks the in-memory token,
 * then a token saved in preferences, and only then posts a refresh request. That request's
 * TokenResponseHandler writes its results into one-element arrays. fetchToken waits for SDK
 * initialization before fetching the device id and token; addCommonParams then depends on that
 * token being set and signs the finished parameters with computeSignature. One shared instance is
 * kept in a static field and is replaced when it is no longer active.
 */
package com.valnezo.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valnezo.common.AppContextHolder;
import com.valnezo.common.AppInfo;
import com.valnezo.common.network.http.AuthenticatedApiClient;
import com.valnezo.common.network.http.HttpHelper;
import com.valnezo.util.CodecUtil;
import com.valnezo.util.PreferenceStore;
import com.valnezo.util.PreferenceStore.Key;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.store.api.model.AccessToken;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccessTokenManager extends AuthenticatedApiClient {

    /**
     * Shared instance returned by getInstance; the static token and device-id methods read it and
     * skip storing their results when it is null.
     */
    private static AccessTokenManager instance;
    /**
     * Last token set by getAccessToken; addCommonParams reads its token, so it must be non-null
     * before requests are signed.
     */
    private AccessToken accessToken;
    /**
     * Result code and server message from the last getAccessToken call, read by getErrorMessage;
     * the code is -1 when no response was handled and 0 on success.
     */
    private int statusCode;
    private String errorMessage;
    private String deviceId;
    String openId;

    /**
     * Clears the static reference before destroying the old instance, so a later getInstance call
     * builds a new object instead of returning the destroyed one.
     */
    static void clearInstance() {
        AccessTokenManager im = instance;
        instance = null;
        if (im != null) {
            im.destroy();
        }
    }

    public static AccessTokenManager getInstance() {
        AccessTokenManager im = instance;
        // An instance that reports itself inactive is replaced rather than reused.
        if (im == null || !im.isActive()) {
            im = new AccessTokenManager();
            instance = im;
        }
        return im;
    }

    /**
     * Returns the id cached on the instance if there is one. Otherwise it reads the id from the
     * app's package-named preference file, generating and saving a new id only when none is
     * stored, so later calls and restarts see the same value.
     */
    public static synchronized String getDeviceId() {
        AccessTokenManager im = instance;
        if (im != null) {
            String deviceId = im.deviceId;
            if (deviceId != null) {
                return deviceId;
            }
        }
        Context ctx = AppContextHolder.getContext();
        PreferenceStore preference = new PreferenceStore(
                ctx.getPackageName() + "_preferences",
                ctx
        );

        String deviceId = preference.getString(IdentityKey.IDENTITY, null);
        if (deviceId == null) {
            deviceId = AppInfo.generateDeviceId();
            preference.putString(IdentityKey.IDENTITY, deviceId);
        }
        if (im != null) {
            im.deviceId = deviceId;
        }
        return deviceId;
    }

    public static synchronized AccessToken getAccessToken() {
        AccessTokenManager      im              = instance;
        // One-element arrays let TokenResponseHandler write the token, code and message back into
        // this method.
        final AccessToken[]     tokenHolder     = new AccessToken[]{ im != null ? im.accessToken : null };
        final int[]             _resultCode     = new int[]{-1};
        final String[]          _errorMessage   = new String[]{null};
        long                    currentTime     = System.currentTimeMillis();

        long _t = -1;
        String _a = null;
        if (tokenHolder[0] != null) {
            _a = tokenHolder[0].token;
            _t = tokenHolder[0].expiry;

        }
        // An in-memory token is kept only while its expiry, in epoch milliseconds, is not before
        // now and its token string is present.
        if (_t < currentTime || _a == null) {
            if (tokenHolder[0] != null) {
                tokenHolder[0] = null;
            }
        }

        if (null == tokenHolder[0]) {
            PreferenceStore preference = new PreferenceStore(
                    "accessToken",
                    AppContextHolder.getContext()
            );
            String  accessToken = preference.getString(TokenKey.TOKEN, null);
            // A missing expiry defaults to 10 seconds in the past, so a token saved without an
            // expiry counts as stale.
            long    expireTime  = preference.getLong(TokenKey.EXPIRE_TIME, currentTime - 10000);
            boolean needUpdate  = currentTime > expireTime || accessToken == null;
            if (needUpdate) {
                String accessUrl = System.getProperty("valnezo.store.url", "https://api.emoji-store.example:1443/api/v1") + "/token";
                Map dict = new HashMap();
                dict.put("op", "refresh");
                dict.put("appid", SdkHandler.appKey);
                dict.put("secret", SdkHandler.appSecret);
                // The token is read from tokenHolder right after this call, so a refreshed token
                // is seen only if the handler has run by the time post returns.
                HttpHelper.post(accessUrl, dict, new TokenResponseHandler(_resultCode, tokenHolder, _errorMessage));
                String refreshedToken = null;
                long refreshedExpireTime = -1;
                if (tokenHolder[0] != null) {
                    refreshedToken = tokenHolder[0].token;
                    long millisInADay = 86400000;
                    // The server's expiry is treated as a lifetime in seconds and saved as an
                    // absolute time; for example, 7200 gives 7,200,000 ms, stored as now plus
                    // 7,140,000 ms after the one-minute margin.
                    long ttlMillis = tokenHolder[0].expiry * 1000;
                    // lifetimes of a week or longer fall back to one day
                    long ttl = ttlMillis < millisInADay * 7 ? ttlMillis : millisInADay;
                    long expiration = currentTime + ttl - 60000;      // 1 min margin
                    refreshedExpireTime = expiration;
                    preference.putString(TokenKey.TOKEN, refreshedToken);
                    preference.putLong(TokenKey.EXPIRE_TIME, refreshedExpireTime);
                }
                // When the refresh fails these become null and -1, but no token is built below
                // unless the code is 0.
                accessToken = refreshedToken;
                expireTime = refreshedExpireTime;
            } else {
                // A stored, unexpired token counts as success.
                _resultCode[0] = 0;
            }
            if (_resultCode[0] == 0) {
                tokenHolder[0] = new AccessToken(accessToken, expireTime);
            }
        }
        // Results are stored on the current instance so that getErrorMessage and addCommonParams
        // can read them.
        if (im != null) {
            im.accessToken          = tokenHolder[0];
            im.statusCode           = _resultCode[0];
            im.errorMessage         = _errorMessage[0];
        }
        return tokenHolder[0];
    }

    /**
     * Sorts the parameters by key and joins them as key=value pairs with &. It appends them with
     * no separator to the base URL (with https: changed to http:) followed by apirequest, then
     * uppercases the CodecUtil.md5 digest. For params {b=2, a=1} and apirequest /x, the input ends
     * with /xa=1&b=2. Null params give an empty string.
     */
    public static String computeSignature(String apirequest, Map<String, String> params) throws NoSuchAlgorithmException {
        String aa = "";
        if (params != null) {
            String url = System.getProperty("valnezo.store.url", "https://api.emoji-store.example:1443/api/v1");
            ArrayList keyList = new ArrayList(params.keySet());
            Collections.sort(keyList);
            ArrayList args = new ArrayList();
            Iterator i$ = keyList.iterator();
            while (i$.hasNext()) {
                String key = (String) i$.next();
                args.add(key + "=" + params.get(key));
            }
            String requestURI = url.replaceAll("^https:", "http:") + apirequest;
            String callParameters = TextUtils.join("&", args);
            aa = CodecUtil.md5(requestURI + callParameters).toUpperCase();
        }
        return aa;
    }

    @Override
    protected String getErrorMessage(int errCode) {
        String failure;
        // 500 is the code fetchToken returns for its own failures, so the last server status and
        // message are reported only for other codes.
        if (errCode == 500) {
            failure = "Grant AccessToken failed. Error was in the library.";
        } else {
            failure = "Grant AccessToken failed. Status code was " + this.statusCode + " and message was " + this.errorMessage;
        }
        return failure;
    }

    @Override
    protected String getBaseUrl() {
        return System.getProperty("valnezo.store.url", "https://api.emoji-store.example:1443/api/v1");
    }

    @Override
    protected Map<String, String> addCommonParams(String apirequest, Map<String, String> params) throws NoSuchAlgorithmException {
        if (params == null) {
            params = new HashMap();
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("ssl_res", "true");


        String deviceId = this.deviceId;
        params.put("device_no", deviceId);

        String osVer = Build.VERSION.RELEASE;
        String os_str = "Android" + osVer;
        params.put("os", os_str);

        String appKey = SdkHandler.appKey;
        params.put("app_id", appKey);

        params.put("sdk_version", "3.0.1");

        String app_name = AppInfo.getAppName();
        if (app_name != null)
            params.put("app_name", app_name);

        String package_name = AppInfo.getPackageName();
        params.put("package_name", package_name);

        params.put("provider", "sdk");

        String openid = this.openId;
        params.put("openid", openid);

        // Throws a NullPointerException when no token has been obtained, so fetchToken must have
        // succeeded first.
        String accessToken = this.accessToken.token;
        params.put("access_token", accessToken);

        Long current_time = System.currentTimeMillis();
        // Writes the timestamp again, replacing the earlier value, so the signed timestamp is the
        // one taken just before signing.
        params.put("timestamp", String.valueOf(current_time));

        String sign = computeSignature(apirequest, params);
        params.put("signature", sign);
        return params;
    }

    @Override
    protected int fetchToken() {
        final AtomicBoolean b = new AtomicBoolean(false);
        SdkHandler.addListener(new InitWaitListener(this, b));
        synchronized( AccessTokenManager.this) {
            // Skips waiting when the flag is already set at this point.
            if (!b.get()) {
                try {
                    AccessTokenManager.this.wait(15000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            if (!b.get()) {
                return 500;
            }
        }

        getDeviceId();
        getAccessToken();
        return this.accessToken != null ? 0 : 500;
    }

    /**
     * Preference keys for the token and its absolute expiry in the accessToken store.
     */
    private enum TokenKey implements Key {
        TOKEN("token"),
        EXPIRE_TIME("expiretime");

        private final String key;

        TokenKey(String key) {
            this.key = key;
        }

        @Override
        public String key() {
            return key;
        }
    }

    /**
     * Preference key under which the generated device id is kept.
     */
    private enum IdentityKey implements Key {
        IDENTITY("identity");

        private final String key;

        IdentityKey(String key) {
            this.key = key;
        }

        @Override
        public String key() {
            return key;
        }
    }

}
