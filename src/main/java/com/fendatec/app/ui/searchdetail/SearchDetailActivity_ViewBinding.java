package com.fendatec.app.ui.searchdetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.fendatec.app.R;
import com.fendatec.app.customView.ExoPlayerRecyclerView;

/**
 * search_top_list_1 is bound to the keyword row and search_top_list_2 to the tag row.
 * llContentProgress is the progress layout shown while results load.
 */
public class SearchDetailActivity_ViewBinding implements Unbinder {
    public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
        target.searchTopList = c_2.b(source, R.id.search_top_list_1, "field 'searchTopList'", RecyclerView.class);
        target.searchTagList = c_2.b(source, R.id.search_top_list_2, "field 'searchTagList'", RecyclerView.class);
        target.contentRecycleCardList = c_2.b(source, R.id.content_recycle_card_list, "field 'contentRecycleCardList'", ExoPlayerRecyclerView.class);
        target.progressLayout = c_2.b(source, R.id.llContentProgress, "field 'progressLayout'", LinearLayout.class);
    }
}
