/*
 * Shows a list of comments, each with its author, its text, and either a timestamp or a like
 * count, and under it a nested list of reply rows built by inflating one view per shown reply.
 * Each comment entity carries its own showNum. onBindViewHolder clamps it to the loaded replies,
 * and initEvent grows it by ten or collapses it to one when the more toggle is tapped, fetching
 * missing replies through OnEventListener. In type 2 the count is a like toggle that changes
 * locally first and is reverted through OnLikeErr.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.entity.DynamicCommentEntity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareCommentAdapter extends PullToRefreshRecycleAdapter<DynamicCommentEntity> {
    /**
     * Used to inflate rows, load images, resolve colors and start the profile screen.
     */
    private Context mContext;
    /**
     * Optional, because each call is null-checked. Without it, reply taps do nothing and more
     * replies are never fetched, though replies already loaded still expand and collapse.
     */
    private OnEventListener mListener;
    /**
     * 1 shows the creation time under each comment. Any other value shows a like icon and count
     * there, and only 2 also makes that count tappable.
     */
    private int mType = 1;

    public SquareCommentAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public SquareCommentAdapter(List<DynamicCommentEntity> mData, Context mContext) {
        super(mData);
        this.mContext = mContext;
    }

    /**
     * The type is read at bind time, so rows already bound keep the old mode until they are bound
     * again.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;

        // The bottom view is shown only under the last comment.
        if (position == mData.size() - 1) {
            mHolder.mViewBottom.setVisibility(View.VISIBLE);
        } else {
            mHolder.mViewBottom.setVisibility(View.GONE);
        }


        final DynamicCommentEntity entity = mData.get(position);
        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), mHolder.mIvUserAvatar, R.drawable.ic_user_icon_default);

        MyManager.setAuthView(mHolder.mIvAuthMark, entity.getAuthStatus());
        mHolder.mTvUserName.setText(entity.getNickname());

        mHolder.mTvContent.setText(entity.getCommentContent());
        // Type 1 puts the timestamp in mTvTime. Otherwise the same view holds the like count, with
        // a liked or unliked icon drawn above it.
        if (mType == 1) {
            mHolder.mTvTime.setText(entity.getCreate_time());
        } else {
            if (entity.getGiveStatus() == 1) {
                mHolder.mTvTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_like, 0, 0);
            } else {
                mHolder.mTvTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_dislike, 0, 0);
            }
            mHolder.mTvTime.setText("" + entity.getGiveCount());
        }


        // The toggle appears only when there are at least two replies in total. It reads as expand
        // while fewer than the total are shown, and as collapse once all are shown.
        if (entity.getSubCommentTotalNum() <= 1) {
            mHolder.mTvMore.setVisibility(View.GONE);
        } else {
            mHolder.mTvMore.setVisibility(View.VISIBLE);
            if (entity.getShowNum() < entity.getSubCommentTotalNum()) {
                mHolder.mTvMore.setText("展开更多回复");
                mHolder.mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more1, 0);
            } else {
                mHolder.mTvMore.setText("收起");
                mHolder.mTvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);
            }
        }
        int showNum = entity.getShowNum();
        List<DynamicCommentEntity> children = entity.getChildren();
        if (children != null && children.size() > 0) {
            // showNum is clamped to the loaded replies: 0, or a value above the list size, becomes
            // the size. So showNum 0 with 3 loaded shows 3, showNum 5 with 3 loaded also shows 3,
            // and showNum 1 with 3 loaded shows only the first.
            if (showNum > children.size() || showNum == 0 || (showNum != 1 && showNum < 10 && showNum > children.size())) {
                showNum = children.size();
            }
            // Written back so the click handler compares against the count actually drawn.
            entity.setShowNum(showNum);
            mHolder.mLlChild.setVisibility(View.VISIBLE);
            // Rows are recycled, so reply views from the previous binding must be removed before
            // new ones are added.
            mHolder.mLlContainer.removeAllViews();
            for (int i = 0; i < showNum; i++) {
                View child = getChild(children.get(i), mHolder.mLlContainer, entity, position);
                if (child != null) {
                    mHolder.mLlContainer.addView(child);
                }
            }
        } else {
            // Reset to 0 to match the fact that no reply rows are drawn.
            entity.setShowNum(0);
            mHolder.mLlChild.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind because they capture this entity and position.
        initEvent(mHolder, entity, position);
    }

    /**
     * Wires the taps for one comment row. The captured position is the one at bind time.
     */
    private void initEvent(final ViewHolder binding, final DynamicCommentEntity entity, final int position) {
        binding.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is already shown, so the tap collapses back to one reply.
                if (entity.getShowNum() >= entity.getSubCommentTotalNum()) {
                    entity.setShowNum(1);
                    notifyItemChanged(position);
                    if (mListener != null) {
                        mListener.needNotify(position);
                    }
                } else {
                    List<DynamicCommentEntity> children = entity.getChildren();
                    // Expands in steps of ten. Example with 25 replies in total and 3 loaded: at
                    // showNum 1 the target is 11 and too few are loaded, so 10 are fetched and
                    // showNum becomes 11, then 21. Then 21 + 10 exceeds 25, so the last branch
                    // fetches and sets showNum to 25, and the next tap collapses to 1.
                    if (entity.getShowNum() + 10 <= entity.getSubCommentTotalNum()) {
                        if (children.size() < entity.getShowNum() + 10) {
                            if (mListener != null) {
                                // Requests 10 replies starting at the entity's offset. The
                                // callback only updates the entity and does not notify the
                                // adapter, unlike the branches where the replies are already
                                // loaded.
                                mListener.getMoreData(position, entity.getOffset(), 10, entity, new OnShowNumberChange() {
                                    @Override
                                    public void onShowNumberChange(DynamicCommentEntity mEntity, List<DynamicCommentEntity> children) {
                                        mEntity.setShowNum(mEntity.getShowNum() + 10);
                                        if (mEntity.getChildren() == null) {
                                            mEntity.setChildren(new ArrayList<DynamicCommentEntity>());
                                        }
                                        mEntity.getChildren().addAll(children);
                                    }
                                });
                            }
                        } else {
                            // Enough replies are already loaded, so only the shown count grows and
                            // the row is redrawn.
                            entity.setShowNum(entity.getShowNum() + 10);
                            notifyItemChanged(position);
                            if (mListener != null) {
                                mListener.needNotify(position);
                            }
                        }

                    } else {
                        // Fewer than ten remain, so the shown count jumps straight to the total,
                        // with a fetch first if not all replies are loaded.
                        if (children.size() < entity.getSubCommentTotalNum()) {
                            if (mListener != null) {
                                mListener.getMoreData(position, entity.getOffset(), 10, entity, new OnShowNumberChange() {
                                    @Override
                                    public void onShowNumberChange(DynamicCommentEntity mEntity, List<DynamicCommentEntity> children) {
                                        mEntity.setShowNum(mEntity.getSubCommentTotalNum());
                                        if (mEntity.getChildren() == null) {
                                            mEntity.setChildren(new ArrayList<DynamicCommentEntity>());
                                        }
                                        mEntity.getChildren().addAll(children);
                                    }
                                });
                            }
                        } else {
                            entity.setShowNum(entity.getSubCommentTotalNum());
                            notifyItemChanged(position);
                            if (mListener != null) {
                                mListener.needNotify(position);
                            }
                        }
                    }

                }

            }
        });
        // Both the name and the avatar frame open the author's profile, passing the numeric id as
        // a string.
        binding.mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lacunPersonDataActivity(entity.getUser_id() + "");
            }
        });
        binding.mFlUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lacunPersonDataActivity(entity.getUser_id() + "");
            }
        });
        // Tapping a top-level comment's text reports it with a null parent, which tells it apart
        // from a reply tap in getChild.
        binding.mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.releaseComment(entity, null, position);
                }
            }
        });
        // The like tap is attached only in type 2.
        if (mType == 2) {
            binding.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A comment cannot be liked by its own author. The tap is ignored when the
                    // author id matches the id from App.getInstance().getUser_2().
                    if (entity.getUser_id() == App.getInstance().getUser_2().getUser_id()) {
                        return;
                    }
                    // The view and the entity change before the request is made. If onLike reports
                    // failure through OnLikeErr, calling star again toggles both back.
                    star(binding.mTvTime, entity);
                    if (onCommentLikeListener != null) {
                        onCommentLikeListener.onLike(entity, position, new OnLikeErr() {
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
     * Builds one reply view without a holder, so a view is inflated anew for every shown reply on
     * every bind. Returns null for a null reply, which the caller skips.
     */
    private View getChild(final DynamicCommentEntity entity, ViewGroup mViewGroup, final DynamicCommentEntity parentComment, final int position) {
        if (entity == null) {
            return null;
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment_child, mViewGroup, false);
        LinearLayout llUser = (LinearLayout) mView.findViewById(R.id.ll_user);
        ImageView ivUserIcon = (ImageView) mView.findViewById(R.id.iv_user_icon);
        TextView tvUserName = (TextView) mView.findViewById(R.id.tv_user_name);
        final TextView mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) mView.findViewById(R.id.tv_content);

        GlideUtils.loadRoundImage(mContext, entity.getAvatar(), ivUserIcon, R.drawable.ic_user_icon_default);
        tvUserName.setText(entity.getNickname());
        // The text reads as reply-to name, colon, content, with the replied-to nickname drawn in
        // the tip color.
        tvContent.setText(SpanUtils.getDifColorString("回复" + entity.getReplyNickName() + ":" + entity.getCommentContent(), entity.getReplyNickName(), ContextCompat.getColor(mContext, R.color.text_tip)));


        // In type 1, an empty creation time hides the time view instead of showing blank text.
        if (mType == 1) {
            if (!TextUtils.isEmpty(entity.getCreate_time())) {
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(entity.getCreate_time());
            } else {
                mTvTime.setVisibility(View.GONE);
            }
        } else {
            if (entity.getGiveStatus() == 1) {
                mTvTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_like, 0, 0);
            } else {
                mTvTime.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_dislike, 0, 0);
            }
            mTvTime.setText("" + entity.getGiveCount());
        }
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lacunPersonDataActivity(entity.getUser_id() + "");
            }
        });
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes both the reply and the top-level comment it belongs to.
                    mListener.releaseComment(entity, parentComment, position);
                }
            }
        });

        // Same like toggle as on top-level comments, applied to this reply's own entity and view.
        // The position reported is the parent row's.
        if (mType == 2) {
            mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entity.getUser_id() == App.getInstance().getUser_2().getUser_id()) {
                        return;
                    }
                    star(mTvTime, entity);
                    if (onCommentLikeListener != null) {
                        onCommentLikeListener.onLike(entity, position, new OnLikeErr() {
                            @Override
                            public void onLikeErr() {
                                star(mTvTime, entity);
                            }
                        });
                    }
                }
            });
        }


        return mView;
    }


    public void setEventListener(OnEventListener listener) {
        mListener = listener;
    }

    private void lacunPersonDataActivity(String user_id) {
        PersonDataActivity.launch(mContext, user_id);
    }


    /**
     * ButterKnife.bind fills these fields in the constructor. They must stay non-private because
     * the binding class assigns them directly.
     */
    class ViewHolder extends BaseViewHolder {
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //点赞或取消点赞   0：取消点赞   1：点赞
    private void star(final TextView mTvStar, final DynamicCommentEntity entity) {
        // Flips the local like state. A liked entry drops its count by one and gets status 0;
        // anything else gains one and gets status 1. For example, count 7 with status 1 becomes 6
        // with status 0, and a second call restores 7 and 1, which is how OnLikeErr reverts a
        // like.
        final int giveStatus;
        if (entity.getGiveStatus() == 1) {
            entity.setGiveCount(entity.getGiveCount() - 1);
            giveStatus = 0;
        } else {
            entity.setGiveCount(entity.getGiveCount() + 1);
            giveStatus = 1;
        }
        entity.setGiveStatus(giveStatus);

        // The icon and number are redrawn directly on the given view, without notifying the
        // adapter.
        if (entity.getGiveStatus() == 1) {
            mTvStar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_like, 0, 0);
        } else {
            mTvStar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_square_comment_dislike, 0, 0);
        }
        mTvStar.setText("" + entity.getGiveCount());
    }

    public interface OnEventListener {
        /**
         * showNum is passed as 10, the page size requested. The fetched replies are appended only
         * when the given callback is invoked.
         */
        void getMoreData(int position, int offset, int showNum, DynamicCommentEntity entity, OnShowNumberChange onShowNumberChange);

        /**
         * Called after the adapter has already notified the row itself.
         */
        void needNotify(int position);

        /**
         * parentComment is null for a top-level comment and is the owning comment for a reply.
         */
        void releaseComment(DynamicCommentEntity comment, DynamicCommentEntity parentComment, int position);
    }

    public interface OnShowNumberChange {
        void onShowNumberChange(DynamicCommentEntity entity, List<DynamicCommentEntity> children);
    }

    /**
     * Optional. Without it, likes still toggle locally but are never reported.
     */
    private OnCommentLikeListener onCommentLikeListener;

    public void setCommentLikeListener(OnCommentLikeListener onCommentLikeListener) {
        this.onCommentLikeListener = onCommentLikeListener;
    }

    public interface OnCommentLikeListener {
        void onLike(DynamicCommentEntity entity, int position, OnLikeErr onLikeErr);
    }

    /**
     * Handed to onLike so that a failed request can undo the local toggle.
     */
    public interface OnLikeErr {
        void onLikeErr();
    }
}
