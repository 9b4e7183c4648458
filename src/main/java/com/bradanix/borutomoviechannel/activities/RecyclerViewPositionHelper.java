/*
 * Finds the adapter position of the first attached child row that overlaps the RecyclerView's
 * height, walking children in layout order without asking the layout manager.
 */
package com.bradanix.borutomoviechannel.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewPositionHelper {

    final RecyclerView recyclerView;

    RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    /**
     * The adapter position of the first row that shows inside the RecyclerView, -1 when none.
     */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // A row ending at y 0 or starting at getHeight is off screen; e.g. with height 800, a
            // child spanning -40 to 60 counts. The returned position may itself be -1
            // (NO_POSITION) for a row not yet bound to the adapter.
            if (child.getBottom() > 0 && child.getTop() < recyclerView.getHeight()) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }
}
