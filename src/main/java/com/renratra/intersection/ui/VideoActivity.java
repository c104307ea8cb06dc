/*
 * Plays one video full screen, its path handed in through the launch intent. launch stores the
 * path under the key that init reads back, and onCreate binds the view fields before init wires
 * them up. A thumbnail and play button cover the video until play is tapped, and the completion
 * listener brings both back.
 */
package com.renratra.intersection.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.utils.VideoUtils;
import com.renratra.intersection.views.AppbarFragLayout;

public class VideoActivity extends BaseActivity {


    /**
     * Callers pass a local file path or URL; a null or empty value makes init use its built-in
     * sample source.
     */
    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    VideoView mVideo;

    ImageView mIvThumb;

    ImageView mIvPlay;

    AppbarFragLayout mAppbar;

    ImageView mIvBack;

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before init, because init dereferences every view field and they stay
        // null until bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mPath = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(mPath)) {
            // Fall back to a sample video when no path is given
            mPath = "https://vdse.bdstatic.com//c28e7e9a5730e0dae8cc6b0fc5b85d00?authorization=YOUR_AUTHORIZATION";
        }
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts only on tap, not on load; the overlays are then hidden so the
                // video surface shows through.
                mVideo.start();
                mIvPlay.setVisibility(View.GONE);
                mIvThumb.setVisibility(View.GONE);
            }
        });
        mIvThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The thumbnail is built from the same path given to the video view, so both show one
        // source.
        mIvThumb.setImageBitmap(VideoUtils.createVideoThumbnail(mPath));
        mVideo.setVideoPath(mPath);
        MediaController mediaController = new MediaController(this);
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restoring both overlays returns the screen to its pre-play state, ready for
                // another tap.
                mIvThumb.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
            }
        });
        mVideo.setMediaController(mediaController);
        mVideo.requestFocus();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }
}
