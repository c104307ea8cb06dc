package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.framework.base.pullrefresh.RefreshRecycleViewActivity;
import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.adapter.DynamicWithRecycleViewAdapter;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicMsgEntity;
import com.renratra.intersection.utils.AdaptationUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.Itemdecoration.UniversalItemDecoration;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DynamicActivityCopy extends RefreshRecycleViewActivity<DynamicEntity> {

  AppTitleBar appTitleBar;
  SmartRefreshLayout smartRefreshLayout;
  EmptyRecyclerView contentRv;
  CommonEmptyView empty;
  LinearLayout dynamicLinear;
  CircleImageView headpicCiv;
  TextView dynamicNumberTv;
  FrameLayout contentRoot;

  private DynamicWithRecycleViewAdapter mAdapter;
  private int mCount = 0;
  private String mAvatar = "";

  public static void launch(Context context, int count, String avatar) {
    Intent intent = new Intent(context, DynamicActivityCopy.class);
    intent.putExtra("count", count);
    intent.putExtra("avatar", avatar);
    context.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_dynamic;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    appTitleBar.setBackListener(() -> {
      finish();
      return false;
    });
    appTitleBar.setTitle("动态");
    appTitleBar.setRightImageBar(R.drawable.camera3, new View.OnClickListener() {
      @Override public void onClick(View v) {
        ReleaseDynamicSquareActivity.launch(DynamicActivityCopy.this, "1");
      }
    });
    mCount = getIntent().getIntExtra("count", 0);
    mAvatar = getIntent().getStringExtra("avatar");
    updateNewMessageView(mCount, mAvatar);
  }

  /**
   * A new release refreshes the list. A dynamic message updates the new message banner from its
   * JSON payload.
   */
  @Subscribe public void onAppEvent(AppEvent event) {
    switch (event.getType()) {
      case RELEASE_CIRCLE_SQUARE:
        triggerRefresh(false, false);
        break;
      case WS_MSG_DYNAMIC:
        // A payload that is not a String causes a ClassCastException here, outside the try block.
        JSONObject jsonObject = JSON.parseObject((String) event.getObjectData());
        try {
          mCount = jsonObject.getIntValue("num");
          mAvatar = jsonObject.getString("avatar");
        } catch (Exception e) {
          // On a parse failure only the count is reset; mAvatar keeps any value already set, and a
          // count of 0 hides the banner anyway.
          mCount = 0;
        }
        updateNewMessageView(mCount, mAvatar);
        break;
      default:
        break;
    }
  }

  @Override protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
    mAdapter = new DynamicWithRecycleViewAdapter(this);
    mAdapter.setType(3);
    mAdapter.setListener(new DynamicWithRecycleViewAdapter.Listener() {
      @Override public void onItemClickListener(DynamicEntity item) {
        if (item == null) return;
        DynamicDetailActivity.launch(DynamicActivityCopy.this, item);
      }

      @Override public void onViewNeedRefresh() {

      }
    });
    return mAdapter;
  }

  @Override protected void refresh(int pageSize) {
    // A refresh is page 0, which sends an empty last_id.
    loadMore(0 , pageSize);
  }

  @Override protected void loadMore(int pageNo, int pageSize) {
    String last_id = "";
    // For later pages, the p_id of the first item already loaded is sent as last_id, and the
    // offset is pageNo * pageSize. For example, page 2 with size 10 gives offset 20.
    if (pageNo != 0 && mAdapter.getItem(0) != null) {
      last_id = "" + mAdapter.getItem(0).getP_id();
    }

    addDisposable(
        CommonServiceFactory.getsInstance()
            .fastJsonService()
            .circleOfFriendlList("" + App.getInstance().getUser_2().getUser_id() , "3" , pageSize , pageNo * pageSize , last_id)
            .map(new Function<TResponse<Object>, PageListDto<DynamicEntity>>() {
              @Override public PageListDto<DynamicEntity> apply(TResponse<Object> response)
                  throws Exception {
                PageListDto<DynamicEntity> tPageListDto = obtainPageListDto();
                if (response.isSuccess()) {
                  // The data is serialized and parsed again so the generic Object payload can be
                  // read as a JSONObject. The items are read from the "info" field.
                  JSONObject json = JSON.parseObject(JSON.toJSONString(response.data));
                  tPageListDto.dataList =
                      (ArrayList<DynamicEntity>) JSON.parseArray(json.getString("info"),
                          DynamicEntity.class);
                } else {
                  throw new TaskException(0 , response.msg);
                }
                return tPageListDto;
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<PageListDto<DynamicEntity>>() {
              @Override public void accept(PageListDto<DynamicEntity> result) throws Exception {
                onLoadSuccess(result);

              }
            } , new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {
                onLoadFailed(throwable);

                // onLoadFailed runs first, so refresh state is reset even when no toast is shown.
                if (TextUtils.isEmpty(throwable.getMessage())) return;
                if (throwable instanceof TaskException) {
                  ActivityUIHelper.toast(((TaskException) throwable).getDesc() , DynamicActivityCopy.this);
                } else {
                  ActivityUIHelper.toast(throwable.getMessage() , DynamicActivityCopy.this);
                }
              }
            })
    );
  }

  @Override protected RecyclerView.LayoutManager forLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override protected RecyclerView.ItemDecoration forItemDecoration() {
    return new UniversalItemDecoration() {
      @Override
      public Decoration getItemOffsets(int position) {
        ColorDecoration decoration = new ColorDecoration();
        // Each item gets a 1-unit bottom divider in the common divider color.
        decoration.bottom = 1;

        decoration.decorationColor = ContextCompat.getColor(DynamicActivityCopy.this,
            R.color.common_divider_color);
        return decoration;
      }
    };
  }

  public void onViewClicked() {
    DynamicMsgActivity.launch(this, 1);
    mCount = 0;
    // Tells other listeners, including this activity's own onAppEvent, that the unread count is
    // now zero.
    AppBus.post(AppEventType.WS_MSG_DYNAMIC, "{\"num\":0,\"avatar\":\"\"}");
    updateNewMessageView(mCount, "");
  }

  /**
   * A positive count shows the banner and pushes the refresh layout down by 48dp to make room.
   * Zero or less hides the banner and removes the margin.
   */
  private void updateNewMessageView(int count, String url) {
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();

    if (count > 0) {
      params.setMargins(0, AdaptationUtil.dip2px(this, 48.0F), 0, 0);

      GlideUtils.loadRoundImage(this, url, headpicCiv, R.drawable.ic_user_icon_default);
      dynamicLinear.setVisibility(View.VISIBLE);
      dynamicNumberTv.setText(count + "条新消息");
    } else {
      // The margin is changed on the layout params object itself, without a setLayoutParams call.
      params.setMargins(0, 0, 0, 0);
      dynamicLinear.setVisibility(View.GONE);
    }
  }

  @Deprecated private void getNewMessage() {
    addDisposable(CommonServiceFactory.getsInstance()
        .fastJsonService()
        .getDynamicMsg("" + App.getInstance().getUser_2().getUser_id() , 1 , 0 , 1 , 0 , "")
        .subscribeOn(Schedulers.io())
        .map(new Function<TResponse<Object>, List<DynamicMsgEntity>>() {
          @Override public List<DynamicMsgEntity> apply(TResponse<Object> response) throws Exception {
            List<DynamicMsgEntity> info;
            if (response.isSuccess()) {
              info = JSON.parseArray(JSON.toJSONString(response.data) , DynamicMsgEntity.class);
            } else {
              throw new TaskException(0 , response.msg);
            }

            return info;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<DynamicMsgEntity>>() {
          @Override public void accept(List<DynamicMsgEntity> result) throws Exception {
            // The first message's avatar stands for the banner; an empty result hides it.
            updateNewMessageView(result.size() , result.size() > 0 ? result.get(0).getAvatar() : "");
          }
        } , new Consumer<Throwable>() {
          @Override public void accept(final Throwable throwable) throws Exception {
            DynamicActivityCopy.this.runOnUiThread(new Runnable() {
              @Override public void run() {
                if (throwable.getMessage() == null) {
                  return;
                }
                if (throwable instanceof TaskException) {
                  ActivityUIHelper.toast(((TaskException) throwable).getDesc() , DynamicActivityCopy.this);
                } else {
                  ActivityUIHelper.toast(throwable.getMessage() , DynamicActivityCopy.this);
                }
              }
            });
          }
        })
    );
  }
}
