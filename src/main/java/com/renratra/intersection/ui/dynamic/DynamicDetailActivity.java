/*
 * Hosts one post and its comments around DynamicDetailPresenter. presenterStart hands the
 * presenter the two intent extras, and pull-to-refresh, load-more and the retry button ask it to
 * fetch more. The presenter answers through the DynamicDetailView callbacks, which attach the
 * adapter on the first success and otherwise notify it over the list the presenter owns. Reply
 * state (mCommentAt, mCommentParent, mReplyPosition) is set only through setReplyTarget by adapter
 * events, read when sending and reset after a successful comment. KeyboardManager, a pre-draw
 * listener and the mPendingShowPlaceHolder flag keep the soft keyboard and the emoji keyboard from
 * showing together.
 */
package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.valnezo.store.ValnezoStore;
import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiDrawableProvider;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.dt.UnicodeToEmoji;
import com.renratra.intersection.entity.RefreshType;
import com.renratra.intersection.framework.lsy.FMActivity;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.manager.KeyboardManager;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.adapter.DynamicDetailAdapter;
import com.renratra.intersection.ui.dynamic.contract.DynamicDetailView;
import com.renratra.intersection.ui.dynamic.entity.DynamicCommentEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.dynamic.presenter.DynamicDetailPresenter;
import com.renratra.intersection.ui.report.ReportActivity;
import com.renratra.intersection.views.ChooseDialog;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.WebErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 动态详情: 列表第一行是动态本身 (点赞、评论数、点赞头像), 其后是评论与楼中楼回复; 底部输入栏评论动态或回复评论,
 * 自己的动态可删除, 别人的可举报。数据由 DynamicDetailPresenter 加载, 动态以 JSON 放在 "entity" 里传入
 */
public class DynamicDetailActivity extends FMActivity implements DynamicDetailView {

    /**
     * Default hint; setReplyTarget restores it whenever the reply target is cleared.
     */
    private static final String HINT_COMMENT = "说点什么吧~";

    AppTitleBar mAppbar;
    SmartRefreshLayout mSrlComment;
    DTStoreEditView mEtEmpty;
    CommonEmptyView mEmpty;
    EmptyRecyclerView mRvComment;
    LinearLayout mLlExpre;
    DTStoreEditView mEtComment;
    LinearLayout mLlIvExpre;
    ImageView mIvExpre;
    UITextView mTvSend;
    DTStoreKeyboard mKeyboard;
    LinearLayout mLlRoot;
    CommonEmptyView mCevErr;
    LinearLayout mLlContent;

    /**
     * Created in getPresenter; initList and presenterStart dereference it, so getPresenter must
     * have run before them.
     */
    private DynamicDetailPresenter mPresenter;
    private DynamicDetailAdapter mAdapter;
    private KeyboardManager mKeyboardManager;
    /**
     * 首次加载成功前为 false; 此时加载失败显示错误页
     */
    private boolean mLoaded;
    /**
     * 表情键盘要等软键盘收起后再显示
     */
    private boolean mPendingShowPlaceHolder;

    /**
     * 当前回复的评论; 为空时评论动态本身
     */
    private DynamicCommentEntity mCommentAt;
    /**
     * 回复楼中楼时, 其所在的一级评论
     */
    private DynamicCommentEntity mCommentParent;
    /**
     * 被回复的一级评论所在行, -1 表示评论动态本身
     */
    private int mReplyPosition = -1;

    public static void launch(Context context, DynamicEntity entity) {
        // Delegates with an empty commentId.
        launch(context, entity, "");
    }

