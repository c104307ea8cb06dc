/*
 * Shows one user's profile page, either the signed-in user's or someone else's, decided by
 * comparing the userId extra with the cached user id. onCreate sets which controls show from that
 * and the from extra, then starts getData and getPhotos without waiting on either: one fills
 * header, tags and the photo banner, the other fills a strip of up to three images from recent
 * posts. Remark and blacklist state returned with the profile drive the menu for other users, and
 * IM actions address the other user through imAccount. Events reload one's own page and update the
 * shown name when a remark changes.
 */
package com.renratra.intersection.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.account.entity.LabelEntity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.qj.chat.QJSendCarteActivity;
import com.renratra.intersection.ui.report.ReportActivity;
import com.renratra.intersection.ui.visitor.VisitorActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.MyCustomDialog;
import com.renratra.intersection.views.ThreeItemDialog;
import com.renratra.intersection.views.banner.XBanner;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页: 自己的 (编辑资料、删除照片、访客) 或别人的 (聊天、关注、备注/黑名单/举报)。
 * from 说明入口: 3 从与圈姐账号 (IM 帐号带 Q) 的聊天进入, 不再显示聊天栏, 更多里只有举报;
 * 5 无聊天权限 (配配卡片), 不显示聊天栏; 其他 (0, 4) 为普通主页。
 */
public class PersonDataActivity extends BaseActivity {
    CircleImageView headPictureIv;
    TextView pdNickNameTv;
    TextView pdAgeTv;
    TextView pdXingzuoTv;
    TextView pdLocationTv;
    TextView pdSignTv;
    TextView pdInfoTv;
    TextView pdBiaoqianTv;
    ImageView pgBackIv;
    ImageView pgEditIv;
    XBanner banner;
    ImageView delete1Iv;
    ImageView pdChatIv;
    ImageView pdGuanzhuIv;
    LinearLayout pdPhotoLinear;
    LinearLayout infoLinear;
    LinearLayout chatFollowLinear;
    ImageView pdPhotoIv1;
    ImageView pdPhotoIv2;
    ImageView pdPhotoIv3;
    TagContainerLayout taglayout;
    ImageView mIvOtherMore;
    TextView mTvAuthStatus;
    LinearLayout mLlPhoto;
    TextView mTvInfo;

    private String mUserId;
    /**
     * Entry code from the launch extra, 0 when absent.
     */
    private int mFrom;
    private boolean mIsMine;
    private UserEntity mUser;
    /**
     * The viewer's remark for this user, kept as "" rather than null so an emptiness check covers
     * both cases.
     */
    private String mRemark = "";
    /**
     * Whether the viewer has blacklisted this user; flipped locally after a successful blacklist
     * call.
     */
    private boolean mIsBlack;
    private final List<String> mBannerUrls = new ArrayList<>();
    /**
     * Photos behind the banner, index-aligned with mBannerUrls when the user has photos;
     * deletePhoto indexes this list with the banner position.
     */
    private final List<UserEntity.PhotoArrBean> mBannerPhotos = new ArrayList<>();

    public static void launch(Context context, String userId) {
        // Entry code 0 gives the ordinary profile page.
        launch(context, userId, 0);
    }

