/*
 * Shows a post's comments in a full-screen bottom dialog: it pages top-level comments from the
 * server, loads child replies on demand, and posts new comments or replies. newInstance must
 * supply the host activity, the post and the listener before the dialog is shown. onViewCreated
 * then runs initView, which wires the adapter and refresh layout and fetches the first page.
 * Tapping the input or expression area calls updateHint, which installs a send handler bound to
 * the chosen target comment and opens SquareCommentReplyActivity, while bus events set the input
 * text and trigger the send. A successful post is inserted locally into mData or a parent's
 * children, the comment count is bumped, and the listener receives the post's list position.
 */
package com.renratra.intersection.ui.dynamic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.adapter.SquareCommentAdapter;
import com.renratra.intersection.ui.dynamic.entity.DynamicCommentEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.UITextView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.WebErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情 评论处理  bottom sheet
 */
public class SquareCommentFragment extends DialogFragment {
    /**
     * ButterKnife binding created in onCreateView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * The post whose comments are shown; its comment count drives the title and grows by one per
     * successful post. It is nulled in onDestroy, after which updateHint does nothing.
     */
    private DynamicEntity mEntity;
    /**
     * Host activity handed in through newInstance; every request, disposable, loading indicator
     * and toast goes through it.
     */
    private BaseActivity mActivity;
    /**
     * The post's position in the caller's list, passed back unchanged through onCommentChange.
     */
    private int mPosition = 0;
    /**
     * Taken from the post's getP_id and sent with every page, child and post request.
     */
    private int mDynamicId;
    //顶层评论id
    private String mCommentId = "";

    private void setDynamicId(int dId) {
        this.mDynamicId = dId;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * The views below are assigned by SquareCommentFragment_ViewBinding when onCreateView binds,
     * and are set to null on unbind.
     */
    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    /**
     * Holds the comment text to send. It is filled from COMMENT_REPLAY_CHANGE events and cleared
     * after a successful post.
     */
    @BindView(R.id.tv_comment)
    TextView mTvContent;
    @BindView(R.id.expre_iv_linear)
    LinearLayout mLlExpre;
    /**
     * Its click handler is replaced on every updateHint call, so a send always targets the comment
     * chosen by the latest call.
     */
    @BindView(R.id.tv_send)
    UITextView mTvSend;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.empty)
    CommonEmptyView mEmptyView;
    /**
     * A plain view whose click dismisses the dialog, just like the close icon.
     */
    @BindView(R.id.click)
    View click;

