/*
 * Dresses a view with a sex mark drawn in code by SexDrawable. An image view gets the sign on a
 * filled circle; a text view gets either a colored pill with the sign left of the age, or the name
 * with a colored sign on its right. colorOf picks the color. SexDrawable draws into a square
 * centered in its bounds and reports its dp size, turned into px, as its intrinsic size, so
 * compound drawables are laid out at that size.
 */
package com.renratra.intersection.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sex marks drawn in code: blue with the male sign, pink with the female sign.
 */
public class LabelUtils {

    /**
     * colorOf and draw test only for male, so any other value, null included, gets the female
     * color and sign.
     */
    public enum SEX {
        male, female
    }

    private static final int COLOR_MALE = 0xFF4A90E2;
    private static final int COLOR_FEMALE = 0xFFFF6B9A;

    private static int colorOf(SEX sex) {
        return sex == SEX.male ? COLOR_MALE : COLOR_FEMALE;
    }

    /**
     * A white sign on a circle of the sex's color.
     */
    public static void setAgeAndSex(ImageView view, SEX sex) {
        // A non-zero bgColor makes SexDrawable paint the circle and shrink the sign into its
        // middle 60%.
        view.setImageDrawable(new SexDrawable(view.getContext(), sex, 0xFFFFFFFF, colorOf(sex), 16));
    }

    /**
     * A pill of the sex's color holding the white sign and the age.
     */
    public static void setAgeAndSex(TextView view, String age, SEX sex) {
        Context context = view.getContext();
        view.setText(age);
        view.setTextColor(0xFFFFFFFF);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(colorOf(sex));
        // The 8 dp corner radius on a one-line pill only a little taller than the text rounds its
        // ends.
        bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
        view.setBackground(bg);
        int h = DisplayUtil.dp2px(context, 5);
        view.setPadding(h, DisplayUtil.dp2px(context, 1), h, DisplayUtil.dp2px(context, 1));
        view.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 2));
        // A bgColor of 0 means no circle, so the sign fills the whole 10 dp square, 2 dp left of
        // the age.
        view.setCompoundDrawablesWithIntrinsicBounds(new SexDrawable(context, sex, 0xFFFFFFFF, 0, 10), null, null, null);
    }

    /**
     * The name followed by the sign in the sex's color.
     */
    public static void setAgeAndSexRight(TextView view, String name, SEX sex) {
        Context context = view.getContext();
        view.setText(name);
        view.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 4));
        // No circle here either; the sign itself takes the sex's color.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, new SexDrawable(context, sex, colorOf(sex), 0, 12), null);
    }

    /**
     * The sign as strokes: a ring with an arrow up-right (male) or a cross below (female),
     * optionally on a filled circle.
     */
    private static class SexDrawable extends Drawable {
        private final SEX sex;
        /**
         * Size in px, returned as both intrinsic width and height.
         */
        private final int size;
        /**
         * 0 means no circle; a fully transparent color is also 0 and gets the same treatment.
         */
        private final int bgColor;
        private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);

        SexDrawable(Context context, SEX sex, int signColor, int bgColor, int sizeDp) {
            this.sex = sex;
            this.bgColor = bgColor;
            this.size = DisplayUtil.dp2px(context, sizeDp);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeCap(Paint.Cap.ROUND);
            stroke.setColor(signColor);
            // A tenth of the size, at least 1 px: 16 dp at density 2 gives 32 px and a 3.2 px
            // stroke.
            stroke.setStrokeWidth(Math.max(1f, size / 10f));
            fill.setColor(bgColor);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The sign always draws in a centered square: bounds of 40x30 give s = 30 and left
            // moved in by 5.
            float s = Math.min(b.width(), b.height());
            float left = b.left + (b.width() - s) / 2f;
            float top = b.top + (b.height() - s) / 2f;
            if (bgColor != 0) {
                canvas.drawCircle(left + s / 2f, top + s / 2f, s / 2f, fill);
                // the sign takes the inner part of the circle
                left += s * 0.2f;
                top += s * 0.2f;
                // With s = 32 the circle has radius 16, and the sign starts 6.4 px in with side
                // 19.2.
                s *= 0.6f;
            }
            float r = s * 0.28f;
            if (sex == SEX.male) {
                float cx = left + r + s * 0.05f;
                float cy = top + s - r - s * 0.05f;
                canvas.drawCircle(cx, cy, r, stroke);
                // r/√2 puts the start of the shaft on the ring at 45 degrees, up and right, toward
                // the tip 5% in from the top-right corner.
                float d = (float) (r / Math.sqrt(2));
                float ex = left + s * 0.95f;
                float ey = top + s * 0.05f;
                canvas.drawLine(cx + d, cy - d, ex, ey, stroke);
                // The arrowhead is two strokes of 0.3 s running left and down from the tip.
                float a = s * 0.3f;
                canvas.drawLine(ex - a, ey, ex, ey, stroke);
                canvas.drawLine(ex, ey, ex, ey + a, stroke);
            } else {
                float cx = left + s / 2f;
                float cy = top + r + s * 0.05f;
                canvas.drawCircle(cx, cy, r, stroke);
                float bottom = top + s * 0.98f;
                canvas.drawLine(cx, cy + r, cx, bottom, stroke);
                // The cross bar sits 45% of the way down the stem below the ring and spans 1.6 r.
                float crossY = cy + r + (bottom - cy - r) * 0.45f;
                canvas.drawLine(cx - r * 0.8f, crossY, cx + r * 0.8f, crossY, stroke);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            // The alpha replaces the alpha part of the colors already set on both paints.
            stroke.setAlpha(alpha);
            fill.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            stroke.setColorFilter(colorFilter);
            fill.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because everything outside the strokes and circle stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
