package com.renratra.intersection.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The model is whatever Glide takes: a url or path String, a File
 * or a drawable resource id.
 */
public class GlideUtils {

    /**
     * Center-cropped; the placeholder also shows when the load fails or the model is null.
     */
    public static void loadImage(Context context, Object model, ImageView view, int placeholder) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder);
        // Glide.with ties the load to the lifecycle of the context's activity or fragment.
        Glide.with(context).load(model).apply(options).into(view);
    }

    /**
     * Cropped to a circle.
     */
    public static void loadRoundImage(Context context, Object model, ImageView view, int placeholder) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(model).apply(options).into(view);
    }

    /**
     * There is no placeholder, so the view shows nothing while loading and after a failure.
     */
    public static void loadRoundImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).apply(new RequestOptions().circleCrop()).into(view);
    }

    /**
     * Center-cropped with rounded corners; the radius is in dp.
     */
    public static void loadCornerImage(Context context, Object model, ImageView view, float radiusDp) {
        Glide.with(context).load(model).apply(cornerOptions(context, radiusDp)).into(view);
    }

    public static void loadCornerImage(Context context, Object model, ImageView view, float radiusDp, int placeholder) {
        RequestOptions options = cornerOptions(context, radiusDp)
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(model).apply(options).into(view);
    }

    private static RequestOptions cornerOptions(Context context, float radiusDp) {
        // The radius is at least 1 px because RoundedCorners rejects a radius of 0. For example,
        // 0.1 dp at density 3 gives 0.3 + 0.5, which rounds down to 0.
        int radius = Math.max(1, DisplayUtil.dp2px(context, radiusDp));
        // CenterCrop runs first, so the corners are cut from the cropped frame rather than the
        // source image.
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius));
    }
}
