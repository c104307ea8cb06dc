/*
 * Shows one feed post with its author, text, images, like count and liker avatars in a list
 * header, above a paged comment list with a comment input bar that can switch between the system
 * soft keyboard and a ValnezoStore emoji keyboard. launch hands the post over through the static
 * mDynamicEntity, and onCreate builds the header from it. Each refresh or load-more goes through
 * getDetailAndComment, which replaces the post and the liker avatars and hands the comments to the
 * base class's paging before updateView redraws the header. The reply target (mEntity,
 * mParentEntity, mReplyType, mPosition) is set by the adapter callback or a tap on the comment
 * count and read by releaseComment. Keyboard switching relies on mScreenHeight, which
 * onWindowFocusChanged measures, and on a pre-draw listener.
 */
package com.renratra.intersection.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valnezo.store.ValnezoStore;
import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiDrawableProvider;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.R;
import com.renratra.intersection.dt.UnicodeToEmoji;
import com.renratra.intersection.framework.base.HeaderAndFooterWrapper;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.framework.base.pullrefresh.RefreshRecycleViewActivity;
import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.VideoActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.adapter.SquareCommentAdapter;
import com.renratra.intersection.ui.dynamic.entity.DynamicCommentEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.report.ReportActivity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.ChooseDialog;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.GridListView;
import com.renratra.intersection.views.NinePictureView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 动态详情
 */
@Deprecated
public class DynamicDetailActivityCopy extends RefreshRecycleViewActivity<DynamicCommentEntity> {

    /**
     * Wraps mInnerAdapter so mLlHeader sits at wrapper position 0; inner item p is therefore
     * wrapper item p + 1, which is why the notify calls below add one.
     */
    private HeaderAndFooterWrapper mAdapter;
    /**
     * Set as the tag of mEmptyView in initView, so that setEmptyVisible can remove the footer by
     * tag.
     */
    private final String FOOT_TAG = "foot_tag";
    AppTitleBar appTitleBar;
    LinearLayout mLlRoot;
    CircleImageView mIvUserAvatar;
    TextView mTvNickName;
    TextView mTvDynamicContent;
    TextView mTvRealeaseTime;
    TextView mTvAddress;
    TextView mTvStarNum;
    TextView mTvCommentNum;
    GridListView mGlvStarPic;
    LinearLayout mLlStarAvatar;
    NinePictureView mNinePic;
    CommonEmptyView mEmptyView;
    ImageView mIvAuthMark;
    LinearLayout mLlHeader;

    /**
     * 详情信息
     */
    static DynamicEntity mDynamicEntity;
    /**
     * Copied from the post's p_id in initParams and sent with every detail, child comment and
     * release request; it stays 0 if onCreate returns early.
     */
    private int mDynamicId = 0;
    /**
     * Created in setAdapter and also returned from onCreateAdapter, so the base paging class and
     * the wrapper share this one instance.
     */
    private SquareCommentAdapter mInnerAdapter;
    /**
     * Avatar URLs of users who liked the post; replaced by each detail load, edited in place by
     * star(), and used to rebuild mGlvStarPic.
     */
    private List<String> mStarAvatarData = new ArrayList<>();

    /**
     * Built on the first tap of the title bar's right button and reused on later taps.
     */
    ChooseDialog mMoreDialog;

    /**
     * The post goes through a static field rather than intent extras, so it must be assigned
     * before startActivity, because onCreate reads it right away.
     */
    @Deprecated
    static public void launch(Activity activity, DynamicEntity entity) {
        Intent intent = new Intent(activity, DynamicDetailActivityCopy.class);
        // A static field is shared by every instance: a second launch replaces the post, and
        // onDestroy sets it back to null.
        DynamicDetailActivityCopy.mDynamicEntity = entity;
        activity.startActivity(intent);
    }

