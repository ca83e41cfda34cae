/*
 * ImageView that shows its content only inside a rounded rectangle. onLayout keeps the bounds
 * equal to the view size. draw paints a white rounded rect in one layer and then draws the image
 * into a second layer using SRC_IN, so pixels survive only where the rounded rect is. The default
 * corner radius is 10 scaled by screen density.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} that clips its content to a rect with rounded corners.
 */
public class RoundImageView extends ImageView {

    // To manage bounds of this view
    private final RectF bounds = new RectF();

    // To enable nice round rect corners
    private float cornerRadius = 10.0f;
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFFFFFFF);

        float density = getResources().getDisplayMetrics().density;
        // Converts the default radius to pixels, e.g. density 3.0 gives 30 px.
        cornerRadius *= density;
    }

    @Override
    public void draw(Canvas canvas) {
        // Needs bounds from onLayout; before the first layout they are empty.
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);


        // SRC_IN keeps the image only where the white rounded rect already has pixels, which trims
        // the corners.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);


        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth(), h = getHeight();

        bounds.set(0, 0, w, h);
    }

    /**
     * The value is used as pixels as given, without the density scaling applied to the default.
     */
    public void setRectAdius(float cornerRadius){
        this.cornerRadius = cornerRadius;
        invalidate();
    }


}
