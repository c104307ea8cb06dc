/*
 * Wires QJHtFragment's views in the constructor. Each target field is looked up in source by id
 * and cast to its declared type, and each clickable view gets a DebouncingOnClickListener that
 * forwards to target.onClick. The constructor requires every id to be present in source, because
 * each lookup is a required one. The clickable views are also kept here so that unbind can detach
 * their listeners. unbind may run only once: it nulls the target's view fields and releases the
 * listeners, and a second call throws.
 */
package com.renratra.intersection.ui.qj.ht;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds QJHtFragment's views and routes the five tab clicks, the refresh text and the overlay to
 * onClick.
 */
public class QJHtFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the binding as cleared.
   */
  private QJHtFragment target;
  /**
   * These view references exist only so unbind can remove the click listeners; the target keeps
   * its own typed references.
   */
  private View flHeightView;
  private View flAgeView;
  private View flSexView;
  private View flCareerView;
  private View flLocationView;
  private View tvToRefreshView;
  private View flUpdateViewView;

  public QJHtFragment_ViewBinding(final QJHtFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, saved for
    // unbind, and then given its listener.
    View view;
    // A required lookup: a missing id or a view of another type fails at once with an exception
    // whose message names the quoted field.
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_height, "field 'mFlHeight' and method 'onClick'");
    target.mFlHeight = Utils.castView(view, R.id.fl_height, "field 'mFlHeight'", FrameLayout.class);
    flHeightView = view;
    // Debouncing drops repeat clicks until the listener re-enables itself on the main thread, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call the same onClick, which must tell them apart by the view
        // passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_age, "field 'mFlAge' and method 'onClick'");
    target.mFlAge = Utils.castView(view, R.id.fl_age, "field 'mFlAge'", FrameLayout.class);
    flAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_sex, "field 'mFlSex' and method 'onClick'");
    target.mFlSex = Utils.castView(view, R.id.fl_sex, "field 'mFlSex'", FrameLayout.class);
    flSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'mTvCareer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_career, "field 'mFlCareer' and method 'onClick'");
    target.mFlCareer = Utils.castView(view, R.id.fl_career, "field 'mFlCareer'", FrameLayout.class);
    flCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_location, "field 'mFlLocation' and method 'onClick'");
    target.mFlLocation = Utils.castView(view, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
    flLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and assigned.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_refresh, "field 'mTvToRefresh' and method 'onClick'");
    target.mTvToRefresh = Utils.castView(view, R.id.tv_to_refresh, "field 'mTvToRefresh'", TextView.class);
    tvToRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_update_view, "field 'mFlUpdateView' and method 'onClick'");
    target.mFlUpdateView = Utils.castView(view, R.id.fl_update_view, "field 'mFlUpdateView'", FrameLayout.class);
    flUpdateViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView returns a plain View and is used where the target field needs no cast.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mDividerSelect = Utils.findRequiredView(source, R.id.divider_select, "field 'mDividerSelect'");
  }

  @Override
  public void unbind() {
    QJHtFragment target = this.target;
    // Rejects a second unbind instead of working on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so an exception further down still leaves the binding marked
    // as cleared.
    this.target = null;

    // Nulling the fields lets the fragment release its views while the fragment object itself
    // stays alive.
    target.mTvHeight = null;
    target.mFlHeight = null;
    target.mTvAge = null;
    target.mFlAge = null;
    target.mTvSex = null;
    target.mFlSex = null;
    target.mTvCareer = null;
    target.mFlCareer = null;
    target.mTvLocation = null;
    target.mFlLocation = null;
    target.mRv = null;
    target.mEmpty = null;
    target.mFlLoading = null;
    target.mTvToRefresh = null;
    target.mFlUpdateView = null;
    target.mViewBg = null;
    target.mSrl = null;
    target.mDividerSelect = null;

    // Each listener holds the target through its closure, so removing it cuts the link from the
    // view back to the fragment.
    flHeightView.setOnClickListener(null);
    flHeightView = null;
    flAgeView.setOnClickListener(null);
    flAgeView = null;
    flSexView.setOnClickListener(null);
    flSexView = null;
    flCareerView.setOnClickListener(null);
    flCareerView = null;
    flLocationView.setOnClickListener(null);
    flLocationView = null;
    tvToRefreshView.setOnClickListener(null);
    tvToRefreshView = null;
    flUpdateViewView.setOnClickListener(null);
    flUpdateViewView = null;
  }
}
