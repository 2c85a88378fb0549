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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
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

/** The rules the cart rests on, against the stand-in: rows, counts, totals with coupons, the badge; recent tags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {

    @Before
    public void setUp() {
        AppRun.server();
        // A device of its own, so that no other test's cart is on the server for it.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "cart-test-device-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    static <T> T koin(Class<T> type) {
        return GlobalContext.get().getKoin().get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    static <T> T await(Single<T> single) {
        AtomicReference<T> out = new AtomicReference<>();
        single.subscribe(out::set, Throwable::printStackTrace);
        AppRun.waitFor(() -> out.get() != null, 5000);
        return out.get();
    }

    static List<Cart> cart() {
        Pair<CartClickItemListener, CartProductListener> listeners = new Pair<>(
                none(CartClickItemListener.class), none(CartProductListener.class));
        return await(koin(CartUseCase.class).loadCart(listeners)).getData();
    }

    @SuppressWarnings("unchecked")
    static <T> T none(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    /** Room refuses the main thread. */
    static void io(Runnable work) {
        Completable.fromAction(work::run).subscribeOn(Schedulers.io()).blockingAwait();
    }

    static List<CartProduct> products(List<Cart> rows) {
        List<CartProduct> out = new ArrayList<>();
        for (Cart row : rows) if (row instanceof CartProduct) out.add((CartProduct) row);
        return out;
    }

    @Test
    public void countsCouponsTotalsAndBadge() {
        List<Integer> badge = new CopyOnWriteArrayList<>();
        ChatEventBus.INSTANCE.getBadgeCountStream().subscribe(badge::add);
        CartRepository carts = koin(CartRepository.class);
        assertTrue(await(carts.putCart(101, 1)).getResult());
        assertTrue(await(carts.putCart(103, 2)).getResult());

        List<CartProduct> products = products(cart());
        assertEquals(2, products.size());
        assertEquals(Integer.valueOf(2), badge.get(badge.size() - 1));
        CartProduct studio = products.get(0), dress = products.get(1);
        String both = studio.getCartItemNo() + "," + dress.getCartItemNo();
        CartPriceRepository prices = koin(CartPriceRepository.class);
        assertEquals(900000 + 2 * 1100000, await(prices.calculate(-1, both)).getData().getTotalPrice());

        // a count change is priced again; a count below 1 is refused
        assertTrue(await(carts.setCart(dress.getCartItemNo(), 1)).getResult());
        assertEquals(2000000, await(prices.calculate(-1, both)).getData().getTotalPrice());
        CommonData<Object> refused = await(carts.setCart(dress.getCartItemNo(), 0));
        assertTrue(!refused.getResult() && refused.getDescription().length() > 0);

        // the studio coupon takes 50,000 off: the coupon price is negative, so total + coupon is what is paid
        CouponRepository coupons = koin(CouponRepository.class);
        assertTrue(await(coupons.setProductCoupon(studio.getCartItemNo(), 101, "1")).getResult());
        assertEquals(-50000, await(prices.calculate(-1, both)).getData().getCouponPrice());
        assertEquals(1, products(cart()).get(0).getCoupons().size());

        // deleting everything leaves the empty state and the badge at 0
        assertTrue(await(carts.deleteCart(both)).getResult());
        List<Cart> rows = cart();
        assertTrue(rows.get(rows.size() - 1) instanceof CartEmpty);
        assertEquals(Integer.valueOf(0), badge.get(badge.size() - 1));
    }

    @Test
    public void recentTagsAreKeptOnceNewestFirstAndDeleted() {
        CartSearchStore store = koin(CartSearchStore.class);
        io(() -> {
            for (String tag : new String[]{"야외", "본식", "야외"}) {
                store.saveByName(tag);
                store.insert(new CartTagModel(0, tag));
            }
        });
        List<CartTagModel> tags = store.getAll().blockingFirst();
        assertEquals(2, tags.size());
        assertEquals("야외", tags.get(0).getTag());

        io(() -> store.deleteById(tags.get(0).getId()));
        assertEquals(1, store.getAll().blockingFirst().size());
        io(store::deleteAll);
        assertTrue(store.getAll().blockingFirst().isEmpty());
    }
}
