/*
 * Wraps the quotation API so that each call is made with the current device id and returned as a
 * Single, subscribed on the provider's io scheduler and observed on its main-thread scheduler.
 * Read calls turn the response into presentation rows: a flat quotation list, the quotation rows
 * for a given QuotationType code, or the full cart detail of one quotation with headers, category
 * sections, notice, price and footer. Write calls (copy, setCart, delete, save, put into cart,
 * rename) pass their arguments through and map the response with a shared mapper instance each.
 * The device id is read when a method is called, and the request starts only on subscription.
 */
package com.fendatec.app.cart.repository;

import com.fendatec.app.cleanarchitecture.data.source.remote.icart.QuotationApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.Cart;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartProductListener;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.Quotation;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationItem;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationContentListener;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.listener.QuotationSelectorListener;
import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.CartModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.NoticeModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.NoticeModelKt;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductItemModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCategory;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartFooter;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderQuotationTitle;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderSelector;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartNotice;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartPrice;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartProduct;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.quotation.QuotationModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.quotation.QuotationModelKt;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationMyEmpty;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationNotice;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationSelector;
import com.fendatec.app.cart.ui.CartMode;

import io.reactivex.Single;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuotationRepository {

    private final QuotationApi quotationApi;
    private final SchedulerProvider schedulersProvider;

    public QuotationRepository(final QuotationApi quotationApi,
                               final SchedulerProvider schedulersProvider) {
        this.quotationApi = quotationApi;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Requests the list for QuotationType.MY, code 0. Putting map before subscribeOn does not
     * change where the request is subscribed, because subscribeOn applies to the whole upstream
     * chain wherever it sits.
     */
    public final Single<CommonData<List<QuotationItem>>> fetchMyQuotation() {
        Single<CommonData<List<QuotationItem>>> result = quotationApi
                .getQuotation(DeviceUtils.INSTANCE.getDeviceId(), QuotationType.MY.getCode())
                .map(QuotationItemMapper.instance)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread());
        return result;
    }

    static final class QuotationItemMapper<T, R> implements io.reactivex.functions.Function {
        /**
         * The mapper holds no state, so one shared instance serves every call.
         */
        public static final QuotationItemMapper instance = new QuotationItemMapper();

        /**
         * Unlike QuotationMapper, a null list gives CommonData with null data rather than an empty
         * list, so callers must handle null. A null data payload throws and ends the Single with
         * an error.
         */
        public final CommonData<List<QuotationItem>> apply(CommonModel<QuotationModel> commonModel) {
            List<QuotationModel.QuotationItemModel> list = commonModel.getData().getList();
            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), list != null ? QuotationModelKt.mapToPresentation(list) : null);
        }

        @Override
        public Object apply(Object o) {
            return apply((CommonModel) o);
        }
    }

    /**
     * quotationType is both sent to the API and kept by the mapper. The mapper adds the selector,
     * notice or empty-state row only when this value equals the MY code.
     */
    public final Single<CommonData<List<Quotation>>> fetchQuotation(final int quotationType, final QuotationContentListener contentListener, final QuotationSelectorListener selectorListener) {
        Single<CommonData<List<Quotation>>> result = quotationApi
                .getQuotation(DeviceUtils.INSTANCE.getDeviceId(), quotationType)
                .subscribeOn(schedulersProvider.io())
                .map(new QuotationMapper(quotationType, selectorListener, contentListener))
                .observeOn(schedulersProvider.mainThread());
        return result;
    }

    static final class QuotationMapper<T, R> implements io.reactivex.functions.Function {

        final int quotationType;
        final QuotationSelectorListener selectorListener;
        final QuotationContentListener contentListener;

        QuotationMapper(int quotationType, QuotationSelectorListener quotationSelectorListener, QuotationContentListener quotationContentListener) {
            this.quotationType = quotationType;
            this.selectorListener = quotationSelectorListener;
            this.contentListener = quotationContentListener;
        }

        /**
         * For the MY code, an empty list yields just the empty-state row. A non-empty list yields
         * an unchecked selector row and a notice row before the items. Other codes give content
         * rows only. Example: MY with 3 items gives 5 rows (selector, notice, 3 content rows),
         * while RECOMMEND with 3 items gives 3. A null list gives an empty row list for every
         * type.
         */
        public final CommonData<List<Quotation>> apply(CommonModel<QuotationModel> commonModel) {
            final List quotations = new ArrayList();
            List<QuotationModel.QuotationItemModel> list = commonModel.getData().getList();
            if (list != null) {
                if (quotationType == QuotationType.MY.getCode()) {
                    Quotation quotation;
                    if (list.isEmpty()) {
                        quotation = new QuotationMyEmpty();
                    } else {
                        quotations.add(new QuotationSelector(false, selectorListener));
                        quotation = new QuotationNotice();
                    }
                    quotations.add(quotation);
                }

                for (QuotationModel.QuotationItemModel item : list) {
                    quotations.add(QuotationModelKt.mapToQuotationContent(item, contentListener));
                }
            }

            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), quotations);
        }

        @Override
        public Object apply(Object o) {
            return apply((CommonModel) o);
        }
    }

    /**
     * params carries both listeners in one value. The first is the item-click listener, used for
     * the title, selector and footer rows. The second is the product listener, handed to every
     * product row.
     */
    public final Single<CommonData<List<Cart>>> fetchCart(final int quotationId, final Pair<? extends CartClickItemListener, ? extends CartProductListener> params) {
        final CartClickItemListener itemListener = params.getFirst();
        final CartProductListener productListener = params.getSecond();

        Single<CommonData<List<Cart>>> result = quotationApi.getDetail(DeviceUtils.INSTANCE.getDeviceId(), quotationId)
                .subscribeOn(schedulersProvider.io())
                .map(new CartMapper(itemListener, productListener))
                .observeOn(schedulersProvider.mainThread());
        return result;
    }

    static final class CartMapper<T, R> implements io.reactivex.functions.Function {

        final CartClickItemListener itemListener;
        final CartProductListener productListener;

        CartMapper(CartClickItemListener cartClickItemListener, CartProductListener cartProductListener) {
            this.itemListener = cartClickItemListener;
            this.productListener = cartProductListener;
        }

        /**
         * Builds the whole cart screen in display order: title header, a selector header when the
         * viewer owns the quotation, then for each category a category row followed by its
         * products, an optional notice row, the price row and the footer. When the item list is
         * null, none of these rows is built and the data is an empty list. Example: an owner with
         * two categories of 2 and 1 products gets title, selector, category, product, bottom,
         * category, bottom, price, footer, plus a notice row before the price when notices exist.
         */
        public final CommonData<List<Cart>> apply(CommonModel<CartModel> commonModel) {
            CartProduct cartProduct;
            final List cart = new ArrayList();
            List<CartItemModel> list = commonModel.getData().getList();
            if (list != null) {
                cart.add(new CartHeaderQuotationTitle(commonModel.getData().getQuotationTitle(), commonModel.getData().getRegDate(), commonModel.getData().getOwner(), commonModel.getData().getTotalPrice(), itemListener));

                if (commonModel.getData().getOwner()) {
                    cart.add(new CartHeaderSelector(false, itemListener));
                }
                // This flag feeds the price row. It stays false unless a category whose code
                // matches the literal below has a count of exactly 1. If several matching
                // categories appear, the last one decides.
                boolean isSingleWeddingCollection = false;
                for (CartItemModel cartItemModel : list) {
                    List<ProductItemModel> productItem = cartItemModel.getList();
                    // A category with a null product list adds no rows at all, not even its title.
                    // A non-null empty list still adds the title but no products, because
                    // lastIndex is then -1 and the loop body never runs.
                    if (productItem != null) {
                        cart.add(new CartCategory(cartItemModel.getCategoryName()));
                        int lastIndex = CollectionsKt.getLastIndex(productItem);
                        int index = 0;
                        for (Iterator<ProductItemModel> iterator1 = productItem.iterator(); iterator1.hasNext(); index++) {
                            ProductItemModel productItemModel = iterator1.next();
                            final String categoryCode = cartItemModel.getCategoryCode();
                            // the last product of a category is drawn as its bottom row
                            if (index == lastIndex) {
                                // The check runs only at the last product, so the flag is set once
                                // per matching category. It reads the category's reported count,
                                // not the size of its product list.
                                if (Intrinsics.areEqual(categoryCode, "웨딩컬렉션")) {
                                    isSingleWeddingCollection = cartItemModel.getCount() == 1;
                                }
                                cartProduct = ProductItemModelKt.mapToCartProductBottom(productItemModel, commonModel.getData().getOwner(), cartItemModel.getCategoryCode(), productListener);
                            } else {
                                cartProduct = ProductItemModelKt.mapToCartProduct(productItemModel, commonModel.getData().getOwner(), categoryCode, productListener);
                            }
                            cart.add(cartProduct);
                        }
                    }
                }

                List<NoticeModel> notice = commonModel.getData().getNotice();
                if (notice != null) {
                    cart.add(new CartNotice(NoticeModelKt.mapToPresentation(notice)));
                }

                // Both leading price values are fixed at 0, and the mode is always MY_QUOTATION
                // whoever owns the quotation. The information block comes straight from the
                // response.
                cart.add(new CartPrice(0, 0, commonModel.getData().getInformation(), CartMode.MY_QUOTATION, isSingleWeddingCollection));
                cart.add(new CartFooter(itemListener));
            }
            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), cart);
        }

        @Override
        public Object apply(Object o) {
            return apply((CommonModel) o);
        }
    }

    @NotNull
    public final Single<CommonData<Object>> copyQuotation(int quotationNo)
    {
        Single<CommonData<Object>> result = this.quotationApi.copy(DeviceUtils.INSTANCE.getDeviceId(), quotationNo).map(CopyQuotationMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    /**
     * delay without a scheduler runs on RxJava's computation scheduler, so the mapping after it
     * runs there too. The result is still delivered on the main-thread scheduler.
     */
    @NotNull
    public final Single<CommonData<Object>> setCart(int cartNo, int type, int useCalcPackOut)
    {
        // The request is delayed by 500 ms before its result is mapped.
        Single<CommonData<Object>> result = this.quotationApi.setCart(DeviceUtils.INSTANCE.getDeviceId(), cartNo, type, useCalcPackOut).delay(500L, TimeUnit.MILLISECONDS).map(SetCartMapper.INSTANCE).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> deleteProduct(int quotationNo, @NotNull String quotationItemNo)
    {
        Single<CommonData<Object>> result = this.quotationApi.deleteProduct(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, quotationItemNo).map(DeleteProductMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    /**
     * The quotation numbers arrive as one String and go unchanged into a single request.
     */
    @NotNull
    public final Single<CommonData<Object>> deleteQuotation(@NotNull String quotationNos)
    {
        Single<CommonData<Object>> result = this.quotationApi.delete(DeviceUtils.INSTANCE.getDeviceId(), quotationNos).map(DeleteQuotationMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    /**
     * Saves with an explicit quotation number. The overload below sends null in its place.
     */
    @NotNull
    public final Single<CommonData<Object>> saveQuotation(@NotNull String cartItemNo, int quotationNo, @NotNull String quotationTitle)
    {
        Single<CommonData<Object>> result = this.quotationApi.save(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo, quotationNo, quotationTitle).map(SaveQuotationMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    @NotNull
    public final Single<CommonData<Object>> saveQuotation(@NotNull String cartItemNo, @NotNull String quotationTitle)
    {
        // Sends null as the quotation number, and maps with SaveQuotationNoIndexMapper instead of
        // SaveQuotationMapper.
        Single<CommonData<Object>> result = this.quotationApi.save(DeviceUtils.INSTANCE.getDeviceId(), cartItemNo, null, quotationTitle).map(SaveQuotationNoIndexMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    /**
     * packageBuyNo may be null. putToCart$default supplies null when it is left out.
     */
    @NotNull
    public final Single<CommonData<Object>> putToCart(int quotationNo, @Nullable String packageBuyNo)
    {
        Single<CommonData<Object>> result = this.quotationApi.putToCart(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, packageBuyNo).map(PutToCartMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    // Default-argument variant of putToCart: bit 2 of the mask means packageBuyNo is left out and taken as null.
    public static Single putToCart$default(QuotationRepository repository, int quotationNo, String packageBuyNo, int mask, Object unused) {
        if ((mask & 2) != 0) {
            packageBuyNo = null;
        }

        // Other bits in the mask leave packageBuyNo as given, and the last argument is ignored.
        return repository.putToCart(quotationNo, packageBuyNo);
    }

    @NotNull
    public final Single<CommonData<Object>> setQuotationTitle(int quotationNo, @NotNull String quotationTitle)
    {
        Single<CommonData<Object>> result = this.quotationApi.setTitle(DeviceUtils.INSTANCE.getDeviceId(), quotationNo, quotationTitle).map(SetTitleMapper.instance).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.mainThread());
        return result;
    }

    /**
     * Quotation list kinds with the integer codes sent to the API. MY (0) also selects the extra
     * selector, notice and empty-state rows in QuotationMapper.
     */
    public enum QuotationType {
        MY(0),
        RECOMMEND(1),
        REALTIME(2);

        private final int code;

        private QuotationType(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }
}
