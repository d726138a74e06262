/*
 * Gives a view pressed-state feedback. On touch down it scales the scale view to the given factor,
 * sets that view's background colour and fades the optional background view to the given alpha. On
 * up or cancel it reverses all three, back to scale 1, a transparent background and alpha 1. Each
 * animation starts after a 50 ms delay, and the listener never consumes the event.
 */
package me.stream.util;

import android.animation.Animator;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ScaleAlphaOnTouchListener implements View.OnTouchListener {

    private final float mScale;

    private final float mScaleAlpha;

    private final int mBgColor;

    private final View mScaleView;

    private final View mBgView;

    public static final int TOUCH_ANIMATION_DURATION = 100;

    public ScaleAlphaOnTouchListener(
            View scaleView,
            float scale,
            float scaleAlpha,
            View bgView,
            int bgColor) {
        super();
        this.mScaleView = scaleView;
        this.mScale = scale;
        this.mScaleAlpha = scaleAlpha;
        this.mBgView = bgView;
        this.mBgColor = bgColor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index, so events from a second finger become
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP and fall outside the cases handled below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean down = action == MotionEvent.ACTION_DOWN;
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {

            mScaleView.clearAnimation();
            if (mBgView != null) {
                mBgView.clearAnimation();
            }
            float scale, scaleAlpha;
            int bgColor;
            if (action == MotionEvent.ACTION_DOWN) {
                scale = mScale;
                bgColor = mBgColor;
                scaleAlpha = mScaleAlpha;
            } else {
                scale = 1f;
                bgColor = Color.TRANSPARENT;
                scaleAlpha = 1f;
            }
            ViewPropertyAnimator animator = mScaleView.animate()
                    .setStartDelay(50)
                    .setDuration(TOUCH_ANIMATION_DURATION)
                    .scaleX(scale)
                    .scaleY(scale);
            // is down
            if (down) {
                // The colour is applied when the press animation starts but removed only when the
                // release animation ends, so the highlight stays while the view returns to full
                // size. A listener is set on every gesture because animate() returns the same
                // animator for the view, and that animator keeps the last listener set on it.
                animator.setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mScaleView.setBackgroundColor(bgColor);
                    }
                });
            } else {
                animator.setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mScaleView.setBackgroundColor(bgColor);
                    }
                });
            }
            animator.start();
            if (mBgView != null) {
                mBgView.animate()
                        .setStartDelay(50)
                        .alpha(scaleAlpha)
                        .start();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
