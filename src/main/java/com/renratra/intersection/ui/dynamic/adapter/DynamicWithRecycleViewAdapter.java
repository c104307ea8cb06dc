/*
 * Renders a list of DynamicEntity posts into rows of a RecyclerView and handles the actions on
 * each row: liking, deleting, opening images, videos and the poster's profile. onBindViewHolder
 * fills a recycled holder from mData by position, builds the media grid through getPicView, and
 * calls initEvent to reattach listeners that capture that position and entity. A like changes the
 * entity and the row before the server call and is undone if the call fails. Deleting removes the
 * entry from mData, notifies the RecyclerView, and asks the Listener to refresh. mType selects one
 * of three display modes, and the like and delete calls need the context to be a BaseActivity.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.renratra.intersection.views.ChooseDialog;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.NinePictureView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Rows read their data from the inherited mData list by adapter position, so that list and the
 * notify calls must stay in step.
 */
@Deprecated
public class DynamicWithRecycleViewAdapter extends PullToRefreshRecycleAdapter<DynamicEntity> {

    /**
     * Context used to inflate and load images; it is also cast to BaseActivity for requests and to
     * Activity for the video screen, so it must be such an activity.
     */
    private Context mContext;

    /**
     * Display mode: 1 shows date headers and the more button, 2 hides both, and 3 shows each
     * post's creation time instead.
     */
    private int mType = 1;

    private Listener mListener;

    /**
     * Any value other than 1, 2 or 3 falls back to 1; for example, setType(5) leaves mType at 1.
     */
    public void setType(int type) {
        mType = type;
        if (mType != 1 && mType != 2 && mType != 3) {
            mType = 1;
        }
    }

    public DynamicWithRecycleViewAdapter(Context context) {
        this.mContext = context;
    }

    public DynamicWithRecycleViewAdapter(List<DynamicEntity> data, Context context) {
        super(data);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. Passing parent with attachToRoot false gives the row its
        // layout params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_photo_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final int position = position1;
        final DynamicEntity item = mData.get(position);

        if (mType == 1) {
            initEvent(viewHolder, position);
            // A date header appears only where the time differs from the previous row. With times
            // A, A, B, headers show at positions 0 and 2, and row 1 hides its header.
            if (position == 0 || (!item.getTime().equals(mData.get(position - 1).getTime()))) {
                viewHolder.llTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(item.getTime());
            } else {
                viewHolder.llTime.setVisibility(View.GONE);
            }
            viewHolder.tvReleaseTime.setVisibility(View.GONE);
        } else if (mType == 2) {
            viewHolder.llTime.setVisibility(View.GONE);
            viewHolder.tvReleaseTime.setVisibility(View.GONE);
        } else {
            viewHolder.llTime.setVisibility(View.GONE);
            viewHolder.tvReleaseTime.setVisibility(View.VISIBLE);
            viewHolder.tvReleaseTime.setText(item.getCreate_time());
        }
        // The avatar shows the default icon while loading; DiskCacheStrategy.ALL caches both the
        // source and the resized image.
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().placeholder(R.drawable.ic_user_icon_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.ivUserAvatar);
        viewHolder.tvNickName.setText(item.getUserNickname());
        MyManager.setAuthView(viewHolder.mIvAuthMark,item.getAuthStatus());
        if (TextUtils.isEmpty(item.getContent())) {
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(item.getContent());
        }
        if (!TextUtils.isEmpty(item.getLocation())){
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(item.getLocation());
        }else {
            viewHolder.tvAddress.setVisibility(View.GONE);
        }

        // The count is turned into a String, because setText with an int would be read as a
        // resource id.
        viewHolder.tvStar.setText(""+item.getGiveNumber());
        if (item.getUserIsGive() == 1) {
            viewHolder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            viewHolder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        viewHolder.tvComment.setText(""+item.getCommentNumber());

        List<DynamicEntity.ImagesBean> images = item.getImages();
        if (images != null && images.size() > 0) {
            viewHolder.ninePic.setVisibility(View.VISIBLE);
            // Old grid items are removed first so a recycled holder does not keep images from
            // another post.
            viewHolder.ninePic.removeAllItem();
            List<View> viewList = new ArrayList<>();
            // The same list is passed to every grid item while the loop still fills it; clicks
            // happen later, so each one opens the full list at its own index.
            List<Object> strings = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                DynamicEntity.ImagesBean imagePath = images.get(i);
                strings.add(imagePath.getThumb_images());
                viewList.add(getPicView(imagePath.getThumb_images(), imagePath.getType(), strings, i));
            }
            viewHolder.ninePic.addItems(viewList);
        } else {
            viewHolder.ninePic.setVisibility(View.GONE);
        }

        // Listeners are attached again on each bind so their captured index and entity match the
        // post now in this holder.
        initEvent(viewHolder, position);
    }


