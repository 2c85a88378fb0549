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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.fendatec.app.CartTest.await;
import static com.fendatec.app.CartTest.koin;
import static com.fendatec.app.CartTest.none;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the quotation box rests on, against the stand-in: save from the cart, the My rows, copy, put into the cart, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    private static List<Quotation> box(QuotationRepository.QuotationType type) {
        return await(koin(QuotationRepository.class).fetchQuotation(type.getCode(),
                none(QuotationContentListener.class), none(QuotationSelectorListener.class))).getData();
    }

    private static int contents(List<Quotation> rows) {
        int n = 0;
        for (Quotation row : rows) if (row instanceof QuotationContent) n++;
        return n;
    }

    @Test
    public void saveCopyPutIntoCartAndDelete() {
        QuotationRepository quotations = koin(QuotationRepository.class);
        assertTrue(await(koin(CartRepository.class).putCart(105, 1)).getResult());
        CartProduct makeup = null;
        for (CartProduct product : CartTest.products(CartTest.cart())) if (product.getProductNo() == 105) makeup = product;
        assertTrue(await(quotations.saveQuotation(String.valueOf(makeup.getCartItemNo()), "본식 견적")).getResult());

        // My: the selector and the notice rows, then one row per quotation, newest first
        List<Quotation> mine = box(QuotationRepository.QuotationType.MY);
        assertTrue(mine.get(0) instanceof QuotationSelector);
        assertTrue(mine.get(1) instanceof QuotationNotice);
        QuotationContent saved = (QuotationContent) mine.get(2);
        assertEquals("본식 견적", saved.getTitle());
        assertEquals(450000, saved.getPrice());
        int count = contents(mine);

        // a recommended quotation copied into mine, and its products put into the cart
        QuotationContent recommended = (QuotationContent) box(QuotationRepository.QuotationType.RECOMMEND).get(0);
        assertTrue(await(quotations.copyQuotation(recommended.getQuotationNo())).getResult());
        assertEquals(count + 1, contents(box(QuotationRepository.QuotationType.MY)));
        int before = CartTest.products(CartTest.cart()).size();
        assertTrue(await(quotations.putToCart(recommended.getQuotationNo(), null)).getResult());
        assertTrue(CartTest.products(CartTest.cart()).size() > before);

        assertTrue(await(quotations.deleteQuotation(String.valueOf(saved.getQuotationNo()))).getResult());
        assertEquals(count, contents(box(QuotationRepository.QuotationType.MY)));
    }
}
