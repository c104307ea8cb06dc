/*
 * Shows a paged list of dynamic posts with pull-to-refresh and load-more, plus a banner with the
 * unread message count that opens the message screen. launch packs the count and avatar into the
 * Intent; presenterStart reads them back, passes them to DynamicListPresenter and asks for the
 * first page. The presenter then calls back through the DynamicListView methods here. These
 * methods finish the refresh animations and switch between the list, the empty view and the error
 * view, based on the size of the presenter's list. initRvView reads mPresenter, so getPresenter
 * must have run before initView.
 */
package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.RefreshType;
import com.renratra.intersection.framework.lsy.FMActivity;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.ui.dynamic.adapter.DynamicListAdapter;
import com.renratra.intersection.ui.dynamic.contract.DynamicListView;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.dynamic.presenter.DynamicListPresenter;
import com.renratra.intersection.utils.AdaptationUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.Itemdecoration.UniversalItemDecoration;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class DynamicListActivity extends FMActivity implements DynamicListView {

  @BindView(R.id.titlebar)
  AppTitleBar appTitleBar;
  @BindView(R.id.headpic_civ)
  CircleImageView headpicCiv;
  @BindView(R.id.dynamic_number_tv)
  TextView dynamicNumberTv;
  @BindView(R.id.dynamic_linear)
  LinearLayout dynamicLinear;
  @BindView(R.id.content_rv)
  EmptyRecyclerView contentRv;
  @BindView(R.id.empty)
  CommonEmptyView empty;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;

  /**
   * Created in initRvView on the presenter's list. The callbacks below never hand it new data;
   * they only notify it of changes.
   */
  private DynamicListAdapter mAdapter;
  /**
   * Assigned in getPresenter, which builds a new presenter on each call.
   */
  private DynamicListPresenter mPresenter;

  public static void launch(Context context, int count, String avatar) {
    Intent intent = new Intent(context, DynamicListActivity.class);
    intent.putExtra("count", count);
    intent.putExtra("avatar", avatar);
    context.startActivity(intent);
  }

  @Override
  public FMPresenter getPresenter() {
    mPresenter = new DynamicListPresenter();
    return mPresenter;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_dynamic;
  }

  @Override
  protected void initView() {
    initAppBar();
    initRvView();
  }

  @Override
  protected void presenterStart() {
    // A missing count extra defaults to 0, and the presenter receives it unchanged together with
    // an avatar that may be null.
    int intExtra = getIntent().getIntExtra("count", 0);
    String stringExtra = getIntent().getStringExtra("avatar");

    mPresenter.initParams(intExtra, stringExtra);
    mPresenter.getDynamicList(RefreshType.FIRST);
  }

  /**
   * Opening the message screen also hides the banner locally. It then posts the same zero count,
   * with an empty avatar, as a WS_MSG_DYNAMIC event on AppBus.
   */
  @OnClick(R.id.dynamic_linear)
  public void onViewClicked() {
    DynamicMsgActivity.launch(this, 1);
    updateNewMessageView(0, "");
    AppBus.post(AppEventType.WS_MSG_DYNAMIC, "{\"num\":0,\"avatar\":\"\"}");
  }

  @Override
  public void updateNewMessageView(int count, String avatar) {
    // The refresh layout's top margin is 48 dp, converted to pixels, while the banner is shown and
    // 0 while it is hidden. For example, count 3 shows the avatar and the text "3条新消息"; a count of
    // 0 or less hides the banner.
    RelativeLayout.LayoutParams layoutParams =
      (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
    if (count > 0) {
      layoutParams.setMargins(0, AdaptationUtil.dip2px(this, 48.0F), 0, 0);
      GlideUtils.loadRoundImage(this, avatar, headpicCiv, R.drawable.ic_user_icon_default);
      dynamicLinear.setVisibility(View.VISIBLE);
      dynamicNumberTv.setText(count + "条新消息");
    } else {
      layoutParams.setMargins(0, 0, 0, 0);
      dynamicLinear.setVisibility(View.GONE);
    }
  }

  @Override
  public void handleDynamicData(boolean hasData, boolean hasMore) {
    // Both finish calls run because the response may belong to either a refresh or a load-more.
    // setNoMoreData(!hasMore) stops further load-more once the last page has arrived.
    smartRefreshLayout.finishLoadMore().finishRefresh().setNoMoreData(!hasMore);

    if (!hasData) {
      empty.setVisibility(View.VISIBLE);
      contentRv.setVisibility(View.GONE);
      empty.showEmptyWithOutLoading();
    } else {
      empty.setVisibility(View.GONE);
      contentRv.setVisibility(View.VISIBLE);

      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onGetListErr() {
    // Passing false ends both animations as failed. The error view replaces the list only when
    // nothing was loaded before, so a failed refresh or load-more keeps the earlier items visible.
    smartRefreshLayout.finishLoadMore(false).finishRefresh(false);
    if (mPresenter.getListData().size() == 0) {
      empty.setVisibility(View.VISIBLE);
      contentRv.setVisibility(View.GONE);
      empty.showError();
    }
  }

  @Override
  public void handleUpdateData(int position, boolean remove) {
    // position must still refer to the presenter's list. On removal, the empty view appears once
    // the list has become empty, and only then is the adapter told about the removal.
    if (!remove) {
      mAdapter.notifyItemChanged(position);
    } else {
      if (mPresenter.getListData().size() == 0) {
        empty.setVisibility(View.VISIBLE);
        contentRv.setVisibility(View.GONE);
        empty.showEmptyWithOutLoading();
      }

      mAdapter.notifyItemRemoved(position);
    }
  }

  private void initAppBar() {
    appTitleBar.setBackListener(() -> {
      finish();
      return false;
    });
    appTitleBar.setTitle("动态");
    // The camera button opens the release screen with the string argument "1".
    appTitleBar.setRightImageBar(R.drawable.camera3, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ReleaseDynamicSquareActivity.launch(DynamicListActivity.this, "1");
      }
    });
  }

  private void initRvView() {
    // Pull-down maps to RefreshType.REFRESH and pull-up to LOADMORE; both use the same
    // getDynamicList call that presenterStart makes with FIRST.
    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getDynamicList(RefreshType.LOADMORE);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getDynamicList(RefreshType.REFRESH);
      }
    });

    mAdapter = new DynamicListAdapter(mPresenter.getListData(), this);
    contentRv.setLayoutManager(new LinearLayoutManager(this));
    contentRv.setAdapter(mAdapter);
    mAdapter.setListener(new DynamicListAdapter.Listener() {
      @Override
      public void onItemClickListener(DynamicEntity dynamicEntity) {
        // A null entity is ignored. Otherwise the entity's nickname and avatar are overwritten
        // with its user values before it is passed to DynamicDetailActivity.
        if (dynamicEntity == null) return;

        dynamicEntity.setNickname(dynamicEntity.getUserNickname());
        dynamicEntity.setAvatar(dynamicEntity.getUserAvatar());
        DynamicDetailActivity.launch(DynamicListActivity.this, dynamicEntity);
      }

      @Override
      public void onViewNeedRefresh() {

      }
    });

    contentRv.addItemDecoration(new UniversalItemDecoration() {
      @Override
      public Decoration getItemOffsets(int position) {
        ColorDecoration decoration = new ColorDecoration();
        decoration.bottom = 1;
        decoration.decorationColor = ContextCompat.getColor(DynamicListActivity.this, R.color.common_divider_color);
        return decoration;
      }
    });
  }
}
