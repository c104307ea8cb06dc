// Stand-in for the not-served BQMM (com.melink) SDK: a clicked web link opens in the browser; other items do nothing.
package com.melink.bqmmsdk.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ClickDispatcher {

    private static final ClickDispatcher INSTANCE = new ClickDispatcher();

    public static ClickDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleClick(Activity activity, String value) {
        if (activity == null || value == null || !(value.startsWith("http://") || value.startsWith("https://"))) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        } catch (Exception e) {
            Log.w("BQMM", "Can't open " + value + ": " + e);
        }
    }
}
