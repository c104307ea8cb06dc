/*
 * Shows one user's posts as a paged list under a header view, with pull-to-refresh, load-more and
 * an empty-state footer. launch passes the user id and a background image URL, which onCreate
 * reads before initView builds the header, the adapter chain (a PersonPhotoAdapter wrapped in a
 * HeaderAndFooterWrapper) and the first request. getData requests a page at offset mIndex times
 * PAGESIZE, parses it on an IO thread and merges it into mData. onFinishGetData then redraws the
 * list, switches the empty footer and stops the refresh animations. onAppEvent edits mData in
 * place for delete, comment and like events, and reloads from the first page after a new post.
 */
package com.renratra.intersection.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.HeaderAndFooterWrapper;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.adapter.PersonPhotoAdapter;
import com.renratra.intersection.ui.dynamic.DynamicDetailActivity;
import com.renratra.intersection.ui.dynamic.DynamicMsgActivity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.AppbarFragLayout;
import com.renratra.intersection.views.CommonEmptyView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PersonPhotosActivityCopy extends BaseActivity {
    AppbarFragLayout mAppbar;
    ImageView mIvBg;
    RecyclerView contentRv;
    private HeaderAndFooterWrapper mAdapter;
    CommonEmptyView empty;

    SmartRefreshLayout smartRefreshLayout;
    FrameLayout frameLayout;
    FrameLayout contentRoot;
    TextView dynamicNumberTv;
    ImageView pgBackIv;
    ImageView pgMsgIv;
    ImageView pgCameraIv;
    /**
     * Same list instance the PersonPhotoAdapter reads, so edits here show after a notify call. An
     * adapter position is one more than the mData index because the header sits at position 0.
     */
    private List<DynamicEntity> mData = new ArrayList<>();
    /**
     * Number of pages loaded so far. It only advances when a response carries an info array and
     * resets to 0 on refresh.
     */
    private int mIndex = 0;
    private final int PAGESIZE = 10;
    /**
     * Tag set on the empty view so setEmptyVisible can remove that footer by tag.
     */
    private final String FOOT_TAG = "foot_tag";
    private String mUserId;
    private String mImgBgUrl;

    /**
     * The two extras written here are read back under the same keys in onCreate.
     */
    public static void launch(Context context, String userId, String bg) {
        Intent intent = new Intent(context, PersonPhotosActivityCopy.class);
        intent.putExtra("userId", userId);
        intent.putExtra("imgBgUrl", bg);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_photos_copy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mUserId = getIntent().getStringExtra("userId");
        mImgBgUrl = getIntent().getStringExtra("imgBgUrl");
        initView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pg_back_iv:
                finish();
                break;
            case R.id.pg_msg_iv:
                DynamicMsgActivity.launch(this,1);
                break;
        }
    }

    /**
     * For the three post events the payload is a JSON string holding p_id (which post) and num
     * (new comment count, or the user's like state). Adapter positions are index + 1 because of
     * the header.
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        int index = -1;
        switch (event.getType()) {
            case Dynamic_Delete:
            case Dynamic_Comment:
            case Dynamic_Star:
                // If the payload is not a String, the cast throws and is swallowed; str stays
                // empty and the method returns without changes.
                String str = "";
                try {
                    str = (String) event.getObjectData();
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(str)) return;
                JSONObject jsonObject = JSON.parseObject(str);
                int p_id = jsonObject.getIntValue("p_id");
                int num = jsonObject.getIntValue("num");
                // Takes the first post whose p_id matches. If none matches, index stays -1 and no
                // post data changes.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getP_id() == p_id) {
                        index = i;
                        break;
                    }
                }
                boolean notify = false;
                if (index != -1&&index<mData.size()) {
                    switch (event.getType()) {
                        case Dynamic_Delete:
                            mData.remove(index);
                            notify = true;
                            break;
                        case Dynamic_Comment:
                            mData.get(index).setCommentNumber(num);
                            break;
                        case Dynamic_Star:
                            // An event that repeats the current like state is ignored. For
                            // example, with giveNumber 5 and userIsGive 0, num 1 gives 6, puts the
                            // user's avatar at the front and sets userIsGive to 1; num 0 does the
                            // reverse.
                            if (num == mData.get(index).getUserIsGive()) return;
                            if (num == 0) {
                                mData.get(index).setGiveNumber(mData.get(index).getGiveNumber() - 1);
                                mData.get(index).getGiveUserAvatar().remove(App.getInstance().getUser_2().getAvatar());
                            } else {
                                mData.get(index).setGiveNumber(mData.get(index).getGiveNumber() + 1);
                                mData.get(index).getGiveUserAvatar().add(0, App.getInstance().getUser_2().getAvatar());
                            }

                            mData.get(index).setUserIsGive(num);
                            break;
                    }
                    // Comment and like edits redraw only the affected row, while a delete removes
                    // it, and index + 1 skips the header row.
                    if (!notify)
                        mAdapter.notifyItemChanged(index + 1);
                    else {
                        // Removing the last post switches to the empty view right away instead of
                        // waiting for a reload.
                        if (mData.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            contentRv.setVisibility(View.GONE);
                            empty.showEmptyWithOutLoading();
                        }
                        mAdapter.notifyItemRemoved(index + 1);
                    }
                }
                break;
            case RELEASE_CIRCLE_SQUARE:
                //发布了一条动态
                mIndex = 0;
                // Reloads the first page with no loading indicator. refresh is true, so mData is
                // replaced when the response arrives, not cleared up front as onRefresh does.
                getData(false, true);
                break;
        }
    }

    private void initView() {

        // Compares the passed id with the signed-in user's numeric id turned into a string. On the
        // user's own page the message icon shows; on anyone else's the camera icon shows instead.
        if (mUserId.equals(App.getInstance().getUser_2().getUser_id() + "")) {
            pgMsgIv.setVisibility(View.VISIBLE);
            pgCameraIv.setVisibility(View.GONE);
        } else {
            pgMsgIv.setVisibility(View.GONE);
            pgCameraIv.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadImage(this, mImgBgUrl, mIvBg, R.drawable.ic_bg_default);
        // Sizes the empty view to fill the display height minus 330dp. For example, a 1920px
        // display at density 3 gives 1920 - 990 = 930px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) empty.getLayoutParams();
        WindowManager manager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int realHeight = manager.getDefaultDisplay().getHeight();
        int statusBarHeight = DisplayUtil.dp2px(this, 330f);
        params.height = realHeight - statusBarHeight;
        empty.setLayoutParams(params);
        empty.setTag(FOOT_TAG);
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mAlpha;
            int mAppbarColor = ContextCompat.getColor(PersonPhotosActivityCopy.this, R.color.white_pressed);
            int red = Color.red(mAppbarColor);
            int green = Color.green(mAppbarColor);
            int blue = Color.blue(mAppbarColor);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        PersonPhotoAdapter personPhotoAdapter = new PersonPhotoAdapter(this, mData);
        personPhotoAdapter.setUserId(mUserId);
        initRefresh();
        // The request's callbacks reach the main thread only after initView returns, and by then
        // mAdapter has been assigned below.
        getData(true, true);
        personPhotoAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Subtracts one before indexing mData and ignores out-of-range results, so
                // position 0 opens nothing and position 3 opens mData entry 2.
                position = position - 1;
                if (position < 0 || position >= mData.size()) return;
                if (mData.get(position) == null) return;
                DynamicDetailActivity.launch(PersonPhotosActivityCopy.this, mData.get(position));
            }
        });

        mAdapter = new HeaderAndFooterWrapper(personPhotoAdapter);
        personPhotoAdapter.setListener(new PersonPhotoAdapter.Listener() {
            @Override
            public void onViewNeedRefresh() {
                mAdapter.notifyDataSetChanged();
                dynamicNumberTv.setText("全部动态(" + mData.size() + ")");
            }
        });

        contentRv.setAdapter(mAdapter);
        // A View can have only one parent, so frameLayout is detached from its layout before it
        // becomes the list header.
        if (frameLayout.getParent() != null) {
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        }
        mAdapter.addHeaderView(frameLayout);
    }

    /**
     * showLoading wraps the request in the loading indicator. refresh decides whether the result
     * replaces mData or is appended to it.
     */
    protected void getData(boolean showLoading, boolean refresh) {

        Observable<TResponse<Object>> tResponseObservable;

        String time = "";
        // Only a load-more call (neither showLoading nor refresh) sends time, and it sends the
        // first post's p_id as a string. With an empty list, or on any first or refresh load, it
        // stays empty.
        if (!showLoading && !refresh) {
            if (mData.size() > 0) {
                time = mData.get(0).getP_id() + "";
            }
        }
        if (showLoading) {
            // Offset is mIndex * PAGESIZE; for example, after two loaded pages the request asks
            // for 10 items starting at 20.
            tResponseObservable = CommonServiceFactory.getsInstance()
                    .fastJsonService().circleOfFriendlList(mUserId, "1",PAGESIZE, mIndex * PAGESIZE, time)
                    .compose(bindLoading());
        } else {
            tResponseObservable = CommonServiceFactory.getsInstance()
                    .fastJsonService().circleOfFriendlList(mUserId, "1",PAGESIZE, mIndex * PAGESIZE, time);
        }


        addDisposable(tResponseObservable
                .map(new Function<TResponse<Object>, Integer>() {
                    @Override
                    public Integer apply(TResponse<Object> response) throws Exception {
                        // A failed response becomes a TaskException carrying the server message,
                        // which the error consumer shows as a toast.
                        if (!response.isSuccess()) {
                            throw new TaskException(0, response.msg);
                        }

                        // response.data is serialised back to a JSON string so it can be read as a
                        // JSONObject whatever its runtime type. count is the server's total, which
                        // this method returns.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response.data));
                        int count = jsonObject.getIntValue("count");
                        JSONArray info = JSON.parseArray(jsonObject.getString("info"));
                        List<DynamicEntity> data = new ArrayList<>();
                        // With no info array, mIndex does not advance, the no-more-data flag is
                        // left as it was and data stays empty; a refresh still clears mData.
                        if (info != null) {
                            mIndex++;
                            final JSONArray finalInfo = info;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Counts date groups in info, not posts, against PAGESIZE to
                                    // decide whether more can be loaded.
                                    if (finalInfo.size() >= PAGESIZE) {
                                        smartRefreshLayout.setNoMoreData(false);
                                    } else {
                                        smartRefreshLayout.setNoMoreData(true);
                                    }
                                }
                            });
                            // Each info entry is a group with a time, a num and a data array.
                            // Every post in the group is stamped with that time and num, and all
                            // groups are flattened, in order, into one list.
                            for (int j = 0; j < info.size(); j++) {
                                JSONObject jsonObject1 = info.getJSONObject(j);
                                String date = jsonObject1.getString("time");
                                int num = jsonObject1.getIntValue("num");
                                List<DynamicEntity> entityList = JSON.parseArray(jsonObject1.getString("data"), DynamicEntity.class);

                                if (entityList != null) {
                                    for (int i = 0; i < entityList.size(); i++) {
                                        entityList.get(i).setTime(date);
                                        entityList.get(i).setNum(num);
                                        data.add(entityList.get(i));
                                    }
                                }
                            }
                        }
                        // mData is changed on the main thread, ahead of the adapter notification.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A refresh replaces the list; a load-more appends the new posts
                                // after the existing ones.
                                if (refresh) {
                                    mData.clear();
                                }
                                mData.addAll(data);
                            }
                        });
                        return count;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        // Shows the server's total count, not the size of mData.
                        dynamicNumberTv.setText("全部动态(" + count + ")");
                        onFinishGetData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs on errors too, so the refresh and load-more animations stop and the
                        // empty footer matches whatever mData holds.
                        onFinishGetData();
                        // Errors are told apart by their type.
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), PersonPhotosActivityCopy.this);
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), PersonPhotosActivityCopy.this);
                        }
                    }
                }));
    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list and redraws it before the request, so the screen stays empty
                // until the first page arrives.
                mIndex = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData(false, true);
            }
        });
    }

    /**
     * Finishes both load-more and refresh, since the caller does not record which of them started
     * the request.
     */
    private void onFinishGetData() {
        setEmptyVisible(mData.size() == 0);
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    public void setEmptyVisible(boolean visible) {
        if (visible) {
            // The empty view is detached from any current parent before being added as the footer,
            // because a View can only have one parent.
            if (empty.getParent() != null) {
                ((ViewGroup) empty.getParent()).removeView(empty);
            }
            mAdapter.addFootView(empty);
        } else {
            // Removes the footer by the tag set on the empty view in initView.
            mAdapter.removeFooter(FOOT_TAG);
        }
    }
}
