/*
 * Exercises the shopping cart end to end on Robolectric, first through the Koin-provided
 * repositories, use case and tag store, then through the real views of the cart tab and the
 * screens it opens. Each test gets a fresh device id and a fresh Koin context, so carts and
 * members from other tests do not leak in. The static helpers share one pattern: wait for a view
 * or result with AppRun.waitFor, find views by exact text, click them, then follow the started
 * activity or confirm the alert. The UI tests depend on the setup order of putting items through
 * the repository first and opening the cart tab afterwards.
 */
package com.fendatec.app;

import com.fendatec.app.cart.repository.CartPriceRepository;
import com.fendatec.app.cart.repository.CartRepository;
import com.fendatec.app.cart.repository.CartUseCase;
import com.fendatec.app.cart.repository.CouponRepository;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.cleanarchitecture.data.source.local.cartsearch.CartSearchStore;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.Cart;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartEmpty;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener;
import com.fendatec.app.presentation.cartsearch.CartTagModel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Md5Hasher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The rules the cart rests on, against the stand-in: rows, counts, totals with coupons, the badge; recent tags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h3000dp")
public class CartTest {

    /**
     * Runs before every test; the nanoTime suffix makes each ANDROID_ID unique even for tests
     * started in the same millisecond.
     */
    @Before
    public void setUp() {
        AppRun.server();
        // A device of its own, so that no other test's cart is on the server for it.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "cart-test-device-" + System.nanoTime());
        // Spinners select as on a device (the listener runs on layout), not at once as Robolectric's default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Undoes setUp, so the next test's koin() lookups see a new context and spinners fall back to
     * Robolectric's own selection.
     */
    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AppRun.stopKoin();
    }

