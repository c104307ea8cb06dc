/*
 * Lets the user pick a sort option, a sex value, an age range and a distance, loading each from
 * SPUtil with defaults in initView and writing them back only when the title bar's right button is
 * tapped. Taps on the sort and sex labels arrive through onViewClicked, and each helper both
 * recolors its group of labels and sets the matching field. The two seek bars update the age and
 * distance fields through listeners. Confirming posts FOUND_SELECT_CHANGE on AppBus, sets result
 * 19 and finishes, while back just finishes.
 */
package com.renratra.intersection.ui.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.DoubleSlideSeekBar;
import com.rent.zona.commponent.views.AppTitleBar;

/**
 * 筛选界面
 */
public class ChooseActivity extends BaseActivity {

    TextView paixuChoose1;
    TextView paixuChoose2;
    TextView genderAll;
    TextView genderMale;
    TextView genderFemale;
    TextView minAgeTv;
    TextView maxAgeTv;
    TextView minDistanceTv;
    SeekBar seekbar2;
    TextView maxDistanceTv;
    DoubleSlideSeekBar mSeekAge;
    AppTitleBar appTitleBar;

    /**
     * Starts the screen for a result with request code 17; the caller gets result code 19 only
     * when the right title button saved the filters.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseActivity.class), 17);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose;
    }

    /**
     * Working copies of the filter values; nothing persists them except the right title button, so
     * leaving via back discards any changes.
     */
    private String mSex;
    private int mAgeMax;
    private int mAgeMin;
    private int mDistance;
    private int mSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses every view field; without it those fields
        // are null.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        appTitleBar.setTitle("筛选");
        appTitleBar.setRightBar(false, "发现", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written under the same keys read below, so the next opening of the screen
                // restores these choices.
                SPUtil.put("6", mSort);
                SPUtil.put("7", mSex);
                SPUtil.put("9", mAgeMax);
                SPUtil.put("8", mAgeMin);
                SPUtil.put("10", mDistance);

                AppBus.post(new AppEvent(AppEventType.FOUND_SELECT_CHANGE));
                setResult(19);
                finish();
            }
        });

        // -1 means no value was ever saved; any stored value other than 1 selects the second sort
        // option in the branch below.
        mSort = SPUtil.getInt("6",-1);
        if (mSort == -1) mSort = 1;
        mSex = SPUtil.getString("7","");
        // With nothing saved, the default is the opposite of the current user's sex: "男" gives
        // "女", and any other value, null included, gives "男"; getUser_2() must not return null
        // here.
        if (TextUtils.isEmpty(mSex)) {
            if ("男".equals(App.getInstance().getUser_2().getSex())) {
                mSex = "女";
            } else {
                mSex = "男";
            }
        }
        mAgeMax = SPUtil.getInt("9",50);
        mAgeMin =  SPUtil.getInt("8",16);
        mDistance = SPUtil.getInt("10",1);

        // Calling the helpers instead of setting colors directly keeps the label colors and
        // mSort/mSex in step.
        if (mSort == 1) {
            paixu_choose1();
        } else {
            paixu_choose2();
        }
        if ("男".equals(mSex)) {
            gender_male();
        } else if ("女".equals(mSex)) {
            gender_female();
        } else {
            gender_all();
        }
        // Back finishes without writing preferences or setting a result.
        appTitleBar.setBackListener(() -> {
            finish();
            return false;
        });

        mSeekAge.setSeekValue(mAgeMin, mAgeMax);
        minAgeTv.setText(mAgeMin + "");
        maxAgeTv.setText(mAgeMax + "");
        // The bar is 0-based while mDistance is 1-based: a stored 1 becomes progress 0, and 100
        // becomes progress 99.
        seekbar2.setProgress(mDistance -1);
        maxDistanceTv.setText(mDistance + "km");
        mSeekAge.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(int little, int big) {
                LogUtil.d("SeekBar : low : " + little + "; big : " + big);
                minAgeTv.setText(little + "");
                maxAgeTv.setText(big + "");
                mAgeMin = little;
                mAgeMax = big;
            }
        });


        seekbar2.setMax(99);
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 1 keeps the distance at least 1 km; with max 99 the range is 1 to 100 km.
                mDistance = progress + 1;
                maxDistanceTv.setText(mDistance + "km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Receives clicks from the five labels wired in ChooseActivity_ViewBinding; any other id is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gender_all:
                gender_all();
                break;
            case R.id.gender_female:
                gender_female();
                break;
            case R.id.gender_male:
                gender_male();
                break;
            case R.id.paixu_choose1:
                paixu_choose1();
                break;
            case R.id.paixu_choose2:
                paixu_choose2();
                break;
            default:
        }
    }

    /**
     * Each helper paints its choice black and the others in its group gray, then sets the field
     * saved on confirm.
     */
    private void paixu_choose1() {
        paixuChoose1.setTextColor(getResources().getColor(R.color.black));
        paixuChoose2.setTextColor(getResources().getColor(R.color.gray));
        mSort = 1;
    }

    private void paixu_choose2() {
        paixuChoose2.setTextColor(getResources().getColor(R.color.black));
        paixuChoose1.setTextColor(getResources().getColor(R.color.gray));
        mSort = 2;
    }

    private void gender_all() {
        genderAll.setTextColor(getResources().getColor(R.color.black));
        genderFemale.setTextColor(getResources().getColor(R.color.gray));
        genderMale.setTextColor(getResources().getColor(R.color.gray));
        // On the next load this value matches neither "男" nor "女", so it falls to gender_all
        // again.
        mSex = "全部";
    }

    private void gender_male() {
        genderMale.setTextColor(getResources().getColor(R.color.black));
        genderFemale.setTextColor(getResources().getColor(R.color.gray));
        genderAll.setTextColor(getResources().getColor(R.color.gray));
        mSex = "男";
    }

    private void gender_female() {
        genderFemale.setTextColor(getResources().getColor(R.color.black));
        genderAll.setTextColor(getResources().getColor(R.color.gray));
        genderMale.setTextColor(getResources().getColor(R.color.gray));
        mSex = "女";
    }

}
