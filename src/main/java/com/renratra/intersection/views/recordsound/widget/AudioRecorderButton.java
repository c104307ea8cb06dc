/*
 * Each press runs one MediaRecorder from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and
 * mRecorder is non-null exactly while a recording runs. startRecording makes a uniquely named
 * file, starts the recorder and shows the tip dialog. finishRecording then stops and releases the
 * recorder and decides whether to keep or delete the file. Moves only change whether the release
 * will cancel, and the dialog text follows that choice. The dialog is built once and reused on
 * later presses.
 */
package com.renratra.intersection.views.recordsound.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.intersection.ui.App;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.recordsound.listener.AudioListener;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Hold to talk: pressing starts recording into the chat sound folder, releasing hands the file to
 * the AudioListener. Sliding the finger up off the button and releasing there drops the
 * recording, and so does a recording shorter than a second. A small dialog shows the state.
 */
public class AudioRecorderButton extends AppCompatButton {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TIP_RECORDING = "手指上滑，取消发送";
    private static final String TIP_CANCEL = "松开手指，取消发送";
    /**
     * Recordings shorter than this many milliseconds are deleted as too short.
     */
    private static final long MIN_MILLIS = 1000;

    private AudioListener mListener;
    /**
     * Touch events check this to know whether a recording is running; after a failed start or a
     * finish it is null and they do nothing.
     */
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Taken from elapsedRealtime, so wall-clock changes do not affect the length.
     */
    private long mStartTime;
    /**
     * True while the finger is above the cancel line; read when the finger lifts.
     */
    private boolean mWantCancel;
    private Dialog mDialog;
    private TextView mDialogText;

    public AudioRecorderButton(Context context) {
        super(context);
        setText(TEXT_NORMAL);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioListener(AudioListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With a listener that denies permission, the press is consumed but not recorded,
                // so the later up or cancel finds no recorder. Without a listener the check is
                // skipped.
                if (mListener != null && !mListener.hasPermission()) {
                    Toast.makeText(getContext(), "请先开启录音权限", Toast.LENGTH_SHORT).show();
                    return true;
                }
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // The finger must be more than 50dp above the button's top edge; touch y is
                    // relative to the view, so it is negative above it.
                    boolean cancel = event.getY() < -DisplayUtil.dp2px(getContext(), 50);
                    // The tip text changes only when the state flips, not on every move.
                    if (cancel != mWantCancel) {
                        mWantCancel = cancel;
                        mDialogText.setText(cancel ? TIP_CANCEL : TIP_RECORDING);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(mWantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always drops the recording.
                finishRecording(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        // A random UUID name gives each recording its own file in the chat sound folder.
        mFile = new File(App.getChatSoundCache(), UUID.randomUUID().toString() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On any setup or start error the recorder is released and the file deleted. mRecorder
            // stays null, so the rest of the gesture is ignored.
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The start time is taken only after start succeeds, so setup time is not counted.
        mStartTime = SystemClock.elapsedRealtime();
        // Clears the cancel state left by a previous press.
        mWantCancel = false;
        setText(TEXT_RECORDING);
        showDialog();
        if (mListener != null) {
            mListener.wellPrepared();
        }
    }

    private void finishRecording(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        // Length in milliseconds, measured before stopping.
        long millis = SystemClock.elapsedRealtime() - mStartTime;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start has no data to write
            stopped = false;
        }
        // The recorder is released whether or not stop succeeded.
        mRecorder.release();
        mRecorder = null;
        setText(TEXT_NORMAL);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The file is kept only if not cancelled, stop succeeded and at least MIN_MILLIS passed.
        // E.g. a 900ms press is deleted with the too-short toast, and so is a failed stop.
        if (cancel || !stopped || millis < MIN_MILLIS) {
            mFile.delete();
            if (!cancel) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mListener != null) {
            // Length in seconds as a float, e.g. 2350ms gives 2.35.
            mListener.onFinish(millis / 1000f, mFile.getPath());
        }
    }

    private void showDialog() {
        if (mDialog == null) {
            Context context = getContext();
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogText = new TextView(context);
            mDialogText.setGravity(Gravity.CENTER);
            mDialogText.setTextColor(Color.WHITE);
            mDialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = DisplayUtil.dp2px(context, 24);
            mDialogText.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
            mDialogText.setBackground(bg);
            mDialog.setContentView(mDialogText);
            // Back cannot dismiss the dialog; only finishRecording closes it.
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window with no dimming shows just the rounded text box over the
                // screen.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
        }
        // The text is reset on each show, since the last press may have ended on the cancel tip.
        mDialogText.setText(TIP_RECORDING);
        mDialog.show();
    }
}
