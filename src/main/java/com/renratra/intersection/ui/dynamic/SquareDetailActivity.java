/*
 * Shows one square post: the author row, text, location, like and comment counts, and a media
 * area. The media area holds either one picture, GIF or video thumbnail, or a swipeable stack of
 * cards when the image count is not one. The presenter built in getPresenter is given the launch
 * Intent in presenterStart, and the post arrives through handleDetail. On failure, showNetErr
 * shows a retry view whose refresh button asks the presenter to fetch the post again. handleDetail
 * also opens the comment sheet, and initEvent must run before that so the sheet receives the
 * comment-count listener.
 */
package com.renratra.intersection.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.framework.lsy.FMActivity;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.VideoActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.contract.SquareDetailView;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.dynamic.presenter.SquareDetailPresenter;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.tt.LRCallback;
import com.renratra.intersection.views.tt.RLCardLayoutManager;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;
import com.rent.zona.commponent.views.WebErrorView;

import java.util.ArrayList;
import java.util.List;

public class SquareDetailActivity extends FMActivity implements SquareDetailView {

    /**
     * Set only in getPresenter; the refresh button, presenterStart, star taps and both
     * comment-sheet openings all read it.
     */
    private SquareDetailPresenter mPresenter;

    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_auth_mark)
    ImageView mIvAuthMark;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;
    /**
     * Comment-count callback handed to every comment sheet; it stays null until initEvent assigns
     * it, so a sheet shown before that would get null.
     */
    private SquareCommentFragment.OnCommentChangeListener mListener;

    /**
     * Puts the post id under squareId and the comment id under commentId; presenterStart later
     * passes this Intent to the presenter.
     */
    public static void launch(Activity activity, int id, String commentId) {
        Intent intent = new Intent(activity, SquareDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("squareId", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_square_detail;
    }

    @Override
    public FMPresenter getPresenter() {
        // A new presenter is built and stored on each call, so mPresenter always points at the
        // instance last returned.
        mPresenter = new SquareDetailPresenter();
        return mPresenter;
    }

    @Override
    protected void initView() {
        mAppBar.setTitle("广场");
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                // The screen is closed explicitly with finish before returning false.
                return false;
            }
        });

        mEmpty.getErrorView().setErrorViewClickListener(new WebErrorView.WebErrorViewClickListener() {
            @Override
            public void onRefreshClicked() {
                // Retrying only repeats the detail request; when the post arrives through
                // handleDetail, mEmpty is hidden again.
                mPresenter.netGetDetail();
            }
        });
    }

    @Override
    protected void presenterStart() {
        mPresenter.initParams(getIntent());
    }

    @Override
    public void handleDetail(final DynamicEntity entity) {
        // Hidden first so that a successful retry after showNetErr takes the error view away.
        mEmpty.setVisibility(View.GONE);

        // 添加封面图
        if (entity.getImages() == null || entity.getmList().size() != (entity.getImages().size())) {
            //当存在视频的时候，需要更换为缩略图
            List<String> list = new ArrayList<>();
            if (entity.getImages() != null) {
                for (int i = 0; i < entity.getImages().size(); i++) {
                    list.add(entity.getImages().get(i).getThumb_images());
                }
            }
            // mList is rebuilt from thumbnail URLs whenever it is out of step with images. With 3
            // images and 5 entries it becomes the 3 thumb_images values. With images null it
            // becomes empty, which sends the code to the card branch with zero items.
            entity.getmList().clear();
            entity.getmList().addAll(list);
        }
        // CardConfig is set up from this context before the card layout manager is created further
        // down.
        CardConfig.initConfig(this);
        // Clearing the container keeps a repeated handleDetail, such as after a retry, from
        // stacking a second media view on top of the first.
        if (mFlContainer.getChildCount() != 0) {
            mFlContainer.removeAllViews();
        }
        // A single entry gets a plain view. Its type comes from images[0], which must exist
        // because mList was just forced to match images in length.
        if (entity.getmList().size() == 1) {
            View child = getPicView(entity.getmList().get(0), entity.getImages().get(0).getType());
            mFlContainer.addView(child);
            // 10 dp is turned into pixels for equal side margins. The cast holds because adding a
            // child without params to a FrameLayout gives it FrameLayout.LayoutParams.
            int space = DisplayUtil.dp2px(this, 10);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            layoutParams.leftMargin = space;
            layoutParams.rightMargin = space;
            child.setBackgroundColor(Color.parseColor("#FFF2F4FC"));

        } else {
            // With zero or several entries, a RecyclerView shows the images as a card stack; the
            // two -1 values are MATCH_PARENT for width and height.
            RecyclerView cardView = new RecyclerView(this);
            cardView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            //创建adapter
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(SquareDetailActivity.this).inflate(R.layout.item_square_picture, parent, false);
                    return new ViewHolder(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
                    final ViewHolder binding = (ViewHolder) holder2;
                    // A type 2 image that has not yet failed as a GIF is decoded as an animated
                    // GIF. Once a GIF load fails, the mIsPNG flag sends every later bind of this
                    // position down the static path.
                    if (entity.getImages().get(position).getType() == 2 && !entity.getImages().get(position).ismIsPNG()) {
                        Glide.with(SquareDetailActivity.this).asGif()
                                .load(entity.getImages().get(position).getThumb_images()).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                                .into(new CustomTarget<GifDrawable>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        binding.mIv.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                        binding.mIv.setImageDrawable(resource);
                                        // Started by hand because the drawable goes to a custom
                                        // target rather than straight into an ImageView.
                                        resource.start();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // Marks the image as static, then reloads the same
                                        // thumbnail as an ordinary image into the same card.
                                        entity.getImages().get(position).setmIsPNG(true);
                                        Glide.with(SquareDetailActivity.this).load(entity.getImages().get(position).getThumb_images()).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter()).into(binding.mIv);
                                    }
                                });
                    } else {
                        Glide.with(SquareDetailActivity.this).load(entity.getImages().get(position).getThumb_images()).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter()).into(binding.mIv);
                    }
                    binding.mIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets a copy of mList, which holds thumbnail URLs, and
                            // opens at the tapped card's position.
                            ArrayList<Object> list = new ArrayList<>(entity.getmList());
                            initTransform(list, position);

                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // The count comes from images, not mList; null images give an empty stack.
                    return entity.getImages() == null ? 0 : entity.getImages().size();
                }

                class ViewHolder extends BaseViewHolder {
                    ImageView mIv;

                    ViewHolder(View itemView) {
                        super(itemView);
                        mIv = itemView.findViewById(R.id.iv);
                    }
                }
            };
            // The swipe callback is given the RecyclerView, the adapter and the same images list
            // that the adapter reads.
            LRCallback callback = new LRCallback(cardView, adapter, entity.getImages());
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            cardView.setAdapter(adapter);
            cardView.setLayoutManager(new RLCardLayoutManager());
            itemTouchHelper.attachToRecyclerView(cardView);
            mFlContainer.addView(cardView);

        }
        GlideUtils.loadRoundImage(this, entity.getAvatar(), mIvAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(mIvAuthMark, entity.getAuthStatus());
        mTvName.setText(entity.getNickname());
        mTvTime.setText(entity.getCreate_time());
        mTvContent.setVisibility(TextUtils.isEmpty(entity.getContent()) ? View.GONE : View.VISIBLE);
        mTvContent.setText(entity.getContent());
        if (TextUtils.isEmpty(entity.getLocation())) {
            mTvLocation.setVisibility(View.GONE);
        } else {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(entity.getLocation());
        }
        mTvComment.setText(entity.getCommentNumber() + "");
        mTvStar.setText(entity.getGiveNumber() + "");
        // A value of 0 means the current user has not liked the post; any other value shows the
        // selected icon.
        if (entity.getUserIsGive() == 0) {
            mTvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        } else {
            mTvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        }
        // Must come before the sheet on the next line is shown, because it assigns the mListener
        // that the sheet receives.
        initEvent(entity);
        // The comment sheet opens on its own with each delivered post, passing 0 and the comment
        // id held by the presenter.
        SquareCommentFragment.newInstance(this, entity, 0, mPresenter.getCommentId(), mListener).show(getSupportFragmentManager(), "Comment");

    }

    // 修改点赞状态
    @Override
    public void updateStarView(boolean userIsGive, int giveNumber) {
        // Mirrors the star branch in handleDetail, but takes the liked state as a boolean and the
        // new count directly.
        int drawable = userIsGive ? R.drawable.dianzan_select : R.drawable.dianzan;
        mTvStar.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        mTvStar.setText(giveNumber + "");
    }

    @Override
    public void showNetErr() {
        // Shows the retry view, whose refresh button was wired in initView.
        mEmpty.setVisibility(View.VISIBLE);
        mEmpty.showError();
    }

    private void initEvent(DynamicEntity entity) {
        mTvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter gets the whole entity; the icon and count change here only when
                // updateStarView is called.
                mPresenter.netStar(entity);
            }
        });

        mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same sheet as handleDetail, with the listener assigned at the end of
                // this method.
                SquareCommentFragment.newInstance(SquareDetailActivity.this, entity,
                        0, mPresenter.getCommentId(), mListener).show(getSupportFragmentManager(), "Comment");
            }
        });
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anonymous posts do not open the author profile.
                if (entity.isAnonymous()) {
                    return;
                }
                PersonDataActivity.launch(SquareDetailActivity.this, entity.getUser_id() + "");
            }
        });

        // Re-reads getCommentNumber from this entity on every callback, so the label shows
        // whatever count the entity holds at that moment.
        mListener = c -> mTvComment.setText(entity.getCommentNumber() + "");

    }

    // 生成图片和视频的view
    @SuppressLint("ClickableViewAccessibility")
    private View getPicView(final String entity, int type) {
        View child;
        // Type 2 is treated as a GIF, type 1 as a video thumbnail with a play button, and any
        // other value as a still image.
        if (type == 2) {
            child = new ImageView(SquareDetailActivity.this);
            Glide.with(SquareDetailActivity.this).asGif().load(entity).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter()).into(new CustomTarget<GifDrawable>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    ((ImageView) child).setImageDrawable(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull GifDrawable resource,
                                            @Nullable Transition<? super GifDrawable> transition) {
                    ((ImageView) child).setImageDrawable(resource);
                    resource.start();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // After a failed GIF decode, the same URL is loaded as a still image,
                    // centre-cropped unlike the fitCenter used elsewhere.
                    Glide.with(SquareDetailActivity.this).load(entity).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into((ImageView) child);
                }
            });
        } else if (type == 1) {
            // Inflated with a null parent, so it has no layout params until addView in
            // handleDetail supplies default FrameLayout ones.
            View videoThumb = LayoutInflater.from(SquareDetailActivity.this).inflate(R.layout.item_person_photo_video, null, false);
            ImageView mIvPaly = videoThumb.findViewById(R.id.iv_play);
            ImageView videoImg = videoThumb.findViewById(R.id.iv_video_thumb);
            Glide.with(SquareDetailActivity.this).load(entity).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter()).into(videoImg);
            mIvPaly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button launches VideoActivity with the same string that was loaded
                    // as the thumbnail.
                    VideoActivity.launch(SquareDetailActivity.this, entity);
                }
            });
            child = videoThumb;
        } else {
            child = new ImageView(SquareDetailActivity.this);
            Glide.with(SquareDetailActivity.this).load(entity).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter()).into((ImageView) child);
        }
        // Tapping the view, or any part outside the play button for a video, opens the viewer on a
        // one-item list at index 0.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(entity);
                initTransform(list, 0);

            }
        });
        return child;
    }

    private void initTransform(List<Object> covers, int posiiton) {
        // Both the card stack and the single view open LookPicActivity through here, starting at
        // posiiton within covers.
        LookPicActivity.launch(SquareDetailActivity.this, posiiton, covers);
    }
}
