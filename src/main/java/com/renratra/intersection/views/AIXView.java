/*
 * Custom view that draws four colored corner marks, each made of a diagonal line from a canvas
 * corner to a point near the center, a short horizontal tick and a small filled circle. The
 * constructor converts all sizes from dp to pixels once, and onDraw reuses them. onDraw takes
 * every x and y coordinate from the measured height, so the marks only line up with the corners
 * when the view is square.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renratra.intersection.utils.DisplayUtil;

public class AIXView extends View {
    /**
     * Tick length (10dp) and dot radius (3dp), both in pixels, shared by all four corners.
     */
    private float disH;
    private float circleR;

    /**
     * Diameter in pixels (96dp) of the circle on which the four inner corner points lie.
     */
    private int innerWidth;
    private Paint paint;
    public AIXView(Context context) {
        this(context,null);
    }
    public AIXView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AIXView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerWidth = DisplayUtil.dp2px(context, 96);
        disH = DisplayUtil.dp2px(context, 10);
        circleR = DisplayUtil.dp2px(context, 3);
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         *  各角的颜色：左上 #337A98
         *  左下 #EE7910
         *  右上 #A2CA1A
         *  右下 #119DAA
         */
        float length = getMeasuredHeight();
        //内部宽度为96dp
        double innerLengthPow = Math.pow(innerWidth / 2.0, 2);
        // This is half of innerWidth divided by the square root of 2, so each point at center ±
        // innerHalf lies on a circle of radius innerWidth/2 at 45 degrees. With 96dp at density 1,
        // innerHalf ≈ 33.94, and a 300px view puts the top-left point at about (116.06, 116.06).
        float innerHalf = (float) Math.sqrt(innerLengthPow / 2);
        //左上侧
        paint.reset();
        // reset also clears anti-aliasing, so it has to be set again before each corner is drawn.
        paint.setAntiAlias(true);
        paint.setColor(0xFF337A98);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DisplayUtil.dp2px(getContext(),1));
        canvas.drawLine(0,0,length /2- innerHalf,length /2 - innerHalf,paint);
        canvas.drawLine(length /2- innerHalf,length /2 - innerHalf,length /2 - innerHalf + disH,length /2 - innerHalf,paint);
        // The circle center sits disH + circleR past the inner point, so the dot just touches the
        // end of the tick. In the example above the tick ends at 126.06 and the dot is centered at
        // 129.06 with radius 3.
        canvas.drawCircle(length /2 - innerHalf + disH + circleR,length /2 - innerHalf,circleR,paint);
        //左下侧
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xFFEE7910);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DisplayUtil.dp2px(getContext(),1));
        canvas.drawLine(0,length,length / 2 - innerHalf,length /2 + innerHalf,paint);
        canvas.drawLine(length /2- innerHalf,length /2 + innerHalf,length /2 - innerHalf + disH,length /2 + innerHalf,paint);
        canvas.drawCircle(length /2- innerHalf + disH + circleR,length /2 + innerHalf,circleR,paint);
        //右上侧
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xFFA2CA1A);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DisplayUtil.dp2px(getContext(),1));
        canvas.drawLine(length,0,length / 2 + innerHalf,length /2 - innerHalf,paint);
        // On the right side the tick and dot point back toward the center, so disH and circleR are
        // subtracted instead of added.
        canvas.drawLine(length / 2 + innerHalf,length /2 - innerHalf,length /2 + innerHalf -disH,length /2 - innerHalf,paint);
        canvas.drawCircle(length / 2 + innerHalf - disH - circleR,length /2 - innerHalf,circleR,paint);
        //右下侧
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xFF119DAA);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DisplayUtil.dp2px(getContext(),1));
        canvas.drawLine(length,length,length / 2 + innerHalf,length /2 + innerHalf,paint);
        canvas.drawLine(length /2 + innerHalf,length /2 + innerHalf,length /2 + innerHalf - disH,length /2 + innerHalf,paint);
        canvas.drawCircle(length / 2 + innerHalf - disH - circleR,length /2 + innerHalf,circleR,paint);
    }
}
