package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.ui.dynamic.adapter.GridChooseAdapterCopy;
import com.renratra.intersection.utils.CityModelInfo;
import com.renratra.intersection.views.MyLetterListView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.views.AppTitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeCityActivity extends BaseActivity {

    AppTitleBar appTitleBar;
    ListView publicAllcityList;
    MyLetterListView cityLetterListView;
    UITextView overlay;

    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // A letter with no entry in alphaIndexer is ignored, so the list does not move and the
            // overlay stays as it is; this also covers touches before loading has filled the map.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                // Positions in alphaIndexer already count the two header views, so they go
                // straight to setSelection.
                int position = alphaIndexer.get(s);
                publicAllcityList.setSelection(position);
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCancel() {
            // Fires when the finger leaves the letter bar; it hides the letter popup that
            // onTouchingLetterChanged showed.
            overlay.setVisibility(View.GONE);
        }

    }

    /**
     * Adapter for the full city list. It shows a letter heading above the first city of each
     * letter run, so the list must be grouped by getClass_lette for each heading to appear once.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CityModelInfo> list;

        ListAdapter(Context context, List<CityModelInfo> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with a null parent means the root layout params of the item view are
                // not applied.
                convertView = inflater.inflate(R.layout.public_cityhot_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.public_cityhot_item_textview);
                holder.mItem = (RelativeLayout) convertView.findViewById(R.id.listBackground);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions here are adapter positions and do not include the two list headers.
            holder.name.setText(list.get(position).getClass_name());
            String section = list.get(position).getClass_lette();
            // The first row compares against a single space, so it always shows its heading unless
            // its own letter is that space.
            String lastSection = position - 1 >= 0 ? list.get(position - 1).getClass_lette() : " ";
             /*添加按钮的点击事件*/
            holder.mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per bind, so a recycled row's listener is replaced on
                    // every getView call.
                    onSelect(list.get(position));
                }
            });
            // The alpha view has to be set both ways on every bind, because recycled rows keep the
            // visibility from their last use.
            if (!lastSection.equals(section)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(section);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
            RelativeLayout mItem;
        }
    }

    private BaseAdapter mAdapter;
    private List<CityModelInfo> mData = new ArrayList<>();
    private List<CityModelInfo> mHotData = new ArrayList<>();
    private GridChooseAdapterCopy mHotCityAdapter;
    TextView areaNameTv;
    TextView locationTv;

    /**
     * The caller's fragment receives the result under request code 1; "city" holds the area name
     * shown in the location header.
     */
    public static void launch(Fragment fragment, String area) {
        Intent intent = new Intent(fragment.getContext(), ChangeCityActivity.class);
        intent.putExtra("city", area);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Returning false from the back listener after finish() comes from AppTitleBar's contract,
        // which is not shown.
        appTitleBar.setBackListener(() -> {
            finish();
            return false;
        });
        appTitleBar.setTitle("切换城市");
        // The header order matters: the location header and then the hot city header take list
        // positions 0 and 1, which is why alphaIndexer adds 2.
        View headerLocation = LayoutInflater.from(this).inflate(R.layout.location, publicAllcityList, false);
        locationTv = (TextView) headerLocation.findViewById(R.id.location_tv);
        areaNameTv = (TextView) headerLocation.findViewById(R.id.area_name_tv);
        publicAllcityList.addHeaderView(headerLocation);

        final String area = getIntent().getStringExtra("city");
        locationTv.setText("当前定位");
        locationTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.location, 0, 0, 0);
        areaNameTv.setText(area);
        View header = LayoutInflater.from(this).inflate(R.layout.hot_city_header, publicAllcityList, false);
        RecyclerView recyclerView = (RecyclerView) header.findViewById(R.id.hot_city_rv);
        publicAllcityList.addHeaderView(header);
        // mHotData is passed while it is still empty and is filled in place by initData, so the
        // adapter must keep this same list instance.
        mHotCityAdapter = new GridChooseAdapterCopy(this, mHotData);
        // The hot cities are laid out in rows of 3.
        mHotCityAdapter.setRecycleView(recyclerView, 3);
        mHotCityAdapter.setOnItemClickListener(new GridChooseAdapterCopy.OnItemClickListener() {
            @Override
            public void onClick(CityModelInfo entity) {
                onSelect(entity);
            }
        });
        cityLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        initOverlay();
        // The adapter is attached before loading, so an empty list shows until initData notifies
        // it.
        setmAdapter(mData);
        initData();
    }

    private void initData() {
        // Loads the city list from assets off the main thread, then refreshes both adapters on the
        // main thread.
        final List<CityModelInfo> data = new ArrayList<>();
        final List<CityModelInfo> hotData = new ArrayList<>();
        addDisposable(
                Observable
                        .create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                String[] hotCity = {
                                        "深圳", "北京", "上海", "成都", "广州",
                                        "重庆", "西安", "苏州", "武汉", "杭州",
                                        "郑州", "南京", "合肥", "长沙", "福州"
                                };
                                // If the asset cannot be read, getJson returns an empty string and
                                // the parse result decides what happens next; any exception goes
                                // to the empty error consumer.
                                String json = getJson("province.json");
                                data.addAll(JSON.parseArray(json, CityModelInfo.class));
                                // Hot cities keep the order of this array. A name that no entry in
                                // mData matches is skipped, and only the first match is taken.
                                for (String hot : hotCity) {
                                    for (CityModelInfo info : data) {
                                        if (hot.equals(info.getClass_name())) {
                                            hotData.add(info);
                                            break;
                                        }
                                    }
                                }
                                alphaIndexer = new HashMap<>();
                                sections = new String[data.size()];
                                // "↑" jumps to position 0, the top of the location header.
                                alphaIndexer.put("↑", 0);
                                for (int i = 0; i < data.size(); i++) {
                                    String currentStr = data.get(i).getClass_lette();
                                    String previewStr = (i - 1) >= 0 ? data.get(i - 1).getClass_lette() : " ";
                                    if (!previewStr.equals(currentStr)) {
                                        String name = data.get(i).getClass_lette();
                                        // Stores the list position of the first city with each new
                                        // letter, shifted by the two headers. For example, data
                                        // index 0 becomes position 2. If a letter comes back later
                                        // in an unsorted list, its later run replaces the earlier
                                        // entry.
                                        alphaIndexer.put(name, i + 2);
                                        // sections is as long as mData and is filled only at run
                                        // starts; other slots stay null.
                                        sections[i] = name;
                                    }
                                }
                                // The value emitted is only a signal; the subscriber ignores it.
                                emitter.onNext("1");
                                emitter.onComplete();

                            }
                        })
                        .compose(this.<String>bindLoading())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mData.addAll(data);
                                mHotData.addAll(hotData);
                                mHotCityAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        })
        );
    }

    private void onSelect(CityModelInfo info) {
        Intent intent = new Intent();
        intent.putExtra("city", JSON.toJSONString(info));
        // The selected city goes back to the caller as JSON under "city", with result code -3.
        // Callers must check for -3, not RESULT_OK.
        setResult(-3, intent);
        finish();
    }

    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            // The reader uses the platform default charset. Lines are joined without line breaks,
            // which does not change the meaning of valid JSON.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 初始化汉语拼音首字母弹出提示框
     */
    private void initOverlay() {
        // The popup starts INVISIBLE, so it keeps its layout space. onCancel later sets it to
        // GONE.
        overlay.setVisibility(View.INVISIBLE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }


    private void setmAdapter(List<CityModelInfo> list) {
        mAdapter = new ListAdapter(this, list);
        publicAllcityList.setAdapter(mAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLocationManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
