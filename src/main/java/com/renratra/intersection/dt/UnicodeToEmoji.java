/*
 * Draws an emoji code point from the system font into a bitmap drawable and caches it per code
 * point. initPhotos must run first, because getEmojiDrawable returns null while no context is
 * stored.
 */
package com.renratra.intersection.dt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Unicode 表情: 表情键盘和输入框里的 emoji 码点画成图片
 */
public class UnicodeToEmoji {
    private static Context sContext;
    /**
     * Never cleared; each later request for a code point returns the same Drawable instance.
     */
    private static final SparseArray<Drawable> sCache = new SparseArray<>();

    public static void initPhotos(Context context) {
        // Only the application context is kept, so this static field does not hold on to an
        // activity.
        sContext = context.getApplicationContext();
    }

    public static class EmojiImageSpan {

        /**
         * The emoji's glyph from the system font, or null for a code point that is no emoji.
         */
        public static Drawable getEmojiDrawable(int codePoint) {
            if (sContext == null || !isEmoji(codePoint)) {
                return null;
            }
            Drawable drawable = sCache.get(codePoint);
            if (drawable == null) {
                // 32 scaled by screen density: at density 3 the square is 96 px and the text is
                // 76.8 px.
                int size = (int) (32 * sContext.getResources().getDisplayMetrics().density);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(size * 0.8f);
                paint.setTextAlign(Paint.Align.CENTER);
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // The horizontal centre comes from CENTER alignment; moving the baseline by half
                // of -(ascent+descent) centres the glyph vertically.
                new Canvas(bitmap).drawText(new String(Character.toChars(codePoint)), size / 2f,
                        size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
                drawable = new BitmapDrawable(sContext.getResources(), bitmap);
                drawable.setBounds(0, 0, size, size);
                sCache.put(codePoint, drawable);
            }
            return drawable;
        }

        private static boolean isEmoji(int codePoint) {
            return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
        }
    }
}
