/*
 * Grid item decoration that spaces the cells and paints those gaps with the paint's colour.
 * getItemOffsets divides each horizontal gap between the two neighbouring cells, and onDraw fills
 * the left, right and top strips around every visible child.
 */
package com.norrenia.core.common.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of dividerPx, painted in color, between the cells of a grid of spanCount columns.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int divider;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int spanCount, int dividerPx, int color) {
        this.spanCount = spanCount;
        this.divider = dividerPx;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position picks both the column and whether the cell lies in the first row.
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 3 and a divider of 6: the left and right offsets are 0 and 4 for
        // column 0, 2 and 2 for column 1, and 4 and 0 for column 2. Every cell therefore gives up
        // 4, and each gap between neighbours is 6.
        int column = position % spanCount;
        // each cell gives up the same width: column 0 of 2 gives its right half-gap, column 1 its left
        outRect.set(column * divider / spanCount, position < spanCount ? 0 : divider,
                divider - (column + 1) * divider / spanCount, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // getDecoratedBoundsWithMargins includes the offsets set above, so the strips between
        // these bounds and the child's edges are exactly the gaps.
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The side strips run the full decorated height, which also covers the corners beside
            // the top strip.
            canvas.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            canvas.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            // The top strip spans only the child's width; for first-row cells it has no height,
            // because their top offset is 0.
            canvas.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
        }
    }
}
