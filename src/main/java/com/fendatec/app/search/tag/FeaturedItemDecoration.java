/*
 * Spaces a horizontal row of featured cards: the first card gets a left margin and every card gets
 * a gap on its right, both read once from dimension resources.
 */
package com.fendatec.app.search.tag;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;

public class FeaturedItemDecoration extends RecyclerView.ItemDecoration {
    private int marginLeft, cardSpace;

    public FeaturedItemDecoration(Activity activity) {
        marginLeft = (int) activity.getResources().getDimension(R.dimen.featured_margin_left);
        cardSpace = (int) activity.getResources().getDimension(R.dimen.featured_card_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, as while it is being
        // removed, so no offset is added.
        if (position < 0) {
            return;
        }

        if (position == 0) {
            outRect.left = marginLeft;
        }

        outRect.right = cardSpace;
    }
}
