/*
 * Shows a bitmap cropped so that, scaled to the view's width, it is no taller than the view,
 * keeping the top or the bottom as the show gravity says. The attribute constructors read the
 * gravity and an optional image in init, which turns the drawable into a bitmap and passes it
 * through the cropping setImageBitmap.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renratra.intersection.R;

/**
 * 按控件宽度缩放后若图片高度超出控件高度，按 show gravity 裁剪图片（1 保留顶部，2 保留底部）
 */
public class ResizableImageView extends AppCompatImageView {

    /**
     * 1 keeps the top, 2 keeps the bottom, and any other value leaves the bitmap uncropped.
     */
    private int mShowGravity = 1;
    private int mResId = -1;

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context.obtainStyledAttributes(attrs, R.styleable.ResizableImageView));
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context.obtainStyledAttributes(attrs, R.styleable.ResizableImageView));
    }

    private void init(TypedArray array) {
        mShowGravity = array.getInt(1, 1);
        mResId = array.getResourceId(0, -1);
        if (mResId != -1) {
            Drawable drawable = array.getDrawable(0);
            if (drawable != null) {
                setImageBitmap(drawableToBitmap(drawable));
            }
        }
        array.recycle();//记得回收array
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();
        // Height the bitmap would have when scaled to the view's width, e.g. a 540x400 bitmap in a
        // 1080x600 view gives 800, more than 600, so it is cropped; a view not yet laid out has
        // width and height 0, giving 0, so the bitmap is set uncropped.
        int temp = (int) Math.ceil((float) layoutWidth * bitmap.getHeight() / bitmap.getWidth());
        if (temp <= layoutHeight) {
            super.setImageBitmap(bitmap);
        } else {
            // Source rows that fill the view height at that scale: 600*540/1080 = 300, so gravity
            // 2 keeps rows 100 to 400.
            int cHeight = (int) ((layoutHeight * 1.0) * bitmap.getWidth() / layoutWidth);
            Bitmap result = null;
            if (mShowGravity == 1) {
                result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cHeight, null, false);
            } else if (mShowGravity == 2) {
                result = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - cHeight, bitmap.getWidth(), cHeight, null, false);
            }
            super.setImageBitmap(result != null ? result : bitmap);
        }
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The bitmap takes the drawable's intrinsic size, so a drawable reporting no intrinsic
        // size (-1) makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
