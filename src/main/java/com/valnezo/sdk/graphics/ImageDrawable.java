/*
 * A Drawable that starts an ImageLoader fetch in its constructor. When the callback fires, it
 * stores the bitmap, calls invalidateSelf so the host redraws, and tells the optional callback
 * whether a bitmap arrived. Until then, draw paints the placeholder and both intrinsic sizes are
 * -1, meaning no intrinsic size. The paint holds the alpha and colour filter for the bitmap only;
 * the placeholder draws with its own settings.
 */
package com.valnezo.sdk.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.valnezo.sdk.callback.ImageLoadCallback;
import com.valnezo.sdk.image.loader.ImageLoader;

/**
 * Draws an image from a url once it has loaded, the placeholder until then. keepAspect centres
 * the image in the bounds instead of stretching it.
 */
public class ImageDrawable extends Drawable {

    private final Drawable placeholder;
    private final Resources resources;
    private final boolean keepAspect;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Null while loading and after a failed load; in both cases draw falls back to the
     * placeholder.
     */
    private Bitmap bitmap;

    public ImageDrawable(String url, Drawable placeholder, Resources resources, boolean keepAspect, final ImageLoadCallback callback) {
        this.placeholder = placeholder;
        this.resources = resources;
        this.keepAspect = keepAspect;
        // For a url already in the loader's cache, this callback runs before the constructor
        // returns.
        ImageLoader.load(url, new ImageLoader.Callback() {
            @Override
            public void onImage(Bitmap loaded) {
                bitmap = loaded;
                invalidateSelf();
                if (callback != null) {
                    callback.onLoaded(loaded != null);
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // With no placeholder, nothing is drawn until the bitmap arrives.
        if (bitmap == null) {
            if (placeholder != null) {
                placeholder.setBounds(bounds);
                placeholder.draw(canvas);
            }
            return;
        }
        Rect dst = bounds;
        // This is fit-inside scaling. For 200x100 bounds and a 400x400 bitmap, the scale is
        // min(0.5, 0.25) = 0.25, giving a 100x100 rect placed 50 px from the left edge and flush
        // with the top.
        if (keepAspect && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float scale = Math.min(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
            int w = Math.round(bitmap.getWidth() * scale);
            int h = Math.round(bitmap.getHeight() * scale);
            int left = bounds.left + (bounds.width() - w) / 2;
            int top = bounds.top + (bounds.height() - h) / 2;
            dst = new Rect(left, top, left + w, top + h);
        }
        // A null source rect draws the whole bitmap into dst; without keepAspect, dst is the
        // bounds and the image stretches.
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Scaled by the display metrics, so the reported size follows the bitmap's density on this
        // screen.
        return bitmap != null ? bitmap.getScaledWidth(resources.getDisplayMetrics()) : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getScaledHeight(resources.getDisplayMetrics()) : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, so a host never assumes this drawable covers its whole bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
