/*
 * Shows a grid of picked media (images, video, audio) from a LocalMedia list, optionally followed
 * by an add tile, with per-item delete and tap-to-preview. setRecycleView installs a grid layout
 * manager, fixed spacing and this adapter on a RecyclerView. Whether the add tile exists depends
 * on addListener and limit, through getItemCount and getItemViewType, which must agree;
 * onCreateViewHolder then picks ViewHolder or AddViewHolder. The list is held by reference, so the
 * DeleteListener or the caller changes it, and the adapter only calls notifyDataSetChanged after a
 * delete.
 */
package com.renratra.intersection.ui.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renratra.intersection.R;
import com.renratra.intersection.utils.GlideUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.rent.zona.commponent.Itemdecoration.UniversalItemDecoration;
import com.rent.zona.commponent.helper.DialogHelper;
import com.rent.zona.commponent.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：图片查看adapter
 */
public class PicAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context cox;

    /**
     * Drawable resource for the add tile; -1 means the tile shows the layout's own add layout
     * instead.
     */
    private int resAddImage = -1;

    /**
     * Maximum number of items; -1 means no cap, because list.size() never equals -1 and so the add
     * slot always stays.
     */
    private int limit = -1;

    private List<LocalMedia> list;
    private AddListener addListener;
    private DeleteListener deleteListener;

    protected PicAdapter2.OnItemClickListener mItemClickListener;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;
    /**
     * 加载中的图片
     */
    private int imageLoading = R.drawable.loading;
    /**
     * Like imageLoading, used only by the Glide load in AddViewHolder.
     */
    private int imageLoadFaild = R.drawable.web_error_icon;


    public void setImageLoading(int imageLoading) {
        this.imageLoading = imageLoading;
    }

    public void setImageLoadFaild(int imageLoadFaild) {
        this.imageLoadFaild = imageLoadFaild;
    }

    /**
     * A null addListener removes the add tile, and a null deleteListener hides the delete icons.
     */
    public PicAdapter2(Context cox, ArrayList<LocalMedia> list, int resAddImage, int limit, AddListener addListener, DeleteListener deleteListener) {
        this.cox = cox;
        this.list = list;
        this.resAddImage = resAddImage;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.limit = limit;
    }

    /**
     * Leaves resAddImage at -1, so the add tile shows its default layout.
     */
    public PicAdapter2(Context cox, List<LocalMedia> list, int limit, AddListener addListener, DeleteListener deleteListener) {
        this.cox = cox;
        this.list = list;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.limit = limit;
    }

    /**
     * Read-only grid: no add tile, no delete icons and no cap.
     */
    public PicAdapter2(Context cox, ArrayList<LocalMedia> list) {
        this(cox, list, -1, -1, null, null);
    }


    /**
     * 功能描述：公共的设置recyclerview的方法
     *
     * @param spanCount 列数
     */
    public void setRecycleView(final RecyclerView picRv, int spanCount) {
        final GridLayoutManager manager = new GridLayoutManager(cox, spanCount);
        picRv.setClipToPadding(false);
        picRv.setClipChildren(false);
        picRv.setLayoutManager(manager);
        // Every item gets the same transparent offsets, 6dp below and 3dp on each side, whatever
        // its position or the item count.
        picRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration divider = new ColorDecoration();
                int count;
                if (picRv.getAdapter() != null) {
                    count = picRv.getAdapter().getItemCount();
                } else {
                    count = 0;
                }
                int spanCount = manager.getSpanCount();
                int row = count / spanCount;
                int column = count % spanCount;
                int next = position + 1;
                int nextRow = next / spanCount;
                int nextColumn = next % spanCount;
                divider.bottom = DensityUtils.dip2px(cox, 6);
                //设置左右边距3dp
                divider.left = divider.right = DensityUtils.dip2px(cox, 3);
                divider.decorationColor = Color.TRANSPARENT;
                return divider;
            }
        });
        // The adapter is attached last, after the layout manager and the decoration.
        picRv.setAdapter(this);
    }

    /**
     * Delete icons appear only when there is a deleteListener. This also keeps delete clicks from
     * reaching a null listener.
     */
    private boolean canDelete() {
        if (deleteListener != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only the last position can be the add tile, and only with an addListener and a list below
     * its limit. Example: with limit 9 and three items there are four positions and position 3 is
     * TYPE_ADD; with nine items there are nine positions, all TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (addListener != null) {
            if (position == getItemCount() - 1) {
                if (list != null && list.size() == limit) {
                    return TYPE_NORMAL;
                } else {
                    return TYPE_ADD;
                }
            } else {
                return TYPE_NORMAL;
            }
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new ViewHolder(LayoutInflater.from(cox).inflate(R.layout.item_common_pic2, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(cox).inflate(R.layout.item_common_pic_add2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        } else {
            ((AddViewHolder) holder).bind(position);
        }

    }

    /**
     * Must match getItemViewType. With an addListener, one extra slot is added unless the list is
     * full; a null list yields only that slot, or nothing without an addListener.
     */
    @Override
    public int getItemCount() {
        if (addListener != null) {
            //当前返回图片集合的数量==最大限制数（达到最大限制数）
            if (list != null && list.size() == this.limit) {
                return this.limit;
            }
            //需要补充+1填补空缺位置
            return list != null ? list.size() + 1 : 1;
        } else {
            return list != null ? list.size() : 0;
        }
    }

    public void setOnItemClickListener(PicAdapter2.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemView;
        ViewGroup addLayout;
        ImageView addImageIv;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addLayout = itemView.findViewById(R.id.add_image_layout);
            addImageIv = itemView.findViewById(R.id.add_image);

        }

        /**
         * Registers the click again on every bind. A custom resAddImage is loaded through Glide
         * into addImageIv and the default layout is hidden; otherwise the default layout is shown.
         */
        public void bind(int position) {
            itemView.setOnClickListener(this);
            if (resAddImage != -1) {
                addLayout.setVisibility(View.GONE);
                addImageIv.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(imageLoading)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(imageLoadFaild);
                Glide.with(cox).load(resAddImage).apply(options).into(addImageIv);
            } else {
                addLayout.setVisibility(View.VISIBLE);
                addImageIv.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
            // Shows the limit toast when limit is set and equals the item count minus one;
            // otherwise asks addListener for more media.
            if (limit != -1 && limit == getItemCount() - 1) {
                DialogHelper.toast("最多只能添加" + limit + "图片", cox);
            } else {
                addListener.addPic();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageIv;
        ImageView deleteIv;
        TextView tv_duration;
        /**
         * Adapter position captured in bind and read in onClick, so it holds only until the next
         * rebind.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            imageIv = view.findViewById(R.id.image_iv);
            deleteIv = view.findViewById(R.id.delete_iv);
            tv_duration = view.findViewById(R.id.tv_duration);
        }

        /**
         * 功能描述：绑定数据
         */
        public void bind(int position) {
            this.position = position;
            imageIv.setOnClickListener(this);
            if (canDelete()) {
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(this);
            } else {
                deleteIv.setVisibility(View.GONE);
            }
            // A null entry still gets its click listeners but keeps whatever the recycled view was
            // showing.
            if (list.get(position) == null) {
                return;
            }
            LocalMedia media = list.get(position);
            String path = "";
            // Picks the file to show: a cut-only item uses the cut path, any compressed item uses
            // the compress path, and anything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // The logged size is the compressed file length divided by 1024, in KB.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }


            // isPictureType turns the item's picture type string into the number compared on the
            // next lines.
            int pictureType = com.luck.picture.lib.config.PictureMimeType.isPictureType(media
                    .getPictureType());

            int mimeType = media.getMimeType();
            // 2 为视频类型
            tv_duration.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
            // Audio gets the audio icon on the duration label and everything else gets the video
            // icon, even when the label is hidden.
            if (mimeType == PictureMimeType.ofAudio()) {
                Drawable drawable = ContextCompat.getDrawable(cox, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(cox, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(tv_duration, drawable, 0);
            }
            long duration = media.getDuration();
            tv_duration.setText(DateUtils.timeParse(duration));
            // Audio items show a fixed placeholder instead of loading a file.
            if (mimeType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                imageIv.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(cox)
                        .load(path)
                        .apply(options)
                        .into(imageIv);
            }
            // This corner-rounded load runs after the branches above for every item, with the same
            // path and the same imageIv.
            GlideUtils.loadCornerImage(cox, path, imageIv, 4);
        }

        @Override
        public void onClick(View v) {
            // Image taps open a preview; delete taps only get here when canDelete has attached the
            // listener.
            switch (v.getId()) {
                case R.id.image_iv:
                    // The cast requires cox to be an Activity, because PictureSelector is created
                    // from it.
                    if (list.size() > 0) {
                        LocalMedia media = list.get(position);
                        int pictureType = com.luck.picture.lib.config.PictureMimeType.pictureToVideo(media.getPictureType());
                        // Types 2, 3 and 1 open the video, audio and image preview; any other
                        // value does nothing.
                        switch (pictureType) {
                            case 2:
                                // 预览视频
                                PictureSelector.create((Activity) cox).externalPictureVideo(media.getPath());
                                break;
                            case 3:
                                // 预览音频
                                PictureSelector.create((Activity) cox).externalPictureAudio(media.getPath());
                                break;
                            case 1:
                                // 预览图片
                                PictureSelector.create((Activity) cox).externalPicturePreview(position, list);
                                break;
                        }


                    }
                    break;
                case R.id.delete_iv:
                    // Removing the item from the shared list is left to the listener. The full
                    // refresh that follows rebinds every holder, so the stored positions match the
                    // list again.
                    deleteListener.deleted(position);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Called when the add tile is tapped and the limit check lets it through.
     */
    public interface AddListener {
        void addPic();
    }

    public interface DeleteListener {
        /**
         * 删除后刷新跟新
         *
         * @param index
         */
        void deleted(int index);
    }
}
