/*
 * Lets the signed-in user edit their own profile: photos, nickname, sex, birthday, area,
 * signature, tags and height, plus entry points to the two verification flows. The screen first
 * draws the cached user from App, then getData fetches the profile, replaces that cache and
 * redraws through showUser. Each edit (save, photoAction, the upload in onActivityResult) ends its
 * success path by posting USER_INFO_CHANGE. onAppEvent answers that event by calling getData, so
 * the profile is reread from the server after each change. The area row uses MyLocationManager,
 * whose listener is removed in onDestroy.
 */
package com.renratra.intersection.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.ImageInfo;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.adapter.PicAdapter;
import com.renratra.intersection.ui.account.entity.LabelEntity;
import com.renratra.intersection.ui.authentication.IdentifyDetailActivity;
import com.renratra.intersection.ui.authentication.IdentifyType;
import com.renratra.intersection.ui.authentication.IdentityAuthenticationActivity;
import com.renratra.intersection.ui.authentication.RealNameAuthenticationActivity;
import com.renratra.intersection.views.AddSignatureDialog;
import com.renratra.intersection.views.OneItemDialog;
import com.renratra.intersection.views.picker.picker.DatePicker;
import com.renratra.intersection.views.picker.picker.SinglePicker;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 编辑资料: 照片 (添加、删除、长按设为封面)、认证、昵称、性别、生日、地区、签名、标签、身高。
 * 每项改动都连同其余资料一起提交, 然后重新读取自己的资料。
 */
public class EditDetailPersonDataActivity extends BaseActivity {
    /**
     * Cap on profile photos; addPhotos uses it both to refuse a tenth photo and to size the
     * gallery's selection limit.
     */
    private static final int MAX_PHOTOS = 9;

    RecyclerView picRv;
    TextView realNameAuthenticationStateTv;
    LinearLayout realNameAuthenticationLinear;
    TextView identityAuthenticationStateTv;
    LinearLayout identityAuthenticationLinear;
    TextView nickNameTv;
    LinearLayout nickNameLinear;
    TextView genderTv;
    LinearLayout genderLinear;
    TextView birthdayTv;
    LinearLayout birthdayLinear;
    TextView areaTv;
    LinearLayout areaLinear;
    TextView personalizedSignatureTv;
    LinearLayout personalizedSignatureLinear;
    ImageView addSignatureIv;
    TagContainerLayout taglayout;
    LinearLayout mLLHeight;
    TextView mTvHeight;

