/*
 * A pull-to-refresh list of square posts, fetched page by page from the fast-JSON service, in one
 * of two modes chosen by the "type" argument. Type 1 shows a message entry and snaps one item per
 * page; type 2 shows the current city and sends a longitude,latitude pair with each request.
 * refresh and loadMore both go through getSquareData, which parses the reply off the main thread
 * and hands it back through onLoadSuccess or onLoadFailed. Bus events, the city picker result and
 * the comment sheet lead back into the same refresh path, or redraw a single row.
 */
package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.framework.base.pullrefresh.RefreshRecycleViewFragment;
import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.adapter.SquareListAdapter;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.utils.CityModelInfo;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SquareListFragment extends RefreshRecycleViewFragment<DynamicEntity> {
    TextView locationTv;
    LinearLayout locationLinear;
    LinearLayout mLlPosition;
    TextView mTvMsgNum;
    LinearLayout mLlRoot;
    FrameLayout mFlLoading;
    FrameLayout mFLMsg;

    private BaseActivity mActivity;
    Unbinder unbinder;
    private SquareListAdapter mAdapter;
    // 1: paged list with message entry, 2: location-based list
    private int mType = 1;
    /**
     * Sent as the location parameter of every request; it stays empty in type 1, and in type 2
     * holds "longitude,latitude" from the location fix or from a picked city.
     */
    private String mLocation = "";

    private void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the field only when newInstance did not, and only if the host is a BaseActivity; a
        // host of any other type leaves it null.
        if (mActivity == null && context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    /**
     * The activity is kept in a plain field, not in the arguments; if the system recreates the
     * fragment it is taken from the host in onAttach. The comment sheet and message launch both read it.
     */
    public static Fragment newInstance(int type, BaseActivity activity) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SquareListFragment fragment = new SquareListFragment();
        fragment.setActivity(activity);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        // Turns off the pull animation as a side effect of supplying the layout id.
        noShowPullAnim();
        return R.layout.fragment_area;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void bindView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context mContext) {
        // Kept in a field so getSquareData can read the first item's p_id and the comment callback
        // can redraw a row.
        mAdapter = new SquareListAdapter(getActivity(), mType);
        mAdapter.setListener(new SquareListAdapter.OnEventListener() {
            @Override
            public void onCommentClickListener(int position, DynamicEntity item) {
                SquareCommentFragment.newInstance(mActivity, item, position, new SquareCommentFragment.OnCommentChangeListener() {
                    @Override
                    public void onCommentChange(int position) {
                        // Guards against a position outside the current item count, e.g. after a
                        // reload left fewer items; only that one row is redrawn.
                        if (position >= 0 && position < mAdapter.getItemCount()) {
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "Comment");
            }
        });
        return mAdapter;
    }

    @Override
    protected void refresh(int pagingSize) {
        // A refresh is page 0, so getSquareData sends offset 0 and an empty pid.
        loadMore(0, pagingSize);
    }

    @Override
    protected void loadMore(int pageNum, int pagingSize) {
        getSquareData(pagingSize, pageNum);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        // Only type 1 gets a PagerSnapHelper, so a fling stops on a single item; both types use a
        // vertical LinearLayoutManager.
        if (mType == 1) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mContentRv);
        }
        return new LinearLayoutManager(getActivity());
    }


    /**
     * Attached by the binding class to fl_msg and location_linear. Opening the messages also posts
     * PLAZA_MSG_READ on the bus, and the city picker receives the shown city text and answers
     * through onActivityResult.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_msg:
                DynamicMsgActivity.launch(mActivity, 2);
                AppBus.post(new AppEvent(AppEventType.PLAZA_MSG_READ));
                break;
            case R.id.location_linear:
                ChangeCityActivity.launch(SquareListFragment.this, locationTv.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initView() {
        // Missing arguments fall back to type 1.
        mType = getArguments() != null ? getArguments().getInt("type") : 1;
        if (mType == 2) {
            mLocation = MyLocationManager.getInstance().getLocation().getLongitude() + "," +
                    MyLocationManager.getInstance().getLocation().getLatitude();
            String city = MyLocationManager.getInstance().getLocation().getCity();
            // A trailing 市 is dropped from the city before it is shown.
            locationTv.setText((city.endsWith("市") ? city.substring(0, city.length() - 1) : city));
            mLlPosition.setVisibility(View.VISIBLE);
        } else {
            mLlPosition.setVisibility(View.GONE);
        }
        mContentRv.setFocusableInTouchMode(false);
        mContentRv.setFocusable(false);
        // Reapplies the count that updateMsgNum saved, which may have arrived before the views
        // were bound.
        updateMsgNum(mCount);
        if (mType == 1) {
            mFLMsg.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onAppEvet(AppEvent event) {
        switch (event.getType()) {
            case LOCATION_GET:
                // Fills in the city and coordinates only while the label is still empty, so a
                // later fix does not overwrite a city picked by hand.
                if (mType == 2 && TextUtils.isEmpty(locationTv.getText().toString().trim())) {
                    String city = MyLocationManager.getInstance().getLocation().getCity();
                    locationTv.setText((city.endsWith("市") ? city.substring(0, city.length() - 1) : city));
                    mLocation = MyLocationManager.getInstance().getLocation().getLongitude() + "," +
                            MyLocationManager.getInstance().getLocation().getLatitude();
                }
                break;
            case RELEASE_CIRCLE_SQUARE:
                // A new post reloads the list from page 0.
                refresh(PAGE_SIZE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -3 with data counts as a picked city, whose "city" extra is a
        // CityModelInfo in JSON. In type 1 only the label changes, but both types reload the list.
        if (data != null && resultCode == -3) {
            CityModelInfo info = JSON.parseObject(data.getStringExtra("city"), CityModelInfo.class);
            locationTv.setText(info.getClass_name());
            if (mType == 2) {
                mLocation = info.getLng() + "," + info.getLat();
            }
            refresh(PAGE_SIZE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why updateMsgNum checks mTvMsgNum before
        // using it.
        unbinder.unbind();
    }

    /**
     * Makes the full-screen loading view appear only for the first request of this instance.
     */
    private boolean mIsFirst = true;

    private void getSquareData(int pagingSize, int pageNum) {
        BaseActivity activity = (BaseActivity) getActivity();
        String pid = "";
        // On pages after the first, the current first item's p_id goes along with the offset; on a
        // refresh pid stays empty.
        if (pageNum != 0 && mAdapter.getItem(0) != null) {
            pid = "" + mAdapter.getItem(0).getP_id();
        }
        // The offset is pagingSize * pageNum, e.g. page 2 with a size of 10 asks for items
        // starting at 20.
        Observable<TResponse<Object>> temp = CommonServiceFactory.getsInstance().fastJsonService()
                .getSquareData("" + App.getInstance().getUser_2().getUser_id(), "2", mType,
                        pagingSize, pagingSize * pageNum, pid, mLocation);
        if (mIsFirst) {
            mLlRoot.setVisibility(View.GONE);
            mFlLoading.setVisibility(View.VISIBLE);
            mIsFirst = false;
        }
        Disposable disposable = temp
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<DynamicEntity>>() {
                    @Override
                    public List<DynamicEntity> apply(TResponse<Object> response) throws Exception {
                        // The payload is serialized again and its "info" field parsed as a
                        // DynamicEntity array; a failed response becomes a TaskException carrying
                        // its msg, which sends it to the error consumer.
                        if (response.isSuccess()) {
                            JSONObject obj = JSON.parseObject(JSON.toJSONString(response.data));
                            String data = obj.getString("info");
                            return JSON.parseArray(data, DynamicEntity.class);
                        } else {
                            throw new TaskException(0, response.msg);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicEntity>>() {
                    @Override
                    public void accept(List<DynamicEntity> data) throws Exception {
                        // Either outcome swaps the loading view back out for the content.
                        mLlRoot.setVisibility(View.VISIBLE);
                        mFlLoading.setVisibility(View.GONE);
                        PageListDto<DynamicEntity> dto = obtainPageListDto();
                        // A null list is passed on as empty, so onLoadSuccess always receives a
                        // list; the cast requires the parser to return an ArrayList.
                        if (data != null) {
                            dto.dataList = (ArrayList<DynamicEntity>) data;
                        } else {
                            dto.dataList = new ArrayList<>();
                        }
                        onLoadSuccess(dto);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mLlRoot.setVisibility(View.VISIBLE);
                        mFlLoading.setVisibility(View.GONE);
                        onLoadFailed(throwable);
                        // An error with no message is still reported to onLoadFailed but is not
                        // toasted; a TaskException shows its description rather than its message.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            return;
                        }
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), getContext());
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), getContext());
                        }
                    }
                });
        addDisposable(disposable);

    }

    /**
     * The count is stored even when the views do not exist, so initView can show it later; zero or
     * a negative count hides the badge.
     */
    public void updateMsgNum(int msgNum) {
        mCount = msgNum;
        if (mTvMsgNum == null) return;
        if (msgNum > 0) {
            mTvMsgNum.setVisibility(View.VISIBLE);
            mTvMsgNum.setText("" + msgNum);
        } else {
            mTvMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * Last message count, reapplied in initView.
     */
    int mCount = 0;
}