    /**
     * The title bar is set up before the null check, so the back and more buttons exist even when
     * no post was handed over.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initAppbar();
        // With no post there is nothing to draw, so initParams and initView (header, empty footer,
        // input bar) are skipped.
        if (mDynamicEntity == null) {
            return;
        }
        initParams();
        initView();
    }

    /**
     * The inner adapter gets its event listener first and is then wrapped; the wrapper is what the
     * RecyclerView receives, and setAdapter must run before onCreateAdapter because that method
     * returns the field assigned here.
     */
    @Override
    protected RecyclerView.Adapter setAdapter() {
        mInnerAdapter = new SquareCommentAdapter(this);
        mInnerAdapter.setEventListener(new SquareCommentAdapter.OnEventListener() {
            @Override
            public void needNotify(int position) {
                // Adds one to skip the header row.
                mAdapter.notifyItemChanged(position + 1);
            }

            @Override
            public void getMoreData(int position, int startNum, int periodNum, DynamicCommentEntity entity, SquareCommentAdapter.OnShowNumberChange listener) {
                // The comment's friend_id is the father id under which child replies are fetched.
                getChildComment(startNum, periodNum, entity.getFriend_id(), position, entity, listener);
            }

            // Records what the next sent text replies to: type 2 when the tapped item is a child
            // reply (parentEntity is its thread root), type 1 for a top-level comment.
            @Override
            public void releaseComment(DynamicCommentEntity entity, DynamicCommentEntity parentEntity, int position) {
                int userId = entity.getUser_id();
                if (parentEntity != null) {
                    mReplyType = 2;
                } else {
                    mReplyType = 1;
                }
                // Tapping one's own comment resets the target to the post itself and does not open
                // the keyboard.
                if (userId == App.getInstance().getUser_2().getUser_id()) {
                    mReplyType = 0;
                    mEntity = null;
                    mParentEntity = null;
                    mPosition = -1;
                    return;
                }
                // These fields are read again in onClick for the send button and inside
                // releaseComment's success handler.
                mEntity = entity;
                mParentEntity = parentEntity;
                mPosition = position;
                mEtContent.requestFocus();
                showSoftInput(mEtContent);
            }
        });
        mAdapter = new HeaderAndFooterWrapper(mInnerAdapter);
        return mAdapter;

    }

