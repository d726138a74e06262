package me.stream.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Highlights a TouchableSpan while pressed and clicks it only if the finger is still on it when
 * the gesture ends.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod sInstance = null;
    private TouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event){
        // Selecting the span's range shows the press until the gesture ends or leaves the span.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Attempt to find a pressed span
            // ...and highlight it
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Attempt to find a pressed span
            TouchableSpan touchedSpan = getPressedSpan(widget, buffer, event);
            // If we previously found one which is NOT the one we found right now
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                // Un-highlight it
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (mPressedSpan != null) {
                // Un-highlight it
                mPressedSpan.setPressed(false);
                // And trigger its click. This will fall through to LinkMovementMethod
                // in order to perform the click
                super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every event is consumed, even when no span was touched.
        return true;
    }

    /**
     * Returns a {@link TouchableSpan} in a {@link TextView}, at the touch
     * coordinates provided by a {@link MotionEvent}.
     * @param textView The TextView containing the clickable span
     * @param text The text that the TextView is showing
     * @param event The motion event
     * @return The touched span, or null if not found
     */
    private TouchableSpan getPressedSpan(TextView textView, Spannable text, MotionEvent event) {
        // Converts view coordinates into layout coordinates by removing padding and adding scroll,
        // so scrolled text maps to the right offset.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        TouchableSpan[] touched = text.getSpans(off, off, TouchableSpan.class);
        // When spans overlap at the offset, the first one returned wins.
        return touched.length > 0 ? touched[0] : null;
    }

    /**
     * Created on the first call and shared afterwards, along with the pressed-span state.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkTouchMovementMethod();
        }
        return sInstance;
    }
}
