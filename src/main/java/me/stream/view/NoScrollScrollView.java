/*
 * A ScrollView with both scrollbars hidden whose onTouchEvent always returns false, so its own
 * touch handling never scrolls it.
 */
package me.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollScrollView extends ScrollView {
    public NoScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
