/*
 * Shows search results for the keywords passed through start in the "arrayKeyWord" extra. onCreate
 * builds the keyword row, tag row and card list, then loadSearchResults joins the keywords and
 * calls ICardRepository.searchCard. The reply fills the cards or opens SearchDialog, and fills or
 * hides the tags. addKeyword and onAdapterTop edit keyWords and the top row in step and search
 * again; each new search removes the previous subscription from disposables, which onDestroy
 * disposes. Video playback in the card list follows onPause and onResume.
 */
package com.fendatec.app.ui.searchdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.RecentKeywordRepository;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.search.SearchTagItem;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cleanarchitecture.presentation.model.topkeyword.TopList;
import com.fendatec.app.customView.ExoPlayerRecyclerView;
import com.fendatec.app.dialog.SearchDialog;
import com.fendatec.app.cart.repository.ICardRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;
import com.fendatec.app.icard.adapter.ICardAdapter;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.search.tag.FeaturedItemDecoration;
import com.fendatec.app.search.tag.SearchTagAdapter;
import com.fendatec.app.search.tag.TopKeywordAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchDetailActivity extends BaseActivity {
    RecyclerView searchTopList;
    androidx.recyclerview.widget.RecyclerView searchTagList;

    ExoPlayerRecyclerView contentRecycleCardList;

    LinearLayout progressLayout;

    /**
     * Built when the field is initialized, from the main API and a scheduler provider. Every
     * search in loadSearchResults goes through it.
     */
    private ICardRepository searchInteractor = new ICardRepository(ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());
    private CompositeDisposable disposables;
    /**
     * Holds the latest search subscription, so the next search can remove it from disposables
     * before adding its own.
     */
    private Disposable searchDisposable;

    private ICardAdapter cardAdapter;
    private TopKeywordAdapter topAdapter;
    private SearchTagAdapter tagAdapter;

    /**
     * Read from the intent, and null if the extra is missing. addKeyword and onAdapterTop edit it
     * in place, keeping its order the same as the top row's items.
     */
    private ArrayList<String> keyWords;

    /**
     * SearchActivity 로 부터 넘어온 단어들을 리스트로 출력해준다
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        ButterKnife.bind(this);

        /**
         * 최근 검색어
         */
        RecentKeywordRepository.INSTANCE.init(this);

        // Has to run before loadSearchResults because it creates disposables and reads keyWords
        // from the intent.
        logoutOnStop();
        loadSearchResults();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the visible video items while the screen is in the background, and onResume plays
        // them again.
        contentRecycleCardList.pauseVisibleItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentRecycleCardList.playVisibleItems();
    }
    /**
     * 검색 키워드 목록을 담아 화면을 시작한다
     */
    public static void start(Activity c, ArrayList<String> keyword) {
        Intent intent = new Intent(c, SearchDetailActivity.class);
        // The key "arrayKeyWord" has to match the one read in logoutOnStop, or keyWords stays null
        // and no search runs.
        intent.putStringArrayListExtra("arrayKeyWord",keyword);
        ActivityNavigator.startSlideLeft(c, intent);
    }
    // 카드 검색 프로그래스
    private void showProgress(){
        progressLayout.setVisibility(View.VISIBLE);
    }
    private void hideProgress(){
        progressLayout.setVisibility(View.GONE);
    }
    /// 리스트와 어댑터 초기화, 전달받은 키워드 표시
    private void logoutOnStop() {
        // Created here, not in the field initializer, so it exists before loadSearchResults adds
        // subscriptions to it.
        disposables = new CompositeDisposable();

        // 최상단에서 검색된 키워드 import
        LinearLayoutManager layoutManagerKeyword = new  LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        searchTopList.setLayoutManager(layoutManagerKeyword);
        searchTopList.addItemDecoration(new FeaturedItemDecoration(this));
        topAdapter = new TopKeywordAdapter(this);
        searchTopList.setAdapter(topAdapter);
        // 검색된 Tag.
        LinearLayoutManager tlayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        searchTagList.setLayoutManager(tlayoutManager);
        searchTagList.addItemDecoration(new FeaturedItemDecoration(this));
        tagAdapter = new SearchTagAdapter(this);
        searchTagList.setAdapter(tagAdapter);
        cardAdapter = new ICardAdapter();
        contentRecycleCardList.setAdapter(cardAdapter);
        /**
         * 데이터 담기
         */
        Intent intent = getIntent();
        if ( intent != null ) {
            keyWords = intent.getStringArrayListExtra("arrayKeyWord");
            Logger.debug("arrayKeyWord : " + keyWords);
        }
        // Each keyword becomes a TopItem with an empty first argument, in the order received.
        // Positions here match positions in keyWords.
        if ( keyWords != null ) {
            ArrayList<TopList.TopItem> list = new ArrayList<>();
            for (String keyword : keyWords) {
                list.add(new TopList.TopItem("", keyword));
            }
            topAdapter.setItems(list);
        }
    }
    /**
     *  키워드에 의한 API 호출
     */
    private void loadSearchResults() {
        // The guard also ensures at least one separator is appended, so cutting the last character
        // below is always valid.
        if ( keyWords == null || keyWords.size() == 0 ) { return; }
        StringBuilder sb = new StringBuilder();
        for (String keyword : keyWords) {
            // Each keyword is encoded and followed by a comma, and saved again as a recent keyword
            // on every search, including re-runs after edits.
            sb.append(UrlCodec.INSTANCE.encode(keyword)).append(",");
            RecentKeywordRepository.INSTANCE.saveKeyword(keyword);
        }
        // Drops the trailing comma. Two keywords give "<enc1>,<enc2>," and then "<enc1>,<enc2>".
        String str = sb.substring(0, sb.length() - 1);
        Logger.debug("decode keyWord : "+UrlCodec.INSTANCE.decode(str));
        // CompositeDisposable.remove also disposes the removed subscription, so an older search
        // still in progress can no longer fill the lists.
        if ( searchDisposable != null ) { disposables.remove(searchDisposable); }
        searchDisposable = searchInteractor.searchCard(UrlCodec.INSTANCE.decode(str))
                .doOnSubscribe( obd -> {
                    showProgress();
                })
                .doFinally( () -> {
                    hideProgress();
                })
                .subscribe(
                data -> {
                    // getFirst holds the cards and getSecond holds the tags. When getResult is
                    // false, only the description is shown as a toast.
                    if (data.getResult()) {
                        List<ICardItem> cards = data.getData().getFirst();
                        if ( cards != null && cards.size() > 0 ){
                            cardAdapter.setItems(cards);
                            // One second after the cards are set, updateVisibleRange runs on the
                            // main thread. The timer goes into disposables, so onDestroy cancels
                            // it.
                            disposables.add( Observable.timer(1000L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(l -> {
                                        contentRecycleCardList.updateVisibleRange();
                                    })
                            );
                        } else {
                            // With no cards, the dialog opens, and the tag part of the reply is
                            // still handled below.
                            SearchDialog searchDialog = new SearchDialog(this);
                            searchDialog.show();
                        }

                        List<SearchTagItem> tags = data.getData().getSecond();
                        if ( tags != null && tags.size() > 0 ) {
                            // The old tags are cleared before the new ones are set, so the tag row
                            // shows only this reply's tags.
                            tagAdapter.clearTags();
                            tagAdapter.setTags((ArrayList)tags);
                            searchTagList.setVisibility(View.VISIBLE);

                            StringBuilder sbTag = new StringBuilder();
                            for (SearchTagItem tag : tags) {
                                sbTag.append(tag.getTag()).append(" ");
                            }
                        } else {
                            searchTagList.setVisibility(View.GONE);
                        }

                      } else {
                        showToast(data.getDescription());
                      }
                },
                error -> {
                    // Any error from the search goes to finishLogin, which is inherited from
                    // BaseActivity.
                    finishLogin();
                }
        );
        disposables.add(searchDisposable);
    }
    // 태그를 새로 넣었을 경우
    public void addKeyword(String keyword) {
        Logger.info("onAdapterTag tag : "+keyword);
        TopList.TopItem item = new TopList.TopItem("", keyword);
        // The keyword is appended to both keyWords and the top row, keeping the positions that
        // onAdapterTop relies on.
        keyWords.add(keyword);
        topAdapter.addItem(item);
        loadSearchResults();
    }
    // 상단 키워드를 눌렀을 때 제거
    public void onAdapterTop(View view) {
        try {
            // The tapped view's adapter position indexes keyWords. A position outside the list,
            // such as -1 for a detached view, throws IndexOutOfBoundsException, and the catch
            // below swallows it.
            int position = searchTopList.getChildAdapterPosition(view);
            keyWords.remove(position);
            // Removing the last keyword goes back instead of searching, because loadSearchResults
            // would return early on an empty list.
            if ( keyWords.size() == 0 ) {
                onBackPressed();
            } else {
                topAdapter.removeItem(position);
                loadSearchResults();
            }
        } catch (IndexOutOfBoundsException e) {
            e.getMessage();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the running search and any pending scroll timer.
        disposables.dispose();
    }
}