    /**
     * Resolves a dependency from the global Koin context with no qualifier and no parameters,
     * converting the Java class to the Kotlin class that Koin's API takes.
     */
    static <T> T koin(Class<T> type) {
        return GlobalContext.get().getKoin().get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    /**
     * Subscribes and polls for up to 5000 ms for the value. If the Single fails, the error is
     * printed and out stays null, so the caller gets null, as it also does on a timeout.
     */
    static <T> T await(Single<T> single) {
        AtomicReference<T> out = new AtomicReference<>();
        single.subscribe(out::set, Throwable::printStackTrace);
        AppRun.waitFor(() -> out.get() != null, 5000);
        return out.get();
    }

    /**
     * Loads the cart rows through the use case with listeners that do nothing. The rows are
     * products plus other kinds, such as CartEmpty.
     */
    static List<Cart> cart() {
        Pair<CartClickItemListener, CartProductListener> listeners = new Pair<>(
                none(CartClickItemListener.class), none(CartProductListener.class));
        return await(koin(CartUseCase.class).loadCart(listeners)).getData();
    }

    /**
     * Builds a dynamic proxy of the interface whose every call returns null, so the rows built
     * with it react to nothing.
     */
    @SuppressWarnings("unchecked")
    static <T> T none(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    /** Room refuses the main thread. */
    static void io(Runnable work) {
        // Runs the work on the io scheduler and blocks until it completes, so the store's writes
        // are done before the next line reads.
        Completable.fromAction(work::run).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Keeps only the CartProduct rows, in their original order, dropping headers and the
     * empty-state row.
     */
    static List<CartProduct> products(List<Cart> rows) {
        List<CartProduct> out = new ArrayList<>();
        for (Cart row : rows) if (row instanceof CartProduct) out.add((CartProduct) row);
        return out;
    }

    /**
     * Drives the cart through the repositories alone: two items, the 0 count that must be refused,
     * a coupon, then deletion, while watching the badge stream.
     */
    @Test
    public void countsCouponsTotalsAndBadge() {
        // A copy-on-write list, because badge counts may arrive on another thread while the test
        // reads the last one.
        List<Integer> badge = new CopyOnWriteArrayList<>();
        ChatEventBus.INSTANCE.getBadgeCountStream().subscribe(badge::add);
        CartRepository carts = koin(CartRepository.class);
        assertTrue(await(carts.putCart(101, 1)).getResult());
        assertTrue(await(carts.putCart(103, 2)).getResult());

        List<CartProduct> products = products(cart());
        assertEquals(2, products.size());
        // The last badge value must equal the number of products, 2, after two puts.
        assertEquals(Integer.valueOf(2), badge.get(badge.size() - 1));
        CartProduct studio = products.get(0), dress = products.get(1);
        String both = studio.getCartItemNo() + "," + dress.getCartItemNo();
        CartPriceRepository prices = koin(CartPriceRepository.class);
        // One studio item at 900,000 plus two dresses at 1,100,000 gives 900,000 + 2,200,000 =
        // 3,100,000. A cart id of -1 with a comma-separated list of item numbers prices just those
        // items.
        assertEquals(900000 + 2 * 1100000, await(prices.calculate(-1, both)).getData().getTotalPrice());

        // a count change is priced again; a count below 1 is refused
        assertTrue(await(carts.setCart(dress.getCartItemNo(), 1)).getResult());
        // With the dress count set to 1: 900,000 + 1,100,000 = 2,000,000.
        assertEquals(2000000, await(prices.calculate(-1, both)).getData().getTotalPrice());
        // A count of 0 must come back with a false result and a non-empty description, not a
        // silent failure.
        CommonData<Object> refused = await(carts.setCart(dress.getCartItemNo(), 0));
        assertTrue(!refused.getResult() && refused.getDescription().length() > 0);

        // the studio coupon takes 50,000 off: the coupon price is negative, so total + coupon is what is paid
        CouponRepository coupons = koin(CouponRepository.class);
        // Attaches the coupon to the studio item. The first argument is its cart item number and
        // the last is passed as the string "1".
        assertTrue(await(coupons.setProductCoupon(studio.getCartItemNo(), 101, "1")).getResult());
        assertEquals(-50000, await(prices.calculate(-1, both)).getData().getCouponPrice());
        // The reloaded studio row must carry exactly the one coupon just set.
        assertEquals(1, products(cart()).get(0).getCoupons().size());

        // deleting everything leaves the empty state and the badge at 0
        assertTrue(await(carts.deleteCart(both)).getResult());
        // After the delete, the last row must be the CartEmpty state and the badge must have
        // fallen to 0.
        List<Cart> rows = cart();
        assertTrue(rows.get(rows.size() - 1) instanceof CartEmpty);
        assertEquals(Integer.valueOf(0), badge.get(badge.size() - 1));
    }

    /**
     * Saving the same tag twice must keep one entry, with the most recently saved tag first, and
     * both single and bulk deletes must empty the store.
     */
    @Test
    public void recentTagsAreKeptOnceNewestFirstAndDeleted() {
        CartSearchStore store = koin(CartSearchStore.class);
        // Each tag is passed to saveByName and also inserted as a model with id 0, inside one io
        // block because Room refuses the main thread.
        io(() -> {
            for (String tag : new String[]{"야외", "본식", "야외"}) {
                store.saveByName(tag);
                store.insert(new CartTagModel(0, tag));
            }
        });
        // blockingFirst takes the store's current list from its stream without waiting for later
        // changes.
        List<CartTagModel> tags = store.getAll().blockingFirst();
        assertEquals(2, tags.size());
        assertEquals("야외", tags.get(0).getTag());

        // Deletes the newest tag by its id, leaving one.
        io(() -> store.deleteById(tags.get(0).getId()));
        assertEquals(1, store.getAll().blockingFirst().size());
        io(store::deleteAll);
        assertTrue(store.getAll().blockingFirst().isEmpty());
    }

    // ---- UI: the user's way in, by clicking the real views ----

    /** MainActivity opened on the Cart tab, as MyProfile's cart menu and the notification open it. */
    static MainActivity cartTab() {
        return cartTabController().get();
    }

    /**
     * Index 3 in the tab_index extra selects the Cart tab. setup() takes the activity through
     * create, start, resume and visible.
     */
    static ActivityController<MainActivity> cartTabController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_index", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** A new member, joined and signed in on this device, as the join screen does. */
    static void member() {
        // The nanoTime suffix gives each run an unused email. The join call must report success
        // before the login step.
        String email = "cart" + System.nanoTime() + "@example.com";
        assertTrue(ApiServiceFactory.instance.createMemberApi().memberJoin(DeviceUtils.INSTANCE.getDeviceId(), email,
                Md5Hasher.md5(MyPageTest.PW), 8, 0, "01012340000", "").blockingFirst().getResult());
        MyPageTest.loggedIn(email);
    }

    /** Clicks the view with the text and follows the activity it starts. */
    static <T extends Activity> T open(Activity from, String text) throws Exception {
        // Clicks the first shown view with the text, waits up to 3000 ms for the activity it
        // starts, and builds that activity through AppRun.follow.
        click(from, text, 0);
        Intent next = AppRun.nextStarted(from, 3000);
        assertNotNull(next);
        return AppRun.<T>follow(next).get();
    }

    /** The shown views whose text or content description is exactly the text, top to bottom. */
    static List<View> views(View root, String text) {
        // findViewsWithText matches text that contains the query, ignoring case, so "2" would also
        // find "2,000,000". The loop keeps only shown views whose text, or content description for
        // non-TextViews, equals the query exactly.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        List<View> out = new ArrayList<>();
        for (View v : found) {
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            if (v.isShown() && t != null && t.toString().equals(text)) out.add(v);
        }
        return out;
    }

    static boolean shows(Activity a, String text) {
        // Polls for up to 5000 ms. On failure it prints the texts that are visible, so a failed
        // assert shows what the screen held.
        boolean shown = AppRun.waitFor(() -> !views(a.getWindow().getDecorView(), text).isEmpty(), 5000);
        if (!shown) System.out.println("[not shown] " + text + " in " + AppRun.visibleTexts(a.getWindow().getDecorView()));
        return shown;
    }

    /** Waits (running the clock, so that row animations end) until no shown view has the text. */
    static boolean gone(Activity a, String text) {
        // Each poll advances the main looper by 100 ms, letting removal animations finish before
        // the views are searched again.
        return AppRun.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return views(a.getWindow().getDecorView(), text).isEmpty();
        }, 5000);
    }

    /** Clicks the n-th shown view with the text (or content description), then lets the app answer. */
    static void click(Activity a, String text, int n) {
        // Fails with the text as the message when no such view appears. n is the index among the
        // matches, top to bottom.
        assertTrue(text, shows(a, text));
        tap(views(a.getWindow().getDecorView(), text).get(n));
    }

    /** A tap: it reaches the nearest view that listens for clicks, as a touch does. */
    static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // Clicks the listening ancestor, or the root view if none listens. The wait then passes a
        // condition that never holds, so the full 300 ms passes for the app to respond.
        v.performClick();
        AppRun.waitFor(() -> false, 300);
    }

