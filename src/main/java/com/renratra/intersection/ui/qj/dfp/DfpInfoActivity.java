/*
 * Shows a profile whose data arrives as a JSON string in the entity extra, parsed into
 * QJUserEntity. onCreate binds the views and parses the extra; if parsing yields null it shows a
 * toast and ends the screen. Otherwise it sets the title to the nickname, wires the back action
 * and the chat button, and fills the fields. The chat button opens ChatActivity on a conversation
 * keyed by the user's phone, and it is shown only when the entity's power value is 1.
 */
package com.renratra.intersection.ui.qj.dfp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.qj.entity.QJUserEntity;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

public class DfpInfoActivity extends BaseActivity {
    AppTitleBar mAppBar;
    Button mBtChat;
    TextView mTvAgeMe;
    TextView mTvHeightMe;
    TextView mTvWeightMe;
    TextView mTvXinzuoMe;
    TextView mTvEducationMe;
    TextView mTvWorkMe;
    TextView mTvCityMe;
    TextView mTvYidi;
    TextView mTvRequarement;
    TextView mTvIntroduce;
    TextView mTvSexOther;
    TextView mTvAgeOther;
    TextView mTvHeightOther;
    TextView mTvCityOther;
    TextView mTvEducationOther;
    TextView mTvWorkOther;

    private QJUserEntity mEntity;

    /**
     * The caller passes an already serialized QJUserEntity, and onCreate parses it back with
     * fastjson under the same entity key.
     */
    public static void launch(Activity activity, String entity) {
        Intent intent = new Intent(activity, DfpInfoActivity.class);
        intent.putExtra("entity", entity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through DfpInfoActivity_ViewBinding; every view use below depends
        // on this running first.
        ButterKnife.bind(this);

        mEntity = JSON.parseObject(getIntent().getStringExtra("entity"), QJUserEntity.class);
        if (null == mEntity) {
            ActivityUIHelper.toast("用户信息错误", this);
            finish();
            // return stops setup after finish, since the views below would otherwise be filled
            // from a null entity.
            return;
        }
        mAppBar.setTitle(mEntity.getNickname())
                .setBackListener(new OnBackStackListener() {
                    @Override
                    public boolean onBackStack() {
                        finish();
                        return false;
                    }
                });

        mBtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEntity != null) {
                    ConversationEntity entity = new ConversationEntity();
                    // The new ConversationEntity carries only the conversation looked up by phone;
                    // nothing else from this profile is set on it.
                    entity.setConversation(TIMManager.getInstance().getConversation(mEntity.getPhone()));
                    ChatActivity.launch(DfpInfoActivity.this, entity);
                } else {
                    ActivityUIHelper.toast("数据获取失败", DfpInfoActivity.this);
                }
            }
        });

        updateView();
    }

    /**
     * Copies each getter straight into its view. The info getters fill the Me group plus the yidi,
     * requirement and introduce fields, and the friend getters fill the Other group.
     */
    private void updateView() {

        if (mEntity == null) {
            return;
        }

        mTvAgeMe.setText(mEntity.getInfoAge());
        mTvHeightMe.setText(mEntity.getInfoHeight());
        mTvWeightMe.setText(mEntity.getInfoWeight());
        mTvXinzuoMe.setText(mEntity.getInfoConstellation());
        mTvEducationMe.setText(mEntity.getInfoEducation());
        mTvWorkMe.setText(mEntity.getInfoOccupation());
        mTvCityMe.setText(mEntity.getInfoCity());
        mTvYidi.setText(mEntity.getInfoIsLove());
        mTvRequarement.setText(mEntity.getInfoMakeFriends());
        mTvIntroduce.setText(mEntity.getInfoPresent());
        mTvSexOther.setText(mEntity.getFriendSex());
        mTvAgeOther.setText(mEntity.getFriendAge());
        mTvHeightOther.setText(mEntity.getFriendHeight());
        mTvCityOther.setText(mEntity.getFriendCity());
        mTvEducationOther.setText(mEntity.getFriendEducation());
        mTvWorkOther.setText(mEntity.getFriendOccupation());
        // Any power other than 1, including 0, hides the chat button.
        if (mEntity.getPower() == 1) {
            mBtChat.setVisibility(View.VISIBLE);
        } else {
            mBtChat.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dfp_info;
    }
}
