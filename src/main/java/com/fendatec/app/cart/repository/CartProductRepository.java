/*
 * Fetches cart categories and product listings from the product API for the current device id, and
 * turns each response into a flat list of list-row models. Each public fetch builds an RxJava
 * Single that subscribes on the provider's io scheduler, applies one of the two nested mappers,
 * and delivers the result on the main-thread scheduler. The caller's listener is stored in every
 * row that is built. The mappers keep the response's result and description and replace its
 * payload with the built rows.
 */
package com.fendatec.app.cart.repository;

import android.text.TextUtils;

import com.fendatec.app.scheduler.SchedulerProvider;
import com.fendatec.app.cleanarchitecture.data.source.remote.icart.ProductApi;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartList;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.listener.CartListClickListener;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.CommonModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cartlist.CartCategoryModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductItemModel;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductItemModelKt;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.cart.ProductModel;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListEmpty;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListKeyword;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSelectorHeader;
import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSpinnerHeader;
import com.fendatec.app.util.Logger;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CartProductRepository {

    private final ProductApi productApi;
    private final SchedulerProvider schedulersProvider;

    public CartProductRepository(final ProductApi productApi,
                                 final SchedulerProvider schedulersProvider) {
        this.productApi = productApi;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Emits one CartListCategory per category item. The item whose code equals selectionCode is
     * marked selected, and listener is handed to each row.
     */
    public final Single<CommonData<List<CartListCategory>>> fetchCategories(final String selectionCode, final Function1<? super String, Unit> listener) {
        // The device id is read when this method is called, but no request is made until the
        // returned Single is subscribed.
        Single<CommonData<List<CartListCategory>>> result = productApi.getCategories(DeviceUtils.INSTANCE.getDeviceId())
                .subscribeOn(schedulersProvider.io())
                .map(new CategoryMapper(selectionCode, listener))
                .observeOn(schedulersProvider.mainThread());
        return result;
    }

    /**
     * page is sent to the API and is also carried into the spinner header row, so that row shows
     * the page that was requested.
     */
    public final Single<CommonData<List<CartList>>> fetchProducts(final String categoryCode, final String searchTag, final int page, final CartListClickListener listener) {
        Single<CommonData<List<CartList>>> result = productApi.getProducts(DeviceUtils.INSTANCE.getDeviceId(), categoryCode, searchTag, page)
                .subscribeOn(schedulersProvider.io())
                .map(new ProductListMapper(searchTag, listener, page))
                .observeOn(schedulersProvider.mainThread());
        return result;
    }

    static final class CategoryMapper<T, R> implements io.reactivex.functions.Function {

        final String selectionCode;
        final Function1 listener;

        CategoryMapper(String selectionCode, Function1 listener) {
            this.selectionCode = selectionCode;
            this.listener = listener;
        }

        /**
         * Builds the rows in response order. A null list gives an empty row list, not null. A null
         * data payload throws here, and RxJava delivers that as the Single's error. Example:
         * selectionCode "A" with items A and B gives row A selected and row B not selected. The
         * comparison is null-safe, so a null selectionCode selects items whose code is also null,
         * and items with duplicate codes are all selected.
         */
        public final CommonData<List<CartListCategory>> apply(CommonModel<CartCategoryModel> commonModel) {
            List categories = new ArrayList();
            Logger.debug("getCategories data : " + commonModel.getData());
            Iterable<CartCategoryModel.CartCategoryItemModel> list = commonModel.getData().getList();
            if (list != null) {
                Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (CartCategoryModel.CartCategoryItemModel item : list) {
                    mapped.add(Boolean.valueOf(categories.add(new CartListCategory(item.getCategoryCode(), item.getCategoryName(), item.getCount(), Intrinsics.areEqual(item.getCategoryCode(), selectionCode), listener))));
                }
            }
            Logger.debug("categories : " + categories);
            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), categories);
        }

        /**
         * This is the untyped entry point that the Rx map operator calls. It casts the raw value
         * and forwards it to the typed apply, so a response of another type fails with a
         * ClassCastException that surfaces as the Single's error.
         */
        @Override
        public Object apply(Object o) {
            return apply((CommonModel) o);
        }
    }

    static final class ProductListMapper<T, R> implements io.reactivex.functions.Function {

        final String searchTag;
        final CartListClickListener listener;
        final int page;

        ProductListMapper(String searchTag, CartListClickListener cartListClickListener, int page) {
            this.searchTag = searchTag;
            this.listener = cartListClickListener;
            this.page = page;
        }

        /**
         * The row order is fixed: a keyword row only when searchTag is non-empty, then the spinner
         * header, then the selector header with the product count, then either the products or an
         * empty row. Example: searchTag "bag" with a null list gives keyword("bag", 0), spinner,
         * selector(0), empty. With no searchTag and an empty list, only the two headers come out.
         */
        public final CommonData<List<CartList>> apply(CommonModel<ProductModel> commonModel) {
            List cartProductList = new ArrayList();
            if (!TextUtils.isEmpty(searchTag)) {
                List<ProductItemModel> keywordProducts = commonModel.getData().getList();
                cartProductList.add(new CartListKeyword(searchTag, keywordProducts != null ? keywordProducts.size() : 0, listener));
            }
            cartProductList.add(new CartListSpinnerHeader(page, listener));
            List<ProductItemModel> headerProducts = commonModel.getData().getList();
            cartProductList.add(new CartListSelectorHeader(headerProducts != null ? headerProducts.size() : 0, false, listener));
            List<ProductItemModel> products = commonModel.getData().getList();
            // The empty row is added only for a search, so a plain category listing with no
            // products shows the headers alone.
            if (products == null || products.isEmpty()) {
                if (!TextUtils.isEmpty(searchTag)) {
                    cartProductList.add(new CartListEmpty(false, listener));
                }
            } else {
                for (ProductItemModel item : commonModel.getData().getList()) {
                    cartProductList.add(ProductItemModelKt.mapToCartListProduct(item, listener));
                }
            }
            return new CommonData<>(commonModel.getResult(), commonModel.getDescription(), cartProductList);
        }

        @Override
        public Object apply(Object o) {
            return apply((CommonModel) o);
        }
    }
}
