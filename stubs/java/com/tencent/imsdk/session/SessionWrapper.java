// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk.session;

import android.content.Context;

public class SessionWrapper {
    /** The app runs in one process. */
    public static boolean isMainProcess(Context context) {
        // Always true here, while the SDK checks whether the calling process is the app's main
        // one.
        return true;
    }
}
