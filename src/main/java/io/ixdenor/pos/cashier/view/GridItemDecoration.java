/*
 * Spaces grid cells by adding spacing to the left of each item outside the first column and above
 * each item outside the first row. Right and bottom offsets stay 0, so the grid's outer edges get
 * no gap.
 */
package io.ixdenor.pos.cashier.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int columns;

    public GridItemDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With columns 3, positions 0, 3 and 6 get a left offset of 0, while position 4 gets
        // spacing. Positions 0 to 2 get a top offset of 0.
        outRect.left = position % columns == 0 ? 0 : spacing;
        outRect.top = position < columns ? 0 : spacing;
    }
}
