/*
 * Lets the user pick a location on a Baidu map and returns its coordinates to the activity that
 * launched it. On creation, location() either centres on the location already held by
 * MyLocationManager or starts that manager and waits for mLocationListener to call location()
 * again. Moving the map, tapping a row, pressing the locate button or running a keyword search all
 * move the map and fill the shared mData list through reverse geocoding or a nearby POI search,
 * with row 0 selected. The send bar returns the selected row's coordinates, or the map centre if
 * no row is selected.
 */
package com.renratra.intersection.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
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
import com.rent.zona.commponent.views.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are assigned by ButterKnife.bind in onCreate through LocationActivity_ViewBinding, so they
 * are null until that call and cannot be private.
 */
public class LocationActivity extends BaseActivity {

    /**
     * Request code that lunch passes to startActivityForResult, for the caller to match in
     * onActivityResult.
     */
    public final static int LOCATION_REQUEST_CODE = 17;
    /**
     * Same value as the literal 34 passed to setResult by the send bar.
     */
    public final static int LOCATION_RESULT_CODE = 34;

    AppTitleBar appTitleBar;
    RecyclerView mRv;
    MapView mMapView;
    FrameLayout mFlSearch;
    EditText mEtSearch;
    TextView mTvSearch;
    FrameLayout mFlLoad;
    CommonEmptyView mEmptyView;
    ImageView mIvLocation;
    private PositionAdapter mAdapter;
    private BaiduMap mBaiduMap;
    /**
     * Backing list shared with mAdapter; every search callback clears and refills it in place,
     * then notifies the adapter.
     */
    private List<LocationEntity> mData = new ArrayList<>();
    /**
     * Set once a location has been applied in location(); mLocationListener ignores later updates
     * after that, so the map is not re-centred on every fix.
     */
    private boolean mIsLocationSuccess = false;

