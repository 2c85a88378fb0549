/*
 * Second search tab: shows the list part of the TopList from its arguments in a two-column
 * SearchKeyWordAdapter grid. The data is read once in onCreate, and the grid is built in
 * onCreateView after ButterKnife assigns recyclerView.
 */
package com.fendatec.app.ui.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.ui.adapter.search.keyword.SearchKeyWordAdapter;

import java.util.ArrayList;

public class SearchPagerFragment2 extends BaseFragment {
    public static SearchPagerFragment2 newInstance(Bundle data) {
        SearchPagerFragment2 fragment = new SearchPagerFragment2();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Assigned by SearchPagerFragment2_ViewBinding during ButterKnife.bind.
     */
    RecyclerView recyclerView;

    private TopList topList;

    private void setupList() {
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        // Passes 1 where the third tab passes 2, so both tabs share one adapter class.
        SearchKeyWordAdapter keywordAdapter = new SearchKeyWordAdapter(requireActivity(), 1);
        recyclerView.setAdapter(keywordAdapter);

        // The adapter is attached before this check, so without data the grid is empty rather than
        // left without an adapter.
        if (topList == null) return;
        topList.getList();
        // The cast assumes getList returns an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        keywordAdapter.setItems((ArrayList) topList.getList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            topList = b.getParcelable("key_search_pager_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_search_2, container, false);
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }
}
