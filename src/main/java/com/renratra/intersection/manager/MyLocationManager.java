/*
 * Keeps one Baidu location client for the whole app and passes each fix it accepts on to shared
 * state and to listeners. Callers run init(context) first, which creates the client and registers
 * the SDK callback. Then they call one of the start(Activity) overloads, which ask for coarse and
 * fine location permission under code 17 before starting the client. The callback filters each fix
 * and hands the ones it keeps to sendGetNewLocation. That method updates the shared
 * LocationEntity, saves it, posts LOCATION_GET and calls SocketManager. Only after that are the
 * registered listeners told.
 */
package com.renratra.intersection.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.LocationEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.MPermissionUtils;
import com.renratra.intersection.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the Baidu LocationClient; each new fix must move at least 100 m before it
 * is stored, sent out and reaches listeners.
 */
public class MyLocationManager {

    /**
     * Receives only fixes that passed the type and distance checks in init, and only after
     * getLocation() already holds the new coordinates.
     */
    public interface OnReceiveLocationLisenter {
        void onReceiveLocation(BDLocation location);
    }

    /**
     * Stays null until init runs, which is why start() and stop() check it first.
     */
    private LocationClient mLocationClient = null;

    /**
     * Kept in registration order. Duplicates are not rejected, so a listener added twice is called
     * twice per fix.
     */
    private List<OnReceiveLocationLisenter> mLocationListeners = new ArrayList<>();
    /**
     * Set to true by the first accepted fix and never reset to false.
     */
    private boolean mHasGetLocation = false;//当前是否有获取到位置

    /**
     * The instance is created on the first call, and every caller then shares its client,
     * listeners and LocationEntity.
     */
    public static MyLocationManager getInstance() {
        if (mInstance == null) {
            synchronized (MyLocationManager.class) {
                mInstance = new MyLocationManager();
            }
        }
        return mInstance;
    }

    private MyLocationManager() {
    }

    /**
     * The client and its options are set only on the first call, but the SDK listener below is
     * registered again on every call.
     */
    public void init(final Context context) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
            mLocationClient.setLocOption(getDefaultLocationClientOption());
        }

