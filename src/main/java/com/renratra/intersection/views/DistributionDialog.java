/*
 * Shows a two-tab dialog for choosing between a system (AI) match and a manual match. It lays out
 * each tab's panels from the distribution status kept on the app-wide user returned by
 * App.getInstance().getUser_2(). onCreate and show both rebuild the system tab through
 * initAccurate, and the tab buttons switch tabs through onClick. Work the dialog does not do
 * itself, such as fetching the matched user, paying, sharing, uploading a photo or opening
 * details, goes to the two listeners set by setOnClick and setAiEventListener. The host reports
 * results back through updateUserView, getDataErr, showPic and stopScanAnimate.
 */
package com.renratra.intersection.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.CommonDialog;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;
import com.renratra.intersection.utils.SpanUtils;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DistributionDialog extends Dialog {
    Button accurateBtn;
    LinearLayout distributionLinear;
    Button artificialBtn;
    Button accurateSureBtn;
    LinearLayout artificialLinear;
    Button artificialSureBtn;
    ImageView mIvTop;
    private OnClickListener mListener;
    CardView mCdSystemResult;
    ImageView mIv;
    TextView mTvName;
    TextView mTvAge;
    TextView mTvXinzuo;
    FrameLayout mFlSystem;
    FrameLayout mFlPerson;
    FrameLayout mFlLoading;
    LinearLayout mLlPersoning;
    LinearLayout mLlSysrening;
    ImageView mIvAuthMark;
    Button mBtAiNext;
    TextView mTvSystemState;
    TextView mTvUploadAiPic;
    LinearLayout mLlNoIng;
    LinearLayout mLlIntroduce;
    ImageView mIvAiPic;
    ImageView mIvAiScan;
    FrameLayout mFlAIUpload;
    TextView mTvAiScore;
    LinearLayout mLlAiSuccess;
    ImageView mIvAiAvatar;
    ImageView mIvAIAuthMark;
    TextView mTvAIName;
    ImageView mIvAISex;
    TextView mTvAISex;
    TextView mTvAIAge;
    TextView mTvAIXingZuo;
    TextView mTvAICity;
    TextView mTvAIFinishScore;
    TextView mTvAIHeight;
    TextView mTvAIBiaoQian1;
    TextView mTvAIBiaoQian2;
    TextView mTvAIBiaoQian3;
    TextView mTvAIBiaoQian4;
    TextView mTvAIBiaoQian5;
    TextView mTvAIHoby1;
    TextView mTvAIHoby2;
    TextView mTvAIHoby3;
    TextView mTvAIHoby4;
    TextView mTvAIHoby5;
    ImageView mIvEdit;
    LinearLayout mLlPaySelect;
    TextView mTvAiInvite;
    TextView mTvAiPay;
    LinearLayout mLlScore;

    /**
     * Matched user shown on the result card and the success panel. Only updateUserView sets it, so
     * it stays null until the host supplies data, and the onClick cases that need it return early
     * while it is null.
     */
    private UserEntity mUser;
    /**
     * Time of the last data request made through needGetData, used by updateUserView to limit
     * automatic refetches to one per 600000 ms (ten minutes).
     */
    private long mTimeMarker;
    private OnAiListener mAiListener;
    /**
     * Scan-line animation started by showPic; onClick also reads it to block the next button while
     * a scan is running.
     */
    ObjectAnimator animator;

    public DistributionDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_dialog);
        ButterKnife.bind(this);

        // The loading overlay starts hidden and is shown only while updateUserView or delAIApply
        // waits for a reply.
        mFlLoading.setVisibility(View.GONE);

        // show() calls initAccurate again after super.show(), so the system tab is rebuilt from
        // the current status every time the dialog opens.
        initAccurate();
    }

    //初始化精准分配
    private void initAccurate() {
        mFlSystem.setVisibility(View.VISIBLE);
        mFlPerson.setVisibility(View.GONE);
        mIvTop.setImageResource(R.drawable.ic_ai_dialog_top);
        accurateBtn.setTextColor(Color.WHITE);
        accurateBtn.setBackgroundResource(R.drawable.distribution_bg_purple);
        distributionLinear.setBackgroundResource(R.drawable.distribution_bg);
        artificialBtn.setBackground(null);
        artificialBtn.setTextColor(getContext().getResources().getColor(R.color.themeColor));

        // Status 1 shows the matched-user panel and asks the host for the match through
        // needGetData. Any other status shows the photo upload area, the score row and the next
        // button, then fills in an existing AI photo if there is one.
        if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 1) {
            mLlAiSuccess.setVisibility(View.VISIBLE);
            mFlAIUpload.setVisibility(View.GONE);
            mBtAiNext.setVisibility(View.GONE);
            mLlScore.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.needGetData();
            }
        } else {
            mLlAiSuccess.setVisibility(View.GONE);
            mFlAIUpload.setVisibility(View.VISIBLE);
            mBtAiNext.setVisibility(View.VISIBLE);
            mLlScore.setVisibility(View.VISIBLE);
            initShowAiImage(App.getInstance().getUser_2());
        }

        //判断当前是不是审核中
        //status=1已分配2审核中3未选择分配4分配中5暂停分配99未分配
        if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 1) {
            mLlSysrening.setVisibility(View.GONE);
            mLlNoIng.setVisibility(View.VISIBLE);
            mLlIntroduce.setVisibility(View.GONE);
            mCdSystemResult.setVisibility(View.VISIBLE);
            mTvSystemState.setText("分配成功");
            mTvSystemState.setTextSize(13);
            mTvSystemState.setTextColor(getContext().getResources().getColor(R.color.text_strong));
        } else if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 2) {
            mLlNoIng.setVisibility(View.VISIBLE);
            mLlSysrening.setVisibility(View.VISIBLE);
            mLlIntroduce.setVisibility(View.VISIBLE);
            mCdSystemResult.setVisibility(View.GONE);
            mLlPaySelect.setVisibility(View.GONE);
            mTvSystemState.setText("免费");
            mTvSystemState.setTextSize(18);
            mTvSystemState.setTextColor(getContext().getResources().getColor(R.color.color_red));
            mBtAiNext.setVisibility(View.GONE);
        } else if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 3) {
            // Statuses 3, 4 and 5 all replace the next button with the pay-or-invite panel.
            showPayMoneyAndInvite();
            mLlSysrening.setVisibility(View.GONE);
        } else if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 4) {
            showPayMoneyAndInvite();
            mLlSysrening.setVisibility(View.GONE);
        } else if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 5) {
            showPayMoneyAndInvite();
            mLlSysrening.setVisibility(View.GONE);
        } else {
            // Every other status, including 0 and 99, shows the introduction with the red free
            // label and the next button.
            mLlNoIng.setVisibility(View.VISIBLE);
            mLlSysrening.setVisibility(View.GONE);
            mLlIntroduce.setVisibility(View.VISIBLE);
            mCdSystemResult.setVisibility(View.GONE);
            mTvSystemState.setText("免费");
            mTvSystemState.setTextSize(18);
            mTvSystemState.setTextColor(getContext().getResources().getColor(R.color.color_red));
            mBtAiNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the next button for the pay/invite panel and sets its listeners again on each call, so
     * they replace the earlier ones. The edit icon brings the next button back, and pay or invite
     * hands off to mAiListener and then closes the dialog.
     */
    private void showPayMoneyAndInvite() {
        mLlPaySelect.setVisibility(View.VISIBLE);
        mBtAiNext.setVisibility(View.GONE);
        mLlPaySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlPaySelect.setVisibility(View.GONE);
                mBtAiNext.setVisibility(View.VISIBLE);
            }
        });
        mTvAiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAiListener != null) {
                    mAiListener.toPay();
                }
                dismiss();
            }
        });
        mTvAiInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAiListener != null) {
                    mAiListener.onShowShareView();
                }
                dismiss();
            }
        });
        // Shows how many users have been invited against a target of 3. Index 5 falls just past
        // the five-character prefix "邀请好友(", so the red coloring from SpanUtils starts at the
        // count.
        mTvAiInvite.setText(SpanUtils.getDifColorString("邀请好友(" + App.getInstance().getUser_2().getInviteUser() + "/3)", 5, "3", Color.parseColor("#FF0000")));
        // Fetches the price. The untyped response data is turned into JSON text and parsed again
        // so the payMoney field can be read as a string and shown after the currency sign.
        CommonServiceFactory.getsInstance().fastJsonService()
                .getAIPayMoney("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> entityTResponse) throws Exception {
                        // The reply arrives later on the main thread, and the dialog may already
                        // be closed by then, so views are touched only while it is still showing.
                        if (!isShowing()) return;
                        String aa = JSON.toJSONString(entityTResponse.data);
                        JSONObject object = JSON.parseObject(aa);
                        String str = object.getString("payMoney");
                        mTvAiPay.setText("支付￥" + str);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isShowing()) return;
                    }
                });
    }

    //初始化图片和ai评分
    private void initShowAiImage(UserEntity user) {
        // Clears the photo's click listener first, so the photo can be tapped to re-upload only
        // after a real score and image are shown. A null user, a zero score or an empty image URL
        // leaves the upload placeholder in place.
        mIvAiPic.setOnClickListener(null);
        if (user == null) return;
        if (user.getAiBeauty() == 0 || TextUtils.isEmpty(user.getAiImages())) return;

        GlideUtils.loadCornerImage(getContext(), user.getAiImages(), mIvAiPic, 20, R.drawable.ic_ai_face);
        mTvAiScore.setText("" + user.getAiBeauty());

        // Makes the loaded photo tappable so it can be replaced through uploadPicEvent.
        changeAiImage();

        mIvAiScan.setVisibility(View.GONE);
        findViewById(R.id.ll_ai_add).setVisibility(View.GONE);

        // Hides the next button when the user already has an AI match record but the system status
        // is still 0.
        if (user.getIsAiMachRecord() == 1 && App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 0) {
            mBtAiNext.setVisibility(View.GONE);
        } else {
            mBtAiNext.setVisibility(View.VISIBLE);
        }
    }

    //初始化人工分配
    private void initArtificial() {
        // Mirrors the tab styling in initAccurate with the roles reversed, so that the manual tab
        // is highlighted and the system panel is hidden.
        mFlSystem.setVisibility(View.GONE);
        mFlPerson.setVisibility(View.VISIBLE);
        mIvTop.setImageResource(R.drawable.cloud_white);
        artificialBtn.setTextColor(Color.WHITE);
        artificialBtn.setBackgroundResource(R.drawable.distribution_bg_purple);
        distributionLinear.setBackgroundResource(R.drawable.distribution_bg);
        accurateBtn.setBackground(null);
        accurateBtn.setTextColor(getContext().getResources().getColor(R.color.themeColor));

        artificialLinear.setVisibility(View.VISIBLE);
        // Manual status 2 shows the in-progress banner; any other value hides it.
        if (App.getInstance().getUser_2().getUserAtApplyDistrStatus() == 2) {
            mLlPersoning.setVisibility(View.VISIBLE);
        } else {
            mLlPersoning.setVisibility(View.GONE);
        }
    }

    /**
     * The host calls this with the fetched match. With a null entity it requests data again only
     * when a listener is set and either refresh is true or more than ten minutes have passed since
     * the last request. For example, a request at time t followed by a null call five minutes
     * later with refresh false does nothing. A non-null entity fills the small result card and the
     * success panel.
     */
    public void updateUserView(UserEntity entity, boolean refresh) {
        mFlLoading.setVisibility(View.GONE);
        if (entity == null) {
            if (mListener != null
                    && (refresh || System.currentTimeMillis() - mTimeMarker > 600000)
            ) {
                mTimeMarker = System.currentTimeMillis();
                mFlLoading.setVisibility(View.VISIBLE);
                mListener.needGetData();
            }
            return;
        }
        mUser = entity;
        GlideUtils.loadCornerImage(getContext(), mUser.getAvatar(), mIv, 5, R.drawable.ic_user_icon_default);
        mTvName.setText(mUser.getNickname());
        // Only the sex "女" selects the female label; any other value, including null, falls back
        // to male.
        LabelUtils.setAgeAndSex(mTvAge, "" + mUser.getAge(), "女".equals(mUser.getSex()) ? LabelUtils.SEX.female : LabelUtils.SEX.male);
        mTvXinzuo.setText(mUser.getConstellation());
        MyManager.setAuthView(mIvAuthMark, mUser.getAuthStatus());
        showSuccessView();
    }

    /**
     * The host calls this when the requested data fails to load, clearing the overlay that
     * updateUserView showed.
     */
    public void getDataErr() {
        mFlLoading.setVisibility(View.GONE);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Handles clicks on the dialog's views by view id. Cases that need the matched user return
     * early while mUser is null.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ai_user:
                if (mUser == null) return;
                PersonDataActivity.launch(getContext(), "" + mUser.getUser_id());
                break;
            case R.id.tv_system_cancel://智能排序分配
                if (mAiListener != null) {
                    mAiListener.onCatAIInfo();
                }
                dismiss();
                break;
            case R.id.tv_system_modify:
                if (mListener != null) {
                    mListener.onButtonClick(TypeState.TYPE_SYSTEM, TypeState.ACTION_MODIFY);
                }
                break;
            case R.id.tv_person_cancel:
                // Cancelling the manual match goes through a confirmation dialog first; the
                // listener is told only on confirm.
                showSystemSureDialog();
                break;
            case R.id.tv_person_modify:
                if (mListener != null) {
                    mListener.onButtonClick(TypeState.TYPE_PERSON, TypeState.ACTION_MODIFY);
                }
                break;
            case R.id.accurate_btn:
                initAccurate();
                break;
            case R.id.accurate_sure_btn:
                if (mListener != null) {
                    mListener.onSureClick(TypeState.TYPE_SYSTEM);
                }
                break;
            case R.id.artificial_btn:
                initArtificial();
                break;
            case R.id.artificial_sure_btn:
                if (mListener != null) {
                    mListener.onSureClick(TypeState.TYPE_PERSON);
                }
                break;
            case R.id.bt_ai_delete:
                if (mUser == null) return;
                showDelAISureDialog();
                break;
            case R.id.bt_ai_chat:
                if (mUser == null) return;
                ConversationEntity c = new ConversationEntity();
                // The chat is opened on the messaging conversation keyed by the matched user's
                // phone number.
                c.setConversation(TIMManager.getInstance().getConversation(mUser.getPhone()));
                ChatActivity.launch(getContext(), c);
                break;
            case R.id.cd_system_result:
                if (mListener != null && mUser != null) {
                    mListener.onClickUser("" + mUser.getUser_id());
                }
                break;
            case R.id.bt_ai_next:
                // Ignores taps while the scan animation runs, and also while no AI image is
                // stored. stopScanAnimate clears the stored image when recognition fails, so a
                // failed upload blocks this button.
                if (animator != null && animator.isRunning()) return;
                if (TextUtils.isEmpty(App.getInstance().getUser_2().getAiImages())) return;
                if (mAiListener != null) {
                    //如果不是首次 跳转到ai详情
                    if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() != 0) {
                        mAiListener.onCatAIInfo();
                    } else {
                        mAiListener.onToDetail();
                    }
                }
                dismiss();
                break;
            case R.id.ll_ai_add:
                if (mAiListener != null) {
                    mAiListener.uploadPicEvent();
                }
                break;
        }
    }

    @Override
    public void show() {
        // On first use super.show() triggers onCreate, so the views exist before initAccurate
        // runs. For status 1 this also refreshes the match, and a still-null mUser leads to the
        // throttled fetch in updateUserView.
        super.show();
        initAccurate();
        if (App.getInstance().getUser_2().getUserSystemApplyDistrStatus() == 1) {
            updateUserView(mUser, false);
        }
    }


    public void setAiEventListener(OnAiListener listener) {
        this.mAiListener = listener;
    }

    public void setOnClick(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Previews a newly chosen photo and starts the scan effect. Taps on the photo are disabled and
     * any running scan is cancelled first. The scan line then slides from 0 to 100dp every 2
     * seconds and repeats until stopScanAnimate cancels it.
     */
    public void showPic(String url) {
        mIvAiPic.setOnClickListener(null);
        GlideUtils.loadCornerImage(getContext(), url, mIvAiPic, 20, R.drawable.ic_ai_face);
        if (animator != null && animator.isRunning()) animator.cancel();
        mIvAiScan.setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofFloat(mIvAiScan, "translationY", 0, DisplayUtil.dp2px(getContext(), 100));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Waits 2 seconds before ending the scan, so the effect stays on screen for that long after
     * the result arrives. A score of 0 or more counts as success: the score is shown and msg is
     * stored as the user's AI image. A negative score clears the stored image and shows an error
     * toast.
     */
    public void stopScanAnimate(final int score, final String msg) {
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (animator != null && animator.isRunning()) animator.cancel();
                        if (score >= 0) {
                            mTvAiScore.setText("" + score);
                            App.getInstance().getUser_2().setAiImages(msg);
                        } else {
                            App.getInstance().getUser_2().setAiImages("");
                            ActivityUIHelper.toast("图片识别错误，请重新上传", getContext());
                        }
                        mIvAiScan.setVisibility(View.GONE);
                        findViewById(R.id.ll_ai_add).setVisibility(View.GONE);
                        changeAiImage();
                    }
                }, new Consumer<Throwable>() {
                    // A timer error runs the same steps as success, so the scan line and the add
                    // prompt are hidden and the photo becomes tappable again either way.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (animator != null && animator.isRunning()) animator.cancel();
                        if (score >= 0) {
                            mTvAiScore.setText("" + score);
                            App.getInstance().getUser_2().setAiImages(msg);
                        } else {
                            App.getInstance().getUser_2().setAiImages("");
                            ActivityUIHelper.toast("图片识别错误，请重新上传", getContext());
                        }
                        mIvAiScan.setVisibility(View.GONE);
                        findViewById(R.id.ll_ai_add).setVisibility(View.GONE);
                        changeAiImage();
                    }
                });
    }

    /**
     * Asks for confirmation before cancelling the manual match, and on confirm reports TYPE_PERSON
     * with ACTION_CANCEL.
     */
    private void showSystemSureDialog() {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setLeftClickAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setRightClickAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(TypeState.TYPE_PERSON, TypeState.ACTION_CANCEL);
                }
                dialog.dismiss();
            }
        }).setContent("确定取消人工分配").show();
    }

    /**
     * Asks for confirmation before deleting the AI match, and runs delAIApply only when the user
     * confirms.
     */
    private void showDelAISureDialog() {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setLeftClickAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setRightClickAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAIApply();
                dialog.dismiss();
            }
        }).setContent("确定删除AI分配").show();
    }

    /**
     * Lets a tap on the photo ask the host for a new upload; showPic and initShowAiImage remove
     * this listener again.
     */
    private void changeAiImage() {
        mIvAiPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAiListener != null) {
                    mAiListener.uploadPicEvent();
                }
            }
        });
    }

    /**
     * Reads mUser without a null check. Its only caller, updateUserView, assigns a non-null user
     * just before calling it.
     */
    private void showSuccessView() {
        GlideUtils.loadRoundImage(getContext(), mUser.getAvatar(), mIvAiAvatar, R.drawable.ic_user_icon_default);
        MyManager.setAuthView(mIvAIAuthMark, mUser.getAuthStatus());
        mTvAIName.setText(mUser.getNickname());
        mIvAISex.setImageResource("女".equals(mUser.getSex()) ? R.drawable.female_checked : R.drawable.male_checked);
        mTvAIFinishScore.setText(mUser.getAcquaintance());
        mTvAISex.setText(mUser.getSex());
        mTvAIAge.setText(mUser.getAge() + "岁");
        mTvAIHeight.setText(mUser.getHeight());
        mTvAICity.setText(mUser.getCity());
        mTvAIXingZuo.setText(mUser.getConstellation());
        //兴趣
        if (mUser.getHobby() != null) {
            // The counter starts at 6 and is decremented before each switch, so the first hobby
            // fills slot 5, the second slot 4, and so on down to slot 1. A sixth item or later
            // hits 0 or below and is skipped, so ["a","b"] puts a in slot 5 and b in slot 4. Slots
            // with no matching item keep their previous text.
            int i = 6;
            for (String str : mUser.getHobby()) {
                switch (--i) {
                    case 1:
                        mTvAIHoby1.setText(str);
                        break;
                    case 2:
                        mTvAIHoby2.setText(str);
                        break;
                    case 3:
                        mTvAIHoby3.setText(str);
                        break;
                    case 4:
                        mTvAIHoby4.setText(str);
                        break;
                    case 5:
                        mTvAIHoby5.setText(str);
                        break;
                }
            }
        }

        //标签
        if (mUser.getPersonalityTraits() != null) {
            // Same reverse fill as the hobbies: the first trait goes to slot 5, and anything past
            // five items is dropped.
            int i = 6;
            for (String str : mUser.getPersonalityTraits()) {
                switch (--i) {
                    case 1:
                        mTvAIBiaoQian1.setText(str);
                        break;
                    case 2:
                        mTvAIBiaoQian2.setText(str);
                        break;
                    case 3:
                        mTvAIBiaoQian3.setText(str);
                        break;
                    case 4:
                        mTvAIBiaoQian4.setText(str);
                        break;
                    case 5:
                        mTvAIBiaoQian5.setText(str);
                        break;
                }
            }
        }
    }

    /**
     * Sends the current user's id together with the matched record's idt_id. On success it posts
     * USER_INFO_CHANGE on the app bus so that listeners elsewhere refresh, shows the server's
     * message and closes the dialog. On failure the dialog stays open with a generic error toast.
     */
    private void delAIApply() {
        if (mUser == null) return;
        mFlLoading.setVisibility(View.VISIBLE);
        String user_id = App.getInstance().getUser_2().getUser_id() + "";
        CommonServiceFactory.getsInstance().fastJsonService()
                .delAIApply(user_id, "" + mUser.getIdt_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> entityTResponse) throws Exception {
                        if (!isShowing()) return;
                        AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                        mFlLoading.setVisibility(View.GONE);
                        ToastUtil.getInstance()._short(getContext(), entityTResponse.msg);
                        dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isShowing()) return;
                        mFlLoading.setVisibility(View.GONE);
                        ToastUtil.getInstance()._short(getContext(), "删除错误");
                    }
                });
    }

    /**
     * Host callbacks for match actions. After needGetData the loading overlay stays visible until
     * the host calls updateUserView or getDataErr.
     */
    public interface OnClickListener {
        void onClickUser(String id);

        void onButtonClick(TypeState type, TypeState state);

        void onSureClick(TypeState type);

        void needGetData();
    }

    /**
     * Mixes the two tab types with the two actions; onButtonClick receives one type and one
     * action.
     */
    public enum TypeState {
        TYPE_SYSTEM, TYPE_PERSON, ACTION_MODIFY, ACTION_CANCEL
    }

    /**
     * Host callbacks for the AI match flow: uploading a photo, opening details or the AI info,
     * sharing an invite, and paying.
     */
    public interface OnAiListener {
        void uploadPicEvent();

        void onToDetail();

        void onCatAIInfo();

        void onShowShareView();

        void toPay();
    }
}
