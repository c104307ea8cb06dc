/*
 * Shows three guide images in a carousel, one CENTER_CROP ImageView per drawable. The button opens
 * MainActivity when App reports a login, otherwise LoginAndRegisterActivity, and then finishes
 * this activity so Back does not return to it.
 */
package com.renratra.intersection.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.LoginAndRegisterActivity;
import com.renratra.intersection.ui.main.adapter.WelcomeAdapter;
import com.renratra.intersection.utils.PicBanner.CarouselView;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页: 引导图轮播, 按钮进入登录页或 (已登录时) 主页
 */
public class WelcomeGuideActivity extends BaseActivity {

    @BindView(R.id.welcome_viewPager)
    CarouselView welcomeViewPager;
    @BindView(R.id.btn_welcome_guide)
    Button btnWelcomeGuide;

    /**
     * The array order is the page order; adding a drawable here adds a page.
     */
    private static final int[] GUIDES = {R.drawable.welcome_guide_1, R.drawable.welcome_guide_2, R.drawable.welcome_guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the annotated fields are used; welcomeViewPager and btnWelcomeGuide stay
        // null until then.
        ButterKnife.bind(this);
        List<View> views = new ArrayList<>();
        for (int guide : GUIDES) {
            ImageView imageView = new ImageView(this);
            // Fills the page while keeping the aspect ratio, cropping whatever overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guide);
            views.add(imageView);
        }
        welcomeViewPager.setAdapter(new WelcomeAdapter(views));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @OnClick(R.id.btn_welcome_guide)
    public void onViewClicked() {
        if (App.getInstance().isLogin()) {
            MainActivity.launch(this);
        } else {
            LoginAndRegisterActivity.launch(this);
        }
        // Removes the guide from the back stack once the next screen has been started.
        finish();
    }
}
