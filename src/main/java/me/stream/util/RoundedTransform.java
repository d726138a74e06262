/*
 * Crops a bitmap to a centered square and draws it as a rounded rectangle with a white frame and a
 * thin gray inner outline. Cropping, the image paint and the edge paint come from the
 * CircleTransform helpers.
 */
package me.stream.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The main function of this Transform (apart from cropping to a rounded square)
 * is also to create a white border around it.
 */
public class RoundedTransform extends CircleTransform {
    private final float mRoundRectRadius;

    public RoundedTransform(float borderWidth, float roundRectRadius) {
        super(borderWidth);
        // The one-argument super constructor sets white, and transform hard-codes white too, so
        // the border is always white.
        mRoundRectRadius = roundRectRadius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = getScaledSquareBitmap(source, size, x, y);

        Bitmap output = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(output);

        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        RectF rect = new RectF(0f, 0f, size, size);

        // Unlike the circle version, the white round rect is drawn even when the border width is
        // zero.
        canvas.drawRoundRect(rect, mRoundRectRadius, mRoundRectRadius, borderPaint);

        Paint paintForInnerBitmap = getPaintForInnerBitmap(squaredBitmap);

        // Insets by twice the border width per side: size 100 with width 3 gives a rect from 6 to
        // 94, 88 pixels wide.
        rect.inset(getBorderWidth() * 2f, getBorderWidth() * 2f);

        canvas.drawRoundRect(rect, mRoundRectRadius, mRoundRectRadius, paintForInnerBitmap);

        Paint paintForInnerEdge = getPaintForInnerEdge();

        canvas.drawRoundRect(rect, mRoundRectRadius, mRoundRectRadius, paintForInnerEdge);

        squaredBitmap.recycle();

        return output;
    }

    @Override
    public String key() {
        // The key holds radius and width but no color, so cached results with different radii stay
        // apart.
        return "rounded" + '|' + mRoundRectRadius + '|' + getBorderWidth();
    }
}
