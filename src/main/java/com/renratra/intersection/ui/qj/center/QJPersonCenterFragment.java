/*
 * Shows the current user's profile header and a menu of personal-centre entries, and switches the
 * header between a normal and an enlarged cover image. onCreateView inflates and binds the layout,
 * takes the cached user once, and fills the images, name and sex icon from it. onClick routes each
 * bound id either to another screen or to changePic. changePic moves mFlNormal or mFlBig into
 * mFlBg and hides or shows the user info row.
 */
package com.renratra.intersection.ui.qj.center;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.setting.SettingActivity;
import com.renratra.intersection.utils.GlideUtils;

public class QJPersonCenterFragment extends BaseFragment {
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.fl_normal)
    FrameLayout mFlNormal;
    @BindView(R.id.fl_big)
    FrameLayout mFlBig;
    @BindView(R.id.iv_bg_big)
    ImageView mIvbgBig;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R.id.fl_bg)
    FrameLayout mFlBg;
    /**
     * True while the enlarged cover is shown; it is flipped on each tap of the root frame.
     */
    private boolean mShowPic = false;
    Unbinder unbinder;
    /**
     * Read once in onCreateView, so later changes to the cached user appear only after the view is
     * created again.
     */
    private UserEntity mUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qj_person_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        mUser = App.getInstance().getUser_2();
        iniView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView; the unbinder throws if it is called a second
        // time.
        unbinder.unbind();
    }

    private void iniView() {
        GlideUtils.loadImage(getContext(), mUser.getCover_images(), mIvBg, R.drawable.ic_bg_default);
        // The same cover image is loaded into both the normal and the enlarged frame, so switching
        // between them needs no new load.
        GlideUtils.loadImage(getContext(), mUser.getCover_images(), mIvbgBig, R.drawable.ic_bg_default);
        GlideUtils.loadRoundImage(getContext(), mUser.getAvatar(), mIvAvatar, R.drawable.ic_user_icon_default);
        // If the sex equals the literal compared here, the male icon is used; any other value,
        // including null, gets the female icon.
        int resId = "男".equals(mUser.getSex()) ? R.drawable.male_checked : R.drawable.female_checked;
        // Places the icon to the right of the name text.
        mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        mTvName.setText(mUser.getNickname());
    }

    @OnClick({R.id.fl_root, R.id.ll_user_info, R.id.ll_fp, R.id.ll_user, R.id.ll_packet, R.id.ll_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_root:
                changePic();
                break;
            case R.id.ll_user_info:
                PersonDataActivity.launch(getContext(), mUser.getUser_id() + "");
                break;
            case R.id.ll_fp:
                MyDistributionActivity.launch(getActivity());
                break;
            case R.id.ll_user:
                MyUsersActivity.launch(getActivity());
                break;
            case R.id.ll_packet:
                PacketActivity.launch(getActivity());
                break;
            case R.id.ll_setting:
                SettingActivity.launch(getContext());
                break;
        }
    }

    private void changePic() {
        mShowPic = !mShowPic;
        // Parents are read before any change so each frame can be detached from wherever it
        // currently sits; addView fails for a view that already has a parent.
        ViewGroup parentOfNormal = mFlNormal.getParent() == null ? null :  (ViewGroup) mFlNormal.getParent();
        ViewGroup parentOfBig = mFlBig.getParent() == null ? null :(ViewGroup) mFlBig.getParent();
        // Example: on the first tap mShowPic becomes true, mFlBig leaves its layout parent,
        // mFlNormal is removed if it sits in mFlBg, mFlBig is added to mFlBg and the info row is
        // hidden; the next tap reverses each step.
        if (mShowPic) {
            if (parentOfBig != null) {
                parentOfBig.removeView(mFlBig);
            }
            if (parentOfNormal == mFlBg) {
                mFlBg.removeView(mFlNormal);
            }
            mFlBg.addView(mFlBig);
            mLlUserInfo.setVisibility(View.GONE);
        } else {
            // mFlNormal is detached from any parent here, so adding it back into mFlBg cannot
            // fail.
            if (parentOfNormal != null) {
                parentOfNormal.removeView(mFlNormal);
            }
            if (parentOfBig == mFlBg) {
                mFlBg.removeView(mFlBig);
            }
            mFlBg.addView(mFlNormal);
            mLlUserInfo.setVisibility(View.VISIBLE);
        }
    }
}
