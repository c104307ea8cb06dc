/*
 * Renders a numeric-code style input as a row of rounded boxes, one per allowed character, with
 * each typed character centred in its own box. The constructors read styled attributes into fields
 * through initParams, and only then does init build the paints, because the paints take the colour
 * and text size those attributes set. onDraw recomputes box geometry on every pass from the view
 * size, padding and gap. onTextChanged triggers a redraw and notifies the listener once the
 * trimmed text reaches the box count.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renratra.intersection.R;

public class CodeVeryView extends AppCompatEditText {
    /**
     * Sets both the number of boxes drawn and, through the length filter, the input limit.
     */
    private int mMaxLength = 6;
    /**
     * Horizontal gap between adjacent boxes, in pixels.
     */
    private float mHPadding = 10;
    private Paint mBgPaint;
    private Paint mTextPaint;
    /**
     * view的宽和高*
     */
    private float mWidth = 0;
    /**
     * Captured from the view size on the first draw while still zero, then reused.
     */
    private float mHeight = 0;
    private RectF mRectf;
    private float mRadious = 4;
    private int mTextColor;
    private int mBgColor;
    private int mItemBgColor;
    /**
     * Upper bound on box width; the drawn width is computed per frame and may be smaller.
     */
    private float mItemWidth = 30;
    private float mTextSize = 12;
    private Rect mTextRect;
    /**
     * Receives the completed code; null means no callback is made.
     */
    private OnFinishInputListener mListener;

    public CodeVeryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeVeryView);

        initParams(typedArray);
        init();
    }

    public CodeVeryView(Context context) {
        // Passing a null attribute set makes every attribute read return its default.
        this(context, null);
    }

    public CodeVeryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeVeryView);
        initParams(typedArray);
        init();

    }

    /**
     * A colour attribute resolving to 0 is treated as unset, so fully transparent black cannot be
     * chosen and falls back to the default.
     */
    private void initParams(TypedArray typedArray) {
        mMaxLength = typedArray.getInt(R.styleable.CodeVeryView_codeCount, 6);
        // Applied here so the input limit follows the codeCount attribute.
        setEtCoustomLength(mMaxLength);
        mRadious = typedArray.getDimensionPixelSize(R.styleable.CodeVeryView_codeRadious,4);
        mTextColor = typedArray.getColor(R.styleable.CodeVeryView_textcolor, 0);
        if(mTextColor==0){
            mTextColor = ContextCompat.getColor(getContext(),R.color.text_strong);
        }
        mBgColor = typedArray.getColor(R.styleable.CodeVeryView_bgcolor, 0);
        if(mBgColor==0){
            mBgColor = Color.WHITE;
        }
        mItemBgColor = typedArray.getColor(R.styleable.CodeVeryView_itembgcolor, 0);
        if(mItemBgColor==0){
            mItemBgColor = Color.WHITE;
        }
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.CodeVeryView_textSize,12);
        mItemWidth = typedArray.getDimensionPixelSize(R.styleable.CodeVeryView_itemWidth,40);
        mHPadding = typedArray.getDimensionPixelSize(R.styleable.CodeVeryView_codepadding,10);
        // Recycled once all values are read; the array must not be touched afterwards.
        typedArray.recycle();
    }

    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mTextSize);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mRectf = new RectF();
        mTextRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth == 0) mWidth = getWidth();
        if (mHeight == 0) mHeight = getHeight();
        mBgPaint.setColor(mBgColor);
        // Filling the whole view after super.onDraw paints over the default text rendering,
        // leaving only the boxes and glyphs drawn below.
        canvas.drawRect(0, 0, mWidth, mHeight, mBgPaint);
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        // box width is laid out for mMaxLength boxes with mMaxLength - 1 gaps
        float mItemWidth = (mWidth - mPaddingLeft - mPaddingRight - mHPadding * (mMaxLength - 1)) / mMaxLength;
        // Each box is capped at the itemWidth attribute; when capped, the left edge moves so the
        // row is centred. Example with six boxes: width 400, no view padding, gap 10, cap 40 gives (400-50)/6 =
        // 58.3, so boxes are 40 wide and the row starts at (400-240-50)/2 = 55.
        if(mItemWidth>this.mItemWidth){
            mItemWidth = this.mItemWidth;
            mPaddingLeft = (int) (mPaddingLeft+(mWidth-mPaddingLeft-mPaddingRight-mItemWidth*mMaxLength-mHPadding*(mMaxLength - 1))/2);
        }
        float mLeft = mPaddingLeft;
        mRectf.top = 0;
        mRectf.bottom = mHeight;
        mRectf.left = mLeft;
        mBgPaint.setColor(mItemBgColor);
        // Boxes are drawn for mMaxLength, matching the sizing above.
        for (int i = 0; i < mMaxLength; i++) {
            mRectf.left = mLeft + (mItemWidth + mHPadding)* i;
            mRectf.right = mRectf.left + mItemWidth;
            canvas.drawRoundRect(mRectf,mRadious,mRadious,mBgPaint);
        }
        // Leading and trailing spaces are dropped before characters are mapped to boxes.
        String text = getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                if (i > mMaxLength) continue;
                // Centres the glyph horizontally in box i using its ink bounds; a 40 pixel box and
                // a 10 pixel wide glyph give an offset of 15 from the box's left edge.
                int x = (int) (mLeft + (mItemWidth + mHPadding)* i+(mItemWidth-getTextWidth(text.substring(i,i+1),mTextPaint))/2);
                // The baseline sits half a glyph height below the vertical middle, which roughly
                // centres the glyph bounds in the box.
                canvas.drawText(text.substring(i, i + 1), x,
                        (mHeight /2) + getTextHeight(text.substring(i, i + 1), mTextPaint) /2 , mTextPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Redraws so the boxes pick up the new characters.
        invalidate();
        if (mListener != null) {
            // Compares trimmed length, so with six boxes the callback fires when the sixth
            // non-space character arrives.
            if (text.toString().trim().length() == mMaxLength) mListener.onFinish(getText().toString().trim());
        }
    }

    public void setOnFinishListener(OnFinishInputListener listener) {
        mListener = listener;
    }

    /**
     * Callback delivering the trimmed code once all boxes are filled.
     */
    public interface OnFinishInputListener {
        void onFinish(String code);
    }

    private void setEtCoustomLength(int coustomLength) {
        if(coustomLength>0){
            // setFilters replaces any filters already on the view; a count of zero or less leaves
            // them as they were.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(coustomLength)});
        }
    }

    /**
     * Returns the tight ink width from getTextBounds rather than the advance width, writing into
     * the shared mTextRect.
     */
    private float getTextWidth(String text, Paint paint) {
        paint.measureText(text);
        paint.getTextBounds(text, 0, text.length(), mTextRect);
        return mTextRect.width();
    }

    /**
     * Height of the glyph's ink bounds, also stored through the shared mTextRect.
     */
    private float getTextHeight(String text, Paint paint) {
        paint.measureText(text);
        paint.getTextBounds(text, 0, text.length(), mTextRect);
        return mTextRect.height();
    }

    /**
     * 永远都是获取焦点状态
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
