/*
 * Draws its image as a circle that fills the smaller side of the view, with an optional ring
 * stroked by a white-to-blue sweep gradient and an optional text label over a shaded bottom
 * segment. Each image setter turns its input into a bitmap and calls rebuildShaders, which
 * recomputes bounds, radii and paints from the current view size and then has updateShaderMatrix
 * scale and centre the bitmap shader. onSizeChanged reruns the same rebuild, and onDraw only
 * paints with that prepared state. Only CENTER_CROP scaling is accepted, and adjustViewBounds
 * cannot be turned on.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageViewS
        extends ImageView {
    /** 默认边框颜色 */
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /** 默认图片缩放方式 */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    /** 默认图片信息 */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Side length of the fallback bitmap that toBitmap creates.
     */
    private static final int UNUSED_TWO = 2;
    /**
     * Serves as the default border width, as the style passed on by the two-argument constructor,
     * and as the no-border test in onDraw.
     */
    private static final int UNUSED_ZERO = 0;

    /**
     * Area the bitmap is fitted into: the view inset by borderWidth on every side.
     */
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint flagBackgroundPaint = new Paint();
    private final TextPaint flagTextPaint = new TextPaint();

    private BitmapShader shader;
    private Bitmap bitmap;

    private int bitmapWidth;
    private int bitmapHeight;

    private float imageRadius;
    private float borderRadius;

    /**
     * ready stays false until init runs, and setters called before that, for example from the
     * superclass constructor, only set pendingSetup. Neither flag has an initializer, so a value
     * written during super() is not reset afterwards.
     */
    private boolean ready;
    private boolean pendingSetup;

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = UNUSED_ZERO;
    private String flagText;
    private boolean showFlag = false;
    /** 文字边框 */
    private Rect flagTextBounds = new Rect();
    /**
     * Rebuilt on every rebuild, since its centre uses integer halves of the current width and
     * height.
     */
    Shader sweepShader = null;

    public CircleImageViewS(Context context) {
        super(context);
        init();
    }

    public CircleImageViewS(Context context, AttributeSet attrs) {
        this(context, attrs, UNUSED_ZERO);
    }

    public CircleImageViewS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Calls super.setScaleType because this class's override accepts CENTER_CROP but does not
     * forward it.
     */
    private void init() {
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingSetup) {
            rebuildShaders();
            pendingSetup = false;
        }
    }

    private void rebuildShaders() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        // With no bitmap, paints and radii keep their previous values.
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // The stroke is centred on this radius, so its outer edge meets the smaller side: for a
        // 100 x 100 view with width 4 the radius is 48 and the stroke covers 46 to 50.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);

        // In that example imageBounds is (4, 4, 96, 96), so imageRadius is 46 and the image ends
        // where the stroke's inner edge begins.
        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        imageRadius = Math.min(imageBounds.height() / 2, imageBounds.width() / 2);

        flagBackgroundPaint.setColor(0x66000000);
        flagBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagTextPaint.setTextAlign(Paint.Align.CENTER);
        flagTextPaint.setColor(Color.WHITE);

        // 18 scaled by screen density, so 36 px at density 2.
        flagTextPaint.setTextSize(18 * getResources().getDisplayMetrics().density);

        sweepShader = new SweepGradient(getWidth() / 2,
                getHeight() / 2,
                new int[]{Color.rgb(255, 255, 255), Color.rgb(1, 209, 255)},
                null);

        borderPaint.setShader(sweepShader);

        // Must follow the assignments above, because the matrix is derived from imageBounds and
        // the bitmap size.
        updateShaderMatrix();

        invalidate();
    }

    private void updateShaderMatrix() {
        // Scale
        float dx = 0;
        float dy = 0;
        float scale;

        shaderMatrix.set(null);

        // Cross-multiplies the aspect ratios to avoid division: a 200 x 100 bitmap in 100 x 100
        // bounds gives 20000 > 10000, so it is scaled by height.
        if ((bitmapWidth * imageBounds.height()) > (imageBounds.width() * bitmapHeight)) {
            // -- scale by height --
            scale = imageBounds.height() / bitmapHeight;
            // That example gives scale 1 and dx = -50, since the scaled bitmap is wider than the
            // bounds; the height branch never yields a positive dx.
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            // -- scale by width --
            scale = imageBounds.width() / bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 then casting to int truncates toward zero, so -50 becomes -49. The border
        // inset is added because imageBounds starts at borderWidth.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, the only type setScaleType accepts.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn without a drawable, even if a shader from an earlier image remains.
        if (getDrawable() == null) {
            return;
        }
        // Clipping to a circle comes from drawing the circle with the bitmap shader; pixels
        // outside it are never painted.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);

        if (borderWidth != UNUSED_ZERO) {
            // 顺时针旋转的角度
            canvas.save();
            // Rotating around the centre leaves the circle in place but moves where the gradient's
            // white-to-blue seam falls.
            canvas.rotate(20f, getWidth() / 2, getHeight() / 2);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            canvas.restore();
        }


        // The arc from 40° to 140°, measured clockwise from the right-hand axis and drawn with
        // useCenter false, fills the segment below a chord across the bottom of the view. That
        // chord lies at h/2 + (h/2)·cos 50°, so the baseline (3 + cos 50°)·h/4 sits halfway
        // between the chord and the bottom edge. It is then lowered by a third of the text height,
        // using integer division. For h = 200 this is about 182 px plus that offset.
        if (showFlag && flagText != null) {
            // 绘制背景
            canvas.drawArc(viewBounds, 40, 100, false, flagBackgroundPaint);
            // 获取文字的边框
            flagTextPaint.getTextBounds(flagText, UNUSED_ZERO, flagText.length(), flagTextBounds);
            // 文字基线：cos(50°) 处的弦
            canvas.drawText(flagText, getWidth() / 2, (float) (
                    (Math.cos(0.8726646304130554) + 3.0) * getHeight() / 4.0
                            + flagTextBounds.height() / 3), flagTextPaint);


        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Bounds, radii and the gradient centre all depend on the view size, so they are
        // recomputed here.
        rebuildShaders();
    }


    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only true is refused; false is accepted but not passed on to ImageView.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(int borderColor) {
        // Skips an unchanged colour so no redraw is requested.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        // A width change moves both radii and the image inset, so it needs a full rebuild rather
        // than just a redraw.
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        rebuildShaders();
    }

    public void setFlagText(String flagText) {
        this.flagText = flagText;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Calls super first so getDrawable is non-null by the time onDraw checks it.
        super.setImageBitmap(bm);
        bitmap = bm;
        rebuildShaders();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        rebuildShaders();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads getDrawable after super so the resource has already been resolved to a drawable;
        // setImageURI below does the same.
        bitmap = toBitmap(getDrawable());
        rebuildShaders();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        rebuildShaders();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP passes silently without being forwarded; any other type throws.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
        invalidate();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable supplies its bitmap directly, without rasterising.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable, or any drawable without an intrinsic size, is drawn into a 2x2 bitmap.
                bitmap = Bitmap.createBitmap(UNUSED_TWO, UNUSED_TWO, BITMAP_CONFIG);
            } else {
                // Other drawables are rasterised at their intrinsic size.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

}
