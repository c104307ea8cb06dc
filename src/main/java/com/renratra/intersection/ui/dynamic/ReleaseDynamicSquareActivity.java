/*
 * Screen for composing and releasing text together with up to nine pictures or one video, a
 * location and an anonymous flag. It is the view side of ReleaseDynamicSquarePresenter. User
 * actions go to the presenter: release, location, anonymous toggle, picture add and delete, and
 * picker results. The presenter calls back through the ReleaseDynamicSquareView methods to refresh
 * the location, the anonymous state, the media list and the release text color. PicAdapter2 is
 * built over the presenter's getMimeData list, and both media callbacks refresh the adapter. The
 * type extra given to launch decides whether the anonymous option and the 200-character counter
 * appear.
 */
package com.renratra.intersection.ui.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.lsy.FMActivity;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.ui.dynamic.contract.ReleaseDynamicSquareView;
import com.renratra.intersection.ui.dynamic.presenter.ReleaseDynamicSquarePresenter;
import com.renratra.intersection.ui.setting.adapter.PicAdapter2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ReleaseDynamicSquareActivity extends FMActivity implements ReleaseDynamicSquareView {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.release_tv)
    TextView releaseTv;
    @BindView(R.id.pic_rv)
    RecyclerView picRv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.anonymous_tv)
    TextView anonymousTv;
    @BindView(R.id.release_linear)
    FrameLayout releaseLinear;
    @BindView(R.id.expre_iv)
    ImageView expreIv;
    @BindView(R.id.expre_linear)
    LinearLayout expreLinear;
    @BindView(R.id.expre_iv_linear)
    LinearLayout expreIvLinear;
    @BindView(R.id.mKeyboard)
    DTStoreKeyboard mKeyboard;
    @BindView(R.id.info_et)
    EditText infoEt;
    @BindView(R.id.fl_valnezo)
    FrameLayout mFlValnezo;
    @BindView(R.id.appbar)
    FrameLayout mAppbar;
    /**
     * Character counter; only initViewByType's type "2" branch makes it visible and updates it.
     */
    @BindView(R.id.tv_num)
    TextView mTvNum;
    private PicAdapter2 mPicAdapter;
    /**
     * Set only in getPresenter, so initView, presenterStart and every callback depend on that
     * having run first.
     */
    private ReleaseDynamicSquarePresenter mPresenter;
    /**
     * Bottom picker dialog. showPop builds it lazily, and closePopupWindow sets it back to null,
     * so each opening after a choice builds a fresh one.
     */
    private Dialog mDialog;

    /**
     * type travels as an Intent extra and is read back in presenterStart. Elsewhere it is compared
     * with "1" and "2".
     */
    public static void launch(Context from, String type) {
        Intent intent = new Intent(from, ReleaseDynamicSquareActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    public FMPresenter getPresenter() {
        // Each call builds a new presenter and replaces mPresenter, so the field points at the
        // last one returned.
        mPresenter = new ReleaseDynamicSquarePresenter();
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initView() {
        infoEt.requestFocus();

        // The adapter displays the presenter's media list with a cap of 9. Its add slot opens the
        // picker dialog, and its delete callback hands the position to the presenter.
        mPicAdapter = new PicAdapter2(this, mPresenter.getMimeData(), 9, new PicAdapter2.AddListener() {
            @Override
            public void addPic() {
                showPop();
            }
        }, new PicAdapter2.DeleteListener() {
            @Override
            public void deleted(int position) {
                mPresenter.onDeleteMineData(position);
            }
        });
        mPicAdapter.setRecycleView(picRv, 3);
    }


    @Override
    protected void presenterStart() {
        // The type extra set by launch reaches the presenter here. getStringExtra gives null if
        // the activity was started without it.
        mPresenter.initParams(getIntent().getStringExtra("type"));
    }



    @OnClick({R.id.cancel_tv, R.id.release_tv, R.id.location_tv, R.id.anonymous_tv, R.id.expre_iv_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.release_tv:
                // The text is passed as typed, without trimming; deciding whether it can be
                // released is left to the presenter.
                mPresenter.release(infoEt.getText().toString());
                break;
            case R.id.location_tv:
                ReleaseLocationActivity.launch(this,mPresenter.getLocationStr());
                break;
            case R.id.anonymous_tv:
                mPresenter.changeAnonymous();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with CHOOSE_REQUEST counts as a picker result. The album, camera and
        // video options in showPop all use that request code, so their selections share this one
        // path to onAddPicVideo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                    mPresenter.onAddPicVideo(select);
                    break;
                default:
                    break;
            }
        }else if(resultCode == 51){
            // 位置选择页返回
            mPresenter.changeLocation(data.getStringExtra("location"),
                    data.getStringExtra("lnglat"));
        }
    }

    /**
     * 根据传入的值设置位置信息
     * @param locationStr 地址
     */
    @Override
    public void updateLocationView(String locationStr) {
        // TextUtils.isEmpty also covers null, so a missing location shows the weak icon, the tip
        // color and a fixed prompt in place of the text.
        if(TextUtils.isEmpty(locationStr)){
            locationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_weak,0,0,0);
            locationTv.setTextColor(ContextCompat.getColor(this,R.color.text_tip));
            locationStr = "你在哪里";
        }else{
            locationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location,0,0,0);
            locationTv.setTextColor(ContextCompat.getColor(this,R.color.text_blue));
        }
        locationTv.setText(locationStr);
    }

    @Override
    public void onAddMediaData() {
        // runOnUiThread lets the presenter call this from a worker thread. The adapter refresh and
        // the color update then run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPicAdapter.notifyDataSetChanged();
                updateCanRelease();
            }
        });
    }

    /**
     * Sets release_tv to text_blue in two cases and to text_strong otherwise. The cases are type
     * "2" with no media, and type "1" with no media and text that is empty after trimming. For
     * example, type "1" with text of two spaces and no pictures gives text_blue, while type "1"
     * with "hi" gives text_strong. Type "2" stays text_blue whatever the text until media is
     * added.
     */
    private void updateCanRelease(){
        String info = infoEt.getText().toString().trim();
        if("2".equals(mPresenter.getType()) && mPresenter.getMimeData().size()==0)
        {
            releaseTv.setTextColor(ContextCompat.getColor(this,R.color.text_blue));
        }
        else if("1".equals(mPresenter.getType()) && mPresenter.getMimeData().size()==0
                && TextUtils.isEmpty(info))
        {
            releaseTv.setTextColor(ContextCompat.getColor(this,R.color.text_blue));
        }else{
            releaseTv.setTextColor(ContextCompat.getColor(this,R.color.text_strong));
        }
    }

    @Override
    public void initViewByType(String type) {
        if (type.equals("2")) { //显示匿名选项和字数统计
            anonymousTv.setVisibility(View.VISIBLE);
            // The length filter caps input at 200 characters, the same limit the counter shows.
            infoEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            mTvNum.setVisibility(View.VISIBLE);
            // This watcher is attached only for type "2". For other types the release color
            // changes only on media add or delete, not while typing.
            infoEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateCanRelease();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length over 200; for example, 15 typed characters display
                    // "15/200".
                    mTvNum.setText(s.toString().length() + "/200");
                }
            });
            // Returning true consumes every editor action, so the keyboard's action key has no
            // effect on this field for type "2".
            infoEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //拦截所有编辑动作
                    return true;
                }
            });
        }else{ //其它，不显示
            // Only the anonymous option is changed here; mTvNum is not touched.
            anonymousTv.setVisibility(View.GONE);
        }
    }

    /**
     * 发表完成
     */
    @Override
    public void handleRelease(String msg) {
        showToast(msg);
        // finish runs 300 ms after the toast is requested rather than at once. The Handler is
        // created on the calling thread, so this must be called on a thread with a Looper, such as
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }


    /**
     * 更新匿名显示
     */
    @Override
    public void updateAnonymousView(boolean isAnonymous) {
        if (isAnonymous) {
            // The checked state uses check_select with themeColor; the unchecked state uses
            // check_normal with text_tip.
            anonymousTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.check_select), null, null, null);
            anonymousTv.setTextColor(getResources().getColor(R.color.themeColor));
        } else {
            anonymousTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.check_normal), null, null, null);
            anonymousTv.setTextColor(getResources().getColor(R.color.text_tip));
        }
    }

    @Override
    public void onMimeDataDelete(int index) {
        // notifyItemRemoved is followed by a full notifyDataSetChanged, so the remaining items
        // rebind with their current positions. updateCanRelease then recomputes the release color
        // for the current list.
        mPicAdapter.notifyItemRemoved(index);
        mPicAdapter.notifyDataSetChanged();
        updateCanRelease();
    }
    /**
     * Builds the bottom picker dialog on first use and shows it. Album and camera are refused when
     * getMimeType() is 2. Video is refused when getMimeType() is 1 or when any media is already
     * present.
     */
    private void showPop() {
        if (mDialog == null) {
            // 加载底部弹窗的布局文件
            final View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);

            final TextView tvAlbum = (TextView) contentView.findViewById(R.id.tv_album);
            TextView tvCamera = (TextView) contentView.findViewById(R.id.tv_camera);
            TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
            TextView videoTv = (TextView) contentView.findViewById(R.id.tv_video);
            contentView.findViewById(R.id.divider_video);

            mDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            mDialog.setContentView(contentView);

            Window dialogWindow = mDialog.getWindow();
            // Bottom gravity with full width and content height makes the dialog sit along the
            // bottom edge of the window.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_album:
                            if (mPresenter.getMimeType() == 2){
                                showToast("视频和图片不能一起发表");
                                // Returning here skips closePopupWindow, so the dialog stays open
                                // after the toast.
                                return;
                            }
                            // The remaining slots under the cap of 9; for example, 4 items already
                            // added leaves a maximum of 5 for this pick.
                            int max = 9 - mPresenter.getMimeData().size();
                            PictureSelector.create(ReleaseDynamicSquareActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(max)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .videoMaxSecond(30)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                        case R.id.tv_camera:
                            if (mPresenter.getMimeType() == 2){
                                showToast("视频和图片不能一起发表");
                                return;
                            }
                            // The camera path sets no count limit and allows any media type; the
                            // getMimeType() check above is its only condition.
                            PictureSelector.create(ReleaseDynamicSquareActivity.this)
                                    .openCamera(PictureMimeType.ofAll())
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                        case R.id.tv_video:
                            if (mPresenter.getMimeType() == 1){
                                showToast("视频和图片不能一起发表");
                                return;
                            }
                            // Any existing item, picture or video, blocks adding a video, and
                            // maxSelectNum(1) limits this pick to one.
                            if (mPresenter.getMimeData().size() >= 1){
                                showToast("只能发表一个视频");
                                return;
                            }
                            PictureSelector.create(ReleaseDynamicSquareActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .videoMaxSecond(30)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                    }
                    // Reached after launching a picker or after tv_cancel, which matches no case.
                    // Either way the dialog is dismissed and discarded.
                    closePopupWindow();
                }
            };

            tvAlbum.setOnClickListener(listener);
            tvCamera.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);
            videoTv.setOnClickListener(listener);

        }
        mDialog.show();
    }

    private void closePopupWindow() {
        // Setting mDialog to null after dismissing makes the next showPop inflate and wire a new
        // dialog. If the dialog is not showing, nothing changes.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