    private void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }

    private void setEntity(DynamicEntity entity) {
        this.mEntity = entity;
    }

    private void setCommentId(String commentId) {
        this.mCommentId = commentId;
    }

    /**
     * Fragments need a public no-argument constructor; all state is set through newInstance
     * instead.
     */
    public SquareCommentFragment() {
    }

    /**
     * Passes an empty comment id, so requests carry no top-level comment id.
     */
    public static SquareCommentFragment newInstance(BaseActivity activity, DynamicEntity entity, int p, OnCommentChangeListener l) {
        return newInstance(activity, entity, p, "", l);
    }

    /**
     * The entity must be non-null, because its getP_id is read here to set the post id.
     */
    public static SquareCommentFragment newInstance(BaseActivity activity, DynamicEntity entity, int p, String commentId, OnCommentChangeListener l) {
        SquareCommentFragment fragment = new SquareCommentFragment();
        fragment.setActivity(activity);
        fragment.setEntity(entity);
        fragment.setCommentChangeListener(l);
        fragment.setPosition(p);
        fragment.setDynamicId(entity.getP_id());
        fragment.setCommentId(commentId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here makes the fields available to onViewCreated. The root is sized to the full
        // screen height so the sheet covers the screen.
        View view = inflater.inflate(R.layout.fragment_square_comment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(mActivity)));
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is done in onCreate. Bus
        // registration here is paired with unregistration in onDestroy.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        //注册EventBus
        AppBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the bound views, so it runs only after onCreateView has bound them.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so this is where it is pinned to the bottom at full
        // width and screen height.
        if (null != getDialog()) {
            Window window = getDialog().getWindow();
            if (null != window) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenHeight(mActivity));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching views that are about to be unbound.
        AppBus.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mEntity = null;
        super.onDestroy();
    }

    /**
     * Close and outside clicks dismiss the dialog. The input opens in mode 1 and the expression
     * area in mode 2, both with no target and position -1, so a later send posts a top-level
     * comment.
     */
    @OnClick({R.id.click, R.id.iv_close, R.id.tv_comment, R.id.expre_iv_linear})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.click:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_comment:
                updateHint(1, null, null, -1);
                break;
            case R.id.expre_iv_linear:
                updateHint(2, null, null, -1);
                break;
            default:
        }
    }

    /**
     * Offset of the next page to request. It is reset to 0 on refresh and advanced by PAGESIZE
     * after each successful page.
     */
    private int mOffset = 0;
    private final int PAGESIZE = 10;
    /**
     * Top-level comments, shared by reference with the adapter, so changes here only need a notify
     * call.
     */
    private List<DynamicCommentEntity> mData = new ArrayList<>();
    private SquareCommentAdapter mAdapter;
    //详情中第一级评论 回复的id
    private String mDepId = "";

    /**
     * Sets the title from the post's count, builds the adapter over mData with its event and like
     * callbacks, hooks up refresh, load-more and retry, and starts the first load.
     */
    private void initView() {
        mTvTitle.setText(mEntity.getCommentNumber() + "条评论");
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new SquareCommentAdapter(mData, mActivity);
        mAdapter.setType(2);
        mAdapter.setEventListener(new SquareCommentAdapter.OnEventListener() {
            @Override
            public void needNotify(int p) {
                // A row asked to be redrawn, for example after it expanded or changed.
                mAdapter.notifyItemChanged(p);
            }

            @Override
            public void getMoreData(int position, int offset, int count, DynamicCommentEntity userDialogEntity,
                                    SquareCommentAdapter.OnShowNumberChange l) {
                // Forwards the adapter's paging values together with the comment's friend id,
                // which identifies whose replies to fetch.
                getChildComment(offset, count, userDialogEntity.getFriend_id(), position, userDialogEntity, l);
            }

            /**
             * 回复评论
             */
            @Override
            public void releaseComment(DynamicCommentEntity entity, DynamicCommentEntity parent, int position) {
                // A null entity means the reply targets the post itself. Tapping one's own comment
                // returns without opening the input.
                if (entity != null) {
                    //是自己
                    if (entity.getUser_id() == App.getInstance().getUser_2().getUser_id()) {
                        return;
                    }

                }
                updateHint(1, entity, parent, position);
            }
        });

        mAdapter.setCommentLikeListener(new SquareCommentAdapter.OnCommentLikeListener() {
            @Override
            public void onLike(DynamicCommentEntity entity, int p, SquareCommentAdapter.OnLikeErr l) {
                // Sends 1 when getGiveStatus() is 1, otherwise 2, along with the comment's friend
                // id. Success is ignored; on failure a toast matching the status is shown and
                // l.onLikeErr lets the adapter react.
                mActivity.sendRequest(CommonServiceFactory.getsInstance()
                                .fastJsonService()
                                .starCircleOfFriend(App.getInstance().getUser_2().getUser_id() + "", 2, "", entity.getGiveStatus() == 1 ? 1 : 2, entity.getFriend_id() + ""),
                        response -> {
                        },
                        err -> {
                            if (entity.getGiveStatus() == 1) {
                                ActivityUIHelper.toast("点赞失败", mActivity);
                            } else {
                                ActivityUIHelper.toast("取消点赞失败", mActivity);
                            }
                            l.onLikeErr();
                        });
            }
        });


        mRv.setEmptyView(mEmptyView);
        mRv.setAdapter(mAdapter);
        // Pull-to-refresh reloads from offset 0, and load-more fetches the next page at mOffset.
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });

        // First page is fetched as soon as the views are wired.
        getData(true);

        // The error view's retry button shows the loading overlay again and reloads from the
        // start.
        mEmptyView.getErrorView().setErrorViewClickListener(new WebErrorView.WebErrorViewClickListener() {
            @Override
            public void onRefreshClicked() {
                if (mFlLoading.getVisibility() == View.GONE) {
                    mFlLoading.setVisibility(View.VISIBLE);
                }
                getData(true);

            }
        });
    }

    /**
     * b is true for a refresh. Parsing runs off the main thread; results and errors arrive on the
     * main thread, and any failure, including an unsuccessful response, ends in showErr.
     */
    private void getData(boolean b) {
        if (b) {
            mOffset = 0;
            // Re-enables load-more, which showErr turns off when the list is empty.
            mSrl.setEnableLoadMore(true);
        }
        Disposable disposable = CommonServiceFactory.getsInstance().fastJsonService()
                .getDynamicDetailAndComment(mDynamicId, App.getInstance().getUser_2().getUser_id(), PAGESIZE,
                        mOffset, 2, 0, mCommentId, mDepId)
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<DynamicCommentEntity>>() {
                    @Override
                    public List<DynamicCommentEntity> apply(TResponse<Object> objectTResponse) throws Exception {
                        if (objectTResponse.isSuccess()) {
                            // data is untyped, so it is serialised back to JSON to read its
                            // "comment" array.
                            String str = JSON.toJSONString(objectTResponse.data);
                            String s = JSON.parseObject(str).getString("comment");
                            List<DynamicCommentEntity> data = JSON.parseArray(s, DynamicCommentEntity.class);
                            // On refresh, mDepId becomes the larger friend id of the first two
                            // entries; for example, ids 57 and 63 give "63". One entry gives its
                            // id, none gives "". The refresh request itself still sent the
                            // previous value, and later pages reuse this one.
                            if (b) {
                                if (data.size() > 1) {
                                    mDepId = (data.get(0).getFriend_id() >
                                            data.get(1).getFriend_id() ? data.get(0) : data.get(1)).getFriend_id() + "";
                                } else if (data.size() > 0) {
                                    mDepId = data.get(0).getFriend_id() + "";
                                } else {
                                    mDepId = "";
                                }
                            }
                            if (data.size() > 0) {
                                for (DynamicCommentEntity entity : data) {
                                    // Each comment's initChild runs before the list reaches the
                                    // adapter.
                                    entity.initChild();
                                }
                            }
                            return data;
                        }
                        // Carries the server message to the error consumer, which calls showErr.
                        throw new TaskException(0, objectTResponse.msg);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicCommentEntity>>() {
                    @Override
                    public void accept(List<DynamicCommentEntity> data) throws Exception {
                        // Advances by a full page even on a short result; for example, 4 items
                        // still move the offset from 0 to 10, but that case also marks no more
                        // data.
                        mOffset += PAGESIZE;
                        // Exactly 10 or more items keeps load-more available; fewer marks the list
                        // as finished.
                        if (data.size() >= PAGESIZE) {
                            mSrl.setNoMoreData(false);
                        } else {
                            mSrl.setNoMoreData(true);
                        }
                        // A refresh replaces the list, while load-more appends to it.
                        if (b) {
                            mData.clear();
                        }
                        mData.addAll(data);
                        updateView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) throws Exception {
                        showErr();
                    }
                });
        // The request's lifetime is tied to the host activity's disposables.
        mActivity.addDisposable(disposable);

    }

    /**
     * Restores refresh and load-more, shows the empty view when there are no comments, stops both
     * indicators, hides the loading overlay and redraws all rows.
     */
    private void updateView() {
        mSrl.setEnableLoadMore(true).setEnableRefresh(true);
        if (mData.size() == 0) {
            mEmptyView.showEmpty();
        }
        mSrl.finishLoadMore();
        mSrl.finishRefresh();
        if (mFlLoading.getVisibility() == View.VISIBLE) {
            mFlLoading.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载子评论
     *
     * @param position 该条在集合中的下表  通知更新ui
     */
    public void getChildComment(int offset, int count, int friendId, int position,
                                DynamicCommentEntity entity, SquareCommentAdapter.OnShowNumberChange c) {
        // Fetches a page of replies under friendId, starting at offset with the given count,
        // sending the comment's getSubDepId. The activity's loading indicator covers the request.
        Disposable disposable = CommonServiceFactory.getsInstance()
                .fastJsonService()
                .getDynamicChildComment(mDynamicId,
                        App.getInstance().getUser_2().getUser_id(),
                        0, 0, count, offset, friendId, mCommentId, entity.getSubDepId())
                .compose(mActivity.<TResponse<Object>>bindLoading())
                .map(
                        new Function<TResponse<Object>, List<DynamicCommentEntity>>() {
                            @Override
                            public List<DynamicCommentEntity> apply(TResponse<Object> objectTResponse) throws Exception {
                                if (objectTResponse.isSuccess()) {
                                    String s = JSON.toJSONString(objectTResponse.data);
                                    JSONArray jsonArray = JSON.parseObject(s).getJSONArray("comment");
                                    // Replies are read only when the response's comment array has
                                    // exactly one element, taken from that element's "children".
                                    if (jsonArray.size() == 1) {
                                        String s1 = jsonArray.getJSONObject(0).getString("children");
                                        return JSON.parseArray(s1, DynamicCommentEntity.class);
                                    }
                                }
                                // An unsuccessful response or an unexpected shape yields an empty
                                // list instead of an error, so the offset stays put and c receives
                                // an empty list.
                                return new ArrayList<>();
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<DynamicCommentEntity>>() {
                            @Override
                            public void accept(List<DynamicCommentEntity> entityList) throws Exception {
                                // Advances by the number of replies actually received; for
                                // example, an offset of 3 plus 5 replies gives 8.
                                entity.setOffset(entity.getOffset() + (entityList.size()));
                                if (c != null) {
                                    c.onShowNumberChange(entity,entityList);
                                }
                                mAdapter.notifyItemChanged(position);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors without a message are dropped silently. A TaskException
                                // shows its description; anything else shows its message.
                                if (TextUtils.isEmpty(throwable.getMessage())) {
                                    return;
                                }
                                if (throwable instanceof TaskException) {
                                    ActivityUIHelper.toast(((TaskException) throwable).getDesc(), mActivity);
                                } else {
                                    ActivityUIHelper.toast(throwable.getMessage(), mActivity);
                                }
                            }
                        });
        mActivity.addDisposable(disposable);
    }

    /**
     * Lets the caller refresh its own count display for the post at the given position.
     */
    interface OnCommentChangeListener {
        /**
         * 动态详情中评论数目变化
         *
         * @param p
         */
        void onCommentChange(int p);
    }

    /**
     * May be null; it is checked before each use.
     */
    private OnCommentChangeListener mCommentChangeListener;

    public void setCommentChangeListener(OnCommentChangeListener changeListener) {
        this.mCommentChangeListener = changeListener;
    }

    /**
     * 评论
     *
     * @param content 评论内容
     */
    public void releaseComment(String content, DynamicCommentEntity entity, DynamicCommentEntity parent, int position) {
        // Empty for a comment on the post; otherwise the friend id of the comment being answered.
        String friendId = entity != null ? entity.getFriend_id() + "" : "";
        // Posts the text, then updates the list locally on the main thread without reloading it.
        Disposable disposable = CommonServiceFactory.getsInstance().fastJsonService()
                .releaseComment(App.getInstance().getUser_2().getUser_id() + "",
                        mDynamicId + "", content, friendId)
                .compose(mActivity.<TResponse<Object>>bindLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TResponse<Object>>() {
                            @Override
                            public void accept(TResponse<Object> response) throws Exception {
                                // The new comment is built from the current user's profile and
                                // given zero likes.
                                if (response.isSuccess()) {
                                    UserEntity user = App.getInstance().getUser_2();
                                    //添加成功
                                    DynamicCommentEntity clickEntity = new DynamicCommentEntity();
                                    clickEntity.setUser_id(user.getUser_id());
                                    clickEntity.setCommentContent(content);
                                    clickEntity.setGiveCount(0);
                                    clickEntity.setAuthStatus(user.getAuthStatus());
                                    // Falls back to the phone number when the user has no
                                    // nickname.
                                    clickEntity.setNickname(TextUtils.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());
                                    clickEntity.setAuthStatus(user.getAuthStatus());
                                    clickEntity.setAvatar(user.getAvatar());
                                    // A fixed relative-time label is shown until the list is
                                    // reloaded.
                                    clickEntity.setCreate_time("1秒前");
                                    // No target means a top-level comment, which goes to the head
                                    // of mData.
                                    if (entity == null) {
                                        mData.add(0, clickEntity);
                                    } else {
                                        List<DynamicCommentEntity> list;
                                        // With a parent, entity is a reply inside parent's
                                        // children, so the new reply joins the parent's children
                                        // and raises the parent's count. Without one, entity is
                                        // the top-level comment being answered.
                                        if (parent != null) {
                                            list = parent.getChildren();
                                            clickEntity.setReplyNickName(entity.getNickname());
                                            parent.setSubCommentTotalNum(parent.getSubCommentTotalNum() + 1);
                                        } else {
                                            list = entity.getChildren();
                                            entity.setSubCommentTotalNum(entity.getSubCommentTotalNum() + 1);
                                            clickEntity.setReplyNickName(entity.getNickname());
                                        }
                                        list.add(0, clickEntity);
                                    }
                                    // The post's comment count grows by one whatever the target.
                                    mEntity.setCommentNumber(mEntity.getCommentNumber() + 1);
                                    updateOnComment(position);

                                } else {
                                    // Throwing inside the success consumer routes to the error
                                    // consumer, so an unsuccessful response shows the same failure
                                    // toast.
                                    throw new TaskException(0, response.msg);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any failure shows one generic retry toast, and the input text is
                                // kept.
                                ActivityUIHelper.toast("评论失败，请重试~", mActivity);
                            }
                        });
        mActivity.addDisposable(disposable);
    }

    /**
     * p == -1 marks a top-level insert at index 0, followed by a full redraw; otherwise only row p
     * is redrawn. It then clears the input, refreshes the title and reports mPosition, the post's
     * position, not p.
     */
    private void updateOnComment(int p) {
        //直接插入进去
        if (p == -1) {
            mAdapter.notifyItemInserted(0);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemChanged(p);
        }
        mTvContent.setText("");
        mTvTitle.setText(mEntity.getCommentNumber() + "条评论");
        if (mCommentChangeListener != null) {
            mCommentChangeListener.onCommentChange(mPosition);
        }
    }

    /**
     * COMMENT_UPDATE_NEED clicks send, running whichever handler updateHint installed last. Before
     * any updateHint call, the click reaches onViewClick, which has no case for the send view.
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case COMMENT_UPDATE_NEED:
                mTvSend.performClick();
                break;
            case COMMENT_REPLAY_CHANGE:
                CharSequence datas = event.getDatas();
                // The text sent is whatever the bus last delivered here.
                mTvContent.setText(datas);
                break;
            default:
                break;
        }
    }

    /**
     * 设置发送按钮回复的评论，并打开评论输入页
     */
    private void updateHint(int what, DynamicCommentEntity entity, DynamicCommentEntity parent, int position) {
        // Guards calls that arrive after onDestroy has nulled the post.
        if (mEntity == null) {
            return;
        }
        // The listener captures entity, parent and position, so a send targets the comment chosen
        // at this call. Empty text only shows a prompt toast.
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mTvContent.getText().toString())) {
                    ActivityUIHelper.toast("请输入评论的内容", mActivity);
                    return;
                }
                releaseComment(mTvContent.getText().toString(), entity, parent, position);

            }
        });
        // With no target name the hint is a generic prompt; otherwise it names the comment author
        // being answered. The current text is passed along so editing can continue.
        String name = entity == null ? "" : entity.getNickname();
        SquareCommentReplyActivity.launch(mActivity, what, mTvContent.getText(),
                TextUtils.isEmpty(name) ? "点击输入评论~" : "回复" + name + ":");
    }

    /**
     * 评论加载失败
     */
    private void showErr() {
        // Both indicators end as failed. With no comments loaded, pull gestures are disabled and
        // the error view, whose retry reloads, is shown. With comments loaded, they stay in place
        // and a toast is shown.
        mSrl.finishLoadMore(false);
        mSrl.finishRefresh(false);
        if (mFlLoading.getVisibility() == View.VISIBLE) {
            mFlLoading.setVisibility(View.GONE);
        }
        if (mData.size() == 0) {
            mSrl.setEnableLoadMore(false).setEnableRefresh(false);
            mEmptyView.showError();
        } else {
            ActivityUIHelper.toast("网络不给力，请重试~", getContext());
        }
    }
}
