/*
 * Covers the search tab's recent, top-keyword and tag pages, the type-ahead screen, the results
 * screen, and the rules of the recent-keyword store. Each test begins and ends with
 * restartKeywordStore, which closes the store's database and clears its static references, so the
 * next use reopens it from its file as a new process would. Helpers find page fragments among the
 * child fragments of the main activity's tabs, lay out a RecyclerView so every row has a holder,
 * and read each row's text. StubServer.requestCount and lastRequest check what the app sent.
 * Keyword saves and server calls finish asynchronously, so checks poll with AppRun.waitFor.
 */
package com.fendatec.app;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendatec.app.chat.RecentKeywordRepository;
import com.fendatec.app.dialog.SearchDialog;
import com.fendatec.app.model.room.RecentKeyword;
import com.fendatec.app.model.room.RecentKeywordDatabase;
import com.fendatec.app.ui.adapter.search.recentkeyword.SearchRecentKeyWordAdapter;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.main.search.SearchPagerFragment1;
import com.fendatec.app.ui.main.search.SearchPagerFragment2;
import com.fendatec.app.ui.main.search.SearchPagerFragment3;
import com.fendatec.app.ui.searchautocomplete.SearchAutoActivity;
import com.fendatec.app.ui.searchdetail.SearchDetailActivity;
import com.fendatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 search tab, J11 type-ahead search, J12 search results; then the recent-keyword store's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        restartKeywordStore();
    }

    @After
    public void tearDown() throws Exception {
        restartKeywordStore();
        AppRun.stopKoin();
    }

    /** What a new process sees: the store's statics are empty and the database is opened from its file again. */
    private static void restartKeywordStore() throws Exception {
        // The database is closed before the reference is dropped, so the next getInstance opens it
        // afresh from the file.
        RecentKeywordDatabase db = RecentKeywordDatabase.getInstance();
        if (db != null) db.close();
        RecentKeywordDatabase.setInstance(null);
        // dao is a private static field, so reflection is the only way shown here to clear it.
        // Setting it to null on a null target works only because the field is static.
        Field dao = RecentKeywordRepository.class.getDeclaredField("dao");
        dao.setAccessible(true);
        dao.set(null, null);
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 100 ms of simulated time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MainActivity openSearchTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnActivityMainSearch).performClick();
        // The third pager page is the last to get a view, so the wait ends only when the pager,
        // its adapter and that page all exist.
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.vpFragmentMainSearch) != null
                && ((ViewPager) main.findViewById(R.id.vpFragmentMainSearch)).getAdapter() != null && page(main, SearchPagerFragment3.class) != null, 5000));
        settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view count, so a page without a created view is skipped.
            // Returns null when none matches.
            for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return (T) f;
        }
        return null;
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view_search);
    }

    private static List<String> texts(RecyclerView list, int textId) {
        // 1080 pixels wide and up to 4000 tall, so every row gets a holder. Otherwise
        // findViewHolderForAdapterPosition returns null for rows not laid out, and the loop
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static List<String> recentTexts(MainActivity main) {
        settle();
        return texts(list(page(main, SearchPagerFragment1.class)), R.id.txt_recent_keyword);
    }

    private static boolean waitRecent(MainActivity main, List<String> expected) {
        return AppRun.waitFor(() -> recentTexts(main).equals(expected), 5000);
    }

    private static List<String> storedKeywords() {
        List<String> out = new ArrayList<>();
        // blockingFirst takes the store's current list once, newest first.
        for (RecentKeyword k : RecentKeywordRepository.INSTANCE.getRecentKeywords().blockingFirst()) out.add(k.getKeyword());
        return out;
    }

    /** Saves are asynchronous; one at a time, as a user's searches come. */
    private static void save(String word) {
        RecentKeywordRepository.INSTANCE.saveKeyword(word);
        // Waiting until the word sits at index 0 keeps saves in order, so one save never races the
        // next.
        assertTrue(AppRun.waitFor(() -> storedKeywords().indexOf(word) == 0, 5000));
    }

    private static SearchDetailActivity followDetail(android.app.Activity from) throws Exception {
        Intent next = AppRun.nextStarted(from, 5000);
        assertNotNull(next);
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.<SearchDetailActivity>follow(next).get();
    }

    private static RecyclerView cards(SearchDetailActivity detail) {
        return detail.findViewById(R.id.content_recycle_card_list);
    }

    @Test
    public void searchTabShowsRecentTopKeywordsAndTagsAndDeletesRecent() throws Exception {
        MainActivity main = openSearchTab();
        SearchPagerFragment1 recent = page(main, SearchPagerFragment1.class);
        // With no recent keywords, the no-data text shows and the boundary layout is hidden.
        assertEquals(View.VISIBLE, recent.getView().findViewById(R.id.txt_info_no_data).getVisibility());
        assertEquals(View.GONE, recent.getView().findViewById(R.id.layout_boundary).getVisibility());
        // Opening the tab asks the server for its top keywords.
        assertTrue(StubServer.requestCount("/icard/main/get_top_keywords") > 0);

        List<String> top = texts(list(page(main, SearchPagerFragment2.class)), R.id.txt_search_keyword);
        assertTrue(top.containsAll(Arrays.asList("드레스", "스튜디오", "웨딩홀")));
        List<String> tags = texts(list(page(main, SearchPagerFragment3.class)), R.id.txt_search_keyword);
        assertTrue(tags.containsAll(Arrays.asList("가이드", "드레스")));

        // Two searches from the popular list become recent keywords, newest first.
        RecyclerView topList = list(page(main, SearchPagerFragment2.class));
        for (String word : new String[]{"웨딩홀", "스튜디오"}) {
            // Each click must open the results screen before the next click, so the two searches
            // are recorded one after the other.
            topList.findViewHolderForAdapterPosition(top.indexOf(word)).itemView.performClick();
            followDetail(main);
        }
        assertTrue(waitRecent(main, Arrays.asList("스튜디오", "웨딩홀")));
        assertEquals(View.VISIBLE, recent.getView().findViewById(R.id.layout_boundary).getVisibility());

        // The delete button on row 0 removes the newest keyword, 스튜디오.
        list(recent).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del_keyword).performClick();
        assertTrue(waitRecent(main, Arrays.asList("웨딩홀")));

        // Kept across a restart of the app.
        restartKeywordStore();
        MainActivity again = openSearchTab();
        assertTrue(waitRecent(again, Arrays.asList("웨딩홀")));

        page(again, SearchPagerFragment1.class).getView().findViewById(R.id.delete_all_keyword).performClick();
        assertTrue(waitRecent(again, new ArrayList<>()));
        View noData = page(again, SearchPagerFragment1.class).getView().findViewById(R.id.txt_info_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("최근 검색어가 없습니다.", ((TextView) noData).getText().toString());
    }

    @Test
    public void typeAheadShowsServerKeywordsAndChosenOneOpensResults() throws Exception {
        MainActivity main = openSearchTab();
        main.findViewById(R.id.llFragmentMainSearch).performClick();
        Intent next = AppRun.nextStarted(main, 5000);
        assertEquals(SearchAutoActivity.class.getName(), next.getComponent().getClassName());
        SearchAutoActivity auto = AppRun.<SearchAutoActivity>follow(next).get();

        ((EditText) auto.findViewById(R.id.edit_search)).setText("드");
        ListView suggestions = auto.findViewById(R.id.search_list);
        // More than one item is needed because the adapter's last item is not a suggestion; the
        // loop below leaves it out. The socket answer is given up to 8000 ms.
        assertTrue(AppRun.waitFor(() -> suggestions.getAdapter().getCount() > 1, 8000));
        // The typed text is sent over the socket as the tag field.
        assertEquals("드", StubServer.lastRequest("socket:send:search_keyword").get("tag"));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < suggestions.getAdapter().getCount() - 1; i++) shown.add(suggestions.getAdapter().getItem(i).toString());
        assertEquals("드레스", shown.get(0));

        // A null view and position 0 pick the first suggestion.
        suggestions.performItemClick(null, 0, 0);
        SearchDetailActivity detail = followDetail(auto);
        // The chosen keyword reaches the results screen as a one-element list, is stored as a
        // recent keyword, and is sent as search_tag.
        assertEquals(Arrays.asList("드레스"), detail.getIntent().getStringArrayListExtra("arrayKeyWord"));
        assertTrue(AppRun.waitFor(() -> storedKeywords().equals(Arrays.asList("드레스")), 5000));
        assertTrue(AppRun.waitFor(() -> "드레스".equals(StubServer.lastRequest("/icard/main/search_card").get("search_tag")), 5000));
    }

    @Test
    public void resultsShowMatchingCardsTagsAndNoResultDialog() throws Exception {
        MainActivity main = openSearchTab();
        RecyclerView topList = list(page(main, SearchPagerFragment2.class));
        List<String> top = texts(topList, R.id.txt_search_keyword);
        topList.findViewHolderForAdapterPosition(top.indexOf("드레스")).itemView.performClick();
        SearchDetailActivity detail = followDetail(main);

        // 드레스 matches four cards.
        assertTrue(AppRun.waitFor(() -> cards(detail).getAdapter().getItemCount() == 4, 5000));
        RecyclerView tagRow = detail.findViewById(R.id.search_top_list_2);
        assertEquals(View.VISIBLE, tagRow.getVisibility());
        List<String> related = texts(tagRow, R.id.txt_tag_keyword);
        assertTrue(related.containsAll(Arrays.asList("가이드", "쿠폰")));
        // The no-result dialog must not appear when cards were found.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.fendatec.app.dialog.SearchDialog);

        // A related tag narrows the search; removing the first chip searches with the tag alone.
        tagRow.findViewHolderForAdapterPosition(related.indexOf("가이드")).itemView.performClick();
        // Chip keywords are joined with commas in chip order. Here 드레스,가이드 narrows the results to
        // one card.
        assertTrue(AppRun.waitFor(() -> "드레스,가이드".equals(StubServer.lastRequest("/icard/main/search_card").get("search_tag"))
                && cards(detail).getAdapter().getItemCount() == 1, 5000));
        RecyclerView chips = detail.findViewById(R.id.search_top_list_1);
        assertEquals(Arrays.asList("드레스", "가이드"), texts(chips, R.id.txt_top_keyword));
        // Removing chip 0 leaves 가이드 alone, which matches four cards again.
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRun.waitFor(() -> "가이드".equals(StubServer.lastRequest("/icard/main/search_card").get("search_tag"))
                && cards(detail).getAdapter().getItemCount() == 4, 5000));
        // Removing the last chip leaves the results.
        texts(chips, R.id.txt_top_keyword);
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Removing the only remaining chip finishes the results screen.
        assertTrue(detail.isFinishing());

        // No card matches: the dialog says so.
        ArrayList<String> none = new ArrayList<>(Arrays.asList("없는검색어"));
        // The results screen is built directly with a keyword that matches no card.
        SearchDetailActivity empty = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent(main, SearchDetailActivity.class).putStringArrayListExtra("arrayKeyWord", none)).setup().get();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchDialog, 5000));
        assertEquals(0, cards(empty).getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("검색 결과가 없습니다."));
    }

    @Test
    public void typedTextIsSplitOnSpacesAndBlankTextIsRefused() throws Exception {
        SearchAutoActivity auto = Robolectric.buildActivity(SearchAutoActivity.class).setup().get();
        EditText edit = auto.findViewById(R.id.edit_search);
        // Whitespace-only text starts nothing and shows a toast instead.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(auto).getNextStartedActivity());
        assertEquals("검색어를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        // Leading, trailing and repeated spaces are dropped, giving [드레스, 가이드]. The field is
        // cleared after the search starts.
        edit.setText("  드레스   가이드 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(auto).getNextStartedActivity();
        assertEquals(Arrays.asList("드레스", "가이드"), next.getStringArrayListExtra("arrayKeyWord"));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void keywordStoreKeepsNewestFirstWithoutDuplicatesAndAtMostNine() throws Exception {
        // The store is initialised with an activity that is only built, never started.
        RecentKeywordRepository.INSTANCE.init(Robolectric.buildActivity(MainActivity.class).get());
        save("드레스");
        save("웨딩홀");
        // Saving an existing keyword moves it to the front instead of adding a second copy.
        save("드레스");
        assertEquals(Arrays.asList("드레스", "웨딩홀"), storedKeywords());

        // After 10 more saves, the newest-first list runs 키워드10 down to 키워드2, which is 9 entries.
        // 키워드1 and the two earlier words are dropped, so index 8 is 키워드2.
        for (int i = 1; i <= 10; i++) save("키워드" + i);
        assertEquals(9, storedKeywords().size());
        assertEquals("키워드2", storedKeywords().get(8));

        SearchRecentKeyWordAdapter adapter = new SearchRecentKeyWordAdapter();
        adapter.setItems(RecentKeywordRepository.INSTANCE.getRecentKeywords().blockingFirst());
        // The adapter shows all nine kept keywords.
        assertEquals(9, adapter.getItemCount());
    }
}
