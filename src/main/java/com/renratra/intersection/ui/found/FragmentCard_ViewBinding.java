/*
 * Connects FragmentCard to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's field, and gives the three action buttons a debouncing click listener that
 * forwards to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners. It can succeed only once, and after it the fragment's view fields are null.
 */
package com.renratra.intersection.ui.found;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;

public class FragmentCard_ViewBinding implements Unbinder {
  private FragmentCard target;

  /**
   * Kept here so unbind can still detach the click listeners after the fragment's own fields are
   * cleared.
   */
  private View dislikeIvView;
  private View chatIvView;
  private View likeIvView;

  public FragmentCard_ViewBinding(final FragmentCard target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description when the id is missing from source, so a
    // layout lacking any of these views stops the binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dislike_iv, "field 'dislikeIv' and method 'onViewClicked'");
    target.dislikeIv = Utils.castView(view, R.id.dislike_iv, "field 'dislikeIv'", ImageView.class);
    dislikeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_iv, "field 'chatIv' and method 'onViewClicked'");
    target.chatIv = Utils.castView(view, R.id.chat_iv, "field 'chatIv'", ImageView.class);
    chatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_iv, "field 'likeIv' and method 'onViewClicked'");
    target.likeIv = Utils.castView(view, R.id.like_iv, "field 'likeIv'", ImageView.class);
    likeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    target.mIvLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'mIvLove'", ImageView.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentCard target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.dislikeIv = null;
    target.chatIv = null;
    target.likeIv = null;
    target.mFlLoading = null;
    target.mEmpty = null;
    target.mIvLove = null;
    target.mIvDel = null;

    // Listeners are removed through the stored views because the fragment's fields have already
    // been set to null above.
    dislikeIvView.setOnClickListener(null);
    dislikeIvView = null;
    chatIvView.setOnClickListener(null);
    chatIvView = null;
    likeIvView.setOnClickListener(null);
    likeIvView = null;
  }
}
