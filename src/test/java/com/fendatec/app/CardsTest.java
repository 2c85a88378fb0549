/*
 * Exercises the card screens against StubServer, with the login flag set before each test. It
 * covers the home feed and its paging, the detail page's scrap, share, knock and related cards,
 * and opening cards by number through CardLoader. It also covers set and display pages, liked
 * cards, the video card's player, the slide card's tabs, and how ICardAdapter and CardNavigator
 * pick a holder or a screen. Screens are reached the way the app reaches them: CardLoader starts
 * an activity from a bare host Activity, and the test follows that intent. Results are read from
 * adapter items, started intents and the parameters StubServer recorded per path. Many
 * expectations rest on the server's seeded cards and their contents. Server state lasts for the
 * whole JVM, so some tests guard against scraps left by others.
 */
package com.fendatec.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fendatec.app.chat.CardLoader;
import com.fendatec.app.chat.CardNavigator;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity;
import com.fendatec.app.customView.ExoPlayerRecyclerView;
import com.fendatec.app.dialog.LikeDialog;
import com.fendatec.app.f.a.a.viewholder.CategoryLikeViewHolder;
import com.fendatec.app.f.a.a.viewholder.EventCardViewHolder;
import com.fendatec.app.f.a.a.viewholder.ImageTagViewHolder;
import com.fendatec.app.f.a.a.viewholder.ImageType1CardViewHolder;
import com.fendatec.app.f.a.a.viewholder.ImageType2CardViewHolder;
import com.fendatec.app.f.a.a.viewholder.ImageType3CardViewHolder;
import com.fendatec.app.f.a.a.viewholder.OnlyImageCardViewHolder;
import com.fendatec.app.f.a.a.viewholder.SlideTapCardViewHolder;
import com.fendatec.app.f.a.a.viewholder.SubListViewHolder;
import com.fendatec.app.f.a.a.viewholder.TagListCardViewHolder;
import com.fendatec.app.f.a.a.viewholder.TagListViewHolder;
import com.fendatec.app.f.a.a.viewholder.TextCardViewHolder;
import com.fendatec.app.f.a.a.viewholder.WideBigCardViewHolder;
import com.fendatec.app.f.a.a.viewholder.WideOnlyImageCardViewHolder;
import com.fendatec.app.icard.CardViewType;
import com.fendatec.app.icard.adapter.ICardAdapter;
import com.fendatec.app.ui.detailcard.DetailCardActivity;
import com.fendatec.app.ui.detailcard.DetailMoreCardActivity;
import com.fendatec.app.ui.displayetc.DisplayCardEtcActivity;
import com.fendatec.app.ui.like.LikeActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.main.cardlist.MainCardListFragment;
import com.fendatec.app.ui.messagecht.MessageChatActivity;
import com.fendatec.app.ui.webView.DisplayWebViewActivity;
import com.fendatec.app.ui.webView.EstimateWebViewActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlFactory;
import com.fendatec.stub.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 card feed, J5 card detail, J6 similar and set cards, J7 open by number, J8 display pages, J9 liked cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {

    @Before
    public void setUp() {
        AppRun.server();
        // Sets the login flag before any screen is built, so screens read a logged-in state.
        LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    /** Opens a card by its number as the opencard link does, and returns the screen it starts. */
    private static <T extends Activity> ActivityController<T> openCard(String icardNo) throws Exception {
        // A bare Activity is enough as host: loadCard only needs a context to start the screen it
        // chooses.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardLoader.INSTANCE.loadCard(host, icardNo);
        // The card is fetched before a screen is chosen, so the test waits up to five seconds for
        // the start. The message names the card if nothing opened.
        Intent next = AppRun.nextStarted(host, 5000);
        assertNotNull("card " + icardNo + " opened nothing", next);
        return AppRun.follow(next);
    }

    private static ICardItem item(String json) {
        // Goes through the app's own mapper from the server model, so the items tested are built
        // as in the feed.
        return ICardItemModelKt.mapToPresentation(new Gson().fromJson(json, ICardItemModel.class), 100, 100);
    }

    private static List<String> numbers(ICardAdapter adapter) {
        // Card numbers in adapter order; the tests use it for contains checks and to find a card's
        // index in getItems().
        List<String> nos = new ArrayList<>();
        for (ICardItem item : adapter.getItems()) nos.add(item.getIcardNo());
        return nos;
    }

    @Test
    public void feedAsksForTheNextPageAtItsEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExoPlayerRecyclerView list = main.findViewById(R.id.rvFragmentMainCardList);
        ICardAdapter adapter = (ICardAdapter) list.getAdapter();
        // Waits for the first page, whose size becomes the paging offset.
        assertTrue(AppRun.waitFor(() -> adapter.getItemCount() > 0, 5000));
        int firstPage = adapter.getItemCount();
        int asked = StubServer.requestCount("/icard/main/get_card_list");

        // Scrolling far past the end makes the list reach its last item, which triggers the next
        // page request.
        list.scrollBy(0, 1_000_000);
        assertTrue(AppRun.waitFor(() -> StubServer.requestCount("/icard/main/get_card_list") > asked, 5000));
        // The next request starts where the first page ended; for a first page of N cards, start
        // is "N".
        assertEquals(String.valueOf(firstPage), StubServer.lastRequest("/icard/main/get_card_list").get("start"));
        // The stand-in's feed fits one page: the next page is empty and nothing is listed twice.
        AppRun.waitFor(() -> false, 300);
        assertEquals(firstPage, adapter.getItemCount());
        // After an empty page a second scroll to the end must not ask again: the total stays at
        // one more request than before scrolling.
        list.scrollBy(0, 1_000_000);
        AppRun.waitFor(() -> false, 300);
        assertEquals(asked + 1, StubServer.requestCount("/icard/main/get_card_list"));
    }

    @Test
    public void homeTabListsEveryCardTypeAndOpensTheTappedCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops dialogs raised during startup.
        ShadowDialog.reset();
        // The main screen opens on tab 0.
        assertEquals(0, main.getCurrentTab());
        ExoPlayerRecyclerView list = main.findViewById(R.id.rvFragmentMainCardList);
        ICardAdapter adapter = (ICardAdapter) list.getAdapter();
        assertTrue(AppRun.waitFor(() -> adapter.getItemCount() > 0, 5000));

        Set<Integer> templates = new HashSet<>();
        for (ICardItem item : adapter.getItems()) templates.add(item.getTemplateSeq());
        // Every CardViewType code must occur among the feed's template codes, so the feed
        // exercises every holder.
        for (CardViewType type : CardViewType.values()) assertTrue(type.name(), templates.contains(type.getCode()));
        // Card 16 must not appear in the feed.
        assertFalse(numbers(adapter).contains("16"));
        // Waits for the first holder to be laid out, so the screenshot and the click below have a
        // view.
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 2000);
        AppRun.shot(main, "cards-home");

        // Moves the main looper's clock on by one second, so work the feed posted with a delay
        // runs before the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailCardActivity.class.getName(), next.getComponent().getClassName());
        // The tap starts DetailCardActivity with the tapped item, card 1, as the icard_item
        // parcelable.
        assertEquals("1", next.<ICardItem>getParcelableExtra("icard_item").getIcardNo());
    }

    @Test
    public void cardPageScrapsSharesKnocksShowsRelatedCardsAndPostsViewTime() throws Exception {
        ActivityController<DetailCardActivity> controller = openCard("1");
        DetailCardActivity detail = controller.get();
        WebView web = detail.findViewById(R.id.web_view);
        // The page URL is built from the card number and the device id.
        assertEquals(UrlFactory.cardViewUrl("1", DeviceUtils.INSTANCE.getDeviceId()), shadowOf(web).getLastLoadedUrl());
        assertEquals("봄 웨딩 스튜디오 촬영", ((TextView) detail.findViewById(R.id.tvTopBarCardTitle)).getText().toString());

        View talk = detail.findViewById(R.id.btn_web_talk);
        // The talk button becomes visible once the card's data has arrived; later taps wait for
        // it.
        assertTrue(AppRun.waitFor(() -> talk.getVisibility() == View.VISIBLE, 5000));

        // The heart posts card_scrap, marks the item scrapped, shows LikeDialog and switches the
        // icon to the coloured heart.
        detail.findViewById(R.id.btnTopBarCardHeart).performClick();
        assertTrue(AppRun.waitFor(() -> detail.getICardItem().isScrap() == 1, 5000));
        assertEquals("1", StubServer.lastRequest("/icard/main/card_scrap").get("icard_no"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeDialog);
        ImageView heart = detail.findViewById(R.id.ivTopBarCardHeart);
        assertEquals(R.drawable.top_bar_heart_color, shadowOf(heart.getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.btnTopBarCardShare).performClick();
        shadowOf(getMainLooper()).idle();
        // Share starts a chooser wrapping a text intent whose text is the small card URL.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(UrlFactory.smallCardViewUrl("1"), text.getStringExtra(Intent.EXTRA_TEXT));

        talk.performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the talk dialog's list, which opens MessageChatActivity with
        // the card number and ent_code in its bundle.
        choice.getListView().performItemClick(null, 1, 1);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getBundleExtra("bundle").getString("knockCardNo"));
        assertEquals("studio_luna", chat.getBundleExtra("bundle").getString("ent_code"));

        // Reporting progress 100 acts as the page finishing loading; only then are related cards
        // requested with get_similar_card.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        RecyclerView related = detail.findViewById(R.id.content_recycle_card_list);
        assertTrue(AppRun.waitFor(() -> related.getAdapter().getItemCount() > 0, 5000));
        assertEquals("1", StubServer.lastRequest("/icard/main/get_similar_card").get("icard_no"));
        // At most four related cards are shown, in a section that becomes visible.
        assertTrue(related.getAdapter().getItemCount() <= 4);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_card_list_layout).getVisibility());

        AppRun.shot(detail, "cards-detail");
        // Counts the view-time posts before pausing, so the wait below needs a new post sent by
        // pause.
        int posted = StubServer.requestCount("/icard/main/set_card_duration");
        controller.pause();
        assertTrue(AppRun.waitFor(() -> StubServer.requestCount("/icard/main/set_card_duration") > posted, 5000));
        assertEquals("1", StubServer.lastRequest("/icard/main/set_card_duration").get("icard_no"));
        // Stops and destroys the screen so nothing it started reaches the next test.
        controller.stop().destroy();
    }

    @Test
    public void moreButtonListsSimilarCardsAndSetCardListsItsPreset() throws Exception {
        ActivityController<DetailCardActivity> controller = openCard("9");
        DetailCardActivity detail = controller.get();
        WebView web = detail.findViewById(R.id.web_view);
        // The more button appears only after the page reports it has finished loading.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        View more = detail.findViewById(R.id.btn_more);
        assertTrue(AppRun.waitFor(() -> more.getVisibility() == View.VISIBLE, 5000));
        more.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        DetailMoreCardActivity similar = AppRun.<DetailMoreCardActivity>follow(next).get();
        assertEquals(similar.getString(R.string.detail_more_card_frag_view_more),
                ((TextView) similar.findViewById(R.id.tvTopBarBackTitle)).getText().toString());
        ICardAdapter similarCards = (ICardAdapter) ((RecyclerView) similar.findViewById(R.id.rvActivityDetailMoreCard)).getAdapter();
        assertTrue(AppRun.waitFor(() -> similarCards.getItemCount() > 4, 5000));
        // The similar list holds more than four cards and never the opened card 9 itself.
        assertFalse(numbers(similarCards).contains("9"));
        controller.pause().stop().destroy();

        // Card 8 is a set, so it opens DetailMoreCardActivity with the set title and a heart. It
        // lists cards 1, 3 and 5 in that order.
        DetailMoreCardActivity preset = AppRun.<DetailMoreCardActivity>follow(openCardIntent("8")).get();
        assertEquals("내맘대로 예식 세트", ((TextView) preset.findViewById(R.id.tvTopBarBackTitle)).getText().toString());
        assertEquals(View.VISIBLE, preset.findViewById(R.id.btnTopBarBackHeart).getVisibility());
        ICardAdapter setCards = (ICardAdapter) ((RecyclerView) preset.findViewById(R.id.rvActivityDetailMoreCard)).getAdapter();
        assertTrue(AppRun.waitFor(() -> setCards.getItemCount() > 0, 5000));
        assertEquals(java.util.Arrays.asList("1", "3", "5"), numbers(setCards));
        AppRun.shot(preset, "cards-preset");
    }

    private static Intent openCardIntent(String icardNo) {
        // Like openCard but returns the intent without following it; the result is null if nothing
        // starts within five seconds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardLoader.INSTANCE.loadCard(host, icardNo);
        return AppRun.nextStarted(host, 5000);
    }

    @Test
    public void cardNumberOpensTheScreenOfItsKind() {
        // Card kinds route to screens: 2 to the detail page, 13 to a display page, 8 to the set
        // list.
        assertEquals(DetailCardActivity.class.getName(), openCardIntent("2").getComponent().getClassName());
        assertEquals(DisplayWebViewActivity.class.getName(), openCardIntent("13").getComponent().getClassName());
        assertEquals(DetailMoreCardActivity.class.getName(), openCardIntent("8").getComponent().getClassName());
        // loadCard looks the card up on get_card_list_by_no with its number.
        assertEquals("8", StubServer.lastRequest("/icard/main/get_card_list_by_no").get("icard_no"));
        // An unknown number opens nothing.
        assertNull(openCardIntentOrNull("999"));
    }

    private static Intent openCardIntentOrNull(String icardNo) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardLoader.INSTANCE.loadCard(host, icardNo);
        // Waits only 1.5 s because the caller expects nothing to start.
        return AppRun.nextStarted(host, 1500);
    }

    @Test
    public void displayCardPageAndOtherCardsPerCategory() throws Exception {
        ActivityController<DisplayWebViewActivity> controller = openCard("13");
        DisplayWebViewActivity display = controller.get();
        WebView web = display.findViewById(R.id.webViewDisplay);
        // A display card loads the plain card URL, without the device id.
        assertEquals(UrlFactory.cardUrl("13"), shadowOf(web).getLastLoadedUrl());
        display.findViewById(R.id.btnTopBarCardHeart).performClick();
        // The scrap is checked through the parameter StubServer recorded, since the display
        // screen's item state is not read here.
        assertTrue(AppRun.waitFor(() -> "13".equals(StubServer.lastRequest("/icard/main/card_scrap").get("icard_no")), 5000));
        controller.pause().stop().destroy();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayCardEtcActivity etc = AppRun.<DisplayCardEtcActivity>follow(new Intent(host, DisplayCardEtcActivity.class)).get();
        LinearLayout columns = etc.findViewById(R.id.etc_horizontal_scroll_layout);
        // Waits for three category columns, filled after the server replies.
        assertTrue(AppRun.waitFor(() -> columns.getChildCount() == 3, 5000));
        List<String> texts = AppRun.visibleTexts(columns);
        assertTrue(texts.toString(), texts.contains("웨딩홀") && texts.contains("드레스") && texts.contains("스튜디오"));
        // The third child of the first column is its card carousel, which holds one card.
        RecyclerView carousel = (RecyclerView) ((ViewGroup) columns.getChildAt(0)).getChildAt(2);
        assertEquals(1, carousel.getAdapter().getItemCount());
        AppRun.shot(etc, "cards-display-etc");
    }

    @Test
    public void likedCardsShowTheCardsScrappedOnTheirPage() throws Exception {
        ActivityController<DetailCardActivity> controller = openCard("3");
        DetailCardActivity detail = controller.get();
        View talk = detail.findViewById(R.id.btn_web_talk);
        assertTrue(AppRun.waitFor(() -> talk.getVisibility() == View.VISIBLE, 5000));
        // Taps the heart only when card 3 is not yet scrapped. Scraps persist on the server across
        // tests in this JVM, and a tap on a scrapped card would remove it.
        if (detail.getICardItem().isScrap() == 0) detail.findViewById(R.id.btnTopBarCardHeart).performClick();
        assertTrue(AppRun.waitFor(() -> detail.getICardItem().isScrap() == 1, 5000));
        controller.pause().stop().destroy();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LikeActivity like = AppRun.<LikeActivity>follow(new Intent(host, LikeActivity.class)).get();
        ICardAdapter liked = (ICardAdapter) ((RecyclerView) like.findViewById(R.id.rvActivityLike)).getAdapter();
        // The liked list, fetched on opening, must include card 3. The preview layout stays
        // hidden.
        assertTrue(AppRun.waitFor(() -> numbers(liked).contains("3"), 5000));
        assertEquals(View.GONE, like.findViewById(R.id.rlActivityLikePreview).getVisibility());
        AppRun.shot(like, "cards-liked");
    }

    @Test
    public void videoCardPlaysItsStreamAndStaysShownWhenTheStreamFails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ICardAdapter feed = (ICardAdapter) ((RecyclerView) main.findViewById(R.id.rvFragmentMainCardList)).getAdapter();
        // Card 18 in the feed is the video card, carrying an m3u8 stream URL.
        assertTrue(AppRun.waitFor(() -> numbers(feed).contains("18"), 5000));
        ICardItem card = feed.getItems().get(numbers(feed).indexOf("18"));
        assertTrue(card.getM3u8Url().endsWith("/video/luna.m3u8"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A separate list holds just the video card and card 1, so position 0 is known to be the
        // video holder.
        ExoPlayerRecyclerView list = new ExoPlayerRecyclerView(host);
        host.setContentView(list);
        ICardAdapter adapter = new ICardAdapter();
        list.setAdapter(adapter);
        adapter.setItems(java.util.Arrays.asList(card, feed.getItems().get(numbers(feed).indexOf("1"))));
        // Lets the list lay out its holders before reading position 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageType1CardViewHolder video = (ImageType1CardViewHolder) list.findViewHolderForAdapterPosition(0);
        // Recomputes which items are visible; that is what gives the video holder a player.
        list.updateVisibleRange();
        assertNotNull(ImageType1CardViewHolder.getPlayer(video));
        // Each pass moves the looper clock by 50 ms, so the player can try the stream until it
        // reports an error or ten seconds pass.
        assertTrue(AppRun.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return ImageType1CardViewHolder.getPlayer(video).getPlayerError() != null;
        }, 10000));
        // A failed stream leaves the card shown.
        assertEquals(View.VISIBLE, video.itemView.getVisibility());
        // Pausing the visible items releases the holder's player, so getPlayer returns null.
        list.pauseVisibleItems();
        assertNull(ImageType1CardViewHolder.getPlayer(video));
    }

    @Test
    public void slideCardFetchesTheCardsOfTheChosenTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ICardAdapter feed = (ICardAdapter) ((RecyclerView) main.findViewById(R.id.rvFragmentMainCardList)).getAdapter();
        assertTrue(AppRun.waitFor(() -> numbers(feed).contains("12"), 5000));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExoPlayerRecyclerView list = new ExoPlayerRecyclerView(host);
        host.setContentView(list);
        ICardAdapter adapter = new ICardAdapter();
        list.setAdapter(adapter);
        // Only slide card 12 is listed, so position 0 is its SlideTapCardViewHolder.
        adapter.setItems(java.util.Collections.singletonList(feed.getItems().get(numbers(feed).indexOf("12"))));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        SlideTapCardViewHolder slide = (SlideTapCardViewHolder) list.findViewHolderForAdapterPosition(0);
        RecyclerView cards = slide.itemView.findViewById(R.id.rvItemWideCardSlide);
        // The holder fetches its first tab's cards by number, here with "2,6" in the last recorded
        // request.
        assertTrue(AppRun.waitFor(() -> cards.getAdapter().getItemCount() == 3, 5000));
        assertEquals("2,6", StubServer.lastRequest("/icard/main/get_card_list_by_no").get("icard_no"));

        // The first child of the tab bar holds the tab views. The third is "#이벤트", whose tap
        // fetches card 4 and shows two cards.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) slide.itemView.findViewById(R.id.llItemWideCardSlideTap)).getChildAt(0);
        assertEquals("#이벤트", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertTrue(AppRun.waitFor(() -> cards.getAdapter().getItemCount() == 2, 5000));
        assertEquals("4", StubServer.lastRequest("/icard/main/get_card_list_by_no").get("icard_no"));
    }

    @Test
    public void holderIsChosenByTemplateCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Holders are created directly, with a parent that has a size and a two-column staggered
        // layout manager, as inside a list.
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutParams(new FrameLayout.LayoutParams(600, 800));
        parent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ICardAdapter adapter = new ICardAdapter();
        Object[][] expected = {
                {CardViewType.CARD_TEXT, TextCardViewHolder.class}, {CardViewType.CARD_ONLY_IMAGE, OnlyImageCardViewHolder.class},
                {CardViewType.CARD_EVENT, EventCardViewHolder.class}, {CardViewType.CARD_IMAGE_TYPE1, ImageType1CardViewHolder.class},
                {CardViewType.CARD_IMAGE_TYPE2, ImageType2CardViewHolder.class}, {CardViewType.CARD_IMAGE_TYPE3, ImageType3CardViewHolder.class},
                {CardViewType.WIDE_CARD_ONLY_IMAGE, WideOnlyImageCardViewHolder.class}, {CardViewType.WIDE_CARD_THREE_ICARD, SubListViewHolder.class},
                {CardViewType.WIDE_CARD_TAG_TYPE1, TagListCardViewHolder.class}, {CardViewType.WIDE_CARD_TAG_TYPE2, TagListViewHolder.class},
                {CardViewType.WIDE_CARD_TAG_TYPE3, ImageTagViewHolder.class}, {CardViewType.WIDE_CARD_SLIDE_ICARD_WITH_TAP, SlideTapCardViewHolder.class},
                {CardViewType.WIDE_CARD_BIG, WideBigCardViewHolder.class}, {CardViewType.WIDE_CATEGORY_LIKE, CategoryLikeViewHolder.class},
        };
        for (Object[] row : expected) {
            // Each CardViewType code must produce its own holder class.
            assertEquals(row[0].toString(), row[1], adapter.onCreateViewHolder(parent, ((CardViewType) row[0]).getCode()).getClass());
        }
        // A code with no type, 42, falls back to OnlyImageCardViewHolder.
        assertEquals(OnlyImageCardViewHolder.class, adapter.onCreateViewHolder(parent, 42).getClass());
    }

    @Test
    public void navigatorOpensTheScreenOfEachKindAndIgnoresOtherContexts() {
        // Kind codes are matched case-sensitively: the lowercase "s" opens the detail page like
        // the empty kind, not the set list that "S" opens.
        String[][] kinds = {{"", DetailCardActivity.class.getName()}, {"D", DisplayWebViewActivity.class.getName()},
                {"S", DetailMoreCardActivity.class.getName()}, {"MSG", MainActivity.class.getName()},
                {"SC", ScheduleActivity.class.getName()}, {"EST", EstimateWebViewActivity.class.getName()}, {"s", DetailCardActivity.class.getName()}};
        for (String[] kind : kinds) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            CardNavigator.INSTANCE.openCardItem(host, item("{\"icard_no\":\"5\",\"icard_type2\":\"" + kind[0] + "\"}"), 0);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(kind[0], kind[1], next.getComponent().getClassName());
            // A MSG card opens the main screen on tab 2.
            if (kind[0].equals("MSG")) assertEquals(2, next.getIntExtra("tab_index", -1));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Kind "R" starts nothing.
        CardNavigator.INSTANCE.openCardItem(host, item("{\"icard_no\":\"5\",\"icard_type2\":\"R\"}"), 0);
        assertNull(shadowOf(host).getNextStartedActivity());
        // Given the application context instead of an Activity, nothing is started, neither from
        // the host nor from the application.
        CardNavigator.INSTANCE.openCardItem(host.getApplicationContext(), item("{\"icard_no\":\"5\"}"), 0);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void heartTogglesScrapOnTheServerAndTheFeedCountFollows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExoPlayerRecyclerView list = main.findViewById(R.id.rvFragmentMainCardList);
        ICardAdapter feed = (ICardAdapter) list.getAdapter();
        assertTrue(AppRun.waitFor(() -> feed.getItemCount() > 0, 5000));
        // Reads card 5's scrap count from the feed; after the heart it must read one more, then
        // return to this value.
        int count = feed.getItems().get(numbers(feed).indexOf("5")).getIcardScrapCount();

        ActivityController<DetailCardActivity> controller = openCard("5");
        DetailCardActivity detail = controller.get();
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.btn_web_talk).getVisibility() == View.VISIBLE, 5000));
        // Card 5 must start unscrapped, so no other test may leave it scrapped on the server.
        assertEquals(0, detail.getICardItem().isScrap());
        View heart = detail.findViewById(R.id.btnTopBarCardHeart);
        heart.performClick();
        assertTrue(AppRun.waitFor(() -> detail.getICardItem().isScrap() == 1, 5000));
        // The open feed follows the scrap without reloading: its copy of card 5 gains one in scrap
        // count and becomes scrapped.
        assertTrue(AppRun.waitFor(() -> feed.getItems().get(numbers(feed).indexOf("5")).getIcardScrapCount() == count + 1, 2000));
        assertEquals(1, feed.getItems().get(numbers(feed).indexOf("5")).isScrap());

        // Runs pending main-looper posts before the second tap; AppRun notes that ButterKnife's
        // click debounce is re-armed by such a post.
        shadowOf(getMainLooper()).idle();
        heart.performClick();
        assertTrue(AppRun.waitFor(() -> detail.getICardItem().isScrap() == 0, 5000));
        assertEquals("5", StubServer.lastRequest("/icard/main/card_unscrap").get("icard_no"));
        // Unscrapping sends card_unscrap, takes the feed count back to its first value and
        // restores the plain heart icon.
        assertEquals(count, feed.getItems().get(numbers(feed).indexOf("5")).getIcardScrapCount());
        ImageView icon = detail.findViewById(R.id.ivTopBarCardHeart);
        assertEquals(R.drawable.top_bar_heart, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A knock event for a card number not in the feed must leave card 5's count unchanged.
        ChatEventBus.INSTANCE.emitKnockCard("no-such-card", 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(count, feed.getItems().get(numbers(feed).indexOf("5")).getIcardScrapCount());
        controller.pause().stop().destroy();
        // After the detail screen is destroyed, the main screen still shows its home fragment
        // under tag tab0.
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof MainCardListFragment && !home.isHidden());
    }
}
