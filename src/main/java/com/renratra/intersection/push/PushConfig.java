package com.renratra.intersection.push;

import android.content.Context;

/**
 * 推送配置. No push service is part of this build, so there is nothing to register at start.
 */
public class PushConfig {

    /**
     * Does nothing, so calling it at startup has no effect.
     */
    public static void init(Context context) {
    }
}
