/*
 * A RecyclerView that ignores absolute scrollTo requests and can stop reacting to touch. A flag,
 * true by default, gates both the intercept and the touch-handling overrides. Scroll methods that
 * are not overridden here still go to the superclass.
 */
package me.stream.workarounds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWorkaround187261 extends RecyclerView {

    /**
     * Starts true so a new view scrolls by touch. Only setManualScrollingEnabled changes it.
     */
    private boolean mManualScrollingEnabled = true;

    public RecyclerViewWorkaround187261(Context context) {
        super(context);
    }

    public RecyclerViewWorkaround187261(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerViewWorkaround187261(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Absolute scrolling is ignored.
    }

    public void setManualScrollingEnabled(boolean enabled) {
        this.mManualScrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while disabled the superclass never sees the event.
        // Intercepting stays false, leaving touches to child views.
        return mManualScrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled reports the event as unhandled, so the superclass does
        // not track a drag or fling from it.
        return mManualScrollingEnabled && super.onTouchEvent(event);
    }
}