    /**
     * @param commentId 从消息进入时所指的评论, 它所在的一级评论排在最前
     */
    public static void launch(Context context, DynamicEntity entity, String commentId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        // The post travels as a fastjson string extra; presenterStart reads the same "entity" and
        // "commentId" keys back.
        intent.putExtra("entity", JSON.toJSONString(entity));
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public FMPresenter getPresenter() {
        // Builds a new presenter on each call, and mPresenter keeps the last one returned.
        mPresenter = new DynamicDetailPresenter();
        return mPresenter;
    }

    /**
     * 键盘由本页自己收放 (表情按钮要在软键盘和表情键盘间切换)
     */
    @Override
    protected boolean needHideKeyboardOnTouchOut() {
        return false;
    }

    @Override
    protected void initView() {
        // Built before the other init steps because the input, list-touch and pre-draw handlers,
        // onWindowFocusChanged and onKeyDown all use it.
        mKeyboardManager = new KeyboardManager(this, mKeyboard, mLlRoot, mLlExpre);
        initAppbar();
        initList();
        initInput();
        initDTView();
    }

    @Override
    protected void presenterStart() {
        mPresenter.initParams(getIntent().getStringExtra("entity"), getIntent().getStringExtra("commentId"));
    }

    private void initAppbar() {
        mAppbar.setTitle("动态");
        mAppbar.setBackListener(() -> {
            finish();
            return false;
        });
        mAppbar.setRightBar(true, "...", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
    }

    /**
     * 自己的动态可删除, 别人的可举报; 动态加载后才知道是谁的, 所以每次点开都重新判断
     */
    private void showMoreDialog() {
        // Captured once when the dialog opens, so the option label and the action it runs always
        // agree.
        final boolean mine = mPresenter.isMyDynamic();
        final ChooseDialog dialog = new ChooseDialog(this);
        dialog.setOptionTv1(mine ? "删除" : "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mine) {
                    mPresenter.netDelDynamic();
                } else {
                    ReportActivity.launch(DynamicDetailActivity.this, mPresenter.getDynamicId());
                }
            }
        });
        dialog.setOptionTv2("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initList() {
        // The adapter is given the presenter's list from getData; changes the presenter makes
        // appear through the notify calls in the handle callbacks.
        mAdapter = new DynamicDetailAdapter(this, mPresenter.getData());
        mAdapter.setEventListener(new DynamicDetailAdapter.OnEventListener() {
            @Override
            public void releaseComment(DynamicCommentEntity entity, DynamicCommentEntity parentComment, int whichCommentLevelOne) {
                // 点到自己的评论时不回复, 下一次发送评论动态本身
                if (entity != null && entity.getUser_id() == App.getInstance().getUser_2().getUser_id()) {
                    // A null target also resets the hint and the position to -1.
                    setReplyTarget(null, null, -1);
                    return;
                }
                setReplyTarget(entity, parentComment, whichCommentLevelOne);
                // Opens the soft keyboard on the input so the reply can be typed at once.
                mKeyboardManager.showSoftInput(mEtComment);
            }

            @Override
            public void getMoreData(int whichCommentLevelOne, int offset, int pageSize, DynamicCommentEntity entity,
                                    DynamicDetailAdapter.OnShowNumberChange change) {
                // Child comments are requested with the parent's friend_id, and the adapter's
                // count callback is passed through to the presenter unchanged.
                mPresenter.netGetChildComment(offset, pageSize, entity.getFriend_id(), whichCommentLevelOne, entity, change);
            }

            @Override
            public void needNotify(int whichCommentLevelOne) {
                // Rebinds only the row of that first-level comment.
                mAdapter.notifyItemChanged(whichCommentLevelOne);
            }
        });
        mAdapter.setCommentLikeListener(new DynamicDetailAdapter.OnCommentLikeListener() {
            @Override
            public void onLike(DynamicCommentEntity commentEntity, int position, DynamicDetailAdapter.OnLikeErr onLikeErr) {
                // 动态详情按类型 1 显示评论时间, 评论不能点赞
            }

            @Override
            public void onDynamicLike(DynamicEntity entity, int position, DynamicDetailAdapter.OnLikeErr onLikeErr) {
                // Hands the adapter's error callback to the presenter along with the post.
                mPresenter.netStarDynamic(entity, onLikeErr);
            }
        });
        // 传进来的动态可能只有 id (从消息进入), 列表等详情取回后再接上适配器
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        // Returns false, so the list still receives the touch and scrolls normally.
        mRvComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸列表收起两种键盘
                mIvExpre.setImageResource(R.drawable.ic_chat_dt);
                mKeyboardManager.closeKeyboard();
                return false;
            }
        });
        mSrlComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // REFRESH and LOADMORE tell the presenter which gesture asked for data; the
                // replies end in handleCommentData or handleCommentsErr.
                mPresenter.netGetDetailAndComment(RefreshType.REFRESH);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.netGetDetailAndComment(RefreshType.LOADMORE);
            }
        });
        mEmpty.getErrorView().setErrorViewClickListener(new WebErrorView.WebErrorViewClickListener() {
            @Override
            public void onRefreshClicked() {
                // The error view is hidden before the FIRST load is retried, so a second failure
                // can show it again.
                mEmpty.setVisibility(View.GONE);
                mPresenter.netGetDetailAndComment(RefreshType.FIRST);
            }
        });
    }

    private void initInput() {
        mEtComment.setHint(HINT_COMMENT);
        // Send stays disabled until the text has a non-blank character: "  " keeps it off, while "
        // hi" turns it on.
        mTvSend.setEnabled(false);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtComment.getText().toString();
                // The same trim test guards sending even though the button is normally disabled
                // for blank text.
                if (TextUtils.isEmpty(content.trim())) {
                    ActivityUIHelper.toast("请输入评论的内容", DynamicDetailActivity.this);
                    return;
                }
                // The content goes untrimmed; a null mCommentAt with position -1 means the comment
                // is on the post itself.
                mPresenter.netReleaseComment(content, mCommentAt, mCommentParent, mReplyPosition);
            }
        });
        mLlIvExpre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases. With the emoji keyboard up, it switches to the soft keyboard. With
                // the soft keyboard up, it hides that keyboard and leaves the emoji keyboard to
                // onPreDraw. With neither up, it opens the emoji keyboard and sets the keyboard
                // icon.
                if (mKeyboardManager.isDTStoreKeyboardVisible()) {
                    mKeyboardManager.showSoftInput(mEtComment);
                    mIvExpre.setImageResource(R.drawable.ic_chat_dt);
                } else if (mKeyboardManager.isKeyboardVisible()) {
                    // 软键盘收起后由 onPreDraw 打开表情键盘
                    mPendingShowPlaceHolder = true;
                    mKeyboardManager.hideSoftInput(mEtComment);
                    mIvExpre.setImageResource(R.drawable.ic_chat_dt);
                } else {
                    mKeyboardManager.showDTStoreKeyboard();
                    mIvExpre.setImageResource(R.drawable.keyboard);
                }
            }
        });
    }

    private void initDTView() {
        // Emoji spans are drawn at 1.5 times the text size.
        mEtComment.setUnicodeEmojiSpanSizeRatio(1.5f);
        ValnezoStore.setKeyboard(mKeyboard);
        // initPhotos runs before the provider below is installed, so the UnicodeToEmoji setup is
        // done before any drawable is requested.
        UnicodeToEmoji.initPhotos(this);
        ValnezoStore.setEditText(mEtComment);
        ValnezoStore.setupSearchPopupAboveView(mIvExpre, mEtEmpty);
        ValnezoStore.setUnicodeEmojiDrawableProvider(new DTStoreUnicodeEmojiDrawableProvider() {
            @Override
            public Drawable getDrawableFromCodePoint(int codePoint) {
                // Each code point is mapped to its drawable through UnicodeToEmoji.
                return UnicodeToEmoji.EmojiImageSpan.getEmojiDrawable(codePoint);
            }
        });
        mEtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still takes the touch for focus and the caret.
                mIvExpre.setImageResource(R.drawable.ic_chat_dt);
                return false;
            }
        });
        // 两种键盘不同时出现: 软键盘弹出时收起表情键盘, 软键盘收起后再打开等待中的表情键盘
        mEtComment.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning false cancels the current frame so the next one draws the new layout.
                // If both keyboards are up, the emoji one is hidden; if the input is unfocused it
                // is also marked pending. Once the soft keyboard is down, a pending emoji keyboard
                // is shown and the flag cleared. Every other case draws normally.
                if (mKeyboardManager.isKeyboardVisible()) {
                    if (mKeyboardManager.isDTStoreKeyboardVisible()) {
                        mKeyboardManager.hideDTStoreKeyboard();
                        if (!mEtComment.isFocused()) {
                            mPendingShowPlaceHolder = true;
                        }
                        return false;
                    }
                } else if (mPendingShowPlaceHolder) {
                    mKeyboardManager.showDTStoreKeyboard();
                    mPendingShowPlaceHolder = false;
                    return false;
                }
                return true;
            }
        });
    }

    private void setReplyTarget(DynamicCommentEntity at, DynamicCommentEntity parent, int position) {
        mCommentAt = at;
        mCommentParent = parent;
        // The position is forced to -1 whenever there is no target, so setReplyTarget(null, x, 3)
        // still stores -1.
        mReplyPosition = at == null ? -1 : position;
        mEtComment.setHint(at == null ? HINT_COMMENT : "回复" + at.getNickname() + ":");
    }

    @Override
    public void handleCommentData(boolean has_comment, boolean has_next_page) {
        // After the first success, later failures only stop the refresh animations and no longer
        // show the error page.
        mLoaded = true;
        mEmpty.setVisibility(View.GONE);
        mSrlComment.finishRefresh();
        mSrlComment.finishLoadMore();
        // Load-more is off when there are no comments; noMoreData is set when has_next_page is
        // false.
        mSrlComment.setEnableLoadMore(has_comment);
        mSrlComment.setNoMoreData(!has_next_page);
        // The adapter is attached on the first data, after the post detail is known; later results
        // only notify it.
        if (mRvComment.getAdapter() == null) {
            mRvComment.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleCommentsErr() {
        // Passing false ends the refresh and load-more indicators as failed.
        mSrlComment.finishRefresh(false);
        mSrlComment.finishLoadMore(false);
        if (!mLoaded) {
            mEmpty.showError();
        }
    }

    @Override
    public void showDataErrView() {
        // Hides all content and shows the not-found text instead of the list.
        mLlContent.setVisibility(View.GONE);
        mCevErr.setEmptyText("动态不存在或已删除");
        mCevErr.showEmpty();
    }

    @Override
    public void handleCommentSuccess(int position) {
        // Clearing the text runs the watcher, which disables send again.
        mEtComment.setText("");
        setReplyTarget(null, null, -1);
        mKeyboardManager.closeKeyboard();
        mIvExpre.setImageResource(R.drawable.ic_chat_dt);
        // 评论数在第一行, 新评论插在第二行或回复所在的评论下
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCommentChildSuccess(int position) {
        // Rebinds just the row whose child comments changed.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void handleDelDynamic() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded so KeyboardManager can track keyboard state across focus changes.
        mKeyboardManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a keyboard is open, back only closes the keyboards and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && (mKeyboardManager.isDTStoreKeyboardVisible() || mKeyboardManager.isKeyboardVisible())) {
            // KeyboardManager closes the keyboards; returning true keeps the activity open.
            mKeyboardManager.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
