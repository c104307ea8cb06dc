// Stand-in for the not-served PictureSelector 2.x: no gallery or camera; results travel in the Intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Action of the Intent that forResult starts. */
    public static final String ACTION_SELECT = "com.luck.picture.lib.action.SELECT";
    /** Action of the Intent that the external preview calls start. */
    public static final String ACTION_PREVIEW = "com.luck.picture.lib.action.PREVIEW";
    /** Extra holding the picked media (an ArrayList of LocalMedia) in a result Intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode, true);
    }

    /** The result Intent a picker answers with, holding the given media. */
    public static Intent putIntentResult(List<LocalMedia> medias) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(medias));
    }

    /** The media in a result Intent; an empty list when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }

    public void externalPictureVideo(String path) {
        // Unlike the real library, which opens its own video player, this only starts an
        // ACTION_PREVIEW Intent.
        mActivity.startActivity(new Intent(ACTION_PREVIEW).putExtra("path", path).putExtra("mimeType", "video"));
    }

    public void externalPictureAudio(String path) {
        mActivity.startActivity(new Intent(ACTION_PREVIEW).putExtra("path", path).putExtra("mimeType", "audio"));
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        mActivity.startActivity(new Intent(ACTION_PREVIEW).putExtra("position", position)
                .putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(medias)).putExtra("mimeType", "image"));
    }
}
