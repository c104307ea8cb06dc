/*
 * Shows a read-only summary of the signed-in user's verification data, in one of two modes chosen
 * by the "type" extra that launch sets. Authentication mode shows company, post and a work photo.
 * Any other value shows the real-name section, with the name and card number partly masked. Data
 * comes from App.getInstance().getUser_2(), and the screen closes when that is null.
 */
package com.renratra.intersection.ui.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.GlideUtils;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

public class IdentifyDetailActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    AppTitleBar mTitleBar;
    @BindView(R.id.ll_real_name)
    LinearLayout mLlRealName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_identify)
    LinearLayout mLlIdentify;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.iv_carte)
    ImageView mIvCarte;

    /**
     * Overwritten in onCreate by the "type" extra, which must be present because equals is called
     * on it.
     */
    private String mType = "realName";

    /**
     * type should be one of the IdentifyType values; anything but Authentication selects the
     * real-name view.
     */
    public static void launch(Activity activity, String type) {
        Intent intent = new Intent(activity, IdentifyDetailActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        // Only the section for the chosen mode is made visible, and this happens before the user
        // check below.
        if (mType.equals(IdentifyType.Authentication)) {
            mLlIdentify.setVisibility(View.VISIBLE);
            mTitleBar.setTitle("身份认证");
        } else {
            mLlRealName.setVisibility(View.VISIBLE);
            mTitleBar.setTitle("实名认证");

        }
        // Back in the title bar closes the screen.
        mTitleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        // Without a cached user there is nothing to show, so the activity closes before any text
        // is set.
        UserEntity user = App.getInstance().getUser_2();
        if (user == null) {
            finish();
            return;
        }
        if (mType.equals(IdentifyType.Authentication)) {
            mTvCompany.setText(user.getCompanyName());
            mTvPost.setText(user.getPost());
            GlideUtils.loadCornerImage(this, user.getWorkPhoto(), mIvCarte, 4);
        } else {
            // Masks the first character of the name, so a three-character name shows as * plus its
            // last two characters. The card number keeps its first 3 and last 4 characters around
            // six asterisks, so an 18-character number is shown as 13 characters. The name needs
            // at least one character and the number at least 4, or substring throws.
            String realName = user.getCardRealName();
            mTvName.setText("*" + realName.substring(1));
            mTvSex.setText(user.getSex());
            String cardNumber = user.getCardNumber();
            mTvCode.setText(cardNumber.substring(0, 3) + "******" + cardNumber.substring(cardNumber.length() - 4));

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_identify_detail;
    }
}
