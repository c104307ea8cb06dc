/*
 * Fragment hosting a two-page pager, FragmentLocation then FragmentCard, under a toolbar with two
 * title tabs and a right icon that opens ChooseActivity. It asks SocketManager for a user list
 * built from the current location and the filter values kept in SPUtil. The answer arrives as a
 * WS_MSG_USER_LIST AppEvent, which replaces mData and notifies the location page. A request starts
 * on onResume or on becoming visible while mData is empty, and on a WS_MSG_USER_LIST_REQUESt
 * event. A FOUND_SELECT_CHANGE event first reloads the filters and then sends a request.
 */
package com.renratra.intersection.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.SocketManager;
import com.renratra.intersection.ui.found.ChooseActivity;
import com.renratra.intersection.ui.found.FragmentCard;
import com.renratra.intersection.ui.found.FragmentLocation;
import com.renratra.intersection.ui.found.entity.FoundEntity;
import com.renratra.intersection.ui.main.adapter.MainActivityAdapter;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.utils.StatusBarUtilOld;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷刷
 */

public class FragmentFind extends BaseFragment {
    Unbinder unbinder;
    TextView rightIcon;
    FrameLayout titleExtend;
    SlideOrNoViewPager mainContentVp;

    TextView titleText1;
    TextView titleText2;
    RelativeLayout toolbarLinear;

    /**
     * Cleared and refilled on each user-list event; other code reaches this same list through
     * getData.
     */
    private List<FoundEntity> mData = new ArrayList<>();
    private FragmentLocation fragmentLocation;
    private FragmentCard fragmentCard;

    private MainActivityAdapter mainActivityAdapter;
    /**
     * Filter fields; these initial values are overwritten by updateSelectParams in onCreateView.
     */
    private int mSort = 1;
    private String mSex = "";
    private int mAge_min = 16;
    private int mAge_max = 50;
    private int mDistance = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        unbinder = ButterKnife.bind(this, view);
        updateSelectParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbarLinear.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar. The cast requires the toolbar's parent to be a LinearLayout.
        params.setMargins(0, StatusBarUtilOld.getStatusBarHeight(getContext()), 0, 0);

        toolbarLinear.setLayoutParams(params);
        titleText1.setSelected(true);
        fragmentLocation = new FragmentLocation();
        // The location page gets a reference back to this fragment, while the card page does not.
        fragmentLocation.setFragment(this);
        fragmentCard = new FragmentCard();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragmentLocation);
        fragmentList.add(fragmentCard);
        // A limit of 2 keeps both pages alive whichever one is shown.
        mainContentVp.setOffscreenPageLimit(2);
        mainContentVp.setCanScroll(false);
        mainContentVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected state of the two title tabs matching the shown page; only
                // pages 0 and 1 exist.
                titleText1.setSelected(position == 0);
                titleText2.setSelected(position == 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainActivityAdapter = new MainActivityAdapter(this.getChildFragmentManager(), getContext(), fragmentList);

        mainContentVp.setAdapter(mainActivityAdapter);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        // Called through the click listeners that FragmentFind_ViewBinding sets on the three
        // views; any other id does nothing.
        switch (view.getId()) {
            case R.id.right_icon:
                ChooseActivity.launch(getActivity());
                break;
            case R.id.title_text1:
                mainContentVp.setCurrentItem(0);
                break;
            case R.id.title_text2:
                mainContentVp.setCurrentItem(1);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("Fragment : onResume");
        // mIsInit comes from BaseFragment. Data is fetched only while the list is still empty, so
        // returning to the screen does not refetch loaded data.
        if (mIsInit && mData.size() == 0) {
            needGetData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("Fragment : isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser && mData.size() == 0) {
            needGetData();
        }
    }

    @Subscribe
    public void onAppEvnet(AppEvent appEvent) {

        switch (appEvent.getType()) {
            case WS_MSG_USER_LIST_REQUESt:
                needGetData();
                break;
            case WS_MSG_USER_LIST:
                try {
                    // If parsing throws, the exception is swallowed before the clear, so the
                    // previous list stays.
                    List<FoundEntity> list = JSON.parseArray(appEvent.getDatas().toString(), FoundEntity.class);
                    mData.clear();
                    mData.addAll(list);
                    fragmentLocation.onDataChange();
                } catch (Exception e) {
                }
                break;
            case FOUND_SELECT_CHANGE:
                updateSelectParams();
                needGetData();
                break;
        }
    }

    public List<FoundEntity> getData() {
        return mData;
    }

    private void updateSelectParams() {
        // -1 is the lookup default, so an absent stored sort becomes 1. The other values fall back
        // to an empty sex, ages 16 to 50 and distance 1.
        mSort = SPUtil.getInt("6", -1);
        if (mSort == -1) {
            mSort = 1;
        }
        mSex = SPUtil.getString("7", "");
        // The stored choice "全部" becomes an empty string, the same value as when nothing is
        // stored.
        if ("全部".equals(mSex)) {
            mSex = "";
        }
        mAge_max = SPUtil.getInt("9", 50);
        mAge_min = SPUtil.getInt("8", 16);
        mDistance = SPUtil.getInt("10", 1);
    }

    public void needGetData() {
        // Reads longitude and latitude from MyLocationManager and sends them as decimal strings.
        needGetData("" + MyLocationManager.getInstance().getLocation().getLongitude(),
                "" + MyLocationManager.getInstance().getLocation().getLatitude());
    }

    public void needGetData(String lng, String lat) {
        // Only sends the request; the result comes back as a WS_MSG_USER_LIST event handled in
        // onAppEvnet. The "全部"-to-empty mapping for sex is repeated here.
        SocketManager.getInstance().sendFound(lng,
                lat,
                "全部".equals(mSex) ? "" : mSex,
                mAge_min,
                mAge_max,
                mSort, mDistance);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to both pages, whatever the request code.
        fragmentLocation.onActivityResult(requestCode,resultCode,data);
        fragmentCard.onActivityResult(requestCode, resultCode, data);
    }
}
