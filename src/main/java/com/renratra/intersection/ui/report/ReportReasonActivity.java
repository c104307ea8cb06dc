/*
 * Collects a written reason, with a length counter out of 100, and up to three gallery screenshots
 * for a report. It uploads the images as one multipart request, then files the report with the
 * image ids the server returns. The launch extras decide the target: from 0 means an integer pId
 * and the reportDynamic call, and any other from value means a phone string and the reportUser
 * call. Control runs from the commit button through onViewClicked, commit, addHeaderAndParams and
 * uploadImgs to report, and the reason text is passed along at each step. The images list is
 * shared by the picker result, the adapter callbacks and the upload.
 */
package com.renratra.intersection.ui.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

/**
 * 举报原因界面
 */
public class ReportReasonActivity extends BaseActivity {
    EditText reportReasonEt;
    TextView lenghTv;
    RecyclerView picRv;
    Button commitBt;
    /**
     * Shown as the denominator of the length counter, for example "42/100".
     */
    private final static int LIMIT_HOUSE_TITLE = 100;
    /**
     * Bottom picker dialog; the click handler nulls it after a choice, so it is rebuilt on the
     * next showPop.
     */
    private Dialog mDialog;
    /**
     * Passed to mPicAdapter at construction; every change made here is followed by an adapter
     * notify call.
     */
    List<LocalMedia> images = new ArrayList<>();
    PicAdapter2 mPicAdapter;
    /**
     * Report category 1 to 6 chosen in ReportActivity; defaults to 1.
     */
    private int mType;
    private int mPId;

    /**
     * from 0 marks the id target: onCreate then reads pId, and report takes the reportDynamic
     * branch.
     */
    public static void launch(Context context, int pId, int type) {
        Intent intent = new Intent(context, ReportReasonActivity.class);
        intent.putExtra("pId", pId);
        intent.putExtra("type", type);
        intent.putExtra("from", 0);
        context.startActivity(intent);
    }

