/*
 * Takes one photo from the camera or the gallery and uploads it as a multipart form. It then
 * submits the returned image id for either a real-name check or a work-identity check, and moves
 * to the result page. Whether a company was passed in decides the mode once per screen, so the
 * launch call chosen sets it. The upload and the submit run as a chain under one loading
 * indicator, which each final branch hides.
 */
package com.renratra.intersection.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renratra.intersection.R;
import com.renratra.intersection.entity.ImageInfo;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.GlideUtils;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 认证照片: 实名认证拍本人照片, 身份认证拍名片或工牌 (拍照或从相册选), 上传后提交, 再到结果页
 */
public class ImgCommitActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate, so they stay null until super.onCreate and that
     * call have run.
     */
    AppTitleBar mTitleBar;
    TextView mTvTip;
    TextureView mSv;
    ImageView mIvPlaceHolder;
    ImageView mIvPhoto;
    TextView mTvAlbum;
    ImageView mIvPlaceHolderAlbum;

    /**
     * 身份认证时的职位和公司; 为空是实名认证
     */
    private String mPosition;
    private String mCompany;

    /**
     * Without extras the screen runs the real-name check.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ImgCommitActivity.class));
    }

    /**
     * Selects the identity check only when company is non-empty; a position alone is not enough.
     */
    public static void launch(Context context, String position, String company) {
        Intent intent = new Intent(context, ImgCommitActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("company", company);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_commit;
    }

    @Override
    protected boolean canTakePhoto() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPosition = getIntent().getStringExtra("position");
        mCompany = getIntent().getStringExtra("company");
        mTitleBar.setBackListener(() -> {
            finish();
            return false;
        });
        if (isIdentity()) {
            mTitleBar.setTitle("身份认证");
            mTvTip.setText("请拍摄或上传您的名片、工牌等工作证明");
        } else {
            mTitleBar.setTitle("实名认证");
            mTvTip.setText("请正对镜头, 拍摄一张本人清晰的正脸照片");
        }
    }

    private boolean isIdentity() {
        return !TextUtils.isEmpty(mCompany);
    }

    /**
     * Camera and gallery both use CHOOSE_REQUEST, so onActivityResult handles their results in one
     * place.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_album:
                // A minimum and maximum of one in multiple mode still returns a list, and
                // onActivityResult reads only its first item.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results of other requests are ignored.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return;
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias == null || medias.isEmpty()) return;
        String path = medias.get(0).getPath();
        // Previews the chosen photo before the upload starts.
        GlideUtils.loadImage(this, path, mIvPlaceHolder, R.drawable.ic_bg_default);
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The indicator is shown by hand rather than bound to one request because it must stay up
        // across the upload and the commit request that follows.
        showLoadingIndicator();
        // On success, only the first uploaded image's src is committed.
        sendRequest(CommonServiceFactory.getsInstance().commonService().imgUpload(body),
                response -> commit(response.data.getSrc().get(0)),
                e -> {
                    hideLoadingIndicator();
                    ActivityUIHelper.showFailure(e, this);
                });
    }

    /**
     * 身份认证被拒 (服务器答复失败) 时到结果页显示未通过; 实名认证失败只提示
     */
    private void commit(final ImageInfo.SrcBean image) {
        // Both ids are sent as strings; the empty-string prefix turns the numbers into text, e.g.
        // user id 42 becomes "42".
        String userId = "" + App.getInstance().getUser_2().getUser_id();
        String imageId = "" + image.getId();
        if (isIdentity()) {
            sendRequest(CommonServiceFactory.getsInstance().fastJsonService().identfy(userId, imageId, mPosition, mCompany),
                    response -> {
                        hideLoadingIndicator();
                        // Updates the cached user in place, so later reads of it show the new
                        // post, company and work photo.
                        App.getInstance().getUser_2().setPost(mPosition);
                        App.getInstance().getUser_2().setCompanyName(mCompany);
                        App.getInstance().getUser_2().setWorkPhoto(image.getUrl());
                        // Result page variant 2 follows a successful identity submit, and variant
                        // 1 follows a TaskException reply.
                        IdentifyResultActivity.launch(this, 2);
                        finish();
                    }, e -> {
                        hideLoadingIndicator();
                        // Only a server-side rejection reaches the result page; network and other
                        // errors stay on this screen so the user can retry.
                        if (e instanceof TaskException) {
                            IdentifyResultActivity.launch(this, 1);
                            finish();
                        } else {
                            ActivityUIHelper.showFailure(e, this);
                        }
                    });
        } else {
            // The real-name submit leaves the cached user unchanged and opens the result page
            // without a variant.
            sendRequest(CommonServiceFactory.getsInstance().fastJsonService().realName(userId, imageId, 1, ""),
                    response -> {
                        hideLoadingIndicator();
                        IdentifyResultActivity.launch(this);
                        finish();
                    }, e -> {
                        hideLoadingIndicator();
                        ActivityUIHelper.showFailure(e, this);
                    });
        }
    }
}
