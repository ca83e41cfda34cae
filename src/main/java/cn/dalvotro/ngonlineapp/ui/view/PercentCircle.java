/*
 * Custom view that draws a grey ring with two centred texts and a bottom label, plus a coloured
 * arc that grows clockwise from twelve o'clock to a percentage. Sizes of strokes and text are
 * derived from the radius, first in initPaints and again in onLayout when the radius must shrink
 * to fit. setData supplies the texts and the amount, and setTotleAmount supplies the total and
 * restarts the arc. onDraw animates itself: each frame adds one percent (3.6°) and reposts a
 * redraw until the percentage amount*100/totalAmount is reached.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.dalvotro.ngonlineapp.R;

public class PercentCircle extends View {
    private RectF circleRect;
    private int centerX, centerY, radius;
    private Paint ringPaint;
    private Paint valuePaint;
    private Paint labelPaint;
    private int ringColor = 0xFFF5F5F5, mainTextColor = 0xFF16BF99, defaultMainTextColor = 0xFF16BF99;
    private int defaultRingColor = 0xFFF5F5F5;
    private String mainText;// 中间的文字
    private String subText;
    private int extraWidth;
    /**
     * Main-text size captured at init or layout; it serves as the offset for placing all texts
     * around the centre.
     */
    private int textOffset;
    //底边文字
    private String bottomText;
    //线条画笔
    private Paint progressPaint;
    //已经画的弧长
    private float sweepAngle;
    //起始角度
    private float startAngle;
    private int totalAmount;
    private int amount;
    /**
     * Target percentage, computed with integer division in onDraw.
     */
    private float targetCount;
    /**
     * Percent steps drawn so far; each step equals 3.6° of sweepAngle.
     */
    private int animatedCount;
    private int defaultProgressColor = 0xFF16BF99;
    private int progressColor = defaultProgressColor;
    private int defaultSubTextColor = 0xFF9A9A9A;
    private int subTextColor = 0xFF9A9A9A;
    private int defaultRadius;

    public PercentCircle(Context context) {
        // This constructor and the three-argument one read no attributes, so radius stays 0 and
        // every size derived from it is 0.
        super(context);
        initPaints(context);
    }


    public PercentCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // Default radius is a quarter of the display width, e.g. 1080 px gives 270.
        defaultRadius = width / 4;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PercentCircle);
        // Styleable indices as used here: 0 ring colour, 1 radius, 2 progress colour, 3 text
        // colour for both text paints.
        radius = a.getInt(1, defaultRadius);
        ringColor = a.getColor(0, defaultRingColor);
        mainTextColor = a.getColor(3, defaultMainTextColor);
        subTextColor = a.getColor(3, defaultSubTextColor);
        progressColor = a.getColor(2, defaultProgressColor);
        a.recycle();
        // initPaints runs after the attributes are read, so strokes and text sizes use the final
        // radius.
        initPaints(context);
    }

    public PercentCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Resets the animation and builds four paints scaled by radius. For example, radius 270 gives
     * a ring stroke of 20.25, a progress stroke of 27, main text 90 and label text 54, so
     * textOffset is 90.
     */
    private void initPaints(Context context) {


        // -90 degrees places the arc start at the top of the circle.
        startAngle = -90;
        sweepAngle = 0;
        animatedCount = 0;


        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth((float) (radius * 0.075));
        valuePaint = new Paint();
        valuePaint.setColor(mainTextColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth((float) (radius * 0.025));
        valuePaint.setTextSize(radius / 3);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        labelPaint = new Paint();
        labelPaint.setColor(subTextColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth((float) (radius * 0.025));
        labelPaint.setTextSize(radius / 5);
        labelPaint.setTextAlign(Paint.Align.CENTER);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth((float) (radius * 0.1));


        textOffset = (int) valuePaint.getTextSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Requires onLayout to have run first, because circleRect and the centre come from layout.
        super.onDraw(canvas);

        //画大圆
        ringPaint.setColor(ringColor);
        progressPaint.setColor(progressColor);
        labelPaint.setColor(subTextColor);
        canvas.drawCircle(centerX, centerY, radius,
                ringPaint);

        //画左侧文字
        valuePaint.setColor(mainTextColor);
        valuePaint.setTextSize(radius / 2);

        // Main text sits left of centre by textOffset, and the sub text right by half of it. Both
        // baselines lie textOffset/4 below the centre.
        canvas.drawText(mainText, centerX - textOffset, centerY + textOffset / 4, valuePaint);

        // The text size changed here persists on valuePaint, but textOffset keeps the size
        // captured earlier.
        valuePaint.setTextSize(radius / 5);
        valuePaint.setColor(subTextColor);
        //画右侧文字
        canvas.drawText(subText, centerX + textOffset / 2, centerY + textOffset / 4, valuePaint);

        //画底边文字
        canvas.drawText(bottomText, centerX, centerY + textOffset / 4 + radius / 2 + 5, labelPaint);


        //画弧线
        canvas.drawArc(circleRect, startAngle, sweepAngle, false, progressPaint);

        /**
         * 动画
         */
        if (totalAmount != 0) {
            // Integer math. For example, amount 45 and total 60 give 4500/60 = 75, so 75 frames of
            // 3.6° reach 270° after about 750 ms. A zero total skips the animation entirely.
            targetCount = amount * 100 / totalAmount;
            if (animatedCount < targetCount) {
                animatedCount++;
                sweepAngle += 3.6;
                // Schedules the next frame. setData alone never shrinks the arc; only
                // setTotleAmount resets it to zero.
                postInvalidateDelayed(10);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // When the radius exceeds half the measured width it is clamped to 92.5% of centerX. For
        // example, centerX 200 gives 185, and the text and stroke sizes are recomputed to match.
        if (radius > centerX) {
            radius = centerX;
            radius = (int) (radius - radius * 0.075);
            valuePaint.setStrokeWidth((float) (radius * 0.025));
            valuePaint.setTextSize(radius / 3);
            progressPaint.setStrokeWidth((float) (radius * 0.075));
            textOffset = (int) valuePaint.getTextSize();
            labelPaint.setTextSize(radius / 5);
        }
        // Bounds for drawArc, rebuilt on every layout from the current centre and radius.
        circleRect = new RectF(centerX - radius, centerY - radius, centerX
                + radius, centerY + radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // Both dimensions come from the width spec, so the view comes out square and sized by its
        // width.
        int height = measureSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }


    /**
     * Stores the total and zeroes the arc and counters, so the next draws replay the growth from 0
     * to the new percentage.
     */
    public void setTotleAmount(int totalAmount) {
        this.totalAmount = totalAmount;


        startAngle = -90;
        sweepAngle = 0;
        animatedCount = 0;

        invalidate();
    }

    private int measureSize(int measureSpec) {

        int result = 0;

        // 从measureSpec中的得到模式和尺寸值
        int size = MeasureSpec.getSize(measureSpec);
        int measureSpecMode = MeasureSpec.getMode(measureSpec);

        if (measureSpecMode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // 默认尺寸为圆的直径加上两倍的弧线宽度
            result = (int) (2 * radius + progressPaint.getStrokeWidth() * 2);
            if (measureSpecMode == MeasureSpec.AT_MOST) {
                // 若为wrap_content，则size为最大尺寸
                result = Math.min(result, size);
            }
        }

        return result;
    }

    /**
     * 更新界面显示
     */
    public void setData(int amount, String mainText, String subText, String bottomText) {
        // Stores the display values and redraws; onDraw recomputes the percentage from amount and
        // totalAmount.
        this.amount = amount;
        this.mainText = mainText;
        this.subText = subText;
        this.bottomText = bottomText;

        invalidate();
    }
}