    /**
     * The phone branch needs a nonzero from; with from 0 the phone is ignored and pId reads as -1.
     */
    public static void launch(Context context, String phone, int type, int from) {
        Intent intent = new Intent(context, ReportReasonActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // mFromType is declared further down and starts at 0; here the extra replaces it,
        // defaulting to 0.
        mFromType = getIntent().getIntExtra("from", 0);
        mType = getIntent().getIntExtra("type", 1);
        if (mFromType == 0)
            mPId = getIntent().getIntExtra("pId", -1);
        else
            mReportPhone = getIntent().getStringExtra("phone");
        initView();
    }

    private void initView() {
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("举报原因");
        titleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        // Sets the counter before the watcher is attached, so it reads, for example, "0/100" from
        // the start.
        lenghTv.setText(reportReasonEt.getText().length() + "/" + LIMIT_HOUSE_TITLE);
        reportReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                lenghTv.setText(s.length() + "/" + LIMIT_HOUSE_TITLE);
            }
        });
        // The adapter calls addPic to open the picker and calls deleted with a row position to
        // drop that image.
        mPicAdapter = new PicAdapter2(this, (ArrayList<LocalMedia>) images, 9, new PicAdapter2.AddListener() {
            @Override
            public void addPic() {
                showPop();
            }
        }, new PicAdapter2.DeleteListener() {
            @Override
            public void deleted(int position) {
                // Removes the image from the shared list before notifying, so the adapter sees the
                // shorter list when it rebinds.
                images.remove(position);
                mPicAdapter.notifyItemRemoved(position);
            }
        });
        mPicAdapter.setRecycleView(picRv, 3);
    }

    /**
     * Builds the bottom sheet only when mDialog is null. A choice nulls it, so the next tap builds
     * a fresh sheet; a tap outside only dismisses it, and the same dialog is shown again later.
     */
    private void showPop() {
        if (mDialog == null) {
            View view = View.inflate(this, R.layout.layout_bottom_dialog, null);
            TextView albumTv = (TextView) view.findViewById(R.id.tv_album);
            TextView cameraTv = (TextView) view.findViewById(R.id.tv_camera);
            TextView videoTv = (TextView) view.findViewById(R.id.tv_video);
            videoTv.setBackgroundResource(R.drawable.shape_camera);
            TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

            mDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            // With the camera row hidden, only the album and cancel rows can fire the listener.
            cameraTv.setVisibility(View.GONE);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(view);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_album:
                            // Refuses to open the gallery once 3 images are held, and maxSelectNum
                            // limits a single pick to the remainder; for example, with 1 image
                            // held the gallery allows 2 more. This early return leaves the dialog
                            // showing.
                            if (images.size() >= 3) {
                                ActivityUIHelper.toast("最多只能上传3张图片", ReportReasonActivity.this);
                                return;
                            }
                            PictureSelector.create(ReportReasonActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(3 - images.size())
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                        case R.id.tv_camera:
                            PictureSelector.create(ReportReasonActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(PictureConfig.CHOOSE_REQUEST);

                            break;
                    }
                    // Runs for album, camera and cancel alike, since cancel matches no case.
                    // Nulling mDialog forces a rebuild on the next showPop.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            };
            albumTv.setOnClickListener(listener);
            cameraTv.setOnClickListener(listener);
            cancelTv.setOnClickListener(listener);
            // Pins the sheet to the bottom of the screen at full width, with its height fitting
            // the content.
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        }
        mDialog.show();

    }

    @Override
    protected boolean canTakePhoto() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_reason;
    }


    /**
     * Bound to the commit button. Needs non-empty text and at least one image; if either is
     * missing, the same toast appears and no request is sent.
     */
    public void onViewClicked() {
        String content = "";
        if (!TextUtils.isEmpty(reportReasonEt.getText()))
            content = reportReasonEt.getText().toString();
        if (TextUtils.isEmpty(content) || images.size() == 0) {
            ActivityUIHelper.toast("截图和说明不能为空", this);
            return;
        }
        commit(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera both use CHOOSE_REQUEST, so this one branch handles either result.
        if (resultCode == RESULT_OK
                && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // This local list shadows the field inside the consumer;
            // ReportReasonActivity.this.images refers to the field.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // The consumer does not use its Intent argument. It only appends the picked media to
            // the field and refreshes the whole adapter.
            executeUITask(Observable.just(data), new Consumer<Intent>() {
                @Override
                public void accept(Intent data) throws Exception {

                    if (images != null)
                        ReportReasonActivity.this.images.addAll(images);
                    mPicAdapter.notifyDataSetChanged();
                }
            }, null);
        }
    }

    private void commit(String s) {
        // Repeats the image check from onViewClicked, so a direct call still refuses an empty
        // list.
        if (images.size() == 0) {
            ActivityUIHelper.toast("截图和说明不能为空", this);
            return;
        }
        addHeaderAndParams(s);
    }

    private void addHeaderAndParams(String s) {
        List<String> paths = new ArrayList<>();
        // Paths are read in list order, so the parts follow the order in which the images were
        // added.
        for (int i = 0; i < images.size(); i++) {
            paths.add(images.get(i).getPath());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Each image becomes one images[] part named after its file and sent as
            // application/octet-stream.
            builder.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        uploadImgs(builder, s);
    }

    private void uploadImgs(MultipartBody.Builder builder, String s) {
        // The indicator is hidden by the failure consumer below or by the callbacks of the report
        // request that follows.
        showLoadingIndicator();
        MultipartBody body = builder.build();
        sendRequest(CommonServiceFactory.getsInstance().commonService().imgUpload(body),
                new Consumer<TResponse<ImageInfo>>() {
                    @Override
                    public void accept(TResponse<ImageInfo> imageInfoTResponse) throws Exception {
                        dismissProgress();
                        List<ImageInfo.SrcBean> src = imageInfoTResponse.data.getSrc();
                        // Joins the returned ids with commas and trims the trailing one; for
                        // example, ids 12 and 34 give "12,34," and then "12,34". sb.length()
                        // equals ids.length(), so the cut is exact. An empty src list gives an
                        // empty string.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < src.size(); i++) {
                            sb.append(src.get(i).getId()).append(",");
                        }
                        String ids = sb.toString();
                        if (ids.endsWith(","))
                            ids = ids.substring(0, sb.length() - 1);
                        // s is the reason text carried from onViewClicked.
                        report(ids, s);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingIndicator();
                        // An error with a null or empty message ends silently once the indicator
                        // is hidden.
                        if (TextUtils.isEmpty(throwable.getMessage()))
                            return;
                        // Only a TaskException is cast; any other error shows its raw message
                        // instead.
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), ReportReasonActivity.this);
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), ReportReasonActivity.this);
                        }
                    }
                });
    }

    private void report(String imgIds, String content) {
        // Branches on the same mFromType as onCreate, so the target read there (pId or phone) is
        // the one sent.
        if (mFromType == 0)
            reportDynamic(imgIds, content);
        else
            reportUser(imgIds, content);
    }

    private void reportDynamic(String imgIds, String content) {
        // Sends the signed-in user's id and mPId as strings, together with the type, the
        // comma-joined image ids and the reason; bindLoading is applied on this path but not in
        // reportUser.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .reportDynamic("" + App.getInstance().getUser_2().getUser_id(), mType, imgIds, mPId + "", content)
                .compose(bindLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> objectTResponse) throws Exception {
                        hideLoadingIndicator();
                        if (objectTResponse.isSuccess()) {
                            ActivityUIHelper.toast("提交成功", ReportReasonActivity.this);
                            // Finishes one second after the success toast so the message is seen;
                            // when isSuccess is false the screen stays open for another try.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ActivityUIHelper.toast("提交失败", ReportReasonActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingIndicator();
                        if (TextUtils.isEmpty(throwable.getMessage()))
                            return;
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), ReportReasonActivity.this);
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), ReportReasonActivity.this);
                        }
                    }
                }));
    }

    /**
     * Set in onCreate: 0 selects the id target and any other value the phone target. It is also
     * sent to the server by reportUser.
     */
    private int mFromType = 0;
    /**
     * Set only when mFromType is nonzero.
     */
    private String mReportPhone;

    private void reportUser(String imgIds, String des) {
        // Same flow as reportDynamic, but sends mFromType and the phone instead of the id, with
        // des as the reason text.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .reportUser("" + App.getInstance().getUser_2().getUser_id(), mType, imgIds, mFromType, mReportPhone, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> objectTResponse) throws Exception {
                        hideLoadingIndicator();
                        if (objectTResponse.isSuccess()) {
                            ActivityUIHelper.toast("提交成功", ReportReasonActivity.this);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ActivityUIHelper.toast("提交失败", ReportReasonActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingIndicator();
                        if (TextUtils.isEmpty(throwable.getMessage()))
                            return;
                        if (throwable instanceof TaskException) {
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(), ReportReasonActivity.this);
                        } else {
                            ActivityUIHelper.toast(throwable.getMessage(), ReportReasonActivity.this);
                        }
                    }
                }));
    }
}