    /**
     * Backing list handed to PicAdapter; showUser clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private final ArrayList<UserEntity.PhotoArrBean> mPhotos = new ArrayList<>();
    private PicAdapter mPicAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EditDetailPersonDataActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_detail_person_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("编辑资料");
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        // Tapping an existing photo deletes it (type "1") with no confirmation; the add tile calls
        // addPhotos.
        mPicAdapter = new PicAdapter(this, mPhotos, MAX_PHOTOS, this::addPhotos,
                position -> photoAction(mPhotos.get(position), "1"));
        // Long-press offers a single option, which makes that photo the cover (type "3").
        mPicAdapter.setOnItemLongClickListener((view, position) -> {
            final OneItemDialog dialog = new OneItemDialog(this);
            dialog.show();
            dialog.setOptionTv1("设为封面", v -> {
                dialog.dismiss();
                photoAction(mPhotos.get(position), "3");
            });
        });
        mPicAdapter.setRecycleView(picRv, 3);
        // Draws the cached user right away with no tags, so the rows are filled before the network
        // reply; getData then redraws with tags.
        showUser(new ArrayList<String>());
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is a field handed to the location manager singleton when the area row is
        // tapped; removing it here stops callbacks into a finished activity.
        MyLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    /**
     * 重新读取自己的资料并存下
     */
    private void getData() {
        // The same id is sent as both profile owner and viewer, since this screen only ever shows
        // the current user.
        String me = "" + App.getInstance().getUser_2().getUser_id();
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService().getUser(me, me),
                response -> {
                    // Round-trips response.data through a JSON string so one object serves both
                    // the typed UserEntity and the raw labelList array, which is read separately.
                    JSONObject data = JSON.parseObject(JSON.toJSONString(response.data));
                    // Replaces the shared cached user; save and onViewClicked read every unchanged
                    // field from this cache, so it must be current before the next edit.
                    App.getInstance().updateUser(data.toJavaObject(UserEntity.class));
                    JSONArray labels = data.getJSONArray("labelList");
                    List<String> tags = new ArrayList<>();
                    // A missing labelList leaves the tag list empty rather than failing.
                    if (labels != null) {
                        for (LabelEntity label : labels.toJavaList(LabelEntity.class)) {
                            tags.add(label.getTitle());
                        }
                    }
                    showUser(tags);
                }, e -> ActivityUIHelper.showFailure(e, this));
    }

    /**
     * Fills every row from App's cached user; only tags come in as an argument, because they are
     * not read from the cache.
     */
    private void showUser(List<String> tags) {
        UserEntity user = App.getInstance().getUser_2();
        mPhotos.clear();
        if (user.getPhotoArr() != null) {
            mPhotos.addAll(user.getPhotoArr());
        }
        mPicAdapter.notifyDataSetChanged();
        // authStatus is graded: 1 or more counts as real-name verified and exactly 2 as identity
        // verified, so status 2 marks both rows verified and status 1 marks only the first.
        realNameAuthenticationStateTv.setText(user.getAuthStatus() >= 1 ? "已认证" : "未认证");
        identityAuthenticationStateTv.setText(user.getAuthStatus() == 2 ? "已认证" : "未认证");
        nickNameTv.setText(user.getNickname());
        genderTv.setText(user.getSex());
        birthdayTv.setText(user.getBirthday());
        // An empty profile city falls back to the city held by the location manager, which
        // mLocationListener also updates.
        String city = TextUtils.isEmpty(user.getCity()) ? MyLocationManager.getInstance().getLocation().getCity() : user.getCity();
        areaTv.setText(city);
        personalizedSignatureTv.setText(user.getPersonalizedSignature());
        // Height is kept as a bare number string: "175" shows as "175cm" and an empty height shows
        // nothing.
        mTvHeight.setText(TextUtils.isEmpty(user.getHeight()) ? "" : user.getHeight() + "cm");
        taglayout.setTags(tags);
    }

    /**
     * Dispatches on the tapped view's id. save always resends sex, signature, birthday and height
     * together, so each picker branch puts its new value in its own slot and the cached values in
     * the rest.
     */
    public void onViewClicked(View view) {
        final UserEntity user = App.getInstance().getUser_2();
        switch (view.getId()) {
            case R.id.realNameAuthentication_linear:
                // Verified users see their verification details; others are sent to start the
                // flow. The identity row below requires status exactly 2.
                if (user.getAuthStatus() >= 1) {
                    IdentifyDetailActivity.launch(this, IdentifyType.REALNAME);
                } else {
                    RealNameAuthenticationActivity.launch(this);
                }
                break;
            case R.id.identityAuthentication_linear:
                if (user.getAuthStatus() == 2) {
                    IdentifyDetailActivity.launch(this, IdentifyType.Authentication);
                } else {
                    IdentityAuthenticationActivity.launch(this);
                }
                break;
            case R.id.nickName_linear:
                NicknameActivity.lunch(this, user.getNickname());
                break;
            case R.id.gender_linear:
                SinglePicker<String> sexPicker = new SinglePicker<>(this, new String[]{"男", "女"});
                sexPicker.setTitleText("性别");
                sexPicker.setSelectedItem(user.getSex());
                // The picked string ("男" or "女") is sent as sex; the index is not used.
                sexPicker.setOnItemPickListener((index, item) ->
                        save(item, user.getPersonalizedSignature(), user.getBirthday(), user.getHeight()));
                sexPicker.show();
                break;
            case R.id.birthday_linear:
                DatePicker datePicker = new DatePicker(this);
                datePicker.setTitleText("您的生日");
                datePicker.setRangeStart(1900, 1, 1);
                datePicker.setRangeEnd(2100, 12, 31);
                // The picker opens at 1995-1-1 whatever birthday is saved.
                datePicker.setSelectedItem(1995, 1, 1);
                datePicker.setGravity(Gravity.CENTER);
                datePicker.setOnDatePickListener((year, month, day) ->
                        save(user.getSex(), user.getPersonalizedSignature(), year + "-" + month + "-" + day, user.getHeight()));
                datePicker.show();
                break;
            case R.id.area_linear:
                // Only starts a location request; the city that arrives is shown by
                // mLocationListener, while save sends latitude and longitude read from the
                // manager.
                MyLocationManager.getInstance().start(this, mLocationListener);
                break;
            case R.id.personalizedSignature_linear:
                new AddSignatureDialog(this, text -> {
                    // A blank or whitespace-only signature is refused with a toast; otherwise the
                    // trimmed text is saved.
                    if (TextUtils.isEmpty(text.trim())) {
                        ActivityUIHelper.toast("请输入个性签名", this);
                        return;
                    }
                    save(user.getSex(), text.trim(), user.getBirthday(), user.getHeight());
                }).show();
                break;
            case R.id.add_signature_iv:
                MineSignatureActivityCopy.launch(this);
                break;
            case R.id.taglayout:
                MineSignatureActivity.launch(this);
                break;
            case R.id.ll_height:
                List<String> heights = new ArrayList<>();
                // Offers 140 to 220 cm inclusive, 81 entries, as strings so they match the stored
                // height format.
                for (int h = 140; h <= 220; h++) {
                    heights.add("" + h);
                }
                SinglePicker<String> heightPicker = new SinglePicker<>(this, heights);
                heightPicker.setTitleText("身高(cm)");
                // With no saved height the picker starts at 170.
                heightPicker.setSelectedItem(TextUtils.isEmpty(user.getHeight()) ? "170" : user.getHeight());
                heightPicker.setOnItemPickListener((index, item) ->
                        save(user.getSex(), user.getPersonalizedSignature(), user.getBirthday(), item));
                heightPicker.show();
                break;
        }
    }

    /**
     * 提交资料: 头像与标签不变, 其余取自缓存的用户
     */
    private void save(String sex, String signature, String birthday, String height) {
        // User id, phone and nickname come from the cache; the coordinates are read from the
        // location manager at the moment of submitting.
        UserEntity user = App.getInstance().getUser_2();
        sendRequest(CommonServiceFactory.getsInstance().commonService()
                        .update("" + user.getUser_id(), "", sex, user.getPhone(), signature, user.getNickname(), birthday, "",
                                "" + MyLocationManager.getInstance().getLocation().getLatitude(),
                                "" + MyLocationManager.getInstance().getLocation().getLongitude(), height)
                        .compose(bindLoading()),
                response -> {
                    // Success only toasts and posts USER_INFO_CHANGE; the screen redraws when
                    // onAppEvent calls getData, not from this response.
                    ActivityUIHelper.toast(response.msg, this);
                    AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                }, e -> ActivityUIHelper.showFailure(e, this));
    }

    /**
     * type "1" 删除, "3" 设为封面
     */
    private void photoAction(UserEntity.PhotoArrBean photo, String type) {
        // Both ids go as strings; success is handled like save, with the refresh driven by the
        // posted event.
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .delOrUpUserPhoto("" + App.getInstance().getUser_2().getUser_id(), "" + photo.getId(), type)
                        .compose(bindLoading()),
                response -> {
                    ActivityUIHelper.toast(response.msg, this);
                    AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                }, e -> ActivityUIHelper.showFailure(e, this));
    }

    private void addPhotos() {
        // Example: with 7 photos the gallery allows at most 2 more picks; with 9 it never opens.
        if (mPhotos.size() >= MAX_PHOTOS) {
            ActivityUIHelper.toast("最多只能添加" + MAX_PHOTOS + "张照片", this);
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_PHOTOS - mPhotos.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the gallery opened by addPhotos; a cancelled pick returns
        // early.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return;
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias == null || medias.isEmpty()) return;
        // Builds one multipart form with a part named "images[]" per picked file, each sent as raw
        // octet-stream bytes.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (LocalMedia media : medias) {
            File file = new File(media.getPath());
            builder.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // The indicator is shown here and hidden by hand on each end path: second-call success,
        // second-call failure and upload failure.
        showLoadingIndicator();
        sendRequest(CommonServiceFactory.getsInstance().commonService().imgUpload(builder.build()),
                response -> {
                    // Joins the uploaded image ids with commas, e.g. ids 12 and 15 become "12,15",
                    // then attaches them all to the profile in one call with type "2".
                    StringBuilder ids = new StringBuilder();
                    for (ImageInfo.SrcBean src : response.data.getSrc()) {
                        if (ids.length() > 0) ids.append(",");
                        ids.append(src.getId());
                    }
                    sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                                    .delOrUpUserPhoto("" + App.getInstance().getUser_2().getUser_id(), ids.toString(), "2"),
                            result -> {
                                hideLoadingIndicator();
                                ActivityUIHelper.toast(result.msg, this);
                                AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            }, e -> {
                                hideLoadingIndicator();
                                ActivityUIHelper.showFailure(e, this);
                            });
                }, e -> {
                    hideLoadingIndicator();
                    ActivityUIHelper.showFailure(e, this);
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result so the location manager can continue a request started
        // from the area row.
        MyLocationManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final MyLocationManager.OnReceiveLocationLisenter mLocationListener = new MyLocationManager.OnReceiveLocationLisenter() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or one with no city changes nothing; otherwise the city is written
            // into the shared location object, which showUser falls back to.
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                MyLocationManager.getInstance().getLocation().setCity(location.getCity());
                areaTv.setText(location.getCity());
            }
        }
    };

    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            // Both user-info events reload, which is how edits made here and in the launched
            // screens appear.
            case USER_INFO:
            case USER_INFO_CHANGE:
                getData();
                break;
        }
    }
}