    public static void launch(Context context, String userId, int from) {
        Intent intent = new Intent(context, PersonDataActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mUserId = getIntent().getStringExtra("userId");
        mFrom = getIntent().getIntExtra("from", 0);
        // Compares as strings, with the cached user id turned into text.
        mIsMine = mUserId.equals("" + App.getInstance().getUser_2().getUser_id());

        pgEditIv.setVisibility(mIsMine ? View.VISIBLE : View.GONE);
        infoLinear.setVisibility(mIsMine ? View.VISIBLE : View.GONE);
        mTvInfo.setText("最近访客");
        mIvOtherMore.setVisibility(mIsMine ? View.GONE : View.VISIBLE);
        // Chat and follow are hidden on one's own page and for entry codes 3 and 5.
        chatFollowLinear.setVisibility(mIsMine || mFrom == 3 || mFrom == 5 ? View.GONE : View.VISIBLE);
        // Both stay hidden until data arrives: showUser shows the delete icon only for one's own
        // photos, and getPhotos shows the strip only when it found images.
        delete1Iv.setVisibility(View.GONE);
        mLlPhoto.setVisibility(View.GONE);

        getData();
        getPhotos();
    }

    /**
     * 个人信息; 别人的主页同时记下一次访问
     */
    private void getData() {
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .getUser(mUserId, "" + App.getInstance().getUser_2().getUser_id()),
                response -> {
                    JSONObject data = JSON.parseObject(JSON.toJSONString(response.data));
                    mUser = data.toJavaObject(UserEntity.class);
                    // A missing remark becomes ""; isBlack is true only for the value 1, and a
                    // missing field reads as 0.
                    mRemark = data.getString("remark") == null ? "" : data.getString("remark");
                    mIsBlack = data.getIntValue("isBlack") == 1;
                    JSONArray labels = data.getJSONArray("labelList");
                    List<String> tags = new ArrayList<>();
                    if (labels != null) {
                        for (LabelEntity label : labels.toJavaList(LabelEntity.class)) {
                            tags.add(label.getTitle());
                        }
                    }
                    showUser(tags);
                }, e -> ActivityUIHelper.showFailure(e, this));
    }

