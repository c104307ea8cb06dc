/*
 * Lets the user write feedback text, attach images from the gallery or the camera, and send both
 * to the server. Picked media arrive in onActivityResult and are appended to the images list that
 * PicAdapter2 displays; deleting through the adapter removes from the same list. On submit, text
 * with no images goes straight to feedBack with an empty image-id string. Otherwise all images are
 * uploaded in one multipart request, the returned ids are joined with commas, and feedBack sends
 * them along with the text. A successful feedback response closes the screen one second later.
 */
package com.renratra.intersection.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.ImageInfo;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.setting.adapter.PicAdapter2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity {

    /**
     * Backing list shared with mPicAdapter. Every change is made here first and then reported to
     * the adapter with a notify call.
     */
    ArrayList<LocalMedia> images = new ArrayList<>();
    RecyclerView mRvPic;
    PicAdapter2 mPicAdapter;
    AppTitleBar mAppTitleBar;
    EditText mEtContent;
    TextView mTvContentLength;
    /**
     * Bottom-sheet picker dialog. showPop builds it on first use and only shows it afterwards.
     */
    Dialog mDialog;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, FeedBackActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through FeedBackActivity_ViewBinding. It must run before initView,
        // which dereferences mRvPic, mEtContent and mTvContentLength.
        ButterKnife.bind(this);
        initView();
        mAppTitleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
    }

    /**
     * Bound to the commit button. Submission is refused only when no image is attached and the
     * trimmed text is empty, so whitespace-only text counts as empty. Either text or images alone
     * is enough to continue.
     */
    public void onClick(View v) {
        String content = mEtContent.getText().toString().trim();
        if ((images.size() == 0) && TextUtils.isEmpty(content)) {
            ActivityUIHelper.toast("反馈内容和图片全部为空，必须完成一种", this);
            return;
        }
        addHeaderAndParams(content);
    }

    private void initView() {

        // The adapter gets the shared list and the value 9. Its add callback opens the source
        // dialog, and its delete callback removes an item by position.
        mPicAdapter = new PicAdapter2(this, images, 9, new PicAdapter2.AddListener() {
            @Override
            public void addPic() {
                showPop();
            }
        }, new PicAdapter2.DeleteListener() {
            @Override
            public void deleted(int index) {
                // Removing from the shared list before notifyItemRemoved keeps the adapter's data
                // and the animation on the same position. index must be a valid position in
                // images.
                images.remove(index);
                mPicAdapter.notifyItemRemoved(index);
            }
        });
        mPicAdapter.setRecycleView(mRvPic, 3);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // The counter shows the untrimmed length, whitespace included, against 1000; for
                // example 12 typed characters show "12/1000". Nothing here stops input beyond
                // 1000.
                mTvContentLength.setText(content.length() + "/1000");
            }
        });
    }

    private void showPop() {
        if (mDialog == null) {
            View view = View.inflate(this, R.layout.layout_bottom_dialog, null);
            TextView tvAlbum = view.findViewById(R.id.tv_album);
            TextView tvCamera = view.findViewById(R.id.tv_camera);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvVideo = view.findViewById(R.id.tv_video);
            // Only the album, camera and cancel choices are offered here.
            tvVideo.setVisibility(View.GONE);
            mDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            mDialog.setContentView(view);

            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);//设置弹出位置
            window.setWindowAnimations(R.style.AnimBottom);//设置弹出动画
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置横向全屏
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // One listener serves all three items. Cancel matches no case and only dismisses the
            // dialog; album and camera first launch the picker, then dismiss.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_album:
                            // Gallery picks are limited to images, between one and nine per pick.
                            // The result comes back to onActivityResult under CHOOSE_REQUEST.
                            PictureSelector.create(FeedBackActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .videoMaxSecond(30)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                        case R.id.tv_camera:

                            // Camera capture returns under the same request code, so
                            // onActivityResult handles both sources alike.
                            PictureSelector.create(FeedBackActivity.this)
                                    .openCamera(PictureMimeType.ofAll()).forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                    }
                    mDialog.dismiss();
                }
            };
            tvAlbum.setOnClickListener(listener);
            tvCamera.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);
        }
        mDialog.show();
    }

    /**
     * 添加参数,上传图片
     */
    private void addHeaderAndParams(String text) {
        // With no images the upload step is skipped, and feedBack receives an empty image-id
        // string.
        if (images.size() == 0) {
            showLoadingIndicator();

            feedBack("", text);
            return;
        }

        // Each stored path becomes one form part under the repeated name "images[]", so the server
        // receives every file in a single request, with each file's own name as the part filename.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(images.get(i).getPath());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            builder.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        uploadImgs(builder, text);
    }

    private void uploadImgs(MultipartBody.Builder builder, final String badge) {
        showLoadingIndicator();
        // On success the returned ids are joined with commas. For ids 7 and 8 the builder holds
        // "7,8,", and the trailing comma is cut to give "7,8" before the text is sent.
        Consumer<TResponse<ImageInfo>> successFunc = new Consumer<TResponse<ImageInfo>>() {
            @Override
            public void accept(TResponse<ImageInfo> baseResult) {
                dismissProgress();
                List<ImageInfo.SrcBean> imgSrc = baseResult.data.getSrc();
                StringBuilder id = new StringBuilder();
                for (int i = 0; i < imgSrc.size(); i++) {
                    id.append(imgSrc.get(i).getId()).append(",");
                }
                String string = id.toString();
                // The endsWith check means an empty id list yields "" rather than a substring call
                // with length -1.
                if (string.endsWith(",")) {
                    string = string.substring(0, id.length() - 1);
                }
                feedBack(string, badge);
            }
        };
        // On upload failure no feedback is sent. A TaskException shows its description, and any
        // other error shows its raw message.
        Consumer<? super Throwable> errorFunc = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoadingIndicator();
                String errorMsg = throwable.getMessage();
                // Tells TaskException apart by its type before the cast.
                if (throwable instanceof TaskException) {
                    String desc = ((TaskException) throwable).getDesc();
                    ActivityUIHelper.toast(desc, FeedBackActivity.this);
                } else {
                    ActivityUIHelper.toast(errorMsg, FeedBackActivity.this);
                }
            }
        };
        sendRequest(CommonServiceFactory.getsInstance().commonService().imgUpload(builder.build()), successFunc, errorFunc);
    }

    private void feedBack(String imgId, String text) {
        // The user id is turned into a string by concatenation. The request runs on the io
        // scheduler and its result is handled on the main thread. addDisposable registers the
        // subscription with the activity.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .feedback(App.getInstance().getUser_2().getUser_id() + "", imgId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        hideLoadingIndicator();
                        ActivityUIHelper.toast(response.msg, FeedBackActivity.this);
                        if (response.isSuccess()) {
                            // The server's message toast is shown first; on success the activity
                            // finishes 1000 ms later, while on failure the screen stays open with
                            // its content intact.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FeedBackActivity.this.finish();
                                }
                            }, 1000);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingIndicator();
                        ActivityUIHelper.toast(throwable.getMessage(), FeedBackActivity.this);
                    }
                })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks under CHOOSE_REQUEST are handled; a cancelled pick leaves images
        // unchanged.
        if (resultCode == RESULT_OK
                && requestCode == PictureConfig.CHOOSE_REQUEST) {

            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // New picks are appended after images already attached, then notifyDataSetChanged
            // redraws the whole grid.
            executeUITask(Observable.just(data), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (selectList != null) {
                        for (LocalMedia localMedia : selectList) {
                            images.add(localMedia);
                        }
                    }
                    mPicAdapter.notifyDataSetChanged();
                }
            }, null);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

}
