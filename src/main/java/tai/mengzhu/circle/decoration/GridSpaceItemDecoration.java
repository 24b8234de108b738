package tai.mengzhu.circle.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the columns (horizontal spacing) and between the rows (vertical spacing) of a
 * grid, none at its outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpaceItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives up the same width, so the columns stay equal.
        outRect.left = column * horizontalSpacing / spanCount;
        // For example, 3 columns with spacing 30 give left/right of 0/20, 10/10 and 20/0, so each
        // column loses 20 and every gap is 30.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Only rows after the first get a top gap, so there is none at the grid's top edge.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