    private void showUser(List<String> tags) {
        GlideUtils.loadRoundImage(this, mUser.getAvatar(), headPictureIv, R.drawable.ic_user_icon_default);
        // Others see the viewer's remark instead of the nickname when one is set.
        pdNickNameTv.setText(!mIsMine && !TextUtils.isEmpty(mRemark) ? mRemark : mUser.getNickname());
        // Only "女" selects the female label; any other value, including empty, shows as male.
        LabelUtils.setAgeAndSex(pdAgeTv, mUser.getAge(), "女".equals(mUser.getSex()) ? LabelUtils.SEX.female : LabelUtils.SEX.male);
        pdXingzuoTv.setText(TextUtils.isEmpty(mUser.getConstellation()) ? "未知" : mUser.getConstellation());
        pdLocationTv.setText(TextUtils.isEmpty(mUser.getCity()) ? "未知" : mUser.getCity());
        pdSignTv.setText(mUser.getPersonalizedSignature());
        pdInfoTv.setText("身高：" + (TextUtils.isEmpty(mUser.getHeight()) ? "未填写" : mUser.getHeight() + "cm")
                + "    生日：" + (TextUtils.isEmpty(mUser.getBirthday()) ? "未填写" : mUser.getBirthday()));
        // The pronoun splits the other way: only "男" gives 他, so an empty sex reads 她.
        String who = mIsMine ? "我" : ("男".equals(mUser.getSex()) ? "他" : "她");
        pdBiaoqianTv.setText(who + "的标签");
        taglayout.setTags(tags);
        String auth;
        // Any status other than 0 or 1 shows identity verified.
        switch (mUser.getAuthStatus()) {
            case 0:
                auth = "未认证";
                break;
            case 1:
                auth = "已实名认证";
                break;
            default:
                auth = "已身份认证";
                break;
        }
        mTvAuthStatus.setText(auth);

        // 轮播: 用户的照片, 没有照片时放头像
        mBannerPhotos.clear();
        mBannerUrls.clear();
        if (mUser.getPhotoArr() != null) {
            mBannerPhotos.addAll(mUser.getPhotoArr());
        }
        for (UserEntity.PhotoArrBean photo : mBannerPhotos) {
            mBannerUrls.add(photo.getThumb_images());
        }
        // With no photos the avatar alone fills the banner but mBannerPhotos stays empty, so the
        // delete icon stays hidden and deletePhoto finds nothing at index 0.
        if (mBannerUrls.isEmpty() && !TextUtils.isEmpty(mUser.getAvatar())) {
            mBannerUrls.add(mUser.getAvatar());
        }
        banner.setData(mBannerUrls);
        delete1Iv.setVisibility(mIsMine && !mBannerPhotos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 动态里最先的三张图
     */
    private void getPhotos() {
        // Asks for the user's first page of posts; the response is walked in order and the first
        // three images found become the thumbnails.
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .circleOfFriendlList(mUserId, "1", 3, 0, ""),
                response -> {
                    JSONArray info = JSON.parseObject(JSON.toJSONString(response.data)).getJSONArray("info");
                    List<String> urls = new ArrayList<>();
                    if (info != null) {
                        for (int i = 0; i < info.size(); i++) {
                            // Each info entry holds its posts as a JSON string under "data", so it
                            // is parsed again into DynamicEntity objects.
                            List<DynamicEntity> list = JSON.parseArray(info.getJSONObject(i).getString("data"), DynamicEntity.class);
                            if (list == null) continue;
                            for (DynamicEntity entity : list) {
                                if (entity.getImages() == null) continue;
                                for (DynamicEntity.ImagesBean image : entity.getImages()) {
                                    // Video posts contribute their cover, other images their
                                    // thumbnail.
                                    urls.add(TextUtils.isEmpty(image.getVideo_cover()) ? image.getThumb_images() : image.getVideo_cover());
                                }
                            }
                        }
                    }
                    ImageView[] views = {pdPhotoIv1, pdPhotoIv2, pdPhotoIv3};
                    // Example: 2 urls fill the first two views and make the third INVISIBLE, so it
                    // keeps its space; 0 urls hide the whole strip below.
                    for (int i = 0; i < views.length; i++) {
                        if (i < urls.size()) {
                            views[i].setVisibility(View.VISIBLE);
                            GlideUtils.loadCornerImage(this, urls.get(i), views[i], 4);
                        } else {
                            views[i].setVisibility(View.INVISIBLE);
                        }
                    }
                    mLlPhoto.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
                }, e -> ActivityUIHelper.showFailure(e, this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pg_back_iv:
                finish();
                break;
            case R.id.pg_edit_iv:
                EditDetailPersonDataActivity.launch(this);
                break;
            case R.id.banner_1:
                if (!mBannerUrls.isEmpty()) {
                    // Opens the viewer at the banner's current position over the same url list,
                    // including the avatar when it is the only entry.
                    LookPicActivity.launch(this, banner.getCurrentItem(), mBannerUrls);
                }
                break;
            case R.id.delete1_iv:
                deletePhoto();
                break;
            case R.id.pd_chat_iv:
                // The IM account is built from the loaded profile, so taps before getData returns
                // do nothing.
                if (mUser == null) return;
                ConversationEntity entity = new ConversationEntity();
                entity.setConversation(TIMManager.getInstance().getConversation(imAccount()));
                ChatActivity.launch(this, entity);
                break;
            case R.id.pd_guanzhu_iv:
                sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                                .strangerLike("" + App.getInstance().getUser_2().getUser_id(), mUserId, "", 1),
                        response -> ActivityUIHelper.toast(response.msg, this),
                        e -> ActivityUIHelper.showFailure(e, this));
                break;
            case R.id.pd_photo_linear:
                // Passes the cover images once the profile is loaded and "" before that.
                PersonPhotosActivityCopy.launch(this, mUserId, mUser == null ? "" : mUser.getCover_images());
                break;
            case R.id.info_linear:
                VisitorActivity.launch(this);
                break;
            case R.id.iv_other_more:
                if (mUser != null) {
                    showMoreDialog();
                }
                break;
        }
    }

    /**
     * 对方的 IM 帐号: 手机号, 圈姐账号再加 Q
     */
    private String imAccount() {
        // Needs mUser loaded; the chat branch checks for null and the more dialog opens only when
        // mUser is set. Example: phone "abc" with entry code 3 becomes "abcQ".
        return mFrom == 3 ? mUser.getPhone() + "Q" : mUser.getPhone();
    }

    private void deletePhoto() {
        // The position is read and the photo captured before the dialog opens, so swiping the
        // banner while confirming does not change which photo is deleted.
        int index = banner.getCurrentItem();
        // A position past the photo list, as with the avatar-only banner, does nothing.
        if (index >= mBannerPhotos.size()) return;
        final UserEntity.PhotoArrBean photo = mBannerPhotos.get(index);
        final MyCustomDialog dialog = new MyCustomDialog(this);
        dialog.show();
        dialog.setTitleText("确定删除这张照片么？");
        dialog.setLeftButton("取消", v -> dialog.dismiss());
        dialog.setRightButton("删除", v -> {
            dialog.dismiss();
            sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                            .delOrUpUserPhoto("" + App.getInstance().getUser_2().getUser_id(), "" + photo.getId(), "1")
                            .compose(bindLoading()),
                    response -> {
                        ActivityUIHelper.toast(response.msg, this);
                        // Reloads the profile directly rather than through an event, rebuilding
                        // the banner without the deleted photo.
                        getData();
                    }, e -> ActivityUIHelper.showFailure(e, this));
        });
    }