    /**
     * Builds one grid cell: type 2 is an animated GIF, type 1 is a video thumbnail with a play
     * button, and any other type is a still image. The position argument is the index within the
     * post's images, not within the adapter.
     */
    private View getPicView(String path, int type, List<Object> strings, final int position) {
        if (type == 2) {
            final ImageView gifView = new ImageView(mContext);
            // A CustomTarget is used so the GifDrawable can be started once it is ready; loading
            // straight into the view would not call start here.
            Glide.with(mContext).asGif().load(path).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(new CustomTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    gifView.setImageDrawable(resource);
                    resource.start();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // If the GIF decode fails, the same path is loaded again as an ordinary image
                    // into the same view.
                    Glide.with(mContext).load(path).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(gifView);
                }

                // The cleared resource is dropped from the view so it never draws a recycled frame.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                    gifView.setImageDrawable(placeholder);
                }
            });
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(strings, position);
                }
            });

            return gifView;
        } else if (type == 1) {
            // The cell is inflated with no parent, so the root layout's own layout params are
            // dropped.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_photo_video, null);
            final ImageView mIvPlay = (ImageView) view.findViewById(R.id.iv_play);
            ImageView mIvVideoThumb = (ImageView) view.findViewById(R.id.iv_video_thumb);
            Glide.with(mContext).load(path).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(mIvVideoThumb);
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the play button opens the video, and it passes the same path the
                    // thumbnail was loaded from.
                    VideoActivity.launch((Activity) mContext, path);
                }
            });
            return view;
        } else {
            ImageView imageView = new ImageView(mContext);
            Glide.with(mContext).load(path)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .centerCrop()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(strings, position);
                }
            });
            return imageView;
        }
    }

    private void initTransform(List<Object> sourceUrls, int position) {
        // Opens the picture viewer on the tapped index within the post's image list.
        LookPicActivity.launch(mContext, position, sourceUrls);
    }


    /**
     * Attaches the row's click handlers; index is the adapter position at bind time, and entity is
     * the object from mData at that moment.
     */
    private void initEvent(ViewHolder holder, final int index) {
        final DynamicEntity entity = mData.get(index);

        // 更多按钮
        if (mType == 1) {
            holder.ivMore.setVisibility(View.VISIBLE);
            // Only mode 1 offers the more menu; the other modes hide the button, and any listener
            // left from an earlier bind is not removed.
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreDialog(index);
                }
            });
        } else if (mType == 2) {
            holder.ivMore.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.GONE);
        }


        holder.tvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is shown at once, before the request. The flag sent is read after the
                // toggle: 1 when the post is now liked and 2 when it is now unliked. For example,
                // a liked post with 5 likes drops to 4, and 2 is sent.
                star(holder, entity);
                BaseActivity activity = (BaseActivity) mContext;
                activity.sendRequest(CommonServiceFactory.getsInstance().fastJsonService().starCircleOfFriend(App.getInstance().getUser_2().getUser_id() + "", 1, entity.getP_id() + "", entity.getUserIsGive() == 1 ? 1 : 2, ""), new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        // Calling star a second time undoes the toggle, restoring both the count
                        // and the icon.
                        star(holder, entity);
                        // the state has been reverted, so 0 means a like attempt failed
                        if (entity.getUserIsGive() != 1) {
                            ActivityUIHelper.toast("点赞失败", mContext);
                        } else {
                            ActivityUIHelper.toast("取消点赞失败", mContext);
                        }
                        // With no message, only the generic failure toast is shown.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            return;
                        }
                        // Only a TaskException is cast to read its description; otherwise the raw
                        // message is shown.
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), mContext);
                            return;
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), mContext);
                        }
                    }
                });


            }
        });

        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (mListener != null) {
                    // Forwards the entity at the position the holder reports; nothing happens if
                    // no listener is set.
                    mListener.onItemClickListener(mData.get(position));
                }
            }
        });

        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a String for the profile screen.
                PersonDataActivity.launch(mContext, entity.getUser_id() + "");
            }
        });
    }

    /**
     * Toggles the like state and moves the count by one in the same direction, then redraws the
     * icon and count. For example, an unliked post with 3 likes becomes liked with 4. Calling it
     * twice leaves the entity unchanged.
     */
    private void star(ViewHolder holder, DynamicEntity entity) {
        if (entity.getUserIsGive() == 1) {
            entity.setGiveNumber(entity.getGiveNumber() - 1);
            entity.setUserIsGive(0);
        } else {
            entity.setGiveNumber(entity.getGiveNumber() + 1);
            entity.setUserIsGive(1);
        }

        // 动态点赞状态改变

        if (entity.getUserIsGive() == 1) {
            holder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            holder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        holder.tvStar.setText(""+entity.getGiveNumber());
    }

    private void showMoreDialog(final int index) {
        final ChooseDialog dialog = new ChooseDialog(mContext);
        // The dialog is shown before its options are set, and both options below share this one
        // dialog instance.
        dialog.show();
        dialog.setOptionTv1("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseActivity activity = (BaseActivity) mContext;
                // Deletes the post at the captured index, sending its id and the current user's
                // id.
                activity.sendRequest(CommonServiceFactory.getsInstance().commonService().deleteCircle(mData.get(index).getP_id() + "", App.getInstance().getUser_2().getUser_id() + "").compose(activity.bindLoading()), new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> stringTResponse) {
                        ActivityUIHelper.toast(stringTResponse.msg, mContext);
                        // The index may have gone out of range if the list shrank after this row
                        // was bound; removal is then skipped, but the rest still runs.
                        if (index < mData.size())
                            mData.remove(index);
                        dialog.dismiss();
                        // notifyDataSetChanged after the removal rebinds every row, so each row's
                        // captured index matches the shortened list again.
                        notifyItemRemoved(index);
                        notifyDataSetChanged();
                        if (mListener != null) {
                            // Lets the owner reload after a delete, since the list has changed.
                            mListener.onViewNeedRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // TaskException shows its description; any other error shows its message,
                        // or a generic failure text when there is none.
                        String message = throwable.getMessage();
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), mContext);
                        } else {
                            ActivityUIHelper.toast(TextUtils.isEmpty(message) ? "删除失败" : message, mContext);
                        }
                    }
                });
            }
        });
        dialog.setOptionTv2("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The fields are filled through ButterKnife.bind by the generated binding class and must exist
     * in item_person_photo_new.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_time)
        LinearLayout llTime;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.headpic_civ)
        CircleImageView ivUserAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.xiala_tv)
        ImageView ivMore;
        @BindView(R.id.dynamic_info_tv)
        TextView tvContent;
        @BindView(R.id.nine_pic)
        NinePictureView ninePic;
        @BindView(R.id.address_tv)
        TextView tvAddress;
        @BindView(R.id.comment_tv)
        TextView tvComment;
        @BindView(R.id.dizan_tv)
        TextView tvStar;
        @BindView(R.id.tv_release_time)
        TextView tvReleaseTime;
        @BindView(R.id.iv_auth_mark)
        ImageView mIvAuthMark;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * The listener may be null; the item click and refresh calls are then skipped.
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }


    /**
     * Callbacks to the owner: a tapped post, and a request to reload after a delete.
     */
    public interface Listener {
        void onItemClickListener(DynamicEntity entity);
        void onViewNeedRefresh();
    }
}
