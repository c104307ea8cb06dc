package com.renratra.intersection.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Opens a place in a map app.
 */
public class MapUtil {

    /**
     * Asks whether to open the place, then hands a geo: intent to the map apps of the device
     * (Android lets the user choose when there are several).
     */
    public static void showDialog(final Context context, final double latitude, final double longitude, final String name) {
        new AlertDialog.Builder(context)
                .setTitle(name)
                .setMessage("在地图中查看该位置？")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开地图", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMap(context, latitude, longitude, name);
                    }
                })
                .show();
    }

    private static void openMap(Context context, double latitude, double longitude, String name) {
        // The name is encoded so spaces, parentheses or '?' in it can't break the URI. A null name
        // leaves an empty label.
        String label = name == null ? "" : Uri.encode(name);
        // Example: 31.23, 121.47 and the name A give geo:31.23,121.47?q=31.23,121.47(A). The q
        // part asks the map app for a pin labelled A.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + label + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the start also work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
