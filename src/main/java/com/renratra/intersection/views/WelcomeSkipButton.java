package com.renratra.intersection.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button with a countdown: startTimerTask() counts pauseTime down in steps of interval
 * (both in ms), telling the listener the seconds left after each step, then onFinish().
 */
public class WelcomeSkipButton extends AppCompatTextView {

    public interface OnchangeTimerTask {
        void onFinish();

        /**
         * @param time seconds left
         */
        void changeTime(int time);
    }

    /**
     * The main looper makes every tick and listener call run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = 1000;
    private long mPauseTime = 60000;
    private long mLeft;
    private OnchangeTimerTask mTask;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The time drops before the check, so the last step calls onFinish instead of
            // changeTime. With pauseTime 3000 and interval 1000 the listener hears 3 at start,
            // then 2, 1, then onFinish.
            mLeft -= mInterval;
            if (mLeft <= 0) {
                if (mTask != null) {
                    mTask.onFinish();
                }
                return;
            }
            if (mTask != null) {
                mTask.changeTime(secondsLeft());
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public WelcomeSkipButton(Context context) {
        super(context);
    }

    public WelcomeSkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setPauseTime(long pauseTime) {
        mPauseTime = pauseTime;
    }

    public void setOnchangeTimerTask(OnchangeTimerTask task) {
        mTask = task;
    }

    /**
     * Starts over from pauseTime, showing the full count at once.
     */
    public void startTimerTask() {
        // Removing the pending tick first means a restart never runs two countdowns at once.
        mHandler.removeCallbacks(mTick);
        mLeft = mPauseTime;
        if (mTask != null) {
            mTask.changeTime(secondsLeft());
        }
        mHandler.postDelayed(mTick, mInterval);
    }

    /**
     * Drops a running countdown without calling onFinish.
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    private int secondsLeft() {
        // Rounds up, so a part second still counts: 1500 ms left gives 2, and 1 ms gives 1.
        return (int) ((mLeft + 999) / 1000);
    }
}
