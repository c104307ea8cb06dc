/*
 * Lets the user search by keyword for places near their current location and returns the chosen
 * place to the caller. Pressing the keyboard's search action, or tapping a saved keyword, starts a
 * Baidu nearby POI search whose results fill mData and the results list. Tapping a result puts it,
 * as JSON, into the result intent and closes the screen. Each searched keyword moves to the front
 * of an in-memory history, which is saved through FileDataUtils as one comma-separated string and
 * reloaded at start. The history panel shows while the field is empty and hides once a search
 * starts.
 */
package com.renratra.intersection.ui.found;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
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
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.adapter.PositionAdapter;
import com.renratra.intersection.views.CommonEmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

public class SearchActivity extends BaseActivity {

    // Views are bound by SearchActivity_ViewBinding
    EditText searchEt;
    TextView cancelTv;
    RecyclerView searchRv;
    FrameLayout mFlLoad;
    CommonEmptyView mEmptyView;
    LinearLayout mLlHistory;
    RecyclerView mRvHistory;

    /**
     * Search results for the results list; each search's callback refills it and then notifies
     * mAdapter.
     */
    private List<LocationEntity> mData = new ArrayList<>();
    private PositionAdapter mAdapter;

    private BaseRecyclerViewAdapter<String> mHistoryAdapter;
    /**
     * Saved keywords, newest first, backing the history adapter.
     */
    private List<String> mHistoryData = new ArrayList<>();

