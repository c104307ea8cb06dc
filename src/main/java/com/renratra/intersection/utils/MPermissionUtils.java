package com.renratra.intersection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.renratra.intersection.ui.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions.
 */
public class MPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * When every permission is already granted the listener hears it at once. Otherwise the
     * missing ones are requested with requestCode, and the answer goes to the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // Only permissions not yet granted go into the request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // This is also true for an empty permissions array, so the listener hears granted.
        if (missing.isEmpty()) {
            // listener may be null.
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        // On this path the listener is not called. requestCode is what lets the activity tell this
        // answer apart from others.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Tells the user a permission is missing and offers the app's system settings page. A dialog
     * needs an activity: with an application context the current activity of App is used, and
     * without one a toast says it instead.
     */
    public static void showTipsDialog(final Context context) {
        Context host = context;
        // App's current activity may also be null, which leads to the toast below.
        if (!(host instanceof Activity) && App.getInstance() != null) {
            host = App.getInstance().getCurrentActivity();
        }
        // A finishing activity can't host a dialog, so the toast is used instead.
        if (!(host instanceof Activity) || ((Activity) host).isFinishing()) {
            // The toast uses the original context, which also works when that is an application
            // context.
            Toast.makeText(context, "缺少必要权限，请在设置中开启", Toast.LENGTH_LONG).show();
            return;
        }
        // A final copy is needed so the anonymous click listener can use it.
        final Context dialogContext = host;
        new AlertDialog.Builder(dialogContext)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI selects this app's own details page in the system
                        // settings.
                        intent.setData(Uri.parse("package:" + dialogContext.getPackageName()));
                        // dialogContext is always an Activity here, so no NEW_TASK flag is needed.
                        dialogContext.startActivity(intent);
                    }
                })
                .show();
    }
}
