/*
 * Drives a three-step matching form: step 0 collects the user's own profile (the I_ fields), step
 * 1 the five questions and two percentage sliders, and step 2 the partner requirements. mStep
 * chooses which panel updateView shows, and both back keys step back through the panels. The
 * pickers built in showDialogOne, showDialogTwo and showDialogThree, and the sex switch dialog,
 * all report through onSingleSelect, which writes both the field and its TextView. When the screen
 * is opened for an existing record, getApplyData fills every field from the server through
 * updateModifyView. commit validates the form and sends it through commitApply or updateApply,
 * which store idt_id and may open the payment choice.
 */
package com.renratra.intersection.ui.packetallocation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.CityEntity;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.FpSelectManager;
import com.renratra.intersection.manager.ShareManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.adapter.LabelAdapter;
import com.renratra.intersection.ui.account.entity.LabelEntity;
import com.renratra.intersection.ui.account.entity.LabelListBean;
import com.renratra.intersection.ui.chat.PayActivity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.SwitchDialog;
import com.renratra.intersection.views.picker.common.LineConfig;
import com.renratra.intersection.views.picker.listeners.OnItemPickListener;
import com.renratra.intersection.views.picker.listeners.OnMoreItemPickListener;
import com.renratra.intersection.views.picker.picker.LinkagePicker;
import com.renratra.intersection.views.picker.picker.MyLinkagePicker;
import com.renratra.intersection.views.picker.picker.SinglePicker;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

@SuppressLint("NonConstantResourceId")
public class AIAccurateActivity extends BaseActivity {
    /**
     * Every bound view is filled by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.appbar)
    AppTitleBar mAppBar;
    @BindView(R.id.sv_info_me)
    ScrollView mSvInfoMe;
    @BindView(R.id.ll_info_other)
    LinearLayout mLlInfoOther;
    @BindView(R.id.sv_ai_question)
    ScrollView mSvAiQuestion;
    @BindView(R.id.onNext_bt)
    Button onNextBt;
    @BindView(R.id.ll_age_other)
    LinearLayout mLlAgeOther;
    @BindView(R.id.ll_sex_other)
    LinearLayout mLlSexOther;
    @BindView(R.id.ll_height_other)
    LinearLayout mLlHeightOther;
    @BindView(R.id.ll_city_other)
    LinearLayout mLlCityOther;
    @BindView(R.id.ll_education_other)
    LinearLayout mLlEducationOther;
    @BindView(R.id.ll_position_other)
    LinearLayout mLlWorkOther;
    @BindView(R.id.tv_age_other)
    TextView mTvAgeOther;
    @BindView(R.id.tv_city_other)
    TextView mTvCityOther;
    @BindView(R.id.tv_sex_other)
    TextView mTvSexOther;
    @BindView(R.id.tv_height_other)
    TextView mTvHeightOther;
    @BindView(R.id.tv_position_other)
    TextView mTvPositionOther;
    @BindView(R.id.tv_education_other)
    TextView mTvEducationOther;
    @BindView(R.id.ll_question_container)
    LinearLayout mLlQuestionContainer;
    @BindView(R.id.sb_1)
    SeekBar mSb1;
    @BindView(R.id.sb_2)
    SeekBar mSb2;
    @BindView(R.id.rv_xingqu)
    RecyclerView mRvXingQu;
    @BindView(R.id.rv_gexing)
    RecyclerView mRvGeXing;
    @BindView(R.id.tv_bili1)
    TextView mTvBili1;
    @BindView(R.id.tv_bili2)
    TextView mTvBili2;
    @BindView(R.id.tv_bili3)
    TextView mTvBili3;
    @BindView(R.id.tv_bili4)
    TextView mTvBili4;
    @BindView(R.id.ac_age_tv)
    TextView acAgeTv;
    @BindView(R.id.ac_city_tv)
    TextView acCityTv;
    @BindView(R.id.ac_height_tv)
    TextView acHeightTv;
    @BindView(R.id.ac_mind_tv)
    TextView acMindTv;
    @BindView(R.id.ac_education_tv)
    TextView acEducationTv;
    @BindView(R.id.ac_position_tv)
    TextView acPositionTv;
    @BindView(R.id.ac_weight_tv)
    TextView acWeightTv;
    @BindView(R.id.ac_constellation_tv)
    TextView acConstellationTv;
    @BindView(R.id.ac_gender_tv)
    TextView acGenderTv;
    @BindView(R.id.view_divider_education_other)
    View mDividerEducationOther;
    @BindView(R.id.view_divider_height_other)
    View mDividerHeightOther;
    @BindView(R.id.ac_weight_linear)
    LinearLayout acWeightLinear;
    @BindView(R.id.ac_age_linear)
    LinearLayout acAgeLinear;
    @BindView(R.id.ac_gender_linear)
    LinearLayout acGenderLinear;
    @BindView(R.id.ac_city_linear)
    LinearLayout acCityLinear;
    @BindView(R.id.ac_position_linear)
    LinearLayout acPositionLinear;
    @BindView(R.id.ac_height_linear)
    LinearLayout acHeightLinear;
    @BindView(R.id.ac_mind_linear)
    LinearLayout acMindLinear;
    @BindView(R.id.ac_education_linear)
    LinearLayout acEducationLinear;
    @BindView(R.id.ac_constellation_linear)
    LinearLayout acConstellationLinear;
    /**
     * The user's own step-0 answers, stored as the display text chosen in the pickers; onNext
     * refuses to leave step 0 while any of them except mIsLove is empty.
     */
    private String mIAge = "";
    private String mIHeight = "";
    private String mIWeight = "";
    private String mIConstellation = "";
    private String mIEducation = "";
    private String mIOccupation = "";
    private String mICity = "";
    private String mIsLove = "";
    /**
     * Comma-separated tag titles, written by the tag picker's pick listener or by updateModifyView
     * and split back into cells by updateBiaoQianShowView.
     */
    private String i_hobby = "";
    private String i_personality_traits = "";
    /**
     * Partner requirements from step 2. Ranges are kept as separate lower and upper strings and
     * only joined with '-' for display and upload, e.g. "20" and "30" become "20-30".
     */
    private String mSex = "";
    private String mAgeFirst = "";
    private String mAgeSecond = "";
    private String mHeightFirst = "";
    private String mHeightSecond = "";
    private String mCity = "";
    private String mEducation = "";
    /**
     * mOccupation holds up to three chosen occupations, with "" marking an unused slot.
     * mOccupationCopy is the working set the occupation grid edits; it is copied in when the grid
     * opens and copied back when the grid's pick listener fires.
     */
    private String[] mOccupation = {"", "", ""};
    private String[] mOccupationCopy = {"", "", ""};

    /**
     * Current step, 0 to 2. Only onNext raises it, the back handlers lower it, and updateView maps
     * it to the visible panel.
     */
    private int mStep = 0;
    /**
     * 0 sends the form as a new record through commitApply; any other value sends it through
     * updateApply. A value of 1 also makes initView load the saved record.
     */
    private int mStateType = 0;
    private int mType = 1;//1 AI 2线下

    private List<LabelEntity> mXingQuData = new ArrayList<>();
    private List<LabelEntity> mGeXingData = new ArrayList<>();
    /**
     * Filled by initQuestionData in the fixed order QUESTION_1 to QUESTION_5, so index n-1 holds
     * question n; onSingleSelect, updateModifyView and both submit methods index into it by that
     * order.
     */
    List<QuestionEntity> mQuestion = new ArrayList<>();
    /**
     * Slider values captured by onNext. Each is sent next to 100 minus itself: bili1 = 30 goes out
     * as 70 then 30, bili2 = 40 as 40 then 60.
     */
    private int bili1 = 50;
    private int bili2 = 50;
    /**
     * Record id returned by commit or update, or loaded with a saved record; commitPaySelect
     * passes it to both payment paths.
     */
    private String idt_id;


