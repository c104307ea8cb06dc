/*
 * Shows a grid of user photos in a RecyclerView, optionally padded with "add" tiles that call back
 * to pick another picture. The caller builds the adapter, then calls setRecycleView to install a
 * grid layout, spacing and the adapter itself. getItemCount and getItemViewType decide how many
 * tiles there are and which are photos. With an AddListener the count is fixed at limit, and
 * positions past the photo list become add tiles; without one only photos are shown. ViewHolder
 * binds a photo with its type label and delete button and opens a full-screen viewer on tap, while
 * AddViewHolder forwards taps to AddListener.addPic.
 */
package com.renratra.intersection.ui.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.rent.zona.commponent.Itemdecoration.UniversalItemDecoration;
import com.rent.zona.commponent.helper.DialogHelper;
import com.rent.zona.commponent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType; any type other than TYPE_NORMAL inflates the add
     * tile in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;
    /**
     * The adapter keeps the caller's list itself, not a copy, so later changes to it show on the
     * next count or bind.
     */
    private ArrayList<UserEntity.PhotoArrBean> list;
    private Context mContext;
    /**
     * Drawable resource for add tiles; -1 means none, and then AddViewHolder shows addLayout
     * instead of an image.
     */
    private int resAddImage = -1;
    /**
     * Layout inside an add tile, reassigned by every AddViewHolder constructor, so it refers to
     * the one created last.
     */
    ViewGroup addLayout;
    /**
     * Tile limit; with an AddListener getItemCount returns it directly. -1 makes
     * AddViewHolder.onClick skip its limit check.
     */
    private int limit = -1;
    private int imageLoading = R.drawable.loading;
    private int imageLoadFaild = R.drawable.web_error_icon;
    private DeleteListener deleteListener;
    private AddListener addListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Thumbnail list rebuilt from list on each photo or delete click and passed to
     * LookPicActivity.
     */
    private List<Object> stringList;

    /**
     * A resAddImage other than -1 makes add tiles show that image. A null AddListener turns add
     * tiles off and makes the count follow the list size.
     */
    public PicAdapter(Context mContext, ArrayList<UserEntity.PhotoArrBean> list, int resAddImage, int limit, AddListener addListener, DeleteListener deleteListener) {
        this.mContext = mContext;
        this.list = list;
        this.resAddImage = resAddImage;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.limit = limit;
    }

    /**
     * Same as the full constructor but leaves resAddImage at -1, so add tiles show the built-in
     * add layout.
     */
    public PicAdapter(Context mContext, ArrayList<UserEntity.PhotoArrBean> list, int limit, AddListener addListener, DeleteListener deleteListener) {
        this.mContext = mContext;
        this.list = list;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.limit = limit;
    }

    /**
     * Read-only grid: passes no add image, no limit and null listeners. The count is then
     * list.size() (0 for null), every tile is a photo and delete buttons stay hidden.
     */
    public PicAdapter(Context context, ArrayList<UserEntity.PhotoArrBean> list) {
        this(context, list, -1, -1, null, null);
    }

    public void setImageLoading(int imageLoading) {
        this.imageLoading = imageLoading;
    }

    public void setImageLoadFaild(int imageLoadFaild) {
        this.imageLoadFaild = imageLoadFaild;
    }

    /**
     * 配置recycleview相关数据
     *
     * @param picRv
     * @param spanCount 列数
     */
    public void setRecycleView(final RecyclerView picRv, int spanCount) {
        // Grid with spanCount columns; the decoration below reads the span count back from this
        // manager.
        final GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
        // Turning clipping off lets tiles draw into the padding and outside their own bounds.
        picRv.setClipToPadding(false);
        picRv.setClipChildren(false);
        picRv.setLayoutManager(manager);
        // Gives every tile the same transparent spacing, 10dp below and 5dp on each side,
        // converted to pixels on each call.
        picRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                int rowCount = 0;
                if (picRv.getAdapter() != null) {
                    rowCount = picRv.getAdapter().getItemCount();
                }
                int spanCount = manager.getSpanCount();
                int weiyu = rowCount % spanCount;
                int nextPosition = position + 1;
                int nextRow = nextPosition / spanCount;
                int nextColumn = nextPosition % spanCount;

                decoration.bottom = DensityUtils.dip2px(mContext, 10);
                decoration.left = decoration.right = DensityUtils.dip2px(mContext, 5);
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        picRv.setAdapter(this);
    }

    /**
     * Delete buttons are shown and wired only when a DeleteListener was given.
     */
    private boolean canDelete() {
        return deleteListener != null;
    }


    /**
     * Example with an AddListener, 2 photos and limit 9: the count is 9, positions 0 and 1 are
     * TYPE_NORMAL and 2 to 8 are TYPE_ADD. With a null or empty list every position is TYPE_ADD.
     * Without an AddListener every position is TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() == 0) {
            if (addListener != null && position <= limit) {
                return TYPE_ADD;
            } else {
                return TYPE_NORMAL;
            }
        }
        if (addListener != null && position < list.size()) {
            return TYPE_NORMAL;
        } else if (addListener != null && position >= list.size() && position <= limit) {
            return TYPE_ADD;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Any view type other than TYPE_NORMAL gets the add-tile layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_common_pic, parent, false));
        }

        return new AddViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_common_pic_add, parent, false));

    }


    /**
     * Dispatches on the holder class created in onCreateViewHolder rather than checking the view
     * type again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        } else {
            ((AddViewHolder) holder).bind(position);
        }
    }


    /**
     * With an AddListener the count is limit, however many photos the list holds; for example,
     * limit 9 with 3 photos gives 9 tiles, 6 of them add tiles. Otherwise it is the photo count,
     * or 0 for a null list.
     */
    @Override
    public int getItemCount() {
        if (addListener != null) {
            return limit;
        } else {
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Photo tile with an image, an optional delete button and a label for special photo types. It
     * keeps its last bound position for the viewer, while delete uses the live adapter position.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        ImageView imageIv, deleteIv;
        TextView headOrViewTv;

        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.image_iv);
            deleteIv = itemView.findViewById(R.id.delete_iv);
            headOrViewTv = itemView.findViewById(R.id.head_or_view_tv);
        }

        /**
         * Listeners and visibility are set again on every bind because holders are recycled
         * between positions.
         */
        public void bind(int position) {
            this.position = position;
            imageIv.setOnClickListener(this);
            imageIv.setOnLongClickListener(this);
            // Visibility is set in both branches, since a recycled holder may carry the other
            // state.
            if (canDelete()) {
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(this);
            } else {
                deleteIv.setVisibility(View.GONE);
            }
            // Loads the thumbnail through GlideUtils.loadCornerImage. Type 1 shows the label 头像
            // (avatar), type 2 shows 封面 (cover), and any other type hides the label. A null entry
            // leaves the views as they were.
            if (list != null&&list.get(position)!=null) {
                GlideUtils.loadCornerImage(mContext, list.get(position).getThumb_images(), imageIv, 4);
                int type = list.get(position).getType();
                switch (type) {
                    case 1:
                        headOrViewTv.setText("头像");
                        headOrViewTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        headOrViewTv.setText("封面");
                        headOrViewTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        headOrViewTv.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * Builds the thumbnail list from every photo before either branch runs. It then opens
         * LookPicActivity at the position stored by bind, or reports a delete with
         * getAdapterPosition so the index matches the adapter's current order.
         */
        @Override
        public void onClick(View view) {
            stringList=new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                stringList.add(list.get(i).getThumb_images());
            }
            if (view.getId() == R.id.image_iv) {
                LookPicActivity.launch(mContext, this.position, stringList);
            } else if (view.getId() == R.id.delete_iv) {
                deleteListener.deleted(getAdapterPosition());
            }
        }

        /**
         * Returns true in every case, so the long press is consumed and no click follows it, even
         * when no OnItemLongClickListener is set.
         */
        @Override
        public boolean onLongClick(View view) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            return true;
        }
    }


    /**
     * Optional; without it, long presses on photos are still consumed but do nothing.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Add tile that shows either resAddImage or the built-in add layout, and forwards taps to the
     * AddListener.
     */
    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView addImageIv;
        View itemView;


        public AddViewHolder(View itemView) {
            super(itemView);
            // Kept so bind can attach the click listener to the whole tile.
            this.itemView = itemView;
            addLayout = itemView.findViewById(R.id.add_image_layout);
            addImageIv = itemView.findViewById(R.id.add_image);
        }

        /**
         * 有无选择图片功能
         *
         * @param position
         */
        public void bind(int position) {

            itemView.setOnClickListener(this);

            // A custom add image replaces the built-in layout entirely. Without one, the layout
            // shows while there are fewer photos than limit (for example, 2 photos with limit 9)
            // and is hidden once list.size() reaches limit.
            if (resAddImage != -1) {
                addLayout.setVisibility(View.GONE);
                addImageIv.setVisibility(View.VISIBLE);
                GlideUtils.loadCornerImage(mContext, resAddImage, addImageIv, 4);
            } else {
                if (list != null && list.size() >= limit) {
                    addLayout.setVisibility(View.GONE);
                } else {
                    addLayout.setVisibility(View.VISIBLE);
                    addImageIv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * When a limit is set and equals getItemCount() - 1, shows the 最多只能添加 (can add at most)
         * toast with the limit and returns without calling addPic. Otherwise it asks the
         * AddListener for a new picture.
         */
        @Override
        public void onClick(View view) {
            if (limit != -1) {
                if (limit == getItemCount() - 1) {
                    DialogHelper.toast("最多只能添加" + limit + "图片", mContext);
                    return;
                }
            }

            addListener.addPic();
        }
    }

    /**
     * Receives the adapter position of a photo whose delete button was tapped; the adapter itself
     * does not remove the photo.
     */
    public interface DeleteListener {
        void deleted(int position);
    }


    /**
     * Called when an add tile is tapped and the limit check in AddViewHolder.onClick passes.
     */
    public interface AddListener {
        void addPic();
    }

    /**
     * Receives the long-pressed view and its current adapter position.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
