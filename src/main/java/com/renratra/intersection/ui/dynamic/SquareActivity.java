/*
 * Shows two list pages, recommended and local, in a ViewPager that can only be switched by tapping
 * the two titles. An unread count, taken first from the launch intent and then from app events, is
 * pushed to both SquareListFragment pages. The second title shows the current city name, taken
 * from MyLocationManager or, if that is empty, from a location update requested here.
 */
package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.ui.main.adapter.MainActivityAdapter;
import com.renratra.intersection.utils.CityModelInfo;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.utils.StatusBarUtilOld;

import java.util.ArrayList;
import java.util.List;

public class SquareActivity extends BaseActivity {


    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.right_icon)
    TextView rightIcon;
    @BindView(R.id.title_extend)
    FrameLayout titleExtend;
    @BindView(R.id.title_text1)
    TextView titleText1;
    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.toolbar_linear)
    RelativeLayout toolbarLinear;
    @BindView(R.id.main_content_vp)
    SlideOrNoViewPager mainContentVp;

    private MainActivityAdapter mainActivityAdapter;

    /**
     * Created in initView and cast to SquareListFragment in updateCount, so updateCount relies on
     * initView having run first.
     */
    private Fragment squareAreaFragment, squareRecommendFragment;
    /**
     * Unread count; a missing "count" extra gives 0.
     */
    private int mCount = 0;

    public static void launch(Context context, int count) {
        Intent intent = new Intent(context, SquareActivity.class);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_square;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mCount = getIntent().getIntExtra("count", 0);
        // Starts with the first title coloured as active, matching page 0 of the pager.
        titleText1Check();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        // WS_MSG_PLAZA carries JSON with a "num" field that becomes the new count; if reading it
        // throws, the old count is kept but still pushed again. PLAZA_MSG_READ resets the count to
        // 0. Other event types are ignored.
        switch (event.getType()) {
            case WS_MSG_PLAZA:
                JSONObject jsonObject = JSON.parseObject(event.getDatas().toString());
                try {
                    mCount = jsonObject.getIntValue("num");
                } catch (Exception e) {

                }
                updateCount();
                break;
            case PLAZA_MSG_READ:
                mCount = 0;
                updateCount();
                break;
        }

    }

    /**
     * Both pages show the same count.
     */
    private void updateCount() {
        ((SquareListFragment) squareAreaFragment).updateMsgNum(mCount);
        ((SquareListFragment) squareRecommendFragment).updateMsgNum(mCount);
    }

    private void initView() {

        String city = MyLocationManager.getInstance().getLocation().getCity();
        if (!TextUtils.isEmpty(city)) {
            // A trailing "市" is dropped, so "广州市" becomes "广州"; names without it are shown
            // unchanged.
            titleText2.setText(city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
        } else {
            // With no cached city, it requests a location update; mLocationListener fills in the
            // title when the update arrives.
            MyLocationManager.getInstance().start(this, mLocationListener);
        }

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) toolbarLinear.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar sits below it; the cast
        // requires the toolbar's parent to be a LinearLayout.
        titleParams.setMargins(0, StatusBarUtilOld.getStatusBarHeight(this), 0, 0);
        toolbarLinear.setLayoutParams(titleParams);

        // Type 2 is the local page and type 1 the recommended page; the list order below puts
        // recommended at index 0 and local at index 1, matching the two titles.
        squareAreaFragment = SquareListFragment.newInstance(2, this);
        squareRecommendFragment = SquareListFragment.newInstance(1, this);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(squareRecommendFragment);
        fragmentList.add(squareAreaFragment);

        // A limit of 2 keeps both pages alive, and disabling scrolling leaves title taps as the
        // only way to change pages.
        mainContentVp.setOffscreenPageLimit(2);
        mainContentVp.setCanScroll(false);
        mainContentVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleText1.setSelected(position == 0);
                titleText2.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mainActivityAdapter = new MainActivityAdapter(getSupportFragmentManager(), this, fragmentList);
        mainContentVp.setAdapter(mainActivityAdapter);

        // Pushes the count from the intent once both fragments exist.
        updateCount();
    }

    private void titleText2Check() {
        titleText2.setTextColor(getResources().getColor(R.color.common_dark));
        titleText1.setTextColor(getResources().getColor(R.color.gray));
    }

    private void titleText1Check() {
        titleText1.setTextColor(getResources().getColor(R.color.common_dark));
        titleText2.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick({R.id.back, R.id.right_icon, R.id.title_text1, R.id.title_text2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_icon:
                // Opens ReleaseDynamicSquareActivity with the argument "2".
                ReleaseDynamicSquareActivity.launch(this, "2");
                break;
            case R.id.title_text1:
                titleText1Check();
                mainContentVp.setCurrentItem(0);
                break;
            case R.id.title_text2:
                titleText2Check();
                mainContentVp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to MyLocationManager, the same singleton started in
        // initView.
        MyLocationManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    MyLocationManager.OnReceiveLocationLisenter mLocationListener = new MyLocationManager.OnReceiveLocationLisenter() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //接收定位数据
            if (location != null && location.getLocType() != BDLocation.TypeServerError) { //接收到定位数据

                String city = location.getCity();
                if (!TextUtils.isEmpty(location.getCity())) {

                    // Stores the city on the shared location object, so later reads of
                    // getLocation().getCity() see it.
                    MyLocationManager.getInstance().getLocation().setCity(location.getCity());
                    titleText2.setText(city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so the singleton no longer calls into this finished activity.
        MyLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For result code -3, the "city" extra is parsed as a CityModelInfo JSON and its class
        // name is shown as the city title.
        if (resultCode == -3) {
            String cityJson = data.getStringExtra("city");
            CityModelInfo city = JSON.parseObject(cityJson, CityModelInfo.class);
            titleText2.setText(city.getClass_name());
        }
    }
}
