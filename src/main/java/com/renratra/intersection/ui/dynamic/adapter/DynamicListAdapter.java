/*
 * Renders a feed of posts (DynamicEntity) in a RecyclerView: avatar, nickname, text, location,
 * like and comment counts, and a grid of image, GIF or video tiles. mType selects one of three
 * display modes, which decide whether date headers, release times and the delete menu appear. Each
 * bind fills the views, builds the tiles through getPicView, then wires clicks in initEvent; star
 * flips a like locally and is called again if the request fails. mContext is cast to BaseActivity
 * for requests and to Activity for video, and the optional Listener hears item clicks and
 * deletions.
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
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends PullToRefreshRecycleAdapter<DynamicEntity> {
    private Context mContext;
    private Listener mListener;
    /**
     * Display mode: 1 shows date headers and the more button, 2 shows neither a header nor a
     * release time, and 3 (the starting value) shows the release time.
     */
    private int mType = 3;

    public DynamicListAdapter(Context context) {
        mContext = context;
    }

    public DynamicListAdapter(List<DynamicEntity> data, Context context) {
        super(data);
        mContext = context;
    }

    public void setType(int type) {
        mType = type;

        // Any value other than 1, 2 or 3 becomes 1, not the starting 3. For example, setType(0)
        // gives mode 1.
        if (mType != 1 && mType != 2 && mType != 3) {
            mType = 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup ViewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_person_photo_new, ViewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DynamicEntity entity = mData.get(i);
        if (mType == 1) {
            // In mode 1, initEvent runs here and again at the end of this method, which sets the
            // same listeners a second time.
            initEvent(viewHolder, i);
            // A date header shows on the first item and wherever the date differs from the
            // previous item's. Headers therefore group only if the data is ordered by date: dates
            // A, A, B put headers at positions 0 and 2.
            if (i == 0 || !entity.getTime().equals(mData.get(i - 1).getTime())) {
                viewHolder.llTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(entity.getTime());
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
            viewHolder.tvReleaseTime.setText(entity.getCreate_time());
        }
        // DiskCacheStrategy.ALL keeps both the downloaded and the center-cropped avatar on disk.
        Glide.with(mContext).load(entity.getUserAvatar()).apply(new RequestOptions().placeholder(R.drawable.ic_user_icon_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.ivUserAvatar);

        viewHolder.tvNickName.setText(entity.getUserNickname());

        MyManager.setAuthView(viewHolder.mIvAuthMark, entity.getAuthStatus());

        // Both the content and the location set their visibility in each branch, so a recycled row
        // does not keep the previous post's text.
        if (TextUtils.isEmpty(entity.getContent())) {
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(entity.getContent());
        }

        if (!TextUtils.isEmpty(entity.getLocation())) {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(entity.getLocation());
        } else {
            viewHolder.tvAddress.setVisibility(View.GONE);
        }

        // Concatenating with "" passes text to setText rather than a number, which setText would
        // treat as a string resource id.
        viewHolder.tvStar.setText(entity.getGiveNumber() + "");
        // Only a userIsGive of 1 counts as liked; any other value shows the plain icon, matching
        // the test in star.
        if (entity.getUserIsGive() == 1) {
            viewHolder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            viewHolder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }

        viewHolder.tvComment.setText(entity.getCommentNumber() + "");
        List<DynamicEntity.ImagesBean> imagesBeans = entity.getImages();

        if (null != imagesBeans && imagesBeans.size() > 0) {
            viewHolder.ninePic.setVisibility(View.VISIBLE);
            // Holders are recycled, so the old tiles are removed before the new ones are added.
            viewHolder.ninePic.removeAllItem();
            List<View> views = new ArrayList<>();
            List<Object> urlList = new ArrayList<>();
            // Every tile gets the same urlList object. By the time a tile is clicked, the list
            // holds all the post's thumbnail URLs, and the viewer opens at that tile's own index
            // j.
            for (int j = 0; j < imagesBeans.size(); j++) {
                DynamicEntity.ImagesBean bean = imagesBeans.get(j);
                urlList.add(bean.getThumb_images());
                if (bean.getType() == 1) {
                    views.add(getPicView(bean, bean.getType(), urlList, j));
                } else {
                    views.add(getPicView(bean, bean.getType(), urlList, j));
                }
            }
            viewHolder.ninePic.addItems(views);
        } else {
            viewHolder.ninePic.setVisibility(View.GONE);
        }

        initEvent(viewHolder, i);
    }

    /**
     * Builds one grid tile by type: 2 is an animated GIF, 1 a video cover with a play button, and
     * any other value a still image. GIF and still tiles open LookPicActivity at index over urls.
     * The video tile makes only its play button clickable and opens VideoActivity with the entry's
     * thumb_images URL.
     */
    private View getPicView(DynamicEntity.ImagesBean bean, int type, List<Object> urls, int index) {
        View view;
        String finalUrl = bean.getThumb_images();
        if (type == 2) {
            ImageView imageView = new ImageView(mContext);
            // Loads into a CustomTarget instead of the ImageView so the GifDrawable can be started
            // once it is ready.
            Glide.with(mContext).asGif().load(finalUrl).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(new CustomTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    imageView.setImageDrawable(resource);
                    resource.start();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // not a GIF after all: load it as a still image
                    Glide.with(mContext).load(finalUrl).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(imageView);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // When Glide clears the request, the placeholder replaces the GIF drawable in
                    // the view.
                    imageView.setImageDrawable(placeholder);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(urls, index);
                }
            });
            view = imageView;
        } else if (type == 1) {
            String cover = bean.getVideo_cover();
            // Inflating with a null parent means the root's layout_ attributes are not applied.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_person_photo_video, null);
            ImageView imagePlay = inflate.findViewById(R.id.iv_play);
            ImageView imageThumb = inflate.findViewById(R.id.iv_video_thumb);
            Glide.with(mContext).load(cover).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(imageThumb);
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts mContext to Activity, so this tile needs an Activity context.
                    VideoActivity.launch((Activity) mContext, bean.getThumb_images());
                }
            });
            view = inflate;
        } else {
            ImageView imageView = new ImageView(mContext);
            Glide.with(mContext).load(finalUrl).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).centerCrop()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(urls, index);
                }
            });
            view = imageView;
        }
        return view;
    }

    private void initTransform(List<Object> urls, int index) {
        LookPicActivity.launch(mContext, index, urls);
    }

    /**
     * Wires the row's click handlers. entity and index are captured at bind time, so the star,
     * avatar and more handlers act on the item that sat at this position when it was bound.
     */
    private void initEvent(ViewHolder holder, int index) {
        DynamicEntity entity = mData.get(index);
        if (mType == 1) {
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(index);
                }
            });
        } else if (mType == 2) {
            holder.ivMore.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.GONE);
        }

        // star runs before the request is built, so the argument sent is already the new state: 1
        // when the post is now liked, 2 when the like was removed. The success callback does
        // nothing more.
        holder.tvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle locally first, revert if the request fails
                star(holder, entity);
                ((BaseActivity) mContext).sendRequest(CommonServiceFactory.getsInstance()
                        .fastJsonService()
                        .starCircleOfFriend(
                                App.getInstance().getUser_2().getUser_id() + "",
                                1,
                                entity.getP_id() + "",
                                entity.getUserIsGive() == 1 ? 1 : 2, "")
                        , response -> {
                        }, throwable -> {
                            // After this second star call, the count, flag and icon are back to
                            // where they were before the click.
                            star(holder, entity);
                            if (entity.getUserIsGive() == 1) {
                                ActivityUIHelper.toast("点赞失败", mContext);
                            } else {
                                ActivityUIHelper.toast("取消点赞失败", mContext);
                            }
                            // Errors with a null or empty message get only the generic toast
                            // above.
                            if (TextUtils.isEmpty(throwable.getMessage())) return;
                            // Only a throwable that is a TaskException is cast; any other
                            // text is shown as it is.
                            if (throwable instanceof TaskException) {
                                ActivityUIHelper.toast(((TaskException) throwable).getDesc(), mContext);
                            } else {
                                ActivityUIHelper.toast(throwable.getMessage(), mContext);
                            }
                        });
            }
        });

        // Unlike the other handlers, the item click reads mData at the position passed to the
        // callback rather than the entity captured at bind.
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null != mListener) {
                    mListener.onItemClickListener(mData.get(position));
                }
            }
        });
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonDataActivity.launch(mContext, entity.getUser_id() + "");
            }
        });
    }

    /**
     * Flips the like state in place: a flag of 1 becomes 0 with the count minus one, and any other
     * flag becomes 1 with the count plus one. For example, a liked post with count 5 becomes
     * unliked with count 4. The icon and count text are then redrawn from the updated entity. Two
     * calls restore the count, but a starting flag of 2 returns as 0.
     */
    private void star(ViewHolder holder, DynamicEntity entity) {
        int number, flag;
        if (entity.getUserIsGive() == 1) {
            number = entity.getGiveNumber() - 1;
            flag = 0;
        } else {
            number = entity.getGiveNumber() + 1;
            flag = 1;
        }
        entity.setGiveNumber(number);
        entity.setUserIsGive(flag);
        if (entity.getUserIsGive() == 1) {
            holder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            holder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        holder.tvStar.setText(entity.getGiveNumber() + "");
    }

    /**
     * Shows a two-option dialog. Delete sends the request with the loading indicator from
     * bindLoading and, on success, removes the row, closes the dialog and notifies the listener.
     */
    private void showMoreDialog(int index) {
        ChooseDialog dialog = new ChooseDialog(mContext);
        dialog.show();
        dialog.setOptionTv1("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity activity = (BaseActivity) mContext;
                activity.sendRequest(CommonServiceFactory.getsInstance()
                        .commonService()
                        .deleteCircle(mData.get(index).getP_id() + "", App.getInstance().getUser_2().getUser_id() + "")
                        .compose(activity.bindLoading())
                        , response -> {
                            ActivityUIHelper.toast(response.msg, mContext);
                            // The bounds check stops a removal when the index captured at bind
                            // time is no longer inside the list.
                            if (index < mData.size()) {
                                mData.remove(index);
                            }
                            dialog.dismiss();
                            notifyItemRemoved(index);
                            // After a removal, the positions after the deleted row shift. A full
                            // rebind replaces the handlers that still hold the old indexes.
                            notifyDataSetChanged();
                            if (null != mListener) {
                                mListener.onViewNeedRefresh();
                            }
                        }, throwable -> {
                            // On failure the dialog stays open, and a toast appears only when the
                            // error has a message.
                            if (TextUtils.isEmpty(throwable.getMessage())) return;
                            if (throwable instanceof TaskException) {
                                ActivityUIHelper.toast(((TaskException) throwable).getDesc(), mContext);
                            } else {
                                ActivityUIHelper.toast(throwable.getMessage(), mContext);
                            }
                        });
            }
        });
        dialog.setOptionTv2("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The listener is optional; every call site checks it for null.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so they are set before any
     * bind.
     */
    class ViewHolder extends BaseViewHolder {
        LinearLayout llTime;
        TextView tvTime;
        CircleImageView ivUserAvatar;
        TextView tvNickName;
        ImageView ivMore;
        TextView tvContent;
        NinePictureView ninePic;
        TextView tvAddress;
        TextView tvComment;
        TextView tvStar;
        TextView tvReleaseTime;
        ImageView mIvAuthMark;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClickListener receives the clicked post, and onViewNeedRefresh runs after a successful
     * delete.
     */
    public interface Listener {
        void onItemClickListener(DynamicEntity data);

        void onViewNeedRefresh();
    }
}
