// Spacing between the cells of a grid list (full-width rows such as a header get none).
package com.evvivio.hippo.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is 5 dp, converted to pixels once when the decoration is constructed.
     */
    private int space;
    private boolean includeEdge;

    public GridDividerDecoration(Context context, boolean includeEdge) {
        this.space = CommonUtil.dp2px(context, 5);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The list must use a GridLayoutManager; any other manager fails this cast.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // An item that spans every column, such as a header, gets no offsets at all, not even a
        // bottom one.
        if (params.getSpanSize() == spanCount) {
            return;
        }
        int column = params.getSpanIndex();
        if (includeEdge) {
            // The outer edges get the full space. With 3 columns and space 15, column 0 gets left
            // 15 and right 5, column 1 gets 10 and 10, and column 2 gets 5 and 15. Every cell
            // loses 20, so the columns stay equal in width.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // Only inner gaps are added. With 3 columns and space 15, the columns get (0,10),
            // (5,5) and (10,0), so each gap between cells is 15.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        // Only a bottom offset is added, so rows are separated below and the first row gets no top
        // space.
        outRect.bottom = space;
    }
}
