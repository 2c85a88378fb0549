/*
 * Runs the quotation box through its repository and through the cart tab's screens, after setUp
 * has called AppRun.server() and given each run a new ANDROID_ID so that no earlier cart is seen.
 * The first test calls QuotationRepository directly to save a quotation from a cart item, read the
 * My rows, copy a recommended quotation, put it into the cart and delete it. The other tests tap
 * the real screens. Because those screens save asynchronously, they poll the helpers box, myTitle
 * and productNos with AppRun.waitFor. tearDown calls AppRun.stopKoin so that the next test builds
 * its dependencies again.
 */
package com.fendatec.app;

import com.fendatec.app.cart.repository.CartRepository;
import com.fendatec.app.cart.repository.QuotationRepository;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.Quotation;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationContent;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationNotice;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationSelector;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationContentListener;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationSelectorListener;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fendatec.app.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.fendatec.app.CartTest.await;
import static com.fendatec.app.CartTest.cartTab;
import static com.fendatec.app.CartTest.click;
import static com.fendatec.app.CartTest.confirm;
import static com.fendatec.app.CartTest.getString;
import static com.fendatec.app.CartTest.open;
import static com.fendatec.app.CartTest.row;
import static com.fendatec.app.CartTest.shows;
import static com.fendatec.app.CartTest.tap;
import static com.fendatec.app.CartTest.views;
import static com.fendatec.app.CartTest.koin;
import static com.fendatec.app.CartTest.none;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the quotation box rests on, against the stand-in: save from the cart, the My rows, copy, put into the cart, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "h3000dp")
public class QuotationTest {

