// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

import android.content.Context;

/** Never created: there is no offline push in-process. */
public class TIMOfflinePushNotification {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * This stub shows nothing, while the SDK posts a system notification.
     */
    public void doNotify(Context context, int iconId) {
    }
}
