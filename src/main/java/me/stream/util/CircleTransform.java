package me.stream.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * The main function of this Transform (apart from cropping to a circle)
 * is also to create a colored border around it.
 */
public class CircleTransform implements Transformation {

    private final float mBorderWidth;
    private final int mBorderColor;

    /**
     * Creates a transform with a white border.
     *
     * @param borderWidth The width of the border in pixels
     */
    public CircleTransform(float borderWidth) {
        mBorderWidth = borderWidth;
        mBorderColor = Color.WHITE;
    }

    /**
     * Constructor that allows you to set the color for the
     * border.
     *
     * @param borderWidth The width of the border in pixels
     * @param borderColor The color of the border
     */
    public CircleTransform(float borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Crops to the largest centered square: a 200x100 source gives size 100, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = getScaledSquareBitmap(source, size, x, y);

        Bitmap output = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(output);

        // The border circle fills the whole square. The image circle shrinks by twice the border
        // width: size 100 and width 2 give radius 50 and 46.
        float r = size / 2f;

        Paint borderPaint = new Paint();
        borderPaint.setColor(mBorderColor);
        borderPaint.setAntiAlias(true);

        // Draw the border if a width is available
        if (getBorderWidth() > 0f)
            canvas.drawCircle(r, r, r, borderPaint);

        Paint paintForInnerBitmap = getPaintForInnerBitmap(squaredBitmap);

        // Drawn even without a border; radius equals r when the width is zero.
        canvas.drawCircle(r, r, r - (getBorderWidth() * 2f), paintForInnerBitmap);

        if (getBorderWidth() > 0) {
            Paint paintForInnerEdge = getPaintForInnerEdge();

            canvas.drawCircle(r, r, r - (getBorderWidth() * 2f), paintForInnerEdge);
        }

        // The output holds its own pixels, so the intermediate square is no longer needed.
        squaredBitmap.recycle();

        return output;
    }

    protected Paint getPaintForInnerBitmap(Bitmap squaredBitmap) {
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * createBitmap and createScaledBitmap can return the same instance when nothing changes.
     * Recycling only on a new instance keeps the bitmap in use alive. Picasso expects a
     * transformation to recycle its source when it returns a different bitmap.
     */
    protected Bitmap getScaledSquareBitmap(Bitmap source, int size, int x, int y) {
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        if (!squaredBitmap.equals(source))
            source.recycle();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(squaredBitmap, size, size, true);
        if (!scaledBitmap.equals(squaredBitmap))
            squaredBitmap.recycle();
        return scaledBitmap;
    }

    protected float getBorderWidth() {
        return mBorderWidth;
    }

    protected Paint getPaintForInnerEdge() {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    @Override
    public String key() {
        // Picasso caches transformed results under this key, so color and width are part of it.
        return "circle" + '|' + mBorderColor + '|' + mBorderWidth;
    }
}