//        设置定位sdk经纬度使用哪个地图包
        SDKInitializer.initialize(context);
        // Matches the "bd09ll" coordinate type in getDefaultLocationClientOption, so client fixes
        // and map SDK utilities such as DistanceUtil use the same system.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    int code = location.getLocType();

                    // The prompt appears at most once per process. It needs location type 62 with
                    // both the GPS and network providers off, and isShowGPS is set before the
                    // dialog and never cleared.
                    if (code == 62 && !isGPSOPen(context) && !isShowGPS) {
                        isShowGPS = true;
                        showOpenGPS();
                    }

                    LogUtil.d("location is code :" + code + "；" +
                            " Latitude： " + location.getLatitude()
                            + ",Longitude:  " + location.getLongitude());

                }
                // Only GPS and network fix types go on. A null location, or any other type, stops
                // here, after the log line above for non-null ones.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                    return;
                }

                // The city is stored before the distance checks, so it can change even when the
                // fix is then dropped and no listener is told.
                if (!TextUtils.isEmpty(location.getCity())) {
                    MyLocationManager.getInstance().getLocation().setCity(location.getCity());
                }
                // A fix with exactly the stored coordinates ends here, without computing a
                // distance.
                if (location.getLongitude() == MyLocationManager.getInstance().getLocation().getLongitude() &&
                        location.getLatitude() == MyLocationManager.getInstance().getLocation().getLatitude()) {
                    return;
                }
                // Distance is measured from the last accepted fix, not the last one received. For
                // example, a fix 80 m away is dropped (80 < 100) and the base stays put, so a
                // later fix 120 m from that base passes even though it is only 40 m from the
                // dropped one.
                LatLng old = new LatLng(getLocation().getLatitude(), getLocation().getLongitude());
                if (DistanceUtil.getDistance(old, new LatLng(location.getLatitude(), location.getLongitude())) < 100) {
                    return;
                }
                // Shared state is updated before listeners run, so a listener that reads
                // getLocation() sees this fix.
                sendGetNewLocation(location);
                // Iterates a copy, so a listener may register or unregister while being told.
                for (OnReceiveLocationLisenter lisenter : new ArrayList<>(mLocationListeners)) {
                    if (lisenter == null) {
                        continue;
                    }
                    // Each listener has its own try block, so one that throws is logged and the
                    // rest are still called.
                    try {
                        lisenter.onReceiveLocation(location);
                    } catch (Exception e) {
                        LogUtil.e("LOCATION ERR : " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Copies latitude, longitude, radius and direction; the city was set earlier in the callback.
     * The whole entity is saved as JSON before the flag is set and the event is posted, so bus
     * subscribers already see isLocationSuccess() as true.
     */
    private void sendGetNewLocation(BDLocation location) {
        getLocation().setLatitude(location.getLatitude());
        getLocation().setLongitude(location.getLongitude());
        getLocation().setRadius(location.getRadius());
        getLocation().setDirection(location.getDirection());
//        保存定位坐标
        SPUtil.putPub("4", JSON.toJSONString(getInstance().getLocation()));
        mHasGetLocation = true;
        AppBus.post(new AppEvent(AppEventType.LOCATION_GET));
        SocketManager.getInstance().sendLocation();
    }

    /**
     * 是否定位成功
     */
    public boolean isLocationSuccess() {
        return mHasGetLocation;
    }

    /**
     * High-accuracy mode with GPS on, bd09ll coordinates, and address, description and POI list
     * requested with each fix.
     */
    private LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption mOption = new LocationClientOption();

        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        // 60 * 1000 ms, so one request per minute while the client is started.
        mOption.setScanSpan(60 * 1000);
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true); //可选，设置是否需要地址描述
        mOption.setNeedDeviceDirect(false);
        mOption.setLocationNotify(false); //可选，设置是否当卫星定位有效时按照1S/1次频率输出GPS结果，默认false
        mOption.setIgnoreKillProcess(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.SetIgnoreCacheException(false);
        mOption.setOpenGps(true);
        mOption.setIsNeedAltitude(false);
        return mOption;
    }

    /**
     * A null listener is ignored.
     */
    public void registerListener(OnReceiveLocationLisenter lisenter) {
        if (lisenter != null) {
            mLocationListeners.add(lisenter);
        }
    }

    public void unregisterListener(OnReceiveLocationLisenter lisenter) {
        if (lisenter != null) {
            // Removes only the first matching entry, so a listener registered twice must be
            // unregistered twice.
            mLocationListeners.remove(lisenter);
        }
    }

    /**
     * Does nothing before init or while the client is already running, so repeated grants never
     * restart it.
     */
    private void start() {
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();// 开启定位
        }
    }

    public void start(Activity activity) {
        // Code 17 is the same code that onRequestPermissionsResult checks for. A grant leads to
        // the private start(); a denial shows the tips dialog on the application instance.
        MPermissionUtils.requestPermissionsResult(activity, 17, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                start();
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(App.getInstance());
            }
        });
    }

    public void start(Activity activity, OnReceiveLocationLisenter lisenter) {
        // The listener is registered before permission is decided, so it stays registered even if
        // permission is denied.
        registerListener(lisenter);
        MPermissionUtils.requestPermissionsResult(activity, 17, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                start();
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(App.getInstance());
            }
        });
    }

    /**
     * Must be forwarded from the Activity's own result callback. A single result decides the
     * outcome alone. With more results, every entry must be granted: {GRANTED, DENIED} sets
     * isAllGranted to false and shows the tips dialog. Empty arrays skip the loop and count as
     * granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 17) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    start();
                } else {
                    MPermissionUtils.showTipsDialog(App.getInstance());
                }
            } else {

                boolean isAllGranted = true;

                // Indexes grantResults by permissions.length, so both arrays must have the same
                // length.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                    }
                }
                if (isAllGranted) {
                    start();
                } else {
                    MPermissionUtils.showTipsDialog(App.getInstance());
                }
            }
        }
    }

    /**
     * Does nothing when the client was never created or is not running.
     */
    public void stop() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * Needs init to have run first, because the client is used here without a null check.
     */
    public boolean isStart() {
        return mLocationClient.isStarted();
    }

    /**
     * Created on first access. The SDK callback both reads and writes this one object.
     */
    public LocationEntity getLocation() {
        if (mLocation == null) {
            mLocation = new LocationEntity();
        }
        return mLocation;
    }

    /**
     * Returns false only when the GPS and network providers are both disabled.
     */
    public boolean isGPSOPen(Context context) {
        LocationManager mLocationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    private static MyLocationManager mInstance;
    private LocationEntity mLocation;
    /**
     * Set just before showOpenGPS is called. If that call finds no current Activity, the flag is
     * still set, so the prompt never comes back in this process.
     */
    private boolean isShowGPS = false;

    /**
     * Needs a current Activity from App. Without one, it returns without showing anything.
     */
    public void showOpenGPS() {
        final Activity activity = App.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示信息")
                .setMessage("GPS服务未打开，导致部分功能无法正常使用或无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //打开手机设置跟定位有关的页面
                        // The result for code 877 goes to that activity's onActivityResult, not to
                        // this class.
                        activity.startActivityForResult(intent, 877);
                        dialog.dismiss();
                    }
                }).show();
    }
}
