// Stand-in for the not-served PictureSelector 2.x: the chained picker settings and forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/**
 * forResult starts an Intent with action {@link PictureSelector#ACTION_SELECT} that no activity
 * handles here (no gallery or camera): the settings travel in its extras, and the answer is
 * expected back in onActivityResult as {@link PictureSelector#putIntentResult} builds it.
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private final int mChooseMode;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private int mMinSelectNum;
    private int mImageSpanCount = 4;
    private int mVideoMaxSecond;
    private int mSelectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        mActivity = activity;
        mChooseMode = chooseMode;
        mCamera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mMinSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        mImageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        mVideoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(PictureSelector.ACTION_SELECT)
                .putExtra("chooseMode", mChooseMode)
                .putExtra("camera", mCamera)
                .putExtra("maxSelectNum", mMaxSelectNum)
                .putExtra("minSelectNum", mMinSelectNum)
                .putExtra("imageSpanCount", mImageSpanCount)
                .putExtra("videoMaxSecond", mVideoMaxSecond)
                .putExtra("selectionMode", mSelectionMode);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
