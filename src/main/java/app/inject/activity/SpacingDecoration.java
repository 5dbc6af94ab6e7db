package app.inject.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int orientation;
    private boolean includeTopEdge = true;

    public SpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    /**
     * With a spacing of 8, vertical items get 8 on top and 8 on bottom, so neighbours sit 16
     * apart. Only the item for which getChildAdapterPosition returns 0 also gets a left edge.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        } else {
            outRect.left = spacing;
            outRect.bottom = spacing;
            outRect.right = spacing;
            if (includeTopEdge && parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }
}
