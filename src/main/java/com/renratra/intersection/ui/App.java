/*
 * Serves as the process-wide Application object: at startup it restores the saved user, that
 * user's blacklist and the city list, then starts the messaging, location, push, analytics and
 * refresh-layout setup. Other code reaches the shared state through getInstance or the static
 * context. It reads and replaces the user, the blacklist and the city list, and asks for cache
 * directories under external storage. Activity lifecycle callbacks keep a weak reference to the
 * latest created or resumed activity. Separately, addActivity and clearActivity manage a static
 * list used to finish many activities at once. The blacklist file name depends on the user id, so
 * initUser runs before initBlackList.
 */
package com.renratra.intersection.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnezo.store.ValnezoStore;
import com.facebook.stetho.common.LogRedirector;
import com.renratra.intersection.R;
import com.renratra.intersection.entity.CityEntity;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.base.pullrefresh.header.DefaultClassicsHeader;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.BlackEntity;
import com.renratra.intersection.push.PushConfig;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.third.WeChatUtils;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.utils.YYUtils;
import com.rent.zona.commponent.app.CommonApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class App extends CommonApplication {

    /**
     * Holds only a weak reference so the tracked activity can still be collected once it is gone;
     * it is replaced, not cleared, on each create or resume.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;
    /**
     * Set to this application in attachBaseContext, before onCreate runs, and returned by both
     * getApplicationContext and getContext.
     */
    public static Context sApplicationContext;

    /**
     * Assigned at the start of onCreate; getInstance returns null if it is called before that.
     */
    private static App mApp;

    public static String url = "";

    //todo 此处替换为您的数据
    public static final int SDK_APPID = 0;//appid
    /**
     * Passed together with VALNEZO_APPSECRET to ValnezoStore.initConfig during onCreate.
     */
    public static final String VALNEZO_APPID = "YOUR_VALNEZO_APPID";
    public static final String VALNEZO_APPSECRET = "YOUR_VALNEZO_APPSECRET";

    /**
     * app存储二级地址
     */
    private static final String APP_STORAGE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/com.renratra.intersection";

    public static App getInstance() {
        return mApp;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything the later init calls reach through getInstance already sees
        // this object.
        mApp = this;
        MultiDex.install(this);

        // Stored in the public mVibrator field; getApplicationContext here returns the context
        // saved in attachBaseContext.
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        YYUtils.getInstance().init(this);
        // Runs before initUser, which reads the saved user through SPUtil.
        SPUtil.initKey();
        // Order matters: initBlackList builds its file name from the user id, so mUser has to
        // exist first. With no saved user, a fresh UserEntity is used and its id decides the file.
        initUser();

        //初始化黑名单数据
        initBlackList();

        //初始化城市缓存数据
        initCityData();

        //腾讯IM初始化参数
        TIMManager.getInstance().init(this);

        MyLocationManager.getInstance().init(this);

        ValnezoStore.initConfig(getApplicationContext(), VALNEZO_APPID, VALNEZO_APPSECRET);

        // Routes Stetho's internal log output to android.util.Log with the same priority, tag and
        // message.
        LogRedirector.setLogger(new LogRedirector.Logger() {
            @Override
            public void log(int priority, String tag, String message) {
                Log.println(priority, tag, message);
            }

            @Override
            public boolean isLoggable(String tag, int priority) {
                // Answers false for every tag and priority.
                return false;
            }
        });

        WeChatUtils.getInstance().register(this);

        PushConfig.init(this);

        TCAgent.LOG_ON = true;
        /**
         * 统计接入初始化代码(必须)
         */
        TCAgent.init(this);

        /**
         * 是否开启或关闭自动上报捕获的错误、异常，默认开启
         */
        TCAgent.setReportUncaughtExceptions(true);


        // Installs the global header and footer creators here, before any activity builds a
        // SmartRefreshLayout.
        initRefreshLayout();


        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed update the current activity, so returning to an earlier
                // activity makes it current again.
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps the static list from holding destroyed activities; removing one that is
                // not in the list does nothing.
                lists.remove(activity);
            }
        });


        /*UMENG*/
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "JQ", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }


    /**
     * 获取当前栈顶Activity
     */
    public Activity getCurrentActivity() {
        // Returns null when nothing has been tracked yet or the activity has been
        // garbage-collected.
        return sCurrentActivityWeakRef != null && sCurrentActivityWeakRef.get() != null ? sCurrentActivityWeakRef.get() : null;
    }


    private void setCurrentActivity(Activity activity) {
        // Each call swaps in a new weak reference and drops the previous one.
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        // Stored here, before onCreate, so that getApplicationContext already works for code that
        // runs during startup.
        sApplicationContext = this;
    }

    @Override
    public Context getApplicationContext() {
        // Overrides the platform method to return the saved application object instead of the base
        // context's value.
        return sApplicationContext;
    }

    public static Context getContext() {
        return sApplicationContext;
    }

    private void initRefreshLayout() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Sets the primary colors on each layout as its header is built, using the white
                // and common_dark resources.
                layout.setPrimaryColorsId(R.color.white, R.color.common_dark);//全局设置主题颜色
                return new DefaultClassicsHeader(context);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /***
     * 用户的信息
     */
    private UserEntity mUser;

    private void initUser() {
        // Key "1" holds the user as a fastjson string; updateUser and saveUser write the same key.
        String userStr = SPUtil.getString("1", "");
        if (TextUtils.isEmpty(userStr)) {
            // When nothing is saved, a default UserEntity is used, so mUser is not null after this
            // method.
            mUser = new UserEntity();
        } else {
            mUser = JSON.parseObject(userStr, UserEntity.class);
        }
    }

    /**
     * 得到用户的信息
     */
    public UserEntity getUser_2() {
        // Returns the live object; callers that change it call saveUser afterwards to persist the
        // change.
        return mUser;
    }

    public void updateUser(UserEntity entity) {
        this.mUser = entity;
        // Replaces the in-memory user and writes it to key "1" in one step.
        SPUtil.put("1", JSON.toJSONString(this.mUser));
    }

    public void saveUser() {
        // Persists the current mUser without replacing it, for changes made to the object returned
        // by getUser_2.
        SPUtil.put("1", JSON.toJSONString(this.mUser));
    }

    /**
     * [请登录]
     *
     * @return boolean
     */
    public boolean isLogin() {
        // Treats user id -1 as logged out; it relies on mUser having been set by initUser.
        return mUser.getUser_id() != -1;
    }


    /**
     * 黑名单列表
     */
    private List<BlackEntity> mBlackList = new ArrayList<>();

    public List<BlackEntity> getBlackList() {
        return mBlackList;
    }

    public void initBlackList() {
        // The file name is the user id followed by FileDataUtils.BLACK_LIST. For example, user id
        // 42 reads the file named "42" + BLACK_LIST, so each user has a separate list.
        String blackList =
                FileDataUtils.read(this, mUser.getUser_id() + FileDataUtils.BLACK_LIST);
        if (TextUtils.isEmpty(blackList)) {
            // With no stored data the current list is left as it was, not cleared.
            return;
        }
        mBlackList.clear();
        // Replaces the contents in place, so any reference returned earlier by getBlackList sees
        // the new entries.
        mBlackList.addAll(JSON.parseArray(blackList, BlackEntity.class));
    }

    public void updateBlackList(List<BlackEntity> data) {
        mBlackList.clear();
        mBlackList.addAll(data);
        // Persists under the current user's id-based file name, so the list lands in the file of
        // whoever mUser is at call time.
        FileDataUtils.write(this, JSON.toJSONString(mBlackList),
                mUser.getUser_id() + FileDataUtils.BLACK_LIST);
    }

    /**
     * Changes only the in-memory list; only updateBlackList writes the file. Delete removes the
     * first entry whose phone matches. Add appends without checking, so adding "123" twice leaves
     * two entries, and one delete then leaves one.
     */
    public void blackAddOrDel(String phone, boolean add) {
        if (!add) {
            int index = -1;
            for (int i = 0; i < mBlackList.size(); i++) {
                if (mBlackList.get(i).getPhone().equals(phone)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mBlackList.remove(index);
            }
        } else {
            BlackEntity entity = new BlackEntity();
            entity.setPhone(phone);
            mBlackList.add(entity);
        }
    }


    /**
     * Scans the list in order and stops at the first entry whose phone equals the argument; an
     * empty list gives false.
     */
    public boolean isBkackFriend(String phone) {
        boolean isBlack = false;
        for (BlackEntity entity : mBlackList) {
            if (entity.getPhone().equals(phone)) {
                isBlack = true;
                break;
            }
        }
        return isBlack;
    }


    /**
     * Creates the directory and any missing parents when it is absent. The mkdirs result and any
     * exception are ignored, and the same File path is returned either way.
     */
    public static File getStorageCache() {
        File file = null;
        try {
            file = new File(APP_STORAGE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getChatSoundCache() {
        File file = null;
        try {
            file = new File(APP_STORAGE_PATH + "/sound");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getChatMapCache() {
        File file = null;
        try {
            file = new File(APP_STORAGE_PATH + "/map");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getChatVideoCache() {
        File file = null;
        try {
            file = new File(APP_STORAGE_PATH + "/video");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getChatVideoThumbCache() {
        File file = null;
        try {
            // mkdirs also creates the parent video directory, so this works even if
            // getChatVideoCache was never called.
            file = new File(APP_STORAGE_PATH + "/video/thumb");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getChatImgCache() {
        File file = null;
        try {
            file = new File(APP_STORAGE_PATH + "/img");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getChatImgOrignalCache() {
        File file = null;
        try {
            // Like the thumb directory, this creates the parent img directory too when it is
            // missing.
            file = new File(APP_STORAGE_PATH + "/img/Original");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }


    /**
     * Set in onCreate from the vibrator system service; it is null until then.
     */
    public Vibrator mVibrator;


    /**
     * Filled at startup from the cached file or from mCityStr, and replaced by updateCityData.
     */
    private List<CityEntity> mCityList = new ArrayList<>();

    public List<CityEntity> getCityData() {
        return mCityList;
    }

    /**
     * Empty input, or input that parses to null or an empty list, leaves both the list and the
     * file unchanged; for example "[]" changes nothing. Otherwise the list in memory and the
     * CITY_LIST file are both replaced.
     */
    public void updateCityData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<CityEntity> list = JSON.parseArray(data, CityEntity.class);
        if (list != null && list.size() > 0) {
            mCityList.clear();
            mCityList.addAll(list);
            // Writes the raw string that was passed in, not a re-serialized copy of the list.
            FileDataUtils.write(this, data, FileDataUtils.CITY_LIST);
        }
    }

    private void initCityData() {
        String cityList = FileDataUtils.read(this, FileDataUtils.CITY_LIST);
        if (TextUtils.isEmpty(cityList)) {
            // Falls back to the built-in JSON when no cached file exists or the file is empty.
            cityList = mCityStr;
        }
        List<CityEntity> cache = JSON.parseArray(cityList, CityEntity.class);
        if (cache != null && cache.size() > 0) {
            mCityList.clear();
            mCityList.addAll(cache);
        }
    }

    /**
     * Built-in city JSON array using the class_id, class_parent_id, class_name, class_type and
     * class_letter fields; it is parsed into CityEntity only when no cached copy is present.
     */
    private String mCityStr = "[\n" +
            "        {\n" +
            "            \"class_id\": 2,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"北京\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"B\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 3,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"安徽\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"A\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 4,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"福建\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"F\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 5,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"甘肃\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"G\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 6,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"广东\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"G\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 7,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"广西\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"G\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 8,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"贵州\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"G\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 9,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"海南\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"H\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 10,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"河北\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"H\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 11,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"河南\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"H\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 12,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"黑龙江\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"H\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 13,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"湖北\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"H\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 14,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"湖南\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"H\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 15,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"吉林\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"J\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 16,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"江苏\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"J\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 17,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"江西\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"J\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 18,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"辽宁\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"L\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 19,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"内蒙古\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"N\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 20,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"宁夏\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"N\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 21,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"青海\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"Q\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 22,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"山东\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"S\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 23,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"山西\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"S\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 24,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"陕西\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"S\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 25,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"上海\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"S\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 26,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"四川\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"S\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 27,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"天津\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"T\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 28,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"西藏\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"X\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 29,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"新疆\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"X\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 30,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"云南\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"Y\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 31,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"浙江\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"Z\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 32,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"重庆\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"C\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 33,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"香港\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"X\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 34,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"澳门\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"A\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"class_id\": 35,\n" +
            "            \"class_parent_id\": 1,\n" +
            "            \"class_name\": \"台湾\",\n" +
            "            \"class_type\": 1,\n" +
            "            \"class_letter\": \"T\"\n" +
            "        }\n" +
            "    ]";


    /**
     * This list is static and holds strong references, so an activity stays in it until it is
     * destroyed or clearActivity runs.
     */
    private static List<Activity> lists = new ArrayList<>();

    /**
     * Adds without checking for duplicates; the activity leaves the list again when it is
     * destroyed or when clearActivity runs.
     */
    public static void addActivity(Activity activity) {
        lists.add(activity);
    }

    /**
     * 关闭栈中的所有Activity，用户退出
     */
    public static void clearActivity() {
        if (null != lists) {
            for (Activity activity : lists) {
                // finish only asks the activity to close; its destroy callback, which removes it
                // from lists, comes later.
                activity.finish();
            }
            // Empties the list right away, so the later destroy callbacks find nothing left to
            // remove.
            lists.clear();
        }
    }


}
