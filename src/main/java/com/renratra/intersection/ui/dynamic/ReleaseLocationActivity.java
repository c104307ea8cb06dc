/*
 * Lets the user pick a nearby place and hands it back to the calling activity. On start it
 * reverse-geocodes the current position from MyLocationManager and lists the nearby places under a
 * fixed first entry meaning no location. A keyword search replaces that list, and clearing the
 * search text restores the saved reverse-geocode results. Every refresh ends in
 * setSelectAndUpdate, which highlights the entry whose name equals the string passed to launch.
 * Choosing a different entry sets result code 51 with the place name and a "lng,lat" string, or
 * empty strings for the first entry, and finishes.
 */
package com.renratra.intersection.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.renratra.intersection.R;
import com.renratra.intersection.entity.LocationEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.ui.chat.adapter.PositionAdapter;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.views.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ReleaseLocationActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText mEtSearch;
    @BindView(R.id.location_rv)
    EmptyRecyclerView mRvLocation;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;

    /**
     * Search bar, hidden until the title bar's right icon is tapped; the cancel action hides it
     * again.
     */
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    /**
     * Its label is the search state: the click handler compares the text with "取消" to decide
     * between cancelling and searching, so the label must stay in step with the input, as
     * onTextChanged keeps it.
     */
    @BindView(R.id.tv_do)
    UITextView mTvDo;

    //数据
    private List<LocationEntity> mData = new ArrayList<>();
    //适配器
    private PositionAdapter mAdapter;

    //复制的位置数据
    private List<LocationEntity> mCopyLatlngData = new ArrayList<>();

    //选择的位置字符串
    String mSelectLocationStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_list;
    }

    /**
     * Starts the picker with request code 17; the caller gets result code 51 with "location" and
     * "lnglat" extras. mSelect is the currently chosen place name, used to pre-highlight a row.
     */
    public static void launch(Activity activity, String mSelect) {
        Intent intent = new Intent(activity, ReleaseLocationActivity.class);
        intent.putExtra("select", mSelect);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // May be null or empty, in which case setSelectAndUpdate highlights the first, no-location
        // row.
        mSelectLocationStr = getIntent().getStringExtra("select");
        initView();
    }

    private void initView() {
        AppTitleBar mTitleBarView = findViewById(R.id.titlebar);
        // Returning false after finish leaves the back event to the title bar's own handling.
        mTitleBarView.setBackListener(() -> {
            finish();
            return false;
        }).setRightIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlSearch.setVisibility(View.VISIBLE);
            }
        });
        mTitleBarView.setTitle("所在位置");

        // Must run before the adapter is built, so that index 0 already holds the no-location
        // entry when setSelectPosition(0, false) is called below.
        initData();
        mRvLocation.setLayoutManager(new LinearLayoutManager(this));
        mRvLocation.setEmptyView(mEmpty);
        // The adapter works on the same mData list, so every later clear or add on mData only
        // shows after notifyDataSetChanged in setSelectAndUpdate.
        mAdapter = new PositionAdapter(this, mData);
        mRvLocation.setAdapter(mAdapter);
        mAdapter.setSelectPosition(0, false);
        //item的点击监听
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap passes true, and the result is sent back through the change listener
                // below.
                mAdapter.setSelectPosition(position, true);
            }
        });
        //选择的改变监听
        mAdapter.setOnChangeListener(new PositionAdapter.SelectChangeListener() {
            @Override
            public void onChange(int oldSelectPosition, int newSelectPosition) {
                // Tapping the already highlighted row keeps the screen open without setting a
                // result.
                if (oldSelectPosition == newSelectPosition) {
                    return;
                }

                Intent intent = new Intent();
                // Index 0 is always the placeholder from initData, so choosing it returns empty
                // strings meaning no location.
                if (newSelectPosition == 0) {
                    intent.putExtra("location", "");
                    intent.putExtra("lnglat", "");

                } else {
                    intent.putExtra("location", mData.get(newSelectPosition).getName());
                    // Longitude comes first: a place at longitude 116.4 and latitude 39.9 yields
                    // "116.4,39.9".
                    intent.putExtra("lnglat", mData.get(newSelectPosition).getLongitude() + "," + mData.get(newSelectPosition).getLatitude());
                }

                setResult(51, intent);
                finish();
            }
        });

        //Et回车事件监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, even
                // for an empty keyword, which starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }

                    // Searches around the position currently held by MyLocationManager, not around
                    // any selected row.
                    searchByKeyword(new LatLng(MyLocationManager.getInstance().getLocation().getLatitude(), MyLocationManager.getInstance().getLocation().getLongitude()), keyword);
                    hideSoftInput(mEtSearch);

                    return true;
                }
                return false;
            }
        });

        //Et输入时的监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input turns the button into cancel and any text turns it into search.
                if (TextUtils.isEmpty(s)) {
                    mTvDo.setText("取消");

                } else {
                    mTvDo.setText("搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text puts back the placeholder plus the reverse-geocode results
                // saved in mCopyLatlngData, without a new network request.
                if (TextUtils.isEmpty(s)) {
                    initData();
                    mData.addAll(mCopyLatlngData);
                    setSelectAndUpdate();
                }
            }
        });

        //初始化就进行一次搜索
        searchByLatlng(new LatLng(MyLocationManager.getInstance().getLocation().getLatitude(), MyLocationManager.getInstance().getLocation().getLongitude()));

        //搜索和取消的点击
        mTvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the bar and clears the input; the clear fires afterTextChanged,
                // which restores the original list.
                if ("取消".equals(mTvDo.getText().toString())) {
                    mLlSearch.setVisibility(View.GONE);
                    mEtSearch.setText("");

                } else {
                    String keyword = mEtSearch.getText().toString().trim();
                    // A blank or whitespace-only keyword does nothing and leaves the loading
                    // indicator untouched.
                    if (TextUtils.isEmpty(keyword)) {
                        return;
                    }

                    searchByKeyword(new LatLng(MyLocationManager.getInstance().getLocation().getLatitude(), MyLocationManager.getInstance().getLocation().getLongitude()), keyword);
                    hideSoftInput(mEtSearch);
                }
            }
        });
    }

    /**
     * 按关键词搜索
     *
     * @param latLng
     * @param keyword
     */
    private void searchByKeyword(LatLng latLng, String keyword) {
        // The indicator is hidden again only in setSelectAndUpdate, which the result callback
        // always reaches.
        showLoadingIndicator();

        // A new PoiSearch is created on each call and destroyed in its own callback once the list
        // has been rebuilt.
        PoiSearch poiSearch = PoiSearch.newInstance();
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.location(latLng);
        poiNearbySearchOption.keyword(keyword);
        // Up to 20 places within radius 20000 of latLng, nearest first.
        poiNearbySearchOption.sortType = PoiSortType.distance_from_near_to_far;
        poiNearbySearchOption.radius(20000);
        poiNearbySearchOption.pageCapacity(20);

        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Keyword results replace mData after the placeholder, while mCopyLatlngData is
                // left as it was so clearing the search can restore it.
                initData();
                if (poiResult != null) {
                    if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                            PoiInfo info = poiResult.getAllPoi().get(i);
                            LocationEntity data = new LocationEntity();
                            data.setCity(info.getCity());
                            data.setName(info.getName());
                            data.setDes(info.getAddress());
                            data.setLongitude(info.getLocation().longitude);
                            data.setLatitude(info.getLocation().latitude);
                            mData.add(data);
                        }
                    }
                }

                // A null or empty result still refreshes, leaving only the placeholder row.
                setSelectAndUpdate();
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };

        poiSearch.setOnGetPoiSearchResultListener(listener);
        poiSearch.searchNearby(poiNearbySearchOption);
    }

    /**
     * 根据经纬度搜索
     *
     * @param latLng
     */
    private void searchByLatlng(LatLng latLng) {
        showLoadingIndicator();

        // One GeoCoder per call; both branches of the callback destroy it.
        GeoCoder mCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                initData();
                // The saved copy is rebuilt on every reverse-geocode result, so it always mirrors
                // the latest one.
                mCopyLatlngData.clear();
                // On any error the list keeps only the placeholder row and the saved copy stays
                // empty.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                        for (int i = 0; i < result.getPoiList().size(); i++) {
                            PoiInfo info = result.getPoiList().get(i);
                            LocationEntity data = new LocationEntity();
                            data.setName(info.getName());
                            data.setCity(info.getCity());
                            data.setDes(info.getAddress());
                            data.setLongitude(info.getLocation().longitude);
                            data.setLatitude(info.getLocation().latitude);
                            // The same LocationEntity objects go into both lists, so the restore
                            // in afterTextChanged reuses them.
                            mCopyLatlngData.add(data);
                            mData.add(data);
                        }
                    }

                    mCoder.destroy();
                } else {
                    mCoder.destroy();
                }

                setSelectAndUpdate();
            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener);
        // Asks for places around latLng within radius 20000; the answer arrives in
        // onGetReverseGeoCodeResult.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(latLng)
                .radius(20000);
        mCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    private void hideSoftInput(View v) {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }

    private void initData() {
        // Every rebuild of the list starts here, which keeps the "不显示位置" (no location) entry fixed
        // at index 0.
        mData.clear();
        LocationEntity showLocation = new LocationEntity();
        showLocation.setName("不显示位置");
        mData.add(showLocation);
    }

    /**
     * Hides the loading indicator, redraws the list and highlights the row matching
     * mSelectLocationStr without sending a result. Example: with rows [placeholder, "A", "B"] and
     * "B" selected, i = 2 matches and row 2 is highlighted; with "C", no row matches and, at the
     * last index, the highlight is cleared with -1.
     */
    private void setSelectAndUpdate() {
        hideLoadingIndicator();
        mAdapter.notifyDataSetChanged();

        for (int i = 0; i < mData.size(); i++) {
            // This test does not depend on i, so it decides at i = 0: an empty selection, or one
            // equal to the current city name, always highlights the placeholder.
            if (TextUtils.isEmpty(mSelectLocationStr) || mSelectLocationStr.equals(MyLocationManager.getInstance().getLocation().getCity())) {
                mAdapter.setSelectPosition(0, false);
                break;

            } else if (mSelectLocationStr.equals(mData.get(i).getName())) {
                mAdapter.setSelectPosition(i, false);
                break;
            }

            //移动到最后一个且与原来数据不匹配,就取消选中
            if (i == mData.size() - 1) {
                // Reached only when no row's name matched the selected string.
                mAdapter.setSelectPosition(-1, false);
            }
        }
    }
}
