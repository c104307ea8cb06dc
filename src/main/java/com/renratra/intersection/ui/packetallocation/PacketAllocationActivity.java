/*
 * Shows users from a server list as a tag cloud, keeps the ones the user taps in a selection list,
 * and animates the screen with a blinking light and recurring meteors. onCreate binds the views,
 * then initView attaches the adapter over list, starts the blink and the meteor timer, and sends
 * the request; a successful non-empty reply refills list in place. Every 8 s a background Timer
 * tick posts a message to the main-thread Handler, which steps the shared offset x and emits one
 * meteor. onDestroy stops both the timer and the handler.
 */
package com.renratra.intersection.ui.packetallocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.packetallocation.adapter.TagCloudViewAdapter;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.plattysoft.leonids.ParticleSystem;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PacketAllocationActivity extends BaseActivity implements TagCloudView.OnTagClickListener {

    FrameLayout titlebarLinear;
    TagCloudView tagCloud;
    ImageView lightIv1;
    ImageView lightIv2;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PacketAllocationActivity.class));
    }
    TagCloudViewAdapter mAdapter;
    /**
     * The adapter is built over this list object, and the reply refills it in place before
     * notifyDataSetChanged. onItemClick indexes it by the tapped position.
     */
    List<UserEntity> list = new ArrayList<>();
    /**
     * Users currently selected in the cloud, in tap order. Removal uses List.remove(Object), so it
     * matches by equals.
     */
    List<UserEntity> listClick = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are null until this returns, so initView must come after it.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new ticks, and clearing the handler's queue drops any tick
        // already posted, so meteor cannot run on a destroyed activity.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_packet_allocation;
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    private void initView() {
        tagCloud.setOnTagClickListener(this);
        mAdapter = new TagCloudViewAdapter(list);
        tagCloud.setAdapter(mAdapter);
        startFlick(lightIv2, 1500);
        // The first meteor comes after 8000 ms, then one every 8000 ms, timed on the Timer's own
        // thread.
        timer.schedule(timerTask, 8000, 8000);

        //星星闪烁，获取网络资源
        getPacketAllocationList();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // The selected state lives on the tag view itself and listClick mirrors it: selecting adds
        // the user at that position, and a second tap removes it.
        view.setSelected(!view.isSelected());
        if (view.isSelected()){
            listClick.add(list.get(position));
        }else {
            listClick.remove(list.get(position));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 闪烁动画
     *
     * @param duration 闪烁时长
     */
    private void startFlick(View view, int duration) {
        if (null == view)
            return;
        // Fades from opaque to transparent over duration, then REVERSE plays it back, forever.
        // With 1500 ms, one full blink takes 3000 ms.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    /**
     * 停止闪烁
     */
    private void stopFlick(View view) {
        if (null == view)
            return;
        view.clearAnimation();
    }

    //流星雨从右上方向左下方
    int x = 0;
    //8秒执行一次
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace: successive ticks give x = 3, 6, … 45. At 45, meteor resets this.x to 0
                // but still draws with 45, so the next tick uses 3 and each cycle is 15 ticks.
                x += 3;
                meteor(x);
            }
            super.handleMessage(msg);
        }
    };
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    public void meteor(int x) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        if (x >= 45) {
            this.x = 0;
        }
        // At most one particle is alive at a time, each living 10000 ms. It starts past the right
        // edge shifted by x and 100 px above the top, moving at an angle between 90° and 180°
        // (down and left). The acceleration angle 135 - x tilts from 132° at x = 3 to 90° at x =
        // 45.
        ParticleSystem particleSystem = new ParticleSystem(this, 1, R.drawable.meteor1, 10000);
        particleSystem.setSpeedModuleAndAngleRange(0.0005f, 0.002f, 90, 180)
                .setRotationSpeed(0f)
                .setAcceleration(0.00005f, 135 - x)
                .emit(width + x, -100, 1, 10000);

    }

    private void getPacketAllocationList() {
        showLoadingIndicator();
        // The request runs on the io scheduler, and the map step and both consumers run on the
        // main thread because they follow observeOn.
        addDisposable(CommonServiceFactory.getsInstance()
                .fastJsonService()
                .getPacketallocationList(""+App.getInstance().getUser_2().getUser_id(),1,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TResponse<Object>, List<UserEntity>>() {
                    @Override
                    public List<UserEntity> apply(TResponse<Object> result) throws Exception {
                        List<UserEntity> model = new ArrayList<UserEntity>();
                        // A failed response maps to an empty list, which the consumer skips, so
                        // the cloud keeps its previous users. The data is serialised and parsed
                        // again to turn the generic payload into UserEntity objects.
                        if (result.isSuccess()) {
                            model.addAll(JSON.parseArray(JSON.toJSONString(result.data), UserEntity.class));
                        }
                        return model;
                    }
                })
                .subscribe(new Consumer<List<UserEntity>>() {
                    @Override
                    public void accept(List<UserEntity> userEntity) throws Exception {
                        hideLoadingIndicator();
                        if (userEntity != null && userEntity.size() > 0) {
                            list.clear();
                            list.addAll(userEntity);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request or parse errors clear the loading indicator and show the
                        // throwable's message as a toast.
                        hideLoadingIndicator();
                        ActivityUIHelper.toast(throwable.getMessage(), PacketAllocationActivity.this);
                    }
                }));
    }
}