    public static void lunch(Activity activity) {
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_locaiton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before mMapView is read on the next line, because binding is what assigns the
        // view fields.
        ButterKnife.bind(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        location();
        initView();
        initRecycleView();
    }

    private void initView() {
        appTitleBar.setLeftBar("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 51 with no data; it differs from 34, so the caller can tell cancel
                // from send.
                setResult(51);
                finish();
            }
        });
        appTitleBar.setTitle("位置").setRightBar(false, "发送", ContextCompat.getColor(this, R.color.text_green), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The adapter's selection wins; the current map centre is used only when nothing
                // is selected.
                LocationEntity selectPosition = mAdapter.getSelectPosition();
                LatLng latLng;
                if (selectPosition == null) {
                    latLng = new LatLng(mBaiduMap.getMapStatus().target.latitude, mBaiduMap.getMapStatus().target.longitude);
                } else {
                    latLng = new LatLng(selectPosition.getLatitude(), selectPosition.getLongitude());
                }
                // The caller must read these extras with the keys "lat" and "lnt" exactly as
                // spelled here.
                intent.putExtra("lat", latLng.latitude);
                intent.putExtra("lnt", latLng.longitude);
                setResult(34, intent);
                finish();
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Only the finish callback triggers a reverse geocode, so a drag causes one search
            // rather than one per frame.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng latLng = mapStatus.target;
                searchByLatlng(latLng);
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the overlay is shown again over the field.
                if (!hasFocus) {
                    mFlSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the overlay hides it, focuses the real EditText and opens the keyboard.
        mFlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlSearch.setVisibility(View.GONE);
                mEtSearch.setFocusable(true);
                mEtSearch.requestFocus();
                showSoftInput(mEtSearch);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    // A blank or whitespace-only query still returns true, so the action is
                    // consumed but no search runs.
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }
                    // The search is centred on the current map centre, not on the device location.
                    searchByKeyword(mBaiduMap.getMapStatus().target, key);
                    hideSoftInput(mEtSearch);
                    return true;
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the typed text into mTvSearch, so the overlay shows the last query once
                // it reappears.
                mTvSearch.setText(s.toString());
            }
        });

        mIvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationEntity location = MyLocationManager.getInstance().getLocation();
                // A location whose latitude, longitude, direction and radius are all zero is
                // treated as having no location yet, so the manager is started; otherwise the map
                // moves to the stored point.
                if (location.getLatitude() == 0 && location.getLongitude() == 0 && location.getDirection() == 0.0f && location.getRadius() == 0.0f) {
                    MyLocationManager.getInstance().start(LocationActivity.this,mLocationListener);
                }else {
                    moveToPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
    }

    private void initRecycleView() {
        mAdapter = new PositionAdapter(this, mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        // Selecting a row moves the map there; moveToPosition then reverse geocodes that point,
        // which rebuilds mData around it.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.setSelectPosition(position);
                LocationEntity locationEntity = mData.get(position);
                LatLng latLng = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
                moveToPosition(latLng);

            }
        });
    }

    /**
     * MapView lifecycle calls are forwarded so the map view can pause and resume its rendering
     * with the activity.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        // Nulling the view lets mLocationListener see the activity is gone and skip location().
        mMapView = null;
        super.onDestroy();
        // The listener is unregistered after super.onDestroy(); until then a late update is still
        // filtered by the mMapView null check.
        MyLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    /**
     * Called from onCreate and again from mLocationListener. Without stored coordinates it only
     * starts the manager; with them it zooms to 17, shows the point in FOLLOWING mode and loads
     * nearby places.
     */
    private void location() {
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mMapView.showZoomControls(false);
        LocationEntity location = MyLocationManager.getInstance().getLocation();
        if (location.getLatitude() == 0 && location.getLongitude() == 0 && location.getDirection() == 0.0f && location.getRadius() == 0.0f) {
            MyLocationManager.getInstance().start(this,mLocationListener);
        }else {
            // Marked before the setup below, so any further listener callback does nothing.
            mIsLocationSuccess = true;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(17);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
            mBaiduMap.setMapStatus(mapStatusUpdate);
            // The radius is used as the accuracy circle and the direction as the heading of the
            // location marker.
            final MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
            mBaiduMap.setMyLocationConfiguration(configuration);
            mBaiduMap.setMyLocationData(locationData);
            mBaiduMap.setMyLocationEnabled(false);
            // Fills the list with places near the current location.
            searchByLatlng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * Keeps the current zoom and rotation and changes only the centre, then reloads nearby places
     * for the new centre.
     */
    private void moveToPosition(LatLng latLng) {
        MapStatus.Builder build = new MapStatus.Builder();
        build.target(latLng).zoom(mBaiduMap.getMapStatus().zoom).rotate(mBaiduMap.getMapStatus().rotate);
        MapStatusUpdate newMapStatus = MapStatusUpdateFactory.newMapStatus(build.build());
        mBaiduMap.setMapStatus(newMapStatus);
        searchByLatlng(latLng);
    }

    /**
     * Runs a nearby POI search for the keyword within 2000 m of latLng, sorted nearest first, up
     * to 20 results. A fresh PoiSearch is created per call and destroyed in its own callback, so
     * concurrent searches do not share a listener.
     */
    private void searchByKeyword(LatLng latLng, String key) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(latLng);
        option.keyword(key);
        option.sortType = PoiSortType.distance_from_near_to_far;
        option.radius(2000);
        option.pageCapacity(20);
        // The loading overlay stays visible until onGetPoiResult hides it.
        mFlLoad.setVisibility(View.VISIBLE);

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult != null) {
                    // Old rows are cleared whenever a result object arrives, even when it holds no
                    // POIs.
                    mData.clear();
                    // An empty or null result list clears the rows and shows the empty view.
                    if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                            PoiInfo info = poiResult.getAllPoi().get(i);
                            LocationEntity entity = new LocationEntity();
                            entity.setCity(info.getCity());
                            entity.setName(info.getName());
                            entity.setDes(info.getAddress());
                            entity.setLongitude(info.getLocation().longitude);
                            entity.setLatitude(info.getLocation().latitude);
                            mData.add(entity);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The nearest hit is selected and the map moves to it; that move starts a
                        // reverse geocode that rebuilds mData around the hit.
                        mAdapter.setSelectPosition(0);
                        LocationEntity locationEntity = mData.get(0);
                        moveToPosition(new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude()));
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null result leaves mData and the adapter as they were.
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                mFlLoad.setVisibility(View.GONE);
                // Destroyed only from this callback; if no callback arrives, the instance is never
                // destroyed.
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
        });
        poiSearch.searchNearby(option);

    }

    /**
     * 根据经纬度搜索结果
     */
    private void searchByLatlng(final LatLng latLng) {
        final GeoCoder mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On a null result or an error, the empty view is shown but the existing rows are
                // kept.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCoder.destroy();
                    return;
                }
                // An error-free result with no POIs changes nothing in the list or the empty view.
                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                    mData.clear();
                    for (int i = 0; i < reverseGeoCodeResult.getPoiList().size(); i++) {
                        PoiInfo poiInfo = reverseGeoCodeResult.getPoiList().get(i);
                        LocationEntity entity = new LocationEntity();
                        entity.setName(poiInfo.getName());
                        entity.setCity(poiInfo.getCity());
                        entity.setDes(poiInfo.getAddress());
                        entity.setLongitude(poiInfo.getLocation().longitude);
                        entity.setLatitude(poiInfo.getLocation().latitude);
                        // A POI at exactly the queried coordinates goes to the front, so the
                        // selection of row 0 picks it. For example, tapping a row whose point is
                        // listed again places it first; otherwise the service's order is kept.
                        if (poiInfo.getLocation().longitude == latLng.longitude && poiInfo.getLocation().latitude == latLng.latitude) {
                            mData.add(0, entity);
                        }else {
                            mData.add(entity);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setSelectPosition(0);
                    mEmptyView.setVisibility(View.GONE);
                }
                mCoder.destroy();
            }
        });
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(1000));
    }


    /**
     * Called by MyLocationManager with each location update once started by location() or the
     * locate button.
     */
    MyLocationManager.OnReceiveLocationLisenter mLocationListener = new MyLocationManager.OnReceiveLocationLisenter() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Runs location() only for a non-null fix while the map view still exists and before
            // any location has been applied.
            if (bdLocation != null && mMapView != null && !mIsLocationSuccess) {
                location();
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so MyLocationManager can continue the location request
        // it started.
        MyLocationManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 显示软键盘
     *
     * @param view
     */
    private void showSoftInput(View view) {
        // Focus is requested first so the input method has a target view.
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    private void hideSoftInput(View view) {
        // The window token of the given view identifies which window's keyboard to close.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
