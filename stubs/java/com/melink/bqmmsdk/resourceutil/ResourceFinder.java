// Stand-in for the not-served BQMM (com.melink) SDK: looks up a resource of the app by type and name.
package com.melink.bqmmsdk.resourceutil;

import android.content.Context;

public class ResourceFinder {

    /**
     * Throws when the app has no such resource.
     */
    public static int findId(Context context, String type, String name) throws ClassNotFoundException {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new ClassNotFoundException("No resource " + type + "/" + name);
        }
        return id;
    }
}
