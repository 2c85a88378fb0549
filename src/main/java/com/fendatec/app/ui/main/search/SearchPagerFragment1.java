/*
 * First search tab. It lists recently used keywords from RecentKeywordRepository in a two-column
 * grid, and appends one card section for each featured entry in the TopList passed in its
 * arguments. onCreate prepares the repository and the subscription container. onCreateView then
 * binds views through ButterKnife, sets up the grid adapter, subscribes to recent keywords and
 * builds the featured cards, in that order because each step uses what the previous one set.
 * Tapping a keyword opens SearchDetailActivity, and delete actions go straight to the repository.
 */
package com.fendatec.app.ui.main.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.binding.WideCardTemplateBinding;
import com.fendatec.app.chat.RecentKeywordRepository;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.TemplateOption;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.icard.adapter.CardSetAdapter;
import com.fendatec.app.model.room.RecentKeyword;
import com.fendatec.app.ui.adapter.search.recentkeyword.SearchRecentKeyWordAdapter;
import com.fendatec.app.ui.searchdetail.SearchDetailActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPagerFragment1 extends BaseFragment implements SearchRecentKeyWordAdapter.OnRecentKeywordListener {

    /**
     * Package-private so SearchPagerFragment1_ViewBinding can assign them. They are null until
     * ButterKnife.bind runs in onCreateView.
     */
    LinearLayout layoutBoundary;
    TextView txtInfoNoData;
    RecyclerView recyclerView;
    LinearLayout addLayout;

    private SearchRecentKeyWordAdapter recentKeywordAdapter;

    /**
     * Created in onCreate, which the lifecycle runs before onCreateView subscribes into it.
     */
    private CompositeDisposable disposables;
    /**
     * Pixel size set by the view binding from a dimension resource.
     */
    int marginLeft;

    public static SearchPagerFragment1 newInstance(Bundle data) {
        SearchPagerFragment1 fragment = new SearchPagerFragment1();
        fragment.setArguments(data);

        return fragment;
    }

    /**
     * Empties addLayout first, so the section holds only the cards built in this call.
     */
    private void addFeaturedCards(ViewGroup container) {
        Bundle b = getArguments();
        if (b != null) {
            // With no arguments or no TopList data, the featured area stays as inflated and no
            // error is raised.
            TopList topData = b.getParcelable("key_search_pager_data");
            if (topData != null) {
                addLayout.removeAllViews();
                List<TopList.Featured> featuredList = topData.getFeatured();
                for (TopList.Featured featured : featuredList) {
                    if (featured != null) {
                        // The container is passed only for layout parameters; attachToRoot is
                        // false because the root is added to addLayout below.
                        WideCardTemplateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireActivity()), R.layout.item_wide_card_slide_with_tap, container, false);
                        binding.tabParent.setVisibility(View.GONE);

                        // Builds the card header from the entry's title, subject and color; the
                        // other constructor values are passed empty.
                        TemplateOption.TemplateOptionItem item = new TemplateOption.TemplateOptionItem(featured.getTitle(),
                                featured.getSubject(), featured.getColor(), "", Collections.emptyList(), Collections.emptyList());
                        binding.setItem(item);
                        CardSetAdapter adapter = new CardSetAdapter();
                        binding.itemList.setAdapter(adapter);
                        // The card's inner list shows the entry's items under its title.
                        adapter.setData(featured.getTitle(), "", featured.getList());

                        // 1dp divider above each featured card
                        FrameLayout layoutTop = new FrameLayout(requireContext());
                        // The height is dpToPx's result for 1.0 truncated to an int, so a
                        // fractional value such as 2.75 becomes 2 pixels.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.INSTANCE.dpToPx(requireContext(), 1.0F));
                        layoutTop.setLayoutParams(params);
                        layoutTop.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white_five));

                        addLayout.addView(layoutTop);
                        addLayout.addView(binding.getRoot());
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_search_1, container, false);
        // Assigns the view fields through SearchPagerFragment1_ViewBinding. Every step below uses
        // those fields, so this must come first.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // setupRecyclerView must run before this, because the subscription's callback calls
        // setItems on the adapter it creates.
        loadRecentKeywords();
        addFeaturedCards(container);
        return view;
    }

    private void setupRecyclerView() {
        // Two columns. Item animations are off, so replacing the list redraws it without
        // animation.
        final GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recentKeywordAdapter = new SearchRecentKeyWordAdapter();
        // This fragment receives keyword taps and delete requests from the adapter.
        recentKeywordAdapter.setListener(this);
        recyclerView.setAdapter(recentKeywordAdapter);
    }

    @Override
    public void onKeywordDelete(RecentKeyword keyword) {
        // Only removes the keyword from the repository. The grid changes only if the
        // recent-keyword stream emits a new list.
        RecentKeywordRepository.INSTANCE.deleteKeyword(keyword);
    }

    @Override
    public void onKeywordClick(String keyword) {
        ArrayList<String> keywordList = new ArrayList<>();
        // A keyword made only of spaces, such as "  ", trims to empty and shows a toast. Otherwise
        // the untrimmed keyword is sent as a one-element list.
        if (TextUtils.isEmpty(keyword.trim())) {
            showToast(requireActivity().getResources().getString(R.string.search_frg_1));
        } else {
            keywordList.add(keyword);
            SearchDetailActivity.start(requireActivity(), keywordList);
        }
    }

    private void showContent() {
        txtInfoNoData.setVisibility(View.GONE);
        layoutBoundary.setVisibility(View.VISIBLE);
    }

    private void loadRecentKeywords() {
        disposables.add(
                RecentKeywordRepository.INSTANCE
                        .getRecentKeywords()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            Logger.debug("recentKeywords : " + list);
                            recentKeywordAdapter.setItems(list);
                            // An empty list hides the grid area and shows the no-data text; any
                            // non-empty list does the reverse.
                            if (list.isEmpty()) {
                                showNoData();
                            } else {
                                showContent();
                            }
                        }, throwable -> {
                            // Errors are only logged, and both views keep whatever visibility they
                            // had.
                            Logger.error(throwable.getMessage());
                        })
        );
    }

    private void showNoData() {
        txtInfoNoData.setVisibility(View.VISIBLE);
        layoutBoundary.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // The repository receives a context here, before onCreateView queries it.
        RecentKeywordRepository.INSTANCE.init(requireContext());
    }

    void onDeleteAllData() {
        // Reached through the delete-all click wired in the view binding. The grid updates only
        // through the recent-keyword stream.
        RecentKeywordRepository.INSTANCE.deleteAll();
    }

    @Override
    public void onDestroyView() {
        // Stops the subscription before the views it updates go away. clear keeps the composite
        // usable for the next onCreateView.
        disposables.clear();
        super.onDestroyView();
    }
}
