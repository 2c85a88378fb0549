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

import e.b.q;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds quotation lists, and the cart detail of one quotation, as ordered row lists. Each request
 * carries the device id.
 */
public final class QuotationRepository {

    private final QuotationApi quotationApi;
    private final SchedulerProvider schedulersProvider;

    public QuotationRepository(final QuotationApi quotationApi,
                               final SchedulerProvider schedulersProvider) {
        this.quotationApi = quotationApi;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Unlike fetchQuotation, items go through QuotationModelKt.mapToPresentation with no header
     * rows and no listeners attached.
     */
    public final q<CommonData<List<QuotationItem>>> fetchMyQuotation() {
        q<CommonData<List<QuotationItem>>> result = quotationApi
                .getQuotation(DeviceUtils.INSTANCE.getDeviceId(), QuotationType.MY.getCode())
                .b(QuotationItemMapper.instance)
                .b(schedulersProvider.io())
                .a(schedulersProvider.ui());
        return result;
    }

    static final class QuotationItemMapper<T, R> implements e.b.w.e_2 {
        /**
         * The mapper holds no state, so one shared instance serves every call.
         */
        public static final QuotationItemMapper instance = new QuotationItemMapper();

        public final CommonData<List<QuotationItem>> apply(CommonModel<QuotationModel> commonModel) {
            List<QuotationModel.QuotationItemModel> list = commonModel.getData().getList();
            // A null list gives null data here, whereas QuotationMapper returns an empty list.
            // Callers of the two fetches must handle each case.
            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), list != null ? QuotationModelKt.mapToPresentation(list) : null);
        }

        @Override
        public Object a(Object o) {
            // This only casts and forwards to apply; any other argument type throws
            // ClassCastException.
            return apply((CommonModel) o);
        }
    }

    public final q<CommonData<List<Quotation>>> fetchQuotation(final int quotationType, final QuotationContentListener contentListener, final QuotationSelectorListener selectorListener) {
        q<CommonData<List<Quotation>>> result = quotationApi
                .getQuotation(DeviceUtils.INSTANCE.getDeviceId(), quotationType)
                .b(schedulersProvider.io())
                .b(new QuotationMapper(quotationType, selectorListener, contentListener))
                .a(schedulersProvider.ui());
        return result;
    }

    static final class QuotationMapper<T, R> implements e.b.w.e_2 {

        final int quotationType;
        final QuotationSelectorListener selectorListener;
        final QuotationContentListener contentListener;

        QuotationMapper(int quotationType, QuotationSelectorListener quotationSelectorListener, QuotationContentListener quotationContentListener) {
            this.quotationType = quotationType;
            this.selectorListener = quotationSelectorListener;
            this.contentListener = quotationContentListener;
        }

        /**
         * Header rows appear only for the MY type. An empty list gives a single QuotationMyEmpty
         * row; otherwise a selector and a notice come before the items. Two MY quotations give
         * four rows. Other types give one content row per item. A null list gives an empty list
         * for every type.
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
                        quotations.add(new QuotationSelector(false, selectorListener, 1, null));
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
        public Object a(Object o) {
            return apply((CommonModel) o);
        }
    }

    /**
     * The pair supplies the item listener first and the product listener second.
     */
    public final q<CommonData<List<Cart>>> fetchCart(final int quotationId, final Pair<? extends CartClickItemListener, ? extends CartProductListener> params) {
        final CartClickItemListener itemListener = params.getFirst();
        final CartProductListener productListener = params.getSecond();

        q<CommonData<List<Cart>>> result = quotationApi.getDetail(DeviceUtils.INSTANCE.getDeviceId(), quotationId)
                .b(schedulersProvider.io())
                .b(new CartMapper(itemListener, productListener))
                .a(schedulersProvider.ui());
        return result;
    }

    static final class CartMapper<T, R> implements e.b.w.e_2 {

        final CartClickItemListener itemListener;
        final CartProductListener productListener;

        CartMapper(CartClickItemListener cartClickItemListener, CartProductListener cartProductListener) {
            this.itemListener = cartClickItemListener;
            this.productListener = cartProductListener;
        }

        /**
         * A null item list returns an empty cart with no header, price or footer. Otherwise the
         * order is: title header, selector (owner only), each category followed by its products,
         * notice if present, price, footer.
         */
        public final CommonData<List<Cart>> apply(CommonModel<CartModel> commonModel) {
            CartProduct cartProduct;
            final List cart = new ArrayList();
            List<CartItemModel> list = commonModel.getData().getList();
            if (list != null) {
                cart.add(new CartHeaderQuotationTitle(commonModel.getData().getQuotationTitle(), commonModel.getData().getRegDate(), commonModel.getData().getOwner(), commonModel.getData().getTotalPrice(), itemListener));

                if (commonModel.getData().getOwner()) {
                    // Only the owner gets the selector row. The same owner flag also goes into
                    // every product row.
                    cart.add(new CartHeaderSelector(false, itemListener, 1, null));
                }
                // This stays false when no category has the wedding collection code, and it ends
                // up in the price row.
                boolean isSingleWeddingCollection = false;
                for (CartItemModel cartItemModel : list) {
                    List<ProductItemModel> productItem = cartItemModel.getList();
                    // A category with a null product list is skipped, title row included. An empty
                    // list still adds the title row but no products, since lastIndex is then -1
                    // and no index matches it.
                    if (productItem != null) {
                        cart.add(new CartCategory(cartItemModel.getCategoryName()));
                        int lastIndex = CollectionsKt.getLastIndex(productItem);
                        int index = 0;
                        for (Iterator<ProductItemModel> iterator1 = productItem.iterator(); iterator1.hasNext(); index++) {
                            ProductItemModel productItemModel = iterator1.next();
                            final String categoryCode = cartItemModel.getCategoryCode();
                            // the last product of a category is drawn as its bottom row
                            if (index == lastIndex) {
                                // The flag is set only at the last product of that category and
                                // uses the server count, not the list size. If the code appeared
                                // in two categories, the later one decides.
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

                // A null notice list adds no notice row; an empty one still adds it.
                List<NoticeModel> notice = commonModel.getData().getNotice();
                if (notice != null) {
                    cart.add(new CartNotice(NoticeModelKt.mapToPresentation(notice)));
                }

                cart.add(new CartPrice(0, 0, commonModel.getData().getInformation(), CartMode.MY_QUOTATION, isSingleWeddingCollection, 3, null));
                cart.add(new CartFooter(itemListener));
            }
            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), cart);
        }

        @Override
        public Object a(Object o) {
            return apply((CommonModel) o);
        }
    }

    /**
     * getCode values are sent as the quotation type and compared in QuotationMapper. Changing MY's
     * code therefore changes which responses get the MY header rows.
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
