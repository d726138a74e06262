package me.stream.glideutilities;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * A {@link CircleBitmapTransformation} whose picture is darkened to half its brightness (e.g. the
 * avatar of someone who is offline); the ring keeps its color.
 */
public class CircleDarkBitmapTransformation extends CircleBitmapTransformation {

    private static final float DARKEN = 0.5f;

    public CircleDarkBitmapTransformation(Context context, int borderColor, int borderWidthDp) {
        super(context, borderColor, borderWidthDp);
    }

    @Override
    protected ColorFilter getColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(DARKEN, DARKEN, DARKEN, 1f);
        return new ColorMatrixColorFilter(matrix);
    }
}
