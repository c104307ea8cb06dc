/*
 * Shows a paged list of user entries that can be narrowed by five filters: a height range, an age
 * range, sex, career and city. getData builds the request from the stored filters, fetches a page
 * through the fastjson service on an IO thread, then replaces or extends mData on the main thread.
 * Tapping a filter tab opens an FpSelectManager popup that shows the current values. The popup's
 * state listener drives the overlay and each tab's enabled state. Its selection listener stores
 * the choice through onSearchSelectChange, redraws every tab label with onTabChange and reloads
 * from page 0.
 */
package com.renratra.intersection.ui.qj.ht;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.manager.FpSelectManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.entity.QJUserEntity;
import com.renratra.intersection.ui.qj.ht.adapter.QJHtAdapter;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QJHtFragment extends BaseFragment {

    /**
     * Each filter has a FrameLayout tab, which is the click target and is disabled while its popup
     * is open, and a TextView label that onTabChange rewrites and highlights.
     */
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.fl_height)
    FrameLayout mFlHeight;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.fl_age)
    FrameLayout mFlAge;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.fl_sex)
    FrameLayout mFlSex;
    @BindView(R.id.tv_career)
    TextView mTvCareer;
    @BindView(R.id.fl_career)
    FrameLayout mFlCareer;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.fl_location)
    FrameLayout mFlLocation;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;
    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
    @BindView(R.id.tv_to_refresh)
    TextView mTvToRefresh;
    @BindView(R.id.fl_update_view)
    FrameLayout mFlUpdateView;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;


    Unbinder unbinder;
    /**
     * Passed to every FpSelectManager popup call made in onClick.
     */
    @BindView(R.id.divider_select)
    View mDividerSelect;

    private QJHtAdapter mAdapter;
    /**
     * Handed to the adapter once in initView; getData only clears and appends to this same list
     * and never reassigns it, and onGetData then notifies the adapter.
     */
    private List<QJUserEntity> mData = new ArrayList<>();
    /**
     * Counts the pages loaded since the last reset; getData sends PAGE_SIZE * mPageIndex as the
     * offset, so after two successful loads the next load-more asks for offset 20.
     */
    private int mPageIndex = 0;
    /**
     * Ten entries per request; a response shorter than this also turns off further load-more
     * through setNoMoreData.
     */
    private final int PAGE_SIZE = 0x0a;

    /**
     * Filter values as picked in the popups; an empty string means no filter, and formParams sends
     * the option value 不限 as empty too.
     */
    private String mSearchAgeMin = "";
    private String mSearchAgeMax = "";

    private String mSearchHeightMin = "";
    private String mSearchHeightMax = "";
    private String mSearchSex = "";
    private String mSearchCity = "";
    private String mSearchWork = "";
    /**
     * 0 hides the mFlUpdateView overlay, 1 shows it with mFlLoading visible, and 2 shows it with
     * mFlLoading hidden while a filter popup is open.
     */
    private int mLoadingState = 0x00;
    private FpSelectManager.OnPopStateChaneListener mPopStateChangeListener;
    private FpSelectManager.OnSelectItemListener mSelectItemListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qj_ht, container, false);
        // Binding has to happen before initView, which uses mSrl, mRv and the other bound views.
        unbinder = ButterKnife.bind(QJHtFragment.this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initial load: page 0 with the loading overlay shown.
        getData(true, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initView() {

        // Load-more keeps the page index and sends a maxId; refresh resets to page 0 but, unlike
        // the isFirst path, does not show the overlay.
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false, true);
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new QJHtAdapter(getActivity(), mData);
        mRv.setAdapter(mAdapter);

        mRv.setEmptyView(mEmpty);

        // The two listeners are built once here and reused by every popup opened from onClick.
        initPopListener();
    }

    private void initPopListener() {

        mPopStateChangeListener = new FpSelectManager.OnPopStateChaneListener() {
            @Override
            public void onShowStateChange(FpSelectManager.FpSelectType type, boolean isShow) {
                // An open popup raises the overlay without mFlLoading (state 2); closing the popup
                // drops back to state 0.
                changeLoadingState(isShow ? 0x02 : 0x00);
                // Maps the popup's FpSelectType to the tab to highlight; onTabChange also redraws
                // every label from the current filters.
                switch (type) {
                    case WORK:
                        onTabChange(TabType.CAREER, isShow);
                        break;
                    case CITY:
                        onTabChange(TabType.LOCATION, isShow);
                        break;
                    case SEX:
                        onTabChange(TabType.SeX, isShow);
                        break;
                    case AGE:
                        onTabChange(TabType.AGE, isShow);
                        break;
                    case HEIGHT:
                        onTabChange(TabType.HEIGHT, isShow);
                        break;
                }


                if (!isShow) {
                    // 延迟 500ms 后恢复对应选项卡的可点击状态
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed run can fire after the fragment's view is gone;
                            // returning here keeps it from touching views that are no longer
                            // bound.
                            if (getView() == null) {
                                return;
                            }
                            switch (type) {
                                case HEIGHT:
                                    mFlHeight.setEnabled(true);
                                    break;
                                case AGE:
                                    mFlAge.setEnabled(true);
                                    break;
                                case CITY:
                                    mFlLocation.setEnabled(true);
                                    break;
                                case WORK:
                                    mFlCareer.setEnabled(true);
                                    break;
                                case SEX:
                                    mFlSex.setEnabled(true);
                                    break;
                            }
                        }
                    }, 500);
                } else {
                    // While a popup is open its tab is disabled, so another tap on the same tab
                    // cannot open a second popup of that type.
                    switch (type) {
                        case HEIGHT:
                            mFlHeight.setEnabled(false);
                            break;
                        case AGE:
                            mFlAge.setEnabled(false);
                            break;
                        case CITY:
                            mFlLocation.setEnabled(false);
                            break;
                        case WORK:
                            mFlCareer.setEnabled(false);
                            break;
                        case SEX:
                            mFlSex.setEnabled(false);
                            break;
                    }
                }
            }
        };

        mSelectItemListener = new FpSelectManager.OnSelectItemListener() {

            @Override
            public void onSelectTwo(FpSelectManager.FpSelectType type, String selectValue1,
                    String selectValue2) {
                // For HEIGHT and AGE, selectValue1 lands in the Min field, and the *_SECOND types
                // below send selectValue2 to the Max field; for any other type selectValue2 is
                // dropped.
                onSearchSelectChange(selectValue1, type);
                switch (type) {
                    case HEIGHT:
                        onSearchSelectChange(selectValue2, FpSelectManager.FpSelectType.HEIGHT_SECOND);
                        break;
                    case AGE:
                        onSearchSelectChange(selectValue2, FpSelectManager.FpSelectType.AGE_SECOND);
                        break;
                }
                // Calls onTabChange with isShow false, so every tab loses its highlight and each
                // label shows the new values before the reload.
                switch (type) {
                    case WORK:
                        onTabChange(TabType.CAREER, false);
                        break;
                    case CITY:
                        onTabChange(TabType.LOCATION, false);
                        break;
                    case SEX:
                        onTabChange(TabType.SeX, false);
                        break;
                    case AGE:
                        onTabChange(TabType.AGE, false);
                        break;
                    case HEIGHT:
                        onTabChange(TabType.HEIGHT, false);
                        break;

                }
                // A filter change restarts from page 0 with the overlay, so on success the old
                // list is replaced.
                getData(true, false);

            }

            @Override
            public void onFirstSelect(FpSelectManager.FpSelectType type, String selectValue) {

            }

            @Override
            public void onSecondSelect(FpSelectManager.FpSelectType type, String selectValue) {

            }

            @Override
            public void onSelectItem(FpSelectManager.FpSelectType type, String selectValue) {
                // A null choice leaves the filters unchanged and starts no reload.
                if (selectValue == null) {
                    return;
                }
                onSearchSelectChange(selectValue, type);
                switch (type) {
                    case WORK:
                        onTabChange(TabType.CAREER, false);
                        break;
                    case CITY:
                        onTabChange(TabType.LOCATION, false);
                        break;
                    case SEX:
                        onTabChange(TabType.SeX, false);
                        break;
                    case AGE:
                        onTabChange(TabType.AGE, false);
                        break;
                    case HEIGHT:
                        onTabChange(TabType.HEIGHT, false);
                        break;

                }
                getData(true, false);
            }
        };
    }


    @OnClick({R.id.fl_height, R.id.fl_age, R.id.fl_sex, R.id.fl_career, R.id.fl_location,
            R.id.tv_to_refresh, R.id.fl_update_view})
    public void onClick(View view) {
        // fl_height falls through into the fl_age case, and the inner switch picks the matching
        // min/max pair and popup type; the stored values are passed along so the popup gets the
        // existing selection.
        switch (view.getId()) {
            case R.id.fl_height:

            case R.id.fl_age:

                String lowerValue = "";
                String higherValue = "";
                FpSelectManager.FpSelectType type = null;
                switch (view.getId()) {
                    case R.id.fl_age:
                        lowerValue = mSearchAgeMin;
                        higherValue = mSearchAgeMax;
                        type = FpSelectManager.FpSelectType.AGE;

                        break;
                    case R.id.fl_height:
                        lowerValue = mSearchHeightMin;
                        higherValue = mSearchHeightMax;
                        type = FpSelectManager.FpSelectType.HEIGHT;
                        break;
                }
                if (type == null) {
                    return;
                }
                FpSelectManager.showPopTwo(getActivity(), type, mDividerSelect,
                        lowerValue, higherValue, mPopStateChangeListener, mSelectItemListener);
                break;
            case R.id.fl_sex:

                FpSelectManager.showPopSex(getActivity(), FpSelectManager.FpSelectType.SEX,
                        mDividerSelect, mSearchSex, mPopStateChangeListener, mSelectItemListener);
                break;
            case R.id.fl_career:

            // Career and location share showPopWorkAndPosition and differ only in the stored value
            // and type passed; fl_career also falls through here.
            case R.id.fl_location:

                String value = "";
                FpSelectManager.FpSelectType selectType = null;
                switch (view.getId()) {
                    case R.id.fl_career:
                        value = mSearchWork;
                        selectType = FpSelectManager.FpSelectType.WORK;
                        break;
                    case R.id.fl_location:

                        value = mSearchCity;
                        selectType = FpSelectManager.FpSelectType.CITY;

                        break;
                    default:
                        selectType = null;
                        break;
                }

                if (selectType == null) {
                    return;
                }
                FpSelectManager.showPopWorkAndPosition(getActivity(), selectType,
                        mDividerSelect, value, mPopStateChangeListener, mSelectItemListener);
                break;
            // Manual retry: reloads from page 0 with the overlay.
            case R.id.tv_to_refresh:
                getData(true, false);
                break;
            // Does nothing on purpose: binding a click listener makes the overlay clickable, so it
            // absorbs taps aimed at the views beneath it.
            case R.id.fl_update_view:
                break;
        }
    }


    /**
     * isFirst shows the overlay and resets to page 0, while isRefresh only resets; with both false
     * the call is a load-more that keeps the page index and sends maxId. The list is cleared only
     * after a successful response, so a failed refresh keeps the old entries.
     */
    private void getData(boolean isFirst, boolean isRefresh) {
        if (isFirst) {
            showLoading();
            mPageIndex = 0;
        }
        if (isRefresh) {
            mPageIndex = 0;
        }
        String maxId = "";
        // maxId is the id of the first entry shown and is sent only on load-more; with an empty
        // list it stays an empty string.
        if (!isFirst && !isRefresh) {
            if (mData.size() > 0) {
                maxId = mData.get(0).getId();
            }
        }

        // Every filter goes through formParams, so a 不限 value is sent as empty; the offset is
        // PAGE_SIZE * mPageIndex, which is 0 on the first load and 10 on the first load-more.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getPacketallocationList("" + App.getInstance().getUser_2().getUser_id(), 2,
                        formParams(mSearchSex), formParams(mSearchAgeMin),
                        formParams(mSearchAgeMax), formParams(mSearchHeightMin),
                        formParams(mSearchHeightMax),
                        formParams(mSearchCity), formParams(mSearchWork), PAGE_SIZE,
                        PAGE_SIZE * mPageIndex, maxId)
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<QJUserEntity>>() {
                    @Override
                    public List<QJUserEntity> apply(TResponse<Object> data) throws Exception {
                        // A response that reports failure becomes a TaskException carrying the
                        // server msg, so it reaches the error consumer's toast instead of the
                        // success path.
                        if (!data.isSuccess()) {
                            throw new TaskException(0, data.msg);
                        }

                        // data.data is an untyped Object, so it is written back to JSON text and
                        // then parsed into a list of QJUserEntity.
                        return JSON.parseArray(JSON.toJSONString(data.data), QJUserEntity.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<QJUserEntity>>() {

                    @Override
                    public void accept(List<QJUserEntity> data) throws Exception {

                        // First load or refresh replaces the list; load-more appends to it.
                        if (isFirst || isRefresh) {
                            mData.clear();
                        }
                        mData.addAll(data);
                        // The page index moves only on success, so a failed load-more asks for the
                        // same offset again next time.
                        mPageIndex++;
                        // Fewer than ten results, for example 7, mark the end and turn off
                        // load-more; a full page of 10 turns it back on.
                        mSrl.setNoMoreData(data.size() < PAGE_SIZE);
                        onGetData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On failure the list and page index stay as they were, and onGetData
                        // still runs so the overlay and the refresh animations end.
                        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
                        onGetData();
                    }
                }));
    }

    /**
     * Turns the option value 不限 into an empty string and returns every other value unchanged,
     * including empty and null.
     */
    private String formParams(String str) {
        return "不限".equals(str) ? "" : str;
    }

    /**
     * The only method that writes the filter fields: HEIGHT and AGE set the lower bound, the
     * *_SECOND types set the upper bound, and other types change nothing.
     */
    private void onSearchSelectChange(String value, FpSelectManager.FpSelectType type) {
        switch (type) {
            case WORK:
                mSearchWork = value;
                break;
            case SEX:
                mSearchSex = value;
                break;
            case CITY:
                mSearchCity = value;
                break;
            case HEIGHT:
                mSearchHeightMin = value;
                break;
            case AGE:
                mSearchAgeMin = value;
                break;
            case AGE_SECOND:
                mSearchAgeMax = value;
                break;
            case HEIGHT_SECOND:
                mSearchHeightMax = value;
                break;
        }
    }

    private void onGetData() {
        hideLoading();
        // Ends both the load-more and the refresh animations, because this handler does not know
        // which of them started the load.
        mSrl.finishLoadMore().finishRefresh();
        mAdapter.notifyDataSetChanged();
    }

    private void showLoading() {
        changeLoadingState(0x01);
    }

    private void hideLoading() {
        changeLoadingState(0x00);
    }

    private void changeLoadingState(int state) {
        if (mLoadingState == 0x01 || mLoadingState == 0x02) {

        } else if (mLoadingState != 0x00) {
            mLoadingState = 0x00;
        }

        // The new state simply replaces the old one, so any state can follow any other.
        mLoadingState = state;

        if (mLoadingState == 0x00) {
            mFlUpdateView.setVisibility(View.GONE);
        } else {
            mFlUpdateView.setVisibility(View.VISIBLE);
            if (mLoadingState == 0x02) {
                mFlLoading.setVisibility(View.GONE);
            } else {
                mFlLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds all five labels from the stored filters, not only the one for type, and highlights
     * only the label for type, and only while isShow is true.
     */
    private void onTabChange(TabType type, boolean isShow) {

        // A range prints as min-max only when min is set: min 160 and max 175 gives 160-175, and
        // min 160 with max 不限 gives 160-. An unset min shows the placeholder even when max is set.
        String heightStr = formParams(mSearchHeightMin);
        if (!TextUtils.isEmpty(heightStr)) {
            heightStr = heightStr + "-" + formParams(mSearchHeightMax);
        }
        mTvHeight.setText(TextUtils.isEmpty(heightStr) ? "身高" : heightStr);

        mTvHeight.setSelected(type == TabType.HEIGHT && isShow);

        String ageStr = formParams(mSearchAgeMin);
        if (!TextUtils.isEmpty(ageStr)) {
            ageStr = ageStr + "-" + formParams(mSearchAgeMax);
        }
        mTvAge.setText(TextUtils.isEmpty(ageStr) ? "年龄" : ageStr);
        mTvAge.setSelected(type == TabType.AGE && isShow);

        String sexStr = formParams(mSearchSex);
        mTvSex.setText(TextUtils.isEmpty(sexStr) ? "性别" : sexStr);
        mTvSex.setSelected(type == TabType.SeX && isShow);

        String workStr = formParams(mSearchWork);
        mTvCareer.setText(TextUtils.isEmpty(workStr) ? "职业" : workStr);
        mTvCareer.setSelected(type == TabType.CAREER && isShow);

        String locationStr = formParams(mSearchCity);
        mTvLocation.setText(TextUtils.isEmpty(locationStr) ? "地区" : locationStr);
        mTvLocation.setSelected(type == TabType.LOCATION && isShow);

    }

    /**
     * Identifies the tabs for highlighting in onTabChange; the listeners map WORK, CITY, SEX, AGE
     * and HEIGHT onto these values.
     */
    private enum TabType {
        SeX, AGE, HEIGHT, LOCATION, CAREER
    }
}