    /**
     * Starts the screen with request code 0x11; a picked place comes back with result code 0x12
     * and a "data" extra, and leaving through cancel sets no result.
     */
    public static void launch(Activity mContext) {
        mContext.startActivityForResult(new Intent(mContext, SearchActivity.class), 0x11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, because every listener and adapter there is attached
        // to the bound view fields, which are null until bound.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Wired to the cancel view by the binding class; it closes without calling setResult.
     */
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning false leaves other
                // actions to default handling; blank input is consumed but starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = v.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        return true;
                    }
                    // The current position from MyLocationManager is used as the centre of the
                    // search.
                    searchByKeyword(new LatLng(MyLocationManager.getInstance().getLocation().getLatitude(), MyLocationManager.getInstance().getLocation().getLongitude()), name);

                    hideSoftInput(searchEt);
                    addToHistore(name);
                    return true;
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field brings the history panel back and removes the clear icon;
                // non-empty text shows the delete2 icon on the right but leaves the panel as it
                // is, because only searchByKeyword hides it.
                if (TextUtils.isEmpty(s)) {
                    mLlHistory.setVisibility(View.VISIBLE);
                    searchEt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    Drawable drawableRight = ContextCompat.getDrawable(SearchActivity.this, R.drawable.delete2);
                    searchEt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, so the listener acts
                // only while the clear icon is shown.
                Drawable drawable = searchEt.getCompoundDrawables()[2];
                if (null == drawable)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Tap on the clear icon at the right edge empties the field
                if (event.getX() > searchEt.getWidth()
                        - searchEt.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    // For example, with width 600, right padding 20 and a 40-pixel icon, lifting
                    // the finger at an x above 540 clears the text.
                    searchEt.setText("");
                    searchEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Returning false lets the field still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });


        mAdapter = new PositionAdapter(this, mData);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes mData, the list the search results are written into; the entity
                // is serialised with fastjson.
                intent.putExtra("data", JSON.toJSONString(mData.get(position)));
                setResult(0x12, intent);
                finish();
            }
        });

        // Shows one row per saved keyword plus a trailing row that clears the history.
        mHistoryAdapter = new BaseRecyclerViewAdapter<String>(this, mHistoryData) {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_location_history, parent, false));
            }


            @Nullable
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ViewHolder viewHolder = (ViewHolder) holder;
                // Every row but the last shows a keyword, and because getItemCount adds a row to a
                // non-empty list, row 0 is always a keyword. Example: 3 keywords give 4 rows,
                // where rows 0 to 2 show keywords and row 3 is the clear row.
                if (position == 0 || position != getItemCount() - 1) {
                    viewHolder.tv.setVisibility(View.VISIBLE);
                    viewHolder.tvClear.setVisibility(View.GONE);
                    viewHolder.tv.setText(mList.get(position));
                    viewHolder.tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a saved keyword follows the same path as the search key:
                            // fill the field, search around the current location, hide the
                            // keyboard and move the keyword to the front of the history.
                            searchEt.setText(mList.get(position));
                            searchByKeyword(new LatLng(MyLocationManager.getInstance().getLocation().getLatitude(), MyLocationManager.getInstance().getLocation().getLongitude()), mList.get(position));
                            hideSoftInput(searchEt);
                            addToHistore(mList.get(position));
                        }
                    });
                } else {
                    // Extra last row clears the history
                    viewHolder.tv.setVisibility(View.GONE);
                    viewHolder.tvClear.setVisibility(View.VISIBLE);
                    viewHolder.tvClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the in-memory list, the displayed rows and the stored string,
                            // so initHistoryData adds nothing on the next start.
                            mHistoryData.clear();
                            mHistoryAdapter.notifyDataSetChanged();
                            FileDataUtils.write(App.getInstance(), "", FileDataUtils.LOCATION_HISTORY);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // A null or empty list gives 0 rows, so the clear row never appears alone.
                return (mList != null && mList.size() != 0) ? (mList.size() + 1) : 0;
            }

            // Holds the keyword text and the clear text of item_location_history; onBindViewHolder
            // makes exactly one of them visible.
            class ViewHolder extends BaseViewHolder {
                TextView tv;
                TextView tvClear;

                ViewHolder(View itemView) {
                    super(itemView);
                    tv = (TextView) itemView.findViewById(R.id.tv);
                    tvClear = (TextView) itemView.findViewById(R.id.tv_clear);
                }
            }
        };
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvHistory.setAdapter(mHistoryAdapter);

        // Loaded after the adapter is attached, so the notify call inside reaches the list view.
        initHistoryData();

    }

    /**
     * Hides the history, shows the loading overlay and starts an asynchronous nearby POI search,
     * using a new PoiSearch for each call.
     */
    private void searchByKeyword(LatLng latLng, String keyword) {
        mLlHistory.setVisibility(View.GONE);

        final PoiSearch mPoiSearch = PoiSearch.newInstance();
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(latLng);
        option.keyword(keyword);
        // Results come nearest first, at most 20 per page, within 20000 metres of latLng.
        option.sortType = PoiSortType.distance_from_near_to_far;
        option.radius(20000);  // 检索半径，单位是米
        option.pageCapacity(20);
        mFlLoad.setVisibility(View.VISIBLE);

        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            //获取POI检索结果
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result != null) {
                    // A non-null result replaces the previous rows rather than appending; each POI
                    // becomes a LocationEntity with its city, name, address as des, and
                    // coordinates.
                    mData.clear();
                    if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                        for (int i = 0; i < result.getAllPoi().size(); i++) {
                            PoiInfo info = result.getAllPoi().get(i);
                            LocationEntity entity = new LocationEntity();
                            entity.setCity(info.getCity());
                            entity.setName(info.getName());
                            entity.setDes(info.getAddress());
                            entity.setLongitude(info.getLocation().longitude);
                            entity.setLatitude(info.getLocation().latitude);
                            mData.add(entity);
                        }
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        // A result with no POIs leaves mData empty and shows the empty view.
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // The overlay is hidden and the adapter refreshed in every case.
                mFlLoad.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();

                // The search object is released once its result has been handled.
                mPoiSearch.destroy();
            }

            // The detail and indoor callbacks are required by the listener interface but unused by
            // this nearby search.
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


        mPoiSearch.searchNearby(option);
    }

    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token; flag 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Moves the keyword to the top of the history and persists it as a comma-separated list
    private void addToHistore(String keyword) {
        // A blank keyword leaves the history unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String existing = "";
        // A matching entry is removed and put back at index 0, and breaking right after the remove
        // stops the loop before the iterator advances again. Example: [a, b, c] with keyword b
        // becomes [b, a, c].
        Iterator<String> iterator = mHistoryData.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (keyword.equals(item)) {
                existing = item;
                mHistoryData.remove(item);
                break;
            }
        }
        if (!TextUtils.isEmpty(existing)) {
            mHistoryData.add(0, existing);
        } else {
            mHistoryData.add(0, keyword);
        }

        // Each item gets a leading comma and the first one is stripped, so [b, a, c] builds
        // ",b,a,c" and stores "b,a,c".
        StringBuilder builder = new StringBuilder();
        for (String item : mHistoryData) {
            builder.append(",");
            builder.append(item);
        }
        String history = builder.toString();
        if (history.length() > 0 && history.startsWith(",")) {
            history = history.substring(1);
        }
        FileDataUtils.write(App.getInstance(), history, FileDataUtils.LOCATION_HISTORY);
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void initHistoryData() {
        // Splits the stored string at commas in stored order, so the most recent keyword comes
        // first.
        String history = FileDataUtils.read(App.getInstance(), FileDataUtils.LOCATION_HISTORY);
        if (!TextUtils.isEmpty(history)) {
            mHistoryData.addAll(Arrays.asList(history.split(",")));
        }
        mHistoryAdapter.notifyDataSetChanged();
    }
}
