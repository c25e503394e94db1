/*
 * Leaves coloured gaps around RecyclerView items. getItemOffsets reserves space before and after
 * each item, and onDraw paints exactly those strips. It does this by calling getItemOffsets again
 * for every attached child, so the reserved and painted areas always agree. The paint is built
 * once, in the constructor.
 */
package com.pribero.tiyushe.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of one colour between the items of a RecyclerView: dividerSize between two items and
 * edgeSize before the first and after the last. Sizes in pixels; orientation as in
 * LinearLayoutManager (0 horizontal, 1 vertical).
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int dividerSize;
    private int edgeSize;
    private Paint paint;

    public MyDecoration(int orientation, int dividerSize, int color, int edgeSize) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.edgeSize = edgeSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Example with three items, dividerSize 10 and edgeSize 20: item 0 gets 20 before, item 1 gets
     * 10 before, and item 2 gets 10 before and 20 after. A single item gets 20 on both sides.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int before = position == 0 ? edgeSize : dividerSize;
        int after = position == count - 1 ? edgeSize : 0;
        // Any orientation other than HORIZONTAL (0) is laid out and drawn as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // One Rect is reused for every child; getItemOffsets overwrites all four sides each time.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Edges are taken outside the child's margins, so each strip sits beyond the
                // margin. Its width or height is the offset reserved for that side.
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                c.drawRect(left - offsets.left, top, left, bottom, paint);
                c.drawRect(right, top, right + offsets.right, bottom, paint);
            } else {
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                // The strip above ends at the child's top margin edge, and the strip below starts
                // at its bottom margin edge.
                c.drawRect(left, top - offsets.top, right, top, paint);
                c.drawRect(left, bottom, right, bottom + offsets.bottom, paint);
            }
        }
    }
}
