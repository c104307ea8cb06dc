/*
 * Shows nearby users as a stack of swipeable cards and records a like or a dislike for each card
 * swiped away. Filter settings from SPUtil and the current position string are held in fields.
 * getFoundData uses them to fetch a page of FoundEntity items into mData, which is passed to both
 * the card adapter and the TanTanCallback that drives swipes. The callback reports swipes through
 * onLeft and onRight, whether the card was dragged or moved by valueAnimation from the like and
 * dislike buttons; those handlers hide the overlay icons and post the choice through
 * strangerAction. Loading can start from onResume, setUserVisibleHint, a filter change or a
 * location fix, and getFoundData returns at once while no position string is set.
 */
package com.renratra.intersection.ui.found;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.found.entity.FoundEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.picker.util.ScreenUtils;
import com.renratra.intersection.views.tt.TanTanCallback;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentCard extends BaseFragment {
    Unbinder unbinder;
    EmptyRecyclerView rv;
    CommonAdapter<FoundEntity> mAdapter;
    ImageView dislikeIv;
    ImageView chatIv;
    ImageView likeIv;


    /**
     * Card items, passed to the adapter and to the swipe callback; a refresh clears the list
     * before the new page is added, and later pages are appended.
     */
    private List<FoundEntity> mData = new ArrayList<>();

    FrameLayout mFlLoading;
    CommonEmptyView mEmpty;
    ImageView mIvLove;
    ImageView mIvDel;
    /**
     * Set from the size of the last page; once false, a non-refresh load only updates the empty
     * view and sends no request.
     */
    private boolean mHasMoreData = true;
    private int mPageIndex = 0;
    /**
     * Used for both the request offset and the end-of-data test; the limit sent in the request is
     * the literal 30.
     */
    private final int PAGE_SIZE = 30;
    private int mSort = 1;
    /**
     * Empty means no sex filter; updateSelectParams turns the stored "全部" into this empty value.
     */
    private String mSex = "";
    private int mAge_min = 16;
    private int mAge_max = 50;
    private int mDistance = 1;
    /**
     * Holds "longitude,latitude". While it is empty, getFoundData returns before touching any
     * view, which covers a setUserVisibleHint call made before onCreateView has run.
     */
    private String mLongitude = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife.bind fills the view fields that initView and getFoundData use, so it must
        // come first; updateSelectParams may then start the first load.
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        updateSelectParams();
        return view;
    }

    /**
     * 一定会在界面显示 也就是从后台回到前台 也会走的回调
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("Fragment : onResume");
        // Reloads only when nothing is loaded, so coming back to the foreground keeps the current
        // cards and their order.
        if (mIsInit) {
            if (mData.size() == 0) {
                getFoundData(true);
            }
        }
    }

    /**
     * 可见性变化时回调 参数 isVisibleToUser 为 true 表示显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("Fragment : isVisibleToUser = " + isVisibleToUser);
        //在 Fragment 可见时 当且仅当未初始化过才进行初始化
        if (isVisibleToUser && mData.size() == 0) {
            getFoundData(true);
        }

    }

    private ItemTouchHelper itemTouchHelper;
    private TanTanCallback callback;

    /**
     * Sets up the overlay card list, binds each FoundEntity to a card, and wires the swipe
     * callback and touch helper; it needs rv, mIvLove and mIvDel already bound.
     */
    private void initView() {
        rv.setLayoutManager(new OverLayCardLayoutManager());
        rv.setAdapter(mAdapter = new CommonAdapter<FoundEntity>(getContext(), mData,R.layout.item_swipe_card) {
            @Override
            public void convert(ViewHolder holder,
                                FoundEntity swipeCardBean) {
                holder.setText(R.id.tvName, swipeCardBean.getNickname());
                holder.setText(R.id.age_tv, swipeCardBean.getAge());
                // An empty or missing constellation is shown as "未知".
                holder.setText(R.id.xingzuo_tv, TextUtils.isEmpty(swipeCardBean.getConstellation()) ? "未知" : swipeCardBean.getConstellation());
                holder.setText(R.id.distanct_tv, swipeCardBean.getDistance());
                GlideUtils.loadCornerImage(FragmentCard.this.getContext(),swipeCardBean.getAvatar(), (ImageView) holder.getView(R.id.iv),
                        3, R.drawable.web_error_icon);
                ImageView chatIv = holder.getView(R.id.iv_chat);
                chatIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is disabled for 300 ms to swallow repeated taps, and it is
                        // enabled again even when the list turns out to be empty.
                        chatIv.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatIv.setEnabled(true);
                            }
                        }, 300);
                        if (mData.size() == 0) {
                            ActivityUIHelper.toast("没有数据啦", getActivity());
                            return;
                        }
                        ConversationEntity conversationEntity = new ConversationEntity();
                        // The conversation is looked up from the phone of the last entry in mData.
                        conversationEntity.setConversation(TIMManager.getInstance().getConversation(mData.get(mData.size() - 1).getPhone()));
                        ChatActivity.launch(getActivity(), conversationEntity);
                    }
                });

                // Only "男" maps to male; any other value, null included, is shown as female.
                LabelUtils.setAgeAndSex((TextView) holder.getView(R.id.age_tv), swipeCardBean.getAge(), "男".equals(swipeCardBean.getSex()) ? LabelUtils.SEX.male : LabelUtils.SEX.female);

                MyManager.setAuthView((ImageView) holder.getView(R.id.iv_auth_mark), swipeCardBean.getAuthStatus());
                holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonDataActivity.launch(mContext, swipeCardBean.getUser_id());
                    }
                });
            }
        });
        CardConfig.initConfig(getContext());
        callback = new TanTanCallback<>(rv, mAdapter, mData);
        callback.setEventListener(new TanTanCallback.EventListener<FoundEntity>() {
            // Right moves fade in the love icon in proportion to the rate but keep it hidden below
            // 0.3, so 0.5 gives alpha 127. Left moves fade in the delete icon with no threshold,
            // so -0.2 gives 51.
            @Override
            public void onMoveRate(float rate) {
                if (rate > 0) {//显示 love
                    if (Math.abs(rate) < 0.3) {
                        mIvLove.setImageAlpha(0);
                    } else {
                        mIvLove.setImageAlpha((int) (255 * Math.abs(rate)));
                    }
                    mIvDel.setImageAlpha(0);
                } else {
                    mIvLove.setImageAlpha(0);
                    mIvDel.setImageAlpha((int) (255 * Math.abs(rate)));
                }
            }

            @Override
            public void onLeft(FoundEntity itemBean) {
                // Both overlays are cleared once a card leaves, and the choice is then posted with
                // isLike 0 for left and 1 for right.
                mIvLove.setImageAlpha(0);
                mIvDel.setImageAlpha(0);
                strangerAction(itemBean.getUser_id(), 0);
            }

            @Override
            public void onRight(FoundEntity itemBean) {
                mIvLove.setImageAlpha(0);
                mIvDel.setImageAlpha(0);
                strangerAction(itemBean.getUser_id(), 1);
            }

            @Override
            public void needGetData() {
                //请求更多数据
                getFoundData(false);
            }
        });
        // Overlays stay hidden until the first drag reports a rate.
        mIvLove.setImageAlpha(0);
        mIvDel.setImageAlpha(0);
        // Attaching the helper lets drags on rv reach the callback, which also moves cards out of
        // the stack.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The position indexes mData directly, so it depends on adapter positions matching
                // list indices.
                PersonDataActivity.launch(getContext(), mData.get(position).getUser_id());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filters and position are read again only when the result code is 19; the request code is
        // not checked.
        if (resultCode == 19) {
            updateSelectParams();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws, so this must run once for each
        // created view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles the dislike and like buttons. Clicks on chat_iv are also routed here but match no
     * case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dislike_iv:
                // Uses the same 300 ms lock as the card chat icon; the empty check comes after it,
                // so the button is enabled again either way.
                dislikeIv.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dislikeIv.setEnabled(true);
                    }
                }, 300);
                if (mData.size() == 0) {
                    ActivityUIHelper.toast("没有数据啦", getActivity());
                    return;
                }
                // Dislike plays a left swipe and like plays a right swipe.
                valueAnimation(true);
                break;

            case R.id.like_iv:
                likeIv.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        likeIv.setEnabled(true);
                    }
                }, 300);
                if (mData.size() == 0) {
                    ActivityUIHelper.toast("没有数据啦", getActivity());
                    return;
                }
                valueAnimation(false);
                break;
        }
    }


    /**
     * Plays a swipe without a drag. Over 200 ms it moves dX linearly from 0 to minus or plus the
     * screen width and passes each value to the callback's onChildDraw as a swipe-state draw. It
     * then ends with onSwiped and clearView, as a finished drag would.
     */
    private void valueAnimation(final boolean isLeft) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, isLeft ? -ScreenUtils.widthPixels(getContext()) : ScreenUtils.widthPixels(getContext()));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        // Picks the child at index MAX_SHOW_COUNT when rv has more children than that, otherwise
        // the last child. For example, if MAX_SHOW_COUNT were 3, five children give index 3 and
        // two children give index 1.
        final RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(rv.getChildCount() > CardConfig.MAX_SHOW_COUNT ? CardConfig.MAX_SHOW_COUNT : rv.getChildCount() - 1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                callback.onChildDraw(callback.getCanvas(), rv, holder, value, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onSwiped(holder, isLeft ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);//结束后的回调 Move完即删除
                callback.clearView(rv, holder);//删除后，调用clearView 让itemView恢复到正常状态
            }
        });
        animator.start();
    }

    /**
     * Loads the filter values from SPUtil with fallbacks of sort 1, age 16 to 50 and distance 1.
     * It then builds the position string and starts a refresh.
     */
    private void updateSelectParams() {
        mSort = SPUtil.getInt("6", -1);
        // A stored -1 and an absent value both end up as sort 1.
        if (mSort == -1) {
            mSort = 1;
        }
        mSex = SPUtil.getString("7", "");
        if ("全部".equals(mSex)) {
            mSex = "";
        }
        mAge_max = SPUtil.getInt("9", 50);
        mAge_min = SPUtil.getInt("8", 16);
        mDistance = SPUtil.getInt("10", 1);

        mLongitude = MyLocationManager.getInstance().getLocation().getLongitude() + "," + MyLocationManager.getInstance().getLocation().getLatitude();
        if (!TextUtils.isEmpty(mLongitude)) {
            getFoundData(true);
        }

        // Each call registers another listener; the first fix only loads data when no position was
        // known yet (still the 0,0 held before any fix), later fixes just update the stored position.
        MyLocationManager.getInstance().registerListener(new MyLocationManager.OnReceiveLocationLisenter() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                String tempStr = MyLocationManager.getInstance().getLocation().getLongitude() + "," + MyLocationManager.getInstance().getLocation().getLatitude();

                if (TextUtils.isEmpty(mLongitude) || "0.0,0.0".equals(mLongitude)) {
                    mLongitude = tempStr;
                    getFoundData(true);
                } else {
                    mLongitude = tempStr;
                }
            }
        });
    }

    /**
     * Requests one page with the current filters. A refresh resets the page index and replaces
     * mData when the reply arrives; a non-refresh load appends, and it is skipped when
     * mHasMoreData is false.
     */
    private void getFoundData(final boolean isRefresh) {
        if (TextUtils.isEmpty(mLongitude)) {
            return;
        }
        if (isRefresh) {
            mPageIndex = 0;
        } else {
            if (!mHasMoreData) {
                mEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                return;
            }
        }
        // The loading overlay stays up until either consumer hides it.
        mFlLoading.setVisibility(View.VISIBLE);
        // The offset is mPageIndex times PAGE_SIZE, so page 0 starts at 0 and page 2 would start
        // at 60.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getFoundList(App.getInstance().getUser_2().getUser_id() + "", mLongitude, mSex, 30, mPageIndex * PAGE_SIZE, mSort, App.getInstance().getUser_2().getNickname(), mAge_min, mAge_max, mDistance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TResponse<Object>, List<FoundEntity>>() {
                    @Override
                    public List<FoundEntity> apply(TResponse<Object> response) throws Exception {
                        // An unsuccessful response becomes a TaskException that carries the server
                        // message, so it reaches the error consumer instead of the list consumer.
                        if (!response.isSuccess()) {
                            throw new TaskException("0", response.msg);
                        }
                        // The untyped data is written back to JSON and parsed as a FoundEntity
                        // array; this runs on the main thread because map follows observeOn.
                        return com.alibaba.fastjson.JSON.parseArray(JSON.toJSONString(response.data), FoundEntity.class);
                    }
                }).subscribe(new Consumer<List<FoundEntity>>() {
                    @Override
                    public void accept(List<FoundEntity> info) throws Exception {
                        if (isRefresh) {
                            mData.clear();
                        }
                        // A full page means more may follow: 30 items keep paging on, and 12 items
                        // stop it.
                        mHasMoreData = info.size() >= PAGE_SIZE;
                        mData.addAll(info);
                        mAdapter.notifyDataSetChanged();
                        mFlLoading.setVisibility(View.GONE);
                        mEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Existing cards are kept on failure, and the empty view shows only if
                        // none were loaded before.
                        mFlLoading.setVisibility(View.GONE);
                        ActivityUIHelper.toast(e.getMessage(), getActivity());
                        mEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                })

        );
    }

    /**
     * Posts a like (1) or a dislike (0) for userId with an empty third argument. Only failures are
     * shown, as a toast of the server message or of the error's message.
     */
    private void strangerAction(String userId, int isLike) {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .strangerLike(App.getInstance().getUser_2().getUser_id() + "", userId, "", isLike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if (!response.isSuccess()) {
                            ActivityUIHelper.toast(response.msg, getActivity());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ActivityUIHelper.toast(e.getMessage(), getActivity());
                    }
                }));
    }

}