    /**
     * Called by the base class; it relies on setAdapter having already assigned mInnerAdapter.
     */
    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context mContext) {
        return mInnerAdapter;
    }

    /**
     * The first page starts at offset 0.
     */
    @Override
    protected void refresh(int page) {
        getDetailAndComment(page, 0);
    }

    /**
     * The offset is page times totalNum; for example page 2 with totalNum 10 requests offset 20.
     */
    @Override
    protected void loadMore(int totalNum, int page) {
        getDetailAndComment(page, page * totalNum);

    }

    /**
     * No divider is drawn between comments.
     */
    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }


    /**
     * Returning false stops the base class from showing its own empty view; mEmptyView is shown as
     * a footer by setEmptyVisible instead.
     */
    @Override
    protected boolean isShowEmptyView() {
        return false;
    }


    /**
     * Handles the emoji toggle, the author's avatar, the comment count and the send button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Three states: emoji keyboard up switches to the soft keyboard; soft keyboard up
            // hides it and lets the pre-draw listener show the emoji keyboard once it is gone;
            // neither up shows the emoji keyboard. The icon shows the keyboard a tap would switch
            // to.
            case R.id.expre_iv:
                if (isDTStoreKeyboardVisible()) {
                    showSoftInput(mEtContent);
                    mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));

                } else if (isKeyboardVisible()) {
                    // The emoji keyboard is not shown here; the flag defers it until a draw pass
                    // finds the soft keyboard hidden.
                    mPendingShowPlaceHolder = true;
                    hideSoftInput(mEtContent);
                    mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                } else {
                    showDTStoreKeyboard();
                    mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.keyboard));

                }
                break;
            // Opens the profile of the post's author, passing the user id as a string.
            case R.id.item_person_photo_linear:
                PersonDataActivity.launch(this, mDynamicEntity.getUser_id() + "");
                break;
            // Tapping the comment count clears any reply target, so the text is sent as a comment
            // on the post.
            case R.id.tv_comment_num:
                mEntity = null;
                mParentEntity = null;
                mReplyType = 0;
                mPosition = -1;
                mEtContent.requestFocus();
                showSoftInput(mEtContent);
                break;
            case R.id.tv_send:
                // Empty input is ignored; the send button is also disabled by the text watcher in
                // that case.
                if (TextUtils.isEmpty(mEtContent.getText())) return;
                releaseComment(mEtContent.getText().toString(), mEntity, mParentEntity, mPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Set when the emoji keyboard should appear after the soft keyboard has closed; the pre-draw
     * listener shows it once and clears the flag.
     */
    private boolean mPendingShowPlaceHolder;
    /**
     * The comment being replied to, or null when commenting on the post; its friend_id goes to
     * releaseComment.
     */
    private DynamicCommentEntity mEntity;
    private DynamicCommentEntity mParentEntity;
    /**
     * 0 means a comment on the post, 1 a reply to a top-level comment, 2 a reply to a child reply;
     * releaseComment reads it when the response arrives.
     */
    private int mReplyType = 0;
    /**
     * Inner-adapter position of the comment being replied to, -1 when there is none;
     * releaseComment only reloads a single thread when it is not -1.
     */
    private int mPosition = -1;
    /**
     * Its height and visibility feed isKeyboardVisible and the pre-draw switching logic.
     */
    DTStoreKeyboard mKeyboard;
    View mV;
    DTStoreEditView mEtContent;
    DTStoreEditView mEtEmpty;
    UITextView mTvSend;
    ImageView mIvExpre;
    LinearLayout mExpreLinear;

    /**
     * Back closes the screen; the right button opens a two-option dialog whose first option
     * reports the post when it belongs to someone else and deletes it when the current user wrote
     * it.
     */
    private void initAppbar() {
        appTitleBar.setBackListener(() -> {
            finish();
            return false;
        });
        appTitleBar.setTitle("动态");
        appTitleBar.setRightBar(true, "...", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreDialog == null) {
                    mMoreDialog = new ChooseDialog(DynamicDetailActivityCopy.this);
                    // The first option's label is chosen once, when the dialog is first built,
                    // from the author's id compared with the current user's id.
                    mMoreDialog.setOptionTv1(App.getInstance().getUser_2().getUser_id() != mDynamicEntity.getUser_id() ? "举报" : "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (App.getInstance().getUser_2().getUser_id() != mDynamicEntity.getUser_id()) {
                                ReportActivity.launch(DynamicDetailActivityCopy.this, mDynamicEntity.getP_id());
                            } else {
                                // Deletes the post with a loading indicator bound to the request;
                                // on success the server message is toasted and the screen closes
                                // 500 ms later.
                                sendRequest(CommonServiceFactory.getsInstance().commonService().deleteCircle("" + mDynamicEntity.getP_id(), "" + App.getInstance().getUser_2().getUser_id()).compose(bindLoading()), response -> {
                                    ActivityUIHelper.toast(response.msg, DynamicDetailActivityCopy.this);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                }, throwable -> {
                                    // Errors with an empty message produce no toast; a
                                    // TaskException shows its description, anything else its
                                    // message.
                                    if (TextUtils.isEmpty(throwable.getMessage())) return;
                                    if (throwable instanceof TaskException) {
                                        ActivityUIHelper.toast(((TaskException) throwable).getDesc(), DynamicDetailActivityCopy.this);
                                    } else {
                                        ActivityUIHelper.toast(throwable.getMessage(), DynamicDetailActivityCopy.this);
                                    }
                                });
                            }
                            // The dialog closes as soon as the report screen opens or the delete
                            // request is sent, without waiting for a response.
                            mMoreDialog.dismiss();
                        }
                    });
                    mMoreDialog.setOptionTv2("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMoreDialog.dismiss();
                        }
                    });
                }
                mMoreDialog.show();
            }
        });
    }

    /**
     * The header reads nickname and avatar, so the user-prefixed values from the entity are copied
     * into them first.
     */
    private void initParams() {
        mDynamicEntity.setNickname(mDynamicEntity.getUserNickname());
        mDynamicEntity.setAvatar(mDynamicEntity.getUserAvatar());
        mDynamicId = mDynamicEntity.getP_id();
    }

    /**
     * Moves mLlHeader out of the inflated layout into the wrapper's header slot, sizes the empty
     * view to 240 dp, tags it, then fills the header and sets up the input bar.
     */
    private void initView() {
        // A view can have one parent, so it is detached before it goes into the wrapper; if it has
        // no parent, it is not added.
        ViewGroup parent = (ViewGroup) mLlHeader.getParent();
        if (parent != null) {
            parent.removeView(mLlHeader);
            mAdapter.addHeaderView(mLlHeader);
        }
        // The cast requires mEmptyView to sit inside a FrameLayout in the layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyView.getLayoutParams();
        layoutParams.height = DisplayUtil.dp2px(this, 240f);
        mEmptyView.setLayoutParams(layoutParams);
        mEmptyView.setTag(FOOT_TAG);
        updateHeaderDetailView();
        initDTView();
    }

    /**
     * Runs after each successful load: shows or hides the empty footer, redraws the header,
     * refreshes the whole wrapper and rebuilds the liker avatar strip from mStarAvatarData.
     */
    private void updateView() {
        // The footer is shown when the base class's paging adapter reports zero items.
        setEmptyVisible(mPullToRefreshRecycleAdapter.getItemCount() <= 0);
        updateHeaderDetailView();
        mAdapter.notifyDataSetChanged();
        mLlStarAvatar.setVisibility(mStarAvatarData.size() == 0 ? View.GONE : View.VISIBLE);
        mGlvStarPic.removeAllItem();
        if (mStarAvatarData.size() > 0) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < mStarAvatarData.size(); i++) {
                views.add(getStarAvatarView(mStarAvatarData.get(i)));
            }
            mGlvStarPic.addItems(views);
        }
    }

    /**
     * Builds one round avatar cell for the liker strip, with a default placeholder while the image
     * loads.
     */
    private View getStarAvatarView(String url) {
        // Inflating with the parent but not attaching gives the cell the parent's layout params;
        // the caller adds it through addItems.
        View avatarInflate = LayoutInflater.from(this).inflate(R.layout.item_cir_pic, mGlvStarPic, false);
        CircleImageView imageIv = avatarInflate.findViewById(R.id.image_iv);
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.ic_user_icon_default)
                        .dontAnimate()
                )
                .into(imageIv);
        return avatarInflate;
    }

    /**
     * One request returns both the post detail and a page of comments; the map step parses the
     * post into mDynamicEntity, refills mStarAvatarData and returns the "comment" array as
     * entities, while a non-success response becomes a TaskException for the error consumer.
     */
    private void getDetailAndComment(int page, int num) {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getDynamicDetailAndComment(mDynamicId, App.getInstance().getUser_2().getUser_id(), page, num, 1, 0, "", "")
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<DynamicCommentEntity>>() {
                    @Override
                    public List<DynamicCommentEntity> apply(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            // The data arrives as a plain Object, so it is serialized back to a
                            // JSON string and parsed twice, once as DynamicEntity and once as a
                            // JSONObject to read the "comment" key.
                            String objectStr = JSON.toJSONString(response.data);
                            JSONObject jsonObject = JSON.parseObject(objectStr);
                            LogUtil.d(objectStr);
                            // The server copy replaces the post, so local edits such as a like
                            // toggle are overwritten by server state on each refresh.
                            mDynamicEntity = JSON.parseObject(objectStr, DynamicEntity.class);
                            // Cleared before adding so repeated refreshes do not append duplicate
                            // avatars.
                            mStarAvatarData.clear();
                            mStarAvatarData.addAll(mDynamicEntity.getGiveUserAvatar());
                            // The comments are returned to the subscriber, while the post and
                            // avatars were stored as side effects above.
                            return JSON.parseArray(jsonObject.getString("comment"), DynamicCommentEntity.class);
                        } else {
                            throw new TaskException(0, response.msg);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicCommentEntity>>() {
                               @Override
                               public void accept(List<DynamicCommentEntity> memberEntityList) throws Exception {
                                   // dataList is typed as ArrayList, so the parsed list is cast to
                                   // it.
                                   PageListDto pageListDto = obtainPageListDto();
                                   pageListDto.dataList = (ArrayList<DynamicCommentEntity>) memberEntityList;
                                   // The base class receives the new page before updateView, so
                                   // the empty check there sees the new item count.
                                   onLoadSuccess(pageListDto);
                                   updateView();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // onLoadFailed runs before the message check, so the base class
                                // leaves its loading state even when no toast is shown.
                                onLoadFailed(throwable);
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    if (throwable instanceof TaskException) {
                                        ActivityUIHelper.toast(((TaskException) throwable).getDesc(), DynamicDetailActivityCopy.this);
                                    } else {
                                        ActivityUIHelper.toast(throwable.getMessage(), DynamicDetailActivityCopy.this);
                                    }
                                }
                            }
                        }
                ));
    }

    /**
     * Fetches period_num child replies of comment father_id starting at start_num, then passes
     * them to listener together with the parent entity and refreshes that row.
     */
    public void getChildComment(int start_num, int period_num, int father_id, int position, DynamicCommentEntity entity, SquareCommentAdapter.OnShowNumberChange listener) {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getDynamicChildComment(mDynamicId, App.getInstance().getUser_2().getUser_id(), 0, 0, period_num, start_num, father_id, "", "")
                .compose(bindLoading())
                .map(new Function<TResponse<Object>, List<DynamicCommentEntity>>() {
                    @Override
                    public List<DynamicCommentEntity> apply(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            // The response data is re-serialized and parsed as a JSONObject, the
                            // same way as in getDetailAndComment.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response.data));
                            JSONArray jsonArray = jsonObject.getJSONArray("comment");
                            // The children are read only when the "comment" array holds exactly
                            // one entry; zero entries or two or more give an empty list.
                            if (jsonArray.size() == 1) {
                                JSONObject object = jsonArray.getJSONObject(0);
                                return JSON.parseArray(object.getString("children"), DynamicCommentEntity.class);
                            } else {
                                return new ArrayList<>();
                            }
                        } else {
                            // A non-success response gives an empty list instead of an error, so
                            // no toast is shown and the listener still runs.
                            return new ArrayList<>();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicCommentEntity>>() {
                               @Override
                               public void accept(List<DynamicCommentEntity> entities) throws Exception {
                                   // The listener is optional; without it the rows are still
                                   // refreshed.
                                   if (listener != null)
                                       listener.onShowNumberChange(entity, entities);
                                   // The same row is notified through the inner adapter at
                                   // position and through the wrapper at position + 1.
                                   mInnerAdapter.notifyItemChanged(position);
                                   mAdapter.notifyItemChanged(position + 1);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    if (throwable instanceof TaskException) {
                                        ActivityUIHelper.toast(((TaskException) throwable).getDesc(), DynamicDetailActivityCopy.this);
                                    } else {
                                        ActivityUIHelper.toast(throwable.getMessage(), DynamicDetailActivityCopy.this);
                                    }
                                }
                            }
                        }
                ));

    }

    /**
     * Posts the text; entity's friend_id is sent as the target, or an empty string for a comment
     * on the post. On success a reply reloads its thread, a post comment refreshes the whole list,
     * and the input is cleared.
     */
    public void releaseComment(String content, DynamicCommentEntity entity/* 如果是评论，这个代表当前评论的对象*/, DynamicCommentEntity parentEntity/* 如果是回复，这个代表当前回复的对象*/, int posiiton) {
        // Both the user id and the post id are sent as strings.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .releaseComment("" + App.getInstance().getUser_2().getUser_id(), "" + mDynamicId, content, entity != null ? "" + entity.getFriend_id() : "").compose(bindLoading()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                               @Override
                               public void accept(TResponse<Object> o) throws Exception {
                                   if (o.isSuccess()) {
                                       // The reply type is read from the field when the response
                                       // arrives; a thread is reloaded only when both a position
                                       // and a non-zero type are set.
                                       if (posiiton != -1 && mReplyType != 0) {
                                           // Reloads the first child of the thread root: for type
                                           // 2 the root is parentEntity, for type 1 it is entity
                                           // itself. For example, replying to a child reply
                                           // reloads the children of the top-level comment above
                                           // it.
                                           getChildComment(0, 1, mReplyType == 2 ? parentEntity.getFriend_id() : entity.getFriend_id(), posiiton, mReplyType == 2 ? parentEntity : entity, new SquareCommentAdapter.OnShowNumberChange() {
                                               @Override
                                               public void onShowNumberChange(DynamicCommentEntity entity, List<DynamicCommentEntity> children) {
                                                   // The thread is collapsed to show one child and its
                                                   // child list replaced by the result, creating the
                                                   // list if the entity had none.
                                                   entity.setShowNum(1);
                                                   if (entity.getChildren() == null) {
                                                       entity.setChildren(new ArrayList<>());
                                                   }
                                                   entity.getChildren().clear();
                                                   entity.getChildren().addAll(children);
                                                   // The post's comment count is raised by one locally
                                                   // and shown, instead of reloading the detail.
                                                   mDynamicEntity.setCommentNumber(mDynamicEntity.getCommentNumber() + 1);
                                                   mTvCommentNum.setText("" + mDynamicEntity.getCommentNumber());
                                               }
                                           });
                                       } else {
                                           // A comment on the post appears after a full refresh
                                           // from the first page.
                                           triggerRefresh(true, true);
                                       }
                                       // The input is cleared only after success, so text from a
                                       // failed send stays in the field.
                                       mEtContent.setText("");
                                   } else {
                                       // RxJava passes an exception thrown by the success consumer
                                       // to the error consumer, which toasts the server message.
                                       throw new TaskException(0, o.msg);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    if (throwable instanceof TaskException) {
                                        ActivityUIHelper.toast(((TaskException) throwable).getDesc(), DynamicDetailActivityCopy.this);
                                    } else {
                                        ActivityUIHelper.toast(throwable.getMessage(), DynamicDetailActivityCopy.this);
                                    }
                                }
                            }
                        }
                ));
    }

    /**
     * set footerView default visible state
     *
     * @param visible
     */
    public void setEmptyVisible(boolean visible) {
        // Showing moves mEmptyView from its layout parent into the wrapper footer, which happens
        // only while it still has a parent view; hiding removes the footer tagged FOOT_TAG.
        if (visible) {
            // If mEmptyView has no parent view, showing does nothing.
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
                mAdapter.addFootView(mEmptyView);
            }
        } else {
            // Removal goes by the tag set in initView rather than by view reference.
            mAdapter.removeFooter(FOOT_TAG);
        }
    }

    /**
     * Sets up the emoji keyboard and the edit field, installs the code-point-to-drawable provider,
     * and adds the listeners that keep the two keyboards, the emoji icon and the send button in
     * step.
     */
    private void initDTView() {
        // Emoji images in the field are drawn 1.5 times the text size.
        mEtContent.setUnicodeEmojiSpanSizeRatio(1.5f);
        // The keyboard and edit field must be registered with ValnezoStore before the emoji
        // drawable provider and the search popup are used.
        ValnezoStore.setKeyboard(mKeyboard);
        UnicodeToEmoji.initPhotos(this);
        ValnezoStore.setEditText(mEtContent);
        // The search popup is anchored above the emoji button and uses the hidden mEtEmpty field.
        ValnezoStore.setupSearchPopupAboveView(mIvExpre, mEtEmpty);
        // Each Unicode code point is mapped to a drawable from UnicodeToEmoji's image set.
        ValnezoStore.setUnicodeEmojiDrawableProvider(new DTStoreUnicodeEmojiDrawableProvider() {
            @Override
            public Drawable getDrawableFromCodePoint(int codePoint) {
                return UnicodeToEmoji.EmojiImageSpan.getEmojiDrawable(codePoint);
            }
        });

        // Touching the field means the soft keyboard is about to open, so the icon goes back to
        // the emoji symbol.
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                // Returning false leaves the normal touch handling, such as focus and cursor
                // placement, to the edit field.
                return false;
            }
        });
        // Cancelling a frame (returning false) lets the emoji keyboard hide or appear before
        // anything is drawn, so the two keyboards do not show at once and no frame shows neither.
        mEtContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isKeyboardVisible()) {
                    if (isDTStoreKeyboardVisible()) {
                        hideDTStoreKeyboard();
                        // If the field lost focus while switching, the emoji keyboard is queued to
                        // come back once the soft keyboard closes.
                        if (!mEtContent.isFocused()) {
                            mPendingShowPlaceHolder = true;
                        }
                        // Skips this frame; the next pre-draw pass redraws with the emoji keyboard
                        // hidden.
                        return false;
                    }
                } else {
                    // The soft keyboard has closed after a toggle from onClick, so the queued
                    // emoji keyboard is shown once.
                    if (mPendingShowPlaceHolder) {
                        showDTStoreKeyboard();
                        mPendingShowPlaceHolder = false;
                        return false;
                    }
                }
                return true;
            }
        });
        // Touching the comment list closes both keyboards.
        mContentRv.setOnTouchListener(getOnTouchListener());
        // Keeps the send button enabled only while the field has text.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mTvSend.setEnabled(false);
                } else {
                    mTvSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Clears the static post so it is not held after the screen closes, and a later launch must
     * set it again.
     */
    @Override
    protected void onDestroy() {
        mDynamicEntity = null;
        mRect = null;
        super.onDestroy();
    }

    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Does nothing without a post. Fills avatar, auth mark, text, name, time and location (each
     * hidden when empty), the like count with its icon, and the image grid, then re-registers the
     * like click handler.
     */
    private void updateHeaderDetailView() {
        if (mDynamicEntity == null) return;
        Glide.with(this)
                .load(mDynamicEntity.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.ic_user_icon_default).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mIvUserAvatar);
        MyManager.setAuthView(mIvAuthMark, mDynamicEntity.getAuthStatus());
        mTvDynamicContent.setText(mDynamicEntity.getContent());
        mTvNickName.setText(mDynamicEntity.getNickname());
        // An empty create time hides the row instead of leaving a blank line.
        if (TextUtils.isEmpty(mDynamicEntity.getCreate_time())) {
            mTvRealeaseTime.setVisibility(View.GONE);
        } else {
            mTvRealeaseTime.setVisibility(View.VISIBLE);
            mTvRealeaseTime.setText(mDynamicEntity.getCreate_time());
        }
        if (!TextUtils.isEmpty(mDynamicEntity.getLocation())) {
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(mDynamicEntity.getLocation());
        } else {
            mTvAddress.setVisibility(View.GONE);
        }

        mTvStarNum.setText(mDynamicEntity.getGiveNumber() + "");
        // A value of 1 means the current user has liked the post; any other value shows the plain
        // icon.
        if (mDynamicEntity.getUserIsGive() == 1) {
            mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        mTvCommentNum.setText(mDynamicEntity.getCommentNumber() + "");
        List<DynamicEntity.ImagesBean> listBean = mDynamicEntity.getImages();
        // With no images the grid is hidden; otherwise it is emptied and rebuilt, so repeated
        // refreshes do not stack images.
        if (listBean != null && listBean.size() > 0) {
            mNinePic.removeAllItem();
            mNinePic.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();
            // Every image view gets this same list, which is fully filled before any click can
            // happen, so the viewer opened from any image can page through all thumbnails.
            List<Object> url = new ArrayList<>();
            for (int i = 0; i < listBean.size(); i++) {
                DynamicEntity.ImagesBean imagesBean = listBean.get(i);
                url.add(imagesBean.getThumb_images());
                // Thumbnail URLs are used both for the grid cell and for the full-screen viewer.
                views.add(getPicView(imagesBean.getThumb_images(), imagesBean.getType(), url, i));
            }
            mNinePic.addItems(views);
        } else {
            mNinePic.setVisibility(View.GONE);
        }
        // setOnClickListener keeps one listener, so calling this on each header refresh replaces
        // the handler rather than adding another.
        initEvent();
    }

    /**
     * Builds one grid cell from a media type. Type 2 stays a GIF only if the URL ends in gif or
     * GIF, otherwise it becomes 0; for example type 2 with a URL ending in png is loaded as a
     * still image.
     */
    private View getPicView(String url, int type, List<Object> data, int pos) {
        // The extension check comes first so the branches below see the adjusted type.
        if (type == 2) {
            if (!(url.endsWith("gif")) && !(url.endsWith("GIF"))) {
                type = 0;
            }
        }
        if (type == 2) {
            ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .asGif()
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop())
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(data, pos);
                }
            });
            return imageView;
        } else if (type == 1) {
            // Type 1 is a video cell: the thumbnail is loaded into the cell and its play button
            // opens VideoActivity with the same URL.
            View view = LayoutInflater.from(this).inflate(R.layout.item_person_photo_video, null, false);
            ImageView videoPlay = (ImageView) view.findViewById(R.id.iv_play);
            ImageView videoPic = (ImageView) view.findViewById(R.id.iv_video_thumb);
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop())
                    .into(videoPic);
            // Only the play button opens the video; the thumbnail itself has no click handler.
            videoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoActivity.launch(DynamicDetailActivityCopy.this, url);
                }
            });
            return view;
        } else {
            ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop())
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(data, pos);
                }
            });
            return imageView;
        }
    }

    /**
     * Opens the full-screen picture viewer at the tapped index.
     */
    private void initTransform(List<Object> data, int pos) {
        LookPicActivity.launch(this, pos, data);
    }

    /**
     * Liking is optimistic: star() updates the post and the UI first, then the request is sent; if
     * it fails, star() is called again to flip the state back and a toast is shown.
     */
    private void initEvent() {
        mTvStarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs before the request is built so the request can read the new
                // state.
                star();
                // Sends 1 when the toggle left the post liked and 2 when it left it unliked.
                sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                                .starCircleOfFriend(App.getInstance().getUser_2().getUser_id() + "", 1, mDynamicEntity.getP_id() + "", mDynamicEntity.getUserIsGive() == 1 ? 1 : 2, "")
                        , response -> {
                        }, throwable -> {
                            // Flips the like back; the failure message below is picked from the
                            // reverted state.
                            star();
                            if (mDynamicEntity.getUserIsGive() == 1) {
                                ActivityUIHelper.toast("点赞失败", DynamicDetailActivityCopy.this);
                            } else {
                                ActivityUIHelper.toast("取消点赞失败", DynamicDetailActivityCopy.this);
                            }
                            if (TextUtils.isEmpty(throwable.getMessage())) return;
                            if (throwable instanceof TaskException) {
                                ActivityUIHelper.toast(((TaskException) throwable).getDesc(), DynamicDetailActivityCopy.this);
                            } else {
                                ActivityUIHelper.toast(throwable.getMessage(), DynamicDetailActivityCopy.this);
                            }
                        }
                );
            }
        });
    }

    /**
     * Flips the current user's like: count plus one and own avatar put first in both avatar lists,
     * or count minus one and own avatar removed, then redraws the icon, the count and the avatar
     * strip. For example, 5 likes while unliked becomes 6.
     */
    private void star() {
        // Any value other than 1 is treated as unliked and becomes 1.
        mDynamicEntity.setUserIsGive(mDynamicEntity.getUserIsGive() == 1 ? 0 : 1);
        if (mDynamicEntity.getUserIsGive() == 1) {
            mDynamicEntity.setGiveNumber(mDynamicEntity.getGiveNumber() + 1);
            mStarAvatarData.add(0, App.getInstance().getUser_2().getAvatar());
            // mStarAvatarData is its own list filled by addAll, so the post's avatar list is
            // updated separately to keep both in step.
            mDynamicEntity.getGiveUserAvatar().add(0, App.getInstance().getUser_2().getAvatar());
        } else {
            mDynamicEntity.setGiveNumber(mDynamicEntity.getGiveNumber() - 1);
            // List.remove(Object) removes the first matching URL only, so one copy of the user's
            // avatar goes per unlike.
            mStarAvatarData.remove(App.getInstance().getUser_2().getAvatar());
            mDynamicEntity.getGiveUserAvatar().remove(App.getInstance().getUser_2().getAvatar());
        }
        if (mDynamicEntity.getUserIsGive() == 1) {
            mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        mTvStarNum.setText(mDynamicEntity.getGiveNumber() + "");
        mLlStarAvatar.setVisibility(mStarAvatarData.size() == 0 ? View.GONE : View.VISIBLE);
        mGlvStarPic.removeAllItem();
        if (mStarAvatarData.size() > 0) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < mStarAvatarData.size(); i++) {
                views.add(getStarAvatarView(mStarAvatarData.get(i)));

            }
            mGlvStarPic.addItems(views);
        }
    }

    /**
     * Gap in pixels between the input bar and the screen bottom above which the system keyboard is
     * taken to be open.
     */
    private final int DISTANCE_SLOP = 180;
    /**
     * Scratch rectangle reused by onWindowFocusChanged and getInputBottom.
     */
    private Rect mRect = new Rect();
    /**
     * Bottom of the root view in screen pixels; 0 until first measured, which makes the gap
     * negative and counts the system keyboard as closed.
     */
    private int mScreenHeight;

    /**
     * Infers the system keyboard from how far the input bar has risen: more than 180 px without
     * the emoji keyboard, or more than the emoji keyboard height plus 180 with it. For example,
     * screen bottom 2000 and input bottom 1900 gives 100, so closed; input bottom 1200 gives 800,
     * so open.
     */
    private boolean isKeyboardVisible() {
        return (getDistanceFromInputToBottom() > DISTANCE_SLOP && !isDTStoreKeyboardVisible()) ||
                (getDistanceFromInputToBottom() > mKeyboard.getHeight() + DISTANCE_SLOP && isDTStoreKeyboardVisible());
    }

    /**
     * The root's visible bottom is measured once, the first time the window gains focus, so later
     * keyboard changes do not alter the reference height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The check on mScreenHeight keeps later focus changes from measuring again.
        if (hasFocus && mScreenHeight <= 0) {
            mLlRoot.getGlobalVisibleRect(mRect);
            mScreenHeight = mRect.bottom;
        }
    }

    /**
     * Positive when the input bar sits above the screen bottom, for example when a keyboard pushes
     * it up.
     */
    private int getDistanceFromInputToBottom() {
        return mScreenHeight - getInputBottom();
    }

    /**
     * Reads the emoji button row's bottom in screen coordinates into the shared rectangle.
     */
    private int getInputBottom() {
        mExpreLinear.getGlobalVisibleRect(mRect);
        return mRect.bottom;
    }

    private boolean isDTStoreKeyboardVisible() {
        return mKeyboard.isKeyboardVisible();
    }

    private void showDTStoreKeyboard() {
        mKeyboard.showKeyboard();
    }

    private void hideDTStoreKeyboard() {
        mKeyboard.hideKeyboard();
    }

    /**
     * The view is focused first so the input method has a focused view to attach to.
     */
    private void showSoftInput(View target) {
        target.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(target, 0);
    }

    /**
     * Hiding works from the window token, so any view in the window can be passed.
     */
    private void hideSoftInput(View target) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /**
     * Hides the emoji keyboard first, then the system keyboard if the input bar is still raised.
     */
    private void closeKeyboard() {
        if (isDTStoreKeyboardVisible()) {
            hideDTStoreKeyboard();
        }
        if (isKeyboardVisible()) {
            // Uses the emoji keyboard view's window token, which belongs to the same window as the
            // field.
            hideSoftInput(mKeyboard);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a keyboard is open, back only closes the keyboards and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isDTStoreKeyboardVisible() || isKeyboardVisible())) {
            closeKeyboard();
            return true;
        }
        // Other keys, and back with no keyboard open, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used on the comment list: resets the emoji icon and closes both keyboards on any touch.
     */
    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                closeKeyboard();
                // Returning false lets the list still scroll and handle taps.
                return false;
            }
        };
    }


    /**
     * Layout inflated by the base class for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail_copy;
    }
}