    /** The row of the RecyclerView that holds the text. */
    static View row(Activity a, String text) {
        assertTrue(text, shows(a, text));
        // Takes the first view with the text and climbs to its RecyclerView row, so later searches
        // stay inside that item.
        return row(views(a.getWindow().getDecorView(), text).get(0));
    }

    static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // The view whose direct parent is the RecyclerView is the item view for the row.
        return v;
    }

    /** The newest alert on screen (the app's pop-ups aside), or null. */
    static android.app.Dialog alert() {
        // Scans from the most recently shown dialog backward and skips dialogs that are closed or
        // are not platform or AppCompat AlertDialogs.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && (d instanceof android.app.AlertDialog || d instanceof androidx.appcompat.app.AlertDialog)) return d;
        }
        return null;
    }

    static void confirm() {
        // Waits up to 3000 ms for an alert, then presses its positive button, whichever
        // AlertDialog class it is.
        assertTrue(AppRun.waitFor(() -> alert() != null, 3000));
        android.app.Dialog d = alert();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        AppRun.waitFor(() -> false, 300);
    }

    @Test
    public void j23CartTabCountsSelectionTotalsDeleteAndEmptyState() throws Exception {
        CartRepository carts = koin(CartRepository.class);
        await(carts.putCart(101, 1));
        await(carts.putCart(103, 2));
        MainActivity main = cartTab();
        assertTrue(shows(main, "스튜디오 루나 기본 촬영") && shows(main, "벨라 드레스 본식 1벌"));
        // The dress was put with count 2, so its row must show a view whose text is exactly "2".
        assertFalse(views(row(main, "벨라 드레스 본식 1벌"), "2").isEmpty());
        AppRun.shot(main, "cart-tab");

        // select the studio: the payment total is its price; one more: twice that
        views(row(main, "스튜디오 루나 기본 촬영"), "select").get(0).performClick();
        // Only the studio is selected at count 1, so the total is 900,000. The plus button makes
        // it 2 × 900,000 = 1,800,000.
        assertTrue(shows(main, "900,000"));
        views(row(main, "스튜디오 루나 기본 촬영"), "plus").get(0).performClick();
        assertTrue(shows(main, "1,800,000"));
        // The count change must reach the server, not only the screen.
        assertEquals(Integer.valueOf(2), products(cart()).get(0).getCountField().get());
        click(main, "select all", 0);
        // Select all adds the dress: 1,800,000 + 2 × 1,100,000 = 4,000,000.
        assertTrue(shows(main, "4,000,000"));

        // delete the dress from its row, then the rest: the empty state
        views(row(main, "벨라 드레스 본식 1벌"), getString(R.string.label_cart_delete)).get(0).performClick();
        // The row's delete asks first, and only the positive answer removes the item on the server
        // and then from the list.
        confirm();
        assertEquals(1, products(cart()).size());
        assertTrue(gone(main, "벨라 드레스 본식 1벌"));
        views(row(main, "스튜디오 루나 기본 촬영"), getString(R.string.label_cart_delete)).get(0).performClick();
        confirm();
        assertTrue(shows(main, getString(R.string.cart_list_empty)));
        assertTrue(products(cart()).isEmpty());
    }

    @Test
    public void j24ProductListPutsProductsIntoTheCart() throws Exception {
        // Signed out, putting a product in opens the login screen once; turning the device does not open it again.
        MainActivity out = cartTab();
        // Signed out here: the list opens from the cart tab, and its put button must start the
        // login screen.
        click(out, getString(R.string.label_cart_go_to_list), 0);
        ActivityController<Activity> outList = AppRun.follow(AppRun.nextStarted(out, 3000));
        views(row(outList.get(), "스튜디오 루나 기본 촬영"), getString(R.string.put_on_cart)).get(0).performClick();
        assertEquals("com.fendatec.app.ui.login.LoginActivity", AppRun.nextStarted(outList.get(), 3000).getComponent().getClassName());
        // Recreating the list, as a rotation does, must start no activity within 1000 ms.
        assertEquals(null, AppRun.nextStarted(outList.recreate().get(), 1000));

        // Signed in from here on. The controller is kept so the cart tab can be paused and resumed
        // later.
        member();
        ActivityController<MainActivity> main = cartTabController();
        Activity list = open(main.get(), getString(R.string.label_cart_go_to_list));
        assertTrue(shows(list, "스튜디오 루나 기본 촬영"));
        // Clicking the dress category must bring the dress product into the list.
        click(list, "드레스", 0);
        assertTrue(shows(list, "벨라 드레스 본식 1벌"));
        AppRun.shot(list, "cart-product-list");
        views(row(list, "벨라 드레스 본식 1벌"), getString(R.string.put_on_cart)).get(0).performClick();
        // Polls the server cart, because the put is asynchronous. Product number 103 is the dress.
        assertTrue(AppRun.waitFor(() -> products(cart()).size() == 1, 5000));
        assertEquals(103, products(cart()).get(0).getProductNo());

        list.onBackPressed();
        // Back on the tab, the pause and resume must make the cart show the newly put dress and
        // its price.
        main.pause().resume();
        assertTrue(shows(main.get(), "벨라 드레스 본식 1벌"));
        assertTrue(shows(main.get(), "1,100,000원"));
    }

    @Test
    public void j25TagSearchFiltersTheListAndKeepsRecentTags() throws Exception {
        Activity list = open(cartTab(), getString(R.string.label_cart_go_to_list));
        assertTrue(shows(list, "스튜디오 루나 기본 촬영"));
        click(list, getString(R.string.label_cart_search_product), 0);
        // The search screen is started for a result, so the request intent is kept to return its
        // answer.
        Intent request = AppRun.nextStarted(list, 3000);
        Activity search = AppRun.follow(request).get();
        // The tag may be shown with or without its hash sign.
        assertTrue(shows(search, "#야외") || shows(search, "야외"));
        // The screen's only text field, found depth first.
        EditText input = first(search.getWindow().getDecorView(), EditText.class);
        input.setText("야외");
        // The keyboard's action key sends the action that the layout's imeOptions name.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // The editor action must close the search with RESULT_OK.
        assertTrue(search.isFinishing());
        org.robolectric.shadows.ShadowActivity back = org.robolectric.Shadows.shadowOf(search);
        assertEquals(Activity.RESULT_OK, back.getResultCode());
        // Robolectric does not hand the result back on its own, so it is delivered to the list
        // with the original request.
        org.robolectric.Shadows.shadowOf(list).receiveResult(request, back.getResultCode(), back.getResultIntent());
        // The filtered list must show the product matching the tag, and the unmatched product must
        // leave the screen.
        assertTrue(shows(list, "스튜디오 루나 야외 촬영") && gone(list, "스튜디오 루나 기본 촬영"));

        // the tag is kept as a recent one, and deleted with its x
        search = open(list, getString(R.string.label_cart_search_product));
        // The tag can appear more than once. The last match is taken as the recent-tag row, whose
        // x is then tapped.
        List<View> tags = views(search.getWindow().getDecorView(), "#야외");
        View recent = row(tags.get(tags.size() - 1));
        AppRun.shot(search, "cart-tag-search");
        tap(views(recent, "x").get(0));
        // Deleting from the screen must empty the store. It is polled because the delete runs off
        // the main thread.
        assertTrue(AppRun.waitFor(() -> koin(CartSearchStore.class).getAll().blockingFirst().isEmpty(), 5000));
    }

    @Test
    public void j26CouponForACartItemShowsInItsPriceAndTotals() throws Exception {
        CartRepository carts = koin(CartRepository.class);
        await(carts.putCart(101, 1));
        ActivityController<MainActivity> main = cartTabController();
        // The coupon screen is opened from the cart tab, which holds the single studio item.
        Activity coupon = open(main.get(), getString(R.string.label_cart_add_coupon));
        Spinner spinner = first(coupon.getWindow().getDecorView(), Spinner.class);
        // Index 0 is not picked. The list must have a second entry, loaded asynchronously, to
        // pick.
        assertTrue(AppRun.waitFor(() -> spinner.getCount() > 1, 5000));
        pick(spinner, 1);
        assertTrue(shows(coupon, "스튜디오 50,000원 할인"));
        AppRun.shot(coupon, "cart-coupon");
        click(coupon, getString(R.string.label_cart_coupon_apply), 0);
        // Applying finishes the screen, and the server must then hold one coupon for the item.
        assertTrue(AppRun.waitFor(coupon::isFinishing, 5000));
        assertEquals(1, products(cart()).get(0).getCoupons().size());

        main.pause().resume();
        assertTrue(shows(main.get(), "스튜디오 50,000원 할인"));
        click(main.get(), "select all", 0);
        // 900,000 less the 50,000 coupon gives 850,000.
        assertTrue(shows(main.get(), "850,000"));
    }

    @Test
    public void j27OptionsForACartItemShowInTheCart() throws Exception {
        CartRepository carts = koin(CartRepository.class);
        await(carts.putCart(101, 1));
        // The same flow as the coupon, but for an option on the studio item.
        Activity option = open(cartTab(), getString(R.string.label_cart_add_option));
        Spinner spinner = first(option.getWindow().getDecorView(), Spinner.class);
        assertTrue(AppRun.waitFor(() -> spinner.getCount() > 1, 5000));
        pick(spinner, 1);
        assertTrue(shows(option, "앨범 추가"));
        AppRun.shot(option, "cart-option");
        click(option, getString(R.string.label_cart_option_save), 0);
        assertTrue(AppRun.waitFor(option::isFinishing, 5000));

        MainActivity main = cartTab();
        assertTrue(shows(main, "앨범 추가"));
        click(main, "select all", 0);
        // The selected total must rise from the studio's 900,000 to 1,050,000, so the picked
        // option adds 150,000.
        assertTrue(shows(main, "1,050,000"));
    }

    @Test
    public void j28OrderOpensTheOrderPageForTheSelectedItems() throws Exception {
        CartRepository carts = koin(CartRepository.class);
        await(carts.putCart(101, 1));
        await(carts.putCart(105, 1));
        MainActivity main = cartTab();
        // Taken before the click, in server order: the studio (101) first, then 105.
        List<CartProduct> items = products(cart());
        // Only the second item's row is selected, so the order URL must name just its cart item
        // number.
        views(row(main, "로즈 메이크업 본식"), "select").get(0).performClick();
        click(main, getString(R.string.label_cart_order), 0);
        Intent order = AppRun.nextStarted(main, 3000);
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        String url = order.getStringExtra("url");
        assertTrue(url, url.endsWith("selectData=" + items.get(1).getCartItemNo()));
        Activity page = AppRun.follow(order).get();
        WebView web = first(page.getWindow().getDecorView(), WebView.class);
        // The web screen must load a URL that carries the selection.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().contains("selectData="));
    }

    /** A pick from the spinner's list, selected as Android does (the listener runs on the next layout). */
    static void pick(Spinner spinner, int position) {
        // With real spinner selection on, the listener runs on a later layout, so a 500 ms wait
        // gives it time.
        spinner.setSelection(position);
        AppRun.waitFor(() -> false, 500);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T first(View root, Class<T> type) {
        // Depth-first, pre-order search that returns the first view of the type, or null if none
        // is under root.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String getString(int id) {
        // Reads a string resource from the application, so the tests match whatever the app shows
        // in the current locale.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
