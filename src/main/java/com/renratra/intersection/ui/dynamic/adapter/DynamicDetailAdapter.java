/*
 * Feeds a RecyclerView from the inherited mList. It shows one post header (view type 1, a
 * DynamicEntity) and comment rows (view type 2, a DynamicCommentEntity). onCreateViewHolder
 * inflates a holder per type, onBindViewHolder dispatches to bindHeaderItem or bindCommentItem,
 * and comment rows build their nested replies through getChild. mType, set by setType, switches
 * comment rows between showing a timestamp and showing a like count with a like toggle. Reply
 * paging, comment posting and like requests go to the host's OnEventListener and
 * OnCommentLikeListener. Likes change the entity and view first and are undone through OnLikeErr.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renratra.intersection.R;
import com.renratra.intersection.entity.RecycleEntity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.VideoActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.entity.DynamicCommentEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.SpanUtils;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.GridListView;
import com.renratra.intersection.views.NinePictureView;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class DynamicDetailAdapter extends BaseRecyclerViewAdapter<RecycleEntity> {


    /**
     * Receives like requests after the local toggle. While it is null, likes change only the local
     * entity and view.
     */
    private OnCommentLikeListener onCommentLikeListener;

    /**
     * Only stores the mode. Rows already on screen keep their old look and click handlers until
     * they are bound again, so set it before data is shown or refresh afterwards.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * 1 shows each comment's create time in its time view. Any other value shows the like count
     * and icon instead, but only 2 also attaches the like click handler.
     */
    private int mType = 1;
    private OnEventListener mListener;

    /**
     * In releaseComment, entity is the comment being replied to, or null with level -1 for a reply
     * to the post. parentComment is the top-level comment when the target is a nested reply, and
     * null otherwise.
     */
    public interface OnEventListener {
        void releaseComment(@Nullable DynamicCommentEntity entity, DynamicCommentEntity parentComment, int whichCommentLevelOne);

        /**
         * The implementation must hand the fetched page to change.onShowNumberChange. That
         * callback only updates the entity and does not refresh the row, so the implementer has to
         * trigger the redraw.
         */
        void getMoreData(int whichCommentLevelOne, int offset, int pageSize, DynamicCommentEntity entity, OnShowNumberChange change);

        /**
         * Called right after the adapter has already run notifyItemChanged on that top-level
         * comment's position.
         */
        void needNotify(int whichCommentLevelOne);
    }

    public interface OnShowNumberChange {
        void onShowNumberChange(DynamicCommentEntity entity, List<DynamicCommentEntity> dataList);
    }


    public interface OnCommentLikeListener {
        void onLike(DynamicCommentEntity commentEntity, int position, OnLikeErr onLikeErr);

        void onDynamicLike(DynamicEntity entity, int position, OnLikeErr onLikeErr);
    }

    /**
     * Called by the like listener when the request fails. The adapter answers by toggling the like
     * a second time, which restores the previous count and icon.
     */
    public interface OnLikeErr {
        void onLikeErr();
    }


    public DynamicDetailAdapter(Context context, List<RecycleEntity> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The entity decides its own row type, so every item in mList must report 1 (header) or 2
        // (comment) to match the casts in the bind methods.
        return mList.get(position).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than 1 or 2 falls through and returns null.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.header_dynamic_detail, parent, false);
                return new DetailHolder(view);
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, parent, false);
                return new CommentHolder(view);
        }
        return null;
    }

    /**
     * 头布局数据
     */
    class DetailHolder extends BaseViewHolder {
        LinearLayout mLlHeader;
        CircleImageView mIvUserAvatar;
        TextView mTvNickName;
        TextView mTvRealeaseTime;
        TextView mTvDynamicContent;
        NinePictureView mNinePic;
        TextView mTvAddress;
        TextView mTvCommentNum;
        TextView mTvStarNum;
        ImageView mIvAuthMark;
        LinearLayout mLlStarAvatar;
        GridListView mGlvStarPic;

        /**
         * Fills the fields through DynamicDetailAdapter$DetailHolder_ViewBinding. A missing id in
         * header_dynamic_detail fails here with IllegalStateException.
         */
        DetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 评论item子布局数据
     */
    class CommentHolder extends BaseViewHolder {
        LinearLayout mLlComment;
        FrameLayout mFlUserIcon;
        ImageView mIvUserAvatar;
        TextView mTvUserName;
        TextView mTvTime;
        TextView mTvContent;
        LinearLayout mLlChild;
        LinearLayout mLlContainer;
        TextView mTvMore;
        View mViewBottom;
        ImageView mIvAuthMark;

        /**
         * Fills the fields through DynamicDetailAdapter$CommentHolder_ViewBinding, so
         * item_dynamic_comment must contain every bound id.
         */
        CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    @Nullable
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The base binding runs before the type-specific filling.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 1:
                bindHeaderItem(holder, position);
                break;
            case 2:
                bindCommentItem(holder, position);
                break;
        }
    }


    /**
     * Fills a top-level comment row: author, content, then either time or likes, then the "more"
     * toggle, then up to showNum nested replies. Finally it attaches the click handlers.
     */
    private void bindCommentItem(BaseViewHolder holder, int position) {
        final CommentHolder binding = (CommentHolder) holder;
        int size = mList.size();
        // The bottom spacer appears only under the last row of the whole list.
        if (position == size - 1) {
            binding.mViewBottom.setVisibility(View.VISIBLE);
        } else {
            binding.mViewBottom.setVisibility(View.GONE);
        }
        final DynamicCommentEntity entity = (DynamicCommentEntity) mList.get(position);
        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), binding.mIvUserAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(binding.mIvAuthMark,entity.getAuthStatus());
        binding.mTvUserName.setText(entity.getNickname());
        binding.mTvContent.setText(entity.getCommentContent());
        // In mode 1 the time view holds the date. In other modes the same view holds the like
        // count with a like or unlike icon above it.
        if (mType == 1) {
            binding.mTvTime.setText(entity.getCreate_time());
        } else {
            if (entity.getGiveStatus() == 1) {
                binding.mTvTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_like, 0,
                        0);
            } else {
                binding.mTvTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_dislike, 0, 0
                );
            }
            binding.mTvTime.setText(entity.getGiveCount() + "");
        }

        // The toggle appears only when there are more than one reply in total. Example: total 5
        // and showNum 1 gives the expand label and arrow, while showNum 5 gives the collapse
        // label.
        if (entity.getSubCommentTotalNum() > 1) {
            binding.mTvMore.setVisibility(View.VISIBLE);
            if (entity.getShowNum() < entity.getSubCommentTotalNum()) {
                binding.mTvMore.setText("展开更多回复");
                binding.mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more1, 0);
            } else {
                binding.mTvMore.setText("收起");
                binding.mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);
            }
        } else {
            binding.mTvMore.setVisibility(View.GONE);
        }

        // The shown count is clamped to the replies actually loaded, with a minimum of 1. Example:
        // showNum 15 with 12 children shows 12; showNum 0 with 3 children shows 1, and the stored
        // showNum stays 0.
        int getShowChild = entity.getShowNum();
        List<DynamicCommentEntity> childs = entity.getChildren();

        if (childs != null && childs.size() > 0) {
            if (getShowChild > childs.size()) {
                getShowChild = childs.size();
            }
            if (getShowChild == 0) {
                getShowChild = 1;
            }
            binding.mLlChild.setVisibility(View.VISIBLE);
            // Recycled holders still hold the reply rows of their previous comment, so the
            // container is emptied before refilling.
            binding.mLlContainer.removeAllViews();
            for (int i = 0; i < getShowChild; i++) {
                DynamicCommentEntity e = childs.get(i);
                View child = getChild(e, binding.mLlContainer, entity, position);
                if (child != null) {
                    binding.mLlContainer.addView(child);
                }
            }
        } else {
            // With no loaded replies the stored count is reset, so a later expand starts from
            // zero.
            entity.setShowNum(0);
            binding.mLlChild.setVisibility(View.GONE);
        }
        initEvent(binding, entity, position);
    }

    /**
     * whichCommentLevelOne is the adapter position of this top-level comment. It is passed to
     * every listener call and to notifyItemChanged.
     */
    private void initEvent(final CommentHolder binding, final DynamicCommentEntity entity, final int whichCommentLevelOne) {
        binding.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is shown, so a tap collapses back to one reply. The loaded children
                // are kept, so re-expanding can reuse them without fetching.
                if (entity.getShowNum() >= entity.getSubCommentTotalNum()) {
                    entity.setShowNum(1);//收起楼中楼回复
                    notifyItemChanged(whichCommentLevelOne);
                    if (mListener != null) {
                        mListener.needNotify(whichCommentLevelOne);
                    }
                } else {

                    final List<DynamicCommentEntity> childItems = entity.getChildren();
                    // A full next page fits under the total. Trace with total 25: showNum 1 then
                    // 11 then 21 each take this branch, and from 21 the else branch jumps to 25.
                    if ((entity.getShowNum() + PAGE_SIZE) <= entity.getSubCommentTotalNum()) {
                        // The local list is shorter than the new target, so the next page is
                        // requested using the entity's offset. The row is redrawn only by the host
                        // after the callback.
                        if (childItems.size() < entity.getShowNum() + PAGE_SIZE) {
                            if (mListener != null) {
                                mListener.getMoreData(whichCommentLevelOne, entity.getOffset(), PAGE_SIZE, entity, new OnShowNumberChange() {
                                    @Override
                                    public void onShowNumberChange(DynamicCommentEntity entity, List<DynamicCommentEntity> dataList) {
                                        // Grows the shown count by one page and appends the page.
                                        // The children list is created first if the entity had
                                        // none.
                                        entity.setShowNum(entity.getShowNum() + PAGE_SIZE);
                                        if (entity.getChildren() == null) {
                                            entity.setChildren(new ArrayList<DynamicCommentEntity>());
                                        }
                                        entity.getChildren().addAll(dataList);
                                    }
                                });
                            }
                        } else {
                            // Enough replies are already loaded from an earlier expand, so only
                            // the count grows and the row is redrawn at once.
                            entity.setShowNum(entity.getShowNum() + PAGE_SIZE);
                            notifyItemChanged(whichCommentLevelOne);
                            if (mListener != null) {
                                mListener.needNotify(whichCommentLevelOne);
                            }
                        }
                    } else {
                        // The next page would overshoot the total, so the last partial page is
                        // fetched if still missing, or else shown from the cache.
                        if (childItems.size() < entity.getSubCommentTotalNum()) {
                            if (mListener != null) {
                                mListener.getMoreData(whichCommentLevelOne, entity.getOffset(), PAGE_SIZE, entity, new OnShowNumberChange() {
                                    @Override
                                    public void onShowNumberChange(DynamicCommentEntity entity, List<DynamicCommentEntity> dataList) {
                                        // Shows everything. The count becomes the total rather
                                        // than showNum + PAGE_SIZE, so the collapse test showNum
                                        // >= total holds on the next tap.
                                        entity.setShowNum(entity.getSubCommentTotalNum());
                                        if (entity.getChildren() == null) {
                                            entity.setChildren(new ArrayList<DynamicCommentEntity>());
                                        }
                                        entity.getChildren().addAll(dataList);

                                    }
                                });
                            }
                        } else {
                            entity.setShowNum(entity.getSubCommentTotalNum());
                            notifyItemChanged(whichCommentLevelOne);
                            if (mListener != null) {
                                mListener.needNotify(whichCommentLevelOne);
                            }
                        }

                    }
                }
            }
        });

        // The author's name and avatar frame both open the profile screen with the user id turned
        // into a string.
        binding.mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转个人信息页界面
                lacunPersonDataActivity(entity.getUser_id() + "");
            }
        });

        binding.mFlUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lacunPersonDataActivity(entity.getUser_id() + "");
            }
        });

        // Tapping the content starts a reply to this top-level comment. The null parent marks it
        // as not nested.
        binding.mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.releaseComment(entity, null, whichCommentLevelOne);
                }
            }
        });

        // Liking your own comment shows the "自己不能给自己点赞" toast and stops. Otherwise star flips the
        // state immediately, and the OnLikeErr callback flips it back if the request fails.
        if (mType == 2) {
            binding.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser_id() == App.getInstance().getUser_2().getUser_id()) {
                        ActivityUIHelper.toast("自己不能给自己点赞", mContext);
                        return;
                    }
                    star(binding.mTvTime, entity);
                    if (onCommentLikeListener != null) {
                        onCommentLikeListener.onLike(entity, whichCommentLevelOne, new OnLikeErr() {
                            @Override
                            public void onLikeErr() {
                                star(binding.mTvTime, entity);
                            }
                        });
                    }
                }
            });
        }


    }

    /**
     * Builds one nested reply row, freshly inflated on every bind. A null entity yields null,
     * which bindCommentItem skips.
     */
    private View getChild(DynamicCommentEntity entity, ViewGroup container, final DynamicCommentEntity parentComment,
                          final int whichCommentLevelOne) {
        if (entity == null) {
            return null;
        }
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment_child, container, false);
        LinearLayout layoutUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
        ImageView imgUserIcon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
        TextView txtUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
        final TextView txtTime = (TextView) convertView.findViewById(R.id.tv_time);
        final TextView txtContent = (TextView) convertView.findViewById(R.id.tv_content);
        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), imgUserIcon, R.drawable.ic_user_icon_default);
        txtUserName.setText(entity.getNickname());
        // Renders "回复" + reply nickname + ":" + content, with the nickname coloured text_tip. For
        // example, nickname A and content ok give 回复A:ok with A highlighted.
        String commentData = "回复" + entity.getReplyNickName() + ":" + entity.getCommentContent();
        txtContent.setText(SpanUtils.getDifColorString(commentData, entity.getReplyNickName(), ContextCompat.getColor
                (mContext, R.color.text_tip)));
        // In mode 1 the time view is hidden when the reply has no create time.
        if (mType == 1) {
            if (!TextUtils.isEmpty(entity.getCreate_time())) {
                txtTime.setVisibility(View.VISIBLE);
                txtTime.setText(entity.getCreate_time());
            } else {
                txtTime.setVisibility(View.GONE);
            }
        } else {
            if (entity.getGiveStatus() == 1) {
                txtTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_like, 0, 0);
            } else {
                txtTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_dislike, 0, 0);
            }
            txtTime.setText(entity.getGiveCount() + "");
        }

        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转个人信息界面
                lacunPersonDataActivity(entity.getUser_id() + "");
            }
        });

        txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes both the reply and its top-level comment, so the host knows which
                    // thread the new reply belongs to.
                    mListener.releaseComment(entity, parentComment, whichCommentLevelOne);
                }
            }
        });

        // Same optimistic like as the parent row, except that a self-like returns silently with no
        // toast. The position passed is that of the parent row.
        if (mType == 2) {
            txtTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUser_id() == App.getInstance().getUser_2().getUser_id()) {
                        return;
                    }
                    star(txtTime, entity);
                    if (onCommentLikeListener != null) {
                        onCommentLikeListener.onLike(entity, whichCommentLevelOne, new OnLikeErr() {
                            @Override
                            public void onLikeErr() {
                                star(txtTime, entity);
                            }
                        });
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * The page size for loading sub-replies, and the step by which the expand logic grows
     * showNum.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Must be set before the header's comment count is tapped, since that handler calls it
     * directly.
     */
    public void setEventListener(OnEventListener listener) {
        mListener = listener;
    }

    private void lacunPersonDataActivity(String userId) {
        PersonDataActivity.launch(mContext, userId);
    }

    /**
     * Flips the like on a comment and its label. A status of 1 becomes 0 with the count minus one,
     * and any other status becomes 1 with the count plus one. Example: status 1 and count 5
     * becomes status 0 and count 4. Calling it twice restores the original state, which is what
     * OnLikeErr relies on.
     */
    private void star(TextView btnStared, DynamicCommentEntity entity) {
        int staredStatus = entity.getGiveStatus();
        if (staredStatus == 1) {
            entity.setGiveCount(entity.getGiveCount() - 1);
            staredStatus = 0;
        } else {
            entity.setGiveCount(entity.getGiveCount() + 1);
            staredStatus = 1;
        }
        entity.setGiveStatus(staredStatus);
        if (entity.getGiveStatus() == 1) {
            btnStared.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_like, 0, 0);
        } else {
            btnStared.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_dislike, 0, 0);
        }
        btnStared.setText(entity.getGiveCount() + "");
    }

    public void setCommentLikeListener(OnCommentLikeListener listener) {
        onCommentLikeListener = listener;
    }

    /**
     * Fills the post header from the DynamicEntity: avatar, author, time, location, like and
     * comment counts, the picture grid, and the avatars of users who liked it. It then attaches
     * the header click handlers.
     */
    private void bindHeaderItem(BaseViewHolder holder, final int position) {
        final DetailHolder binding = (DetailHolder) holder;
        final DynamicEntity entity = (DynamicEntity) mList.get(position);
                // Caches both original and transformed images on disk and shows the default icon
                // while loading.
                Glide.with(mContext)
                .load(entity.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_user_icon_default)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(binding.mIvUserAvatar);
        MyManager.setAuthView(binding.mIvAuthMark,entity.getAuthStatus());
        binding.mTvDynamicContent.setText(entity.getContent());
        binding.mTvNickName.setText(entity.getNickname());
        // The release time and location views are hidden when their text is empty, so no blank
        // line remains.
        if (TextUtils.isEmpty(entity.getCreate_time())) {
            binding.mTvRealeaseTime.setVisibility(View.GONE);
        } else {
            binding.mTvRealeaseTime.setVisibility(View.VISIBLE);
            binding.mTvRealeaseTime.setText(entity.getCreate_time());
        }
        if (!TextUtils.isEmpty(entity.getLocation())) {
            binding.mTvAddress.setVisibility(View.VISIBLE);
            binding.mTvAddress.setText(entity.getLocation());
        } else {
            binding.mTvAddress.setVisibility(View.GONE);
        }
        binding.mTvStarNum.setText(entity.getGiveNumber() + "");
        // The icon reflects only whether userIsGive equals 1.
        if (entity.getUserIsGive() == 1) {
            binding.mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            binding.mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        binding.mTvCommentNum.setText(entity.getCommentNumber() + "");
        final List<DynamicEntity.ImagesBean> pic = entity.getImages();
        if (pic != null && pic.size() > 0) {
            // The grid is cleared first because a recycled header may still hold another post's
            // pictures.
            binding.mNinePic.removeAllItem();
            binding.mNinePic.setVisibility(View.VISIBLE);
            List<View> child = new ArrayList<>();
            List<Object> urls = new ArrayList<>();
            for (int i = 0; i < pic.size(); i++) {
                DynamicEntity.ImagesBean temp = pic.get(i);
                // Every thumbnail URL, videos included, goes into the shared urls list before its
                // view is made. By click time the list is complete and each index matches the
                // view's position in the grid.
                urls.add(temp.getThumb_images());
                View view = getPicView(temp.getThumb_images(), temp.getType(), urls, i);
                child.add(view);
            }
            binding.mNinePic.addItems(child);
        } else {
            binding.mNinePic.setVisibility(View.GONE);
        }
        // Expects a non-empty or empty list from getGiveUserAvatar, since its size is read
        // directly.
        updateStarAvatarView(binding, entity.getGiveUserAvatar());

        binding.mTvStarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes the post locally at once, then reports it. OnLikeErr runs the same toggle
                // again to undo it.
                star(binding, entity);
                if (onCommentLikeListener != null) {
                    onCommentLikeListener.onDynamicLike(entity, position, new OnLikeErr() {
                        @Override
                        public void onLikeErr() {
                            star(binding, entity);
                        }
                    });
                }
            }
        });

        binding.mTvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entity with level -1 asks the host for a comment on the post itself
                // rather than a reply.
                mListener.releaseComment(null, null, -1);
            }
        });

        binding.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of 0 is treated as no author, so no profile is opened.
                if (entity.getUser_id() != 0) {
                    lacunPersonDataActivity(entity.getUser_id() + "");
                }
            }
        });
    }

    /**
     * Flips the post like. The current user's avatar string is removed from, or inserted at the
     * front of, the entity's own avatar list, so the change persists in the entity. The grid is
     * then rebuilt from that list. remove drops only the first equal string.
     */
    private void star(final DetailHolder binding, DynamicEntity entity) {
        List<String> giveList = entity.getGiveUserAvatar();
        if (entity.getUserIsGive() == 1) {
            entity.setGiveNumber(entity.getGiveNumber() - 1);
            giveList.remove(App.getInstance().getUser_2().getAvatar());
            entity.setUserIsGive(0);
        } else {
            entity.setGiveNumber(entity.getGiveNumber() + 1);
            giveList.add(0, App.getInstance().getUser_2().getAvatar());
            entity.setUserIsGive(1);
        }
        if (entity.getUserIsGive() == 1) {
            binding.mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan_select, 0, 0, 0);
        } else {
            binding.mTvStarNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzan, 0, 0, 0);
        }
        binding.mTvStarNum.setText(entity.getGiveNumber() + "");
        updateStarAvatarView(binding, giveList);
    }

    /**
     * Always clears the grid, then hides the row when the list is empty, or adds one round avatar
     * per URL in list order.
     */
    private void updateStarAvatarView(DetailHolder mBinding, List<String> giveUserAvatar) {
        mBinding.mLlStarAvatar.setVisibility(giveUserAvatar.size() == 0 ? View.GONE : View.VISIBLE);
        mBinding.mGlvStarPic.removeAllItem();
        if (giveUserAvatar.size() > 0) {
            List<View> childs = new ArrayList<>();
            for (int i = 0; i < giveUserAvatar.size(); i++) {
                View view = getStarAvatarView(giveUserAvatar.get(i), mBinding.mGlvStarPic);
                childs.add(view);
            }
            mBinding.mGlvStarPic.addItems(childs);
        }
    }

    private View getStarAvatarView(String url, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cir_pic, parent, false);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.image_iv);
        // Disables the fade-in so the rebuilt avatars appear without flicker.
        Glide.with(mContext).load(url).apply(new RequestOptions()
                .placeholder(R.drawable.ic_user_icon_default)
                .dontAnimate())
                .into(imageView);
        return view;
    }


    /**
     * Picks the view by media type: 2 is an animated gif, 1 is a video thumbnail, and anything
     * else is a static image. For example, type 2 with a URL ending in jpg is shown as a static
     * image.
     */
    private View getPicView(final String url, int type, final List<Object> urls, final int index) {
        // 只有以 gif 结尾的地址才按动图加载
        if (type == 2 && !url.endsWith("gif") && !url.endsWith("GIF")) {
            type = 0;
        }
        // Both image branches open the picture viewer at this view's index over the full urls
        // list.
        if (type == 2) {
            ImageView view = new ImageView(mContext);
            Glide.with(mContext)
                    .asGif()
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .centerCrop())
                    .into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(urls, index);
                }
            });
            return view;
        } else if (type == 1) { // 视频
            // Inflated with a null parent, so its root layout params are not applied until the
            // grid sizes it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_photo_video, null, false);
            ImageView ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_video_thumb);
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .centerCrop())
                    .into(ivImage);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is cast to Activity, so this adapter must be created with an
                    // Activity context for video taps to work. The URL passed is the same one used
                    // for the thumbnail.
                    VideoActivity.launch((Activity) mContext, url);
                }
            });
            return view;
        } else {
            ImageView view = new ImageView(mContext);
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.web_error_icon)
                            .centerCrop())
                    .into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTransform(urls, index);
                }
            });
            return view;
        }
    }

    /**
     * Opens the full-screen picture viewer at the tapped index.
     */
    private void initTransform(List<Object> urls, int index) {
        LookPicActivity.launch(mContext, index, urls);
    }
}