    @Before
    public void setUp() {
        AppRun.server();
        // A device of its own, so that no other test's cart is on the server for it.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "quotation-test-device-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    /**
     * Reads one tab of the box synchronously: await blocks on fetchQuotation for the type's code,
     * and none(...) is passed for both listeners. For MY, the list starts with a selector row and
     * a notice row, as the test below asserts.
     */
    private static List<Quotation> box(QuotationRepository.QuotationType type) {
        return await(koin(QuotationRepository.class).fetchQuotation(type.getCode(),
                none(QuotationContentListener.class), none(QuotationSelectorListener.class))).getData();
    }

    /**
     * Counts only QuotationContent rows, so the two header rows never enter a before/after
     * comparison. An empty list gives 0.
     */
    private static int contents(List<Quotation> rows) {
        int n = 0;
        for (Quotation row : rows) if (row instanceof QuotationContent) n++;
        return n;
    }

    @Test
    public void saveCopyPutIntoCartAndDelete() {
        QuotationRepository quotations = koin(QuotationRepository.class);
        // Product 105 goes into the cart first, so there is a cart item to save as a quotation.
        assertTrue(await(koin(CartRepository.class).putCart(105, 1)).getResult());
        CartProduct makeup = null;
        // If several rows have product 105, the last one wins. If none does, makeup stays null and
        // the next line throws NullPointerException instead of failing an assertion.
        for (CartProduct product : CartTest.products(CartTest.cart())) if (product.getProductNo() == 105) makeup = product;
        // The cart item number is passed as a string, together with the title.
        assertTrue(await(quotations.saveQuotation(String.valueOf(makeup.getCartItemNo()), "본식 견적")).getResult());

        // My: the selector and the notice rows, then one row per quotation, newest first
        List<Quotation> mine = box(QuotationRepository.QuotationType.MY);
        assertTrue(mine.get(0) instanceof QuotationSelector);
        assertTrue(mine.get(1) instanceof QuotationNotice);
        QuotationContent saved = (QuotationContent) mine.get(2);
        assertEquals("본식 견적", saved.getTitle());
        // 450000 is the price the server reports for a quotation holding product 105 at quantity
        // 1.
        assertEquals(450000, saved.getPrice());
        // The count is relative because the My box may already hold quotations from earlier steps.
        int count = contents(mine);

        // a recommended quotation copied into mine, and its products put into the cart
        QuotationContent recommended = (QuotationContent) box(QuotationRepository.QuotationType.RECOMMEND).get(0);
        // copyQuotation takes the number as returned. deleteQuotation below takes it as a string.
        assertTrue(await(quotations.copyQuotation(recommended.getQuotationNo())).getResult());
        assertEquals(count + 1, contents(box(QuotationRepository.QuotationType.MY)));
        int before = CartTest.products(CartTest.cart()).size();
        // Called with null as the second argument. The test only checks that the cart gains
        // products.
        assertTrue(await(quotations.putToCart(recommended.getQuotationNo(), null)).getResult());
        assertTrue(CartTest.products(CartTest.cart()).size() > before);

        // Deleting the quotation saved first brings the count back from count + 1 to count, with
        // the copy still there.
        assertTrue(await(quotations.deleteQuotation(String.valueOf(saved.getQuotationNo()))).getResult());
        assertEquals(count, contents(box(QuotationRepository.QuotationType.MY)));
    }

    /**
     * Sorted so the comparison ignores cart order. Duplicates are kept.
     */
    private static List<Integer> productNos() {
        List<Integer> nos = new ArrayList<>();
        for (CartProduct product : CartTest.products(CartTest.cart())) nos.add(product.getProductNo());
        Collections.sort(nos);
        return nos;
    }

    /**
     * Index 0 means mine.get(2), the first quotation after the two header rows. Returns null when
     * there are fewer rows, which is how the delete step detects an empty box.
     */
    private static String myTitle(int index) {
        List<Quotation> mine = box(QuotationRepository.QuotationType.MY);
        return mine.size() > 2 + index ? ((QuotationContent) mine.get(2 + index)).getTitle() : null;
    }

    @Test
    public void j29BoxTabsCopyPutIntoCartDeleteAndEmptyState() throws Exception {
        CartTest.member();
        Activity box = open(cartTab(), getString(R.string.label_cart_my_quotation));
        // With a new device id, the My tab starts on its empty message.
        assertTrue(shows(box, getString(R.string.label_quotation_my_empty)));
        click(box, getString(R.string.label_quotation_tab_recommend), 0);
        assertTrue(shows(box, "알뜰 스드메 견적"));
        AppRun.shot(box, "quotation-box");
        // The save button on a recommended row copies it into My under the same title with " (복사)"
        // appended.
        tap(views(row(box, "알뜰 스드메 견적"), getString(R.string.label_cart_save_quotation)).get(0));
        // Polled for up to 5000 ms, because the copy reaches the server asynchronously.
        assertTrue(AppRun.waitFor(() -> "알뜰 스드메 견적 (복사)".equals(myTitle(0)), 5000));

        click(box, getString(R.string.label_quotation_tab_my), 0);
        assertTrue(shows(box, "알뜰 스드메 견적 (복사)"));
        // The confirm says the cart's products are deleted: afterwards the cart holds the quotation's products only.
        assertTrue(await(koin(CartRepository.class).putCart(107, 1)).getResult());
        tap(views(row(box, "알뜰 스드메 견적 (복사)"), getString(R.string.label_cart_put_in_cart)).get(0));
        confirm();
        // Exactly 101, 103 and 105 must remain; the 107 added just before must be gone, so putting
        // into the cart replaces the cart's contents rather than adding to them.
        assertTrue(AppRun.waitFor(() -> productNos().equals(Arrays.asList(101, 103, 105)), 5000));

        // The row is selected first because the delete button acts on the selected rows, after a
        // confirm.
        tap(views(row(box, "알뜰 스드메 견적 (복사)"), "select").get(0));
        click(box, getString(R.string.label_cart_delete), 0);
        confirm();
        // myTitle returning null means no quotation row is left in My.
        assertTrue(AppRun.waitFor(() -> myTitle(0) == null, 5000));
        assertTrue(shows(box, getString(R.string.label_quotation_my_empty)));
    }

    @Test
    public void j30DetailShowsProductsAndTotalsCopiesAndRenames() throws Exception {
        CartTest.member();
        Activity box = open(cartTab(), getString(R.string.label_cart_my_quotation));
        click(box, getString(R.string.label_quotation_tab_recommend), 0);
        Activity detail = open(box, "프리미엄 견적");
        assertTrue(shows(detail, "스튜디오 루나 야외 촬영") && shows(detail, "스드메 패키지"));
        // The total is shown with grouping separators and the 원 suffix, here 4,900,000원.
        assertTrue(shows(detail, "4,900,000원"));
        AppRun.shot(detail, "quotation-detail");
        // Taps the last view carrying the save label (index size() - 1), as the detail screen may
        // show that label more than once.
        click(detail, getString(R.string.label_cart_save_quotation), views(detail.getWindow().getDecorView(),
                getString(R.string.label_cart_save_quotation)).size() - 1);
        // The confirm step runs only if an alert actually appeared.
        if (CartTest.alert() != null) confirm();
        assertTrue(AppRun.waitFor(() -> "프리미엄 견적 (복사)".equals(myTitle(0)), 5000));

        click(box, getString(R.string.label_quotation_tab_my), 0);
        Activity mine = open(box, "프리미엄 견적 (복사)");
        // The title is the header row of the list, so it is there only once the quotation has come.
        EditText[] found = new EditText[1];
        // The one-element array lets the lambda keep the EditText it found. The wait ends only
        // when the field exists and already holds the loaded title.
        assertTrue(AppRun.waitFor(() -> (found[0] = CartTest.first(mine.getWindow().getDecorView(), EditText.class)) != null
                && found[0].getText().toString().startsWith("프리미엄"), 5000));
        EditText title = found[0];
        title.setText("우리 견적");
        // The DONE editor action commits the new title. The server side is then polled through
        // myTitle.
        title.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue(AppRun.waitFor(() -> "우리 견적".equals(myTitle(0)), 5000));
    }

    @Test
    public void j31CartSavedAsQuotationShowsInMy() throws Exception {
        CartTest.member();
        assertTrue(await(koin(CartRepository.class).putCart(105, 1)).getResult());
        MainActivity main = cartTab();
        // All cart items are selected, so the save uses them.
        click(main, "select all", 0);
        click(main, getString(R.string.label_cart_save_quotation), 0);
        // The title dialog opens asynchronously, so it is polled for up to 3000 ms before it is
        // read.
        assertTrue(AppRun.waitFor(() -> CartTest.alert() != null, 3000));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) CartTest.alert();
        ((EditText) dialog.findViewById(R.id.etQuotationDialogTitle)).setText("본식 견적");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "본식 견적".equals(myTitle(0)), 5000));
        // After a successful save, the dialog is no longer showing.
        assertTrue(!dialog.isShowing());

        Activity box = open(main, getString(R.string.label_cart_my_quotation));
        assertTrue(shows(box, "본식 견적"));
    }
}