    /**
     * Always opens in AI mode (type 1). A stateType of 0 opens a blank form that is submitted as
     * new; any other value loads and updates the saved record.
     */
    public static void launch(Context context, int stateType) {
        Intent intent = new Intent(context, AIAccurateActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("stateType", stateType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // This title-bar back and the hardware back in onKeyDown both step back one panel first,
        // so the user walks 2 → 1 → 0 before the activity finishes.
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                if (mStep > 0) {
                    mStep--;
                    updateView();
                } else {
                    finish();
                }
                return false;
            }
        });
        // Read before initView, which branches on both values.
        mType = getIntent().getIntExtra("type", 1);
        mStateType = getIntent().getIntExtra("stateType", 0);
        initView();
    }

    private void initView() {
        // Seeds step 0 from the cached user: age and constellation come from the profile, and the
        // I_IS_LOVE answer defaults to 否.
        UserEntity userEntity = App.getInstance().getUser_2();
        mIAge = userEntity.getAge();
        mIsLove = "否";
        mIConstellation = userEntity.getConstellation();
        // Only a user sex of "男" maps to "女"; any other value, null included, gives "男".
        mSex = "男".equals(userEntity.getSex()) ? "女" : "男";
        acAgeTv.setText(userEntity.getAge());
        acConstellationTv.setText(userEntity.getConstellation());
        mTvSexOther.setText(mSex);
        updateView();
        // In AI mode the education requirement row and its divider are hidden and four requirement
        // rows get a fixed 100 dp height; commit does not check education either.
        if (mType == 1) {
            mLlEducationOther.setVisibility(View.GONE);
            mDividerEducationOther.setVisibility(View.GONE);
            setFpStateHeight(mLlAgeOther);
            setFpStateHeight(mLlSexOther);
            setFpStateHeight(mLlCityOther);
            setFpStateHeight(mLlWorkOther);
        }
        // The saved record is loaded for an update, or when the user already has an AI match
        // record. Its response is delivered on the main thread after this method returns, so
        // initQuestionView below has already filled mQuestion before updateModifyView indexes into
        // it.
        if (mStateType == 1 || App.getInstance().getUser_2().getIsAiMachRecord() == 1) {
            getApplyData();
        }
        initGexingShowView();
        // Must run after mSex is assigned above, because initQuestionData picks the wording of
        // question 2 from it.
        initQuestionView();
        // Preloads both tag lists without a loading indicator; the tag picker reloads only if its
        // list is still empty.
        requestData(false, null);
    }

    /**
     * Replaces the row height with 100 dp converted to pixels; the cast requires the row to sit in
     * a LinearLayout parent.
     */
    private void setFpStateHeight(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.height = DisplayUtil.dp2px(this, 100);
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Maps each clicked row to its InfoType and current value or values, which become the picker's
     * starting selection. The Next button, the sex row and the two tag rows handle themselves and
     * leave infoType null, so they return before showDialog.
     */
    @OnClick({R.id.ac_constellation_linear, R.id.ac_gender_linear, R.id.ac_age_linear, R.id.ac_position_linear, R.id.ac_height_linear, R.id.ac_mind_linear, R.id.ac_city_linear, R.id.ac_education_linear, R.id.ac_weight_linear, R.id.onNext_bt, R.id.ll_age_other, R.id.ll_sex_other, R.id.ll_height_other, R.id.ll_city_other, R.id.ll_education_other, R.id.ll_position_other, R.id.ll_xingqu, R.id.ll_gexing})
    public void onViewClicked(View view) {
        InfoType infoType = null;
        String value = "";
        String value2 = "";
        String value3 = "";
        switch (view.getId()) {
            case R.id.ac_constellation_linear:
                infoType = InfoType.I_CONSTELLATION;
                value = mIConstellation;
                break;
            case R.id.ac_age_linear:
                infoType = InfoType.I_AGE;
                value = mIAge;
                break;
            case R.id.ac_position_linear:
                infoType = InfoType.I_OCCUPATION;
                value = mIOccupation;
                break;
            case R.id.ac_height_linear:
                infoType = InfoType.I_HEIGHT;
                value = mIHeight;
                break;
            case R.id.ac_mind_linear:
                infoType = InfoType.I_IS_LOVE;
                value = mIsLove;
                break;
            case R.id.ac_city_linear:
                infoType = InfoType.I_CITY;
                value = mICity;
                break;
            case R.id.ac_education_linear:
                infoType = InfoType.I_EDUCATION;
                value = mIEducation;
                break;
            case R.id.ac_weight_linear:
                infoType = InfoType.I_WEIGHT;
                value = mIWeight;
                break;
            // Next advances from steps 0 and 1; on step 2 the same button reads 提交 and submits
            // instead.
            case R.id.onNext_bt:
                if (mStep == 0 || mStep == 1) {
                    onNext();
                } else if (mStep == 2) {
                    commit();
                }
                break;
            case R.id.ll_age_other:
                infoType = InfoType.AGE;
                value = mAgeFirst;
                value2 = mAgeSecond;
                break;
            case R.id.ll_sex_other:
                // Sex uses a two-option switch dialog seeded with the shown text instead of a
                // picker, and its choice still goes through onSingleSelect.
                new SwitchDialog(this, mTvSexOther.getText().toString().trim())
                        .setCanceled(true)
                        .setTitleText("性别").setOnSelectListener(new SwitchDialog.OnSwitchClickListener() {
                    @Override
                    public void onSelectListener(String type, int index) {
                        onSingleSelect(InfoType.SEX, type, "", "");
                    }
                }).show();
                break;
            case R.id.ll_height_other:
                infoType = InfoType.HEIGHT;
                value = mHeightFirst;
                value2 = mHeightSecond;
                break;
            case R.id.ll_city_other:
                infoType = InfoType.CITY;
                value = mCity;
                break;
            case R.id.ll_education_other:
                infoType = InfoType.EDUCATION;
                value = mEducation;
                break;
            case R.id.ll_position_other:
                infoType = InfoType.OCCUPATION;
                // showDialog ignores these values for OCCUPATION, because showDialogThree reads
                // mOccupation directly.
                value = mOccupation[0];
                value2 = mOccupation[1];
                value3 = mOccupation[2];
                break;

            case R.id.ll_gexing:
                showGeXingAndXingQuThree(1);
                break;
            case R.id.ll_xingqu:
                showGeXingAndXingQuThree(0);
                break;
        }
        if (infoType == null) {
            return;
        }
        showDialog(infoType, value, value2, value3);
    }

    /**
     * Routes by type: occupation gets the three-column multi-select grid, age and height get the
     * two-column range picker, and every other type gets the single-column picker, which shows
     * nothing for types it has no list for, such as SEX.
     */
    private void showDialog(InfoType type, String value, String value2, String value3) {
        if (type == InfoType.OCCUPATION) {
            showDialogThree();

        } else {
            switch (type) {
                case HEIGHT:
                case AGE:
                    showDialogTwo(type, "选择", value, value2);
                    break;
                case I_SEX:
                case SEX:
                default:
                    showDialogOne(type, "选择", value, null);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back while there is an earlier step; on step 0 the default handling runs and
        // the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mStep > 0) {
                mStep--;
                updateView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unprefixed constants are the step-2 partner requirements, I_ constants the user's own step-0
     * fields, and QUESTION_n selects mQuestion entry n-1 in onSingleSelect.
     */
    enum InfoType {
        AGE,//年龄
        SEX,//性别
        HEIGHT,//身高
        CITY,//城市
        EDUCATION,//学历
        OCCUPATION,//职业
        XINGQU, //兴趣爱好
        GEXING, //个性特点

        @Deprecated I_SEX,//性别
        I_AGE,//年龄
        I_HEIGHT,//身高
        I_CONSTELLATION,//星座
        I_WEIGHT,//体重
        I_EDUCATION,//学历
        I_OCCUPATION,//职业
        I_CITY,//城市
        I_IS_LOVE, //积极恋爱
        QUESTION_1, //回答1
        QUESTION_2, //回答2
        QUESTION_3, //回答3
        QUESTION_4, //回答4
        QUESTION_5, //回答5
    }

    /**
     * Builds the option list for a type, then puts defValues in front in their given order. The
     * loop inserts from the last value back at index 0, so ("不限", "同城") gives [不限, 同城, city1,
     * ...]. Types without a case return only the defaults.
     */
    private List<String> getSelectData(InfoType infoType, String... defValues) {
        List<String> result = new ArrayList<>();
        switch (infoType) {
            case AGE:
                // 16 to 60 inclusive, 45 entries; I_AGE below produces the same range.
                for (int i = 16; i <= 60; i++) {
                    result.add(i + "");
                }
                break;
            case HEIGHT:
                // 61 single values, 140cm through 200cm.
                for (int i = 140; i <= 200; i++) {
                    result.add(i + "cm");
                }
                break;
            case CITY:
                List<CityEntity> cityData = App.getInstance().getCityData();
                for (CityEntity cityEntity : cityData) {
                    result.add(cityEntity.getName());
                }
                break;
            case EDUCATION:
                result.addAll(Arrays.asList(FpSelectManager.mEducationArr));
                break;
            case OCCUPATION:
                result.addAll(Arrays.asList(FpSelectManager.mWorkArr));
                break;

            case I_AGE:
                for (int i = 16; i < 61; i++) {
                    result.add(i + "");
                }
                break;
            case I_CITY:
                List<CityEntity> cityData1 = App.getInstance().getCityData();
                for (CityEntity cityEntity : cityData1) {
                    result.add(cityEntity.getName());
                }
                break;
            case I_HEIGHT:
                // Five-centimetre bands starting at 140, 145, ..., 200: 13 entries, the last being
                // 200cm-205cm.
                for (int i = 140; i < 201; i += 5) {
                    result.add(i + "cm-" + (i + 5) + "cm");
                }
                break;
            case I_WEIGHT:
                // Ten-kilogram bands starting at 30, 40, ..., 200: 18 entries, the last being
                // 200kg-210kg.
                for (int i = 30; i < 201; i += 10) {
                    result.add(i + "kg-" + (i + 10) + "kg");
                }
                break;
            case I_IS_LOVE:
                result.add("是");
                result.add("否");
                break;
            case I_EDUCATION:
                result.addAll(Arrays.asList(FpSelectManager.mEducationArr));
                break;
            case I_OCCUPATION:
                result.addAll(Arrays.asList(FpSelectManager.mWorkArr));
                break;
            case I_CONSTELLATION:
                result.addAll(Arrays.asList(FpSelectManager.mConstellation));
                break;
        }
        if (defValues != null && defValues.length != 0) {
            for (int i = defValues.length; i > 0; i--) {
                result.add(0, defValues[i - 1]);
            }
        }
        return result;
    }

    /**
     * Upper-bound column for the range picker. It copies the first-column list from firstIndex
     * onward, so the upper bound can't start below the chosen lower bound, and then appends one
     * more "60" or "200cm". For AGE with firstIndex 4 the list runs 20, 21, ..., 60, 60. Other
     * types give only defValues.
     */
    private List<String> getSelectDataSecond(InfoType infoType, int firstIndex, String... defValues) {
        List<String> result = new ArrayList<>();
        switch (infoType) {
            case AGE:
                List<String> ageList = getSelectData(InfoType.AGE);
                for (int i = firstIndex; i < ageList.size(); i++) {
                    result.add(ageList.get(i));
                }
                result.add("60");
                break;
            case HEIGHT:
                List<String> heightList = getSelectData(InfoType.HEIGHT);
                for (int i = firstIndex; i < heightList.size(); i++) {
                    result.add(heightList.get(i));
                }
                result.add("200cm");
                break;
        }
        if (defValues != null && defValues.length != 0) {
            for (int i = defValues.length; i > 0; i--) {
                result.add(0, defValues[i - 1]);
            }
        }
        return result;
    }

    /**
     * The single sink for every picker result: it writes the value to its field and to the
     * matching TextView. Range types display "first-second", so 20 and 30 show as 20-30. For
     * OCCUPATION the arguments are unused; the working copy becomes the committed selection and
     * the label is rebuilt from it.
     */
    private void onSingleSelect(InfoType current, String value, String value2, String value3) {
        switch (current) {
            case AGE:
                mTvAgeOther.setText(value + "-" + value2);
                mAgeFirst = value;
                mAgeSecond = value2;
                break;
            case SEX:
                mTvSexOther.setText(value);
                mSex = value;
                break;
            case HEIGHT:
                mTvHeightOther.setText(value + "-" + value2);
                mHeightFirst = value;
                mHeightSecond = value2;
                break;
            case CITY:
                mTvCityOther.setText(value);
                mCity = value;
                break;
            case EDUCATION:
                mTvEducationOther.setText(value);
                mEducation = value;
                break;
            case OCCUPATION:
                // Commits the grid's working copy; until this runs, slots added or cleared in the
                // grid exist only in mOccupationCopy.
                System.arraycopy(mOccupationCopy, 0, mOccupation, 0, mOccupationCopy.length);
                String career = getCareerStr();
                mTvPositionOther.setText(career);
                break;


            case I_AGE:
                acAgeTv.setText(value);
                mIAge = value;
                break;
            case I_HEIGHT:
                acHeightTv.setText(value);
                mIHeight = value;
                break;
            case I_CONSTELLATION:
                acConstellationTv.setText(value);
                mIConstellation = value;
                break;
            case I_WEIGHT:
                acWeightTv.setText(value);
                mIWeight = value;
                break;
            case I_EDUCATION:
                acEducationTv.setText(value);
                mIEducation = value;
                break;
            case I_OCCUPATION:
                acPositionTv.setText(value);
                mIOccupation = value;
                break;
            case I_CITY:
                acCityTv.setText(value);
                mICity = value;
                break;
            case I_IS_LOVE:
                acMindTv.setText(value);
                mIsLove = value;
                break;
            // Answers are routed by position: QUESTION_n updates mQuestion index n-1, which
            // depends on the order set in initQuestionData.
            case QUESTION_1:
                mQuestion.get(0).updateView(value);
                break;
            case QUESTION_2:
                mQuestion.get(1).updateView(value);
                break;
            case QUESTION_3:
                mQuestion.get(2).updateView(value);
                break;
            case QUESTION_4:
                mQuestion.get(3).updateView(value);
                break;
            case QUESTION_5:
                mQuestion.get(4).updateView(value);
                break;
        }
    }

    /**
     * 单项选择
     */
    private void showDialogOne(InfoType current, String title, String defaultSelected, String[] answers) {
        // Partner city gets 不限 and 同城 in front of the city names and partner education gets 不限,
        // while the user's own fields get plain lists. Question types use the answers array passed
        // in, which must be non-null; the question row's click handler checks this.
        List<String> list1 = new ArrayList<>();
        switch (current) {
            case CITY:
                list1.addAll(getSelectData(InfoType.CITY, "不限", "同城"));
                break;
            case EDUCATION:
                list1.addAll(getSelectData(InfoType.EDUCATION, "不限"));
                break;
            case I_IS_LOVE:
                list1.addAll(getSelectData(InfoType.I_IS_LOVE));
                break;
            case I_AGE:
                list1.addAll(getSelectData(InfoType.I_AGE));
                break;
            case I_CITY:
                list1.addAll(getSelectData(InfoType.I_CITY));
                break;
            case I_HEIGHT:
                list1.addAll(getSelectData(InfoType.I_HEIGHT));
                break;
            case I_CONSTELLATION:
                list1.addAll(getSelectData(InfoType.I_CONSTELLATION));
                break;
            case I_WEIGHT:
                list1.addAll(getSelectData(InfoType.I_WEIGHT));
                break;
            case I_EDUCATION:
                list1.addAll(getSelectData(InfoType.I_EDUCATION));
                break;
            case I_OCCUPATION:
                list1.addAll(getSelectData(InfoType.I_OCCUPATION));
                break;

            case QUESTION_1:
            case QUESTION_2:
            case QUESTION_3:
            case QUESTION_4:
            case QUESTION_5:
                list1.addAll(Arrays.asList(answers));
                break;
        }
        // No picker is shown when the type produced no options, for example SEX or an empty city
        // list.
        if (list1.size() == 0) {
            return;
        }
        SinglePicker<String> picker = new SinglePicker<>(this, list1);
        picker.setCanLoop(false);//禁用循环
        picker.setActionButtonTop(false);
        picker.setTopLineVisible(false);
        picker.setGravity(Gravity.CENTER);
        picker.setTitleTextSize(15);
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(getResources().getColor(R.color.themeColor));
        picker.setSubmitTextSize(14);
        picker.setWheelModeEnable(true);
        picker.setBg(3);
        //设置选中项的顶部和底部横线
        LineConfig lineConfig = new LineConfig();
        lineConfig.setColor(getResources().getColor(R.color.themeColor));//线颜色
        lineConfig.setRatio(0f);
        picker.setLineConfig(lineConfig);
        picker.setTitleText(title);
        picker.setSelectedItem(defaultSelected);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Only the picked string is forwarded and the index is dropped, so the field
                // stores display text, e.g. 170cm-175cm for I_HEIGHT.
                onSingleSelect(current, item, "", "");
            }
        });
        picker.show();
    }

    /**
     * 联动选择器
     */
    public void showDialogTwo(final InfoType type, final String title, final String firstValue, final String secondValue) {
        // The first column lists every age or height. provideSecondData receives a first-column
        // index and returns the upper-bound list from that index on through getSelectDataSecond.
        // isOnlyTwo and the null third list keep the picker at two columns.
        LinkagePicker picker = new LinkagePicker<String, String, String>(this, new LinkagePicker.DataProvider<String, String, String>() {
            @Override
            public List<String> provideFirstData() {
                List<String> firstList = new ArrayList<>();
                switch (type) {
                    case AGE:
                        firstList = getSelectData(InfoType.AGE);
                        break;
                    case HEIGHT:
                        firstList = getSelectData(InfoType.HEIGHT);
                        break;
                }
                return firstList;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                return getSelectDataSecond(type, firstIndex);
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        });
        picker.setCanLoop(false);//禁用循环
        picker.setActionButtonTop(false);
        picker.setTopLineVisible(false);
        picker.setGravity(Gravity.CENTER);
        picker.setTextSize(15);
        picker.setTitleTextSize(15);
        picker.setCancelTextSize(14);
        picker.setTitleText(title);
        picker.setSubmitTextColor(getResources().getColor(R.color.themeColor));
        picker.setSubmitTextSize(14);
        picker.setShowCenterLine(true);
        picker.setWheelModeEnable(true);
        //整体填充型
        LineConfig lineConfig = new LineConfig();
        lineConfig.setDividerType(LineConfig.DividerType.FILL);
        lineConfig.setColor(getResources().getColor(R.color.themeColor));//线颜色
        lineConfig.setRatio(0f);
        picker.setLineConfig(lineConfig);
        // Seeds both wheels with the stored lower and upper bounds, which stay empty until they
        // are first chosen or loaded.
        picker.setSelectedItem(firstValue, secondValue);
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
            @Override
            public void onItemPicked(String first, String second, String third) {
                // Both bounds are stored as they are; the range is only joined with '-' for
                // display and upload.
                onSingleSelect(type, first, second, "");
            }
        });

        picker.show();
    }

    /**
     * Occupation multi-select in a three-column grid. The working copy is refreshed from
     * mOccupation just before showing, so each opening starts from the committed choices and edits
     * left from an earlier dismissed session are dropped.
     */
    private void showDialogThree() {
        MyLinkagePicker myLinkagePicker = new MyLinkagePicker(this);
        myLinkagePicker.setActionButtonTop(false);
        myLinkagePicker.setTopLineVisible(false);
        myLinkagePicker.setGravity(Gravity.CENTER);
        myLinkagePicker.setTitleTextSize(15);
        myLinkagePicker.setCancelTextSize(14);
        myLinkagePicker.setSubmitTextColor(getResources().getColor(R.color.themeColor));
        myLinkagePicker.setSubmitTextSize(14);
        myLinkagePicker.setTitleText("选择(最多3项)");
        myLinkagePicker.setBgColor(R.drawable.round_rectangle_career_bg);
        myLinkagePicker.setTopBackgroundColor(getResources().getColor(R.color.transparent));
        myLinkagePicker.setLayoutManager(new GridLayoutManager(this, 3));
        myLinkagePicker.setItemDecoration(new SpaceItemDecoration(3, DisplayUtil.dp2px(this, 10), false));

        // Cells come from the plain occupation list with no defaults, so no 不限 entry appears here.
        CareerAdapter adapter = new CareerAdapter(this, getSelectData(InfoType.OCCUPATION));
        myLinkagePicker.setItemPickLitener(new MyLinkagePicker.OnPickItemListener() {
            @Override
            public void onClick() {
                onSingleSelect(InfoType.OCCUPATION, "", "", "");
            }
        });
        myLinkagePicker.setAdapter(adapter);
        System.arraycopy(mOccupation, 0, mOccupationCopy, 0, mOccupation.length);
        myLinkagePicker.show();
    }

    /**
     * Grid adapter used in two ways: with isShow true it only displays its strings as selected
     * cells (the tag summaries); otherwise each cell toggles its string in mOccupationCopy,
     * limited to that array's three slots.
     */
    class CareerAdapter extends BaseRecyclerViewAdapter<String> {
        private boolean isShow;

        public CareerAdapter(Context context) {
            super(context);
        }

        public CareerAdapter(Context context, List<String> list) {
            super(context, list);
        }

        public CareerAdapter(Context context, List<String> list, boolean isShow) {
            super(context, list);
            this.isShow = isShow;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dfp_work, null));
        }

        @Nullable
        @Override
        public void onBindViewHolder(BaseViewHolder viewholder, int position) {
            super.onBindViewHolder(viewholder, position);
            ViewHolder holder = (ViewHolder) viewholder;
            String s = mList.get(position);
            TextView tv = holder.mTv;
            tv.setText(s);
            // Display mode: every cell is selected and no click listener is set.
            if (isShow) {
                tv.setSelected(true);
            } else {
                // Selection is recomputed from the working copy on each bind, so recycled cells
                // show the right state.
                tv.setSelected(isSelect(s));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting clears the first slot that holds this string; selecting
                        // fills the first empty slot. For example, copy [A, "", ""] plus B becomes
                        // [A, B, ""]; once all three slots are full, the toast refuses a fourth.
                        if (isSelect(s)) {
                            for (int i = 0; i < mOccupationCopy.length; i++) {
                                if (mOccupationCopy[i].equals(s)) {
                                    mOccupationCopy[i] = "";
                                    tv.setSelected(false);
                                    // sortArr then moves the non-empty entries of mOccupation to
                                    // the front.
                                    sortArr();
                                    break;
                                }
                            }
                        } else {
                            if (canAdd()) {
                                for (int i = 0; i < mOccupationCopy.length; i++) {
                                    if (TextUtils.isEmpty(mOccupationCopy[i])) {
                                        mOccupationCopy[i] = s;
                                        tv.setSelected(true);
                                        sortArr();
                                        break;
                                    }
                                }
                            } else {
                                ActivityUIHelper.toast("最多只能选择3个", AIAccurateActivity.this);
                            }
                        }
                    }
                });
            }
        }

        /**
         * True while at least one slot of the working copy is empty; slots count as free only when
         * they hold "" (or null).
         */
        private boolean canAdd() {
            for (String s : mOccupationCopy) {
                if (TextUtils.isEmpty(s)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Moves the non-empty entries of mOccupation to the front, keeping their order and
         * blanking the rest: [A, "", C] becomes [A, C, ""].
         */
        private void sortArr() {
            String[] strings = new String[3];
            for (int i = 0; i < mOccupationCopy.length; i++) {
                strings[i] = mOccupation[i];
                mOccupation[i] = "";
            }
            int index = 0;
            for (String s : strings) {
                if (!TextUtils.isEmpty(s)) {
                    mOccupation[index] = s;
                    index++;
                }
            }
        }

        /**
         * Exact string match against the three working slots.
         */
        private boolean isSelect(String s) {
            boolean isSelected = false;
            for (String s1 : mOccupationCopy) {
                if (s1.equals(s)) {
                    isSelected = true;
                    break;
                }
            }
            return isSelected;
        }

        /**
         * mTv is filled by the generated ViewBinding during ButterKnife.bind in the constructor.
         */
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.tv)
            TextView mTv;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Joins the non-empty occupations with commas and drops the trailing comma: [A, "", B] gives
     * "A,B", and all-empty slots give "", which commit rejects.
     */
    private String getCareerStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : mOccupation) {
            if (!TextUtils.isEmpty(s)) {
                stringBuilder.append(s).append(",");
            }
        }
        String careerStr = stringBuilder.toString();
        if (careerStr.endsWith(",")) {
            careerStr = careerStr.substring(0, careerStr.length() - 1);
        }
        return careerStr;
    }

    /**
     * Validates the panel being left. Step 0 needs every own-profile field except the in-love
     * answer; step 1 needs an answer to each question, with question 3 read from its text box. The
     * slider values are captured and the step advanced only after these checks pass, so commit
     * sends the values from the last successful call.
     */
    private void onNext() {
        if (mStep == 0) {
            if (TextUtils.isEmpty(mIAge)) {
                ActivityUIHelper.toast("请选择年龄", this);
                return;
            }
            if (TextUtils.isEmpty(mIHeight)) {
                ActivityUIHelper.toast("请选择身高", this);
                return;
            }
            if (TextUtils.isEmpty(mIWeight)) {
                ActivityUIHelper.toast("请选择体重", this);
                return;
            }
            if (TextUtils.isEmpty(mIConstellation)) {
                ActivityUIHelper.toast("请选择星座", this);
                return;
            }
            if (TextUtils.isEmpty(mIEducation)) {
                ActivityUIHelper.toast("请选择学历", this);
                return;
            }
            if (TextUtils.isEmpty(mIOccupation)) {
                ActivityUIHelper.toast("请选择职业", this);
                return;
            }
            if (TextUtils.isEmpty(mICity)) {
                ActivityUIHelper.toast("请选择城市", this);
                return;
            }
        } else {
            for (QuestionEntity question : mQuestion) {
                if (TextUtils.isEmpty(question.getAnswer())) {
                    ActivityUIHelper.toast("请完成所有题目", this);
                    return;
                }
            }
        }
        bili1 = mSb1.getProgress();
        bili2 = mSb2.getProgress();
        mStep++;
        updateView();
    }

    /**
     * Final checks on the partner requirements: sex, age lower bound (skipped in mode 2), city, at
     * least one occupation, and height lower bound. Education is not checked. The question answers
     * are checked again inside commitApply and updateApply.
     */
    private void commit() {
        if (TextUtils.isEmpty(mSex)) {
            ActivityUIHelper.toast("请选择性别", this);
            return;
        }
        if (TextUtils.isEmpty(mAgeFirst) && mType != 2) {
            ActivityUIHelper.toast("请选择年龄", this);
            return;
        }
        if (TextUtils.isEmpty(mCity)) {
            ActivityUIHelper.toast("请选择城市", this);
            return;
        }
        String career = getCareerStr();
        if (TextUtils.isEmpty(career)) {
            ActivityUIHelper.toast("请选择职业", this);
            return;
        }
        if (TextUtils.isEmpty(mHeightFirst)) {
            ActivityUIHelper.toast("请选择身高", this);
            return;
        }

        //请求后台
        if (mStateType == 0) {
            commitApply(career);
        } else {
            updateApply(career);
        }
    }

    /**
     * Shows exactly one of the three panels for mStep and sets the button text and title; any
     * other mStep value leaves the screen unchanged.
     */
    private void updateView() {
        switch (mStep) {
            case 0: {
                onNextBt.setText("下一步");
                mSvInfoMe.setVisibility(View.VISIBLE);
                mLlInfoOther.setVisibility(View.GONE);
                mSvAiQuestion.setVisibility(View.GONE);
                mAppBar.setTitle("我的资料");
                break;
            }
            case 1: {
                onNextBt.setText("下一步");
                mSvInfoMe.setVisibility(View.GONE);
                mSvAiQuestion.setVisibility(View.VISIBLE);
                mLlInfoOther.setVisibility(View.GONE);
                mAppBar.setTitle("剩余7题");
                break;
            }
            case 2: {
                onNextBt.setText("提交");
                mSvInfoMe.setVisibility(View.GONE);
                mSvAiQuestion.setVisibility(View.GONE);
                mLlInfoOther.setVisibility(View.VISIBLE);
                mAppBar.setTitle("择偶要求");
                break;
            }
        }
    }

    /**
     * Fetches the saved record for this user and mode. The untyped data is round-tripped through
     * fastjson to get a JSONObject, which updateModifyView then applies. A failure only shows a
     * toast.
     */
    private void getApplyData() {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getPacketalloction(App.getInstance().getUser_2().getUser_id() + "", mType)
                .compose(bindLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            String jsonString = JSON.toJSONString(response.data);
                            JSONObject jsonObject = JSON.parseObject(jsonString);
                            updateModifyView(jsonObject);
                        } else {
                            ActivityUIHelper.toast(response.msg, AIAccurateActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), AIAccurateActivity.this);
                    }
                }));
    }

    /**
     * Choice answers are encoded as their 1-based position in their answer array, indexOf plus
     * one: "偶尔" in {没有, 偶尔, 经常} becomes 2, and an answer not in the array becomes 0, which stops
     * the send. Question 3's amount is sent as typed.
     */
    private void updateApply(String career) {
        String age = mAgeFirst + "-" + mAgeSecond;
        String height = mHeightFirst + "-" + mHeightSecond;
        int chat_up = Arrays.asList(mQuestion.get(0).answers).indexOf(mQuestion.get(0).getAnswer()) + 1;
        int chat_up2 = Arrays.asList(mQuestion.get(1).answers).indexOf(mQuestion.get(1).getAnswer()) + 1;
        String money = mQuestion.get(2).getAnswer();
        int smoke = Arrays.asList(mQuestion.get(3).answers).indexOf(mQuestion.get(3).getAnswer()) + 1;
        int smoke2 = Arrays.asList(mQuestion.get(4).answers).indexOf(mQuestion.get(4).getAnswer()) + 1;
        if (chat_up == 0 || chat_up2 == 0 || smoke == 0 || smoke2 == 0 || TextUtils.isEmpty(money)) {
            ActivityUIHelper.toast("请完善所有题目", this);
            return;
        }
        // Arguments are positional and must follow the service's order: own fields, two fixed
        // literals, partner fields, tag strings, question codes, then the slider pairs as (100 -
        // bili1, bili1, bili2, 100 - bili2).
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().updatePacketallocationAI(
                App.getInstance().getUser_2().getUser_id() + "",
                mType,//type:1 AI 2线下
                mIAge,
                mIHeight,
                mIWeight,
                mIConstellation,
                mIEducation,
                mIOccupation,
                mICity,
                "mIMakeFriends",
                mIsLove,
                "mIPresent",
                mSex,
                age,
                height,
                mCity,
                mEducation,
                career,
                i_hobby,
                i_personality_traits,
                chat_up,
                chat_up2,
                money,
                smoke,
                smoke2,
                100 - bili1,
                bili1,
                bili2,
                100 - bili2)
                .subscribeOn(Schedulers.io())
                .compose(bindLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        // On success the new idt_id is kept for payment and USER_INFO_CHANGE is
                        // posted. Users whose apply-distribution status is below 1 get the payment
                        // choice; all others see the toast and the screen closes one second later.
                        // The server message is shown for every response, success or not.
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response.data));
                            idt_id = jsonObject.getString("idt_id");
                            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() < 1) {
                                showPayMethod();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }
                        }
                        ActivityUIHelper.toast(response.msg, AIAccurateActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), AIAccurateActivity.this);
                    }
                }));
    }

    /**
     * Same answer encoding and argument list as updateApply, but it calls the create endpoint, and
     * success always leads to the payment choice.
     */
    private void commitApply(String career) {
        String age = mAgeFirst + "-" + mAgeSecond;
        String height = mHeightFirst + "-" + mHeightSecond;
        int chat_up = Arrays.asList(mQuestion.get(0).answers).indexOf(mQuestion.get(0).getAnswer()) + 1;
        int chat_up2 = Arrays.asList(mQuestion.get(1).answers).indexOf(mQuestion.get(1).getAnswer()) + 1;
        String money = mQuestion.get(2).getAnswer();
        int smoke = Arrays.asList(mQuestion.get(3).answers).indexOf(mQuestion.get(3).getAnswer()) + 1;
        int smoke2 = Arrays.asList(mQuestion.get(4).answers).indexOf(mQuestion.get(4).getAnswer()) + 1;
        if (chat_up == 0 || chat_up2 == 0 || smoke == 0 || smoke2 == 0 || TextUtils.isEmpty(money)) {
            ActivityUIHelper.toast("请完善所有题目", this);
            return;
        }
        //请求
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().commitPacketallocationAI(
                App.getInstance().getUser_2().getUser_id() + "",
                mType,//type:1 AI 2线下
                mIAge,
                mIHeight,
                mIWeight,
                mIConstellation,
                mIEducation,
                mIOccupation,
                mICity,
                "mIMakeFriends",
                mIsLove,
                "mIPresent",
                mSex,
                age,
                height,
                mCity,
                mEducation,
                career,
                i_hobby,
                i_personality_traits,
                chat_up,
                chat_up2,
                money,
                smoke,
                smoke2,
                100 - bili1,
                bili1,
                bili2,
                100 - bili2)
                .subscribeOn(Schedulers.io())
                .compose(bindLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            String jsonString = JSON.toJSONString(response.data);
                            JSONObject jsonObject = JSON.parseObject(jsonString);
                            idt_id = jsonObject.getString("idt_id");
                            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            showPayMethod();
                        }
                        ActivityUIHelper.toast(response.msg, AIAccurateActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), AIAccurateActivity.this);
                    }
                }));
    }

    /**
     * Copies a saved record into both the fields and their TextViews. Range strings are split on
     * '-': "20-30" gives lower 20 and upper 30, "20" gives only a lower bound, and any other count
     * clears both.
     */
    private void updateModifyView(JSONObject jsonObject) {
        String age = jsonObject.getString("age");
        String[] ages = age.split("-");
        String city = jsonObject.getString("city");
        String sex = jsonObject.getString("sex");
        String height = jsonObject.getString("height");
        String education = jsonObject.getString("education");//学历
        String occupation = jsonObject.getString("occupation");//职业

        mTvAgeOther.setText(age);
        if (ages.length == 1) {
            mAgeFirst = ages[0];
            mAgeSecond = "";
        } else if (ages.length == 2) {
            mAgeFirst = ages[0];
            mAgeSecond = ages[1];
        } else {
            mAgeFirst = "";
            mAgeSecond = "";
        }

        mTvCityOther.setText(city);
        mCity = city;
        // An empty saved sex keeps the default computed in initView.
        mTvSexOther.setText(TextUtils.isEmpty(sex) ? mSex : sex);
        mSex = TextUtils.isEmpty(sex) ? mSex : sex;

        // A missing height becomes an empty array, which clears both height bounds below.
        String[] heights = height == null ? new String[0] : height.split("-");
        mTvHeightOther.setText(height);
        if (heights.length == 1) {
            mHeightFirst = heights[0];
            mHeightSecond = "";
        } else if (heights.length == 2) {
            mHeightFirst = heights[0];
            mHeightSecond = heights[1];
        } else {
            mHeightFirst = "";
            mHeightSecond = "";
        }


        mTvEducationOther.setText(education);
        mEducation = education;
        // At most three comma-separated occupations are copied; slots past the copied count keep
        // their previous contents.
        String[] occupations = occupation.split(",");
        System.arraycopy(occupations, 0, mOccupation, 0, occupations.length > 3 ? 3 : occupations.length);
        String career = getCareerStr();
        mTvPositionOther.setText(career);


        String i_age = jsonObject.getString("i_age");
        String i_city = jsonObject.getString("i_city");
        String i_height = jsonObject.getString("i_height");
        String i_weight = jsonObject.getString("i_weight");
        String is_love = jsonObject.getString("is_love");
        String i_education = jsonObject.getString("i_education");
        String i_occupation = jsonObject.getString("i_occupation");
        String i_constellation = jsonObject.getString("i_constellation");

        acAgeTv.setText(i_age);
        mIAge = i_age;
        acCityTv.setText(i_city);
        mICity = i_city;
        acHeightTv.setText(i_height);
        mIHeight = i_height;
        acWeightTv.setText(i_weight);
        mIWeight = i_weight;
        acMindTv.setText(is_love);
        mIsLove = is_love;
        acEducationTv.setText(i_education);
        mIEducation = i_education;
        acPositionTv.setText(i_occupation);
        mIOccupation = i_occupation;
        acConstellationTv.setText(i_constellation);
        mIConstellation = i_constellation;

        i_hobby = jsonObject.getString("i_hobby");
        i_personality_traits = jsonObject.getString("i_personality_traits");
        // The tag summaries are rebuilt from the comma strings just loaded.
        updateBiaoQianShowView(0);
        updateBiaoQianShowView(1);
        // Choice answers arrive as 1-based codes and are mapped back to text by
        // QuestionEntity.updateView(int), which ignores out-of-range codes such as the 0 that
        // getIntValue returns for a missing key. Question 3's amount arrives as text.
        mQuestion.get(0).updateView(jsonObject.getIntValue("is_chat_up"));
        mQuestion.get(1).updateView(jsonObject.getIntValue("is_beautiful_or_handsome"));
        mQuestion.get(2).updateView(jsonObject.getString("year_pay_money"));
        mQuestion.get(3).updateView(jsonObject.getIntValue("is_smoke"));
        mQuestion.get(4).updateView(jsonObject.getIntValue("is_accept_smoke"));
        // Restores the sliders; setProgress refreshes the percentage labels through the listeners
        // from initQuestionView when the value changes.
        bili1 = jsonObject.getIntValue("artistic_talent");
        bili2 = jsonObject.getIntValue("wuzhi");
        mSb1.setProgress(bili1);
        mSb2.setProgress(bili2);
        idt_id = jsonObject.getString("idt_id");
    }

    /**
     * Loads the label groups and appends entities to mGeXingData for group 个人标签 and to mXingQuData
     * for group 兴趣爱好; groups with other titles are ignored. The lists are appended to, not
     * cleared, and the tag picker reloads only when its list is empty. If an adapter is given, it
     * is refreshed after the load.
     */
    private void requestData(boolean needShowDialog, LabelAdapter adapter) {
        if (needShowDialog) {
            showLoadingIndicator();
        }
        sendRequest(CommonServiceFactory.getsInstance()
                        .commonService().labelList(App.getInstance().getUser_2().getUser_id() + ""),
                labelListBeanList -> {
                    for (LabelListBean labelListBean : labelListBeanList.data) {
                        if ("个人标签".equals(labelListBean.getTitle())) {
                            List<LabelListBean.SonArrBean> gexingArr = labelListBean.getSonArr();
                            for (LabelListBean.SonArrBean sonArrBean : gexingArr) {
                                LabelEntity entity = new LabelEntity();
                                entity.setHead(false);
                                entity.setColor(sonArrBean.getColor());
                                entity.setCreate_time(sonArrBean.getCreate_time());
                                entity.setId(sonArrBean.getId());
                                entity.setP_id(sonArrBean.getP_id());
                                entity.setTitle(sonArrBean.getTitle());
                                entity.setType(0);
                                entity.setUpdate_time(sonArrBean.getUpdate_time());
                                mGeXingData.add(entity);
                            }
                            // After each group's tags comes one untitled entry with id -1 that
                            // carries the group id as p_id and the group colour; addBiaoQian
                            // copies p_id and colour from the entity it receives.
                            LabelEntity entity = new LabelEntity();
                            entity.setHead(false);
                            entity.setP_id(labelListBean.getId());
                            entity.setId(-1);
                            entity.setColor(labelListBean.getColor());
                            mGeXingData.add(entity);
                        } else if ("兴趣爱好".equals(labelListBean.getTitle())) {
                            List<LabelListBean.SonArrBean> xingquArr = labelListBean.getSonArr();
                            for (LabelListBean.SonArrBean sonArrBean : xingquArr) {
                                LabelEntity entity = new LabelEntity();
                                entity.setHead(false);
                                entity.setColor(sonArrBean.getColor());
                                entity.setCreate_time(sonArrBean.getCreate_time());
                                entity.setId(sonArrBean.getId());
                                entity.setP_id(sonArrBean.getP_id());
                                entity.setTitle(sonArrBean.getTitle());
                                entity.setType(0);
                                entity.setUpdate_time(sonArrBean.getUpdate_time());
                                mXingQuData.add(entity);
                            }
                            LabelEntity entity = new LabelEntity();
                            entity.setHead(false);
                            entity.setP_id(labelListBean.getId());
                            entity.setId(-1);
                            entity.setColor(labelListBean.getColor());
                            mXingQuData.add(entity);
                        }
                    }
                    // Called even when no indicator was shown (needShowDialog false).
                    hideLoadingIndicator();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                },
                throwable -> {
                    hideLoadingIndicator();
                    // The error type is recognised before casting to TaskException.
                    if (throwable instanceof TaskException) {
                        ActivityUIHelper.toast(((TaskException) throwable).getDesc(), this);
                    } else {
                        ActivityUIHelper.toast(throwable.getMessage(), this);
                    }
                });
    }

    /**
     * type 0 edits hobbies and 1 edits personality traits. Before showing, each label's type is
     * set to 1 if its title appears in the saved comma string and to 0 otherwise, so the grid
     * starts from the saved choice. The pick listener then joins the titles of type-1 labels back
     * into that string.
     */
    private void showGeXingAndXingQuThree(int type) {
        MyLinkagePicker myLinkagePicker = new MyLinkagePicker(this);
        myLinkagePicker.setActionButtonTop(false);
        myLinkagePicker.setTopLineVisible(false);
        myLinkagePicker.setGravity(Gravity.CENTER);
        myLinkagePicker.setTitleTextSize(15);
        myLinkagePicker.setCancelTextSize(14);
        myLinkagePicker.setSubmitTextColor(getResources().getColor(R.color.themeColor));
        myLinkagePicker.setSubmitTextSize(14);
        myLinkagePicker.setTitleText("选择(最多5项)");
        myLinkagePicker.setBgColor(R.drawable.round_rectangle_career_bg);
        myLinkagePicker.setTopBackgroundColor(getResources().getColor(R.color.transparent));
        myLinkagePicker.setLayoutManager(new GridLayoutManager(this, 3));
        myLinkagePicker.setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space1 = DisplayUtil.dp2px(AIAccurateActivity.this, 5);
                int space2 = DisplayUtil.dp2px(AIAccurateActivity.this, 8);
                outRect.set(space1, space2, space1, space2);
            }
        });
        List<LabelEntity> mData;
        String[] hobbys;
        if (type == 0) {
            mData = mXingQuData;
            hobbys = i_hobby.split(",");
        } else {
            mData = mGeXingData;
            hobbys = i_personality_traits.split(",");
        }
        for (LabelEntity labelEntity : mData) {
            boolean isSelect = false;
            for (String s : hobbys) {
                // The empty-title check keeps untitled entries, such as the id -1 one, from
                // matching the single "" produced by splitting an empty string.
                if (!TextUtils.isEmpty(labelEntity.getTitle()) && labelEntity.getTitle().equals(s)) {
                    isSelect = true;
                    break;
                }
            }
            if (isSelect) {
                labelEntity.setType(1);
            } else {
                labelEntity.setType(0);
            }
        }
        LabelAdapter mAdapter = new LabelAdapter(this, mData, 5);
        myLinkagePicker.setItemPickLitener(new MyLinkagePicker.OnPickItemListener() {
            @Override
            public void onClick() {
                StringBuilder stringBuilder = new StringBuilder();
                for (LabelEntity s : mData) {
                    if (s.getType() == 1) {
                        stringBuilder.append(s.getTitle()).append(",");
                    }
                }
                String res = stringBuilder.toString();
                // Removes the trailing comma: tags A and C give "A,C", and no selection gives "".
                if (!TextUtils.isEmpty(res) && res.endsWith(",")) {
                    res = res.substring(0, res.length() - 1);
                }
                if (type == 0) {
                    i_hobby = res;
                } else {
                    i_personality_traits = res;
                }
                updateBiaoQianShowView(type);
            }
        });
        mAdapter.setAddEventListener(new LabelAdapter.OnAddEventListener() {
            @Override
            public void onAdd(int position, LabelEntity entity, int viewType) {
                showBiaoQianAddDialog(entity, position, mAdapter, mData);
            }
        });
        myLinkagePicker.setAdapter(mAdapter);
        myLinkagePicker.show();
        // If the earlier load returned nothing or failed, load now and refresh this picker's
        // adapter when the data arrives.
        if (mData.size() == 0) {
            requestData(true, mAdapter);
        }
    }

    /**
     * 添加标签
     */
    private void addBiaoQian(String biaoqian, LabelEntity entity, int position, LabelAdapter adapter, List<LabelEntity> mData, Dialog dialog) {
        if (TextUtils.isEmpty(biaoqian.trim())) {
            ActivityUIHelper.toast("标签不能为空", this);
            return;
        }
        LabelEntity labelEntity2 = new LabelEntity();
        labelEntity2.setHead(false);
        labelEntity2.setColor(entity.getColor());
        labelEntity2.setId(-2);
        labelEntity2.setP_id(entity.getP_id());
        labelEntity2.setTitle(biaoqian);
        labelEntity2.setType(0);
        adapter.notifyItemInserted(position);
        mData.add(position, labelEntity2);
        adapter.notifyDataSetChanged();
        //请求
        sendRequest(CommonServiceFactory.getsInstance().commonService()
                        .addLabel(App.getInstance().getUser_2().getUser_id() + "",
                                biaoqian,
                                entity.getP_id() + "",
                                entity.getColor())
                        .compose(bindLoading()),
                labelAddBeanTResponse -> {
                    ActivityUIHelper.toast(labelAddBeanTResponse.msg, this);
                    labelEntity2.setId(labelAddBeanTResponse.data.getId());
                    dialog.dismiss();
                },
                throwable -> {
                    adapter.notifyItemRemoved(position);
                    mData.remove(labelEntity2);
                    adapter.notifyDataSetChanged();
                    if (throwable instanceof TaskException) {
                        ActivityUIHelper.toast(((TaskException) throwable).getDesc(), this);
                    } else {
                        ActivityUIHelper.toast(throwable.getMessage(), this);
                    }
                });
    }

    /**
     * Bottom sheet with a text box; blank or whitespace-only input is ignored without a message.
     * The dialog is handed on so it closes only after the server accepts the tag.
     */
    private void showBiaoQianAddDialog(LabelEntity entity, int position, LabelAdapter adapter, List<LabelEntity> mData) {
        final Dialog dialog = new Dialog(this, R.style.YYDialog_BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ai_biaoqian_add, null, false);
        dialog.setContentView(view);
        // 设置尺寸
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        view.findViewById(R.id.tv_add).setOnClickListener(v -> {
            EditText editText = view.findViewById(R.id.et_add);
            String biaoqian = editText.getText().toString().trim();
            if (TextUtils.isEmpty(biaoqian)) {
                return;
            }
            //添加标签
            addBiaoQian(biaoqian, entity, position, adapter, mData, dialog);
        });
        dialog.show();
    }

    /**
     * Only sets layout and spacing, and adapters come later from updateBiaoQianShowView; each call
     * adds another decoration, so this must run once.
     */
    private void initGexingShowView() {
        mRvGeXing.setLayoutManager(new GridLayoutManager(this, 3));
        mRvGeXing.addItemDecoration(new SpaceItemDecoration(3, DisplayUtil.dp2px(this, 10), false));

        mRvXingQu.setLayoutManager(new GridLayoutManager(this, 3));
        mRvXingQu.addItemDecoration(new SpaceItemDecoration(3, DisplayUtil.dp2px(this, 10), false));
    }

    /**
     * Shows the saved tags as always-selected cells, with a new adapter on each call. An empty
     * string gives an empty list rather than one blank cell.
     */
    private void updateBiaoQianShowView(int type) {
        List<String> biaoqians = new ArrayList<>();
        RecyclerView recyclerView;
        if (type == 0) {
            if (!TextUtils.isEmpty(i_hobby)) {
                biaoqians = Arrays.asList(i_hobby.split(","));
            }
            recyclerView = mRvXingQu;
        } else {
            if (!TextUtils.isEmpty(i_personality_traits)) {
                biaoqians = Arrays.asList(i_personality_traits.split(","));
            }
            recyclerView = mRvGeXing;
        }
        recyclerView.setAdapter(new CareerAdapter(this, biaoqians, true));
    }

    /**
     * One question with its optional answer list and its inflated row. QUESTION_3 has no answer
     * list and uses the row's EditText. setView must run before updateView or getAnswer, since
     * both read the stored view.
     */
    static class QuestionEntity {
        private String question, answers[], answer = "";
        private InfoType type;
        private View view;

        QuestionEntity(String question, String[] answers, InfoType type) {
            this.question = question;
            this.answers = answers;
            this.type = type;
        }

        private void setView(View view) {
            this.view = view;
            ((TextView) view.findViewById(R.id.tv_q_1)).setText(question);
            // The free-text question hides the answer label and shows the EditText filled with the
            // current answer.
            if (type == InfoType.QUESTION_3) {
                view.findViewById(R.id.et_a_1).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_a_1)).setVisibility(View.GONE);
                ((EditText) view.findViewById(R.id.et_a_1)).setText(answer);
            } else {
                ((TextView) view.findViewById(R.id.tv_a_1)).setText(answer);
            }
        }

        private void updateView(String s) {
            answer = s;
            if (type == InfoType.QUESTION_3) {
                ((EditText) view.findViewById(R.id.et_a_1)).setText(answer);
            } else {
                ((TextView) view.findViewById(R.id.tv_a_1)).setText(answer);
            }
        }

        /**
         * value is a 1-based answer code: 2 selects answers[1], while 0, negative values or codes
         * past the end are ignored. Needs a non-null answers array, so it does not apply to
         * QUESTION_3.
         */
        private void updateView(int value) {
            if (value - 1 < 0 || value - 1 >= answers.length) {
                return;
            }
            answer = answers[value - 1];
            if (type == InfoType.QUESTION_3) {
                ((EditText) view.findViewById(R.id.et_a_1)).setText(answer);
            } else {
                ((TextView) view.findViewById(R.id.tv_a_1)).setText(answer);
            }
        }

        /**
         * For the free-text question, the trimmed EditText text is read and stored on every call;
         * other questions return the last picked answer, which is "" until one is chosen.
         */
        private String getAnswer() {
            if (type == InfoType.QUESTION_3) {
                answer = ((EditText) view.findViewById(R.id.et_a_1)).getText().toString().trim();
            }
            return answer;
        }
    }

    /**
     * Inflates one row per question into the container and wires a click that opens the single
     * picker with that question's answers; the free-text question has none, so its row click does
     * nothing. The sliders then get listeners that show each value next to its complement, and
     * they are set to the current bili values.
     */
    private void initQuestionView() {
        initQuestionData();
        for (QuestionEntity entity : mQuestion) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_ai_question, mLlQuestionContainer, false);
            mLlQuestionContainer.addView(view);
            entity.setView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.answers != null) {
                        showDialogOne(entity.type, "选择", entity.answer, entity.answers);
                    }
                }
            });
        }
        mSb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 30 shows 30% here and 70% in the paired label.
                mTvBili1.setText(progress + "%");
                mTvBili2.setText((100 - progress) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBili3.setText(progress + "%");
                mTvBili4.setText((100 - progress) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Both start at 50 unless updateModifyView has already changed the fields.
        mSb1.setProgress(bili1);
        mSb2.setProgress(bili2);
    }

    /**
     * Builds the five questions; only question 2's wording depends on mSex, and the other four are
     * the same in both branches. The order must stay QUESTION_1 to QUESTION_5.
     */
    private void initQuestionData() {
        if (mSex.equals("男")) {
            mQuestion.add(new QuestionEntity("两年内在街上是否被异性搭讪过", new String[]{"没有", "1-2次", "3次或以上"}, InfoType.QUESTION_1));
            mQuestion.add(new QuestionEntity("是否常被身边的人夸长的帅", new String[]{"没有", "偶尔", "经常"}, InfoType.QUESTION_2));
            mQuestion.add(new QuestionEntity("每年在生活上的花费支出金额", null, InfoType.QUESTION_3));
            mQuestion.add(new QuestionEntity("是否抽烟", new String[]{"否", "偶尔", "经常"}, InfoType.QUESTION_4));
            mQuestion.add(new QuestionEntity("是否接受对方抽烟", new String[]{"接受", "不接受", "偶尔抽可以"}, InfoType.QUESTION_5));
        } else {
            mQuestion.add(new QuestionEntity("两年内在街上是否被异性搭讪过", new String[]{"没有", "1-2次", "3次或以上"}, InfoType.QUESTION_1));
            mQuestion.add(new QuestionEntity("是否常被身边的人夸长的漂亮", new String[]{"没有", "偶尔", "经常"}, InfoType.QUESTION_2));
            mQuestion.add(new QuestionEntity("每年在生活上的花费支出金额", null, InfoType.QUESTION_3));
            mQuestion.add(new QuestionEntity("是否抽烟", new String[]{"否", "偶尔", "经常"}, InfoType.QUESTION_4));
            mQuestion.add(new QuestionEntity("是否接受对方抽烟", new String[]{"接受", "不接受", "偶尔抽可以"}, InfoType.QUESTION_5));
        }
    }

    /**
     * Fetches the amount to charge and shows the payment choice with it; an error shows a generic
     * retry toast.
     */
    private void showPayMethod() {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getAIPayMoney("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> objectTResponse) throws Exception {
                        if (objectTResponse.isSuccess()) {
                            String jsonString = JSON.toJSONString(objectTResponse.data);
                            JSONObject jsonObject = JSON.parseObject(jsonString);
                            String payMoney = jsonObject.getString("payMoney");
                            showPaySelectDialog(payMoney);
                        } else {
                            ActivityUIHelper.toast(objectTResponse.msg, AIAccurateActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast("请求错误，请重试~", AIAccurateActivity.this);
                    }
                }));
    }

    /**
     * Two options: ll_1 hands off to PayActivity and ll_2 submits the other payment choice. Each
     * updates the check icons and closes the dialog straight away.
     */
    private void showPaySelectDialog(String payMoney) {
        final Dialog dialog = new Dialog(this, R.style.YYDialog_BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ai_pay_select, null, false);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_1)).setText("支付¥" + payMoney);
        ImageView ivSelect1 = view.findViewById(R.id.iv_select_1);
        ImageView ivSelect2 = view.findViewById(R.id.iv_select_2);
        view.findViewById(R.id.ll_1).setOnClickListener(v -> {
            ivSelect1.setImageResource(R.drawable.ic_select_ai_pay_select);
            ivSelect2.setImageResource(R.drawable.ic_select_ai_pay);
            commitPaySelect(0);
            dialog.dismiss();
        });
        view.findViewById(R.id.ll_2).setOnClickListener(v -> {
            ivSelect2.setImageResource(R.drawable.ic_select_ai_pay_select);
            ivSelect1.setImageResource(R.drawable.ic_select_ai_pay);
            commitPaySelect(1);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Option 0 opens PayActivity with idt_id; this screen then closes when a PAY_DFP_SUCCESS event
     * reaches onAppEvent. Option 1 sends commitAIPay with the fixed code "3" and, on success,
     * opens the share dialog and posts USER_INFO_CHANGE. idt_id must already be set by a
     * successful commit, update or load.
     */
    private void commitPaySelect(int position) {
        showLoadingIndicator();
        if (position == 0) {
            PayActivity.launchFromAI(this, "", idt_id);
            hideLoadingIndicator();
        } else {
            addDisposable(CommonServiceFactory.getsInstance().fastJsonService().commitAIPay(App.getInstance().getUser_2().getUser_id() + "", idt_id, "3").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TResponse<Object>>() {
                        @Override
                        public void accept(TResponse<Object> objectTResponse) throws Exception {
                            if (objectTResponse.isSuccess()) {
                                showShareDialog();
                                AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            } else {
                                ActivityUIHelper.toast(objectTResponse.msg, AIAccurateActivity.this);
                            }
                            hideLoadingIndicator();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoadingIndicator();
                            ActivityUIHelper.toast("请求错误，请稍后重试~", AIAccurateActivity.this);
                        }
                    }));
        }
    }

    /**
     * Closes this screen once a PAY_DFP_SUCCESS event arrives; other events are ignored.
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case PAY_DFP_SUCCESS://支付成功
                finish();
                break;
        }
    }

    /**
     * The string form of the response data is used as the invite link passed to the share dialog.
     */
    private void showShareDialog() {
        showLoadingIndicator();
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getShareLink(
                "" + App.getInstance().getUser_2().getUser_id())
                .subscribeOn(Schedulers.io())
                .compose(bindLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        String url = response.data.toString();
                        ShareManager.showInviteDialog(AIAccurateActivity.this, url);
                        hideLoadingIndicator();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), AIAccurateActivity.this);
                        hideLoadingIndicator();
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accurate_ai;
    }

    /**
     * Even grid gaps. Without edges, column c of n gets left c*s/n and right s-(c+1)*s/n, so for n
     * = 3 and s = 30 the columns get (0, 20), (10, 10) and (20, 0): every cell gives up 20 px and
     * each gap between cells is 30. Rows after the first also get s on top.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;
        private boolean includeEdge;

        public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            // With edges, left is s-c*s/n and right (c+1)*s/n, e.g. (30, 10), (20, 20), (10, 30)
            // for n = 3 and s = 30; the first row also gets top s and every row gets bottom s.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
