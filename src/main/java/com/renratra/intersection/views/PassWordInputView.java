/*
 * An EditText drawn as six boxes in one rounded frame, with a filled dot per entered character.
 * onTextChanged stores the trimmed text length and invalidates; onDraw uses that length to decide
 * how many dots to draw. When the trimmed length reaches six, the text is passed to the listener
 * if one is set.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.rent.zona.baselib.glide.util.DisplayUtil;

/**
 * The default EditText drawing runs first in onDraw, then the white frame, borders, dividers and
 * dots are painted over it.
 */
public class PassWordInputView extends AppCompatEditText {
    /**
     * 密码数
     */
    private final int PWD_LENGTH = 6;
    /**
     * 控件的宽
     */
    private int mWidth;
    /**
     * 控件的高
     */
    private int mHeight;
    /**
     * 每一份密码框之间的间距
     */
    private final int PWD_DIVIDER = 1;
    /**
     * 密码的半径
     */
    private final int PWD_SIZE = 5;

    private Rect mRect;

    private Paint paint;

    private Paint mRectPaint;

    private Paint mPwdPaint;

    private int mInputLength;

    private OnInputFinishListener mOnInputFinishListener;

    private RectF rectF;

    private Context context;

    public PassWordInputView(Context context) {
        this(context, null);
    }

    public PassWordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.BLACK);
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.LTGRAY);
        mRectPaint.setAntiAlias(true);
        setLongClickable(false);
        paint = new Paint();
        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHeight = getHeight();
        mWidth = getWidth();
        paint.setColor(Color.WHITE);
        // 平分后每一份的宽
        int itemWidth = mWidth / PWD_LENGTH;
        rectF.top = 0;
        rectF.left = 0;
        rectF.right = mWidth;
        rectF.bottom = mHeight;

        // The stroke width comes from one dp, converted to pixels by DisplayUtil.dip2px.
        mRectPaint.setStrokeWidth(DisplayUtil.dip2px(context, PWD_DIVIDER));
        //绘制外框
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(context, 6), DisplayUtil.dip2px(context, 6), paint);
        // The same rectangle is first filled with the white paint and then stroked with the gray
        // border paint.
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(context, 6), DisplayUtil.dip2px(context, 6), mRectPaint);

        // The second border is inset by half the stroke width on each side, so that whole stroke
        // lies inside the view bounds.
        rectF.top = DisplayUtil.dip2px(context, PWD_DIVIDER) / 2.0F;
        rectF.left = DisplayUtil.dip2px(context, PWD_DIVIDER) / 2.0F;
        rectF.bottom = mHeight - DisplayUtil.dip2px(context, PWD_DIVIDER) / 2.0F;
        rectF.right = mWidth - DisplayUtil.dip2px(context, PWD_DIVIDER) / 2.0F;

        //绘制外框
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(context, 6), DisplayUtil.dip2px(context, 6), mRectPaint);

        mRectPaint.setStrokeWidth(DisplayUtil.dip2px(context, PWD_DIVIDER));
        //绘制并填充内容
        for (int i = 1; i < PWD_LENGTH; i++) {
            // With 100px boxes the five dividers fall at x = 100, 200, 300, 400 and 500.
            canvas.drawLine(itemWidth * i, 0, itemWidth * i, mHeight, mRectPaint);
        }

        for (int i = 0; i < mInputLength; i++) {
            // The dot centre adds the raw PWD_DIVIDER value in pixels for each step, so with 100px
            // boxes the third dot sits at 50 + 101 * 2 = 252px.
            canvas.drawCircle(itemWidth / 2 + (itemWidth + PWD_DIVIDER) * i, mHeight / 2, DisplayUtil.dip2px(context, PWD_SIZE), mPwdPaint);
        }
    }

    @Override
    public boolean isFocused() {
        // Always reports focus, whatever the real focus state is.
        return true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Leading and trailing spaces are not counted, so the dot count and the finish check use
        // the trimmed length.
        mInputLength = text.toString().trim().length();
        invalidate();
        // The listener is called every time a change leaves the trimmed length at exactly six, and
        // it gets the trimmed text.
        if (mInputLength == PWD_LENGTH && null != mOnInputFinishListener) {
            mOnInputFinishListener.onInputFinish(text.toString().trim());
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String psw);
    }

}
