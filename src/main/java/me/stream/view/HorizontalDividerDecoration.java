/*
 * Draws a divider drawable beneath each RecyclerView item that a subclass's isDecorated test
 * picks. It also reserves space for the divider below every such item except the last attached
 * child.
 */
package me.stream.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mHorizontalDivider;

    public HorizontalDividerDecoration(Drawable horizontalDivider) {
        mHorizontalDivider = horizontalDivider;
    }

    /**
     * Decides for each child view whether it gets a divider. Both the spacing and the drawing
     * consult it, so the two stay in step.
     */
    protected abstract boolean isDecorated(View child);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        for( int i = 0; i < childCount; i ++ ) {

            View child = parent.getChildAt( i );

            if (!isDecorated(child)) continue;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child whose bottom is 200, with bottomMargin 8 and a 2px-high divider,
            // gets bounds top 208 and bottom 210. Horizontally the divider spans from the left
            // margin to the child's width plus that margin.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHorizontalDivider.getIntrinsicHeight();

            int left = params.leftMargin;
            int right = child.getWidth() + params.leftMargin;

            mHorizontalDivider.setBounds( left, top, right, bottom );
            mHorizontalDivider.draw( c );
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isDecorated(view)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // Find the last child
        View lastChild = parent.getChildAt(parent.getChildCount()-1);

        if (view == lastChild) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // Leave room below a decorated item for its divider
        outRect.set( 0, 0, 0, mHorizontalDivider.getIntrinsicHeight() );
    }
}
