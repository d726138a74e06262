package me.stream.glideutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to a centred circle, with a ring of borderColor around it. The border width is
 * in dp; a width of 0 draws no ring.
 */
public class CircleBitmapTransformation extends BitmapTransformation {

    private final int mBorderColor;

    private final int mBorderWidthDp;

    private final float mBorderWidthPx;

    public CircleBitmapTransformation(Context context, int borderColor, int borderWidthDp) {
        super(context);
        mBorderColor = borderColor;
        mBorderWidthDp = borderWidthDp;
        mBorderWidthPx = borderWidthDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        // The shader is moved so the centre of the source lands in the centre of the square.
        Matrix matrix = new Matrix();
        matrix.setTranslate((size - toTransform.getWidth()) / 2f, (size - toTransform.getHeight()) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        paint.setColorFilter(getColorFilter());

        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        // The picture shrinks by the border width, and the ring is drawn over the space left.
        canvas.drawCircle(r, r, r - mBorderWidthPx, paint);

        if (mBorderWidthPx > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(mBorderColor);
            borderPaint.setStrokeWidth(mBorderWidthPx);
            canvas.drawCircle(r, r, r - mBorderWidthPx / 2f, borderPaint);
        }
        return result;
    }

    /** A filter for the picture inside the ring; none here. */
    protected ColorFilter getColorFilter() {
        return null;
    }

    @Override
    public String getId() {
        return getClass().getName() + "(color=" + mBorderColor + ", width=" + mBorderWidthDp + ")";
    }
}
