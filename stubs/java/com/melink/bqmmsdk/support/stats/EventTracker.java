// Stand-in for the not-served BQMM (com.melink) SDK analytics: events are only logged.
package com.melink.bqmmsdk.support.stats;

import android.util.Log;

import com.melink.sop.api.models.open.forms.BQMMEventParam;

public class EventTracker {

    public static void track(String eventType, BQMMEventParam param) {
        Log.d("BQMM", "event " + eventType + " " + param);
    }
}
