/*
 * Fills the rows of a person's post list from DynamicEntity items. onBindViewHolder shows a date
 * header only when an item's time differs from the one before it, loads the avatar through Glide
 * and sets the text, like count and comment count. For each media item, getPicView builds a view
 * by type that opens a picture viewer or a video player when tapped. Only when mUserId matches the
 * logged-in user's id does initEvent attach the more menu, like toggle and avatar handlers. The
 * more menu leads through two dialogs to a delete request, which removes the item from mList and
 * calls the Listener. star flips the like state on the entity and the view before the server
 * answers, and flips it back if the request fails.
 */
package com.renratra.intersection.ui.account.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.CommonDialog;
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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PersonPhotoAdapter extends BaseRecyclerViewAdapter<DynamicEntity> {


    // 取值 1、2、3，其他值按 1 处理
    private int mType = 1;

    /**
     * Id of the profile being shown, compared as a string with the logged-in user's id in every
     * bind; it must not be null, because bind calls equals on it.
     */
    private String mUserId = "";

    public void setType(int type) {
        this.mType = type;
        if (mType != 1 && mType != 2 && mType != 3) {
            mType = 1;
        }
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public PersonPhotoAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the caller's list reference itself as mList, so the removals made in dell also change
     * that list.
     */
    public PersonPhotoAdapter(Context context, List<DynamicEntity> list) {
        super(context);
        this.mList = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params,
        // while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_photo_new, parent, false);
        return new PersonPhotoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;
        DynamicEntity info = mList.get(position);

        // The header shows only where the time changes from the row above. For times A, A, B, rows
        // 0 and 2 show A and B and row 1 hides it, so items with equal times must be adjacent to
        // share one header.
        if (position != 0) {
            if (info.getTime().equals(mList.get(position - 1).getTime())) {
                viewHolder.llTime.setVisibility(View.GONE);
            } else {
                viewHolder.llTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(info.getTime());
            }
        } else {
            viewHolder.llTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(info.getTime());
        }


        // The avatar placeholder shows while loading; DiskCacheStrategy.ALL keeps both the
        // original and the resized image on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_user_icon_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(mContext)
                .load(info.getUserAvatar())
                .apply(options)
                .into(viewHolder.ivUserAvatar);

        viewHolder.tvNickName.setText(info.getUserNickname());
        if (TextUtils.isEmpty(info.getContent())) {
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(info.getContent());
        }


        if (!TextUtils.isEmpty(info.getLocation())) {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(info.getLocation());
        } else {
            viewHolder.tvAddress.setVisibility(View.GONE);
        }
        // The count is joined to an empty string so the String overload of setText is used; an int
        // argument would be read as a resource id.
        viewHolder.tvStar.setText("" + info.getGiveNumber());
        // A value of 1 means the current user has liked the item, and any other value shows the
        // plain icon; star uses the same rule.
        if (info.getUserIsGive() == 1) {
            viewHolder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            viewHolder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        viewHolder.tvComment.setText("" + info.getCommentNumber());
        List<DynamicEntity.ImagesBean> imagesBeanList = info.getImages();

        // The grid is emptied first because a recycled holder still holds the previous item's
        // pictures; a null or empty image list hides the grid.
        if (imagesBeanList != null && imagesBeanList.size() > 0) {
            viewHolder.ninePic.removeAllItem();
            viewHolder.ninePic.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();
            // One urls list is shared by every view made in this loop and grows as it runs. By the
            // time a tap happens it holds every thumbnail, so the view built at index i opens the
            // viewer at the i-th picture.
            List<Object> urls = new ArrayList<>();
            for (int i = 0; i < imagesBeanList.size(); i++) {
                DynamicEntity.ImagesBean item = imagesBeanList.get(i);
                final int index = i;
                urls.add(item.getThumb_images());
                views.add(getPicView(item.getThumb_images(), item.getType(), urls, index));
            }
            viewHolder.ninePic.addItems(views);
        } else {
            viewHolder.ninePic.setVisibility(View.GONE);
        }

        // The more menu, like toggle and avatar handlers are attached only when the shown profile
        // belongs to the logged-in user.
        if (mUserId.equals("" + App.getInstance().getUser_2().getUser_id())) {
            viewHolder.ivMore.setVisibility(View.VISIBLE);
            initEvent(viewHolder, position);
        } else {
            viewHolder.ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 gives an animated GIF view and type 1 a video thumbnail whose play button launches
     * VideoActivity. Any other type gives a plain image. The GIF and plain views open
     * LookPicActivity at index when tapped.
     */
    private View getPicView(final String url, int type, final List<Object> urls, final int index) {
        if (type == 2) {
            final ImageView ivGif = new ImageView(mContext);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.web_error_icon)
                    .centerCrop();
            // The GIF is loaded into a custom target that sets the drawable on ivGif itself. If
            // that load fails, the same url is loaded again into ivGif as an ordinary image.
            Glide.with(mContext)
                    .asGif()
                    .load(url)
                    .apply(options)
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            ivGif.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.web_error_icon)
                                    .centerCrop();
                            Glide.with(mContext)
                                    .load(url)
                                    .apply(options)
                                    .into(ivGif);
                        }
                    });

            ivGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(urls, index);
                }
            });
            return ivGif;
        } else if (type == 1) {
            // Inflated without a parent, so the root's XML layout attributes are not applied here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_photo_video, null, false);
            ImageView ivPlay = view.findViewById(R.id.iv_play);
            ImageView ivVideoThumb = view.findViewById(R.id.iv_video_thumb);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.web_error_icon)
                    .centerCrop();
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(ivVideoThumb);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs mContext to be an Activity. Only the play button is wired; tapping the
                    // thumbnail itself does nothing.
                    VideoActivity.launch((Activity) mContext, url);
                }
            });
            return view;
        } else {
            ImageView imageView = new ImageView(mContext);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.web_error_icon)
                    .centerCrop();
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(urls, index);
                }
            });
            return imageView;
        }
    }

    private void initTransform(List<Object> urls, int index) {
        LookPicActivity.launch(mContext, index, urls);
    }

    /**
     * entity is fetched once at bind time, and every handler below acts on that object and on the
     * bind-time index.
     */
    private void initEvent(final ViewHolder holder, final int index) {
        final DynamicEntity entity = mList.get(index);
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreDialog(index);
            }
        });

        holder.tvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like is applied to the entity and view first, then the request sends the new
                // state: 1 if now liked, 2 if now unliked. For example, liked with 5 likes becomes
                // unliked with 4, and 2 is sent.
                star(holder, entity);
                ((BaseActivity) mContext).sendRequest(CommonServiceFactory.getsInstance()
                        .fastJsonService()
                        .starCircleOfFriend("" + App.getInstance().getUser_2().getUser_id(), 1, "" + entity.getP_id(), entity.getUserIsGive() == 1 ? 1 : 2, ""), new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> baseResponse) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // 请求失败时恢复点赞状态
                        star(holder, entity);
                        if (entity.getUserIsGive() == 1) {
                            ActivityUIHelper.toast("点赞失败", mContext);
                        } else {
                            ActivityUIHelper.toast("取消点赞失败", mContext);
                        }
                        // An error without a message only gets the first toast; a TaskException
                        // then shows its description, and any other error shows its message.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            return;
                        }
                        // Matched on the type, so only a TaskException is cast.
                        if (throwable instanceof TaskException) {
                            TaskException customException = (TaskException) throwable;
                            ActivityUIHelper.toast(customException.getDesc(), mContext);
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), mContext);
                        }
                    }
                });

            }
        });

        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the item's author, with the id turned into a string.
                PersonDataActivity.launch(mContext, entity.getUser_id() + "");
            }
        });

    }

    /**
     * Toggles the like. For example, unliked with 7 becomes liked with 8, the selected icon and
     * the text "8". Two calls in a row restore both the entity and the view, which the failure
     * path relies on.
     */
    private void star(final ViewHolder holder, final DynamicEntity entity) {
        if (entity.getUserIsGive() == 1) {
            entity.setGiveNumber(entity.getGiveNumber() - 1);
            entity.setUserIsGive(0);
        } else {
            entity.setGiveNumber(entity.getGiveNumber() + 1);
            entity.setUserIsGive(1);
        }
        if (entity.getUserIsGive() == 1) {
            holder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            holder.tvStar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        holder.tvStar.setText("" + entity.getGiveNumber());
    }

    /**
     * The delete option opens a confirmation dialog and passes this dialog along, so it can be
     * closed after a successful delete; cancel just closes it.
     */
    private void showMoreDialog(final int index) {
        final Dialog dialog = new ChooseDialog(mContext);
        ((ChooseDialog) dialog).setOptionTv1("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelAISureDialog(index, dialog);
            }
        });
        ((ChooseDialog) dialog).setOptionTv2("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirming sends the delete and closes only the confirmation; the choose dialog stays open
     * until the request succeeds.
     */
    private void showDelAISureDialog(final int index, final Dialog dialog) {
        final CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setLeftClickAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        }).setRightClickAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dell(index, dialog);
                commonDialog.dismiss();
            }
        }).setContent("确定删除这条动态").show();
    }

    private void dell(final int index, final Dialog dialog) {
        // The adapter's context must be a BaseActivity, because requests are sent through it.
        BaseActivity activity = (BaseActivity) mContext;
        activity.sendRequest(CommonServiceFactory
                .getsInstance()
                .commonService()
                .deleteCircle("" + mList.get(index).getP_id(), App.getInstance().getUser_2().getUser_id() + "")
                .compose(activity.bindLoading()), new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> baseResponse) {
                ActivityUIHelper.toast(baseResponse.msg, mContext);
                // The index is checked because the list may have shrunk since the row was bound.
                if (index < mList.size()) {
                    mList.remove(index);
                }
                dialog.dismiss();
                // The full refresh after the removal notice rebinds every row. This recomputes the
                // positions captured by handlers and the date header of the row that followed the
                // removed one.
                PersonPhotoAdapter.this.notifyItemRemoved(index);
                notifyDataSetChanged();
                // The listener is optional; it is called only after a successful delete, once the
                // list has been updated and notified.
                if (mListener != null) {
                    mListener.onViewNeedRefresh();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                // An error without a message shows no toast at all, and the choose dialog stays
                // open.
                if (TextUtils.isEmpty(throwable.getMessage())) {
                    return;
                }
                if (throwable instanceof TaskException) {
                    TaskException customException = (TaskException) throwable;
                    ActivityUIHelper.toast(customException.getDesc(), mContext);
                } else {
          ActivityUIHelper.toast(throwable.getMessage(), mContext);
                }
            }
        });
    }

    /**
     * Fields are package-private so the binding class can set them; all of them are filled before
     * the constructor returns.
     */
    static class ViewHolder extends BaseViewHolder {
        /**
         * 时间
         */
        LinearLayout llTime;
        TextView tvTime;
        /**
         * 头像
         */
        CircleImageView ivUserAvatar;
        /**
         * 昵称
         */
        TextView tvNickName;

        /**
         * 下拉标志
         */

        ImageView ivMore;

        /**
         * 动态内容
         */
        TextView tvContent;

        /**
         * 图片
         */
        NinePictureView ninePic;
        /**
         * 地址
         */
        TextView tvAddress;
        /**
         * 评论数
         */
        TextView tvComment;
        /**
         * 点赞数
         */
        TextView tvStar;

        ViewHolder(View view) {
            super(view);
            // Matches this holder to PersonPhotoAdapter$ViewHolder_ViewBinding, which fills every
            // field from view by id.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Host callback, run after a successful delete.
     */
    public interface Listener {
        void onViewNeedRefresh();
    }

    /**
     * Stays null until setListener is called; dell checks for null before using it.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
