/*
 * Shows a list of labels fetched for the current user and saves the user's chosen labels back
 * through a profile update request. onCreate sets up the title bar and its confirm action, then
 * calls requestData(). requestData() fills the list in initView() when the label response arrives.
 * Confirming sends all of the user's current profile values, the chosen label ids and the current
 * location. On success it posts a user-info-changed event and closes the screen. Errors from
 * either request are shown as toasts, using the description for TaskException and the message
 * otherwise.
 */
package com.renratra.intersection.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.renratra.intersection.ui.account.adapter.GridChooseAdapter1;
import com.renratra.intersection.ui.account.adapter.PersonSignatureAdapter;
import com.renratra.intersection.ui.account.entity.LabelListBean;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

import java.util.List;

@Deprecated
public class MineSignatureActivity extends BaseActivity {

    RecyclerView personSignatureRv;
    /**
     * Stays null until the label list has loaded, so confirming before that does nothing.
     */
    private PersonSignatureAdapter adapter;

    /**
     * Starts the screen with no extras, so it reads the user only from the App instance.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, MineSignatureActivity.class);
        context.startActivity(i);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_signature;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                if (adapter != null) {
                    List<GridChooseAdapter1.ChooseBean> chooseList = adapter.getChooseList();
                    // An empty selection only shows a toast and sends no request.
                    if (chooseList.size() == 0) {
                        ActivityUIHelper.toast("请至少选择一个标签", MineSignatureActivity.this);
                    } else {
                        // Joins the chosen ids with commas and then drops the trailing one. For
                        // example, ids 3 and 7 give "3,7," and then "3,7". Since the list is not
                        // empty here, there is always a trailing comma to strip.
                        String s = "";
                        for (int i = 0; i < chooseList.size(); i++) {
                            s += chooseList.get(i).getId() + ",";
                        }
                        if (s.endsWith(",")) {
                            s = s.substring(0, s.length() - 1);
                        }
                        UserEntity user2 = App.getInstance().getUser_2();
                        // The update sends every profile value taken from user2, so fields the
                        // user did not touch are sent back unchanged. Only the label string and
                        // the latitude and longitude, turned into strings, come from this screen.
                        // bindLoading() is composed onto the request.
                        sendRequest(CommonServiceFactory.getsInstance().commonService().update("" + user2.getUser_id(),"",user2.getSex(),user2.getPhone(),user2.getPersonalizedSignature(),user2.getNickname(),user2.getBirthday(),s,""+ MyLocationManager.getInstance().getLocation().getLatitude(),""+ MyLocationManager.getInstance().getLocation().getLongitude(),user2.getHeight()).compose(bindLoading()), response -> {
                            ActivityUIHelper.toast(response.msg, MineSignatureActivity.this);
                            // Posted before finish(), so other screens listening for
                            // USER_INFO_CHANGE can reload the user after the labels are saved.
                            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            finish();
                        }, throwable -> {
                            // Chooses the toast text by the error's type, and only then casts.
                            if (throwable instanceof TaskException) {
                                ActivityUIHelper.toast(((TaskException) throwable).getDesc(), MineSignatureActivity.this);
                            } else {
                                ActivityUIHelper.toast(throwable.getMessage(), MineSignatureActivity.this);
                            }
                        });
                    }
                }
            }
        });

        requestData();
    }

    private void requestData() {
        // The user id is turned into a string by concatenation with "" before it is passed to
        // labelList.
        sendRequest(CommonServiceFactory.getsInstance().commonService().labelList("" + App.getInstance().getUser_2().getUser_id()).compose(bindLoading()), response -> {

            initView(response.data);

        }, throwable -> {
            if (throwable instanceof TaskException) {
                ActivityUIHelper.toast(((TaskException) throwable).getDesc(), MineSignatureActivity.this);
            } else {
                ActivityUIHelper.toast(throwable.getMessage(), MineSignatureActivity.this);
            }
        });
    }

    /**
     * Builds a new adapter on each call and puts the fetched labels into it. The confirm handler
     * reads its choices from this adapter.
     */
    private void initView(List<LabelListBean> list) {
        personSignatureRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonSignatureAdapter(this);
        adapter.setList(list);
        personSignatureRv.setAdapter(adapter);
    }

}
