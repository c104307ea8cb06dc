// Stand-in for the not-served BQMM (com.melink) SDK: fresh view ids.
package com.melink.bqmmsdk.resourceutil;

import android.view.View;

public class ViewIdGenerator {

    public static int generateId() {
        return View.generateViewId();
    }
}
