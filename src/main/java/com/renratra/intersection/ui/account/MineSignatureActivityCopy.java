/*
 * Shows the user's labels as a grouped grid, lets them add a custom label to a group, and saves
 * the chosen labels to their profile. requestData fetches the groups, analysisData flattens each
 * group into a head, its children and an "add" footer, and updateView copies the result into
 * mData. mData is the same list the LabelAdapter renders, so every change to it here must be
 * followed by an adapter notification. The title bar's confirm button joins the ids of entries
 * whose type is 1 and sends them with the cached profile. The add panel opens from the adapter's
 * onAdd callback, and a touch outside the field closes it.
 */
package com.renratra.intersection.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.adapter.LabelAdapter;
import com.renratra.intersection.ui.account.entity.LabelEntity;
import com.renratra.intersection.ui.account.entity.LabelListBean;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.tencent.qcloud.uikit.common.utils.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class MineSignatureActivityCopy extends BaseActivity {


    /**
     * These views are null until ButterKnife.bind in onCreate fills them through the generated
     * binding class.
     */
    RecyclerView personSignatureRv;
    FrameLayout mLlAdd;
    EditText mEtAdd;
    UITextView mTvAdd;
    UITextView mTvBg;
    /**
     * The adapter is built with this same list object, so entries are swapped in place rather than
     * by assigning a new list.
     */
    private List<LabelEntity> mData = new ArrayList<>();
    private LabelAdapter mAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MineSignatureActivityCopy.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, because initView touches personSignatureRv and the
        // add-panel views.
        ButterKnife.bind(this);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        titleBar.setTitle("我的标签");
        titleBar.setRightBar(false, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries with ids 3 and 7 and type 1 give "3,7," here.
                StringBuilder label_id = new StringBuilder();
                for (LabelEntity datum : mData) {
                    if (datum.getType() == 1) {
                        label_id.append(datum.getId());
                        label_id.append(",");
                    }
                }
                // This drops the trailing comma, so "3,7," becomes "3,7".
                if (label_id.toString().endsWith(",")) {
                    label_id = new StringBuilder(label_id.substring(0, label_id.length() - 1));
                }
                // The string is still empty when no entry has type 1, and then nothing is sent.
                if (TextUtils.isEmpty(label_id)) {
                    ActivityUIHelper.toast("请至少选择一个标签", MineSignatureActivityCopy.this);
                    return;
                }
                UserEntity userEntity = App.getInstance().getUser_2();
                // The profile is sent again from the cached user, with the label string in its
                // slot and the current latitude and longitude as strings.
                MineSignatureActivityCopy.this.sendRequest(
                        CommonServiceFactory.getsInstance().commonService()
                                .update("" + userEntity.getUser_id(), "", userEntity.getSex(),
                                        userEntity.getPhone(), userEntity.getPersonalizedSignature(), userEntity.getNickname(),
                                        userEntity.getBirthday(), label_id.toString(), "" + MyLocationManager.getInstance().getLocation().getLatitude(),
                                        "" + MyLocationManager.getInstance().getLocation().getLongitude(), userEntity.getHeight())
                                .compose(bindLoading()), result -> {
                            // On success it posts USER_INFO_CHANGE on the app bus and closes the
                            // screen.
                            ActivityUIHelper.toast(result.msg, MineSignatureActivityCopy.this);
                            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            finish();
                        }, e -> {
                            // A TaskException shows its description. Any other error shows its
                            // raw message.
                            if (e instanceof TaskException) {
                                ActivityUIHelper.toast(((TaskException) e).getDesc(), MineSignatureActivityCopy.this);
                            } else {
                                ActivityUIHelper.toast(e.getMessage(), MineSignatureActivityCopy.this);
                            }
                        });
            }
        });
        initView();
        requestData();
    }

    private void initView() {
        mAdapter = new LabelAdapter(this, mData);
        // The grid has four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A head entry spans all four columns, so each group title takes a full row. For
                // example, a group with five children and a footer gives a title row, then rows of
                // four cells and two cells.
                if (mData.get(position).isHead()) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        personSignatureRv.setLayoutManager(gridLayoutManager);
        personSignatureRv.setAdapter(mAdapter);
        personSignatureRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 5dp on the left and right and 8dp on the top and bottom.
                // Neighbouring items therefore sit 10dp apart across and 16dp apart down.
                int offset = DisplayUtil.dp2px(MineSignatureActivityCopy.this, 5);
                int vOffset = DisplayUtil.dp2px(MineSignatureActivityCopy.this, 8);
                outRect.set(offset, vOffset, offset, vOffset);
            }
        });
        mAdapter.setAddEventListener(new LabelAdapter.OnAddEventListener() {
            @Override
            public void onAdd(int position, LabelEntity entity, int color1) {
                mLlAdd.setVisibility(View.VISIBLE);
                showKeyboard(mEtAdd);
                mEtAdd.requestFocus();
                mEtAdd.setFocusable(true);
                mTvBg.setBorderColor(color1);
                mTvAdd.setBgColor(color1);
                mTvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String s = mEtAdd.getText().toString();
                        if (TextUtils.isEmpty(s.trim())) {
                            ActivityUIHelper.toast("标签不能为空", MineSignatureActivityCopy.this);
                            return;
                        }
                        // id -2 marks a label not yet confirmed by the server
                        LabelEntity labelEntity = new LabelEntity();
                        labelEntity.setHead(false);
                        // The new label takes its color and parent id from the tapped entity. For
                        // the footers built in analysisData, that parent id is the group's own id.
                        labelEntity.setColor(entity.getColor());
                        labelEntity.setId(-2);
                        labelEntity.setP_id(entity.getP_id());
                        labelEntity.setTitle(s);
                        labelEntity.setType(0);
                        // Inserting at the tapped position puts the new label just before that
                        // entry and pushes the entry one place down.
                        mAdapter.notifyItemInserted(position);
                        mData.add(position, labelEntity);
                        mAdapter.notifyDataSetChanged();
                        // The new label is shown at once, before the server answers. The addLabel
                        // request carries the user id, the typed text, the parent id and the
                        // color.
                        sendRequest(CommonServiceFactory.getsInstance()
                                .commonService().addLabel("" + App.getInstance().getUser_2().getUser_id(), s, "" + entity.getP_id(), entity.getColor())
                                .compose(bindLoading()), result -> {
                                    // Only success hides the panel and keyboard. The -2 id is then
                                    // replaced with the id the server returned, so the label can
                                    // be part of a later confirm.
                                    mLlAdd.setVisibility(View.GONE);
                                    SoftKeyBoardUtil.hideKeyBoard(mEtAdd);
                                    ActivityUIHelper.toast(result.msg, MineSignatureActivityCopy.this);
                                    labelEntity.setId(result.data.getId());
                                },
                                e -> {
                                    // On failure the shown entry is removed by object reference,
                                    // so no other label is taken out. The panel stays open so the
                                    // text can be sent again.
                                    mAdapter.notifyItemRemoved(position);
                                    mData.remove(labelEntity);
                                    mAdapter.notifyDataSetChanged();
                                    if (e instanceof TaskException) {
                                        ActivityUIHelper.toast(((TaskException) e).getDesc(), MineSignatureActivityCopy.this);
                                    } else {
                                        ActivityUIHelper.toast(e.getMessage(), MineSignatureActivityCopy.this);
                                    }
                                });
                    }
                });

            }
        });
    }

    private void requestData() {
        // The indicator is hidden on both the success path and the error path.
        showLoadingIndicator();
        sendRequest(CommonServiceFactory.getsInstance().commonService()
                        .labelList("" + App.getInstance().getUser_2().getUser_id()),
                result -> {
                    List<LabelEntity> data = analysisData(result.data);
                    updateView(data);
                    hideLoadingIndicator();
                }, e -> {
                    hideLoadingIndicator();
                    if (e instanceof TaskException) {
                        ActivityUIHelper.toast(((TaskException) e).getDesc(), MineSignatureActivityCopy.this);
                    } else {
                        ActivityUIHelper.toast(e.getMessage(), MineSignatureActivityCopy.this);
                    }
                });
    }

    /**
     * Turns the server's groups into one flat list in display order. For example, group A with two
     * children and group B with none give [A head, a1, a2, A footer, B head, B footer]. An empty
     * input gives an empty list.
     */
    private List<LabelEntity> analysisData(List<LabelListBean> data) {
        List<LabelEntity> labels = new ArrayList<>();
        for (LabelListBean listBean : data) {
            LabelEntity labelEntity = new LabelEntity();
            labelEntity.setHead(true);
            labelEntity.setColor(listBean.getColor());
            labelEntity.setCreate_time(listBean.getCreate_time());
            labelEntity.setId(listBean.getId());
            labelEntity.setP_id(listBean.getP_id());
            labelEntity.setTitle(listBean.getTitle());
            labelEntity.setType(listBean.getType());
            labelEntity.setUpdate_time(listBean.getUpdate_time());
            labels.add(labelEntity);
            for (LabelListBean.SonArrBean sonArrBean : listBean.getSonArr()) {
                LabelEntity labelEntity1 = new LabelEntity();
                labelEntity1.setHead(false);
                labelEntity1.setColor(sonArrBean.getColor());
                labelEntity1.setCreate_time(sonArrBean.getCreate_time());
                labelEntity1.setId(sonArrBean.getId());
                labelEntity1.setP_id(sonArrBean.getP_id());
                labelEntity1.setTitle(sonArrBean.getTitle());
                labelEntity1.setType(sonArrBean.getType());
                labelEntity1.setUpdate_time(sonArrBean.getUpdate_time());
                labels.add(labelEntity1);
            }
            // trailing "add" item of the group, marked by id -1
            LabelEntity footerEntity = new LabelEntity();
            footerEntity.setHead(false);
            // The footer's p_id holds the group's own id, not the group's parent. onAdd passes
            // this value to addLabel as the parent of the new label.
            footerEntity.setP_id(listBean.getId());
            footerEntity.setId(-1);
            footerEntity.setColor(listBean.getColor());
            labels.add(footerEntity);
        }
        return labels;
    }

    private void updateView(List<LabelEntity> data) {
        // The list is cleared and refilled instead of reassigned, so the adapter keeps the same
        // list it was given in initView.
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked. Whenever the base class's checks agree, both the
        // keyboard and the add panel are hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (needHideKeyboardOnTouchOut()) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, event)) {
                    hideKeyboard(v.getWindowToken());
                    mLlAdd.setVisibility(View.GONE);
                }
            }
        }
        // The event is always passed on, so the touched view still gets the tap.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_signature;
    }


}
