/*
 * Draws the image as usual, then, when messageNum is positive, a red circle in the top right
 * corner with the count centred in white. setMessageNum stores the count and invalidates the view,
 * so onDraw runs again with the new value.
 */
package hlq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a red badge with a message count in its top right corner. A count of 0
 * or less draws no badge.
 */
public class ImageViewBound extends ImageView {
    private int messageNum;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewBound(Context context) {
        this(context, null);
    }

    public ImageViewBound(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewBound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (messageNum <= 0) {
            return;
        }
        // Counts above 99 become a three-character label, which gets the smaller text size below.
        String text = messageNum > 99 ? "99+" : String.valueOf(messageNum);
        // A quarter of the shorter side: a 96 by 80 view gives radius 20 and a circle centred at
        // (76, 20) that touches the top and right edges.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.9f : 1.2f));
        // ascent is negative, so subtracting half of descent plus ascent puts the middle of the
        // glyphs on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
