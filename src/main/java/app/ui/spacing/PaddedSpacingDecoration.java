package app.ui.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item decoration that offsets RecyclerView children horizontally only: extra space on the left of
 * the first item and space on the right of every item. The two pixel amounts are fixed when it is
 * built.
 */
public final class PaddedSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int startSpacing;

    public final int endSpacing;

    // The first item gets start spacing; every item gets end spacing.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (rect == null) {
            Intrinsics.checkParameterIsNotNull(null, "outRect");
            throw null;
        } else if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "view");
            throw null;
        } else if (recyclerView == null) {
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        } else if (state != null) {
            // Starts from zero offsets, and then exactly one branch below sets left and right.
            rect.set(0, 0, 0, 0);
            // For example, with startSpacing 24 and endSpacing 4, position 0 gets (24, 0, 4, 0)
            // and every other position gets (0, 0, 4, 0); a view that returns
            // RecyclerView.NO_POSITION takes the second form.
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.set(this.startSpacing, 0, this.endSpacing, 0);
            } else {
                rect.set(0, 0, this.endSpacing, 0);
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "state");
            throw null;
        }
    }

    public PaddedSpacingDecoration(int startSpacing, int endSpacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }
}
