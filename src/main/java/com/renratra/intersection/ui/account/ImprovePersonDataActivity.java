/*
 * Collects a user's profile (avatar, nickname, gender, birthday, area and, when the launch extra
 * bind is 0, a verified phone number) and submits it through the common service's update call.
 * Tapping the avatar opens a bottom dialog that starts a PictureSelector camera or gallery
 * request. onActivityResult previews the chosen image and uploads it at once, storing the returned
 * id in headImageId, which the done button later sends. The area comes from MyLocationManager's
 * cached city or, if that is empty, from a listener registered in initView and unregistered in
 * onDestroy. Typing a matching phone number opens VeryPhoneActivity, and its RESULT_VERIFIED
 * result sets the flag the done button checks before submitting.
 */
package com.renratra.intersection.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.ImageInfo;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.MyCustomDialog;
import com.renratra.intersection.views.picker.common.LineConfig;
import com.renratra.intersection.views.picker.picker.DatePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.utils.DensityUtils;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen activity whose layout comes from getLayoutId. The annotated fields below are filled by
 * ImprovePersonDataActivity_ViewBinding when ButterKnife.bind runs in onCreate, so they are usable
 * only after that call.
 */
public class ImprovePersonDataActivity extends BaseActivity {
    @BindView(R.id.head_picture_civ)
    CircleImageView headPictureCiv;
    @BindView(R.id.head_picture_tv)
    TextView headPictureTv;
    @BindView(R.id.nickName_et)
    EditText nickNameEt;
    @BindView(R.id.male_tv)
    TextView maleTv;
    @BindView(R.id.male_linear)
    LinearLayout maleLinear;
    @BindView(R.id.female_tv)
    TextView femaleTv;
    @BindView(R.id.female_linear)
    LinearLayout femaleLinear;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.birthday_linear)
    LinearLayout birthdayLinear;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.area_linear)
    LinearLayout areaLinear;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.done_btn)
    Button doneBtn;
    @BindView(R.id.bind_phone_linear)
    LinearLayout bindPhoneLinear;

    /**
     * Avatar source dialog. showPop builds it lazily, and closePopupWindow sets it back to null,
     * so each later tap builds a fresh one.
     */
    private Dialog pop;
    /**
     * Local path of the last picked avatar. The done button refuses to submit while it is empty.
     */
    private String imagePath;
    /**
     * Server id of the uploaded avatar, taken from the first src entry of the upload response and
     * passed to update.
     */
    private String headImageId;
    /**
     * Gender value sent to update. initView and the two gender rows keep it in step with whichever
     * row shows the checked icon.
     */
    private String gender;
    /**
     * Launch mode read from the "bind" extra, defaulting to 1. Only 0 shows the phone row and
     * makes the done button require a verified phone.
     */
    private int bind = 1;

    /**
     * Phone number sent to update. It stays null unless bind is 0, in which case the done button
     * reads it from phoneEt.
     */
    private String phone;


    /**
     * Starts the screen with the given mode. For example, launch(ctx, 0) shows the phone row, and
     * any other value hides it.
     */
    public static void launch(Context context, int bind) {
        Intent intent = new Intent(context, ImprovePersonDataActivity.class);
        intent.putExtra("bind", bind);
        context.startActivity(intent);
    }

    /**
     * True only after VeryPhoneActivity returns RESULT_VERIFIED with isRight true. Every edit to
     * phoneEt clears it, so a changed number must be verified again.
     */
    private boolean mIsPhoneReg = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTitleBar titlebar = findViewById(R.id.titlebar);
        // The title-bar back arrow finishes directly, bypassing the double-press rule in
        // onBackPressed.
        titlebar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        // The right-bar action asks for confirmation before logging out; choosing the left button
        // only closes the dialog.
        titlebar.setRightBar(false, "退出登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyCustomDialog dialog = new MyCustomDialog(ImprovePersonDataActivity.this);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitleText("确认注销登录么？");
                dialog.setLeftButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //清除本地保存的用户信息
                        SPUtil.clear();
                        // Replaces the in-memory user with an empty entity after the stored data
                        // is cleared. It then opens the login screen, finishes this one and logs
                        // out of TIMManager.
                        App.getInstance().updateUser(new UserEntity());
                        Intent intent =new Intent(ImprovePersonDataActivity.this, LoginAndRegisterActivity.class);
                        startActivity(intent);
                        finish();
                        TIMManager.getInstance().logout();
                    }
                });
            }
        });
        titlebar.setTitle("完善资料");

        // initView runs before the watcher is attached, so the default gender, area and phone-row
        // visibility are set first.
        initView();

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates an earlier verification, even if the new text matches the
                // old number.
                mIsPhoneReg = false;
                String phone = s.toString().trim();
                // A number accepted by MyManager.matchNumber opens the verification screen
                // straight away. Its outcome comes back through onActivityResult.
                if (MyManager.matchNumber(phone)) {
                    if (MyManager.matchNumber(s.toString().trim())) {
                        //进入验证页面
                        VeryPhoneActivity.launch(ImprovePersonDataActivity.this, s.toString().trim());
                    }
                } else {
                    // Non-matching input warns only once it is 11 or more characters long, so a
                    // number still being typed gets no toast.
                    if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                        ActivityUIHelper.toast("输入手机号码错误，请仔细检查", ImprovePersonDataActivity.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the defaults: male is checked, the area shows the cached city or starts location, and
     * the bind extra decides whether the phone row is visible.
     */
    private void initView() {
        maleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.male_checked), null, null, null);
        femaleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.female_normal), null, null, null);
        maleTv.setTextColor(getResources().getColor(R.color.common_dark));
        // Must match the male row's checked look set above, because done sends this value even if
        // the user never taps a gender row.
        gender = "男";

        // With no cached city, the area stays blank and location starts. mLocationListener fills
        // the area in when a city arrives.
        if (!TextUtils.isEmpty(MyLocationManager.getInstance().getLocation().getCity())) {
            areaTv.setText(MyLocationManager.getInstance().getLocation().getCity());
        } else {
            areaTv.setText("");
            MyLocationManager.getInstance().start(this, mLocationListener);
        }

        bind = getIntent().getIntExtra("bind", 1);
        if (bind == 0) {
            bindPhoneLinear.setVisibility(View.VISIBLE);
        } else {
            bindPhoneLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Single click handler for the listed views, which ImprovePersonDataActivity_ViewBinding
     * routes here by view id.
     */
    @OnClick({R.id.head_picture_civ, R.id.male_linear, R.id.female_linear, R.id.birthday_linear, R.id.area_linear, R.id.done_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_picture_civ:
                showPop();
                break;
            // Each gender row swaps both icons and both text colours and sets gender, so only the
            // tapped row looks checked.
            case R.id.male_linear:
                maleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.male_checked), null, null, null);
                femaleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.female_normal), null, null, null);
                maleTv.setTextColor(getResources().getColor(R.color.common_dark));
                femaleTv.setTextColor(getResources().getColor(R.color.gray));
                gender = "男";
                break;
            case R.id.female_linear:
                femaleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.female_checked), null, null, null);
                maleTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.male_normal), null, null, null);
                femaleTv.setTextColor(getResources().getColor(R.color.common_dark));
                maleTv.setTextColor(getResources().getColor(R.color.gray));
                gender = "女";
                break;
            case R.id.birthday_linear:
                // Builds a looping wheel date picker with a fixed range and a preselected date.
                // Only the confirmed pick changes the birthday text.
                DatePicker picker = new DatePicker(this);
                picker.setCanLoop(true);
                picker.setWheelModeEnable(true);
                picker.setTopPadding(15);
                picker.setTitleText("您的生日");
                picker.setTitleTextSize(16);
                picker.setTextSize(15);
                picker.setCancelTextSize(14);
                picker.setSubmitTextSize(14);
                picker.setRangeStart(1900, 8, 29);
                picker.setRangeEnd(2200, 1, 11);
                picker.setSelectedItem(2019, 1, 1);
                picker.setWeightEnable(true);
                picker.setSubmitTextColor(getResources().getColor(R.color.themeColor));
                picker.setActionButtonTop(false);
                picker.setTopLineVisible(false);
                picker.setGravity(Gravity.CENTER);
                LineConfig config = new LineConfig();
                config.setColor(getResources().getColor(R.color.themeColor));//线颜色
                config.setThick(DensityUtils.dip2px(this,2));
                config.setRatio(0);// 线比率
                picker.setLineConfig(config);
                // The picker's year, month and day strings are joined with hyphens in that order.
                // That text is later sent as the birthday.
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        birthdayTv.setText(year+"-"+month+"-"+day);
                    }
                });
                // The wheel callbacks do nothing, so scrolling the wheels alone never changes
                // birthdayTv.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {

                    }

                    @Override
                    public void onDayWheeled(int index, String day) {

                    }
                });
                picker.show();
                break;
            // Checks run in order: avatar path, then nickname, then, for bind 0 only, phone format
            // and verification. The first failure shows a toast and stops the submit.
            case R.id.done_btn:
                if (!TextUtils.isEmpty(imagePath)) {
                    String nickName = nickNameEt.getText().toString();
                    // The nickname is rejected when it is empty or when it equals the fixed prompt
                    // text.
                    if (TextUtils.isEmpty(nickName) || nickName.equals("取个好听的昵称吧")) {
                        ActivityUIHelper.toast("请输入昵称", this);
                        return;
                    }
                    // Birthday and area are read exactly as the text views show them.
                    String birthday = birthdayTv.getText().toString();
                    String area = areaTv.getText().toString();
                    if (bind == 0) {
                        phone = phoneEt.getText().toString();
                        if (!MyManager.matchNumber(phone)) {
                            ActivityUIHelper.toast("请输入正确的手机号", this);
                            return;
                        }
                        if(!mIsPhoneReg){
                            ActivityUIHelper.toast("手机号验证未通过,请输入真实有效的手机号", this);
                            return;
                        }
                    }
                    // Sends the user id, avatar id, gender, phone, nickname, birthday and the
                    // cached latitude and longitude as strings. The remaining string arguments are
                    // fixed empty values.
                    sendRequest(CommonServiceFactory.getsInstance().commonService().update("" + App.getInstance().getUser_2().getUser_id(), headImageId, gender,
                            phone, "", nickName, birthday, "", MyLocationManager.getInstance().getLocation().getLatitude() + "",
                            MyLocationManager.getInstance().getLocation().getLongitude() + "", "").compose(bindLoading()), response -> {
                        ActivityUIHelper.toast(response.msg, this);
                        // If a MainActivity instance is still alive, it is told through AppBus
                        // that the user info changed; otherwise MainActivity is started. This
                        // screen finishes in both cases.
                        if(MyActivityManager.getInstance().getActivity(MainActivity.class)!=null){
                            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                        }else{
                            MainActivity.launch(this);
                        }
                        finish();
                    }, (Throwable throwable) -> {
                        // Casting to TaskException is attempted only when the error is of that
                        // type. Any other error shows its raw message.
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), this);
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), this);
                        }
                    });
                } else {
                    ActivityUIHelper.toast("请上传头像", this);
                }
                break;
        }
    }

    /**
     * On first use, inflates the bottom dialog, hides its video option and divider, and pins it
     * full width to the bottom with a slide animation.
     */
    private void showPop() {
        if (pop == null) {
            View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);
            TextView album = contentView.findViewById(R.id.tv_album);
            TextView camera = contentView.findViewById(R.id.tv_camera);
            TextView video = contentView.findViewById(R.id.tv_video);
            TextView cancel = contentView.findViewById(R.id.tv_cancel);
            View divider_video = contentView.findViewById(R.id.divider_video);
            divider_video.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            pop = new Dialog(this, R.style.YYDialog_BottomDialog);
            pop.setContentView(contentView);
            Window window = pop.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            // Camera and album both use CHOOSE_REQUEST, so their result reaches onActivityResult.
            // The album allows exactly one image, and cancel has no case, so it only closes the
            // dialog.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_camera:
                            PictureSelector.create(ImprovePersonDataActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(PictureConfig.CHOOSE_REQUEST);

                            break;
                        case R.id.tv_album:
                            PictureSelector.create(ImprovePersonDataActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .videoMaxSecond(30)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                    }
                    // Every option, including cancel, closes the dialog after its action starts.
                    closePopupWindow();
                }
            };

            album.setOnClickListener(clickListener);
            camera.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
        }
        pop.show();
    }

    /**
     * Dismisses the dialog only when it is showing. Setting it to null makes the next showPop
     * rebuild it.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // The loading indicator shown here is hidden by whichever upload callback
                    // runs.
                    showLoadingIndicator();
                    // Runs through executeUITask on a single-item Observable. The path is taken
                    // only when exactly one media item came back; otherwise imagePath keeps its
                    // previous value.
                    executeUITask(Observable.just(localMedias), result -> {
                        if (result != null) {
                            if (result.size() == 1) {
                                for (LocalMedia localMedia : localMedias) {
                                    String path = localMedia.getPath();
                                    imagePath = path;
                                }
                            }
                        }
                        // Shows the picked image at once as a preview, before the upload finishes.
                        Glide.with(ImprovePersonDataActivity.this)
                                .load(imagePath)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.loading)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.ic_user_icon_default))
                                .into(headPictureCiv);
                        headPictureTv.setText("");
                        File file = new File(imagePath);
                        // Builds a multipart form with one part named images[] that carries the
                        // file as an octet stream.
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        builder.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

                        // On success, the first src entry's id becomes headImageId. On failure,
                        // the preview and label are reset and the error is shown: a TaskException
                        // through getDesc, any other error through getMessage.
                        sendRequest(CommonServiceFactory.getsInstance().commonService().imgUpload(builder.build()), (TResponse<ImageInfo> response) -> {
                            hideLoadingIndicator();
                            ImageInfo.SrcBean srcBean = response.data.getSrc().get(0);
                            headImageId = srcBean.getId() + "";
                        }, (Throwable throwable) -> {
                            hideLoadingIndicator();
                            headPictureCiv.setImageDrawable(getDrawable(R.drawable.head_img));
                            headPictureTv.setText("上传头像");
                            if (throwable instanceof TaskException) {
                                ActivityUIHelper.toast(((TaskException) throwable).getDesc(), this);
                            } else {
                                ActivityUIHelper.toast(throwable.getMessage(), this);
                            }
                        });
                    }, null);
                    break;
            }
        }else if(resultCode == VeryPhoneActivity.RESULT_VERIFIED){
            // Reads the verification outcome, which the done button checks before submitting when
            // bind is 0.
            mIsPhoneReg = data.getBooleanExtra("isRight",false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLocationManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Stores a received city in the shared location and shows it in the area field. A null
     * location, a server-error result or an empty city is ignored.
     */
    MyLocationManager.OnReceiveLocationLisenter mLocationListener = new MyLocationManager.OnReceiveLocationLisenter() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {

                if (!TextUtils.isEmpty(location.getCity())) {
                    // Caching the city lets a later instance of this screen fill the area in
                    // initView without starting location.
                    MyLocationManager.getInstance().getLocation().setCity(location.getCity());
                    areaTv.setText(location.getCity());

                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    @Override
    protected boolean needHideKeyboardOnTouchOut() {
        return false;
    }

    /**
     * Set by a first back press and cleared by a 2000 ms timer. A second press while it is set
     * exits.
     */
    private boolean mDoubleBack = false;
    @Override
    public void onBackPressed() {
        //主页面已存在时直接返回，否则需连按两次返回键退出应用
        if(MyActivityManager.getInstance().getActivity(MainActivity.class)!=null){
            super.onBackPressed();
        }else{
            if(mDoubleBack){
                super.onBackPressed();
            }else {
                mDoubleBack = true;
                ActivityUIHelper.toast("再按一次退出程序",this);
                // The timer is registered through addDisposable, and both its success and error
                // paths reset the flag. For example, presses at 0 ms and 1500 ms exit, while
                // presses at 0 ms and 2500 ms show the toast again.
                addDisposable(Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mDoubleBack=false;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mDoubleBack=false;
                            }
                        }));
            }
        }

    }

}
