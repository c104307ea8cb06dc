/*
 * Shows the user's IM friends in two switchable lists, one under a time tab and one under a
 * distance tab. Each has its own RecyclerView, adapter, backing list and empty view. onCreateView
 * binds the views and wires both lists, onViewCreated starts the first load with the loading
 * overlay, and an IM_FRIEND_CHANGE event reloads without it. Each load asks TIMFriendshipManager
 * for the friend list and copies the result, in the order received, into both backing lists before
 * notifying their adapters. Tab clicks only swap which list is visible and which label is
 * highlighted.
 */
package com.renratra.intersection.ui.chat;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.ui.chat.adapter.FriendAdapter;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.List;

public class FragmentFriends extends BaseFragment {

  EmptyRecyclerView mRvTime, mRvDistance;
  CommonEmptyView mEmptyTime, mEmptyDistance;
  TextView timeTv;
  TextView distanceTv;
  LinearLayout tabLayoutLinear;
  Unbinder unbinder;
  FrameLayout mFlLoading;
  /**
   * Each adapter wraps the matching list below by reference, so a refresh clears and refills that
   * list in place, then notifies the adapter.
   */
  private FriendAdapter mTimeAdaptyer, mDistanceAdapter;
  /**
   * Created at field init, so the adapters get a non-null list even before any load.
   */
  private List<TIMFriend> mTimeData = new ArrayList<>();
  private List<TIMFriend> mDistanceData = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_friends, container, false);
    unbinder = ButterKnife.bind(this, inflate);
    // initView runs after binding because it uses the bound views. The Unbinder is kept for
    // onDestroyView.
    initView();

    return inflate;
  }

  private void initView() {
    // The time tab is selected by default: its label is highlighted and its list shown.
    initTime();
    // Each list is given its own empty view.
    mRvDistance.setEmptyView(mEmptyDistance);
    mRvTime.setEmptyView(mEmptyTime);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(ContextCompat.getColor(getContext(), R.color.gray1));
    // The decoration reads mTimeAdaptyer when offsets are computed, not when it is added, so the
    // adapter assigned further down is used.
    mRvTime.addItemDecoration(new RecyclerView.ItemDecoration() {

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // -1 means the view has no adapter position, and it gets no gap. Example: with 5 friends,
        // only position 4 gets a 24 dp bottom gap, and positions 0 to 3 get 0.
        final int childAdapterPosition = mRvTime.getChildAdapterPosition(view);
        int bottom = 0;
        if (childAdapterPosition != -1 && childAdapterPosition == mTimeAdaptyer.getList().size()
            - 1) {
          bottom = DisplayUtil.dp2px(getActivity(), 24);
        } else {
          bottom = 0;
        }
        outRect.set(0, 0, 0, bottom);
      }
    });

    mRvDistance.addItemDecoration(new RecyclerView.ItemDecoration() {

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Same rule as the time list: only the item at size - 1 gets the 24 dp bottom gap.
        final int childAdapterPosition = mRvDistance.getChildAdapterPosition(view);
        int bottom = 0;
        if (childAdapterPosition != -1 && childAdapterPosition == mDistanceAdapter.getList()
            .size() - 1) {
          bottom = DisplayUtil.dp2px(getActivity(), 24);
        } else {
          bottom = 0;
        }
        outRect.set(0, 0, 0, bottom);
      }
    });

    // Both lists start empty until getData fills their backing lists.
    mTimeAdaptyer = new FriendAdapter(getActivity(), mTimeData);
    mRvTime.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvTime.setAdapter(mTimeAdaptyer);

    mDistanceAdapter = new FriendAdapter(getActivity(), mDistanceData);
    mRvDistance.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvDistance.setAdapter(mDistanceAdapter);

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loading starts once the view exists, with isFirst true so the loading overlay is shown.
    getData(true);
  }

  private void initTime() {
    timeTv.setTextColor(getResources().getColor(R.color.themeColor3));
    distanceTv.setTextColor(getResources().getColor(R.color.gray3));

    mRvDistance.setVisibility(View.GONE);
    mRvTime.setVisibility(View.VISIBLE);
  }

  private void initDistance() {
    distanceTv.setTextColor(getResources().getColor(R.color.themeColor3));
    timeTv.setTextColor(getResources().getColor(R.color.gray3));

    mRvDistance.setVisibility(View.VISIBLE);
    mRvTime.setVisibility(View.GONE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views, so they must not be used after this point.
    unbinder.unbind();
  }

  /**
   * Switching tabs only changes label colours and visibility. Both lists already hold the same
   * data, so no reload is made.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.distance_tv:
        initDistance();

        break;
      case R.id.time_tv:
        initTime();

        break;
    }
  }

  /**
   * A friend-list change reloads with isFirst false, so the list refreshes without being covered
   * by the loading overlay.
   */
  @Subscribe
  public void onAppEvent(AppEvent event) {
    switch (event.getType()) {
      case IM_FRIEND_CHANGE:
        getData(false);
        break;
    }
  }

  private void getData(boolean isFirst) {
    // The overlay is shown only on the first load. Both callbacks hide it anyway, which changes
    // nothing when it was never shown.
    if (isFirst) {
      mFlLoading.setVisibility(View.VISIBLE);
    }
    TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {

      @Override
      public void onError(int i, String s) {
        // On error the overlay is hidden and both lists keep their previous contents.
        mFlLoading.setVisibility(View.GONE);
      }

      @Override
      public void onSuccess(List<TIMFriend> timFriends) {
        mFlLoading.setVisibility(View.GONE);

        // Both lists receive the same friends in the order the IM SDK returned them.
        sortByTime(timFriends);
        sortByDistance(timFriends);
      }
    });
  }

  /**
   * Replaces mTimeData with the given friends as they are and redraws the time list. An empty
   * result leaves the list empty.
   */
  private void sortByTime(List<TIMFriend> timFriends) {
    mTimeData.clear();
    mTimeData.addAll(timFriends);
    mTimeAdaptyer.notifyDataSetChanged();
  }

  /**
   * Same refresh for the distance list, copying the input as given.
   */
  private void sortByDistance(List<TIMFriend> timFriends) {
    mDistanceData.clear();
    mDistanceData.addAll(timFriends);
    mDistanceAdapter.notifyDataSetChanged();
  }
}
