/*
 * Shows label categories, each row with a colored title and an inner grid of labels that
 * GridChooseAdapter1 builds from the category's sub-items. Each bind creates a new grid adapter
 * and records it by position, so getChooseList can merge the choices of every bound row. The
 * grid's click listener opens AddSignaturePop. Entering text there sends addLabel for that row's
 * category, and on success the whole label list is reloaded with labelList and swapped in through
 * setList. The context must be a BaseActivity for these requests and the popup.
 */
package com.renratra.intersection.ui.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.entity.LabelListBean;
import com.renratra.intersection.utils.AdaptationUtil;
import com.renratra.intersection.views.AddSignaturePop;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.popup.PopupUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PersonSignatureAdapter extends BaseRecyclerViewAdapter<LabelListBean> {

  /**
   * Height reported by the popup's most recent callback, used to place the next popup. It is 0
   * until the first callback, so the first popup is placed at the full display height.
   */
  private int popHeight;
  /**
   * Replaced on every bind: the grid of the most recently bound row, and null before any bind.
   */
  private GridChooseAdapter1 gridChooseAdapter1;
  /**
   * The grid of each bound row by its position; getChooseList gathers the choices of them all.
   */
  private SparseArray<GridChooseAdapter1> gridChooseAdapters = new SparseArray<>();

  public PersonSignatureAdapter(Context context) {
    super(context);
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(mContext).inflate(R.layout.person_signature_item, parent, false);
    // The row width is forced to the display width whatever the parent's size; the layout params
    // exist because the view was inflated against the parent.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    Point point = AdaptationUtil.getDisplay(mContext);
    params.width = point.x;
    view.setLayoutParams(params);
    return new PersonSignatureViewHolder(view);
  }

  /**
   * Covers only rows bound so far, in ascending position order because SparseArray keeps its keys
   * sorted; a row that was never bound adds nothing.
   */
  public List<GridChooseAdapter1.ChooseBean> getChooseList() {
    List<GridChooseAdapter1.ChooseBean> chooseList = new ArrayList<>();
    for (int i = 0; i < gridChooseAdapters.size(); i++) {
      chooseList.addAll(gridChooseAdapters.valueAt(i).getChooseList());
    }
    return chooseList;
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, final int position) {
    super.onBindViewHolder(holder, position);
    final PersonSignatureViewHolder viewHolder = (PersonSignatureViewHolder) holder;
    LabelListBean bean = mList.get(position);
    viewHolder.titleTv.setText(bean.getTitle());
    // The color is stored without the hash sign, for example "FF0000" becomes "#FF0000";
    // parseColor throws IllegalArgumentException on a value it cannot read.
    viewHolder.titleTv.setTextColor(Color.parseColor("#" + bean.getColor()));

    List<LabelListBean.SonArrBean> arrs = bean.getSonArr();
    // Type 1 marks a label as chosen and 0 as not. Any other type keeps the flag of the sub-item
    // before it, starting from false.
    boolean isChoose = false;
    List<GridChooseAdapter1.ChooseBean> chooseBeans = new ArrayList<>();
    for (int i = 0; i < arrs.size(); i++) {
      switch (arrs.get(i).getType()) {
        case 0:
          isChoose = false;
          break;
        case 1:
          isChoose = true;
          break;
      }
      chooseBeans.add(new GridChooseAdapter1.ChooseBean(arrs.get(i).getTitle(), isChoose,
          arrs.get(i).getId() + "", arrs.get(i).getColor()));
    }
    // The listener passed here opens AddSignaturePop anchored to this row's inner list.
    gridChooseAdapter1 = new GridChooseAdapter1(mContext, false, new View.OnClickListener() {
      @Override public void onClick(View view) {
        final BaseActivity mActivity = (BaseActivity) mContext;
        AddSignaturePop addSignaturePop =
            new AddSignaturePop(mActivity, new AddSignaturePop.AddSignature() {
              // The entered text, passed as price, goes to addLabel with the category id and color
              // of the row at the bind-time position.
              @Override public void SelectPrice(String price, int height) {

                // Stored here, this value only affects the next showPopup call, because the
                // current popup is already placed.
                popHeight = height;

                mActivity.sendRequest(CommonServiceFactory.getsInstance()
                        .commonService()
                        .addLabel(App.getInstance().getUser_2().getUser_id() + "", price,
                            mList.get(position).getId() + "", mList.get(position).getColor()),
                    new Consumer<TResponse<LabelListBean>>() {
                      @Override public void accept(TResponse<LabelListBean> baseResponse) {
                        ActivityUIHelper.toast(baseResponse.msg, mActivity);

                        // 添加成功后重新拉取标签列表
                        mActivity.sendRequest(CommonServiceFactory.getsInstance()
                                .commonService()
                                .labelList(App.getInstance().getUser_2().getUser_id() + ""),
                            new Consumer<TResponse<ArrayList<LabelListBean>>>() {
                              @Override
                              public void accept(TResponse<ArrayList<LabelListBean>> baseResponse) {
                                List<LabelListBean> list = baseResponse.data;
                                // The list is replaced, then both the last-bound grid and this
                                // adapter are refreshed; rebinding every row builds new grid
                                // adapters from the reloaded data.
                                setList(list);
                                gridChooseAdapter1.notifyDataSetChanged();
                                PersonSignatureAdapter.this.notifyDataSetChanged();
                              }
                            }, new Consumer<Throwable>() {
                              @Override public void accept(@NonNull Throwable throwable) {
                                if (TextUtils.isEmpty(throwable.getMessage())) {
                                  return;
                                }
                                if (throwable instanceof TaskException) {
                                  TaskException customException = (TaskException) throwable;
                                  ActivityUIHelper.toast(customException.getDesc(), mActivity);
                                } else {
                                  ActivityUIHelper.toast(throwable.getMessage(), mActivity);
                                }
                              }
                            });
                      }
                    }, new Consumer<Throwable>() {
                      @Override public void accept(@NonNull Throwable throwable) {
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                          return;
                        }
                        if (throwable instanceof TaskException) {
                          TaskException customException = (TaskException) throwable;
                          ActivityUIHelper.toast(customException.getDesc(), mActivity);
                        } else {
                          ActivityUIHelper.toast(throwable.getMessage(), mActivity);
                        }
                      }
                    });
              }
            });
        // The vertical offset is the display height minus popHeight, for example 1920 - 600 =
        // 1320.
        PopupUtil.showPopup(mActivity, addSignaturePop, viewHolder.personSignatureRv, 0,
            AdaptationUtil.getDisplay(mContext).y - popHeight);
      }
    }, chooseBeans, position);
    // put replaces any grid already stored for this position, so a rebind drops that row's earlier
    // choices from getChooseList.
    gridChooseAdapters.put(position, gridChooseAdapter1);
    gridChooseAdapter1.setRecycleView(viewHolder.personSignatureRv, 4);
    // When the count is not 1, the decoration at index 0 is removed, so a count of 2 drops back to
    // 1.
    if (viewHolder.personSignatureRv.getItemDecorationCount() != 1) {
      viewHolder.personSignatureRv.removeItemDecoration(
          viewHolder.personSignatureRv.getItemDecorationAt(0));
    }
  }

  /**
   * Non-static inner class; ButterKnife.bind fills both fields by id through the binding class
   * before the constructor returns.
   */
  class PersonSignatureViewHolder extends BaseViewHolder {
    TextView titleTv;
    RecyclerView personSignatureRv;

    public PersonSignatureViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
