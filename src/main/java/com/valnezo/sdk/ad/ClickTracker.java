package com.valnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.api.promotion.model.PromotionOpen;
import com.valnezo.util.QueryBuilder;

/**
 * Reports impressions and clicks of promoted content to the store (as "adlog" events) and opens
 * what a click leads to.
 */
public class ClickTracker {

    /**
     * Reports the click and opens url, if any.
     */
    public static void track(Activity activity, String url, String id, String scene, String keyword, String source) {
        // The click is logged before opening, so it is reported even when no url opens or the open
        // fails.
        SdkHandler.sendAdLog(id, "click", scene, keyword, source);
        open(activity, url);
    }

    /**
     * Reports the click on a message's promotion and opens what it leads to, if anything.
     */
    public static void trackClick(Context context, PromotionOpen open, String id, String scene, String code, String trackingUrl) {
        // trackingUrl is the value trackImpression returned, and it goes into the log as the
        // source.
        SdkHandler.sendAdLog(id, "click", scene, code, trackingUrl);
        // Without a promotion target only the click is logged.
        if (open != null) {
            open(context, open.url);
        }
    }

    /**
     * Reports that the content was shown and returns its tracking url, which later clicks carry.
     */
    public static String trackImpression(String id, String scene, String keyword, String source) {
        // By position, scene goes into the url as "source", keyword as "channel" and source as
        // "extra".
        String url = createUrl(id, scene, keyword, source);
        SdkHandler.sendAdLog(id, "impression", scene, keyword, url);
        return url;
    }

    /**
     * The tracking url of one showing: id, source and, when given, channel and extra, as a query.
     */
    public static String createUrl(String id, String source, String channel, String extra) {
        // id and source are always passed on; channel and extra are left out when null.
        QueryBuilder query = new QueryBuilder().append("id", id).append("source", source);
        if (channel != null) {
            query.append("channel", channel);
        }
        if (extra != null) {
            query.append("extra", extra);
        }
        return query.toString();
    }

    private static void open(Context context, String url) {
        // With no context or an empty url there is nothing to open, and the click stays logged.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an activity needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("Valnezo", "Can't open " + url + ": " + e);
        }
    }
}