    /**
     * 备注 (圈姐看时为发送名片)、黑名单、举报; 圈姐账号只有举报
     */
    private void showMoreDialog() {
        final ThreeItemDialog dialog = new ThreeItemDialog(this);
        dialog.show();
        boolean qj = mFrom == 3;
        boolean qjViewer = App.getInstance().getUser_2().getNewLoginType() == 2;
        // For entry code 3 the first two options get empty text; a viewer whose login type is 2
        // gets "send card" in place of editing the remark.
        dialog.setOptionTv1(qj ? "" : qjViewer ? "发送名片" : "修改备注", v -> {
            dialog.dismiss();
            if (qjViewer) {
                QJSendCarteActivity.launch(this, mUser);
            } else {
                NicknameActivity.launch(this, mRemark, imAccount(), 1);
            }
        });
        dialog.setOptionTv2(qj ? "" : (mIsBlack ? "移出黑名单" : "加入黑名单"), v -> {
            dialog.dismiss();
            // Type 1 adds to the blacklist and 0 removes, chosen from the current state.
            final int type = mIsBlack ? 0 : 1;
            showLoadingIndicator();
            addDisposable(TIMManager.getInstance().friendActionBlack(imAccount(), type)
                    .subscribe(response -> {
                        hideLoadingIndicator();
                        // State changes only on a reported success: the flag flips, App's
                        // blacklist is updated under the IM account and BLACK_CHANGE is posted;
                        // the message is toasted either way.
                        if (response.isSuccess()) {
                            mIsBlack = type == 1;
                            App.getInstance().blackAddOrDel(imAccount(), mIsBlack);
                            AppBus.post(new AppEvent(AppEventType.BLACK_CHANGE));
                        }
                        ActivityUIHelper.toast(response.msg, this);
                    }, e -> {
                        hideLoadingIndicator();
                        ActivityUIHelper.showFailure(e, this);
                    }));
        });
        dialog.setOptionTv3("举报", v -> {
            dialog.dismiss();
            // Reports by IM account with type 1.
            ReportActivity.launch(this, 1, imAccount());
        });
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case USER_INFO:
            case USER_INFO_CHANGE:
                // Others' pages ignore user-info events, since those concern the signed-in user.
                if (mIsMine) {
                    getData();
                }
                break;
            case IM_REMARK_CHANGE:
                // The event carries the new remark as its object, applied only on others' pages;
                // an empty remark brings back the nickname.
                if (!mIsMine && event.getObjectData() != null) {
                    mRemark = event.getObjectData().toString();
                    if (mUser != null) {
                        pdNickNameTv.setText(TextUtils.isEmpty(mRemark) ? mUser.getNickname() : mRemark);
                    }
                }
                break;
        }
    }
}
