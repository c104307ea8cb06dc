// Stand-in for the not-served TalkingData App Analytics SDK: records its setup, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    private static final String TAG = "TCAgent";

    /** Whether the SDK writes its log. */
    public static boolean LOG_ON = false;

    private static Context sContext;
    private static boolean sReportUncaughtExceptions = true;

    public static void init(Context context) {
        sContext = context;
        if (LOG_ON) {
            Log.d(TAG, "init " + sContext.getPackageName());
        }
    }

    public static void setReportUncaughtExceptions(boolean report) {
        sReportUncaughtExceptions = report;
        if (LOG_ON) {
            Log.d(TAG, "reportUncaughtExceptions " + report);
        }
    }
}
