/*
 * Fills a pull-to-refresh list of dynamic posts, where each row shows the author's avatar, name,
 * time, text, location, comment count and like count, plus a media area. onBindViewHolder first
 * brings the entity's thumbnail list in line with its images. It then fills mFlContainer with
 * either a single picture, gif or video view from getPicView or a nested RecyclerView of swipeable
 * cards. Finally it binds the text fields and lets initEvent attach the click handlers. A like is
 * applied at once by star and then sent to the server; a second star call undoes it if the request
 * fails.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.VideoActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.tt.LRCallback;
import com.renratra.intersection.views.tt.RLCardLayoutManager;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

public class SquareListAdapter extends PullToRefreshRecycleAdapter<DynamicEntity> {

    /**
     * Receives comment taps; stays null until setListener is called, and taps are ignored while it
     * is null.
     */
    private OnEventListener mListener;
    /**
     * Used for inflating and image loading; it is also cast to BaseActivity for like requests and
     * to Activity for video launch, so it must be an activity of those types.
     */
    private Context  mContext;
    /**
     * Keeps 1 when the list constructor is used; only the first constructor sets it.
     */
    private int      mType  = 1;

    public SquareListAdapter(Context context, int type) {
        mContext = context;
        mType=type;
    }

    public SquareListAdapter(List<DynamicEntity> datas, Context context) {
        super(datas);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's own params are applied.
        View          view   = LayoutInflater.from(mContext).inflate(R.layout.item_square_area_dynamic,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DynamicEntity entity       = mData.get(position);
        // getmList holds one thumbnail URL per image and is rebuilt when images are missing or
        // when its size differs from getImages.
        if (entity.getImages() == null || entity.getmList().size() != entity.getImages().size()) {
            // With images null the new list stays empty, so getmList is cleared to size 0 and the
            // card branch below builds a RecyclerView whose getItemCount returns 0.
            List<String> list = new ArrayList<>();
            if(entity.getImages()!=null){
                for (int i = 0; i < entity.getImages().size(); i++) {
                    list.add(entity.getImages().get(i).getThumb_images());
                }
            }

            entity.getmList().clear();
            entity.getmList().addAll(list);
        }
        // Runs on every bind, before the card RecyclerView and its RLCardLayoutManager may be
        // created below.
        CardConfig.initConfig(mContext);
        // A recycled row still holds the previous post's media view; without this step, views from
        // earlier posts would pile up in the container.
        if(viewHolder.mFlContainer.getChildCount()!=0){
            viewHolder.mFlContainer.removeAllViews();
        }
        // Exactly one thumbnail gets a single view; zero, two or more get the card stack.
        if (entity.getmList().size() == 1) {
            final View pic = getPicView(entity.getImages().get(0), entity.getmList().get(0), entity.getImages().get(0).getType());
            viewHolder.mFlContainer.addView(pic);
            int margin =DisplayUtil.dp2px(mContext,10);
            // The cast holds because FrameLayout.addView gives a child without params a
            // FrameLayout.LayoutParams, which is the case for the video view inflated with a null
            // root.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pic.getLayoutParams();
            params.leftMargin=margin;
            params.rightMargin=margin;
            pic.setBackgroundColor(Color.parseColor("#FFF2F4FC"));
        } else {
            // A new RecyclerView and adapter are built on every bind, bound to this entity only.
            RecyclerView rv = new RecyclerView(mContext);
            rv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            RecyclerView.Adapter adapter =new RecyclerView.Adapter(){
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_square_picture, parent,
                            false);
                    return new ViewHolder(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    final ViewHolder binding = (ViewHolder) holder;
                    // Type 2 loads as a gif unless an earlier failed gif load has set ismIsPNG;
                    // from then on later binds load it straight as a static image.
                    if (entity.getImages().get(position).getType() == 2 && !entity.getImages().get(position).ismIsPNG()) {
                        Glide.with(mContext).asGif().load(entity.getImages().get(position).getThumb_images())
                                .apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                                .into(new CustomTarget<GifDrawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                        binding.mIv.setImageDrawable(resource);
                                        resource.start();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // The flag is stored on the image bean, so the fallback
                                        // outlasts this holder and this bind.
                                        entity.getImages().get(position).setmIsPNG(true);
                                        Glide.with(mContext).load(entity.getImages().get(position).getThumb_images())
                                                .apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                                                .into(binding.mIv);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        // Called when Glide clears the request, for example when
                                        // the view is recycled, so the view must stop showing the
                                        // gif drawable.
                                        binding.mIv.setImageDrawable(placeholder);
                                    }
                                });

                    } else {
                        Glide.with(mContext).load(entity.getImages().get(position).getThumb_images())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.web_error_icon)
                                        .fitCenter())
                                .into(binding.mIv);
                    }
                    binding.mIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets a copy of all thumbnail URLs, opened at the tapped
                            // index captured at bind time.
                            ArrayList<Object> list = new ArrayList<>(entity.getmList());
                            initTransform(list, position);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return entity.getImages() == null ? 0 : entity.getImages().size();
                }

                class ViewHolder extends BaseViewHolder {
                    ImageView mIv;

                    ViewHolder(View itemView) {
                        super(itemView);
                        mIv=itemView.findViewById(R.id.iv);
                    }
                }
            };
            // The callback gets the same images list that the adapter reads, so swipes handled
            // through ItemTouchHelper act on the data the cards show.
            LRCallback callback = new LRCallback(rv, adapter,entity.getImages());
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            rv.setAdapter(adapter);
            rv.setLayoutManager(new RLCardLayoutManager());
            helper.attachToRecyclerView(rv);
            viewHolder.mFlContainer.addView(rv);
        }
        GlideUtils.loadRoundImage(mContext,entity.getUserAvatar(), viewHolder.mIvAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(viewHolder.mIvAuthMark,entity.getAuthStatus());
        viewHolder.mTvName.setText(entity.getUserNickname());
        viewHolder.mTvTime.setText(entity.getCreate_time());
        // Age is hidden on every row, whatever the entity holds.
        viewHolder.mTvAge.setVisibility(View.GONE);
        viewHolder.mTvContent.setVisibility(TextUtils.isEmpty(entity.getContent()) ? View.GONE : View.VISIBLE);
        viewHolder.mTvContent.setText(entity.getContent());
        if (TextUtils.isEmpty(entity.getLocation())) {
            viewHolder.mTvLocation.setVisibility(View.GONE);
        } else {
            viewHolder.mTvLocation.setVisibility(View.VISIBLE);
            viewHolder.mTvLocation.setText(entity.getLocation());
        }
        // Appending "" turns the count into a String; setText(int) would treat the number as a
        // resource id.
        viewHolder.mTvComment.setText(entity.getCommentNumber() + "");
        viewHolder.mTvStar.setText(entity.getGiveNumber() + "");
        // Only 0 shows the plain icon; any other value shows the selected icon.
        if (entity.getUserIsGive() == 0) {
            viewHolder.mTvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        } else {
            viewHolder.mTvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        }


        // Runs on every bind so that the listeners of a recycled holder point at the current
        // entity.
        initEvent( viewHolder, position);
    }

    /**
     * The entity is looked up again from mData by index, so index must be the position used for
     * the bind.
     */
    private void initEvent(final ViewHolder holder, final int index) {
        final DynamicEntity entity = mData.get(index);
        holder.mTvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // star flips the state first, so the request sends the new state: starting from
                // not liked with 5 likes, star gives 1 and 6, and the action sent is 1; from liked
                // it sends 2.
                star(holder,entity);
                ((BaseActivity)mContext).sendRequest(CommonServiceFactory.getsInstance().fastJsonService().starCircleOfFriend("" + App.getInstance().getUser_2().getUser_id(), 1, "" + entity.getP_id(), entity.getUserIsGive() == 1 ? 1 : 2, ""),
                        booleanTResponse -> {
                        }, throwable -> {
                        // Calling star again restores the previous flag and count, for example
                        // back to 0 and 5.
                        star(holder,entity);
                        // the state is already reverted here, so 0 means a like request failed
                        if (entity.getUserIsGive()==0) {
                            ActivityUIHelper.toast("点赞失败",mContext );
                        } else {
                            ActivityUIHelper.toast("取消点赞失败",mContext );
                        }
                    });
            }
        });
        holder.mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the position captured at bind time along with the entity.
                    mListener.onCommentClickListener(index, entity);
                }
            }
        });
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts marked anonymous do not open the author's profile.
                if(entity.isAnonymous()){
                    return;
                }
                PersonDataActivity.launch(mContext,""+entity.getUser_id());
            }
        });

    }

    /**
     * Toggles the like: 1 becomes 0 with the count down by one, and any other value becomes 1 with
     * the count up by one; it then redraws the icon and the count from the updated entity.
     */
    private void star(ViewHolder holder, DynamicEntity entity) {
        int isgive;
        if (entity.getUserIsGive() == 1) {
            entity.setGiveNumber(entity.getGiveNumber() - 1);
            isgive = 0;
        } else {
            entity.setGiveNumber(entity.getGiveNumber() + 1);
            isgive = 1;
        }
        entity.setUserIsGive(isgive);
        if (entity.getUserIsGive() == 1) {
            holder.mTvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            holder.mTvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        holder.mTvStar.setText(entity.getGiveNumber() + "");
    }

    /**
     * Its fields are filled through ButterKnife.bind, which matches them to the row layout's ids.
     */
    class ViewHolder extends BaseViewHolder {
        RecyclerView rv;
        ImageView  mIvAvatar;
        TextView   mTvName;
        TextView   mTvAge;
        TextView   mTvTime;
        TextView   mTvContent;
        TextView   mTvLocation;
        TextView   mTvComment;
        TextView   mTvStar;
        FrameLayout mFlContainer;
        ImageView   mIvOne;
        ImageView   mIvAuthMark;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnEventListener listener) {
        mListener = listener;
    }

    /**
     * 评论监听事件
     *
     */
    public interface OnEventListener {
        void onCommentClickListener(int position, DynamicEntity entity);
    }

    /**
     * Builds the single-media view: type 2 is a gif that falls back to a static, center-cropped
     * image if the gif load fails, type 1 is a video cover with a play button, and any other type
     * is a plain image. In the bind code, url is the first entry of getmList.
     */
    private View getPicView(final DynamicEntity.ImagesBean imgBean, final String url, int type) {
        View view;
        // The GifDrawable is started by hand once ready, because it is set through a custom target
        // rather than loaded straight into the view.
        if (type == 2) {//动图
            final ImageView gifView = new ImageView(mContext);
            view = gifView;
            Glide.with(mContext).asGif().load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .fitCenter())
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            gifView.setImageDrawable(resource);
                            resource.start();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            gifView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Glide.with(mContext).load(url)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.web_error_icon)
                                            .centerCrop())
                                    .into(gifView);
                        }
                    });
        } else if (type == 1) {//视频
            LayoutInflater          inflater = LayoutInflater.from(mContext);
            // Inflated with a null root, so it has no layout params until the FrameLayout assigns
            // default ones in addView.
            View                    inflate  = inflater.inflate(R.layout.item_person_photo_video, null, false);
            ImageView               playImg  = inflate.findViewById(R.id.iv_play);
            ImageView               thumbImg = inflate.findViewById(R.id.iv_video_thumb);
            // The cover image comes from the bean's video cover, not from url.
            Glide.with(mContext).load(imgBean.getVideo_cover())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .fitCenter())
                    .into(thumbImg);
            playImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the video player with url, the value passed to getPicView.
                    VideoActivity.launch((Activity) mContext, url);
                }
            });
            view = inflate;
        } else {
            ImageView iv = new ImageView(mContext);
            view = iv;
            Glide.with(mContext).load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .fitCenter())
                    .into(iv);
        }
        // Tapping anywhere on the media opens the viewer on a one-item list at index 0; on video
        // rows the play button has its own listener and handles its own taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(url);
                initTransform(list, 0);
            }
        });
        return view;
    }

    /**
     * 查看大图
     */
    private void initTransform(List<Object> list, int position) {
        // position is the index the viewer opens at within list.
        LookPicActivity.launch(mContext, position, list);
    }
}
