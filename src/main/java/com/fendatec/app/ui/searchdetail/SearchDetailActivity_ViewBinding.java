/*
 * Binds SearchDetailActivity's views for ButterKnife. The constructor looks up four views in the
 * source view by id: the top keyword row and the tag row as RecyclerView, the card list as
 * ExoPlayerRecyclerView, and the progress container as LinearLayout. If an id is missing or has
 * the wrong type, the lookup fails. unbind sets all four fields back to null.
 */
package com.fendatec.app.ui.searchdetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendatec.app.R;
import com.fendatec.app.customView.ExoPlayerRecyclerView;

public class SearchDetailActivity_ViewBinding implements Unbinder {
    private SearchDetailActivity target;

    public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
        this.target = target;
        target.searchTopList = Utils.findRequiredViewAsType(source, R.id.search_top_list_1, "field 'searchTopList'", RecyclerView.class);
        target.searchTagList = Utils.findRequiredViewAsType(source, R.id.search_top_list_2, "field 'searchTagList'", RecyclerView.class);
        target.contentRecycleCardList = Utils.findRequiredViewAsType(source, R.id.content_recycle_card_list, "field 'contentRecycleCardList'", ExoPlayerRecyclerView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.llContentProgress, "field 'progressLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        target.searchTopList = null;
        target.searchTagList = null;
        target.contentRecycleCardList = null;
        target.progressLayout = null;
    }
}
